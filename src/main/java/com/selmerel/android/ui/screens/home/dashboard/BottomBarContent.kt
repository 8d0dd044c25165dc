/*
 * Draws the dashboard bottom bar only while the shared visibility state is true. The bar is a 100
 * dp tall, full-width box. It holds a background image with CustomBottomBar drawn over it, and
 * both are pinned to the box's bottom centre. The same MutableState is passed to the drawer
 * content and to the floating button, so all of them follow one flag.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.selmerel.android.R

/*
  Bottom bar of the dashboard with its background image, shown only while
  the bottom bar is visible.
*/
internal class BottomBarContent(

    private val bottomBarVisibilityDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke() {

        // Reading .value here subscribes this composable to the state. Setting it to false removes
        // the whole box on the next recomposition.
        if (bottomBarVisibilityDelegate.value) {

            Box(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth(),
                content = p3@{

                    // align is only reachable inside the Box scope, so the modifier is built here
                    // and handed to CustomBottomBar.
                    val p5 = Modifier.align(Alignment.BottomCenter)

                    // FillWidth scales the image to the full bar width and keeps its aspect ratio.
                    Image(
                        painter = painterResource(id = R.drawable.bottom_bg),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .align(Alignment.BottomCenter),
                        contentScale = ContentScale.FillWidth,
                    )

                    // It is emitted after the image, so it draws on top of it.
                    CustomBottomBar(
                        navController = navController,
                        modifier = p5,
                    )
                },
            )
        }
    }
}
