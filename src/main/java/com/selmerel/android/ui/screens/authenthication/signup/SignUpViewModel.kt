/*
 * Drives the sign-up screen: validateFields checks the form locally and shows the first problem as
 * a toast, and registerUser sends the registration request and publishes the result through
 * uiState. validateFields does not call registerUser, so the caller decides whether to register
 * after a true result. The request result arrives asynchronously as a Success or Error value
 * written to the shared Compose state.
 */
package com.selmerel.android.ui.screens.authenthication.signup

import android.content.Context
import android.util.Patterns
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.network.model.response.ResgisterResponse
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.launch

class SignUpViewModel : ViewModel() {

    private var _uiState = mutableStateOf<UiStates>(UiStates.Idle)
    /**
     * uiState is the same MutableState object as _uiState, so readers observe every write made
     * here.
     */
    var uiState: MutableState<UiStates> = _uiState


    fun registerUser(displayName: String, email: String, password: String) {
        // Launched in viewModelScope, so the request is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val repository = H2SRepository()
                val response = repository.registerUser("register", displayName, email, password)
                if (response.isSuccessful) {
                    // A null body makes registerResponse null, which fails the status check and
                    // falls into the Error branch.
                    val registerResponse: ResgisterResponse? = response.body() as ResgisterResponse?
                    if (registerResponse?.status == "ok") {
                        _uiState.value = UiStates.Success("User Registered.")
                    } else {
                        // toString on a null message produces the text "null" rather than an empty
                        // string.
                        _uiState.value = UiStates.Error(registerResponse?.message.toString())
                    }
                } else {
                    // A non-2xx reply reports only its HTTP code, e.g. a 500 response yields the
                    // message "500".
                    _uiState.value = UiStates.Error(response.code().toString())
                }

            } catch (ex: Exception) {
                // Any thrown exception, including a network failure, becomes the same generic
                // message.
                _uiState.value = UiStates.Error("Something went wrong")
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so an empty name plus a bad email
     * shows only the name toast.
     */
    fun validateFields(userName: String, userEmail: String, password: String, confirmPassword: String , context: Context): Boolean {
        if (userName.isEmpty()) {
            Toast.makeText(context, "User Name is required.", Toast.LENGTH_SHORT).show()
            return false
        } else if (userEmail.isEmpty()) {
            Toast.makeText(context, "Email is required.", Toast.LENGTH_SHORT).show()
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            Toast.makeText(context, "Email is invalid.", Toast.LENGTH_SHORT).show()
            return false
        } else if (password.isEmpty()) {
            Toast.makeText(context, "Password is required.", Toast.LENGTH_SHORT).show()
            return false
        } else if (password.length < 6) {
            Toast.makeText(context, "Password should be atleast 6 characters.", Toast.LENGTH_SHORT)
                .show()
            return false
        } else if (confirmPassword.isEmpty()) {
            Toast.makeText(context, "Confirm Password  is Required.", Toast.LENGTH_SHORT).show()
            return false
        } else if (confirmPassword != password) {
            Toast.makeText(context, "Both Passwords must match.", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
