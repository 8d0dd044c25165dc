/*
 * Supplies a draw-cache callback that overlays a vertical transparent-to-black gradient on the
 * drawn content with Multiply blending, which darkens the lower part of the area.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object BannerGradientCache : (CacheDrawScope) -> DrawResult {

    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        // The gradient starts a third of the way down, so at 300px tall the top 100px stay
        // unchanged and it reaches full black at 300px.
        val brush = Brush.verticalGradient(
            listOf(
                Color.Transparent,
                Color.Black
            ),
            startY = cacheDrawScope.size.height / 3,

            endY = cacheDrawScope.size.height
        )
        return cacheDrawScope.onDrawWithContent {
            drawContent()
            drawRect(brush, blendMode = BlendMode.Multiply)
        }
    }
}
