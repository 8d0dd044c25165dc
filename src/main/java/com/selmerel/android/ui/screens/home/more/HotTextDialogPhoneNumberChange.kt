/*
 * Writes each new text from the phone field into the caller's shared state without filtering.
 */
package com.selmerel.android.ui.screens.home.more

import androidx.compose.runtime.MutableState

internal class HotTextDialogPhoneNumberChange (
private val contactNumber: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        contactNumber.value = it
    }
}
