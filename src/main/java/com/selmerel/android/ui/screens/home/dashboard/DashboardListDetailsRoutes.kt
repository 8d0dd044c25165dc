/*
 * Declares the deal page's navigation arguments and the route that reads them and passes them to
 * DashBoardPostContent. Ten arguments share one builder that makes each an optional string, and
 * isRecipe defaults to "N". The post id keys both view models, and isRecipe reaches both the
 * screen and the comment view model's factory. The callbacks open comments, add-comment, internal
 * links and a share chooser, or go back.
 */
package com.selmerel.android.ui.screens.home.dashboard

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.selmerel.android.ui.screens.home.comments.CommentScreenViewModel
import com.selmerel.android.ui.screens.home.comments.CommentScreenViewModelFactory
import com.selmerel.android.utils.core.Screen

// The deal page's arguments are query parameters, so each may be left out and then reads "".
private val dealDetailArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    defaultValue = ""
}
/**
 * All ten of these vals are the same lambda object, so a change to dealDetailArgument changes
 * every one of them.
 */
val numberOfCommentsArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val xmlCommentsArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val postIdArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val shippingArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val thumbnailArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val authorArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val dateArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val detailTitleArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
/**
 * The link read under this argument feeds the share text and the comment route as well as the
 * screen.
 */
val detailLinkArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument
val dealFlagArgument: NavArgumentBuilder.() -> Unit = dealDetailArgument

// A deal that does not say otherwise is not a recipe.
val isRecipeArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    defaultValue = "N"
}

/**
 * The deal page route: the post with its add/remove button, comments, share and links.
 */
@Composable
fun dashBoardListDetailScreen(
    context: Context,
    onClickLogin: () -> Unit,
    onClickSignUp: () -> Unit,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    // Inside the graph the view model store owner is this route's back stack entry.
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    // Because of the safe cast, if the owner is not a back stack entry every value falls back to
    // "", or "N" for isRecipe, instead of throwing.
    val numberOfComments = arguments?.getString("numberOfComments").orEmpty()
    // xmlComments goes to the comment view model factory and the screen. It is not the link the
    // comment route gets, which is detailLink.
    val xmlComments = arguments?.getString("xmlComments").orEmpty()
    // The key here is post_id, unlike postid in the comment and add-comment routes.
    val postId = arguments?.getString("post_id").orEmpty()
    // This flag is passed as isMyRecipe and as the factory's third argument. The comment route
    // passes "NAN" in that position instead.
    val isRecipe = arguments?.getString("isRecipe") ?: "N"
    // The title arrives form-encoded (spaces as '+'), and the route decodes only %-escapes.
    val detailTitle = arguments?.getString("detailTitle").orEmpty().replace("+", " ")
    val detailLink = arguments?.getString("detailLink").orEmpty()

    // onClickAddComments builds the same path as NavigateToAddComments: the route, post id and
    // parent id joined by '/'. The comment view model comes from the factory, while
    // DashBoardPostContentViewModel is built from the post id alone.
    DashBoardPostContent(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        shipping = arguments?.getString("shipping").orEmpty(),
        detailLink = detailLink,
        authorName = arguments?.getString("author").orEmpty(),
        publishingDate = arguments?.getString("date").orEmpty(),
        thumbnail = arguments?.getString("thumbnail").orEmpty(),
        detailTitle = detailTitle,
        dealFlag = arguments?.getString("dealFlag").orEmpty(),
        isMyRecipe = isRecipe,
        viewModel = viewModel<CommentScreenViewModel>(
            factory = CommentScreenViewModelFactory(xmlComments, postId, isRecipe, context)
        ),
        viewModelDashBoard = viewModel { DashBoardPostContentViewModel(postId) },
        numberOfComments = numberOfComments,
        xmlComments = xmlComments,
        postId = postId,
        onClickLogOut = onClickLogin,
        onClickComment = {
            // The comment route appends "feed/" to the post link itself.
            NavigateToComment(onHideBottomBar, navController)(numberOfComments, detailLink, postId)
        },
        onClickShare = {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, detailTitle)
            share.putExtra(Intent.EXTRA_TEXT, detailLink)
            ContextCompat.startActivity(context, Intent.createChooser(share, "Share via"), null)
        },
        onClickAddComments = { postid, commentParent ->
            navController.navigate(Screen.AddComments.route + "/" + postid + "/" + commentParent)
        },
        onClickWebInternalLink = NavigateToInternalLink(onHideBottomBar, navController),
        onClickSignUp = onClickSignUp,
        onNavigateBack = PopBackStackAction(navController)
    )
}
