/*
 * Lists the app's navigation destinations, each as a singleton object of a sealed class that
 * carries the route string a navigation graph matches against. Because the class is sealed, a when
 * over Screen can cover every destination without an else branch.
 */
package com.selmerel.android.utils.core

/**
 * Each object is a single shared instance, so reassigning route changes the route every caller
 * sees for that destination. None of these route strings contains an argument placeholder.
 */
sealed class Screen(var route: String) {
    object Splash : Screen("splash")
    object Login : Screen("login")
    object SignUp : Screen("signup")
    object ForgetPassword : Screen("forgetpassword")
    object Home : Screen("home")
    object DashBoard : Screen("dashboard")
    object DashBoardListDetail : Screen("dashboard_list_details")
    object Categories : Screen("categories")
    object CategoriesList : Screen("categories_list")
    object Stores : Screen("stores")
    object StoresList : Screen("stores_list")
    object RecipesList : Screen("recipes_list")
    object MyHipList : Screen("myhiplist")

    object More : Screen("more")
    object RestaurantDeals : Screen("restaurant_deals")
    object DIYCRAFTList : Screen("diy_craft_list")
    object DIYCRAFTListDetails : Screen("diy_craft_list_details")
    object DIYCRAFTListComments : Screen("diy_craft_list_comments")

    object MyCookBook : Screen("mycookbook")
    object MyCookBookDetail : Screen("mycookbook_detail")
    object MyCookBookComments : Screen("mycookbook_comments")
    object DisclosurePolicy : Screen("disclosure_policy")
    object TermsCondition : Screen("terms_and_condition")
    object Settings : Screen("settings")
    /**
     * The route string need not match the object name, as "userprofile" shows, so callers should
     * read route rather than build the string themselves.
     */
    object Profile : Screen("userprofile")
    object ChangePassword : Screen("changepassword")
    object Filter : Screen("filter")
    object FilterDetail : Screen("filterdetails")
    object OnTips : Screen("ontips")
    object OnTipsFilter : Screen("ontipsfilter")
    object Comment : Screen("comments")
    object AddComments : Screen("addcomments")
    object WebViewInternalLink : Screen("webviewinternallink")
    object SubCategoriesFilter : Screen("subcategoriesfilter")
    object HotTextAlertWebView : Screen("hottextalertwebview")
}
