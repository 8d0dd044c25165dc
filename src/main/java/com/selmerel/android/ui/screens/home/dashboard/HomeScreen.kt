/*
 * Builds the home area: a modal side drawer around the main content, a navigation graph that maps
 * every inner route to its screen, and a five-tab bottom bar. HomeScreen owns the shared state:
 * one nav controller, the drawer state, a coroutine scope, a drawer-gesture flag and a bottom-bar
 * visibility flag. It passes the same objects to both the drawer column and the content, so drawer
 * actions and screens act on one back stack and one drawer. The graph gives screens the callbacks
 * onHideBottomBar and onGestureEnabled, which let them change flags held by their host. Tab clicks
 * all go through navigateToBottomNavItem.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Icon
import androidx.compose.material.ModalDrawer
import androidx.compose.material.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.selmerel.android.utils.bottomnav.BottomNavItems
import com.selmerel.android.utils.core.Screen
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

@Composable
fun HomeScreen(
    onClickLogin: () -> Unit,
    onClickSignUp: () -> Unit
) {

    // This inner controller is shared by the drawer content and the screen content, so a drawer
    // action and a tab click push onto the same back stack.
    val navController = rememberNavController()
    // The drawer starts closed on each fresh composition, because rememberDrawerState is saveable
    // and restores its last value only after recreation.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // The scope is tied to this composition and is handed down, so drawer content and screens can
    // launch the suspending open and close calls of DrawerState; those coroutines are cancelled
    // when HomeScreen leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // This is a State, and the when below reads its value, so HomeScreen recomposes after every
    // navigation and re-runs the visibility check.
    val backStackEntry = navController.currentBackStackEntryAsState()
    // Plain remember, not saveable, so after recreation the drawer swipe is enabled again even if
    // a screen had turned it off; ModalDrawer reads it, and the content receives the MutableState
    // so it can flip it.
    val gesturesEnabled = remember {
        mutableStateOf(true)

    }


    // Saved with the inner back stack, so coming back to Home (e.g. from Login) keeps the bar as
    // the shown screen left it.
    val bottomBarVisibility = rememberSaveable { mutableStateOf(true) }

    // Only the five tab routes force the bar back on. Any other route, and a null route before the
    // graph has an entry, leaves the value as it is. A bar hidden by a detail screen therefore
    // stays hidden until the user reaches one of these five routes again.
    when (backStackEntry.value?.destination?.route) {
        Screen.Categories.route -> {
            bottomBarVisibility.value = true

        }
        Screen.Stores.route -> {
            bottomBarVisibility.value = true

        }
        Screen.DashBoard.route -> {
            bottomBarVisibility.value = true

        }
        Screen.MyHipList.route -> {
            bottomBarVisibility.value = true

        }
        Screen.More.route -> {
            bottomBarVisibility.value = true

        }

    }

    // Every descendant, the drawer and the content included, inherits right-to-left direction
    // unless it provides its own. The ModalDrawer places its panel at the start edge, which is the
    // right side under Rtl. The topEnd and bottomEnd rounding then lands on the panel's inner
    // edge, the one facing the content.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The scrim is a dark colour at 0.6 alpha, and swiping follows gesturesEnabled, so a
        // screen that clears the flag leaves the drawer reachable only by code that calls open on
        // the shared drawerState.
        ModalDrawer(
            scrimColor = Color(0xFF323232).copy(alpha = 0.6f),
            gesturesEnabled = gesturesEnabled.value,
            drawerShape = RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp),

            drawerState = drawerState,
            drawerContent = {
                homeScreenDrawerContent(
                    onClickLogin = onClickLogin,
                    bottomBarVisibility = bottomBarVisibility,
                    drawerState = drawerState,
                    coroutineScope = coroutineScope,
                    navController = navController,
                    context = context
                )
            },

            content = {
                homeScreenContent(
                    bottomBarVisibility = bottomBarVisibility,
                    navController = navController,
                    coroutineScope = coroutineScope,
                    drawerState = drawerState,
                    onClickLogin = onClickLogin,
                    onClickSignUp = onClickSignUp,
                    gesturesEnabled = gesturesEnabled,
                )
            }
        )


    }


}

/**
 * Registers every inner destination on one NavHost. With no arguments it creates its own
 * controller and starts at the dashboard. Each screen gets only the pieces it uses: the drawer and
 * scope, the exit counter, the login callbacks, and the hide-bar or gesture callbacks.
 */
@Composable
fun HomeScreenNavigationGraph(
    navController: NavHostController = rememberNavController(),
    startDestination: String = Screen.DashBoard.route,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onClickLogin: () -> Unit,
    onClickSignUp: () -> Unit,
    onHideBottomBar: () -> Unit,
    onGestureEnabled: (Boolean) -> Unit

    ) {


    val context = LocalContext.current
    // The safe cast yields null when the composition's context is not itself an Activity, for
    // example a wrapped context, so screens receiving activity must handle null.
    val activity = LocalContext.current as? Activity
    // One counter shared by every screen and kept across recompositions, so a press counted on
    // one screen is seen by the next.
    val exitCount = remember { Ref.IntRef() }


    ////////////////////////////////////////////////////////////////
    /// NavigationGraph

    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        //////////////////////// Screens different Buttons

        composable(route = Screen.Categories.route) {

            // Categories receives exitCount.element, a plain Int copied when this block composes.
            // It can read the shared count but cannot change it. The dashboard and More screens
            // receive the IntRef itself.
            categoriesScreen(
                drawerState,
                scope,
                exitCount.element,
                activity,
                context,
                navController,
                startDestination,
                onHideBottomBar
            )

        }
        composable(route = Screen.Stores.route) {

            storesScreen(
                drawerState,
                scope,
                exitCount.element,
                activity,
                context,
                navController,
                startDestination,
                onHideBottomBar
            )
        }
        // The dashboard is the default start destination and one of the two screens handed the
        // IntRef, so its back handling can update the count that the other tab screens read.
        composable(route = Screen.DashBoard.route) {


            dashBoardScreen(
                scope,
                drawerState,
                exitCount,
                activity,
                context,
                onHideBottomBar,
                navController)

        }


        /////////////////////// DashBoard DashBoard List Detail Arguments
        composable(
            route = Screen.DashBoardListDetail.route +
                    "?numberOfComments={numberOfComments}&xmlComments={xmlComments}&post_id={post_id}&isRecipe={isRecipe}&shipping={shipping}&thumbnail={thumbnail}&detailTitle={detailTitle}&dealFlag={dealFlag}&author={author}&date={date}&detailLink={detailLink}",
            arguments = listOf(
                navArgument(
                    name = "numberOfComments",
                    builder = numberOfCommentsArgument
                ),
                navArgument(
                    name = "xmlComments",
                    builder = xmlCommentsArgument
                ),
                navArgument(
                    name = "post_id",
                    builder = postIdArgument
                ),
                navArgument(
                    name = "isRecipe",
                    builder = isRecipeArgument
                ),
                navArgument(
                    name = "shipping",
                    builder = shippingArgument
                ),
                navArgument(
                    name = "thumbnail",
                    builder = thumbnailArgument
                ),
                navArgument(
                    name = "author",
                    builder = authorArgument
                ), navArgument(
                    name = "date",
                    builder = dateArgument
                ), navArgument(
                    name = "detailTitle",
                    builder = detailTitleArgument
                ), navArgument(
                    name = "detailLink",
                    builder = detailLinkArgument
                ), navArgument(
                    name = "dealFlag",
                    builder = dealFlagArgument
                )
            )
        ) {


            // Its arguments are query parameters, matched by name, so their order in the URL need
            // not follow the arguments list. For example, detailTitle comes before dealFlag in the
            // route but after it in the list.
            dashBoardListDetailScreen(
                context,
                onClickLogin,
                onClickSignUp,
                navController,
                startDestination,
                onHideBottomBar
            )
            ///////// DashBoardList Detail Screen /////////

        }
        ///////////////////////// Categories list arguments

        composable(
            route = Screen.CategoriesList.route + "/{categorytitle}/{categoryId}",
            arguments = listOf(
                navArgument(
                    name = "categorytitle",
                    builder = categoryTitleArgument
                ),
                navArgument(
                    name = "categoryId",
                    builder = categoryIdArgument
                )
            )
        ) {


            // Both values are path segments, so a navigation call must supply a title and an id in
            // that order after the CategoriesList route.
            categoriesListScreen(
                navController,
                startDestination,
                onHideBottomBar,
                context
            )
        }

        ///////////////////////  Stores List arguments

        composable(
            route = Screen.StoresList.route + "/{title}/{storeId}",
            arguments = listOf(
                navArgument(
                    name = "title",
                    builder = storesListTitleArgument
                ),
                navArgument(
                    name = "storeId",
                    builder = storeIdArgument
                )
            )
        ) {
            // Stores list gets neither the drawer nor the exit counter, only navigation, the start
            // route and the callback to hide the bar.
            storesListScreen(navController, startDestination, onHideBottomBar)
        }


        ///////////////////// My Hip List

        composable(route = Screen.MyHipList.route) {


            // The only tab screen given onClickLogin, alongside the drawer, scope and a copied
            // exit count.
            myHipListScreen(
                drawerState,
                scope,
                onClickLogin,
                exitCount.element,
                activity,
                context,
                navController,
                startDestination,
                onHideBottomBar
            )
        }

        ///////////////////// More Screen

        composable(
            route = Screen.More.route,

            ) {

            // More receives the IntRef itself, like the dashboard, so changes it makes to the exit
            // count are visible to the other tab screens.
            moreScreen(
                scope,
                drawerState,
                exitCount,
                activity,
                context,
                navController,
                startDestination,
                onHideBottomBar
            )

        }


        // Recipes list and restaurant deals take only navigation, the start route and the hide-bar
        // callback.
        composable(route = Screen.RecipesList.route) {

            recipesListScreen(navController, startDestination, onHideBottomBar)

        }

        composable(route = Screen.RestaurantDeals.route) {

            restaurantDealsScreen(navController, startDestination, onHideBottomBar)

        }

        // The policy and terms screens get no onHideBottomBar, so they cannot hide the bar
        // themselves; it keeps whatever state the previous screen left.
        composable(route = Screen.DisclosurePolicy.route) {

            disclosurePolicyScreen(navController, startDestination)

        }

        composable(route = Screen.TermsCondition.route) {

            termsConditionScreen(navController, startDestination)

        }


        // Settings, profile and change password take no bar callback. Settings and change password
        // also receive onClickLogin.
        composable(route = Screen.Settings.route) {

            settingsScreen(onClickLogin, navController, startDestination)

        }

        composable(route = Screen.Profile.route) {

            profileScreen(navController,startDestination)

        }

        composable(route = Screen.ChangePassword.route) {

            changePasswordScreen(onClickLogin,navController, startDestination)

        }

        // Filter takes one path argument, so the route must end with a category id segment.
        composable(
            route = Screen.Filter.route + "/{categoryId}",
            arguments = listOf(
                navArgument(
                    name = "categoryId",
                    builder = filterCategoryIdArgument
                )
            )
        ) {

            filterScreen(navController, startDestination)
        }


        // The two path segments come title first, then id, in the same order as the declared
        // arguments.
        composable(
            route = Screen.FilterDetail.route + "/{recipeTitle}/{recipeId}",
            arguments = listOf(
                navArgument("recipeTitle", builder = recipeTitleArgument),
                navArgument("recipeId", builder = recipeIdArgument)
            )
        ) {

            filterDetailScreen(navController, startDestination, onHideBottomBar)
        }
        // The tips screen can hide the bar; its filter screen below cannot.
        composable(route = Screen.OnTips.route) {

            onTipsScreen(navController, startDestination, onHideBottomBar)
        }
        composable(route = Screen.OnTipsFilter.route) {
            onTipsFilterScreen(navController, startDestination)
        }

        // The DIY list reuses the title and id path shape of the stores list, with its own
        // argument builders.
        composable(
            route = Screen.DIYCRAFTList.route + "/{title}/{id}",
            arguments = listOf(
                navArgument(
                    name = "title",
                    builder = diyTitleArgument
                ),
                navArgument(
                    name = "id",
                    builder = diyIdArgument
                )
            )
        ) {
            diyCraftListScreen(navController, startDestination, onHideBottomBar)
        }



        ///////////////// DashBoard Comment arguments

        composable(
            route = Screen.Comment.route + "/{comment}/{xml}/{postid}",
            arguments = listOf(
                navArgument(
                    name = "comment",
                    builder = commentArgument
                ),
                navArgument(
                    name = "xml",
                    builder = commentXmlArgument
                )
            )

        ) {


            // The route has three path segments, but only comment and xml are declared with
            // builders.
            commentScreen(context, onClickLogin, navController, startDestination)
        }

        //////////////// Add Comments

        composable(
            route = Screen.AddComments.route + "/{postid}/{commentparent}",
            arguments = listOf(
                navArgument(
                    name = "postid",
                    builder = addCommentsPostIdArgument
                ),
                navArgument(
                    name = "commentparent",
                    builder = commentParentArgument
                )

            )
        ) {


            // Add comments expects the post id first and the parent comment second as path
            // segments.
            addCommentsScreen(onClickLogin,context, navController, startDestination)
        }

        ///// My CookBook
        composable(
            route = Screen.MyCookBook.route
        ) {


            // My cookbook takes the login callback, so it can send the user to log in, and it can
            // hide the bar.
            myCookBookScreen(onClickLogin,navController, startDestination, onHideBottomBar)
        }

        composable(
            route = Screen.WebViewInternalLink.route + "/{internalLink}",
            arguments = listOf(
                navArgument(
                    name = "internalLink",
                    builder = internalLinkArgument
                )
            )
        ) {
            // The two web-view destinations are the only ones given onGestureEnabled, so only they
            // can turn the drawer swipe on or off.
            webViewInternalLinkScreen(onGestureEnabled,navController)
        }
        composable(
            route = Screen.HotTextAlertWebView.route
        ){
            // Same as the internal-link page but with no path arguments.
            hotTextAlertWebViewScreen(onGestureEnabled,navController)
        }

        composable(
            route = Screen.SubCategoriesFilter.route + "/{subcategoryId}/{subcategorytitle}",
            arguments = listOf(
                navArgument(
                    name = "subcategoryId",
                    builder = subCategoryIdArgument
                ),
                navArgument(
                    name = "subcategorytitle",
                    builder = subCategoryTitleArgument
                )
            )
        ){
            // The id comes before the title here, the reverse of the category and store list
            // routes.
            subCategoriesFilterScreen(navController,startDestination,onHideBottomBar)
        }
    }


}

/**
 * Draws the five tabs in a Row with the caller's modifier, highlighting the tab whose route equals
 * the current one and sending clicks to navigateToBottomNavItem.
 */
@Composable
fun CustomBottomBar(
    navController: NavController,
    modifier: Modifier
) {

    // The tabs are laid out in list order. Arrangement.Start follows the ambient direction, so
    // under Rtl the first item, Categories, sits at the right.
    val screens = listOf(
        BottomNavItems.Categories,
        BottomNavItems.Stores,
        BottomNavItems.DashBoard,
        BottomNavItems.HipList,
        BottomNavItems.More
    )

    // The delegated State makes the bar recompose on every navigation, so the selection follows
    // the back stack.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route


    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When there is no back-stack entry yet, currentRoute is null and the let skips every
        // item, so the Row is drawn empty.
        screens.forEach { screen ->
            currentRoute?.let {
                CompositionLocalProvider(LocalRippleConfiguration provides NoRippleTheme) {
                    // Each item gets weight 1, so five items split the width equally. The offset
                    // raises every item 15dp above the Row's top. A tab is selected only on an
                    // exact route match, so routes with appended arguments highlight no tab.
                    BottomNavigationItem(
                        modifier = Modifier
                            .weight(1f)
                            .height(
                                80.dp
                            )
                            .offset(y = (-15).dp),
                        icon = {
                            Icon(
                                painter = painterResource(id = screen.icon),
                                contentDescription = null
                            )
                        },
                        label = {
                            Text(
                                text = screen.title.uppercase(java.util.Locale.getDefault()),
                                maxLines = 1,
                                overflow = TextOverflow.Visible,
                                fontWeight = FontWeight.Bold,
                                fontSize = 9.sp
                            )
                        },
                        alwaysShowLabel = true,
                        selected = currentRoute == screen.route,
                        onClick = {

                            navigateToBottomNavItem(
                                selectNavItem = screen,
                                navController = navController
                            )

                        },
                        selectedContentColor = Color(0xFFFF8201),
                        // The dashboard tab is never clickable
                        enabled = screen.route != "dashboard",
                        unselectedContentColor = Color(0xFFC3C3C3),

                        )
                }
            }
        }
    }
}

/**
 * Drawer column of [HomeScreen]: the side drawer with its actions.
 */
@Composable
fun ColumnScope.homeScreenDrawerContent(
    onClickLogin: () -> Unit,
    bottomBarVisibility: MutableState<Boolean>,
    drawerState: DrawerState,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    context: Context
) {
    // DrawerProvider returns a function that is invoked at once with this ColumnScope as receiver,
    // so its drawer items are emitted straight into ModalDrawer's drawer column.
    DrawerProvider(onClickLogin, 0, bottomBarVisibility, drawerState, coroutineScope, navController, context)(this)
}

/**
 * Content of [HomeScreen]: the scaffold with bottom bar, FAB and the navigation graph.
 */
@Composable
fun homeScreenContent(
    bottomBarVisibility: MutableState<Boolean>,
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    onClickLogin: () -> Unit,
    onClickSignUp: () -> Unit,
    gesturesEnabled: MutableState<Boolean>
) {
    // All seven values are forwarded as they are. The MutableStates go by reference, so writes
    // made inside the scaffold reach the values HomeScreen reads.
    HomeScreenScaffold(
        bottomBarVisibility, navController, coroutineScope, drawerState, onClickLogin, onClickSignUp, gesturesEnabled
    )
}

/**
 * Not a composable, so it can run from an onClick lambda. Each click builds a new
 * BottomBarItemClick for the chosen item and invokes it at once.
 */
fun navigateToBottomNavItem(selectNavItem: BottomNavItems, navController: NavController) {
    BottomBarItemClick(selectNavItem, navController)()
}
