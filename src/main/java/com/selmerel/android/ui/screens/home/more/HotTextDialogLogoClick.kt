package com.selmerel.android.ui.screens.home.more

// Tapping the heading logo inside the dialog does nothing.
internal object HotTextDialogLogoClick : () -> Unit {
    /**
     * A single object instance keeps the logo's click argument stable.
     */
    override fun invoke() {
    }
}
