/*
 * States of the forgot-password screen: idle, loading, success with a status text, or error with a
 * message.
 */
package com.selmerel.android.ui.screens.authenthication.forgetpassword

sealed class ForgetPasswordUiStates {
    object Idle : ForgetPasswordUiStates()
    object Loading : ForgetPasswordUiStates()
    data class Success(val status: String = "") : ForgetPasswordUiStates()
    data class Error(var message: String) : ForgetPasswordUiStates()
}
