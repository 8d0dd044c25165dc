/*
 * Mutable holder for one comment's fields, each a nullable string that defaults to empty rather
 * than null.
 */
package com.selmerel.android.ui.screens.home.comments

data class CommentsXML(
    var title: String? = "",
    var link: String? = "",
    var pubDate: String? = "",
    var comment:String? = "",
    var commentID:String? = "",
    var commentParentID:String? = "",
    var commentadmin:String? = ""
)
