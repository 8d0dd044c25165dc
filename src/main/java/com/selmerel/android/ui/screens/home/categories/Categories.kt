/*
 * One category as the home screen uses it, with every field stored as text.
 */
package com.selmerel.android.ui.screens.home.categories

data class Categories(
    var id: String,
    var title: String,
    var images: String
)
