/*
 * Loads the deal items of one category into a paged list and runs searches within that category,
 * publishing each outcome as a Compose state the screen observes. Each path first fetches page one
 * through the repository to check the response and read its counts. It then builds a Pager over a
 * paging source, rewrites the dates of popular items, caches the flow in viewModelScope and wraps
 * it in a Success or SearchSuccess state. Failures become Error states. Construction starts the
 * category load, and each new search cancels the one before it.
 */
package com.selmerel.android.ui.screens.home.categories

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.network.pagingsource.SpecificCategoryListDataSource
import com.selmerel.android.network.pagingsource.SpecificCategoryListSearchDataSource
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.ui.screens.home.filter.FilterDetailUiStates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * recipe_catid is passed to both repository requests and to both paging sources, so every list and
 * search stays inside this category.
 */
class FilterSubCategoriesViewModel constructor(private val context : Context, private val recipe_catid: String) : ViewModel() {
    /**
     * Assigned only after a successful response, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recipeFilterPager: Flow<PagingData<DealItem>>
    lateinit var recipeFilterSearchPager: Flow<PagingData<DealItem>>
    private var _uiStates: MutableState<FilterDetailUiStates> =
         mutableStateOf(FilterDetailUiStates.Loading)
    /**
     * Exposes the same MutableState object as _uiStates, so a write through either one is seen
     * through the other.
     */
    var uiState: MutableState<FilterDetailUiStates> = _uiStates
    /**
     * Catches exceptions thrown outside the try blocks, such as from the repository calls, and
     * turns them into Error; a null message becomes the text "null".
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                _uiStates.value =
                    FilterDetailUiStates.Error(exception.message.toString())
            }
        }

    /**
     * Each pager generation keeps its own last regular date while its pages are mapped, so this
     * holder is not read by them.
     */
    var tempDateHolder = ""
    /**
     * Set before the previous search job is cancelled.
     */
    var searchQuery = ""
    private var searchJob: Job? = null

    /**
     * A child of the viewModelScope job, so it is cancelled when the ViewModel is cleared, but one
     * failed launch does not cancel its siblings.
     */
    private val job= SupervisorJob(viewModelScope.coroutineContext[Job])
    /**
     * Launching with this context puts the supervisor job in place of the scope's own job and
     * routes uncaught failures to exceptionHandler.
     */
    val errorContext = Dispatchers.Main + job + exceptionHandler

    init {
        getFilterRecipe()
    }

    fun getFilterRecipe(){
        viewModelScope.launch(errorContext) {
            val repository = H2SRepository.invoke()
             // This call sits outside the try, so its exceptions reach exceptionHandler rather
             // than the catch below.
             var response = repository.getSpecificCategoryList("get_posts", "30", "1", recipe_catid)
            try {
                if (response.isSuccessful) {
                    val pagingList = response.body()
                    // Matches the page size of 30 used in the first request.
                    val pageSize = "30".toInt()
                    val config = PagingConfig(pageSize = pageSize)
                    recipeFilterPager = Pager(config, pagingSourceFactory = {SpecificCategoryListDataSource(categoryId = recipe_catid)
                    }).flow.map { pagingData ->
                        var lastRegularDate = ""
                        pagingData.map {
                            // Popular items take the post date of the last regular item
                            if (it.isPopular.toInt() == 1) {
                                it.copy(postDate = lastRegularDate)
                            } else {
                                lastRegularDate = it.postDate
                                it
                            }
                        }
                    }.cachedIn(viewModelScope) as Flow<PagingData<DealItem>>
                    // foundPosts comes from the first response; if it is missing, the text is
                    // "null".
                    _uiStates.value =FilterDetailUiStates.Success(
                        pagingList?.result?.pageDetail?.foundPosts.toString(),
                        recipeFilterPager
                    )
                }else{
                    // The error carries the HTTP status as text, for example "404".
                    _uiStates.value =FilterDetailUiStates.Error(response.code().toString())
                }
            } catch (e: Exception) {
                _uiStates.value = FilterDetailUiStates.Error(e.message.toString())

            }
        }
    }

    fun getSearchFilterRecipe(sQ: String){
        searchQuery = sQ
        // Cancelling keeps a slow response from an older query from overwriting the state of a
        // newer one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(errorContext) {
            val repository = H2SRepository.invoke()
            var response = repository.getSpecificCategorySearchList("deal_search", "30", "1", recipe_catid,sQ)
            try {
                if (response.isSuccessful) {
                    val pagingList = response.body()
                    val pageSize = "30".toInt()
                    val config = PagingConfig(pageSize = pageSize)
                    recipeFilterSearchPager = Pager(config, pagingSourceFactory = {SpecificCategoryListSearchDataSource(categoryId = recipe_catid,sQ)
                    }).flow.map { pagingData ->
                        var lastRegularDate = ""
                        pagingData.map {
                            // Popular items take the post date of the last regular item
                            if (it.isPopular.toInt() == 1) {
                                it.copy(postDate = lastRegularDate)
                            } else {
                                lastRegularDate = it.postDate
                                it
                            }
                        }
                    }.cachedIn(viewModelScope) as Flow<PagingData<DealItem>>
                    // Passes the item count of the first page, the total found posts, the paged
                    // flow and the response message.
                    _uiStates.value =FilterDetailUiStates.SearchSuccess(
                        pagingList?.result?.items?.size.toString(),
                        pagingList?.result?.pageDetail?.foundPosts.toString(),
                        recipeFilterSearchPager,pagingList?.message.toString()
                    )
                }else{
                    // Search failures report a fixed "-2" instead of the status code or the
                    // exception message.
                    _uiStates.value =FilterDetailUiStates.Error("-2")
                }
            } catch (e: Exception) {
                _uiStates.value = FilterDetailUiStates.Error("-2")

            }
        }
    }

}
