/*
 * Builds the change-password screen in Jetpack Compose: three masked text fields for the current,
 * new and confirmation passwords, each with its own show/hide toggle, and an Update button. Field
 * text and visibility flags live in local remembered state, while the outcome of the request lives
 * in the view model's uiState, which this screen both reads and writes. Pressing Update trims all
 * three values and passes them to viewModel.validateFields, and viewModel.changePassword runs with
 * the current and new passwords only when that returns true. A LaunchedEffect watches uiState,
 * turns Error and Success into toasts, resets the state to Idle, and on Success calls onClickSign.
 */
package com.selmerel.android.ui.screens.home.changepassword

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.noRippleClickable

/**
 * Callers supply the view model and three navigation callbacks: onClickDashBoardScreen and
 * onNavigateBack go straight to the top bar, while onClickSign is called only after a successful
 * change.
 */
@Composable
fun ChangePassword(
    onClickDashBoardScreen: () -> Unit,
    onClickSign: () -> Unit,
    viewModel: ChangePasswordViewModel,
    onNavigateBack: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One FocusRequester is remembered across recompositions and handed to all three text
        // fields, and the background tap handler below calls freeFocus on it.
        val focusRequester = remember {
            FocusRequester()
        }
        val focusManager: FocusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val context = LocalContext.current
        var password by remember {
            mutableStateOf("")
        }
        // remember keeps the state object read from the view model on first composition, so later
        // recompositions reuse that same object instead of reading viewModel.uiState again.
        val uiState = remember {
            viewModel.uiState
        }
        // Delegating with var makes each assignment below set the value of that shared state
        // object rather than a local variable.
        var changePasswordUiState by uiState
        var passwordVisible by remember { mutableStateOf(false) }

        var passwordNew by remember {
            mutableStateOf("")
        }
        var passwordVisibleNew by remember { mutableStateOf(false) }

        var confirmPassword by remember {
            mutableStateOf("")
        }
        var confirmPasswordVisible by remember { mutableStateOf(false) }
        var isLoading by remember { mutableStateOf(false) }

        // Everything below, including the top bar, scrolls together inside this white column with
        // 20dp side padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
                .noRippleClickable {
                    // A tap handled by this column hides the soft keyboard, releases the shared
                    // FocusRequester and clears focus from whichever field holds it, so tapping
                    // outside a field dismisses the keyboard.
                    keyboardController?.hide()
                    focusRequester.freeFocus()
                    focusManager.clearFocus()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on the current state value, so the effect restarts each time the state
            // changes. Assigning Idle inside a branch restarts it once more, and the Idle branch
            // does nothing, so each Error or Success is handled a single time.
            LaunchedEffect(changePasswordUiState) {
                when (val state = changePasswordUiState) {
                    is ChangePasswordUiStates.Error -> {
                        // capitalize uppercases only the first character, so an error message of
                        // "wrong password" is shown as "Wrong password".
                        Toast.makeText(
                            context,
                            "" + state.message.capitalize(),
                            Toast.LENGTH_SHORT
                        ).show();
                        // Resetting to Idle keeps the same error from showing its toast again if
                        // the screen is composed anew while the state still holds it.
                        changePasswordUiState = ChangePasswordUiStates.Idle
                    }

                    ChangePasswordUiStates.Idle -> {
                    }

                    ChangePasswordUiStates.Loading -> {
                        isLoading = false
                    }

                    is ChangePasswordUiStates.Success -> {
                        // The user is sent to sign in with the new password. The state goes back
                        // to Idle, so this screen, shown again after signing in, does not send
                        // the user to sign in once more.
                        changePasswordUiState = ChangePasswordUiStates.Idle
                        Toast.makeText(
                            context,
                            "Password updated Successfully. Please Login again!",
                            Toast.LENGTH_SHORT
                        ).show()
                        onClickSign()
                    }
                }

            }
            // The top bar gets the dashboard and back callbacks unchanged.
            SelmeRelTopAppBar(
                onClickDashBoardScreen = onClickDashBoardScreen,
                onNavigateBack = onNavigateBack
            )
            Spacer(modifier = Modifier.height(30.dp))
            SelmeRelLabel(
                text = stringResource(id = R.string.changepassword),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.primaryVariant,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                modifier = Modifier.padding(0.dp),
            )

            Spacer(modifier = Modifier.height(30.dp))
            // The card has a fixed 400dp height. After its 10dp top and 20dp bottom padding, 370dp
            // remain, shared by weight between the fields (8.5) and the button (2): about 300dp
            // for the fields and 70dp for the button, whose 20dp top padding sits inside that
            // share.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = Color.White,
                elevation = 15.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Because its height comes from the weight, this inner column is bounded and
                    // scrolls its own content when the three labelled fields do not fit in their
                    // share, for example with large font scaling.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .weight(8.5f),
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        SelmeRelLabel(
                            text = stringResource(id = R.string.currentpassword),
                        )

                        // Each field keeps its own text and visibility flag. While the flag is
                        // false, PasswordVisualTransformation masks the characters, and the eye
                        // button flips the flag, which recomposes the field unmasked.
                        SelmeRelTextField(
                            value = password,
                            onValueChange = { password = it },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                            ),
                            trailingIcon = {
                                IconButton(onClick = {
                                    passwordVisible = !passwordVisible
                                }) {
                                    // The same eye icon and description are used whether the text
                                    // is masked or not, and only the masking changes.
                                    Icon(imageVector = Icons.Default.Visibility, contentDescription = "Show Password")
                                }
                            },
                            visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                            focusRequester = focusRequester
                        )
                        SelmeRelLabel(
                            text = stringResource(id = R.string.newpassword),
                        )

                        // The new-password field is built like the current one but has its own
                        // passwordVisibleNew flag.
                        SelmeRelTextField(
                            value = passwordNew,
                            onValueChange = { passwordNew = it },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                            ),
                            trailingIcon = {
                                IconButton(onClick = {
                                    passwordVisibleNew = !passwordVisibleNew
                                }) {
                                    Icon(imageVector = Icons.Default.Visibility, contentDescription = "Show Password")
                                }
                            },
                            visualTransformation = if (passwordVisibleNew) VisualTransformation.None else PasswordVisualTransformation(),
                            focusRequester = focusRequester

                        )

                        SelmeRelLabel(
                            text = stringResource(id = R.string.confirmnewpassword),
                        )

                        // The confirmation value is used only in validation and is never passed to
                        // changePassword.
                        SelmeRelTextField(
                            value = confirmPassword,
                            onValueChange = { confirmPassword = it },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                            ),
                            trailingIcon = {
                                IconButton(onClick = {
                                    confirmPasswordVisible = !confirmPasswordVisible
                                }) {
                                    Icon(imageVector = Icons.Default.Visibility, contentDescription = "Show Password")
                                }
                            },
                            visualTransformation = if (confirmPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                            focusRequester = focusRequester
                        )

                    }

                    // All three values are trimmed before both calls, so " secret1 " and "secret1"
                    // reach the view model as the same string. validateFields also receives the
                    // context, and when it returns false no change request is made.
                    Button(
                        onClick = {
                            if (viewModel.validateFields(
                                    password.trim(),
                                    passwordNew.trim(),
                                    confirmPassword.trim(),
                                    context
                                )
                            ) {
                                // Only the current and new passwords are sent. The outcome reaches
                                // this screen through uiState, which the LaunchedEffect above
                                // handles.
                                viewModel.changePassword(
                                    password.trim(),
                                    passwordNew.trim()
                                )
                            }

                        },
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .weight(2f)
                    ) {
                        Text(text = "Update", color = Color.White)
                    }
                }

            }

        }
    }
}
