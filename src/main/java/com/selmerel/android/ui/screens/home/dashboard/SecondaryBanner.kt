/*
 * Mutable text, color, emoji and URL strings for a secondary banner.
 */
package com.selmerel.android.ui.screens.home.dashboard

data class SecondaryBanner(
    var banner_text: String,
    var banner_color: String,
    var banner_emoji: String,
    var banner_url: String
)
