package com.selmerel.android.ui.screens.home.more

// The sign-up button has no action attached.
internal object HotTextDialogSignUpClick : () -> Unit {
    /**
     * Empty body: tapping Sign Up leaves the entered number unused.
     */
    override fun invoke() {
    }
}
