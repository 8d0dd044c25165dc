/*
 * Renders the sign-in form and drives the login exchange with LoginViewModel through a state
 * object the two share. Tapping Login validates the fields, shows a loading dialog and asks the
 * view model to log in. A LaunchedEffect keyed on that state then reacts. On success it stores the
 * encrypted status, the user name and the user id in H2SSharedPreference and goes home; on error
 * it shows a toast and resets the state to Idle. Navigation is left to the three callbacks passed
 * in, and encrypt at the end turns the status into AES/CBC cipher text paired with its random IV.
 */
package com.selmerel.android.ui.screens.authenthication.login

import android.util.Base64
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.ui.theme.H2STheme
import com.selmerel.android.utils.core.ButtonText
import com.selmerel.android.utils.core.HeadingText
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelLabelClickable
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * All screen state is held locally. Only email and password use rememberSaveable, so they survive
 * a configuration change, while password visibility, loading, the dialog flag and the remember-me
 * box start over.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginScreen(
    onClickSignUp: () -> Unit,
    onClickForgotPassword: () -> Unit,
    onClickHome: () -> Unit,
    viewModel: LoginViewModel
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var passwordVisibility by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    var showDialog by remember { mutableStateOf(false) }
    val isCheck = remember { mutableStateOf(false) }

    // Delegating with var and remember keeps the very state object the view model exposes. Reading
    // it therefore follows the view model's changes, and assigning it, as the error branch does,
    // writes back into that same object.
    var uiState by remember { viewModel.uiState }

    // The Login button and the Loading state both raise isLoading, and only the Error branch
    // lowers it. Success leaves it set because the screen navigates away.
    if (isLoading) {
        LoadingDialog()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .noRippleClickable {
                // Tapping empty space hides the soft keyboard and drops focus from whichever field
                // holds it.
                keyboardController?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The effect restarts only when uiState changes to an unequal value, so each state is
        // handled once per transition rather than on every recomposition.
        LaunchedEffect(uiState) {
            when (val state = uiState) {
                LoginUIState.Idle -> {

                }

                is LoginUIState.Success -> {
                    // encrypt returns null when encryption fails, and in that case null is what
                    // gets stored as the cookie. Each of these lines builds a fresh preference
                    // wrapper around the same context.
                    H2SSharedPreference(context = context).cookie = encrypt(state.status)
                    H2SSharedPreference(context = context).commentorName = state.userName
                    H2SSharedPreference(context = context).userid = state.userId
                    // Navigation happens only after all three values have been written.
                    onClickHome()
                }

                is LoginUIState.Error -> {
                    isLoading = false
                    Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                    // Resetting to Idle changes the effect key. A later error, even one equal to
                    // this one, then counts as a new state and shows its toast again.
                    uiState = LoginUIState.Idle
                }

                LoginUIState.Loading -> {
                    isLoading = true
                }
            }
        }
        // Only the underlined part carries the SignUp annotation. It is opened after the plain
        // prefix and closed by pop, so clicks on the prefix find no annotation.
        val annotatedString = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.secondary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))
                )
            ) {
                append("Not a member? ")
            }
            pushStringAnnotation(
                tag = "SignUp",
                annotation = "Register here."
            )
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colors.secondary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(stringResource(R.string.registerhere))
            }
            pop()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painterResource(R.drawable.selmerel_logo),
                contentDescription = "SelmeRel Login",
                modifier = Modifier
                    .width(150.dp)
                    .noRippleClickable { onClickHome() }
            )
        }
        HeadingText(stringResource(R.string.signin))

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {

            SelmeRelLabel(stringResource(R.string.email))
            Spacer(modifier = Modifier.height(5.dp))
            SelmeRelTextField(
                value = email,
                onValueChange = { email = it },
                focusRequester = focusRequester
            )

            Spacer(modifier = Modifier.height(20.dp))
            SelmeRelLabel(stringResource(R.string.password))
            Spacer(modifier = Modifier.height(5.dp))
            val passwordKeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            // The lock icon flips passwordVisibility. While it is false,
            // PasswordVisualTransformation masks what is shown without changing the stored
            // password.
            val visualTransformation = if (passwordVisibility) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }
            SelmeRelTextField(
                value = password,
                onValueChange = { password = it },
                visualTransformation = visualTransformation,
                keyboardOptions = passwordKeyboardOptions,
                trailingIcon = {
                    IconButton(onClick = { passwordVisibility = !passwordVisibility }) {
                        Icon(Icons.Default.Lock, "")
                    }
                },
                focusRequester = focusRequester
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(0.5f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Card(
                            modifier = Modifier.background(Color.White),
                            shape = RoundedCornerShape(4.dp),
                            border = BorderStroke(
                                width = 1.5.dp,
                                color = MaterialTheme.colors.secondary
                            ),
                            elevation = 0.dp
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .background(Color.White)
                                    .clickable {
                                        isCheck.value = !isCheck.value
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // This branch runs on every recomposition of the box, not only on
                                // a tap, so the stored rememberMe flag is rewritten to match
                                // isCheck each time. Since isCheck starts false, opening the
                                // screen stores false until the box is ticked.
                                if (isCheck.value) {
                                    H2SSharedPreference(context = context).rememberMe = true
                                    Icon(Icons.Default.Check, "", tint = MaterialTheme.colors.secondary)
                                } else {
                                    H2SSharedPreference(context = context).rememberMe = false
                                }
                            }
                        }
                        Spacer(modifier = Modifier.width(5.dp))
                        SelmeRelLabel(stringResource(R.string.rememberme))
                    }

                }
                SelmeRelLabelClickable(
                    stringResource(R.string.forgotpassword_),
                    textDecoration = TextDecoration.Underline,
                    onClick = {
                        onClickForgotPassword()
                    })
            }

            Button(
                onClick = {
                    if (viewModel.validateFields(email, password, context)) {
                        isLoading = true
                        // The first argument is a fixed string passed through unchanged. Email and
                        // password are sent exactly as typed, with no trimming.
                        viewModel.loginUser("generate_auth_cookie", email, password)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
            ) {
                ButtonText("Login")
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Skips login altogether through the same callback that the logo tap uses.
                SelmeRelLabelClickable(
                    "Continue without logging in.",
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.secondary,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                    onClick = { onClickHome() }
                )
            }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The annotation lookup uses start and end equal to the click offset, so it only
                // matches a range that contains that single character position.
                ClickableText(
                    text = annotatedString,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onClick = { offset ->
                        try {
                            // Throws when the click falls outside the sign-up annotation
                            annotatedString.getStringAnnotations(
                                tag = "SignUp", start = offset, end = offset
                            )[0]
                            // Reached only when the lookup list has an element. A click on the
                            // "Not a member?" prefix or past the text lands in the catch and is
                            // only logged.
                            onClickSignUp()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                )
            }

        }
    }

}

@Preview(showBackground = true)
@Composable
fun PreviewOfDevice() {
    H2STheme {
        // The preview builds a bare LoginViewModel, and its callbacks do nothing, so taps in the
        // preview navigate nowhere.
        LoginScreen(viewModel = LoginViewModel(),
            onClickSignUp = {},
            onClickForgotPassword = {},
            onClickHome = {})
    }
}

// AES/CBC encryption; the result is the Base64 cipher text, a colon and the Base64 IV.
fun encrypt(data: String): String? {
    // Every step from key setup to encoding sits inside one try, so any failure leads to the same
    // null result.
    try {
        // A fresh 16-byte random IV on each call means encrypting the same status twice gives
        // different outputs. The IV is carried in the result so it can be recovered for
        // decryption.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val ivSpec = IvParameterSpec(iv)
        // The key is the UTF-8 bytes of a fixed literal. SecretKeySpec accepts any length, but
        // cipher.init accepts only 16, 24 or 32 byte AES keys and throws otherwise, which ends in
        // the null return.
        val secretKeySpec = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(charset("UTF-8")), "AES")
        // CBC needs exactly a 16-byte IV for AES, which matches the array built above; any other
        // length would make init throw.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec)
        // Kotlin's toByteArray uses UTF-8. PKCS5 padding rounds up to whole 16-byte blocks and
        // always adds at least one byte, so a 10-byte status gives 16 bytes and a 16-byte status
        // gives 32.
        val encrypted = cipher.doFinal(data.toByteArray())
        // Worked size: 16 cipher bytes encode to 24 Base64 characters and the 16-byte IV to
        // another 24, so with the colon the result is 49 characters. NO_WRAP keeps line breaks out
        // of the stored value.
        return Base64.encodeToString(
            encrypted,
            Base64.NO_WRAP
        ) + ":" + Base64.encodeToString(iv, Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Any failure in key setup, cipher lookup or encryption is logged and reported as null rather
    // than thrown.
    return null
}
