/*
 * Inserts 20 dp of empty vertical space as a lazy-list item, matching ItemSpacerA.
 */
package com.selmerel.android.ui.screens.home.diycraft

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ItemSpacerB: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}
