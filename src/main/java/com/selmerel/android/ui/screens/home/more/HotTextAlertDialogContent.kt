/*
 * Renders the Hot Text sign-up dialog body as a composable called like a function: a close icon
 * pinned over a centered column with a logo, a promo image, consent text, a phone field and a Sign
 * Up button. The caller owns contactNumber, so each edit written by HotTextDialogPhoneNumberChange
 * updates the caller's state and recomposes the field with the new value. Click handlers are
 * separate callable classes, remembered against the lambdas they wrap. Sign Up passes no phone
 * number to its callbacks, so the caller reads it from the shared state.
 */
package com.selmerel.android.ui.screens.home.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.H2SHeadingLogo
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField

internal class HotTextAlertDialogContent (
private val onDialogDismiss: () -> Unit,
private val onClickSignUp: () -> Unit,
private val dirty: Int,
private val contactNumber: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // Box stacks its children, so the icon and the full-size column overlap, and the icon is
        // placed by its own align modifier.
        Box(modifier = Modifier.fillMaxSize()) {
            // Close icon in the top-right corner
            val closeAction = remember(onDialogDismiss) { HotTextDialogCloseAction(onDialogDismiss) }
            // Padding comes before clickable in the chain, so the padded margin around the icon is
            // not part of the tap area.
            Image(
                painterResource(R.drawable.ic_close),
                "",
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 15.dp)
                    .clickable(onClick = closeAction)
            )
            // The column fills the box and centers its children vertically, so the content sits in
            // the middle of the dialog.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, end = 20.dp, bottom = 0.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The shared no-op object is passed, so no new handler is made on each
                // recomposition.
                H2SHeadingLogo(HotTextDialogLogoClick)
                Image(
                    painterResource(R.drawable.getalldeal),
                    "",
                    Modifier.padding(top = 20.dp)
                )
                Spacer(Modifier.height(10.dp))
                val fontFamily = FontFamily(Font(R.font.opensans_regular))
                // Small grey centered consent text uses the regular font built just above.
                SelmeRelLabel(
                    "By signing up via text, you agree to receive recurring automated promotional and personalized marketing text messages (e.g. cart reminders) from H2S at the cell number used when signing up. Consent is not a condition of any purchase. Reply HELP for help and STOP to cancel. Msg frequency varies. Msg and data rates may apply. View Terms & Privacy.",
                    10.sp,
                    Color(0xFFAEAEAE),
                    FontWeight.Normal,
                    fontFamily,
                    textAlign = TextAlign.Center
                )
                // Reading the value here subscribes this composable to the state, so every write
                // from the field triggers a recomposition.
                val contactNumberValue = contactNumber.value
                // The number keyboard type only picks the soft keyboard; it does not filter
                // characters, so pasted text may still hold non-digits.
                val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                // Keyed on the state object, so a new handler is made only when the caller passes
                // a different MutableState.
                val onNumberChange = remember(contactNumber) { HotTextDialogPhoneNumberChange(contactNumber) }
                // Text shown comes from the value read above, and edits go back through
                // onNumberChange to the caller's state.
                SelmeRelTextField(
                    contactNumberValue,
                    onNumberChange,
                    Modifier.padding(top = 10.dp),
                    placeholder = { Text(text = "Phone Number") },
                    keyboardOptions = keyboardOptions,
                    shape = RoundedCornerShape(5.dp)
                )
                // Sign Up closes the dialog and goes on to the sign-up page.
                val signUpClick = remember(onDialogDismiss, onClickSignUp) {
                    // Rebuilt only when either callback changes identity.
                    HotTextDialogSignUpClick(onDialogDismiss, onClickSignUp)
                }
                // The background uses the theme's secondary colour, so it follows the active
                // theme.
                Button(
                    onClick = signUpClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary)
                ) {
                    Text(text = "Sign Up")
                }
            }
        }
    }
}
