/*
 * Drives the dashboard screen's state by fetching header banners, a secondary home banner and the
 * first page of deals or of a search, then publishing the result through uiState. Each fetch is a
 * coroutine launched with errorcontext, so an exception not caught inside it becomes an Error
 * state. Banner loads fill listOfBanner and secondaryBanner. A deals or search success joins the
 * latest banner jobs, then builds Success or SearchSuccess around a Pager flow. The direct
 * repository call supplies only status, counts and message, while the list rows are paged
 * separately by DataSourceList or DataSourceSearchList.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.selmerel.android.network.model.response.BannerResponse
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.network.model.response.DealResponse
import com.selmerel.android.network.model.response.GetHomeBannerResponse
import com.selmerel.android.network.pagingsource.DataSourceList
import com.selmerel.android.network.pagingsource.DataSourceSearchList
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DashBoardViewModel(val context: Context) : ViewModel() {

    /**
     * Assigned only by getSecondaryBanner, which runs only from init, so reloads keep the first
     * value loaded.
     */
    lateinit var secondaryBanner : SecondaryBanner

    private lateinit var  usersData: Flow<PagingData<DealItem>>

    /**
     * Replaced on each successful search and handed to SearchSuccess.
     */
    private lateinit var userDataSearchPager: Flow<PagingData<DealItem>>


    private var _uiStates: MutableState<DashBoardUiStates> = mutableStateOf(DashBoardUiStates.Loading)
    /**
     * The same MutableState object as _uiStates, so the UI sees every write; it starts as Loading.
     */
    var uiState: MutableState<DashBoardUiStates> = _uiStates

    /**
     * Grows with each successful getBanner; nothing here replaces it, and only clearApis empties
     * it.
     */
    private var listOfBanner: MutableList<Banner> = mutableListOf()

    private var listOfStores: MutableList<Stores> = mutableListOf()

    /**
     * An empty value makes getState reload the deal feed instead of a search.
     */
    var searchQuery = ""

    /**
     * Catches exceptions thrown outside the try blocks, such as those from the repository calls. A
     * null message becomes the text "null".
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _uiStates.value = DashBoardUiStates.Error(exception.message.toString())
    }
    /**
     * A child of viewModelScope's job, so loads are cancelled with the ViewModel, and a failed
     * load does not cancel its sibling loads.
     */
    private val job = SupervisorJob(viewModelScope.coroutineContext[Job])
    /**
     * Main dispatcher, so every state write happens on the main thread.
     */
    private val errorcontext: CoroutineContext = Dispatchers.Main + job + exceptionHandler

    /**
     * Shared by both pagers' mapping and holds the postDate of the most recently mapped regular
     * item. For regular A (date d1), then popular P, then regular B (d2), P gets d1. A popular
     * item mapped before any regular one gets "" or a date left from an earlier list.
     */
    var tempDateHolder = ""

    /** The latest banner and secondary banner loads, which a deals or search success waits for. */
    private lateinit var bannerLoad: Job
    private lateinit var secondaryBannerLoad: Job

    /**
     * These launches run concurrently. A deals or search success reads the banners and
     * secondaryBanner once their loads have ended; if the secondary banner's failed, that read
     * throws and the state becomes Error.
     */
    init {
        // Both banner jobs are assigned synchronously here, before getDeals launches, so the joins
        // in the deals and search paths always have a job to wait on.
        getBanner("get_headers")
        getSecondaryBanner("get_home_banner")
        getDeals("get_posts", "30", "1")

    }
    /**
     * Refreshes the header banners and deals but not the secondary banner, and it leaves
     * listOfBanner as it is.
     */
    fun reloadApis(){
        getBanner("get_headers")
        getDeals("get_posts", "30", "1")
    }

    /**
     * Drops the banners loaded so far, so that the reload that follows does not add them again.
     */
    fun clearApis() {
        listOfBanner.clear()
    }

    /**
     * Loads the shown list again with fresh banners: the last search when one was run, else the
     * deal feed.
     */
    fun getState() {
        getBanner("get_headers")
        if (searchQuery.isNotEmpty()) getSearchDeals(searchQuery) else getDeals("get_posts", "30", "1")
    }

    private fun getBanner(postId: String) {
        // Each call replaces bannerLoad, so a later deals or search load waits only for this
        // newest banner job.
        bannerLoad = viewModelScope.launch(errorcontext) {
            var mainRepository = H2SRepository()
            // The call sits outside the try, so its exceptions reach exceptionHandler with their
            // message instead of an empty one.
            var response = mainRepository.getBanner(postId)
            try {
                if (response.isSuccessful) {
                    var bannerResponse = response.body() as BannerResponse?
                    bannerResponse?.let {
                        // Appends items in response order; a null body or null data adds nothing
                        // and sets no Error.
                        it.data?.forEachIndexed { _, item ->
                            listOfBanner.add(
                                Banner(
                                    title = item.h2SHomeHeaderPostsSliderText,
                                    image = item.h2SHomeHeaderPostsSliderImage.url,
                                    url = item.h2SHomeHeaderPostsSliderLink
                                )
                            )
                        }
                    }
                } else {
                    // A deals or search success that joins this job can later overwrite this Error
                    // with a success state.
                    _uiStates.value = DashBoardUiStates.Error("")
                }
            } catch (e: Exception) {
                _uiStates.value = DashBoardUiStates.Error("")
            }
        }
    }

    private fun getSecondaryBanner(postId: String) {
        secondaryBannerLoad = viewModelScope.launch(errorcontext) {
            var mainRepository = H2SRepository()
            var response = mainRepository.getSecondaryBanner(postId)
            try {
                if (response.isSuccessful) {
                    val homeBannerResponse = response.body() as GetHomeBannerResponse?
                    Log.i("TAG", "getSecondaryBanner: ${homeBannerResponse?.result?.banner_text}")
                    // Each field uses toString on a nullable value, so a missing value becomes the
                    // text "null".
                    secondaryBanner = SecondaryBanner(
                        banner_text = homeBannerResponse?.result?.banner_text.toString(),
                        banner_color = homeBannerResponse?.result?.banner_color.toString(),
                        banner_emoji = homeBannerResponse?.result?.banner_emoji.toString(),
                        banner_url = homeBannerResponse?.result?.banner_url.toString(),

                    )
                } else {
                    _uiStates.value = DashBoardUiStates.Error("")
                }
            } catch (e: Exception) {
                _uiStates.value = DashBoardUiStates.Error("")
            }
        }
    }


    private fun getDeals(
        postId: String,
        posts_per_page: String,
        current_page: String
    ) {
        // The job is not kept, so several deals loads can run at once, and the last to finish sets
        // the state.
        viewModelScope.launch(errorcontext) {
            var mainRepository = H2SRepository()
            var response = mainRepository.getDeals(postId, posts_per_page, current_page)
            try {
                if (response.isSuccessful) {
                    var dealResponse = response.body() as DealResponse?
                    val usersPager =
                        Pager(config = PagingConfig(pageSize = 30),
                            pagingSourceFactory = { DataSourceList() })
                            .flow
                            .map { pagingData ->
                                pagingData.map { dealItem ->
                                    // Popular items take the date of the last regular item
                                    if (dealItem.isPopular == 1L) {
                                        // copy keeps every other field of the item and replaces
                                        // only postDate.
                                        dealItem.copy(postDate = tempDateHolder)
                                    } else {
                                        tempDateHolder = dealItem.postDate
                                        dealItem
                                    }
                                }
                            }.cachedIn(viewModelScope)

                    // A null status fails this check and leaves the state as it was, for example
                    // Loading.
                    if (dealResponse?.status.equals("ok")){
                        // Waits so that the success state carries the banners and secondaryBanner.
                        bannerLoad.join(); secondaryBannerLoad.join()
                        // listOfBanner is passed by reference, so later banner loads change the
                        // list that this state holds.
                        _uiStates.value =
                            DashBoardUiStates.Success(
                                listOfBanner = listOfBanner,
                                listOfStores = listOfStores,
                                listOfDeals = usersPager,
                                size = dealResponse?.result?.pageDetail?.foundPosts.toString(),
                                secondaryBanner = secondaryBanner
                            )
                    }

                } else {
                    _uiStates.value = DashBoardUiStates.Error("")
                }
            } catch (e: Exception) {
                _uiStates.value = DashBoardUiStates.Error("")
            }
        }
    }

    fun getSearchDeals(
        sQ: String
    ) {
        // Stored before the request, so getState repeats this query even if the request fails.
        searchQuery = sQ
        val postId = "deal_search"
        val posts_per_page = "30"
        val current_page = "1"
        val category = ""
        viewModelScope.launch(errorcontext) {
            var mainRepository = H2SRepository()
            var response = mainRepository.getSearchDeals(postId, posts_per_page, current_page, category, searchQuery)
            try {
                if (response.isSuccessful) {
                    var dealResponse = response.body() as DealResponse?
                    userDataSearchPager =
                        Pager(config = PagingConfig(pageSize = posts_per_page.toInt()),
                            pagingSourceFactory = { DataSourceSearchList(H2SSharedPreference(context).cookie.toString() , searchQuery) })
                            .flow
                            .map { pagingData ->
                                pagingData.map { dealItem ->
                                    // Popular items take the date of the last regular item
                                    if (dealItem.isPopular == 1L) {
                                        dealItem.copy(postDate = tempDateHolder)
                                    } else {
                                        tempDateHolder = dealItem.postDate
                                        dealItem
                                    }
                                }
                            }.cachedIn(viewModelScope)

                    // Unlike getDeals, there is no status check, so any successful HTTP response
                    // yields SearchSuccess.
                    bannerLoad.join(); secondaryBannerLoad.join()
                    _uiStates.value =
                        DashBoardUiStates.SearchSuccess(
                            items = dealResponse?.result?.items?.size.toString(),
                            size = dealResponse?.result?.pageDetail?.foundPosts.toString(),
                            userDataSearchPager = userDataSearchPager,
                            listOfBanner = listOfBanner,
                            listOfStores = listOfStores,
                            message = dealResponse?.message.toString(),
                            secondaryBanner = secondaryBanner
                        )
                } else {
                    _uiStates.value = DashBoardUiStates.Error("")
                }
            } catch (e: Exception) {
                _uiStates.value = DashBoardUiStates.Error("")
            }
        }
    }

}
