/*
 * Shows the round dashboard button only while the shared bottom-bar flag is true, so it appears
 * and disappears with the bar. A click runs DashboardNavigate, which navigates to the dashboard
 * route with launchSingleTop set. Repeated taps while the dashboard is on top therefore reuse it.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/*
  Round dashboard button of the home screen, shown only while the bottom bar
  is visible.
*/
internal class FabContent(

    private val bottomBarVisibilityDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke() {

        // Reading the state here makes the button recompose whenever the flag changes.
        if (bottomBarVisibilityDelegate.value) {

            // The button is 80 dp square and clipped to a circle. Its offset moves it 15 dp down
            // at drawing time without changing the space it takes in layout.
            FloatingActionButton(
                onClick = DashboardNavigate(navController),
                modifier = Modifier
                    .height(80.dp)
                    .width(80.dp)
                    .offset(y = 15.dp),
                shape = CircleShape,
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = Color.White,
                content = BottomHomeIconLambda,
            )
        }
    }
}
