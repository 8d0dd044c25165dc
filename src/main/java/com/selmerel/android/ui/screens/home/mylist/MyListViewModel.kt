/*
 * Drives a Compose screen that shows a paged list of DealItem entries, with search and a per-item
 * toggle. Each public call launches a coroutine that sends one first-page request through
 * H2SRepository with the stored cookie. On success it builds a Paging 3 flow whose pages come from
 * MyListDataSource or MyListSearchDataSource. Results and failures land in one MutableState of
 * MyListUiStates, which starts as Loading and is first filled by getList from init. All coroutines
 * run on the main thread under a supervisor job tied to viewModelScope.
 */
package com.selmerel.android.ui.screens.home.mylist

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
import com.selmerel.android.network.pagingsource.MyListDataSource
import com.selmerel.android.network.pagingsource.MyListSearchDataSource
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MyListViewModel(val context: Context) : ViewModel() {

    /**
     * uiState hands out this same MutableState object, so the screen sees every value written
     * here; reassigning uiState would detach it from these updates.
     */
    private val _uiStates: MutableState<MyListUiStates> = mutableStateOf(MyListUiStates.Loading)
    var uiState: MutableState<MyListUiStates> = _uiStates

    /**
     * Catches what escapes a launched block, such as a failing repository call, since that call
     * sits before each try; a message-less exception becomes the text "null".
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        this@MyListViewModel._uiStates.value =
            MyListUiStates.Error(exception.message.toString())
    }

    /**
     * A child of the viewModelScope job, so clearing the ViewModel cancels it; as a supervisor,
     * one failed launch does not cancel the others.
     */
    private val job: CompletableJob = SupervisorJob(viewModelScope.coroutineContext[Job])
    private val contextError: CoroutineContext =
        Dispatchers.Main + job + exceptionHandler

    /**
     * Assigned only after a successful first-page response, so reading it earlier throws.
     */
    lateinit var hipList: Flow<PagingData<DealItem>>

    lateinit var myListSearchPager: Flow<PagingData<DealItem>>

    /**
     * Each MyListSearchDataSource the pager factory creates reads this field, so a later
     * getSearchList call also changes the query of pagers built before it.
     */
    private var searchQuery: String = ""

    init {
        getList()
    }

    fun getList() {
        viewModelScope.launch(contextError) {
            val globalList = H2SRepository.invoke().getList(
                "myhiplist",
                "30",
                "1", H2SSharedPreference(context).cookie.toString()
            )
            try {
                if (globalList.isSuccessful) {
                    val globalListResponse = globalList.body()
                    // The first response only decides the state; the pages shown come from
                    // MyListDataSource, with the page size parsed from the same "30" string sent
                    // above.
                    hipList = Pager(PagingConfig(pageSize = "30".toInt())) {
                        MyListDataSource(H2SSharedPreference(context).cookie.toString())
                    }.flow.cachedIn(viewModelScope)
                    // A body without status "ok", or a null body, yields Error; a missing
                    // pageDetail turns the count into the text "null".
                    if (globalListResponse?.status == "ok") {
                        _uiStates.value =
                            MyListUiStates.Success(
                                globalListResponse?.result?.pageDetail?.foundPosts.toString(),
                                hipList
                            )
                    } else {
                        _uiStates.value = MyListUiStates.Error(globalListResponse?.message.toString())
                    }
                } else {
                    _uiStates.value = MyListUiStates.Error(globalList.message().toString())
                }
            } catch (e: java.lang.Exception) {
                _uiStates.value = MyListUiStates.Error(e.message.toString())
            }
        }
    }

    fun getSearchList(sQ: String) {
        searchQuery = sQ
        viewModelScope.launch(contextError) {
            val globalList = H2SRepository.invoke().getSearchList(
                "myhiplist",
                "30",
                "1", H2SSharedPreference(context).cookie.toString(), searchQuery
            )
            try {
                if (globalList.isSuccessful) {
                    val globalListResponse = globalList.body()
                    myListSearchPager = Pager(PagingConfig(pageSize = "30".toInt())) {
                        MyListSearchDataSource(
                            H2SSharedPreference(context).cookie.toString(),
                            searchQuery
                        )
                    }.flow.cachedIn(viewModelScope)
                    // Unlike getList, this has no status check: any HTTP success becomes
                    // SearchSuccess and carries the server message.
                    _uiStates.value = MyListUiStates.SearchSuccess(
                        globalListResponse?.result?.pageDetail?.foundPosts.toString(),
                        myListSearchPager, globalListResponse?.message.toString()
                    )
                } else {
                    _uiStates.value = MyListUiStates.Error(globalList.message().toString())
                }
            } catch (e: java.lang.Exception) {
                _uiStates.value = MyListUiStates.Error(e.message.toString())
            }
        }
    }

    fun addRemoveListRecipe(post_id: String, action: String) {
        viewModelScope.launch(contextError) {
            val list = H2SRepository.invoke()
                .addRemoveListorRecipe(
                    "hiplist_toggle", post_id, action,
                    H2SSharedPreference(context).cookie.toString()
                )
            // Exceptions thrown inside this try are dropped without changing the state.
            try {
                // Only a body with status "ok" shows the toast; any other status leaves the state
                // unchanged, while an HTTP failure replaces it with an Error holding an empty
                // message.
                if (list.isSuccessful) {
                    val addRemoveList = list.body()
                    if (addRemoveList?.status == "ok") {
                        Toast.makeText(context, "Successfully removed from My List.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    _uiStates.value =
                        MyListUiStates.Error("")
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }
}
