/*
 * Builds a TextView for comment text, with clickable links through LinkMovementMethod, a semibold
 * font loaded from the app assets and blue link color.
 */
package com.selmerel.android.ui.screens.home.comments

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.widget.TextView

class HtmlTextFactory : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            movementMethod = LinkMovementMethod.getInstance()
            typeface = Typeface.createFromAsset(context.assets, "opensans_semibold.ttf")
            setLinkTextColor(Color.BLUE)
        }
    }

}
