/*
 * Shows a newsletter sign-up dialog in Compose. It contains a white card with a close icon, a
 * title, name and email fields, a consent checkbox with a partly underlined terms line, and a
 * Subscribe button. The typed name, email and checkbox state live only in remembered local state
 * inside NewsLetter, and none of it is passed out. The caller learns only that the dialog should
 * close, through onDialogDismiss, which the outside tap, back press, close icon and Subscribe all
 * call. The dialog has no visibility flag of its own, so the caller must stop composing NewsLetter
 * in that callback to hide it.
 */
package com.selmerel.android.ui.screens.home.newsletter

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField

/**
 * The opt-in is needed for Chip, which Material marks with ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewsLetter(onDialogDismiss: () -> Unit) {
    // Held with remember, so the text survives recomposition but starts empty again whenever
    // NewsLetter leaves composition and is shown later.
    var textName by remember {
        mutableStateOf("")
    }
    var textEmail by remember {
        mutableStateOf("")
    }
    // This is built afresh on every recomposition because it is not remembered, and reading
    // MaterialTheme inside it works because the builder runs during composition. Each pushStyle is
    // closed by a pop, so the three pieces keep separate styles and only the middle one is
    // underlined.
    val annotatedLinkString: AnnotatedString = buildAnnotatedString {

        pushStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )
        )
        // This text is fifteen characters long, so the link text that follows starts at offset 15.
        append("I agree to the ")
        pop()
        // Tag the link text so a click on it can be recognized
        pushStringAnnotation(
            tag = "term&condition",
            annotation = "terms&conditions"
        )
        pushStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                textDecoration = TextDecoration.Underline
            )
        )

        // Nineteen characters including the trailing space, so the annotation covers offsets 15 up
        // to but not including 34. The trailing space also separates the link from the last
        // sentence.
        append("terms & conditions ")

        // Pop the underline style, then the annotation
        pop()
        pop()
        // Same style as the opening piece, without underline, pushed after both pops so neither
        // the underline nor the annotation extends over it.
        pushStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            )
        )
        append("and want to receive emails from SelmeRel.")
        pop()
    }


    // onDismissRequest fires on back press or a tap outside the card, and it only forwards to the
    // caller.
    Dialog(onDismissRequest = {
        onDialogDismiss.invoke()
    }) {
        // The card has a fixed size of 386 by 382 dp, so the Subscribe row's fillMaxHeight gets
        // only the height the fields above leave over.
        Card(

            modifier = Modifier
                .width(386.dp)
                .height(
                    382.dp
                ),
            shape = RoundedCornerShape(
                10.dp
            ), backgroundColor = Color.White
        ) {
            // Box stacks the close icon in the top-right corner over the full-size Column instead
            // of giving it its own row.
            Box(modifier = Modifier.fillMaxSize()) {
                // Clicking this icon dismisses through the same callback as the outside tap; its
                // contentDescription is empty.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 10.dp, end = 15.dp)
                        .clickable { onDialogDismiss.invoke() }
                )
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 14.dp,
                            top = 0.dp,
                            end = 14.dp,
                            bottom = 0.dp
                        )
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Because the column's top padding is 0, this spacer plus the row's 20 dp top
                    // padding put the title 30 dp below the card's top edge.
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        SelmeRelLabel(
                            "Subscribe to Newsletter",
                            16.sp,
                            color = Color.Black,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            fontFamily = FontFamily(Font(R.font.opensans_semibold))
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    SelmeRelLabel(
                        text = "Name"
                    )
                    // Each keystroke writes back into textName, which recomposes the field with
                    // the new value; without that write the field would not show typing.
                    SelmeRelTextField(
                        value = textName,
                        onValueChange = {
                            textName = it
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    SelmeRelLabel(
                        text = "Email"
                    )
                    SelmeRelTextField(
                        value = textEmail,
                        onValueChange = {
                            textEmail = it
                        }
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // Starts true, so the box is shown ticked when the dialog opens.
                    var isChecked by remember {
                        mutableStateOf(true)
                    }
                    Row(
                        modifier = Modifier.padding(top = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The Card gives the square its 1.5 dp secondary-colored border and 4 dp
                        // rounded corners, and elevation 0 keeps it flat like a checkbox.
                        Card(
                            modifier = Modifier.background(color = Color.White),
                            shape = RoundedCornerShape(4.dp),
                            border = BorderStroke(1.5.dp, MaterialTheme.colors.secondary),
                            elevation = 0.dp
                        ) {

                            // The whole 20 dp square is the tap target. Each tap flips isChecked,
                            // and the check icon below is composed only while it is true.
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .background(Color.White)
                                    .clickable {
                                        isChecked = !isChecked
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                if (isChecked) {
                                    Icon(
                                        imageVector = Icons.Default.Check,
                                        contentDescription = "",
                                        tint = MaterialTheme.colors.secondary
                                    )
                                }
                            }
                        }
                        // ClickableText passes onClick the character offset of the tap within
                        // annotatedLinkString.
                        ClickableText(
                            text = annotatedLinkString,
                            onClick = { offset ->
                                try {
                                    // Looks up the term&condition annotation at that offset. A tap
                                    // at offset 20 falls within 15 to 33 and returns one entry. A
                                    // tap at offset 5 gets an empty list, so get(0) throws and the
                                    // catch prints the stack trace instead of crashing.
                                    annotatedLinkString.getStringAnnotations(
                                        tag = "term&condition", start = offset,
                                        end = offset
                                    ).get(0)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp)
                        )
                    }
                    // fillMaxHeight takes the space left below the checkbox row, and
                    // CenterVertically puts the button in the middle of it.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The button is fixed at 144 by 35 dp, filled with the theme's secondary
                        // color, with white content.
                        Chip(
                            modifier = Modifier
                                .width(144.dp)
                                .height(35.dp),
                            colors = ChipDefaults.chipColors(
                                backgroundColor = MaterialTheme.colors.secondary,
                                contentColor = Color.White
                            ),
                            // There is no newsletter service to send to; Subscribe closes the
                            // dialog like its close icon.
                            onClick = { onDialogDismiss.invoke() },
                            shape = RoundedCornerShape(8.dp),
                            content = {
                                SelmeRelLabel(
                                    "Subscribe",
                                    fontSize = 14.sp,
                                    color = Color.White,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            })
                    }
                }
            }
        }
    }

}

/**
 * Light-mode preview on a Pixel XL frame with system UI shown.
 */
@Preview(
    showBackground = true,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    device = Devices.PIXEL_XL
)
@Composable
fun PreviewOfDevice() {
    // The no-op callback means closing the dialog does nothing in the preview.
    NewsLetter(onDialogDismiss = {})
}
