/*
 * Drives the cookbook screen by keeping one Compose state that moves from Loading to Success,
 * SearchSuccess or Error, and by building Paging 3 flows of DealItem for saved recipes and for
 * searches. Each public method launches on the main dispatcher under a shared SupervisorJob and
 * exception handler. It then sends one first-page repository request with the stored cookie. Only
 * after that request succeeds does it build a Pager, whose data source loads the pages.
 * Construction starts the list request at once, and onCleared cancels the shared job.
 */
package com.selmerel.android.ui.screens.home.cookbook

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.network.pagingsource.MyRecipeDataSource
import com.selmerel.android.network.pagingsource.MyRecipeSearchDataSource
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class CookBookViewModel(val context: Context) : ViewModel() {
    /**
     * Starts as Loading; uiState exposes this same state object, so the screen sees every
     * assignment made here.
     */
    private var _uiStates = mutableStateOf<MyCookBookUiStates>(MyCookBookUiStates.Loading)
    var uiState: MutableState<MyCookBookUiStates> = _uiStates

    /**
     * Assigned only after a successful first request; reading either flow earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cookbookData: Flow<PagingData<DealItem>>
    lateinit var myRecipeSearchPager: Flow<PagingData<DealItem>>

    private var searchQuery = ""
    /**
     * Catches exceptions thrown outside the try blocks, such as from the repository calls; a null
     * message becomes the text "null".
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        _uiStates.value = MyCookBookUiStates.Error(throwable.message.toString())
    }
    private val job = SupervisorJob()

    /**
     * Because this context carries its own Job, coroutines launched with it are children of job
     * rather than of viewModelScope's job, which is why onCleared cancels job.
     */
    private val contextError: CoroutineContext = Dispatchers.Main + job + exceptionHandler

    init {
        getList()
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun getList() {
        viewModelScope.launch(contextError) {
            val repository = H2SRepository()
            // Fetches page 1 with 30 items to check the status and read the total count; the list
            // itself is paged by MyRecipeDataSource below.
            val apiResponse = repository.getList(
                "mycookbook", "30", "1",
                H2SSharedPreference(context).cookie.toString()
            )
            try {
                if (apiResponse.isSuccessful) {

                    val response = apiResponse.body()

                    // "30".toInt() gives 30, matching the count sent in the first request.
                    val pagerConfig = PagingConfig(pageSize = "30".toInt())
                    cookbookData = Pager(
                        config = pagerConfig,
                        pagingSourceFactory = {
                            MyRecipeDataSource(
                                H2SSharedPreference(context).cookie
                                    .toString()
                            )
                        }
                    )
                        .flow
                        .cachedIn(viewModelScope)

                    // A null body gives a null status, which does not equal "ok", so that case
                    // also ends in Error; a missing foundPosts becomes the text "null".
                    if (response?.status.equals("ok"))
                        _uiStates.value = MyCookBookUiStates.Success(
                            response?.result?.pageDetail?.foundPosts.toString(), cookbookData
                        )
                    else
                        _uiStates.value = MyCookBookUiStates.Error("")
                } else {
                    _uiStates.value = MyCookBookUiStates.Error("")
                }
            } catch (ex: Exception) {
                _uiStates.value = MyCookBookUiStates.Error("")
            }
        }
    }

    fun getSearchList(sQ: String) {
        // Kept in a field because the source factory reads it each time Paging creates a new
        // source, so a refresh after a later call uses the newest query.
        searchQuery = sQ
        viewModelScope.launch(contextError) {
            val repository = H2SRepository()
            val apiResponse = repository.getSearchList(
                "mycookbook", "30", "1",
                H2SSharedPreference(context).cookie.toString(),
                searchQuery
            )
            try {
                if (apiResponse.isSuccessful) {
                    val response = apiResponse.body()

                    val pagerConfig = PagingConfig(pageSize = "30".toInt())
                    myRecipeSearchPager = Pager(
                        config = pagerConfig,
                        pagingSourceFactory = {
                            MyRecipeSearchDataSource(
                                H2SSharedPreference(context).cookie
                                    .toString(),
                                searchQuery
                            )
                        }
                    )
                        .flow
                        .cachedIn(viewModelScope)

                    // Unlike getList, the body status is not checked here; any successful HTTP
                    // response becomes SearchSuccess.
                    _uiStates.value = MyCookBookUiStates.SearchSuccess(
                        response?.result?.pageDetail?.foundPosts.toString(),
                        myRecipeSearchPager, response?.message.toString()
                    )
                } else {
                    // Search failures use "-2" rather than the empty text used by getList, so the
                    // screen can tell them apart.
                    _uiStates.value = MyCookBookUiStates.Error("-2")
                }
            } catch (ex: Exception) {
                _uiStates.value = MyCookBookUiStates.Error("-2")
            }
        }
    }


    fun addRemoveListRecipe(
        post_id: String,
        action: String
    ) {
        viewModelScope.launch(contextError) {
            val repository = H2SRepository()
            val apiResponse = repository.addRemoveListorRecipe(
                "cookbook_toggle",
                post_id,
                action,
                H2SSharedPreference(context).cookie.toString()
            )
            try {
                if (apiResponse.isSuccessful) {
                    val response = apiResponse.body()

                    // The toast can be shown here because contextError runs this on the main
                    // dispatcher; exceptions inside this try are swallowed without changing state.
                    if (response?.status.equals("ok")) {
                        Toast.makeText(
                            context, "Successfully removed from My Recipe.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    _uiStates.value = MyCookBookUiStates.Error("")
                }
            } catch (ex: Exception) {
                ex.message
            }
        }
    }

    /**
     * Built at construction and kept apart from getList and cookbookData; each new source reads
     * the cookie from preferences when it is created.
     */
    val cookbookPager = Pager(
        config = PagingConfig(pageSize = "30".toInt()),
        pagingSourceFactory = {
            MyRecipeDataSource(
                H2SSharedPreference(context).cookie.toString()
            )
        }
    ).flow.cachedIn(viewModelScope)
}
