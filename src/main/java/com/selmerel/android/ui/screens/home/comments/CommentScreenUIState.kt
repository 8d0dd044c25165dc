/*
 * Screen states for comments: idle, loading, success with optional status, a separate report
 * success, or an error with a message.
 */
package com.selmerel.android.ui.screens.home.comments

sealed class CommentScreenUIState {
    object Idle : CommentScreenUIState()
    object Loading : CommentScreenUIState()
    data class Success(val status: String? = null) : CommentScreenUIState()
    object SuccessReport : CommentScreenUIState()
    data class Error(var message: String) : CommentScreenUIState()
}
