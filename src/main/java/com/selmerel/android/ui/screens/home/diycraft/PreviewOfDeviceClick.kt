/*
 * Matches the eleven-string content-click signature but ignores every argument, so it can fill any
 * such callback without side effects.
 */
package com.selmerel.android.ui.screens.home.diycraft

object PreviewOfDeviceClick : (String, String, String, String, String, String, String, String, String, String, String) -> Unit {
    override fun invoke(
        p0: kotlin.String,
        p1: kotlin.String,
        p2: kotlin.String,
        p3: kotlin.String,
        p4: kotlin.String,
        p5: kotlin.String,
        p6: kotlin.String,
        p7: kotlin.String,
        p8: kotlin.String,
        p9: kotlin.String,
        p10: kotlin.String
    ) = Unit
}
