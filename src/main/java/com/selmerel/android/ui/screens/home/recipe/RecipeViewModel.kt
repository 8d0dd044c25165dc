/*
 * Loads recipe deals for a Compose screen and publishes the outcome through a single MutableState
 * of RecipeUiStates. Construction calls getRestaurant, which fetches a first page of 30 through
 * H2SRepository to learn the post count. It then builds a cached Pager of MoreRecipeDataSource for
 * the list and sets Success. getSearchRestaurant follows the same path with a keyword, producing
 * SearchSuccess with a MoreRecipeSearchDataSource pager. Both launch in errorContext, so a failure
 * in the first request reaches exceptionHandler, while failures after it are mapped inside try;
 * each paging source reads the cookie from H2SSharedPreference when created.
 */
package com.selmerel.android.ui.screens.home.recipe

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
import com.selmerel.android.network.pagingsource.MoreRecipeDataSource
import com.selmerel.android.network.pagingsource.MoreRecipeSearchDataSource
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class RecipeViewModel (private val context:Context):ViewModel(){

    /**
     * Starts as Loading; after that it changes only through the two loaders or the exception
     * handler.
     */
    private val _uiStates: MutableState<RecipeUiStates> = mutableStateOf(RecipeUiStates.Loading)

    var uiState: MutableState<RecipeUiStates> = _uiStates
    var isSearch= mutableStateOf(false)
    var searchQuery=""
    lateinit var restaurantDeals: Flow<PagingData<DealItem>>
    lateinit var restaurantSearchPager: Flow<PagingData<DealItem>>
    /**
     * Receives failures that escape the try blocks, such as a throwing repository call, and shows
     * the throwable's message; a null message becomes the text "null".
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        _uiStates.value = RecipeUiStates.Error(throwable.message.toString())
    }

    /**
     * Passing this job to launch makes it the parent in place of viewModelScope's job. It is a
     * child of that job, so clearing the ViewModel cancels those coroutines, and as a
     * SupervisorJob one failure does not cancel the others.
     */
    private val job = SupervisorJob(viewModelScope.coroutineContext[Job])
    /**
     * Because the job is a SupervisorJob, each coroutine launched with this context handles its
     * own failure, so exceptionHandler receives it rather than it spreading to sibling coroutines.
     */
    val errorContext = Dispatchers.Main + job + exceptionHandler

    init {

        getRestaurant()

    }

    /**
     * Pager over FilterDetailDataSource with 30 items per page; cachedIn keeps loaded pages in
     * viewModelScope so new collectors reuse them until the ViewModel is cleared.
     */
    val restaurantDealsPager = Pager(
        config = PagingConfig(pageSize = "30".toInt()),
        pagingSourceFactory = {
            FilterDetailDataSource(
                cookie = H2SSharedPreference(context).cookie.toString(),
                recipes_catid = "291386361"
            )
        }
    ).flow.cachedIn(viewModelScope)

    fun getRestaurant() {
        viewModelScope.launch(errorContext){

            // Runs before the try, so an exception here skips the catch below and goes to
            // exceptionHandler.
            val response = H2SRepository().getRecipeFilterDetailTwo(
                H2SSharedPreference(context).cookie.toString(),
                option = "get_posts",
                posts_per_page = "30",
                current_page = "1",
                deal_type = "recipes",

            )

            try {
                if (response.isSuccessful) {
                    val model = response.body()
                    // Only the first page is requested directly; the pager loads its pages through
                    // MoreRecipeDataSource and calls this factory again on every refresh.
                    val pagingSourceFactory = {
                        MoreRecipeDataSource(
                            cookie = H2SSharedPreference(context).cookie.toString(),
                            recipes_catid = "291386361"
                        )
                    }

                    restaurantDeals = Pager(
                        // Configure how data is loaded by passing additional properties to
                        // PagingConfig, such as prefetchDistance.
                        PagingConfig(pageSize = "30".toInt()),
                        pagingSourceFactory = pagingSourceFactory
                    ).flow.cachedIn(viewModelScope)
                    // The count comes from the body's pageDetail; if the body or any link in that
                    // chain is null, the text is "null".
                    _uiStates.value= RecipeUiStates.Success(model?.result?.pageDetail?.foundPosts.toString(), restaurantDeals)
                } else {
                    // The HTTP status code becomes the error text, so a 404 response gives
                    // Error("404").
                    _uiStates.value = RecipeUiStates.Error(response.code().toString())
                }
            } catch (e: Exception) {
                _uiStates.value = RecipeUiStates.Error(e.message.toString())
            }

        }
    }

    fun getSearchRestaurant(sQ: String){
        // Kept in a field because the factory below reads searchQuery each time it builds a
        // source, so a refresh of an older pager uses the latest query.
        searchQuery=sQ
        viewModelScope.launch(errorContext){

            val response = H2SRepository().getSearchRecipeFilterDetailTwo(
                cookie = H2SSharedPreference(context).cookie.toString(),
                option = "deal_search",
                posts_per_page = "30",
                current_page = "1",
                deal_type = "recipes",
                keyword = searchQuery
            )

            try {
                if (response.isSuccessful) {
                    val model = response.body()

                    val pagingSourceFactory = {
                        MoreRecipeSearchDataSource(
                            cookie = H2SSharedPreference(context).cookie.toString(),
                            recipes_catid = "291386361",
                            searchQuery = searchQuery
                        )
                    }

                    restaurantSearchPager = Pager(
                        // Configure how data is loaded by passing additional properties to
                        // PagingConfig, such as prefetchDistance.
                        PagingConfig(pageSize = "30".toInt()),
                        pagingSourceFactory = pagingSourceFactory
                    ).flow.cachedIn(viewModelScope)

                    _uiStates.value= RecipeUiStates.SearchSuccess(model?.result?.pageDetail?.foundPosts.toString(), restaurantSearchPager, model?.message.toString())

                } else {
                    // An unsuccessful response and a caught exception both report "-2", so the
                    // screen cannot tell them apart.
                    _uiStates.value = RecipeUiStates.Error("-2")
                }
            } catch (e: Exception) {
                _uiStates.value = RecipeUiStates.Error("-2")
            }

        }

    }

}
