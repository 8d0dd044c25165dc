/*
 * Renders a Compose sign-up form and passes its input to a SignUpViewModel for validation and
 * registration. The display name, email, password, confirm-password, visibility and checkbox
 * values are remembered locally and read when the Register button is pressed. The button calls
 * validateFields and, only if that returns true, registerUser with trimmed values. A
 * LaunchedEffect keyed on the view model's uiState turns the loading dialog on or off and shows
 * toasts, and on Success it calls onClickSignIn. The annotated texts at the bottom use tag lookups
 * at the click offset to call the terms or sign-in callbacks.
 */
package com.selmerel.android.ui.screens.authenthication.signup

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.HeadingText
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable

/**
 * Navigation is left to the caller through three callbacks: onClickTermsAndCondition from the
 * terms link, onClickHome from the logo, and onClickSignIn from both the Login link and a Success
 * state.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignUpScreen(
    onClickTermsAndCondition: () -> Unit,
    onClickSignIn: () -> Unit,
    onClickHome: () -> Unit,
    viewModel: SignUpViewModel
) {
    // A single FocusRequester is passed to all four text fields, and the background tap releases
    // it through freeFocus.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // These values are held only by remember in this composition, and the Register button reads
    // them at click time.
    val username = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val passwordVisibility = remember { mutableStateOf(false) }
    val confirmPasswordVisibility = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    // This starts true like the checkbox's isCheck, and termsCheckToggle flips both together, so
    // the two stay equal.
    val isTermConditionAccepted = remember { mutableStateOf(true) }
    // The state holder is taken from the view model once; its value is read by the LaunchedEffect
    // key and the when below.
    val uiState = remember { viewModel.uiState }

    // The plain prefix is 41 characters, so the "terms" annotation covers offsets 41 to 59; for
    // example, a click at offset 45 matches it and a click at offset 10 does not.
    val termsText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_regular))
            )
        ) {
            append("By submitting this form, you agree to the")
        }
        // pushStringAnnotation opens the tagged range and pop closes it, so only the underlined
        // span carries the "terms" tag.
        pushStringAnnotation(tag = "terms", annotation = "terms")
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_regular)),
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(" Term & Conditions.")
        }
        pop()
    }
    // The prefix is 25 characters, so the "SignIn" annotation covers offsets 25 to 30 and spans
    // only the underlined "Login.".
    val signInText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )
        ) {
            append("Already have an account? ")
        }
        pushStringAnnotation(tag = "SignIn", annotation = "SignIn")
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                textDecoration = TextDecoration.Underline
            )
        ) {
            append("Login.")
        }
        pop()
    }
    // This is recomputed on every recomposition, so changing passwordVisibility switches between
    // plain and masked text.
    val visualTransformation =
        if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation()
    // Both password fields share this one KeyboardOptions instance.
    val keyboardOption = KeyboardOptions(keyboardType = KeyboardType.Password)
    val passwordVisibilityIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_visible),
            contentDescription = "",
            tint = Color.Black,
            modifier = Modifier.padding(end = 4.dp)
        )
    }

    // Each tap of the password field's trailing icon inverts the flag, and the changed state
    // recomposes the field with the other transformation.
    val passwordVisibilityToggle: () -> Unit = {
        passwordVisibility.value = !passwordVisibility.value
    }

    val confirmPasswordVisibilityIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_visible),
            contentDescription = "",
            tint = Color.Black,
            modifier = Modifier.padding(end = 4.dp)
        )
    }
    // This works like the password pair above but has its own flag, so each field can be revealed
    // separately.
    val confirmPasswordVisualTransformation =
        if (confirmPasswordVisibility.value) VisualTransformation.None else PasswordVisualTransformation()
    val confirmPasswordVisibilityToggle: () -> Unit = {
        confirmPasswordVisibility.value = !confirmPasswordVisibility.value
    }
    // Both states are inverted rather than set, so they stay in step only because both start true
    // and are changed only here.
    val termsCheckToggle: (isCheck: MutableState<Boolean>, isTermConditionAccepted: MutableState<Boolean>) -> Unit =
        { isCheck, isTermConditionAcceptance ->
            isCheck.value = !isCheck.value
            isTermConditionAcceptance.value = !isTermConditionAcceptance.value
        }

    // If the tap lies outside the annotated range, the lookup returns an empty list and [0]
    // throws; the catch prints the stack trace, so such taps do nothing else.
    val termsAndConditionOnClick: (offset: Int) -> Unit = { offset ->
        // Only react when the click lands on the "terms" annotated part
        try {
            termsText.getStringAnnotations(
                tag = "terms", start = offset,
                end = offset
            )[0].let {
                onClickTermsAndCondition()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // As with the terms link, a tap outside offsets 25 to 30 makes [0] throw on an empty list, and
    // the exception is caught and printed.
    val signInOnClick: (offset: Int) -> Unit = { offset ->
        // Only react when the click lands on the "SignIn" annotated part
        try {
            signInText.getStringAnnotations(
                tag = "SignIn", start = offset,
                end = offset
            )[0].let {
                onClickSignIn()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // This is the label of the Register button, passed as the Button's content lambda.
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.register), color = Color.White)
    }

    // The modifier order puts the background tap handler before verticalScroll, and that handler
    // dismisses the keyboard when the user taps outside a field.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .noRippleClickable {
                // The keyboard is hidden first, then the shared requester releases focus, and
                // clearFocus removes focus from whichever field held it.
                keyboardController?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            }
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The dialog is shown while isLoading is true; the Register button sets it and the Error
        // or Success branch below clears it.
        if (isLoading.value) {
            LoadingDialog()
        }
        // The effect restarts only when uiState.value changes, so the same state set twice in a
        // row does not show a second toast.
        LaunchedEffect(uiState.value) {
            when (uiState.value) {
                is UiStates.Error -> {
                    // Loading is cleared before the toast so the dialog closes together with the
                    // error message.
                    isLoading.value = false
                    Toast.makeText(
                        context,
                        (uiState.value as UiStates.Error).message,
                        Toast.LENGTH_SHORT,
                    ).show()
                }

                // Idle leaves isLoading as it is.
                UiStates.Idle -> {}

                // Loading sets the dialog flag even if the button has already set it.
                UiStates.Loading -> {
                    isLoading.value = true
                }

                is UiStates.Success -> {
                    // On Success the dialog is closed, the view model's status text is shown, and
                    // control then goes to the sign-in callback.
                    isLoading.value = false
                    Toast.makeText(
                        context,
                        (uiState.value as UiStates.Success).status,
                        Toast.LENGTH_SHORT,
                    ).show()
                    // After registration succeeds, the same callback as the Login link is called.
                    onClickSignIn()
                }

                else -> {}
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The logo is the route back home, through onClickHome on a tap without a ripple.
            Image(
                painter = painterResource(id = R.drawable.selmerel_logo),
                contentDescription = "SelmeRel Login",
                modifier = Modifier
                    .width(150.dp)
                    .noRippleClickable(onClickHome)
            )
        }
        HeadingText("Sign Up")
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            SelmeRelLabel("Display Name")
            Spacer(modifier = Modifier.height(5.dp))
            // Each field writes every keystroke to its remembered state, and the value is trimmed
            // only when Register is pressed.
            SelmeRelTextField(
                value = username.value,
                onValueChange = {
                    username.value = it
                },
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier.height(10.dp))

            SelmeRelLabel(stringResource(id = R.string.email))
            Spacer(modifier = Modifier.height(5.dp))
            SelmeRelTextField(
                value = email.value,
                onValueChange = {
                    email.value = it
                },
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier.height(10.dp))
            SelmeRelLabel(stringResource(id = R.string.password))
            Spacer(modifier = Modifier.height(5.dp))
            // The trailing IconButton toggles passwordVisibility, which changes
            // visualTransformation on the next recomposition.
            SelmeRelTextField(
                value = password.value,
                onValueChange = {
                    password.value = it
                },
                trailingIcon = {
                    IconButton(
                        onClick = passwordVisibilityToggle,
                        content = passwordVisibilityIcon
                    )
                },
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOption,
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier.height(10.dp))
            SelmeRelLabel(stringResource(id = R.string.confirmpassword))
            Spacer(modifier = Modifier.height(5.dp))
            // This field has its own visibility flag, but it uses the same keyboard options as the
            // password field.
            SelmeRelTextField(
                value = confirmPassword.value,
                onValueChange = {
                    confirmPassword.value = it
                },
                trailingIcon = {
                    IconButton(
                        onClick = confirmPasswordVisibilityToggle,
                        content = confirmPasswordVisibilityIcon
                    )
                },
                visualTransformation = confirmPasswordVisualTransformation,
                keyboardOptions = keyboardOption,
                focusRequester = focusRequester
            )
            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isCheck is remembered inside this Row and controls only whether the tick icon is
                // drawn; the submit logic reads isTermConditionAccepted.
                val isCheck = remember { mutableStateOf(true) }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Card(
                        modifier = Modifier.background(Color.White),
                        shape = RoundedCornerShape(4.dp),
                        border = BorderStroke(1.5.dp, color = Color(0xFF335067)),
                        elevation = 0.dp
                    ) {
                        // The 20 dp box inside the bordered Card is the whole tap target of the
                        // checkbox, and each tap flips both flags.
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .background(Color.White)
                                .clickable(onClick = {
                                    termsCheckToggle(
                                        isCheck,
                                        isTermConditionAccepted
                                    )
                                }),
                            contentAlignment = Alignment.Center
                        ) {
                            //Center horizontally and vertically
                            if (isCheck.value) {
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = "",
                                    tint = Color(0xFF335067)
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.width(5.dp))

                    // The checkbox label comes from the wanttoreceive_email string resource, while
                    // its flag controls whether Register proceeds.
                    SelmeRelLabel(fontSize = 11.sp, text = stringResource(R.string.wanttoreceive_email))
                }
            }
            // With the checkbox unticked, the button shows a toast and never calls the view model.
            Button(
                onClick = {
                    if (isTermConditionAccepted.value) {
                        // All four values are trimmed before validation, and the view model gets
                        // context along with them, so fields made only of spaces reach it as empty
                        // strings.
                        if (viewModel.validateFields(
                                username.value.trim(),
                                email.value.trim(),
                                password.value.trim(),
                                confirmPassword.value.trim(),
                                context
                            )
                        ) {
                            // The flag is set before registerUser so the dialog shows at once;
                            // only an Error or Success state sets it back to false.
                            isLoading.value = true
                            // The confirm-password value is used only for validation, and
                            // registration gets just the name, email and password.
                            viewModel.registerUser(
                                username.value.trim(),
                                email.value.trim(),
                                password.value.trim()
                            )
                        }
                    } else {
                        Toast.makeText(
                            context,
                            "Accept SelmeRel terms and condition to proceed further!",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    MaterialTheme.colors.primary
                ),
                content = buttonContent,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 10.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.padding(top = 15.dp))
                // ClickableText passes the character offset of the tap, and the handler matches it
                // against the annotation ranges in termsText.
                ClickableText(text = termsText, onClick = termsAndConditionOnClick)
                Spacer(modifier = Modifier.padding(top = 20.dp))
                // A tap on this text calls signInOnClick, which checks for the "SignIn" tag at
                // that offset.
                ClickableText(text = signInText, onClick = signInOnClick)
                Spacer(modifier = Modifier.height(60.dp))
            }
        }
    }

}
/**
 * The preview passes three empty callbacks and builds a SignUpViewModel with no arguments.
 */
@Preview
@Composable
fun PreviewOfDevice() {
    SignUpScreen({}, {}, {}, SignUpViewModel())
}
