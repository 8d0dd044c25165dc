/*
 * Deletes the user's account on the view model's coroutine scope and reports the outcome through a
 * Compose state that starts as Loading. deleteUserAccount sends the id with the stored cookie as
 * text, then publishes the response status, or "error" when an IOException is thrown.
 */
package com.selmerel.android.ui.screens.home.setting

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlinx.coroutines.launch
import java.io.IOException

class SettingViewModel(val context: Context) : ViewModel() {

    /**
     * Changes only when the request succeeds or throws an IOException; an unsuccessful response
     * leaves the previous value in place.
     */
    private val _uiStates = mutableStateOf<SettingUiStates>(SettingUiStates.Loading)

    var uiState: MutableState<SettingUiStates> = _uiStates

    fun deleteUserAccount(user_id: String) {
        viewModelScope.launch {
            try {
            val repository = H2SRepository.invoke()
            val response = repository.deleteAccount(user_id, H2SSharedPreference(context).cookie.toString())
            if (response.isSuccessful) {
                val data = response.body()
                Log.i("TAG", "deleteUserAccount:datta "+data?.status)
                // A missing body or status becomes the text "null", not a null value, because
                // toString is called on a nullable value.
                _uiStates.value = SettingUiStates.Success(data?.status.toString())
            }
            } catch (e: IOException) {
                Log.e("TAG", "deleteUserAccount: request failed", e)
                // Shown as a refusal: the screen says the user was not deleted.
                _uiStates.value = SettingUiStates.Success("error")
            }
        }
    }
}
