/*
 * Pairs a store name with a drawable resource id for its image.
 */
package com.selmerel.android.models

data class Store(
    var title: String,
    var image: Int,
)
