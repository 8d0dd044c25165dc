/*
 * Adds a 20 dp tall blank item that has no set width, giving vertical space between lazy-list
 * rows.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ItemSpacerA: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}
