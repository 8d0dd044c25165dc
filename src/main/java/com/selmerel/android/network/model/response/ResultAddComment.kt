package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

data class ResultAddComment(

        @field:Json(name = "comment_ID")
        val commentID: String,

        @field:Json(name = "comment_post_ID")
        val commentPostID: String,

        @field:Json(name = "comment_author")
        val commentAuthor: String,

        @field:Json(name = "comment_author_email")
        val commentAuthorEmail: String,

        @field:Json(name = "comment_date")
        val commentDate: String,

        @field:Json(name = "comment_content")
        val commentContent: String,

        @field:Json(name = "comment_parent")
        val commentParent: String,

        @field:Json(name = "user_id")
        val userID: String,

        @field:Json(name = "admin")
        val admin: Long,

        @field:Json(name = "current_user_status")
        val currentUserStatus: String

        )
