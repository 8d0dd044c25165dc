/*
 * Holds a comment record decoded by Moshi, with each @Json annotation mapping a snake_case key
 * such as comment_post_ID onto a camelCase property.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * No property is nullable or has a default, so a missing or null key fails Kotlin-aware Moshi
 * decoding; ids and dates stay strings, while admin is a Long.
 */
data class ResultAddComment(

        @Json(name = "comment_ID")
        val commentID: String,

        @Json(name = "comment_post_ID")
        val commentPostID: String,

        @Json(name = "comment_author")
        val commentAuthor: String,

        @Json(name = "comment_author_email")
        val commentAuthorEmail: String,

        @Json(name = "comment_date")
        val commentDate: String,

        @Json(name = "comment_content")
        val commentContent: String,

        @Json(name = "comment_parent")
        val commentParent: String,

        @Json(name = "user_id")
        val userID: String,

        @Json(name = "admin")
        val admin: Long,

        @Json(name = "current_user_status")
        val currentUserStatus: String

        )
