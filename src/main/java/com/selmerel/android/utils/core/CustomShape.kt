package com.selmerel.android.utils.core

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The path is drawn on a 530x128 grid and scaled to the shape's size. It ignores density and
 * layoutDirection, so it is never mirrored for right-to-left layouts.
 */
class CustomShape: Shape {
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density
  ): Outline {
    // A 530x128 bar whose top edge has a rounded notch dipping down in the middle
    val path = Path().apply {
      // The notch runs from x=292.9 to 137.1, which is 155.8 wide, and dips to y=76.766. Its
      // center is x=215, not the bar's midpoint of 265.
      moveTo(292.9f, 18.0f)
      cubicTo(288.109f, 17.997f, 283.446f, 19.544f, 279.607f, 22.41f)
      cubicTo(275.768f, 25.276f, 272.96f, 29.306f, 271.6f, 33.9f)
      cubicTo(268.127f, 46.237f, 260.718f, 57.102f, 250.5f, 64.84f)
      cubicTo(240.283f, 72.579f, 227.817f, 76.766f, 215.0f, 76.766f)
      cubicTo(202.183f, 76.766f, 189.717f, 72.579f, 179.5f, 64.84f)
      cubicTo(169.282f, 57.102f, 161.873f, 46.237f, 158.4f, 33.9f)
      cubicTo(157.04f, 29.306f, 154.232f, 25.276f, 150.393f, 22.41f)
      cubicTo(146.554f, 19.544f, 141.891f, 17.997f, 137.1f, 18.0f)
      lineTo(0.0f, 18.0f)
      lineTo(0.0f, 128.0f)
      lineTo(530.0f, 128.0f)
      lineTo(530.0f, 18.0f)
      lineTo(292.9f, 18.0f)
      close()
      transform(Matrix().apply { scale(size.width / 530f, size.height / 128f) })
    }
    return Outline.Generic(path)
  }
}
