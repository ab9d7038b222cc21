/*
 * Groups an id, a list of member beans and one music item. getMembers returns the stored list
 * itself, so changes made through it change this model.
 */
package com.veldezo.aviation.sharemusic;

import java.util.ArrayList;

public class MusicGroupModle {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<MusicGroupMenberBean> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<MusicGroupMenberBean> members) {
        this.members = members;
    }

    public MusicDownItemBean getMusic() {
        return music;
    }

    public void setMusic(MusicDownItemBean music) {
        this.music = music;
    }

    private String id;

    private ArrayList<MusicGroupMenberBean> members;
    private MusicDownItemBean music;
}
