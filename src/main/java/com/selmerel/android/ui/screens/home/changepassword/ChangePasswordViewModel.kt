/*
 * Backs a change-password screen. validateFields checks the three inputs locally and shows a toast
 * for the first rule that fails; changePassword does not call it. changePassword sends the request
 * with the stored session cookie on viewModelScope and writes the result into uiState, a Compose
 * state the screen reads. Exceptions from the network call go to exceptionHandler, and a
 * successful change replaces the stored cookie.
 */
package com.selmerel.android.ui.screens.home.changepassword

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.ui.screens.authenthication.login.encrypt
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ChangePasswordViewModel(private val context: Context) : ViewModel() {

    private var _uiStates =
        mutableStateOf<ChangePasswordUiStates>(ChangePasswordUiStates.Idle)
    /**
     * Is the same MutableState object as _uiStates, not a read-only copy, so it shows every update
     * written below.
     */
    var uiState = _uiStates

    /**
     * Turns any exception that escapes the coroutine into an Error state, including one from the
     * repository call, which sits above the try.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _uiStates.value = ChangePasswordUiStates.Error(exception.message.toString())
    }


     fun changePassword(
        currentPassword: String,
        newPassword: String,
    ) {

        viewModelScope.launch(exceptionHandler) {

            val apiResponse = H2SRepository()

            val response =
                apiResponse.changePassword(
                    currentPassword = currentPassword,
                    newPassword = newPassword,
                    cookie = H2SSharedPreference(context = context).cookie.toString()
                )
            // Guards only the handling of the response; a failure of the request itself goes to
            // exceptionHandler.
            try {
                if (response.isSuccessful) {
                    // A missing body or status compares as false and falls to the else branch. The
                    // match is case sensitive, so "OK" also counts as failure.
                    when (response.body()?.status.equals("ok")) {
                        true -> {
                            // The server answers with a new session cookie; it replaces the old
                            // one, stored encrypted like the one from login.
                            response.body()?.cookie?.let {
                                H2SSharedPreference(context).cookie = encrypt(it)
                            }
                            _uiStates.value =
                                ChangePasswordUiStates.Success(
                                    response.body()?.message ?: ""
                                )
                        }
                        else -> {
                            // If the body or its message is null, nothing is written and uiState
                            // keeps its previous value.
                            response.body()?.let {
                                response.body()?.message?.let { message ->
                                    _uiStates.value = ChangePasswordUiStates.Error(
                                        message
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // An unsuccessful HTTP reply reports the response's status message, not a
                    // message from the body.
                    _uiStates.value = ChangePasswordUiStates.Error(
                        response.message()
                    )
                }
            } catch (e: Exception) {
                _uiStates.value =
                    ChangePasswordUiStates.Error(e.message.toString())
            }
        }

    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows. For
     * example, a current password of "abc12" fails the length check, and the new password is never
     * looked at.
     */
    fun validateFields(currentPassword : String,
                       newPassword : String,
                       confirmNewPassword : String,
                       context: Context
    ): Boolean {
        if (currentPassword.isEmpty()){
            Toast.makeText(context,"Current password is required." , Toast.LENGTH_SHORT).show()
            return false
        }

        // Six characters is the minimum; a length of 5 fails.
        if (currentPassword.length < 6){
            Toast.makeText(context,"Current password should be atleast 6 characters." , Toast.LENGTH_SHORT).show()
            return false
        }

        if (newPassword.isEmpty()){
            Toast.makeText(context,"New password is required." , Toast.LENGTH_SHORT).show()
            return false
        }


        if (newPassword.length < 6){
            Toast.makeText(context,"New password should be atleast 6 characters." , Toast.LENGTH_SHORT).show()
            return false
        }

        if (confirmNewPassword.isEmpty()){
            Toast.makeText(context,"Confirm new password is required." , Toast.LENGTH_SHORT).show()
            return false
        }


        if (confirmNewPassword.length < 6){
            Toast.makeText(context,"Confirm new password should be atleast 6 characters." , Toast.LENGTH_SHORT).show()
            return false
        }

        // The comparison is exact and case sensitive, so "Secret1" and "secret1" count as
        // different.
        if (currentPassword.equals(newPassword)){
            Toast.makeText(context,"New password should be different from Old Password." , Toast.LENGTH_SHORT).show()
            return false
        }

        // Checked last, so a mismatch is reported only after every field has passed its own
        // checks.
        if(!newPassword.equals(confirmNewPassword)){
            Toast.makeText(context,"New password and Confirm Password should be same.", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }
}
