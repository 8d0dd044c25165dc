package com.selmerel.android.ui.screens.home.dashboard

/**
 * UI States:
 * Having 3 States: Loading, Success, Error
 */
sealed class DashBoardPostContentUiStates {
    /**
     * Loading has no payload; Success and Error each carry one string.
     */
    object Loading : DashBoardPostContentUiStates()
    data class Success(val htmlContent: String) : DashBoardPostContentUiStates()
    data class Error(var message: String) : DashBoardPostContentUiStates()
}
