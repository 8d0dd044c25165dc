/*
 * Three states of a page load: loading, success with optional page text, or error with a message.
 */
package com.selmerel.android.ui.screens.home.termsandcondition

/**
 * getTermAndCondition Ui State.
 **/

sealed class TermAndConditionUiStates {
    object Loading : TermAndConditionUiStates()
    data class Success(val pageContent: String? = null) : TermAndConditionUiStates()
    data class Error(val message: String) : TermAndConditionUiStates()
}
