package com.selmerel.android.ui.screens.home.categories

/**
 * No-op comment click used by the device preview.
 */
internal object PreviewEmptyAction3Args : (String, String, String) -> Unit {
    /**
     * Same shape as onClickComment: count, XML link, id; all discarded.
     */
    override fun invoke(postNumberOfComment: String, postXmlLink: String, id: String) {}
}
