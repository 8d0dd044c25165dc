/*
 * Defines the fixed list of fifteen stores, each a name with a drawable resource id. The list is
 * read-only, but the top-level var can be reassigned from anywhere in the module. Anything that
 * iterates the list sees the entries in their declared order.
 */
package com.selmerel.android.models

import com.selmerel.android.R

var storeList: List<Store> = listOf(
    Store("Amazon", R.drawable.ic_6602),
    Store("ALDI", R.drawable.ic_291386245),
    Store("Walmart", R.drawable.ic_15387),
    Store("IKEA", R.drawable.ic_291661013),
    Store("Best Buy", R.drawable.ic_99200),
    Store("CVS", R.drawable.ic_4294),
    Store("Olay", R.drawable.ic_292002771),
    Store("Macy's", R.drawable.ic_212149),
    Store("Target", R.drawable.ic_56194),
    Store("Lowe's", R.drawable.ic_lowes),
    Store("JCPenney", R.drawable.ic_129835),
    Store("Costco", R.drawable.ic_291386168),
    Store("Sam's Club", R.drawable.ic_291386169),
    Store("Rite Aid", R.drawable.ic_639763),
    Store("Wayfair", R.drawable.ic_291547994)
)
