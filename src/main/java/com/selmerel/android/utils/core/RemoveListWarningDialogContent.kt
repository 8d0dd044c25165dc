/*
 * Shows a confirmation dialog with a title label above a Delete button and an outlined Cancel
 * button. RemoveListWarningDialog passes its callbacks through RemoveListWarningRemoveAction and
 * RemoveListWarningDismissAction, hands them with the warning text to
 * RemoveListWarningDialogContent, and calls that object inside SelmeRelDialog. The content object
 * is itself a composable function value, so it is called like a lambda.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.remember

/**
 * Implements a composable function type, so a caller can invoke an instance as content; the title
 * and both callbacks are fixed when it is built.
 */
internal class RemoveListWarningDialogContent(
  private val title: String,
  private val onClickRemove: () -> Unit,
  private val onDialogDismiss: () -> Unit
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    Column(
      modifier = Modifier.padding(vertical = 10.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      SelmeRelLabel(text = title, fontSize = 15.sp)
      Spacer(
        modifier = Modifier
          .width(15.dp)
      )
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ) {
        // Neither button closes the dialog itself; each only calls its own callback.
        Button(
          onClick = { onClickRemove() },
          modifier = Modifier.width(100.dp)
        ) { Text(text = "Delete") }
        Spacer(
          modifier = Modifier
            .width(10.dp)
        )
        OutlinedButton(
          onClick = { onDialogDismiss() },
          modifier = Modifier.width(100.dp),
          border = BorderStroke(
            1.dp,
            MaterialTheme.colors.secondary
          ),
          colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface)
        ) { Text(text = "Cancel") }
      }
    }
  }
}

/**
 * Confirms removing a post from a list: warningText above Delete and Cancel buttons.
 */
@Composable
fun RemoveListWarningDialog(
    warningText: String,
    onDismissDialog: () -> Unit,
    onConfirmDialog: () -> Unit
) {
    SelmeRelDialog(onDismiss = onDismissDialog) {
        // Keyed on all three parameters, so a new text or callback builds a new content object,
        // otherwise the same instance is reused; the trailing () invokes it to emit the content.
        remember(warningText, onConfirmDialog, onDismissDialog) {
            RemoveListWarningDialogContent(
                warningText,
                RemoveListWarningRemoveAction(onConfirmDialog),
                RemoveListWarningDismissAction(onDismissDialog)
            )
        }()
    }
}
