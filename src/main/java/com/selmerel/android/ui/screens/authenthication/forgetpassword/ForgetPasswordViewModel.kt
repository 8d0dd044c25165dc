/*
 * Holds the forgot-password screen's state as Compose state, starting at Idle, and sends the reset
 * request through H2SRepository. forgotPasswordUser runs on viewModelScope and returns nothing;
 * this class reports the outcome only by setting Success or Error. validateFields checks the email
 * field synchronously and shows a toast for the first check that fails.
 */
package com.selmerel.android.ui.screens.authenthication.forgetpassword

import android.content.Context
import android.util.Patterns
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.launch

class ForgetPasswordViewModel : ViewModel() {
    private val _uiState: MutableState<ForgetPasswordUiStates> =
        mutableStateOf(ForgetPasswordUiStates.Idle)
    /**
     * Same MutableState object as _uiState, so a screen that writes through it changes the state
     * this class reads and sets.
     */
    var uiState: MutableState<ForgetPasswordUiStates> = _uiState

    fun forgotPasswordUser(option: String, userName: String) {
        viewModelScope.launch {
            try {
                val homeRepository = H2SRepository()
                val response = homeRepository.forgotPasswordUser(option, userName)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // A null body makes this false, and the message then becomes the text "null".
                    if (responseBody?.status.equals("ok")) {
                        _uiState.value =
                            ForgetPasswordUiStates.Success(responseBody?.result.toString())
                    } else {
                        _uiState.value =
                            ForgetPasswordUiStates.Error(responseBody?.message.toString())
                    }
                } else {
                    // The HTTP status becomes the message; for example, a 404 gives Error("404").
                    _uiState.value = ForgetPasswordUiStates.Error(response.code().toString())
                }
            } catch (e: Exception) {
                // A failure while sending the request or reading the response is logged and
                // reported as Error.
                e.printStackTrace()
                _uiState.value = ForgetPasswordUiStates.Error(e.message.toString())
            }
        }
    }

    fun validateFields(userEmail: String, context: Context): Boolean {
        if (userEmail.isEmpty()) {
            Toast.makeText(context, "Email is empty.", Toast.LENGTH_SHORT).show()
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            Toast.makeText(context, "Invalid email.", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
