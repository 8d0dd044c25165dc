/*
 * Function object forwarding each invoke call to the stored sign-in callback.
 */
package com.selmerel.android.utils.core

internal class LoginRequiredDialogSignInAction(
    private val onClickSignIn: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onClickSignIn()
    }
}
