package com.selmerel.android.ui.screens.home.more

// The sign-up button closes the dialog, then opens the Hot Text sign-up page.
internal class HotTextDialogSignUpClick(
    private val onDialogDismiss: () -> Unit,
    private val onClickSignUp: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDialogDismiss()
        onClickSignUp()
    }
}
