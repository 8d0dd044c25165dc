package com.selmerel.android.utils.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R

private class LoginRequiredDialogContent(
    private val annotatedString: AnnotatedString,
    private val onClickSignIn: () -> Unit
) {
    /**
     * Called like a function from a composable scope; stacks the image, the message and the
     * sign-in link, centered horizontally.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.ic_nologin), contentDescription = "")
            // The leading and trailing newlines put a blank line above and below the message,
            // spacing it from the image and the link.
            SelmeRelLabel(
                text = "\nYou must be logged in to use this feature.\n",
                size = 16.sp,
                align = TextAlign.Center,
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
