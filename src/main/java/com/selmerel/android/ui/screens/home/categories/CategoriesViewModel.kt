/*
 * Loads the category list once, when the ViewModel is created, and publishes it through uiState,
 * which starts as Loading. Response items are converted into Categories and appended to
 * listOfCategories, which is then wrapped in Success. An unsuccessful HTTP reply or an exception
 * becomes Error with an empty message.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.network.model.response.CategoryResponse
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.launch

class CategoriesViewModel : ViewModel() {
    private var _uiStates = mutableStateOf<CategoriesUiStates>(CategoriesUiStates.Loading)
    var uiState: MutableState<CategoriesUiStates> = _uiStates
    /**
     * This same list instance is passed into Success, so later changes to it show through the
     * published state.
     */
    var listOfCategories: MutableList<Categories> = mutableListOf()

    init {
        getCategories("category_list")
    }

    private fun getCategories(option: String) {
        viewModelScope.launch {
            val repository = H2SRepository()
            try {
                val categoryResponse = repository.getCategories(option)
                if (categoryResponse.isSuccessful) {
                    // If the status is not "ok", the state becomes Error.
                    val response: CategoryResponse? = categoryResponse.body() as CategoryResponse?
                    if (response?.status == "ok") {
                        // A null result adds nothing, so the state is still Success with an empty
                        // list; a null field becomes the text "null".
                        response.result?.forEach { category ->
                            listOfCategories.add(
                                Categories(
                                    id = category.categoryID.toString(),
                                    title = category.categoryTitle.toString(),
                                    images = category.categoryImage.toString()
                                )
                            )
                        }

                        _uiStates.value = CategoriesUiStates.Success(listOfCategories)
                    } else {
                        _uiStates.value = CategoriesUiStates.Error("")
                    }
                } else {
                    _uiStates.value = CategoriesUiStates.Error("")
                }
            } catch (ex: Exception) {
                _uiStates.value = CategoriesUiStates.Error("")
            }
        }
    }
}
