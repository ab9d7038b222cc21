package com.veldezo.aviation.model;

/**
 * A friend group of a role, as returned by roleFriendGroupList. No field of it is read yet.
 */
public class FriendGroupModel {
}
