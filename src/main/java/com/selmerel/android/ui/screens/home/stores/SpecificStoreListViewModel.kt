/*
 * Tracks one store's deal list for a Compose screen through a single observable UI state. On
 * creation it asks the repository for the first page of the store's posts and publishes either the
 * found-post count or an error code. A search request first checks the query with a one-page call,
 * then builds a new paging flow for that query and publishes it inside SearchSuccess. The store
 * pager is built separately from the store id. Both pagers copy the post date of the last regular
 * item onto popular items.
 */
package com.selmerel.android.ui.screens.home.stores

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
import com.selmerel.android.network.pagingsource.SpecificStoreListDataSource
import com.selmerel.android.network.pagingsource.SpecificStoreSearchListDataSource
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SpecificStoreListViewModel(
    val storeId: String,
) : ViewModel() {

    private val _uiStates = mutableStateOf<SpecificStoreListUIState>(SpecificStoreListUIState.Loading)

    /**
     * This is the same state object as _uiStates, so every write below reaches the screen through
     * it.
     */
    var uiState: MutableState<SpecificStoreListUIState> = _uiStates
    /**
     * Assigned only after a successful search, so reading it before then throws.
     */
    lateinit var storeSearchPager: Flow<PagingData<DealItem>>

    var searchQuery = ""
    /**
     * Only the store pager uses this field; each search pager keeps its own date holder.
     */
    var tempDateHolder = ""

    /**
     * The store and search requests run before their try blocks, so exceptions they throw are
     * turned into Error states here.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _uiStates.value = SpecificStoreListUIState.Error(throwable.localizedMessage ?: throwable.toString())
    }
    /**
     * As a child of the viewModelScope job it is cancelled when the view model is cleared, and one
     * failed launch does not cancel the others.
     */
    private val job = SupervisorJob(viewModelScope.coroutineContext[Job])
    private val errorContext = Dispatchers.Main + job + exceptionHandler

    /**
     * Initializers and init blocks run in declaration order, so this must stay below errorContext
     * or the launch would get an uninitialized context.
     */
    init {
        getSpecificStore()
    }

    fun getSpecificStore() {
        viewModelScope.launch(errorContext) {
            val mainHomeAPI = H2SRepository()
            // Only the found-post count from this first page of 30 is used.
            val pageNo = "1"
            val maxRecord = "30"
            val operation = "get_posts"
            val response = mainHomeAPI.getSpecificStoreList(operation, maxRecord, pageNo, storeId)
            try {
                if (response.isSuccessful) {
                    val data = response.body()
                    val foundData = data?.result?.pageDetail?.foundPosts
                    // A missing count becomes the text "null" rather than failing; a store without
                    // deals is "empty", which the screen shows as no items.
                    _uiStates.value = if (foundData == 0L) SpecificStoreListUIState.Error("empty")
                    else SpecificStoreListUIState.Success(foundData.toString())
                } else {
                    // "-1" marks a failed store request, and "-2" below marks a failed search.
                    _uiStates.value = SpecificStoreListUIState.Error("-1")
                }
            } catch (e: Exception) {
                _uiStates.value = SpecificStoreListUIState.Error("-1")
            }
        }
    }

    fun getSpecificCategorySearch(sQ: String) {
        searchQuery = sQ
        viewModelScope.launch(errorContext) {
            val mainHomeAPI: H2SRepository = H2SRepository()
            val pageNo = "1"
            val maxRecord = "30"
            val operation = "deal_search"
            val response =
                mainHomeAPI.getSpecificStoreSearchList(operation, maxRecord, pageNo, storeId, searchQuery)

            try {
                if (response.isSuccessful) {
                    val data = response.body()
                    var searchDateHolder = ""
                    // The factory reads searchQuery each time it builds a source, including on
                    // refresh, so sources always use the latest query.
                    storeSearchPager = Pager(
                        config = PagingConfig(pageSize = maxRecord.toInt()),
                        pagingSourceFactory = {
                            SpecificStoreSearchListDataSource(
                                storeId,
                                searchQuery
                            )
                        }
                    ).flow.map { pagingData ->
                        // Popular items take the post date of the last regular item seen
                        pagingData.map {
                            // For items regular(D1), popular, regular(D2), popular, the popular
                            // ones get D1 and D2. A popular item before any regular one gets "".
                            if (it.isPopular.toInt() == 1) {
                                it.copy(postDate = searchDateHolder)
                            } else {
                                searchDateHolder = it.postDate
                                it
                            }
                        }
                    }
                        .cachedIn(viewModelScope)
                    // The item count covers only this first response page. foundPosts is the
                    // total, and any null value becomes the text "null".
                    _uiStates.value = SpecificStoreListUIState.SearchSuccess(data?.result?.items?.size.toString(), data?.result?.pageDetail?.foundPosts.toString(), storeSearchPager, data?.message.toString())
                } else {
                    _uiStates.value = SpecificStoreListUIState.Error("-2")
                }
            } catch (e: Exception) {
                _uiStates.value = SpecificStoreListUIState.Error("-2")
            }
        }
    }

    /**
     * Page size 30 matches maxRecord in the requests, and cachedIn lets a new collector reuse
     * loaded pages.
     */
    val storePager = androidx.paging.Pager(
        config = androidx.paging.PagingConfig(
            pageSize = "30".toInt()
        ),
    ) {
        // A fresh data source is built on each refresh.
        SpecificStoreListDataSource(storeId)
    }.flow.map { pagingData ->
        // Popular items take the post date of the last regular item seen
        pagingData.map {
            if (it.isPopular.toInt() == 1) {
                it.copy(postDate = tempDateHolder)
            } else {
                tempDateHolder = it.postDate
                it
            }
        }
    }.cachedIn(viewModelScope)
}
