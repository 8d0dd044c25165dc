/*
 * Fixed set of bottom navigation destinations, each pairing a route taken from Screen with a
 * drawable icon and a text label.
 */
package com.selmerel.android.utils.bottomnav

import androidx.annotation.DrawableRes
import com.selmerel.android.R
import com.selmerel.android.utils.core.Screen

sealed class BottomNavItems (
    val route: String,
    @DrawableRes val icon: Int, val title: String){
    object Categories : BottomNavItems(Screen.Categories.route, R.drawable.ic_bottom_categories, title = "Categories")
    object Stores : BottomNavItems(Screen.Stores.route, R.drawable.ic_bottom_stores, title = "Stores")


    /**
     * The title is empty, so a bar that shows title text shows none for this item.
     */
    object DashBoard : BottomNavItems(Screen.DashBoard.route, R.drawable.password, title = "")


    object HipList : BottomNavItems(Screen.MyHipList.route, R.drawable.ic_bottom_hiplist, title = "My List")
    object More : BottomNavItems(Screen.More.route, R.drawable.ic_bottom_more, title = "More")


}
