/*
 * Sends a login request through the repository on a background coroutine and turns the reply into
 * a LoginUIState held in a Compose state object, which starts as Idle and becomes Success or Error
 * when the request ends. validateFields checks the email and password locally and shows a Toast
 * for the first rule that fails; it does not start a login, so the caller decides the order.
 */
package com.selmerel.android.ui.screens.authenthication.login

import android.content.Context
import android.util.Log
import android.util.Patterns
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.selmerel.android.repository.H2SRepository

class LoginViewModel : ViewModel() {
    private val _uiState : MutableState<LoginUIState> = mutableStateOf(
        LoginUIState.Idle
    )
    // Exposes the same state object that the login flow updates
    var uiState = _uiState

     fun loginUser(option : String, userName: String, password: String) {
         // The network call and every state write below run on the IO dispatcher, not the main
         // thread.
         viewModelScope.launch(Dispatchers.IO) {
             Log.i("LoginViewModel", "loginUser: calling here  " )
             try {
                 H2SRepository.invoke().loginUser(
                     option, userName, password
                 ).also { response ->
                     if (response.isSuccessful) {
                         // A null body reaches the else branch, because a null status never equals
                         // ok, and its message then becomes the text null.
                         response.body().let {
                             if (it?.status.equals("ok")) {
                                 _uiState.value = LoginUIState.Success(
                                     it?.cookie.toString(),
                                     it?.user?.username.toString(),
                                     it?.user?.id.toString()
                                 )
                             }else{
                                 _uiState.value = LoginUIState.Error(it?.message.toString())
                             }
                         }
                     } else {
                         // A non-success HTTP reply stores only its code as text, so a 401 reply
                         // becomes the message 401.
                         _uiState.value = LoginUIState.Error(response.code().toString())
                     }
                 }
             }catch (e : Exception){
                 _uiState.value = LoginUIState.Error("Something went wrong")
             }
         }
    }

    fun validateFields(userEmail: String, password: String, context: Context): Boolean {
        if (userEmail.isEmpty()) {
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
        }
        return true
    }

}
