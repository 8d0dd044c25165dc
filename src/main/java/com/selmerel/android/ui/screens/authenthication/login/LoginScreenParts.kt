/*
 * Holds reusable composable lambdas for the login screen: a password icon fixed at 24dp, a bold
 * white login label, and a preview that composes LoginScreen with empty callbacks.
 */
package com.selmerel.android.ui.screens.authenthication.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

object LoginScreenParts {
    /**
     * Stored as a val, so one lambda instance is reused wherever this icon slot is filled.
     */
    internal val passwordIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.password),
            contentDescription = "password",
            modifier = Modifier.width(24.dp).height(24.dp)
        )
    }

    /**
     * The RowScope receiver lets this fill a Row-based content slot; the text comes from the login
     * string resource at 18sp.
     */
    internal val loginButtonLabel: @Composable RowScope.() -> Unit = {
        SelmeRelLabel(stringResource(R.string.login), 18.sp, Color.White, FontWeight.Bold)
    }

    // Login screen with no-op navigation callbacks.
    internal val loginScreenPreview: @Composable () -> Unit = {
        val viewModel = LoginViewModel()
        LoginScreen(
            { },
            { },
            { },
            viewModel
        )
    }
}
