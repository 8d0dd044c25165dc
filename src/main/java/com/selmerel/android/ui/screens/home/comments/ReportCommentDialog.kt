/*
 * Shows a modal dialog where the user picks one of twelve fixed report reasons from a scrollable
 * radio list, then submits or cancels. ReportCommentDialog holds the reason that is sent to
 * onClickSubmitReport. SimpleRadioButtonComponent holds which button appears checked and passes
 * each new pick up through its callback. The two states stay equal only because every selection
 * goes through that callback. Both start at "Hate", so the list's default index and the dialog's
 * initial string must be changed together.
 */
package com.selmerel.android.ui.screens.home.comments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * The dialog shows only while the caller composes it, and nothing here hides it, so closing
 * depends on the caller reacting to onDialogDismiss.
 */
@Composable
fun ReportCommentDialog(
    onDialogDismiss: () -> Unit,
    onClickSubmitReport: (String) -> Unit
) {
    // Reason passed to onClickSubmitReport when the user submits
    var option by remember { mutableStateOf("Hate") }

    // A back press or a tap outside the card only dismisses and reports no reason.
    Dialog(onDismissRequest = {
        onDialogDismiss()
    }) {

        // The fixed 500dp height leaves room for the title, the buttons and the 350dp radio list
        // below.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color.White
        ) {
            Column(
                modifier = Modifier.padding(vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                SelmeRelLabel(
                    text = "Please select a reason for reporting this comment:\n",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Each tap passes the chosen reason up. For example, tapping "Spam" sets option to
                // "Spam", so Submit then sends "Spam". Without any tap, option keeps "Hate".
                SimpleRadioButtonComponent {
                    option = it

                }
                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    // The reason is reported first and the dismiss callback is called after it.
                    Button(
                        onClick = {
                            onClickSubmitReport(option)
                            onDialogDismiss()
                        },
                        modifier = Modifier.width(100.dp),
                        enabled = true,
                    ) {
                        Text(text = "Submit")
                    }
                    Spacer(modifier = Modifier.width(10.dp))


                    // Cancel only dismisses, and the selection is discarded because option is
                    // remembered only while this dialog stays composed.
                    OutlinedButton(
                        onClick = {
                            onDialogDismiss()
                        },
                        modifier = Modifier.width(100.dp),
                        border = BorderStroke(1.dp, MaterialTheme.colors.secondary),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.White
                        )
                    ) {
                        Text(text = "Cancel")
                    }
                }
            }
        }
    }
}

/**
 * Despite its parameter name, the callback fires on every selection rather than on submit.
 */
@Composable
fun SimpleRadioButtonComponent(onClickSubmitReport: (String) -> Unit) {

    val listOfRadioButtonData = listOf(
        "Harassment",
        "Threatening violence",
        "Hate",
        "Sexualization of minors",
        "Sharing personal information",
        "Non-consensual intimate media",
        "Impersonation",
        "Copyright violation",
        "Trademark violation",
        "Self-harm or suicide",
        "Spam",
        "Misinformation"
    )
    // remember keeps the checked reason across recompositions. The initial value, index 2
    // ("Hate"), must match the dialog's own default, or before any tap the checked button and the
    // submitted reason would differ.
    val (selectedOption, onOptionSelected) = remember {
        mutableStateOf(listOfRadioButtonData[2]) }
        // The fixed height with vertical scrolling keeps all twelve options reachable inside the
        // card.
        Column (
        modifier = Modifier
            .fillMaxWidth()
            .height(350.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Selection is matched by string equality, so each entry must be unique or several buttons
        // would show as checked at once.
        listOfRadioButtonData.forEach { text ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = (text == selectedOption),
                        onClick = {
                            onOptionSelected(text)
                            onClickSubmitReport(text)
                        }
                    )
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val context = LocalContext.current
                // The button repeats the row's onClick, so tapping the button or its label updates
                // the checked state and notifies the caller in the same way.
                RadioButton(selected = (text == selectedOption), onClick = {
                    onOptionSelected(text)
                    onClickSubmitReport(text)
                })
                SelmeRelLabel(
                    text = text,
                    fontSize = 14.sp
                )
            }
        }
    }
}
