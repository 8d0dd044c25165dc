/*
 * Draws a forgot-password screen that takes an email, sends a reset request through the view
 * model, and reacts to the view model's ui state. When the button's validation passes, the
 * composable sets that state to Loading itself and calls the view model. A LaunchedEffect keyed on
 * the state value then shows or hides a loading dialog, toasts the result, and on Success calls
 * onClickSignIn to leave the screen. Tapping the background hides the keyboard and clears focus,
 * and the "Sign In" link also calls onClickSignIn.
 */
package com.selmerel.android.ui.screens.authenthication.forgetpassword

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.ui.theme.H2STheme
import com.selmerel.android.utils.core.HeadingText
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ForgetPassword(viewModel: ForgetPasswordViewModel, onClickSignIn: () -> Unit) {
    // Shared between the text field and the background tap handler, so that a tap outside the
    // field can release its focus.
    val emailFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Remembered without a key, so the screen keeps the first view model's state object even if a
    // different viewModel is passed on a later recomposition; the screen both reads and writes its
    // value.
    val uiState = remember { viewModel.uiState }

    // A separate flag, so the dialog appears only once Loading arrives and is cleared only by
    // Success or Error.
    val loading = remember { mutableStateOf(false) }


    if (loading.value)
        LoadingDialog()


    // The effect restarts each time uiState.value changes by equality. For example, Loading,
    // Error("x"), Loading, Error("x") runs four times because each value differs from the one
    // before it. A repeated identical value with no Loading in between would not re-run it.
    LaunchedEffect(key1 = uiState.value, block = {
        when (uiState.value) {
            is ForgetPasswordUiStates.Success -> {
                loading.value = false
                Toast.makeText(
                    context,
                    (uiState.value as ForgetPasswordUiStates.Success).status,
                    Toast.LENGTH_SHORT
                ).show()
                // Runs after the toast is queued, so the message stays on screen while navigation
                // happens.
                onClickSignIn()

            }
            is ForgetPasswordUiStates.Error -> {
                loading.value = false
                Toast.makeText(
                    context,
                    (uiState.value as ForgetPasswordUiStates.Error).message,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Matched without `is`, so Loading is compared as a single object rather than by type.
            ForgetPasswordUiStates.Loading -> {
                loading.value = true
            }
            else -> {}
        }
    })

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .noRippleClickable {
                // All three steps are used together: hide the keyboard, release the requester,
                // then clear focus so the field also drops its cursor.
                keyboardController?.hide()
                emailFocusRequester.freeFocus()
                focusManager.clearFocus()
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 50.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(R.drawable.selmerel_logo),
                modifier = Modifier.width(200.dp),
                contentDescription = "SelmeRel Login"
            )
        }
        HeadingText(stringResource(R.string.forgotpassword))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 20.dp)
        ) {
            SelmeRelLabel(stringResource(R.string.email))
            Spacer(Modifier.height(5.dp))
            // Held only in this composition, so the text survives recomposition but is lost when
            // the screen leaves composition.
            val email = remember { mutableStateOf("") }
            SelmeRelTextField(
                value = email.value,
                onValueChange = {
                    email.value = it
                },
                focusRequester = emailFocusRequester,
            )
            // Both the button and the link align to BottomCenter here. The button's 40dp bottom
            // padding lifts it above the link so they do not overlap.
            Box(modifier = Modifier.fillMaxSize()) {
                Button(
                    onClick = {
                        if (viewModel.validateFields(email.value, context)) {
                            // Set before the request starts, so the dialog shows at once. Nothing
                            // changes when validateFields returns false.
                            uiState.value = ForgetPasswordUiStates.Loading
                            viewModel.forgotPasswordUser("forgot_password", email.value)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 40.dp)
                        .align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
                ) {
                    Text(
                        text = stringResource(R.string.reset_password),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.opensans_semibold))
                    )
                }
                // Only "Sign In" carries the "Signin" annotation, because it sits between
                // pushStringAnnotation and pop.
                val annotatedString = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.colors.secondary,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.opensans_semibold))
                        )
                    ) {
                        append("Back to ")
                    }
                    pushStringAnnotation("Signin", "Signin")
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.colors.secondary, fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append("Sign In")
                    }
                    pop()
                }
                ClickableText(
                    text = annotatedString,
                    onClick = { offset ->
                        try {
                            // Looks up the annotations covering the tapped character. "Back to "
                            // covers offsets 0–7, so a tap at offset 3 gets an empty list and
                            // get(0) throws, which the catch below absorbs without navigating. A
                            // tap at offset 10 falls inside "Sign In" (offsets 8–14) and calls
                            // onClickSignIn.
                            val range =
                                annotatedString.getStringAnnotations("Signin", offset, offset).get(0)
                            onClickSignIn()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }
    }
}

/**
 * Renders only the theme wrapper, because no screen content is placed inside it.
 */
@Preview
@Composable
fun ForgetPassword_Preview() {
    H2STheme {
    }
}
