/*
 * Loads one recipe category's posts for a filter detail screen and publishes the outcome as a
 * Compose state that the UI observes. Creating the view model starts the category load, and
 * getSearchFilterRecipe runs the same steps with a query. Each load first makes one repository
 * request to read counts, then on success builds a Paging flow whose data sources fetch the pages
 * themselves. Both loads write the same state, so whichever finishes last decides what is shown.
 */
package com.selmerel.android.ui.screens.home.filter

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.network.pagingsource.FilterDetailDataSource
import com.selmerel.android.network.pagingsource.FilterDetailSearchDataSource
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FilterDetailViewModel(
    private val context: Context,
    private val recipe_catid: String
) : ViewModel() {

    private val _uiStates: MutableState<FilterDetailUiStates> =
        mutableStateOf(FilterDetailUiStates.Loading)

    var uiState: MutableState<FilterDetailUiStates> = _uiStates

    /**
     * Assigned only when a category request succeeds, so reading it earlier throws; the Success
     * state carries the same flow.
     */
    lateinit var recipeFilterPager: Flow<PagingData<DealItem>>

    /**
     * Catches exceptions thrown by the repository call itself; a null message becomes the text
     * "null".
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _uiStates.value = FilterDetailUiStates.Error(exception.message.toString())
    }

    private val job = SupervisorJob()
    /**
     * Because this context carries its own Job, launched coroutines become children of job rather
     * than of viewModelScope's job, which is why onCleared cancels it.
     */
    val errorContext: CoroutineContext = Dispatchers.Main + job + exceptionHandler

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    // Runs after the coroutine context above is set up.
    init {
        getFilterRecipe()
    }

    fun getFilterRecipe() {
        viewModelScope.launch(errorContext) {
            H2SRepository().getRecipeFilterDetail(
                H2SSharedPreference(context).cookie.toString(), "get_posts", "30", "1", recipe_catid, "recipes"
            ).apply {
                // Exceptions inside this block become Error here rather than reaching
                // exceptionHandler.
                _uiStates.value = try {
                    if (this.isSuccessful) {
                        val response = this.body()

                        // Each successful call replaces the flow; cachedIn keeps loaded pages
                        // while viewModelScope lives.
                        recipeFilterPager = Pager(
                            config = PagingConfig(pageSize = "30".toInt()),
                            pagingSourceFactory = {
                                FilterDetailDataSource(H2SSharedPreference(context).cookie.toString(), recipe_catid)
                            }
                        ).flow.cachedIn(viewModelScope)

                        // If foundPosts or any step before it is null, the count is the text
                        // "null".
                        FilterDetailUiStates.Success(
                            response?.result?.pageDetail?.foundPosts.toString(),
                            recipeFilterPager
                        )
                    } else {
                        FilterDetailUiStates.Error(this.code().toString())
                    }
                } catch (ex: Exception) {
                    FilterDetailUiStates.Error(ex.message.toString())
                }
            }
        }
    }

    lateinit var recipeFilterSearchPager: Flow<PagingData<DealItem>>
    var searchQuery: String = ""
    fun getSearchFilterRecipe(sQ: String) {
        this.searchQuery = sQ

        viewModelScope.launch(errorContext) {
            H2SRepository().getSearchRecipeFilterDetail(
                H2SSharedPreference(context).cookie.toString(),
                "deal_search", "30", "1", recipe_catid, "recipes", this@FilterDetailViewModel.searchQuery
            ).apply {
                _uiStates.value = try {
                    if (this.isSuccessful) {
                        val response = this.body()

                        // The factory reads searchQuery each time it creates a source, so a
                        // refresh after a newer search uses the newer query.
                        recipeFilterSearchPager = Pager(
                            config = PagingConfig(pageSize = "30".toInt()),
                            pagingSourceFactory = {
                                FilterDetailSearchDataSource(
                                    H2SSharedPreference(context).cookie.toString(),
                                    recipe_catid,
                                    this@FilterDetailViewModel.searchQuery
                                )
                            }
                        ).flow.cachedIn(viewModelScope)

                        // For a first page of 30 items out of 120 found, this holds "30" and
                        // "120".
                        FilterDetailUiStates.SearchSuccess(
                            response?.result?.items?.size.toString(),
                            response?.result?.pageDetail?.foundPosts.toString(),
                            recipeFilterSearchPager,
                            response?.message.toString()
                        )
                    } else {
                        // Failed responses and exceptions give the same message, so the status
                        // code is not passed on.
                        FilterDetailUiStates.Error("-2")
                    }
                } catch (ex: Exception) {
                    FilterDetailUiStates.Error("-2")

                }
            }
        }
    }

}
