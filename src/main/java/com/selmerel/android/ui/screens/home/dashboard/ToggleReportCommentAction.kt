/*
 * Each call flips isReportComment, so two calls in a row restore the original value.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.MutableState

/**
 * Toggles the report comment state
 *
 */
class ToggleReportCommentAction(
    private val isReportComment: MutableState<Boolean>
)
 : () -> Unit {

    override fun invoke() {
        isReportComment.value = !isReportComment.value
    }
}
