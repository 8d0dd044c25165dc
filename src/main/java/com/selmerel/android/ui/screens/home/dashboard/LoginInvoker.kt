package com.selmerel.android.ui.screens.home.dashboard

/*
  Login click action that forwards to the given callback.
*/
internal class LoginInvoker(

    private val onClickLogin: () -> Unit
) : () -> Unit {

    override fun invoke() {

        // Calls the callback once per click and adds nothing else.
        onClickLogin.invoke()
    }
}
