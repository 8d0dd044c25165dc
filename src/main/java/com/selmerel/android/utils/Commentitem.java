/*
 * Holds one comment as plain get/set fields and nests its replies as a list of the same type, so a
 * thread forms a tree with one level per reply depth. The reply list and the state flag are kept
 * next to the comment's own fields, but nothing here links them: code that loads replies has to
 * set both itself.
 */
package com.selmerel.android.utils;

import java.util.ArrayList;

/**
 * One comment of a post as the content server's get_comments lists it (comment_ID, comment_parent,
 * comment_childs = its reply count, admin 1/0 ...), plus the row state of the comment lists: whether
 * its replies are shown and the replies once loaded.
 */
public class Commentitem {
    /**
     * An int rather than a boolean; it reads 0 until setAdmin is called.
     */
    private int admin;
    /**
     * Defaults to false, so a new comment starts with its replies not shown.
     */
    private boolean state;
    /**
     * The reply count is kept as text, so callers must parse it before comparing it with a number;
     * it is null until set.
     */
    private String commentChilds;
    private String commentID;
    private String commentDate;
    private String commentAuthor;
    private String commentAuthorEmail;
    private String commentContent;
    private String commentParent;
    private String commentPostID;
    private String currentUserStatus;
    private String userId;
    /**
     * Stays null until setCommentitems is called, so check for null before iterating. The getter
     * returns this same list object, so changes made through it show up here.
     */
    private ArrayList<Commentitem> commentitems;

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getCommentChilds() {
        return commentChilds;
    }

    public void setCommentChilds(String commentChilds) {
        this.commentChilds = commentChilds;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentAuthor() {
        return commentAuthor;
    }

    public void setCommentAuthor(String commentAuthor) {
        this.commentAuthor = commentAuthor;
    }

    public void setCommentAuthorEmail(String commentAuthorEmail) {
        this.commentAuthorEmail = commentAuthorEmail;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentParent() {
        return commentParent;
    }

    public void setCommentParent(String commentParent) {
        this.commentParent = commentParent;
    }

    public void setCommentPostID(String commentPostID) {
        this.commentPostID = commentPostID;
    }

    public void setCurrentUserStatus(String currentUserStatus) {
        this.currentUserStatus = currentUserStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<Commentitem> getCommentitems() {
        return commentitems;
    }

    public void setCommentitems(ArrayList<Commentitem> commentitems) {
        this.commentitems = commentitems;
    }
}
