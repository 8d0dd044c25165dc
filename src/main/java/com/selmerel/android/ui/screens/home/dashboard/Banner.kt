/*
 * Holds a banner's title, image and url as mutable strings.
 */
package com.selmerel.android.ui.screens.home.dashboard

data class Banner(
    var title: String,
    var image: String,
    var url: String,
)
