/*
 * Shows a logout confirmation as a modal dialog with a question and two buttons. It keeps no state
 * of its own, so the caller decides when the dialog is shown and must hide it when either callback
 * runs. Ok calls onClickSignIn, while Cancel, a back press or a tap outside the dialog all call
 * onDialogDismiss.
 */
package com.selmerel.android.ui.screens.home.logout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.selmerel.android.utils.core.SelmeRelLabel

@Composable
fun LogOutDialog(
    onDialogDismiss: () -> Unit,
    onClickSignIn: () -> Unit,
) {
    // Dialog draws in its own window above the current screen, and its onDismissRequest fires on
    // back presses and outside taps, which go to the same callback as Cancel.
    Dialog(
        onDismissRequest = {
            onDialogDismiss()
        }
    ) {

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color.White
        ) {
            Column(
                modifier = Modifier.padding(vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The trailing newline in the text adds an extra blank line below the question.
                SelmeRelLabel(
                    "Are you sure you want to logout?\n",
                    fontSize = 15.sp
                )
                Spacer(modifier = Modifier.width(15.dp))
                // Arrangement.Start packs the two buttons from the row's start, and the Column
                // centres the whole row.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons are fixed at 100 dp wide, so their size does not depend on
                    // label length.
                    Button(
                        onClick = {
                            onClickSignIn()
                        },
                        modifier = Modifier.width(100.dp)
                    ) {
                        SelmeRelLabel("Ok")
                    }

                    Spacer(modifier = Modifier.width(10.dp))

                    // The background uses the theme's surface colour, and the border and label use
                    // the secondary colour.
                    OutlinedButton(
                        onClick = { onDialogDismiss() },
                        modifier = Modifier.width(100.dp),
                        border = BorderStroke(1.dp, MaterialTheme.colors.secondary),
                        colors = ButtonDefaults.buttonColors(
                            MaterialTheme.colors.surface
                        )
                    ) {
                        SelmeRelLabel(text = "Cancel", color = MaterialTheme.colors.secondary)
                    }
                }
            }
        }

    }
}
