/*
 * Renders ItemMyCookBook with mostly empty strings, "5", "Popular", the colour "#FF0000" and
 * callbacks that do nothing, as sample data.
 */
package com.selmerel.android.ui.screens.home.cookbook

import androidx.compose.runtime.Composable

@Composable
internal fun CookBookItemPreview() {
  ItemMyCookBook(
    "",
    "",
    "",
    "",
    "",
    "5",
    "",
    { _, _, _ -> },
    { _, _ -> },
    {},
    "Popular",
    "#FF0000",
  )
}
