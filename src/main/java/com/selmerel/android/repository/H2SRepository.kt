/*
 * Wraps a Retrofit service behind one repository class. Each suspend method gets the service from
 * RetrofitClient.getRetrofitClient(), or from RetrofitClient2 for the XML feed, and forwards its
 * arguments, sometimes adding a fixed option string or moving the cookie to the front. No method
 * catches exceptions or inspects the Response, so HTTP error codes come back inside the Response
 * and transport failures propagate to the caller's coroutine. Callers get a repository through the
 * companion's invoke, which makes H2SRepository() work from outside despite the private
 * constructor.
 */
package com.selmerel.android.repository

import com.selmerel.android.network.RetrofitClient
import com.selmerel.android.network.RetrofitClient2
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

import retrofit2.Response

/**
 * The private constructor means outside code reaches this class only through the companion's
 * invoke operator; the class itself keeps no per-instance fields.
 */
class H2SRepository private constructor() {

    companion object {
        /**
         * Nullable shared slot read by invoke; when it is non-null, it is returned in place of a
         * new repository.
         */
        var instance: H2SRepository? = null

        /**
         * Lets callers write H2SRepository() as if calling a constructor, as the paging source
         * does. Returns instance when it is set; otherwise it builds a repository while holding
         * the companion's monitor and returns that object.
         */
        operator fun invoke(): H2SRepository {
            return instance ?: synchronized(this) {
                H2SRepository()
            }
        }
    }

    /**
     * Forwards the registration fields unchanged. The caller supplies the option string that picks
     * the server action, unlike later methods that fix the option here.
     */
    suspend fun registerUser(
        option: String,
        displayName: String,
        email: String,
        password: String
    ): Response<ResgisterResponse> {
        return RetrofitClient.getRetrofitClient()
            .registerUser(option, displayName, email, password)
    }

    /**
     * Same pattern as registration: option comes from the caller, and the credentials pass through
     * untouched.
     */
    suspend fun loginUser(
        option: String,
        userName: String,
        password: String
    ): Response<LoginResponse> {
        return RetrofitClient.getRetrofitClient().loginUser(option, userName, password)
    }

    suspend fun forgotPasswordUser(
        option: String,
        userName: String
    ): Response<ForgotPasswordResponse> {
        return RetrofitClient.getRetrofitClient().forgotPassword(option, userName)
    }

    suspend fun getBanner(option: String): Response<BannerResponse> {
        return RetrofitClient.getRetrofitClient().getBanners(option)
    }

    /**
     * This and getBanner call different service methods and return different response types, so
     * they are not interchangeable even when given the same option.
     */
    suspend fun getSecondaryBanner(option: String): Response<GetHomeBannerResponse> {
        return RetrofitClient.getRetrofitClient().getBannerContent(option)
    }

    suspend fun getStores(option: String): Response<StoreResponse> {
        return RetrofitClient.getRetrofitClient().getStores(option)
    }

    suspend fun getCategories(option: String): Response<CategoryResponse> {
        return RetrofitClient.getRetrofitClient().getCategories(option)
    }

    /**
     * Pins the option to "sub_categories"; catID is sent as given, with no check for blank input.
     */
    suspend fun getSubCategories(catID: String): Response<CategoryResponse> {
        return RetrofitClient.getRetrofitClient().getSubCategories("sub_categories", catID)
    }

    /**
     * Sends exactly the same request as getSubCategories, with the same fixed option and the same
     * catID.
     */
    suspend fun getSubCategoriesCP(catID: String): Response<CategoryResponse> {
        return RetrofitClient.getRetrofitClient().getSubCategories("sub_categories", catID)
    }

    /**
     * Appends a fixed fourth argument "active", so callers of this method cannot vary that value.
     */
    suspend fun getDeals(option: String, posts_per_page: String, current_page: String): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient().getDeals(option, posts_per_page, current_page, "active")
    }

    /**
     * Arguments reach the service in declaration order, with the cookie fourth, unlike getList and
     * getSearchList below.
     */
    suspend fun getSearchDeals(
        option: String,
        posts_per_page: String,
        current_page: String,
        cookie: String,
        keyword: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getSearchDeals(option, posts_per_page, current_page, cookie, keyword)
    }

    suspend fun getSpecificStoreList(
        option: String,
        posts_per_page: String,
        current_page: String,
        store_id: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getSpecificStoreList(option, posts_per_page, current_page, store_id)
    }

    /**
     * SpecificStoreSearchListDataSource calls this with option "deal_search" and page size "30",
     * then unwraps body().result.items from the returned response.
     */
    suspend fun getSpecificStoreSearchList(
        option: String,
        posts_per_page: String,
        current_page: String,
        store_id: String,
        keyword: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getSpecificStoreSearchList(option, posts_per_page, current_page, store_id, keyword)
    }

    suspend fun getSpecificCategoryList(
        option: String,
        posts_per_page: String,
        current_page: String,
        category_id: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getSpecificCategoryList(option, posts_per_page, current_page, category_id)
    }

    suspend fun getSpecificCategorySearchList(
        option: String,
        posts_per_page: String,
        current_page: String,
        category_id: String,
        keyword: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient().getSpecificCategorySearchList(
            option,
            posts_per_page,
            current_page,
            category_id,
            keyword
        )
    }

    /**
     * Parameter order puts option first, but the service call takes cookie first. Keep this
     * mapping in mind when changing either signature.
     */
    suspend fun getList(
        option: String,
        posts_per_page: String,
        current_page: String,
        cookie: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient().getList(cookie, option, posts_per_page, current_page)
    }

    /**
     * Same cookie-first reordering as getList, with keyword added last.
     */
    suspend fun getSearchList(
        option: String,
        posts_per_page: String,
        current_page: String,
        cookie: String,
        keyword: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getSearchList(cookie, option, posts_per_page, current_page, keyword)
    }

    /**
     * Also moves cookie to the front; option, post_id and action follow in their declared order.
     */
    suspend fun addRemoveListorRecipe(
        option: String,
        post_id: String,
        action: String,
        cookie: String
    ): Response<AddRemoveListResponse> {
        return RetrofitClient.getRetrofitClient()
            .addRemoveListorRecipe(cookie, option, post_id, action)
    }

    /**
     * Here cookie is already the first parameter, so all six arguments pass through in declaration
     * order.
     */
    suspend fun getRecipeFilterDetail(
        cookie: String,
        option: String,
        posts_per_page: String,
        current_page: String,
        recipes_catid: String,
        deal_type: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient().getRecipeFilterDetail(
            cookie,
            option,
            posts_per_page,
            current_page,
            recipes_catid,
            deal_type
        )
    }

    /**
     * Same as getRecipeFilterDetail without the recipes_catid argument.
     */
    suspend fun getRecipeFilterDetailTwo(
        cookie: String,
        option: String,
        posts_per_page: String,
        current_page: String,
        deal_type: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getRecipeFilterDetailTwo(
                cookie,
                option,
                posts_per_page,
                current_page,
                deal_type
            )
    }

    suspend fun getSearchRecipeFilterDetail(
        cookie: String,
        option: String,
        posts_per_page: String,
        current_page: String,
        recipes_catid: String,
        deal_type: String,
        keyword: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getSearchRecipeFilterDetail(
                cookie,
                option,
                posts_per_page,
                current_page,
                recipes_catid,
                deal_type,
                keyword
            )
    }

    /**
     * Forwards to the service method named getRecipeFilterDetailTwoSearch, whose name differs from
     * this one. A search for the service call needs that spelling.
     */
    suspend fun getSearchRecipeFilterDetailTwo(
        cookie: String,
        option: String,
        posts_per_page: String,
        current_page: String,
        deal_type: String,
        keyword: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getRecipeFilterDetailTwoSearch(
                cookie,
                option,
                posts_per_page,
                current_page,
                deal_type,
                keyword
            )
    }

    /**
     * Cookie-first passthrough; deal_type is the only filter sent besides paging.
     */
    suspend fun getRestaurantDeals(
        cookie: String,
        option: String,
        posts_per_page: String,
        current_page: String,
        deal_type: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient().getRestaurantDeals(
            cookie, option, posts_per_page, current_page, deal_type
        )
    }

    suspend fun getSearchRestaurantDeals(
        cookie: String,
        option: String,
        posts_per_page: String,
        current_page: String,
        deal_type: String,
        keyword: String
    ): Response<DealResponse> {
        return RetrofitClient.getRetrofitClient()
            .getSearchRestaurantDeals(
                cookie,
                option,
                posts_per_page,
                current_page,
                deal_type,
                keyword
            )
    }

    /**
     * Sends the fixed option "pagecontent" with pageTitle as the only caller-supplied argument.
     */
    suspend fun getTermAndCondition(pageTitle: String): Response<TermAndConditionResponse> {
        return RetrofitClient.getRetrofitClient()
            .getTerms("pagecontent", pageTitle)
    }

    /**
     * Puts the cookie first, adds the fixed option "change_password", and reuses LoginResponse as
     * the result type.
     */
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        cookie: String
    ): Response<LoginResponse> {
        return RetrofitClient.getRetrofitClient()
            .changePassword(cookie, "change_password", currentPassword, newPassword)
    }

    /**
     * This is the only method that uses RetrofitClient2. Its body is a raw String rather than a
     * parsed model, so any parsing falls to the caller.
     */
    suspend fun getXML(): Response<String> {
        return RetrofitClient2.getRetrofitClient2().getXML()
    }

    /**
     * The caller chooses the option here; all six values are forwarded in declaration order, with
     * cookie first.
     */
    suspend fun addPostComment(
        cookie: String,
        option: String,
        post_id: String,
        content: String,
        comment_parent: String,
        current_ip: String
    ): Response<AddCommentResponse> {
        return RetrofitClient.getRetrofitClient()
            .addPostComment(cookie, option, post_id, content, comment_parent, current_ip)
    }

    /**
     * Adds the fixed option "report_comment" between the cookie and comment_id.
     */
    suspend fun reportComment(
        cookie: String,
        comment_id: String
    ): Response<ReportCommentResponse> {
        return RetrofitClient.getRetrofitClient()
            .reportComment(cookie, "report_comment", comment_id)
    }

    /**
     * The cookie is the only caller input; the option is fixed to "user_profile".
     */
    suspend fun getUserProfile(cookie: String): Response<GetUserProfileResponse> {
        return RetrofitClient.getRetrofitClient().getUserProfile(
            cookie,
            "user_profile"
        )
    }

    /**
     * Sends the fixed option "update_user" and the seven profile fields in order, then three
     * empty-string arguments the caller cannot set.
     */
    suspend fun updateUserProfile(
        cookie: String,
        userFirstName: String,
        userLastName: String,
        userEmail: String,
        userDisplayName: String,
        userBirthDay: String,
        userBirthMonth: String,
        userBirthYear: String
    ): Response<UserProfileUpdateResponse> {
        return RetrofitClient.getRetrofitClient().updateUserProfile(
            cookie,
            "update_user",
            userFirstName,
            userLastName,
            userEmail,
            userDisplayName,
            userBirthDay,
            userBirthMonth,
            userBirthYear,
            "",
            "",
            ""
        )
    }

    /**
     * Every call sends "comments_xml" and post_id together with the same two fixed string values,
     * so callers cannot change those two values.
     */
    suspend fun getCommentInXMLFormat(post_id: String): Response<CommentXMLResponse> {
        return RetrofitClient.getRetrofitClient()
            .getCommentXMLFormat(
                "comments_xml",
                post_id,
                "100",
                "1"
            )
    }

    /**
     * The request carries the cookie and the fixed option "delete_user".
     */
    suspend fun deleteAccount(user_id: String, cookie: String): Response<DeleteAccountResponse> {
        return RetrofitClient.getRetrofitClient()
            .deleteUserAccount(cookie, "delete_user")
    }

    /**
     * Sends the fixed option "get_post_content" with post_id; the parsed GetHtmlContent body is
     * left for the caller to read.
     */
    suspend fun getHtmlContent(post_id: String): Response<GetHtmlContent> {
        return RetrofitClient.getRetrofitClient()
            .getHtmlContent("get_post_content", post_id)
    }

}
