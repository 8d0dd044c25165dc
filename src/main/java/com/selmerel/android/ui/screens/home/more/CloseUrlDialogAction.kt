/*
 * Closes the URL dialog by setting the boolean state held in the shared ObjectRef to false.
 */
package com.selmerel.android.ui.screens.home.more

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class CloseUrlDialogAction (
private val isDialogOpenUrlInApp: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        isDialogOpenUrlInApp.element.value = false
    }
}
