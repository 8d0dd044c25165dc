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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows the login prompt; the caller opens and closes the dialog through these two callbacks.
 */
@Composable
fun LoginRequiredDialogContent(
    onClickSignIn:()->Unit,
    onDialogDismiss:()->Unit
){
    Column(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The trailing newline adds an empty text line below the message, before the buttons.
        SelmeRelLabel(
            text = "You must be logged in to use this feature. Do you want to login? \n",
            textAlign = TextAlign.Center,
            fontSizeValue = 16.sp,
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        Spacer(modifier = Modifier.width(15.dp))

        // Two fixed 100dp buttons plus the 10dp gap make a 210dp row, which the Column centres.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Sign In Button
            Button(
                onClick = { onClickSignIn() },
                modifier = Modifier.width(100.dp)
            ) {
                SignInButtonContent()
            }

            Spacer(modifier = Modifier.width(10.dp))

            // Dismiss Button
            OutlinedButton(
                onClick = onDialogDismiss,
                modifier = Modifier.width(100.dp),
                border = BorderStroke(1.dp, MaterialTheme.colors.secondary),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface)
            ) {
                // The surface fill leaves the secondary-colour border as what sets this apart from
                // Sign In.
                DismissButtonContent()
            }
        }

    }

}
