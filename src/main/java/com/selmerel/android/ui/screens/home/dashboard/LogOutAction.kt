/*
 * Logout callback: it hides the logout dialog, blanks the stored cookie through
 * H2SSharedPreference, then calls onClickLogOut.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference

/**
 * LogOut Action, Call when user want to logout.
 */
class LogOutAction(
    private val isDialogLogout: MutableState<Boolean>,
    private val context: Activity,
    private val onClickLogOut: () -> Unit
)
 : () -> Unit {

    override fun invoke() {
        isDialogLogout.value = false
        val preference = H2SSharedPreference(context)
        // The cookie is cleared before onClickLogOut runs, so that callback already sees it empty.
        preference.cookie = ""
        onClickLogOut()
    }
}
