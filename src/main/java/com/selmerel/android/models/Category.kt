/*
 * Pairs a display title with a drawable resource id for one category.
 */
package com.selmerel.android.models

data class Category(
    var title: String,
    var image: Int,
)
