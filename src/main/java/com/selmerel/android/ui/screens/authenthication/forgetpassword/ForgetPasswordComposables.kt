package com.selmerel.android.ui.screens.authenthication.forgetpassword

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * Holds fixed composable content as properties; submitButtonLabel takes RowScope as receiver, so it fits a
 * Row-style content slot such as a button's.
 */
object ForgetPasswordComposables {
    // Content of the submit button
    val submitButtonLabel: @Composable RowScope.() -> Unit =
        {
            SelmeRelLabel(
                stringResource(R.string.submit),
                fontSize = 18.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold)
        }

    /**
     * Builds a ForgetPasswordViewModel directly and passes an empty trailing lambda.
     */
    val forgetPasswordPreview = @Composable { ForgetPassword(ForgetPasswordViewModel()) {} }
}
