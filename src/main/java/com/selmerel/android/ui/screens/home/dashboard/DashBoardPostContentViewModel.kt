/*
 * Loads one post's HTML content as soon as the ViewModel is created and exposes the result as
 * Compose state that goes from Loading to Success or Error. The load runs in viewModelScope under
 * a supervisor job and an exception handler, and each outcome is written into the shared state.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DashBoardPostContentViewModel(private val postId: String) : ViewModel() {
    private var _uiStates: MutableState<DashBoardPostContentUiStates> =
        mutableStateOf(DashBoardPostContentUiStates.Loading)

    /**
     * This is the same state object as _uiStates, so the UI both observes it and can write through
     * it.
     */
    var uiState: MutableState<DashBoardPostContentUiStates> = _uiStates

    // Uncaught coroutine failures are surfaced as an error state carrying the exception message.
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _uiStates.value = DashBoardPostContentUiStates.Error(exception.message.toString())
    }

    /**
     * The parent is the scope's job, so clearing the ViewModel cancels these loads, and one failed
     * load does not cancel the others.
     */
    private val job = SupervisorJob(viewModelScope.coroutineContext[Job])
    private val errorcontext = Dispatchers.Main + job + exceptionHandler

    init {
        getHtmlContent(postId)
    }

    fun getHtmlContent(post_id: String) {
        viewModelScope.launch(errorcontext) {
            val repository = H2SRepository()
            // This call sits outside the try block, so its exceptions go to exceptionHandler and
            // keep their message.
            val response = repository.getHtmlContent(post_id)

            try {
                if (response.isSuccessful) {
                    // A null body or items list yields an error state with an empty message.
                    val items = response.body()?.result?.items
                    // Success holds the list's toString() form, not text built from each item.
                    _uiStates.value =
                        if (items != null) DashBoardPostContentUiStates.Success(items.toString())
                        else DashBoardPostContentUiStates.Error("")
                } else {
                    _uiStates.value = DashBoardPostContentUiStates.Error("")
                }
            } catch (exception: Exception) {
                _uiStates.value =
                    DashBoardPostContentUiStates.Error("")
            }
        }
    }
}
