/*
 * Screen states for sign-up; Success and Error carry the text to show.
 */
package com.selmerel.android.ui.screens.authenthication.signup

sealed class UiStates {
    object Idle : UiStates()
    object Loading : UiStates()
    data class Success(val status: String = "") : UiStates()
    data class Error(var message: String) : UiStates()

}
