/*
 * Shows one post as a full screen. A header holds back, logo, comment-count and share actions.
 * Below it, an HTML page is built from the post parameters and the view model's htmlContent and
 * drawn by WebViewItemContent inside a LazyColumn, with a list or recipe toggle pinned to the
 * bottom. DashBoardPostContentViewModel.uiState chooses between a loading dialog, that page and an
 * empty view, while CommentScreenViewModel supplies isAdded and makes the add or remove request. A
 * page view goes to ParselyTracker whenever detailLink changes, and dialogs for opening a link,
 * asking for login and reporting a comment appear while their remembered Boolean flags are true.
 */
package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selmerel.android.R
import com.selmerel.android.network.RetrofitClient
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.selmerel.android.ui.screens.home.comments.CommentScreenViewModel
import com.selmerel.android.ui.screens.home.comments.ReportCommentDialog
import com.selmerel.android.utils.core.AddHipListButton
import com.selmerel.android.utils.core.CommentIcon2
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.LoginRequiredDialogForPostContent
import com.selmerel.android.utils.core.OpenUrlDialog
import com.selmerel.android.utils.core.isUserLogin
import com.selmerel.android.utils.core.modifyDateWebView
import com.selmerel.android.utils.core.noRippleClickable
import com.parsely.parselyandroid.ParselyTracker

/**
 * Composable pieces kept as lambda values and called like functions, e.g.
 * DashBoardPostContent.BackArrow().
 */
object DashBoardPostContent {

    /**
     * Only draws the drawable; the IconButton around it supplies the click and the 24 dp size. The
     * empty contentDescription gives it no spoken label.
     */
    val BackArrow: @Composable () -> Unit = @Composable {
        Image(
            painter = painterResource(R.drawable.ic_back_arrow),
            contentDescription = ""
        )
    }

    /**
     * Declared with LazyItemScope as receiver, so it is called inside an item block by passing
     * that scope, as in ListSpaceBetween(this).
     */
    val ListSpaceBetween: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.dp))
    }

}

/**
 * Every post field arrives as a String with an empty default. isMyRecipe must equal "Y" exactly to
 * pick the recipe labels and the cookbook_toggle request; any other value, including "y", picks
 * the list labels. dealFlag only matters when it equals the expired-flag image URL.
 */
@SuppressLint(
	"SetJavaScriptEnabled", "JavascriptInterface",
	"UnusedMaterialScaffoldPaddingParameter"
)
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun DashBoardPostContent(
	onClickDashBoardScreen: () -> Unit,
	shipping: String = "",
	detailLink: String = "",
	authorName: String = "",
	publishingDate: String = "",
	thumbnail: String = "",
	detailTitle: String = "",
	dealFlag: String = "",
	isMyRecipe: String = "N",
	viewModel: CommentScreenViewModel,
	viewModelDashBoard: DashBoardPostContentViewModel,
	numberOfComments: String = "",
	xmlComments: String = "",
	postId: String = "",
	onClickLogOut: () -> Unit,
	onClickComment: () -> Unit,
	onClickShare: (String) -> Unit,
	onClickAddComments: (String, String) -> Unit,
	onClickWebInternalLink: (String) -> Unit,
	onClickSignUp: () -> Unit,
	onNavigateBack: () -> Unit
) {
	// Both view models expose State objects. Reading them through these delegates makes the screen
	// recompose when either one changes, and remember keeps the same object across recompositions.
	var uiState by remember { viewModel.uiState }
	var uistate by remember { viewModelDashBoard.uiState }

	// The hard cast throws ClassCastException if this composable is hosted by a Context that is
	// not an Activity. The Activity is handed to the tracker and to the dialog actions.
	var context = LocalContext.current as Activity

	var lstComments = mutableListOf<TreeNode>()

	val listState = rememberLazyListState()
	var isRunOnce by remember {
		mutableStateOf(0)
	}
	val isSignUpScreen = remember {
		mutableStateOf(false)
	}
	val isReportComment = remember {
		mutableStateOf(false)
	}

	val isReplyComment = remember {
		mutableStateOf(false)
	}

	val isDialogLogout = remember {
		mutableStateOf(false)
	}

	val isDialogOpenUrlInApp = remember {
		mutableStateOf(false)
	}

	var isShow = remember { mutableStateOf(false) }
	var isDialogLoading = remember { mutableStateOf(false) }
	var keyboardController = LocalSoftwareKeyboardController.current

	var comment = remember { mutableStateOf("") }
	var leaveAComment = remember { mutableStateOf("Leave a comment.") }
	var numOfComments = remember { mutableStateOf("0") }
	var reportCommentId = remember { mutableStateOf("") }
	// The same webUrl and isShow states are handed to WebViewItemContent, and webUrl also goes to
	// both open-link actions, so they all share one value.
	var webUrl = remember { mutableStateOf("") }

	// Keyed on detailLink, so the page view is sent once per post and again only if the link
	// changes, not on every recomposition. The call with a site id and context creates the shared
	// tracker before the plain call fetches it. Any exception is printed and the page still
	// renders.
	LaunchedEffect(detailLink) {
	try {
		ParselyTracker.sharedInstance("deals.example", context)
		ParselyTracker.sharedInstance()
			.trackPageview(detailLink, "https://deals.example/", null, null)

	} catch (e: Exception) {
		e.printStackTrace()
	}
	}


	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(Color.White),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Back button, logo and the comment and share actions overlap in one Box and are placed by
		// their own align modifiers: start, top centre and end.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.padding(horizontal = 20.dp),
			contentAlignment = Alignment.TopStart
		) {
			// With enforcement off, the IconButton keeps its 24 dp size instead of being padded
			// out to the default minimum touch target.
			CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
				IconButton(
					onClick = {
						onNavigateBack()
					}, modifier = Modifier
						.align(Alignment.CenterStart)
						.size(24.dp)
						.padding(top = 5.dp)
				) {
					DashBoardPostContent.BackArrow()
				}
			}
			Image(
				painterResource(id = R.drawable.ic_h2s_screentop),
				"",
				modifier = Modifier
					.padding(top = 10.dp, bottom = 10.dp)
					.align(Alignment.TopCenter)
					.noRippleClickable { onClickDashBoardScreen() })
			Row(
				modifier = Modifier
					.padding(top = 5.dp)
					.align(Alignment.CenterEnd),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {

				// Shows the numberOfComments parameter; tapping it calls onClickComment.
				CommentIcon2(numberOfComments, Modifier
					.size(24.dp)
					.clickable { onClickComment() })

				Spacer(modifier = Modifier.width(5.dp))

				// Share always passes an empty string to onClickShare.
				Image(

					painterResource(id = R.drawable.ic_share), contentDescription = "",

					Modifier
						.width(24.dp)
						.height(24.dp)
						.clickable { onClickShare("") },
					contentScale = ContentScale.Crop
				)
			}
		}

		// Loading shows a dialog and Error an empty-result view; only Success builds the page.
		when (uistate) {
			is DashBoardPostContentUiStates.Loading -> LoadingDialog()

			is DashBoardPostContentUiStates.Success -> {

				// A cast is needed because uistate is a delegated var, which Kotlin cannot
				// smart-cast inside the branch.
				val htmlContent = (uistate as DashBoardPostContentUiStates.Success).htmlContent

				// Given to WebViewItemContent as the base URL for the page.
				val baseUrl = RetrofitClient.SITE_URL

				val stringBuilder = StringBuilder()

				// The markup follows a fixed order. The head holds the bundled stylesheet from the
				// app assets, web fonts, icon CSS, jQuery and an accordion script. Then come six
				// nested wrapper divs, title, disclaimer, post body, optional shipping block,
				// author and date. The six closing divs near the end must stay in step with the
				// six opened here.
				stringBuilder.apply {
					// Only a starting size; the builder grows as text is appended.
					ensureCapacity(256)
					append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">\n")
					append("<head><link href='file:///android_asset/selmerel.css' rel='stylesheet' type='text/css' media='all'  />")
					append("<link href=\"https://fonts.googleapis.com/css?family=Open+Sans:300,300i,400,400i,600,600i,700,700i,800,800i&display=swap\" rel=\"stylesheet\">")
					append("<link href=\"https://fonts.googleapis.com/css?family=Arvo:400,400i,700,700i&display=swap\" rel=\"stylesheet\">")
					append("<link href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/5.9.0/css/all.min.css\" rel=\"stylesheet\">")
					append("<style>.accordion.shipping .accordion-item .accordion-title:before{display:none!important;}.accordion.shipping .accordion-item .accordion-title i.down_icon{left:auto;right:0px;background:0 0;height:auto;font-size:16px;font-size:1rem;position:absolute;text-align:center;top:50%;margin-top:-9px}.accordion.shipping .accordion-item .accordion-title.active i.down_icon{transform: rotate(-180deg);}</style>")
					append("<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.4.1/jquery.min.js\"></script>")
					// Once the page is ready, clicking any .accordion-title toggles its active
					// class, which the style above uses to turn the chevron upside down. The same
					// click slides every .accordion-content element open or closed together.
					append("<script>\$(document).ready(function(){\$(\".accordion-title\").click(function(){\$(this).toggleClass(\"active\"),\$(\".accordion-content\").slideToggle()})});</script>")
					append("<style>.single .knockout.knockout.outline.default-blue, .archive .knockout.knockout.outline.default-blue, .blog .knockout.knockout.outline.default-blue, .page .knockout.knockout.outline.default-blue, .search .knockout.knockout.outline.default-blue, .print-page .knockout.knockout.outline.default-blue, .page-template-hiplist .knockout.knockout.outline.default-blue, .page-template-cook-book .knockout.knockout.outline.default-blue, .page-template-profile .knockout.knockout.outline.default-blue { background: 0 0;border: 2px solid #335066;}</style>")
					append("</head><body>")
					append("<div class=\"grid-container\">")
					append("<div class=\"grid-x grid-padding-x grid-padding-y align-center\">")
					append("<div class=\"cell small-12 large-9\">")
					append("<div class=\"single shadow\">")
					append("<div class=\"entry-content\">")
					append("<div class=\"body-content\">")
					// An empty title adds no heading. contentEquals compares the whole string, so
					// the title is struck through with del only when dealFlag is exactly the
					// expired-flag image URL.
					if (!TextUtils.isEmpty(detailTitle)) {
						if (dealFlag.contentEquals(
								"https://deals.example/wp-content/themes/deals/assets/img/flags/deal-expired.png"
							)
						) {
							append("<h1>")
							append("<del>")
							append(detailTitle)
							append("</del>")
							append("</h1>")
						} else {
							append("<h1>")
							append(detailTitle)
							append("</h1>")
						}
					}
					append("<div class=\"disclaimer \">\n" +
											"\t\t\t\t<p><em>DealSite may earn a small commission at no extra cost to you via affiliate links in this post. <a href=\"https://deals.example/about-me/disclosure-policy/\" target=\"_blank\" rel=\"noopener\">Read our full disclosure policy here</a>.</em></p>\n" +
											"\n" +
											"\t\t\t</div>")

					append("<br>")

					// Every plus sign in the body becomes a space, e.g. "Save+20%" shows as "Save
					// 20%"; a plus meant literally is replaced too.
					if (!TextUtils.isEmpty(htmlContent)) {
						append(
							htmlContent.replace("+", " ")
						)
					}
					// Added only when shipping text exists. Plus signs become spaces and the
					// text's own Shipping Info heading is removed. The result goes in an accordion
					// panel that starts hidden by display: none and opens through the script in
					// the head.
					if (!TextUtils.isEmpty(shipping)) {
						append("<ul class=\"accordion shipping\" data-accordion=\"\" data-allow-all-closed=\"true\" role=\"tablist\" data-m=\"1bz1s1-m\">")
						append("<li class=\"accordion-item\" data-accordion-item=\"\">")
						append("<a href=\"javascript:void(0);\" class=\"accordion-title\" aria-controls=\"g7b45b-accordion\" role=\"tab\" id=\"g7b45b-accordion-label\" aria-expanded=\"true\" aria-selected=\"true\">")
						append("<i class=\"fas fa-truck\"></i><i class=\"fas fa-chevron-down down_icon\"></i>Shipping Info</a>")
						append("<div class=\"accordion-content\" data-tab-content=\"\" role=\"tabpanel\" aria-labelledby=\"g7b45b-accordion-label\" aria-hidden=\"true\" id=\"g7b45b-accordion\" style=\"display: none;\">")
						append(
							shipping.replace("+", " ").replace("<h5><strong>Shipping Info</strong></h5>","")
						)
						append("</div></li></ul>")
					}
					append("<h5>$authorName</h5>")
					// Each whitespace character in publishingDate becomes a plus sign before
					// modifyDateWebView formats it, e.g. "a b" is passed as "a+b".
					val space = Regex("\\s")
					val newDate = space.replace(publishingDate, "+")
					append("<p>${modifyDateWebView(newDate)}</p>")
					append("</div>")
					append("</div>")
					append("</div>")
					append("</div>")
					append("</div>")
					append("</div>")
					append("</body></html>")
				}

				// The bottom-aligned list button is drawn over the LazyColumn in the same Box, so
				// it can cover the end of the page.
				Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
					LazyColumn {
						item {
							// The script returns the rendered page height, or 0 while the page has no width yet
							with(WebViewItemContent(baseUrl, stringBuilder, context, onClickWebInternalLink,webUrl,isShow,
								jsWebHeight = "(function() {\n" +
										"\tvar body = document.body,\n" +
										"\thtml = document.documentElement;\n" +
										"\tvar height = Math.max(body.scrollHeight, body.offsetHeight, html.clientHeight, html.scrollHeight, html.offsetHeight);\n" +
										"\tvar width = html.scrollWidth;\n" +
										"\tif (width > 0) return height;\n" +
										"\telse return 0;\n" +
										"})();")) { Content() }
						}
						item {
							DashBoardPostContent.ListSpaceBetween(this)
						}
					}
					// In every branch, isAdded selects the label and the flag sent: when already
					// added the request sends "0", otherwise "1", and the recipe branch adds
					// "cookbook_toggle". If isUserLogin returns an empty string, the request is
					// skipped and the login dialog flag is flipped instead.
					if (isMyRecipe.equals("Y")) {
						if(viewModel.isAdded.value){
							AddHipListButton(viewModel.isAdded.value,"In My Recipe",
								modifier = Modifier
									.fillMaxWidth()
									.align(Alignment.BottomCenter)
									.padding(horizontal = 60.dp),
								clickOnHipList = {
									if (isUserLogin(context) != "") {
										viewModel.addRemoveListRecipe(postId, "0", "cookbook_toggle")
									} else {
										isDialogLogout.value = !isDialogLogout.value
									}
								}
							)
						}else{
							AddHipListButton(viewModel.isAdded.value,"My Recipe",
								modifier = Modifier
									.fillMaxWidth()
									.align(Alignment.BottomCenter)
									.padding(horizontal = 60.dp),
								clickOnHipList = {
									if (isUserLogin(context) != "") {
										viewModel.addRemoveListRecipe(postId, "1", "cookbook_toggle")
									} else {
										isDialogLogout.value = !isDialogLogout.value
									}
								}
							)
						}

					} else {
						if(viewModel.isAdded.value){
							AddHipListButton(viewModel.isAdded.value,"In My List",
								modifier = Modifier
									.fillMaxWidth()
									.align(Alignment.BottomCenter)
									.padding(horizontal = 60.dp),
								clickOnHipList = {
									if (isUserLogin(context) != "") {
										viewModel.addRemoveListRecipe(postId, "0")
									} else {
										isDialogLogout.value = !isDialogLogout.value
									}
								}
							)
						}else{
							AddHipListButton(viewModel.isAdded.value,"My List",
								modifier = Modifier
									.fillMaxWidth()
									.align(Alignment.BottomCenter)
									.padding(horizontal = 60.dp),
								clickOnHipList = {
									if (isUserLogin(context) != "") {
										viewModel.addRemoveListRecipe(postId, "1")
									} else {
										isDialogLogout.value = !isDialogLogout.value
									}
								}
							)
						}
					}
				}
			}

			is DashBoardPostContentUiStates.Error -> H2SNoItemFound()
		}

		// Each dialog gets the same MutableState flag that shows it, wrapped in its action
		// objects.
		if (isDialogOpenUrlInApp.value) {
			AnimatedVisibility(
				visible = isDialogOpenUrlInApp.value,
				enter = fadeIn(),
				exit = slideOutVertically()
			) {
				// Both link actions read the shared webUrl; the external one also gets the
				// Activity.
				OpenUrlDialog(CloseUrlInAppDialogAction(isDialogOpenUrlInApp), OpenInternalLinkAction(onClickWebInternalLink,webUrl), OpenExternalLinkAction(context,webUrl))
			}
		}
		if (isDialogLogout.value) {
			AnimatedVisibility(
				visible = isDialogLogout.value,
				enter = fadeIn(),
				exit = slideOutVertically()
			) {
				// Both actions get isDialogLogout; LogOutAction also gets the Activity and
				// onClickLogOut.
				LoginRequiredDialogForPostContent(
					CloseLogoutDialogAction(isDialogLogout),
					LogOutAction(isDialogLogout, context, onClickLogOut)
				)
			}
		}

		if (isReportComment.value) {
			AnimatedVisibility(
				visible = isReportComment.value,
				enter = fadeIn(),
				exit = slideOutVertically()
			) {
				// The report action is given the Activity and the reportCommentId state.
				ReportCommentDialog(
					ToggleReportCommentAction(isReportComment),
					ReportCommentAction(context, reportCommentId)
				)
			}
		}
	}

	// Keyed on Unit, the effect is not restarted on recomposition and its cleanup, which flushes
	// the queued tracker events, runs only when this screen leaves composition.
	DisposableEffect(Unit, DashBoardPostContentEffect)
}
