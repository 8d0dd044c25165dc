/*
 * Declares the Retrofit contract for the content server. Each method maps to one HTTP request, and
 * every method except getXML targets hipapi.php relative to the base URL. The option value selects
 * the server action, and the other fields carry that action's arguments. RetrofitClient and
 * RetrofitClient2 each turn this interface into a working client through create(), and the
 * converters of whichever instance is used decide how reply bodies are parsed. The suspend methods
 * must run inside a coroutine. Calls that need a session take a value the caller passes in the
 * x-access-cookie header on every request.
 */
package com.selmerel.android.network

import com.selmerel.android.network.model.response.AddCommentResponse
import com.selmerel.android.network.model.response.AddRemoveListResponse
import com.selmerel.android.network.model.response.BannerResponse
import com.selmerel.android.network.model.response.CategoryResponse
import com.selmerel.android.network.model.response.CommentXMLResponse
import com.selmerel.android.network.model.response.DealResponse
import com.selmerel.android.network.model.response.DeleteAccountResponse
import com.selmerel.android.network.model.response.ForgotPasswordResponse
import com.selmerel.android.network.model.response.GetHomeBannerResponse
import com.selmerel.android.network.model.response.GetHtmlContent
import com.selmerel.android.network.model.response.GetUserProfileResponse
import com.selmerel.android.network.model.response.LoginResponse
import com.selmerel.android.network.model.response.ReportCommentResponse
import com.selmerel.android.network.model.response.ResgisterResponse
import com.selmerel.android.network.model.response.StoreResponse
import com.selmerel.android.network.model.response.TermAndConditionResponse
import com.selmerel.android.network.model.response.UserProfileUpdateResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every argument is typed String, including page sizes, page numbers and ids, so callers format
 * numbers themselves, for example "10" rather than 10. The suspend methods return Response, so an
 * HTTP error status such as 404 arrives as a Response with isSuccessful false and a null body, not
 * as an exception. Transport failures such as timeouts, and bodies the converter cannot parse, are
 * thrown instead.
 */
interface HipApi {

    /**
     * This is a GET request, so option goes into the query string and the request becomes
     * hipapi.php?option=<value>, with the value URL-encoded by Retrofit. There is no body, so no
     * form annotation applies. The reply is decoded into BannerResponse by whichever converter the
     * creating Retrofit instance has.
     */
    @GET("hipapi.php")
    suspend fun getBanners(@Query("option") option: String): Response<BannerResponse>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSubCategories(
        @Field("option") option: String,
        @Field("catID") catID: String
    ): Response<CategoryResponse>

    @FormUrlEncoded
    @POST("hipapi.php")
    suspend fun getStores(
        @Field("option") option: String
    ): Response<StoreResponse>

    /**
     * Unlike getSubCategories, this sends option as a GET query parameter with no body. It decodes
     * into the same CategoryResponse type.
     */
    @GET("hipapi.php")
    suspend fun getCategories(
        @Query("option") option: String
    ): Response<CategoryResponse>

    /**
     * display_name, email and password travel in the POST body, not the URL. Each value is
     * form-encoded, so characters such as & or = inside a password are escaped rather than
     * splitting the field: a password of a&b=c is sent as password=a%26b%3Dc. The reply type is
     * ResgisterResponse, spelled as it stands.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    suspend fun registerUser(
        @Field("option") option: String,
        @Field("display_name") displayName: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<ResgisterResponse>

    @FormUrlEncoded
    @POST("hipapi.php")
    suspend fun loginUser(
        @Field("option") option: String,
        @Field("username") userName: String,
        @Field("password") password: String
    ): Response<LoginResponse>

    @FormUrlEncoded
    @POST("hipapi.php")
    suspend fun forgotPassword(
        @Field("option") option: String,
        @Field("user_login") userName: String
    ): Response<ForgotPasswordResponse>

    /**
     * Starts the family of fourteen methods that all return DealResponse and all take
     * posts_per_page and current_page. DealResponse must therefore cover every variant: plain,
     * search, store, category, restaurant, recipe and user-list results. The search variants add a
     * keyword field. Some variants also take an x-access-cookie header, while this one, the store
     * variants and the category variants do not. The popular flag is sent as a string like every
     * other field. An empty string is still sent, as popular= with no value.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getDeals(
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("popular") popular: String
    ): Response<DealResponse>

    /***
     * Get Search Result Of Deals
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSearchDeals(
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("keyword") keyword: String
    ): Response<DealResponse>

    /***
     * Get specific store deals products
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSpecificStoreList(
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("store_id") store_id: String,
    ): Response<DealResponse>

    /***
     * Get Result of specific store deals
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSpecificStoreSearchList(
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("store_id") store_id: String,
        @Field("keyword") keyword: String,
    ): Response<DealResponse>

    /***
     * Get category specific products
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSpecificCategoryList(
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("category_id") category_id: String,
    ): Response<DealResponse>

    /***
     * Get category specific list search Result
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSpecificCategorySearchList(
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("category_id") category_id: String,
        @Field("keyword") keyword: String,
    ): Response<DealResponse>

    /***
     * Get Result Of Restaurant Deals
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getRestaurantDeals(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("deal_type") deal_type: String,
    ): Response<DealResponse>

    /***
     * Get Result Of Search Restaurant Deals
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSearchRestaurantDeals(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("deal_type") deal_type: String,
        @Field("keyword") keyword: String
    ): Response<DealResponse>

    /***
     * Get Result Of Deals
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getRecipeFilterDetail(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("recipes_catid") recipes_catid: String,
        @Field("deal_type") deal_type: String
    ): Response<DealResponse>

    /***
     * Get Result Of search Deals
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSearchRecipeFilterDetail(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("recipes_catid") recipes_catid: String,
        @Field("deal_type") deal_type: String,
        @Field("keyword") keyword: String,
    ): Response<DealResponse>

    /***
     * Get Result Of Deals without a recipe category
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getRecipeFilterDetailTwo(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("deal_type") deal_type: String
    ): Response<DealResponse>

    /***
     * Get Result Of search Deals without a recipe category
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getRecipeFilterDetailTwoSearch(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("deal_type") deal_type: String,
        @Field("keyword") keyword: String
    ): Response<DealResponse>

    /***
     * Get Two Banner Content
     */
    @GET("hipapi.php")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    suspend fun getBannerContent(
        @Query("option") option: String
    ): Response<GetHomeBannerResponse>

    /***
     *  change password
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun changePassword(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("current_pwd") current_pwd: String,
        @Field("new_pwd") new_pwd: String
    ): Response<LoginResponse>

    /***
     *  Add or remove a post from the user's list or recipes
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun addRemoveListorRecipe(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("post_id") post_id: String,
        @Field("action") action: String
    ): Response<AddRemoveListResponse>

    /***
     *  getcomment
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getCommentXMLFormat(
        @Field("option") option: String,
        @Field("post_id") post_id: String,
        @Field("comments_per_page") comments_per_page: String,
        @Field("current_page") current_page: String
    ): Response<CommentXMLResponse>


    /**
     * This is the only non-suspend method. It returns a Call that sends nothing until execute() or
     * enqueue() is invoked. On Android, execute() blocks and must stay off the main thread. A Call
     * can run only once, so a retry needs clone(). It posts the same fields as getCommentXMLFormat
     * but asks for the reply as a String, which depends on the converters of the instance that
     * created the interface.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    fun getCommentXMLFormat2(
        @Field("option") option: String,
        @Field("post_id") post_id: String,
        @Field("comments_per_page") comments_per_page: String,
        @Field("current_page") current_page: String
    ): Call<String>

    /***
     * Get Html Content
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getHtmlContent(
        @Field("option") option: String,
        @Field("post_id") post_id: String
    ): Response<GetHtmlContent>

    /***
     * Add Post Comments
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun addPostComment(
        @Header("x-access-cookie") cookie: String,
        @Field("option") option: String,
        @Field("post_id") post_id: String,
        @Field("content") content: String,
        @Field("comment_parent") comment_parent: String,
        @Field("current_ip") current_ip: String,
    ): Response<AddCommentResponse>

    /***
     * get user profile
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getUserProfile(
        @Header("x-access-cookie") cookie: String,
        @Field("option") option: String
    ): Response<GetUserProfileResponse>

    /***
     * Update user profile
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun updateUserProfile(
        @Header("x-access-cookie") cookie: String,
        @Field("option") option: String,
        @Field("user_firstname") userFirstName: String,
        @Field("user_lastname") userLastName: String,
        @Field("user_email") userEmail: String,
        @Field("user_dishplayname") userDisplayName: String,
        @Field("birth_day") userBirthDay: String,
        @Field("birth_month") userBirthMonth: String,
        @Field("birth_year") userBirthYear: String,
        @Field("user_description") user_description: String,
        @Field("fav_store") fav_store: String,
        @Field("fav_restaurant") fav_restaurant: String
    ): Response<UserProfileUpdateResponse>

    /***
     * delete User Account
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun deleteUserAccount(
        @Header("x-access-cookie") cookie: String,
        @Field("option") option: String,
    ): Response<DeleteAccountResponse>

    /***
     * get pages res
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getTerms(
        @Field("option") option: String,
        @Field("pagetitle") pagetitle: String
    ): Response<TermAndConditionResponse>

    /***
     * Get User List
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getList(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String
    ): Response<DealResponse>

    /***
     * Get Search User List
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun getSearchList(
        @Header("x-access-cookie") x_access_cookie: String,
        @Field("option") option: String,
        @Field("posts_per_page") posts_per_page: String,
        @Field("current_page") current_page: String,
        @Field("keyword") keyword: String,
    ): Response<DealResponse>

    /***
     * Report a comment
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("hipapi.php")
    suspend fun reportComment(
        @Header("x-access-cookie") cookie: String,
        @Field("option") option: String,
        @Field("comment_id") comment_id: String,
    ): Response<ReportCommentResponse>

    /**
     * The one endpoint not on hipapi.php. Because feed/ has no leading slash, it resolves relative
     * to the base URL. Through RetrofitClient it becomes SITE_URL +
     * "wp-content/themes/savings-theme/feed/", and through RetrofitClient2 it becomes SITE_URL +
     * "recipes/sausage-green-beans-potatoes/feed/". A leading slash would resolve it against the
     * host root instead.
     */
    @GET("feed/")
    suspend fun getXML(): Response<String>

}
