/*
 * Dismisses the login-required prompt by setting the shared flag, held in a Ref box, to false.
 */
package com.selmerel.android.ui.screens.home.comments

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ClearLoginRequired(
    private val isLoginRequired: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
    override fun invoke(): Unit {
        isLoginRequired.element.value = false
    }
}
