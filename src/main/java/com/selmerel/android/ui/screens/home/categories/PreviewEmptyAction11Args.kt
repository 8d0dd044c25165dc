/*
 * Gives the preview a callback with the same eleven-string signature as the content click. Its
 * empty body discards every argument, so a tap in the preview does nothing.
 */
package com.selmerel.android.ui.screens.home.categories

/**
 * No-op content click used by the device preview.
 */
internal object PreviewEmptyAction11Args :
    (String, String, String, String, String, String, String, String, String, String, String) -> Unit {
    override fun invoke(
        postContent: String,
        numberOfComments: String,
        xmlComments: String,
        id: String,
        shippingInfo: String,
        thumbnailImage: String,
        postTitle: String,
        postFlagURL: String,
        postAuthor: String,
        postDate: String,
        link: String
    ) {
    }
}
