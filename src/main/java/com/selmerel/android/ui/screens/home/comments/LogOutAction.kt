/*
 * Logs the user out by blanking the stored cookie in shared preferences, then runs the supplied
 * callback.
 */
package com.selmerel.android.ui.screens.home.comments

import android.content.Context
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlin.jvm.internal.Ref

class LogOutAction(
    private val context: Ref.ObjectRef<Context>,
    private val onClickLogOut: Function0<Unit>
) : Function0<Unit> {
    override fun invoke(): Unit {
        H2SSharedPreference(context.element).cookie = ""
        onClickLogOut.invoke()
    }
}
