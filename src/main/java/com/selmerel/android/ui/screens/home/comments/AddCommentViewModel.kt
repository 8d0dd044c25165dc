/*
 * Sends a new comment and exposes the outcome as Compose state. addComment launches a coroutine on
 * viewModelScope that reads the stored cookie, posts the comment with the device's IPv4 address
 * and maps the reply to an AddCommentUIState. The state starts at Loading and changes only when a
 * request ends.
 */
package com.selmerel.android.ui.screens.home.comments

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference

import kotlinx.coroutines.launch

import java.io.IOException
import java.net.Inet4Address
import java.net.NetworkInterface

class AddCommentViewModel(private val context: Context) : ViewModel() {
  private val _uiState: MutableState<AddCommentUIState> = mutableStateOf(AddCommentUIState.Loading)
  var uiState: MutableState<AddCommentUIState> = _uiState

  fun addComment(postid: String, content: String, comment_parent: String) {
    viewModelScope.launch {
      val repository = H2SRepository()
      val preferences = H2SSharedPreference(context)
      val cookie = "${preferences.cookie}"
      // Only IOException becomes an Error here, and the early return skips the response checks
      // below.
      val response = try {
          repository.addPostComment(cookie, "add_comment", postid, content, comment_parent, currentIp())
      } catch (e: IOException) {
        _uiState.value = AddCommentUIState.Error("Something went wrong")
        return@launch
      }
      if (response.isSuccessful) {
        val message = response.body()
        // A null body makes status null, and Kotlin's nullable equals then returns false, so an
        // empty reply ends as Error("error") instead of throwing.
        if (message?.status.equals("ok")) {
          _uiState.value = AddCommentUIState.Success("ok")
        } else {
          _uiState.value = AddCommentUIState.Error("error")
        }
      } else {
        _uiState.value = AddCommentUIState.Error("Something went wrong")
      }
    }
  }
}

/**
 * The device's own IPv4 address, sent with a new comment as current_ip; "" when it has none.
 */
fun currentIp(): String = runCatching {
  // Interfaces are scanned in enumeration order and the first non-loopback IPv4 address wins;
  // runCatching absorbs any exception thrown while scanning.
  NetworkInterface.getNetworkInterfaces().toList()
      .flatMap { it.inetAddresses.toList() }
      .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
      ?.hostAddress
}.getOrNull().orEmpty()
