/*
 * Shows a form for writing a comment and sends it through AddCommentViewModel for the given postid
 * and comment_parent. The button checks that the text is not empty and that the user is logged in.
 * It then shows the loader, sets the shared uiState to Loading and calls addComment. The screen
 * reads the view model's uiState: Error shows a toast and Success navigates back, and both hide
 * the loader. If the user is not logged in, a dialog opens instead, and choosing to log in clears
 * the stored cookie before calling onClickLogOut.
 */
package com.selmerel.android.ui.screens.home.comments

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.LoginRequiredDialog
import com.selmerel.android.utils.core.isUserLogin
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference

/**
 * postid and comment_parent are not used on this screen except to be passed unchanged to
 * addComment when the button is pressed.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddCommentScreen(
    onClickLogOut: () -> Unit,
    onClickDashBoardScreen: () -> Unit,
    postid: String,
    comment_parent: String,
    viewModel: AddCommentViewModel,
    onNavigateBack: () -> Unit
) {

    // The requester is attached to the text field, so the background tap handler can release that
    // field's focus.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val softwareKeyboard = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val showLoginRequiredDialog = remember { mutableStateOf(false) }
    val showLoader = remember { mutableStateOf(false) }
    // remember keeps the first state object read from the view model, and this screen both reads
    // it and writes Loading into it, so it and the view model share one value.
    val uiState = remember { viewModel.uiState }
    // The loader is drawn outside the Column and depends only on showLoader, not directly on
    // uiState.
    if (showLoader.value) {
        LoadingDialog()
    }
    Column(
        Modifier
            .fillMaxSize()
            .noRippleClickable {
                // A tap on any empty part of the screen hides the keyboard first, then releases
                // the field's focus and clears focus from the whole screen.
                softwareKeyboard?.hide()
                requester.freeFocus()
                focusManager.clearFocus()

            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text is kept exactly as typed; it is trimmed only when it is sent.
        val commentState = remember {
            mutableStateOf("")
        }
        when (uiState.value) {
            is AddCommentUIState.Error -> {
                val error = uiState.value as AddCommentUIState.Error
                // The effect is keyed on the error value. While the state stays on the same Error,
                // recomposing does not show the toast again. A new request switches the state to
                // Loading, which removes this branch, so a later Error shows its toast again.
                LaunchedEffect(key1 = error) {
                    Toast.makeText(
                        context,
                        "" + error.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The request is over, so the loader shown when it started is hidden.
                showLoader.value = false
            }
            // Idle and Loading draw nothing of their own; the loader is controlled through
            // showLoader.
            AddCommentUIState.Idle -> {
            }
            AddCommentUIState.Loading -> {
            }
            is AddCommentUIState.Success -> {
                // Navigation runs inside an effect instead of directly in composition, so
                // recomposing the Success branch (as hiding the loader below does) does not call
                // onNavigateBack again.
                LaunchedEffect(key1 = Unit) {
                    onNavigateBack()
                }
                showLoader.value = false
            }
        }
        SelmeRelTopAppBar(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            onClickDashBoardScreen = {
                onClickDashBoardScreen()
            },
            onNavigateBack = {
                onNavigateBack()
            }
        )
        OutlinedTextField(
            value = commentState.value,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(10.dp)
                .focusRequester(requester),
            onValueChange = {
                commentState.value = it
            },
            singleLine = false
        )

        Button(
            onClick = {
                if (commentState.value.isNotEmpty()) {
                    // Any non-empty result from isUserLogin counts as logged in here; otherwise
                    // the login dialog is used instead of a request.
                    if (isUserLogin(context) != "") {
                        // The loader is shown before the request starts; the Success and Error
                        // branches set it back to false.
                        showLoader.value = true
                        // Setting Loading here, before the call, moves uiState off any earlier
                        // Error or Success. For example, after a failed send, pressing the button
                        // again leaves the Error branch, so the next result is handled afresh.
                        uiState.value = AddCommentUIState.Loading
                        viewModel.addComment(postid, commentState.value.trim(),comment_parent)
                    } else {
                        // The flag is flipped rather than set. It is only false at this point,
                        // because the dialog's onDismiss resets it, so in practice this opens the
                        // dialog.
                        showLoginRequiredDialog.value = !showLoginRequiredDialog.value
                    }
                } else {
                    // An empty field sends no request and changes no state; only this toast is
                    // shown.
                    Toast.makeText(
                        context,
                        "Comment field is empty",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor =
                MaterialTheme.colors.primary
            )
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = "Comment".uppercase(),
                    style = MaterialTheme.typography.button,
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(10.dp)

                )

            }
        }
    }

    if (showLoginRequiredDialog.value) {
        AnimatedVisibility(
            visible = showLoginRequiredDialog.value,
            enter = fadeIn(),
            exit = slideOutVertically()
        ) {
            // Dismissing only hides the dialog. Choosing login clears the stored cookie first and
            // then hands control to onClickLogOut.
            LoginRequiredDialog(
                onDismiss = {
                    showLoginRequiredDialog.value = false
                },
                onLogin = {
                    H2SSharedPreference(context).cookie = ""
                    onClickLogOut()
                }
            )
        }
    }
}

@Composable
fun PreviewOf_Device() {
}
