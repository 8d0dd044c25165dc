/*
 * Holds reusable composable lambdas for the More screen: a drawer icon, a contact number prompt
 * and the two-line content of a deals button. Each is stored as a property value rather than
 * declared as a function, so callers hand it to a composable slot that expects a lambda. They
 * share no state and need no call order.
 */
package com.selmerel.android.ui.screens.home.more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel

/**
 * The icon is always drawn at a fixed 24 by 24 dp, whatever size the caller's slot offers.
 */
internal val drawerIcon: @Composable() () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_drawer_open),
        contentDescription = "Search",
        modifier = Modifier.width(24.dp)
            .height(24.dp)
    )
}

internal val contactNumberPlaceholder: @Composable() () -> Unit = @Composable {
    Text(
        text = "Enter Contact Number", style = TextStyle(
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.opensans_semibold))
        )
    )
}

/**
 * The RowScope receiver lets this lambda fit content slots typed as RowScope.() -> Unit; the inner
 * Column stacks the two labels and centres them.
 */
internal val getDealsButtonContent: @Composable() RowScope.() -> Unit = @Composable {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SelmeRelLabel(
            "GET DEALS NOW", 18.sp, Color.White,
            FontWeight.Bold, fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            modifier = Modifier.padding(0.dp)
        )
        // The smaller gray line sits under the 18 sp white headline.
        SelmeRelLabel(
            "WHEN YOU SIGN UP FOR TEXTS", 9.sp, Color(0XFF959EA8),
            FontWeight.Bold, fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            modifier = Modifier.padding(0.dp)
        )
    }
}
