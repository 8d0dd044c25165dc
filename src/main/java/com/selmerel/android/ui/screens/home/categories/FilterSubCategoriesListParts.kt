/*
 * Holds fixed Compose building blocks for the sub-category filter list as lambdas in a singleton
 * object, so each block is created once and callers pass the same instance wherever a slot is
 * expected. The blocks share no state and take no arguments that change what they draw. They fall
 * into three kinds by signature: plain label, icon and popup blocks, LazyItemScope extensions for
 * lazy list item slots, and one SubcomposeAsyncImageScope lambda that fits Coil's image loading
 * slot.
 */
package com.selmerel.android.ui.screens.home.categories

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.selmerel.android.R

internal object FilterSubCategoriesListParts {
    @JvmField
    val allLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.all),
            style = TextStyle.Default.copy(
                fontFamily = FontFamily(Font(R.font.opensans_medium)),
                fontSize = 14.sp,
            ),
        )
    }

    /**
     * Color.Unspecified switches off tinting, so the drawable keeps its own colors instead of
     * taking the current content color.
     */
    @JvmField
    val shopIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_9_gag),
            contentDescription = "Shop",
            tint = Color.Unspecified,
        )
    }

    /**
     * The text is a fixed literal, so it stays the same in every locale.
     */
    @JvmField
    val shopLabel: @Composable () -> Unit = {
        Text(
            text = "Shop",
            style = TextStyle.Default.copy(
                fontFamily = FontFamily(Font(R.font.opensans_medium)),
                fontSize = 14.sp,
            ),
        )
    }

    /**
     * Renders the same as shopLabel; editing one leaves the other unchanged.
     */
    @JvmField
    val secondShopLabel: @Composable () -> Unit = {
        Text(
            text = "Shop",
            style = TextStyle.Default.copy(
                fontFamily = FontFamily(Font(R.font.opensans_medium)),
                fontSize = 14.sp,
            ),
        )
    }

    /**
     * The Surface has empty content, so it uses only the default shape and color of its
     * parameters.
     */
    @JvmField
    val emptySurfaceItem: @Composable LazyItemScope.() -> Unit = {
        Surface(
            content = {},
        )
    }

    /**
     * The Box sets no size of its own and wraps the 20dp indicator, so the 10dp corner radius is
     * half the side. The transparent background leaves only the faint 0.35dp gray outline visible.
     */
    @JvmField
    val outlinedSpinnerItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                    .background(shape = RoundedCornerShape(10.dp), color = Color.Transparent)
                    .border(
                        shape = RoundedCornerShape(10.dp),
                        border = BorderStroke(
                            width = 0.35.dp,
                            color = Color.Gray.copy(alpha = 0.2f)
                        )
                    ),
        ) {
            // align(Center) comes from the BoxScope and places the indicator in the middle of the
            // outlined box.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }
    /**
     * Corner sizes are scaled down to fit the box, so at 20dp this 50dp shape draws the same
     * circle as outlinedSpinnerItem.
     */
    @JvmField
    val roundOutlinedSpinnerItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                    .background(shape = RoundedCornerShape(50.dp), color = Color.Transparent)
                    .border(
                        shape = RoundedCornerShape(50.dp),
                        border = BorderStroke(
                            width = 0.35.dp,
                            color = Color.Gray.copy(alpha = 0.2f)
                        )
                    ),
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }

    /**
     * The Box fills the item width and is 100dp tall, giving the spinner a fixed row to sit in.
     */
    @JvmField
    val loadingRowItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The indicator's own align(Center) overrides the Box's TopStart alignment, so the
            // 34dp spinner sits centered: (100 − 34) / 2 = 33dp above and below it.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(34.dp)
                    .align(Alignment.Center),
                strokeWidth = 4.dp
            )
        }
    }

    /**
     * Padding comes before background and border, so the 2dp gap lies outside the white rounded
     * shape and its light gray outline.
     */
    @JvmField
    val emptyPopupBox: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(2.dp)
                .background(shape = RoundedCornerShape(7.dp), color = Color.White)
                .border(
                    shape = RoundedCornerShape(7.dp),
                    border = BorderStroke(
                        width = 0.25.dp,
                        color = Color.LightGray.copy(alpha = 0.8f),
                    )
                )
        ) {
            // Popup draws its content in a separate window, not inside the Box's own layout.
            Popup {}
        }
    }

    /**
     * The lambda matches the loading slot of Coil's SubcomposeAsyncImage and never reads the
     * Loading state it receives. The text is an empty string, so nothing is drawn in the red
     * style.
     */
    @JvmField
    val imageLoadingBlankText: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        androidx.compose.material.Text(text = "",
            style = TextStyle.Default.copy(
                color = Color.Red,
                fontFamily = FontFamily(
                    Font(R.font.opensans_regular),
                ),
                fontSize = 18.sp
            ))
    }
}
