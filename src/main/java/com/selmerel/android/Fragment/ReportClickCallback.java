package com.selmerel.android.Fragment;

/**
 * Host actions for comment reporting: loader control, moderation results and reporting by id.
 */
public interface ReportClickCallback {
    void checkCommentReportStatus();

    /**
     * used to get comments that have been moderated
     */
    void getModeratedComments();

    /**
     * used to show loader
     */
    void showLoader();

    /**
     * used to hide loader
     */
    void hideLoader();

    void reportComment(String commentId);
}
