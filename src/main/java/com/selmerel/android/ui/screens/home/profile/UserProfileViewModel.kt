/*
 * Loads the user's profile as soon as it is created and exposes the outcome as Compose state, then
 * sends edits back and reports their result by toast. Both network calls read the stored cookie
 * and run on viewModelScope, so they are cancelled when the ViewModel is cleared. validateFields
 * makes no network call and checks only the email and display name.
 */
package com.selmerel.android.ui.screens.home.profile

import android.content.Context
import android.util.Patterns
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference

import kotlinx.coroutines.launch

class UserProfileViewModel(private val context: Context):ViewModel() {
    /**
     * Starts as Loading until the profile fetch ends in Success or Error.
     */
    private var _uiStates: MutableState<UserProfileUiStates> = mutableStateOf(UserProfileUiStates.Loading)
    /**
     * Same object as _uiStates, so readers see every change, and as a MutableState it can also be
     * assigned from outside.
     */
    var uiState: MutableState<UserProfileUiStates> = _uiStates
    init{
        getUserProfile()
    }
    private fun getUserProfile() {
        viewModelScope.launch {
            try {
                val response = H2SRepository().getUserProfile(H2SSharedPreference(context).cookie.toString())
                if (response.isSuccessful) {
                    val message = response.body()
                    // A missing body still gives Success, with a null profile, rather than Error.
                    _uiStates.value = UserProfileUiStates.Success(message?.result)
                } else {
                    // Non-2xx replies keep only the HTTP status code as the message, e.g. "401".
                    _uiStates.value = UserProfileUiStates.Error(response.code().toString())
                }
            } catch (e: Exception) {
                // Network or parsing failures show their exception message, and a null message
                // becomes the text "null".
                _uiStates.value = UserProfileUiStates.Error(e.message.toString())
            }
        }
    }

    fun updateUserProfile(
        userFirstName: String,
        userLastName: String,
        userEmail: String,
        userDisplayName: String,
        userBirthDay: String,
        userBirthMonth: String,
        userBirthYear: String,
    ){
        viewModelScope.launch {
            try {
                val response = H2SRepository().updateUserProfile(H2SSharedPreference(context).cookie.toString(),userFirstName = userFirstName,userLastName = userLastName,userEmail = userEmail,userDisplayName = userDisplayName,userBirthDay = userBirthDay,userBirthMonth = userBirthMonth,userBirthYear = userBirthYear)
                if (response.isSuccessful) {
                    val message = response.body()
                    // Only a body whose status is exactly "ok" (case-sensitive) changes the state;
                    // otherwise the state stays as it is.
                    if (message?.status.equals("ok")){
                        Toast.makeText(context, message?.message.toString(), Toast.LENGTH_SHORT).show()
                        // UpdatedSuccess carries no profile, so the fetched Success data is no
                        // longer held in the state after this.
                        _uiStates.value = UserProfileUiStates.UpdatedSuccess
                    }else{
                        Toast.makeText(context, message?.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // The form stays as it was, as when the server refuses the change.
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * Checks run in order and stop at the first failure, showing one toast; first name, last name
     * and birthday are accepted as given.
     */
    fun validateFields(
        userFirstName: String,
        userLastName: String,
        userEmail: String,
        userDisplayName: String,
        userBirthDay: String,
    ): Boolean {
        if(userEmail.isEmpty()){
            Toast.makeText(context, "Email is required.", Toast.LENGTH_SHORT).show()
            return false
        }else if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            Toast.makeText(context, "Email is invalid.", Toast.LENGTH_SHORT).show()
            return false
        }else if(userDisplayName.isEmpty()){
            Toast.makeText(context, "Display Name is required.", Toast.LENGTH_SHORT).show()
            return false
        }else{
            return true
        }
    }
}
