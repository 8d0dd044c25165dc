/*
 * Each call inverts the checkbox state and then copies it into the acceptance state, so both end
 * up holding the same value.
 */
package com.selmerel.android.ui.screens.authenthication.signup

import androidx.compose.runtime.MutableState

class TermConditionToggle(private val isCheck: MutableState<Boolean>, private val isTermConditionAccepted : MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() {
        isCheck.value = !isCheck.value
        isTermConditionAccepted.value = isCheck.value
    }
}
