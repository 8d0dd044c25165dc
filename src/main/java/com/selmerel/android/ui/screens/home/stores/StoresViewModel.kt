/*
 * Fetches the store list once, when the view model is created, and exposes the result as Compose
 * state. getStores runs on the main dispatcher under a supervisor job. It fetches through the
 * repository, adds each result entry to the shared listOfStores, and sets Success. A failed
 * response, a non-ok status or any exception sets Error with an empty message.
 */
package com.selmerel.android.ui.screens.home.stores

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selmerel.android.network.model.response.StoreResponse
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.ui.screens.home.dashboard.Stores

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import retrofit2.Response

class StoresViewModel : ViewModel() {

    /**
     * Starts as Loading because the fetch begins in init.
     */
    private var _uiState = mutableStateOf<StoresUIState>(StoresUIState.Loading)
    var uiState = _uiState
    var listOfStores: MutableList<Stores> = ArrayList()

    /**
     * Handles exceptions thrown outside the try block, such as from the repository call itself.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _uiState.value = StoresUIState.Error("")
    }

    /**
     * Parented to the viewModelScope job, so it is cancelled when that scope is cancelled.
     */
    private val job = SupervisorJob(viewModelScope.coroutineContext[Job])
    val context = Dispatchers.Main + job + exceptionHandler

    init {
        getStores("store_list")
    }

    private fun getStores(option: String) {

        viewModelScope.launch(context) {
            val response: Response<StoreResponse> =
                H2SRepository().getStores(option)

            try {
                if (response.isSuccessful) {
                    // A non-"ok" status, or no body, sets Error
                    if (response.body()?.status.equals("ok", false)) {
                        // Each storeID becomes a string, and Success holds this same list
                        // instance.
                        response.body()?.result?.forEach {
                            listOfStores.add(
                                Stores(
                                    it.storeID.toString(),
                                    it.storeTitle,
                                    it.storeImage
                                )
                            )
                        }
                        // An ok status with a null result still gives Success, with the list
                        // unchanged.
                        _uiState.value = StoresUIState.Success(listOfStores)
                    } else {
                        _uiState.value = StoresUIState.Error("")
                    }

                } else {
                    _uiState.value = StoresUIState.Error("")
                }
            } catch (ex: Exception) {
                _uiState.value = StoresUIState.Error("")
            }
        }
    }


}
