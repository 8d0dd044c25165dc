/*
 * Builds a prompt that lets the user open a link either in the app or in the browser.
 * OpenUrlDialog wraps the content in SelmeRelDialog and passes it two callbacks, each of which
 * calls onDialogDismiss and then the matching confirmation. OpenUrlDialogContent lays out a
 * centred label above a row of two fixed-width buttons, and their clicks go through those
 * callbacks.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no state of its own: it only renders and forwards clicks, so the caller decides what
 * dismissing and opening do.
 */
@Composable
internal fun OpenUrlDialogContent(
    onClickOpenUrlInApp: () -> Unit,
    onClickOpenUrlInBrowser: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SelmeRelLabel(
            text = "Open URL in \n",
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 20.dp)
        )
        Spacer(modifier = Modifier.width(15.dp))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The click handler object is kept by remember and rebuilt only when a different
            // onClickOpenUrlInApp instance is passed in.
            Button(
                onClick = remember(onClickOpenUrlInApp) { OpenUrlInAppClick(onClickOpenUrlInApp) },
                modifier = Modifier.width(100.dp),
            ) {
                Text("App")
            }

            Spacer(modifier = Modifier.width(10.dp))

            // Styled as the second option, with an outline in the theme's secondary colour and a
            // surface background, and the same 100 dp width as the App button.
            OutlinedButton(
                onClick = remember(onClickOpenUrlInBrowser) { OpenUrlInBrowserClick(onClickOpenUrlInBrowser) },
                modifier = Modifier.width(100.dp),
                border = BorderStroke(1.dp, color = MaterialTheme.colors.secondary),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface)
            ) {
                Text("Browser")
            }
        }
    }
}

/**
 * Asks whether a link opens in the app or in the browser. Either choice closes the prompt first.
 */
@Composable
fun OpenUrlDialog(
    onDialogDismiss: () -> Unit,
    onConfirmation: () -> Unit,
    onConfirmationExternal: () -> Unit
) {
    SelmeRelDialog(onDismiss = onDialogDismiss) {
        // Both branches call onDialogDismiss before the chosen action, so dismissal is always
        // requested before the link is opened.
        OpenUrlDialogContent(
            onClickOpenUrlInApp = {
                onDialogDismiss()
                onConfirmation()
            },
            onClickOpenUrlInBrowser = {
                onDialogDismiss()
                onConfirmationExternal()
            }
        )
    }
}
