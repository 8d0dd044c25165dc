/*
 * Builds a CommentScreenViewModel from the given link, post id, recipe flag string and context.
 */
package com.selmerel.android.ui.screens.home.comments

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CommentScreenViewModelFactory(private val xmlLink: String, private val postId: String,private val isRecipe:String, private val context: Context) : ViewModelProvider.Factory {
    /**
     * Every requested class gets a CommentScreenViewModel, and type erasure leaves the cast to T
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CommentScreenViewModel(xmlLink, postId,isRecipe, context) as T
    }
}
