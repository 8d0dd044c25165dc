package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import com.selmerel.android.utils.core.SelmeRelOpenEmail

class OpenEmailAction(
    private val context: Context,
) : () -> Unit {
    /**
     * Delegates to SelmeRelOpenEmail with the context given at construction.
     */
    override fun invoke() = SelmeRelOpenEmail(context)
}
