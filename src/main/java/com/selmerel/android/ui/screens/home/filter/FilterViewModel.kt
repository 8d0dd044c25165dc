/*
 * Loads a list of category id and title pairs for a filter screen and exposes the progress as
 * Compose state. On construction the view model starts one background fetch, either top-level
 * categories or the subcategories of categoryId. Each fetch appends its results to the shared
 * listOfRecipes and then publishes Success with that list, or publishes Error with an empty
 * message. uiState reads Loading until one of these assignments happens.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.network.model.response.CategoryResponse
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.launch

class FilterViewModel(val categoryId: String) : ViewModel() {
    private val _uiStates = mutableStateOf<FilterUiStates>(FilterUiStates.Loading)
    /**
     * Refers to the same state object as _uiStates, so observers see every value that the fetches
     * assign.
     */
    var uiState: MutableState<FilterUiStates> = _uiStates

    /**
     * Both fetches only ever append to this list and never clear it, so each call adds to whatever
     * earlier calls left.
     */
    var listOfRecipes = mutableListOf<FilterRecipes>()


    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id, and that exception
     * escapes the constructor.
     */
    init {
      // A category id of 0 means the top-level recipe categories are shown
      if(Integer.parseInt(categoryId)!=0) {
          getSubCategories()
      } else {
          getRecipes("recipes_cat")
      }
    }

    /**
     * The option argument is passed straight to the repository; init passes "recipes_cat". The
     * fetch runs in a coroutine, so this call returns before any state changes.
     */
    fun getRecipes(option:String)
    {
        viewModelScope.launch {
            val repository = H2SRepository()
            try {
                val response = repository.getCategories(option)
                if(response.isSuccessful){
                    val responseBody :CategoryResponse ? = response.body()
                    // A null body or a status other than "ok" sets the Error state.
                    if(responseBody?.status.equals("ok")) {
                        responseBody?.result?.forEachIndexed { _, it ->
                            listOfRecipes.add(FilterRecipes(it.categoryID.toString(),it.categoryTitle.toString()))
                        }
                        // Success holds the list object itself, so later appends also change the
                        // list that observers hold.
                        _uiStates.value = FilterUiStates.Success(listOfRecipes)
                    } else {
                        _uiStates.value = FilterUiStates.Error("")
                    }
                }else {
                    _uiStates.value = FilterUiStates.Error("")
                }
            }catch (e: Exception) {
                _uiStates.value = FilterUiStates.Error("")
            }
        }
    }

    fun getSubCategories() {
        viewModelScope.launch {
            val repository = H2SRepository()
            try {
                // Uses the constructor's categoryId rather than a parameter.
                val response = repository.getSubCategories(categoryId)
                // An unsuccessful response or a caught exception sets Error.
                if(response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody?.status.equals("ok")) {
                        responseBody?.result?.forEachIndexed { _, it ->
                            listOfRecipes.add(
                                FilterRecipes(
                                    it.categoryID.toString(),
                                    it.categoryTitle.toString()
                                )

                            )
                        }
                        _uiStates.value = FilterUiStates.Success(listOfRecipes)
                    } else {
                        _uiStates.value = FilterUiStates.Error("")
                    }
                } else {
                    _uiStates.value = FilterUiStates.Error("")
                }
            }catch (_:Exception){
                _uiStates.value = FilterUiStates.Error("")
            }
        }

    }
}
