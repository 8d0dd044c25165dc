/*
 * Loads a named server page on creation and on each reload, publishing Loading, Success or Error
 * through a Compose state the screen observes. Exceptions escaping the load coroutine reach a
 * handler that also publishes Error.
 */
package com.selmerel.android.ui.screens.home.termsandcondition

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * get termAndCondition Content View Model. pageTitle names the server page to read: the terms
 * unless another page (the privacy policy) is asked for.
 **/

class TermAndConditionViewModel(
    private val pageTitle: String = "Terms of Use"
) : ViewModel() {

    private var _uiStates = mutableStateOf<TermAndConditionUiStates>(TermAndConditionUiStates.Loading)

    var uiState = _uiStates


    // Error part

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _uiStates.value = TermAndConditionUiStates.Error(throwable.message.toString())
    }

    /**
     * Child of the ViewModel's job, so loads stop when it is cleared; as a supervisor, one failed
     * load does not cancel later ones.
     */
    private val job = SupervisorJob(viewModelScope.coroutineContext[Job])
    private val errorcontext = Dispatchers.Main + job + exceptionHandler




    init {
        getTermAndCondition()
    }

    fun reload()
    {
        // Shows Loading again before the new request, so the screen drops the old result or error.
        _uiStates.value = TermAndConditionUiStates.Loading
        getTermAndCondition()
    }

    /**
     * call getTermAndCondition Repository function
     **/
    fun getTermAndCondition() {

        viewModelScope.launch(errorcontext) {
            // This call is outside the try, so a failure here reaches exceptionHandler rather than
            // the catch.
            val response = H2SRepository().getTermAndCondition(pageTitle)


            try {
                if (response.isSuccessful) {
                    // A null body or result becomes the text "null" through toString, not a null
                    // pageContent.
                    _uiStates.value = TermAndConditionUiStates.Success(
                        response.body()?.result?.pageContent.toString()
                    )

                } else {
                    val message = response.body()?.message ?: null
                    _uiStates.value = TermAndConditionUiStates.Error(message.toString())


                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiStates.value = TermAndConditionUiStates.Error(e.message.toString())

            }
        }

    }


}
