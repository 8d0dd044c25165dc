/*
 * Holds one shared post as plain fields filled through setters. The id is an int, the comment
 * count is a String, and store is a list of Strings kept as given. The getter returns that same
 * list object, so changes made through it show up here.
 */
package com.selmerel.android.utils;

import java.util.List;

/** One post of the Hip2Share list: a deal a user shared, with who shared it and its stores. */
public class HipShareDetail {
    private String postTitle;
    private String link;
    private String postDate;
    private String thumbnailImage;
    private String postContent;
    /**
     * A primitive, so it reads 0 until setID is called. Its accessors are spelled getID/setID,
     * unlike the other accessors.
     */
    private int id;
    /**
     * Kept as text, not as a number: parse it before doing arithmetic, and expect null if it was
     * never set.
     */
    private String commentCount;
    private String userId;
    private String userName;
    private String userImage;
    /**
     * Stays null until setStore is called, so check for null before iterating.
     */
    private List<String> store;

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public List<String> getStore() {
        return store;
    }

    public void setStore(List<String> store) {
        this.store = store;
    }
}
