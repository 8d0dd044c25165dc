package com.selmerel.android.ui.screens.home.comments

/**
 * Only one state is held at a time; Success may carry a null status.
 */
sealed class AddCommentUIState {
  // Idle state
  object Idle : AddCommentUIState()

  // Loading state, while waiting for the request to finish
  object Loading : AddCommentUIState()

  // Success state, when the request was successful
  data class Success(val status: String? = null) : AddCommentUIState()

  // Error state, when something went wrong
  data class Error(var message: String) : AddCommentUIState()
}
