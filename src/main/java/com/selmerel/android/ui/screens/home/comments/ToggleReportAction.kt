/*
 * Flips report mode on or off through the shared Ref without changing which comment is targeted.
 */
package com.selmerel.android.ui.screens.home.comments

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class ToggleReportAction(
    private val isReportComment: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
    override fun invoke(): Unit {
        isReportComment.element.value = !isReportComment.element.value
    }

}
