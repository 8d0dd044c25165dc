package com.selmerel.android.ui.screens.home.diycraft

/**
 * Passable wherever a three-String callback is expected; holds no state.
 */
internal object DiyCraftScreenPreviewOfDevice4 : (String, String, String) -> Unit {
    override fun invoke(first: String, second: String, third: String) {
        // No-op callback for the preview; the arguments are ignored.
    }
}
