package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R

object DashBoardPostContent {

    val BackArrow: @Composable () -> Unit = @Composable {
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = ""
        )
    }

    /**
     * Typed with a LazyItemScope receiver so it can be passed directly as a LazyColumn item's
     * content. It adds a fixed 20 dp blank gap.
     */
    val ListSpaceBetween: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.dp))
    }

}
