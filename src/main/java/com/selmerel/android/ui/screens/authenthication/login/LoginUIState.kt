/*
 * A login outcome is one of four states: Idle, Loading, Success carrying user name and id, or
 * Error.
 */
package com.selmerel.android.ui.screens.authenthication.login

sealed class LoginUIState {
    object Loading : LoginUIState()
    data class Success(val status: String = "", val userName: String, val userId: String) : LoginUIState()
    data class Error(var message: String) : LoginUIState()
    object Idle : LoginUIState()
}
