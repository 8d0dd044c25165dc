/*
 * Builds two login prompts shown inside a SelmeRelDialog: one with a message and Sign In and
 * Dismiss buttons, and a post variant with an image, the message and tappable "Sign In" text. A
 * function and a private class share the name LoginRequiredDialogContent, and Kotlin picks between
 * them by argument types. The call with two named lambdas reaches the function, while the call
 * with an AnnotatedString builds the class and then calls its invoke. In the post variant,
 * ClickableText passes the tapped offset to SignInTextClick, which uses linkClickHandler to check
 * for a tagged range before running the login callback.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.remember
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import com.selmerel.android.R

@Composable
fun LoginRequiredDialogContent(
    onClickSignIn:()->Unit,
    onDialogDismiss:()->Unit
){
    // Puts the prompt text above a row holding the two buttons, centred horizontally.
    Column(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SelmeRelLabel(
            text = "You must be logged in to use this feature. Do you want to login? \n",
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            modifier = Modifier.padding(horizontal = 20.dp)
        )

        Spacer(modifier = Modifier.width(15.dp))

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
                DismissButtonContent()
            }
        }

    }

}

/**
 * The label of the login prompt's Sign In button.
 */
@Composable
fun SignInButtonContent() {
    Text(text = "Sign In")
}

/**
 * The label of the login prompt's Dismiss button.
 */
@Composable
fun DismissButtonContent() {
    Text(text = "Dismiss")
}

/**
 * Holds the link text and the login callback, and draws the post prompt when it is invoked as a
 * function.
 */
private class LoginRequiredDialogContent(
    private val annotatedString: AnnotatedString,
    private val onClickSignIn: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.ic_nologin), contentDescription = "")
            SelmeRelLabel(
                text = "\nYou must be logged in to use this feature.\n",
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 10.dp)
            )
            ClickableText(
                text = annotatedString,
                style = MaterialTheme.typography.body1,
                onClick = remember(annotatedString, onClickSignIn) {
                    SignInTextClick(
                        annotatedString = annotatedString,
                        onClickSignIn = onClickSignIn
                    )
                }
            )
            Spacer(modifier = Modifier.width(15.dp))
        }
    }
}

/**
 * The click handler of the prompt's "Sign In" link: a tap on the link's annotated range runs
 * onClickSignIn, through linkClickHandler.
 */
internal class SignInTextClick(
    private val annotatedString: AnnotatedString,
    private val onClickSignIn: () -> Unit
) : (Int) -> Unit {
    /**
     * Builds a fresh handler for each tap and passes it the tapped character offset, so the
     * callback runs only when that offset falls in a tagged range.
     */
    override fun invoke(offset: Int) {
        linkClickHandler(annotatedString, onClickSignIn)(offset)
    }
}

/**
 * Tells a logged out user that the feature needs a login, with Sign In and Dismiss buttons.
 */
@Composable
fun LoginRequiredDialog(
    onDismiss: () -> Unit,
    onLogin: () -> Unit
) {
    SelmeRelDialog(onDismiss = onDismiss) {
        LoginRequiredDialogContent(
            onClickSignIn = remember(onLogin) { LoginRequiredDialogSignInAction(onLogin) },
            onDialogDismiss = remember(onDismiss) { LoginRequiredDialogDismissAction(onDismiss) }
        )
    }
}

/**
 * The login prompt of a post page: an image, the message and a "Sign In" link.
 */
@Composable
fun LoginRequiredDialogForPostContent(
    onDismiss: () -> Unit,
    onLogin: () -> Unit
) {
    // In "Please Sign In to continue." the "policy" annotation spans offsets 7 to 13, the seven
    // characters of "Sign In" after the seven of "Please ". A tap at offset 9 runs onLogin, and a
    // tap at offset 2 does nothing.
    val annotatedString = buildAnnotatedString {
        append("Please ")
        pushStringAnnotation(tag = "policy", annotation = "login")
        withStyle(SpanStyle(color = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold)) {
            append("Sign In")
        }
        // Closes the "policy" annotation so its range ends with "Sign In"; the withStyle block
        // closes only its own style.
        pop()
        append(" to continue.")
    }
    SelmeRelDialog(onDismiss = onDismiss) {
        // Constructs the private class from the AnnotatedString and onLogin, then calls its invoke
        // to draw it.
        LoginRequiredDialogContent(annotatedString, onLogin)()
    }
}
