package com.selmerel.android.ui.screens.home.categories

internal object ComposableSingletonsSpecificCategoryListScreenKt13_1 {
    /**
     * Invoking it does nothing and returns Unit.
     */
    @JvmField
    val lambda_13_1: Function0<Unit> = {}
}
