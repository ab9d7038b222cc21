/*
 * Carries an own id, a music id and a nested MusicDownItemBean through a Parcel. writeToParcel
 * writes the three fields and the protected constructor reads them back in the same order. CREATOR
 * is the factory Android uses to rebuild the object.
 */
package com.veldezo.aviation.sharemusic;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicDownBean implements Parcelable{


    /**
     * Reads must follow the write order in writeToParcel (id, musicId, music), or the fields are
     * filled with the wrong values.
     */
    protected MusicDownBean(Parcel in) {
        id = in.readString();
        musicId = in.readString();
        /*注意方法readParcelable()的参数，告知反序列化字节的ClassLoader，这个参数不需要指定为专属的ClassLoader，使用默认的ClassLoader即可。*/
        music = in.readParcelable(MusicDownItemBean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR field to unparcel single objects and arrays.
     */
    public static final Creator<MusicDownBean> CREATOR = new Creator<MusicDownBean>() {
        @Override
        public MusicDownBean createFromParcel(Parcel in) {
            return new MusicDownBean(in);
        }

        @Override
        public MusicDownBean[] newArray(int size) {
            return new MusicDownBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public MusicDownItemBean getMusic() {
        return music;
    }

    public void setMusic(MusicDownItemBean music) {
        this.music = music;
    }

    private String id;  // 我自己的id
    private String musicId; // 下载歌曲id
    private MusicDownItemBean music;


    @Override
    public int describeContents() {
        return 0; //默认返回0
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(musicId);
        // The nested bean is written with the same flags, so it has to be Parcelable itself.
        dest.writeParcelable(music, flags);
    }
}
