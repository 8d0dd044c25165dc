/*
 * Declares Retrofit calls on the content server; Apiclient creates an implementation bound to a
 * base address and an optional cookie header. Most calls are form-encoded POSTs and a few are GETs
 * with the option in the query string. The two share calls are multipart, so a picture can go with
 * text parts. Each method takes the option as a parameter and returns the raw ResponseBody, so
 * callers pass the action name themselves (for example "register" or "add_comment") and parse the
 * JSON themselves.
 */
package com.selmerel.android.Api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The content server's actions: each call goes to hipapi.php and "option" picks the action. Field
 * names are those the Compose part's network/HipApi sends for the same action. Bodies are read as
 * JSON by the callers.
 */
public interface ApiInterface {

    /** Deal lists: option get_posts, deal_search, myhiplist, mycookbook, ... with their paging fields. */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> getDealList(@FieldMap Map<String, String> fields);

    /** option hiplist_toggle or cookbook_toggle; action 1 adds, 0 removes. */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> addRemoveHiplist(@Field("option") String option, @Field("post_id") int postId, @Field("action") int action);

    /**
     * Query-string GET, so getBanner("x") requests hipapi.php?option=x.
     */
    @GET("hipapi.php")
    Call<ResponseBody> getBanner(@Query("option") String option);

    /** Category lists: category_list, diy_cat, recipes_cat. */
    @GET("hipapi.php")
    Call<ResponseBody> getStore(@Query("option") String option);

    /**
     * Form POST that carries only the option field.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> getStores(@Field("option") String option);

    /**
     * The category id is sent as a string under the field name catID, spelled exactly so.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> getSubCategoriesApi(@Field("option") String option, @Field("catID") String catId);

    /**
     * The e-mail parameter is sent under the field name username.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> signinApi(@Field("option") String option, @Field("username") String email, @Field("password") String password);

    /**
     * Sign-in through an outside account: it sends social_id and login_type but no password.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> socialSignin(@Field("option") String option, @Field("name") String name, @Field("email") String email,
                                    @Field("social_id") String socialId, @Field("login_type") String loginType);

    /**
     * RegisterActivity calls this with option "register" and trimmed values.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> registerApi(@Field("option") String option, @Field("display_name") String displayName,
                                   @Field("email") String email, @Field("password") String password);

    /**
     * The e-mail is sent as user_login.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> forgotPass(@Field("option") String option, @Field("user_login") String email);

    /**
     * Both passwords are sent as given, in the form body.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> changePassword(@Field("option") String option, @Field("current_pwd") String currentPassword, @Field("new_pwd") String newPassword);

    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> getTerms(@Field("option") String option, @Field("pagetitle") String pageTitle);

    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> getProfile(@Field("option") String option);

    /**
     * Sends eleven form fields. The display name goes out as user_dishplayname, spelled so, and
     * the birth date as three separate string fields.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> updateProfile(@Field("option") String option, @Field("user_email") String email,
                                     @Field("user_firstname") String firstName, @Field("user_lastname") String lastName,
                                     @Field("user_dishplayname") String displayName, @Field("user_description") String description,
                                     @Field("fav_store") String favStore, @Field("fav_restaurant") String favRestaurant,
                                     @Field("birth_day") String day, @Field("birth_month") String month, @Field("birth_year") String year);

    /**
     * Paging values are strings: comments_per_page and current_page, plus comment_id.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> getReplyComment(@Field("option") String option, @Field("post_id") int postId,
                                       @Field("comments_per_page") String perPage, @Field("current_page") String page,
                                       @Field("comment_id") String commentId);

    /** option add_comment; comment_parent is the comment replied to (none for a comment on the post). */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> addComment(@Field("option") String option, @Field("post_id") int postId,
                                  @Field("content") String content, @Field("comment_parent") String parentId);

    /**
     * Only the comment's id is sent in the body.
     */
    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> reportComment(@Field("option") String option, @Field("comment_id") String commentId);

    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> checkReportStatus(@Field("option") String option);

    @FormUrlEncoded
    @POST("hipapi.php")
    Call<ResponseBody> getModeratedComments(@Field("option") String option);

    /** Against Apiclient.xmlapiInteface's address. */
    @FormUrlEncoded
    @POST("./")
    Call<ResponseBody> testComment(@Field("option") String option, @Field("post_id") int postId);

    /** Hip2Share: option add_hip2share, with the deal's picture as featured_image. */
    @Multipart
    @POST("hipapi.php")
    Call<ResponseBody> addShare(@Part("option") RequestBody option, @Part("description") RequestBody description,
                                @Part MultipartBody.Part featuredImage, @Part("title") RequestBody title,
                                @Part("store") RequestBody store, @Part("link") RequestBody link);

    @Multipart
    @POST("hipapi.php")
    Call<ResponseBody> addSharewithOther(@Part("option") RequestBody option, @Part("description") RequestBody description,
                                         @Part MultipartBody.Part featuredImage, @Part("title") RequestBody title,
                                         @Part("store") RequestBody store, @Part("link") RequestBody link,
                                         @Part("other_store") RequestBody otherStore);
}
