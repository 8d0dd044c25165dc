/*
 * Provides two composable label lambdas for side drawer buttons, each drawing white, bold, 12sp
 * text in the opensans_semibold font with a small bottom padding. Each lambda is a RowScope
 * extension, so it can only be invoked from a Row-based content slot, such as a button's. Both are
 * internal vars, so code elsewhere in the module can replace either label; the object holds no
 * other state.
 */
package com.selmerel.android.ui.screens.home.sidedrawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * A singleton, so once a label is replaced, every later read of that property gets the new lambda.
 */
object DrawerContentParts {

    /**
     * Sign-in label. It shares font, size, color and 1.7dp bottom padding with subscribeNewsletterButtonLabel, so change
     * both together.
     */
    internal var signInButtonLabel: @Composable RowScope.() -> Unit = {
        SelmeRelLabel(
            text = "SIGN IN",
            fontSize = 12.sp,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            modifier = Modifier.padding(bottom = 1.7.dp)
        )
    }


    /**
     * Newsletter label, styled the same as signInButtonLabel apart from its text.
     */
    internal var subscribeNewsletterButtonLabel: @Composable RowScope.() -> Unit = {
        SelmeRelLabel(
            text = "SUBSCRIBE TO NEWSLETTER",
            fontSize = 12.sp,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            modifier = Modifier.padding(bottom = 1.7.dp)
        )
    }
}
