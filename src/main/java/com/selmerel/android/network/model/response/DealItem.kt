/*
 * Holds one deal entry decoded from JSON with Moshi, where each @Json annotation binds a server
 * key such as post_title or ID to a Kotlin property.
 */
package com.selmerel.android.network.model.response

import com.squareup.moshi.Json

/**
 * Counts and flags come in mixed types: comment_count is text, while is_popular and is_recipe are
 * whole numbers. favorite_things is typed as Any, so its elements come back as Moshi's generic
 * values. postDate is the only var and can be reassigned after decoding.
 */
data class DealItem(
    @Json(name = "ID")
    val id: Long,

    @Json(name = "post_title")
    val postTitle: String?,

    @Json(name = "post_date")
    var postDate: String,

    @Json(name = "post_content")
    val postContent: String? = null,

    @Json(name = "shipping_info")
    val shippingInfo: String?,

    @Json(name = "comment_count")
    val commentCount: String,

    @Json(name = "thumbnail_image")
    val thumbnailImage: String?,

    @Json(name = "link")
    val link: String,

    @Json(name = "post_flag")
    val postFlag: String? = null,

    @Json(name = "post_flag_url")
    val postFlagURL: String? = null,

    @Json(name = "wishlist_type")
    val wishlistType: String,

    @Json(name = "wishlist_value")
    val wishlistValue: Boolean,

    @Json(name = "is_popular")
    val isPopular: Long,

    @Json(name = "favorite_things")
    val favoriteThings: List<Any>,

    @Json(name = "post_author")
    val post_author: String?,

    @Json(name = "is_recipe")
    val is_recipe: Long,

    @Json(name = "post_flag_color")
    val postFlagColor: String?,

    @Json(name = "post_flag_name")
    val postFlagName: String?,
)
