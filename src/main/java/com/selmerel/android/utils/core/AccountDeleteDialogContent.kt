/*
 * Builds the account-deletion confirmation dialog: AccountDeleteDialog wraps an
 * AccountDeleteDialogContent in SelmeRelDialog, and the content's invoke lays out a centered
 * warning label above a row of two fixed-width buttons. Yes runs the delete callback through
 * AccountDeleteDialogConfirmAction, and No runs the dismiss callback through
 * AccountDeleteDialogDismissAction. The content object and both button wrappers are held with
 * remember, keyed on the callbacks they capture, so recomposition reuses them until a callback
 * changes.
 */
package com.selmerel.android.utils.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the two callbacks and draws the dialog body when invoked; it keeps no state of its own.
 */
internal class AccountDeleteDialogContent(
    private val onClickAccountDelete: () -> Unit,
    private val onDialogDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(vertical = 10.dp, horizontal = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SelmeRelLabel(
                text = "Are you sure  you want to delete your account? You will lose all of your data ! \n",
                fontSize = 16.sp,
                modifier = Modifier.padding(vertical = 0.dp, horizontal = 20.dp),
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier.height(15.dp)
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = remember(onClickAccountDelete) {
                        AccountDeleteDialogConfirmAction(onClickAccountDelete)
                    },
                    modifier = Modifier.width(100.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Red
                    )
                ) {
                    Text(text = "Yes")
                }
                Spacer(modifier = Modifier.width(10.dp))
                OutlinedButton(
                    onClick = remember(onDialogDismiss) {
                        AccountDeleteDialogDismissAction(onDialogDismiss)
                    },
                    modifier = Modifier.width(100.dp),
                    border = BorderStroke(1.dp, MaterialTheme.colors.secondary),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )
                ) {
                    Text(text = "No")
                }
            }
        }
    }
}

/**
 * Confirms deleting the user's account. Yes runs onClickAccountDelete, No and back run onDismiss.
 */
@Composable
fun AccountDeleteDialog(
    onDismiss: () -> Unit,
    onClickAccountDelete: () -> Unit
) {
    SelmeRelDialog(onDismiss = onDismiss) {
        // The content object is remembered with both callbacks as keys and then called at once, so
        // the trailing () draws its layout inside the dialog; onDismiss goes both to
        // SelmeRelDialog and to the No button.
        remember(onClickAccountDelete, onDismiss) {
            AccountDeleteDialogContent(onClickAccountDelete, onDismiss)
        }()
    }
}
