/*
 * Loads one category's deals and exposes them as paged flows through a single Compose state. At
 * construction it fetches the subcategory count, and only after that request ends does it fetch
 * the category's first page to read the total and build a pager. Search uses a separate request
 * and pager. Both pagers rewrite the dates of popular items from one shared field, and every
 * outcome, including failures caught by the coroutine handler, ends up as a state value.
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SpecificCategoryListViewModel(
        val context: Context, val categoryId: String
     ) : ViewModel() {

    /**
     * Starts as Loading and is replaced by Success, SearchSuccess or Error. "-1" marks a failed
     * list load and "-2" a failed search.
     */
    val _uiStates: MutableState<SpecificCategoryListUIState> = mutableStateOf(SpecificCategoryListUIState.Loading)
    /**
     * Refers to the same state object as the field above, so a write through either one reaches
     * the screen.
     */
    var uiState: MutableState<SpecificCategoryListUIState> = _uiStates
    var searchQuery = ""
    lateinit var categoriesData : Flow<PagingData<DealItem>>
    lateinit var categorySearchPager : Flow<PagingData<DealItem>>
    var subCategorySize = "0"
    /**
     * Shared by both pagers and kept across pages, so a popular item at the top of a page takes
     * the date of the last regular item on the page before.
     */
    var tempDateHolder = ""

    /**
     * Reached only for exceptions thrown outside the try blocks, such as from the repository calls
     * in the fetch methods, and turns them into an Error carrying the exception message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _uiStates.value = SpecificCategoryListUIState.Error(throwable.localizedMessage ?: throwable.toString())
    }

    /**
     * As a child of the ViewModel scope's job it is cancelled when the ViewModel is cleared. A
     * failure in one launch goes to the handler instead of cancelling the other launches.
     */
    private val job = SupervisorJob(viewModelScope.coroutineContext[Job])
    val errorContext = Dispatchers.Main + job + exceptionHandler

    init {
        getSubCategories()
    }

    fun getSpecificCategory(subCategorySize: String) {
        viewModelScope.launch(errorContext) {
            // Asks only for the first page of 30 to learn the total post count; the pager below
            // fetches its pages through its own data source.
            val postList = H2SRepository().getSpecificCategoryList(
                "get_posts",
                "30",
                "1", categoryId
            )
            try {
                if (postList.isSuccessful) {
                    val response = postList.body()
                    // Rebuilt on each call. cachedIn keeps the loaded pages in the ViewModel
                    // scope, so collectors of this flow share them.
                    categoriesData =
                        Pager(
                            PagingConfig(
                                pageSize = "30".toInt()
                            )
                        ) {
                            SpecificCategoryListDataSource(categoryId)
                        }.flow.map {
                            // Popular items take the post date of the last regular item
                            it.map {
                                // For regular items dated A and then B, a following popular item
                                // gets B. A popular item that comes before any regular item keeps
                                // the field's initial value.
                                if (it.isPopular.toInt() == 1) {
                                    it.copy(postDate = tempDateHolder)
                                } else {
                                    tempDateHolder = it.postDate
                                    it
                                }
                            }
                        }.cachedIn(viewModelScope)
                    // A category without deals is "empty", which the screen shows as no items.
                    _uiStates.value = if (response?.result?.pageDetail?.foundPosts == 0L) SpecificCategoryListUIState.Error("empty")
                    else SpecificCategoryListUIState.Success(
                        response?.result?.pageDetail?.foundPosts.toString(), categoriesData, subCategorySize
                    )
                } else {
                    _uiStates.value = SpecificCategoryListUIState.Error("-1")
                }
            } catch (ex: Exception) {
                _uiStates.value = SpecificCategoryListUIState.Error("-1")
            }
        }
    }

    fun getSpecificCategorySearch(sQ: String) {
        // Stored before the launch so that the data source created in the pager factory reads this
        // query.
        searchQuery = sQ
        viewModelScope.launch(errorContext) {
            val postList = H2SRepository().getSpecificCategorySearchList("deal_search",
                "30",
                "1", categoryId, searchQuery)
            try {
                if (postList.isSuccessful) {
                    val response = postList.body()
                    categorySearchPager =
                        Pager(PagingConfig(pageSize = "30".toInt())) {
                            SpecificCategoryListSearchDataSource(categoryId, searchQuery)
                        }.flow.map {
                            // Popular items take the post date of the last regular item
                            it.map {
                                if (it.isPopular.toInt() == 1) {
                                    it.copy(
                                        postDate = tempDateHolder
                                    )
                                } else {
                                    tempDateHolder = it.postDate
                                    it
                                }
                            }
                        }.cachedIn(viewModelScope)
                    // Passes the size of the first response page, the total found and the server
                    // message. A null anywhere along these chains becomes the text "null" through
                    // toString or the string template.
                    _uiStates.value =
                        SpecificCategoryListUIState.SearchSuccess(response?.result?.items?.size.toString(),
                            response?.result?.pageDetail?.foundPosts.toString(),
                            categorySearchPager, "${response?.message}")
                } else {
                    _uiStates.value = SpecificCategoryListUIState.Error("-2")
                }
            } catch (ex: Exception) {
                _uiStates.value = SpecificCategoryListUIState.Error("-2")
            }
        }
    }

    fun getSubCategories() {
        viewModelScope.launch(errorContext) {
            try {
                val getSubCategories = H2SRepository().getSubCategories(categoryId)
                // On an unsuccessful response or an exception the count keeps its previous value,
                // which is "0" on the first run.
                if (getSubCategories.isSuccessful) {
                    val subCategoryList = getSubCategories.body()
                    // A missing body or result counts as no subcategories.
                    subCategorySize = (subCategoryList?.result?.size ?: 0).toString()
                }
            } catch (ex: Exception) {
            }
            // The category list loads whatever the sub-category response was; without one the
            // count stays "0" and the subcategory chip is not shown.
            getSpecificCategory(subCategorySize)
        }
    }

}
