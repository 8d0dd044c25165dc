/*
 * Each invocation builds a new observable Compose string state, initially empty, so callers never
 * share one.
 */
package com.selmerel.android.ui.screens.authenthication.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmailState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
