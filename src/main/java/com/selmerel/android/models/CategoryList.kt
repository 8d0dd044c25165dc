/*
 * Defines the fixed category entries, each a title with a drawable resource id. The list itself is
 * read-only, but because it is a top-level var, any code in the module can replace the whole list
 * at runtime.
 */
package com.selmerel.android.models

import com.selmerel.android.R

var categoryList: List<Category> = listOf(
    Category("Budgeting", R.drawable.ic_budgeting),
    Category("Coupons", R.drawable.ic_coupon),
    Category("Freebies", R.drawable.ic_freebies),
    Category("Gift Ideas", R.drawable.ic_giftideas),
    Category("Deal", R.drawable.ic_deals),
    Category("Food News", R.drawable.ic_foodnews),
    Category("Giving", R.drawable.ic_giving),
    Category("Holidays", R.drawable.ic_holidays)
)
