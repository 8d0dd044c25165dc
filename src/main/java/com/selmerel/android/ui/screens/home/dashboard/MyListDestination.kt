/*
 * Shows the my-list screen behind a back handler that needs two presses to close the app. It gets
 * the list view model and passes the screen callbacks for the start route, login, a deal's detail
 * page and its comments. The detail and comment routes are plain strings, so free-text values are
 * URL-encoded before they go in. myHipListScreen creates a remembered press counter and reads the
 * back stack entry, then hands both to MyListDestination.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selmerel.android.ui.screens.home.mylist.MyHipListScreen
import com.selmerel.android.ui.screens.home.mylist.MyListViewModel
import com.selmerel.android.ui.screens.home.mylist.MyListViewModelFactory
import com.selmerel.android.utils.core.Screen

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

@Composable
fun MyListDestination(
    backStackEntry: NavBackStackEntry,
    scaffoldState: DrawerState,
    scope: CoroutineScope,
    accountOnClickLogin: () -> Unit,
    hitCounter: Ref.IntRef,
    findActivity: Activity?,
    context: Context,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit,
){
    val enabled = true

    // With a counter starting at 0, the first press sets it to 1 and shows the toast. The second
    // press sets it to 2 and finishes the activity. Nothing here resets it.
    BackHandler(enabled) {
        hitCounter.element += 1
        if (hitCounter.element > 1) {
            findActivity?.finish()
        } else {
            Toast.makeText(
                context,
                "Tap again to close app.",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    val localContext = LocalContext.current
    // viewModel scopes the instance to the current view model store owner. The factory only runs
    // when that owner has no MyListViewModel yet.
    val myListViewModel: MyListViewModel = viewModel(
        factory = MyListViewModelFactory(
            localContext
        )
    )

    MyHipListScreen(
        { navController.navigate(startDestination) },
        scaffoldState = scaffoldState,
        scope = scope,
        myListViewModel = myListViewModel,
        { accountOnClickLogin() },
        { postContent, numberOfComment, xmlLink, post_id, shipping, thumbnail, dealTitle, dealFlag, author, date, detailLink ->
            onHideBottomBar()
            // URLEncoder uses form encoding, so spaces become '+'. Only the author value below is
            // switched to %20.
            val encodeContent = URLEncoder.encode(postContent, StandardCharsets.UTF_8.toString())
            val comments = URLEncoder.encode(shipping, StandardCharsets.UTF_8.toString())
            // 'feed/' is appended before encoding, so an xmlLink of a/b/ becomes a/b/feed/ and
            // then a%2Fb%2Ffeed%2F.
            val encodeXmlLink =
                URLEncoder.encode(
                    "${xmlLink}feed/",
                    StandardCharsets.UTF_8.toString()
                )
            val encodeDetailTitle =
                URLEncoder.encode(
                    dealTitle,
                    StandardCharsets.UTF_8.toString()
                )
            // isRecipe is fixed to N. numberOfComment, post_id, dealFlag and date go in unencoded,
            // so a '&', '=' or '?' in them would split the query. Replacing '+' in the author
            // restores spaces. A literal plus was already encoded as %2B, so it is unaffected.
            navController.navigate(
                route = "${Screen.DashBoardListDetail.route}?numberOfComments=$numberOfComment&xmlComments=$encodeXmlLink&post_id=$post_id&isRecipe=N&shipping=$comments&thumbnail=${URLEncoder.encode("$thumbnail", StandardCharsets.UTF_8.toString())}&detailTitle=$encodeDetailTitle&dealFlag=$dealFlag&author=${URLEncoder.encode("$author", StandardCharsets.UTF_8.toString()).replace("+", "%20")}&date=$date&detailLink=${URLEncoder.encode("$detailLink", StandardCharsets.UTF_8.toString())}"
            )
        },
        { numberOfComment, xmlLink, postId ->
            onHideBottomBar()
            // The slashes in the feed link become %2F, so the link stays one path segment of the
            // comment route.
            val encodeXmlLink =
                URLEncoder.encode(
                    "${xmlLink}feed/",
                    StandardCharsets.UTF_8.toString()
                )

            // The comment route carries its values as path segments: count, encoded feed link,
            // post id.
            navController.navigate("${Screen.Comment.route}/$numberOfComment/$encodeXmlLink/$postId")
        }
    )
}

/**
 * Route `myhiplist`. exitCount seeds this screen's own back-press counter. Inside a NavHost
 * destination the view model store owner is that destination's back stack entry.
 */
@Composable
fun myHipListScreen(
    drawerState: DrawerState,
    scope: CoroutineScope,
    onClickLogin: () -> Unit,
    exitCount: Int,
    activity: Activity?,
    context: Context,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    // remember keeps the same IntRef across recompositions. exitCount therefore only seeds it on
    // first composition, and later values of exitCount are ignored.
    val hitCounter = remember { Ref.IntRef().apply { element = exitCount } }
    // The cast expects to run inside a NavHost destination, where the owner is a
    // NavBackStackEntry. Anywhere else it throws ClassCastException.
    MyListDestination(
        LocalViewModelStoreOwner.current as NavBackStackEntry,
        drawerState,
        scope,
        onClickLogin,
        hitCounter,
        activity,
        context,
        navController,
        startDestination,
        onHideBottomBar
    )
}
