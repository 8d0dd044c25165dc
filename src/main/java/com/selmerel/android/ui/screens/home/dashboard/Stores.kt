package com.selmerel.android.ui.screens.home.dashboard

/**
 * A store of the store list: its id, title and image URL.
 */
data class Stores(
    var id: String,
    var title: String,
    var image: String,
)
