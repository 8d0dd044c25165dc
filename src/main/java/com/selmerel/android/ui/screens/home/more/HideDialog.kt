/*
 * Closes a dialog by writing false into the shared MutableState that the Ref holder wraps.
 */
package com.selmerel.android.ui.screens.home.more

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class HideDialog(private val showDialog: Ref.ObjectRef<MutableState<Boolean>>) : Function0<Unit> {
    override fun invoke() {
        showDialog.element.value = false
    }
}
