/*
 * Draws the My List tab and one saved-deal row. MyHipListScreen keeps the search text, a
 * search-mode flag and one shared remaining-item count in remembered state, and switches on the
 * view model's uiState. Loading shows a dialog. Success and SearchSuccess collect a paging flow
 * into a lazy list. Error chooses between "no results", the empty-list message and a reload. Typed
 * search, voice search and pull-to-refresh all set uiState to Loading and then call the view
 * model. MyHipListItems owns each row's visibility and its remove-confirm dialog.
 */
package com.selmerel.android.ui.screens.home.mylist

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DrawerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.selmerel.android.R
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.utils.core.H2SHeadingLogo
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.H2SNoListItemFound
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.RemoveListWarningDialog
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.isUserLogin
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * My List tab: the deals the user added, page by page, with text and voice search, pull-to-refresh
 * and removal after a confirm dialog. Logged-out users get the login prompt instead.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyHipListScreen(
    onClickDashBoardScreen: () -> Unit,
    scaffoldState: DrawerState,
    scope: CoroutineScope,
    myListViewModel: MyListViewModel,
    onClickLogin: () -> Unit,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit
) {
    // Passed to the search field, so a tap on the page background can free its focus.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remaining item count, shared by reference with every row so their removals count down one
    // total.
    val countforless = remember { Ref.IntRef() }
    // The text field, voice results and pull-to-refresh all write this one value, so the box
    // always shows the query that was last searched or cleared.
    val searchText = remember { mutableStateOf("") }
    // Remembered on first composition; the screen writes Loading into this holder and the when
    // below reads it.
    val uiState = remember { myListViewModel.uiState }
    // True after a typed or spoken search, false after a refresh; only the Error branch reads it.
    val isSearch = remember { mutableStateOf(false) }
    // Set by the mic button; while it is true, composition launches speech recognition.
    val askPermission = remember { mutableStateOf(false) }
    // Each list's paging items sit in a mutable reference, and the references are passed to the
    // row builders, so every row reads the items that were collected last.
    val hipList = remember { Ref.ObjectRef<LazyPagingItems<DealItem>>() }
    val myListSearchDeals = remember { Ref.ObjectRef<LazyPagingItems<DealItem>>() }
    val context = LocalContext.current

    // The intent is rebuilt on each recomposition. It asks for web-search style recognition in the
    // device's default language tag, such as "en-US", and shows the prompt text.
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")
    // The result callback receives the recognizer's reply. When data or the result list is
    // missing, the safe-call chain gives null.
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            val currentText = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0)
            // A cancelled recognition gives no phrase and leaves the search untouched.
            if (currentText.toString() != "null") {
                uiState.value = MyListUiStates.Loading
                isSearch.value = true
                searchText.value = currentText.toString()
                // The heard phrase goes into the field before the search runs, so the box shows
                // what was recognised, and the keyboard is then hidden.
                myListViewModel.getSearchList(searchText.value)
                keyboardController?.hide()
            }
        }
    // The mic button sets the flag; it is cleared right after launching so the recognizer opens
    // once per tap.
    if (askPermission.value) {
        launcher.launch(intent)
        askPermission.value = false
    }

    // This scope belongs to this composable and runs the refresh steps.
    val coroutineScope = rememberCoroutineScope()
    // Set true at the start of a refresh and false at its end; it drives the indicator drawn last
    // in the Box.
    val refreshing = remember { mutableStateOf(false) }
    // A pull clears the search and reloads the whole list.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing.value, onRefresh = {
        coroutineScope.launch {
            refreshing.value = true
            // Leaving search mode matters for the Error branch, which otherwise shows "no results"
            // instead of the empty-list message.
            isSearch.value = false
            searchText.value = ""
            uiState.value = MyListUiStates.Loading
            myListViewModel.getList()
            refreshing.value = false
        }
    })
    // pullRefresh on the Box turns a downward drag anywhere in it into a refresh. The Column fills
    // the Box, and the indicator is drawn over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart
    ) {
        // Tapping any empty part of the page hides the keyboard and drops the search field's
        // focus, with no ripple.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .noRippleClickable {
                    keyboardController?.hide()
                    requester.freeFocus()
                    focusManager.clearFocus()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            H2SHeadingLogo { onClickDashBoardScreen() }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 20.dp, end = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field takes 9 of the row's 10 weight shares and the drawer button takes the
                // last one. Typing only updates searchText; the search runs on the keyboard's
                // search action, which switches to Loading and search mode before calling
                // getSearchList.
                SelmeRelTextField(
                    modifier = Modifier
                        .weight(9f)
                        .padding(end = 4.dp)
                        .height(48.dp),
                    trailingIcon = {
                        IconButton(
                            onClick = MyHipListScreenToggleAskPermission(askPermission),
                            content = MyListScreenParts.micIcon
                        )
                    },
                    leadingIcon = MyListScreenParts.searchIconButton,
                    placeholder = MyListScreenParts.searchPlaceholder,
                    value = searchText.value,
                    onValueChange = { searchText.value = it },
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            uiState.value = MyListUiStates.Loading
                            isSearch.value = true
                            myListViewModel.getSearchList(searchText.value)
                            keyboardController?.hide()
                        }
                    ),
                    focusRequester = requester
                )
                // One button both opens and closes the drawer, in the caller's scope.
                IconButton(
                    onClick = {
                        if (scaffoldState.isOpen) scope.launch(block = MyHipListScreenCloseDrawer(scaffoldState))
                        else scope.launch(block = MyHipListScreenOpenDrawer(scaffoldState))
                    },
                    modifier = Modifier.weight(1f),
                    content = MyListScreenParts.drawerIcon
                )
            }
            SelmeRelLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 10.dp),
                text = "My List",
                fontSize = 20.sp,
                color = Color(0xFF335067),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )

            // An empty string from isUserLogin means no signed-in user.
            if (isUserLogin(context) != "") {
                // Each state value picks one branch. RemovetoList draws nothing, so the body under
                // the title is blank in that state.
                when (val state = uiState.value) {
                    MyListUiStates.Loading -> {
                        LoadingDialog()
                    }
                    is MyListUiStates.Success -> {
                        // The paging flow is collected again on each recomposition of this branch,
                        // and the result is stored in the shared reference that the row builders
                        // read.
                        hipList.element = state.hipList.collectAsLazyPagingItems()
                        val deals = hipList.element
                        // Set again only when the item count changes, so removals made since are
                        // kept.
                        LaunchedEffect(deals.itemCount) { countforless.element = deals.itemCount }
                        LazyColumn(
                            modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp),
                            state = deals.rememberLazyListState()
                        ) {
                            // Each row is built by HipListItemContent from the shared reference,
                            // the callbacks, the view model, the remaining count and uiState, and
                            // then invoked with this item scope and the index.
                            items(deals.itemCount) { index ->
                                HipListItemContent(
                                    hipList, onClickContent, onClickComment, myListViewModel, countforless, uiState
                                )(this, index)
                            }
                            // A spinner row is added while the first load or the next page is
                            // loading, for example during a scroll to the end. The bottom spacer
                            // follows in every case.
                            if (deals.loadState.refresh is LoadState.Loading ||
                                deals.loadState.append is LoadState.Loading
                            ) {
                                item(content = MyListScreenParts.loadingItem)
                            }
                            item(content = MyListScreenParts.bottomSpacer)
                        }
                    }
                    is MyListUiStates.SearchSuccess -> {
                        // Mirrors the Success branch but reads the search pager and keeps its
                        // items in their own reference, so the saved list's reference is left as
                        // it was.
                        myListSearchDeals.element = state.myListSearchPager.collectAsLazyPagingItems()
                        val deals = myListSearchDeals.element
                        LaunchedEffect(deals.itemCount) { countforless.element = deals.itemCount }
                        LazyColumn(
                            modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp),
                            state = deals.rememberLazyListState()
                        ) {
                            items(deals.itemCount) { index ->
                                SearchDealItemContent(
                                    myListSearchDeals, onClickContent, onClickComment, myListViewModel, countforless, uiState
                                )(this, index)
                            }
                            if (deals.loadState.refresh is LoadState.Loading ||
                                deals.loadState.append is LoadState.Loading
                            ) {
                                item(content = MyListScreenParts.searchLoadingItem)
                            }
                            item(content = MyListScreenParts.searchBottomSpacer)
                        }
                    }
                    is MyListUiStates.Error -> {
                        // In search mode every error, whatever its message, is shown as "no items
                        // found".
                        if (isSearch.value) {
                            H2SNoItemFound()
                        } else if (state.message == "empty" ||
                            state.message == "Expected BEGIN_OBJECT but was STRING at path $.result" ||
                            state.message == "Unterminated object at path $.result.items[0].post_content"
                        ) {
                            // The last deal was removed, or the server sent no list.
                            H2SNoListItemFound(
                                text = "Your saved deals are stored here when " +
                                        "you click the ",
                                text1 = " icon on any SelmeRel deal.",
                                R.drawable.empty_list_01
                            )
                        } else {
                            // Any other error asks for the saved list again. LaunchedEffect
                            // restarts only when a state unequal to the previous one arrives, so
                            // one error value triggers one reload.
                            LaunchedEffect(state) { myListViewModel.getList() }
                        }
                    }
                    is MyListUiStates.RemovetoList -> {
                    }
                }
            } else {
                // Logged-out users see a centred image, a message and a 140dp login button. The
                // button's 100dp bottom padding lifts the group above the vertical centre.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_nologin),
                        contentDescription = "",
                        modifier = Modifier.padding(bottom = 10.dp)
                    )
                    SelmeRelLabel(
                        text = "You must be logged in to see My List.",
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                    Button(
                        modifier = Modifier
                            .width(140.dp)
                            .padding(top = 10.dp, bottom = 100.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                        ),
                        shape = RoundedCornerShape(10.dp),
                        onClick = { onClickLogin() },
                        content = MyListScreenParts.logInButtonLabel
                    )
                }
            }
        }
        // Drawn after the Column so it sits on top of the page, centred at the top edge.
        PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * One saved deal: a card that opens the deal, its comment icon and a close icon that asks before
 * removing the deal. A confirmed removal hides the card at once and hands the id to onRemoveDeal.
 */
@Composable
fun MyHipListItems(
    isPopular: String? = "0",
    id: String,
    postTitle: String,
    thumbnailImage: String,
    postFlag: String,
    postFlagURL: String,
    postContent: String,
    commentCount: String,
    link: String,
    onClickContent: (String, String, String) -> Unit,
    onClickComment: (String, String) -> Unit,
    onRemoveDeal: (String) -> Unit,
    postFlagName: String?,
    postFlagColor: String?
) {
    // Starts true. A confirmed removal passes this flag to the confirm handler, and when it turns
    // false, AnimatedVisibility animates the card out of view.
    val isVisible = remember { mutableStateOf(true) }
    // Shared with the row content as well as the dialog check below, so a tap inside the card can
    // open the confirm dialog.
    val isRemoveDialog = remember { mutableStateOf(false) }

    AnimatedVisibility(visible = isVisible.value) {
        // The whole 130dp card is clickable. Its handler is given the post content, the comment
        // count and the link, but not the id.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .padding(start = 2.dp, top = 10.dp, end = 2.dp)
                .clickable(onClick = MyHipListItemsContentClick(onClickContent, postContent, commentCount, link)),
            shape = RoundedCornerShape(10.dp),
            elevation = 6.dp,
        ) {
            // postTitle fills the description slot and link fills postXmlLink; the comment
            // callback is passed through unchanged.
            MyHipListItemContent(
                postImage = thumbnailImage,
                flagName = postFlagName,
                flagColor = postFlagColor,
                postDescription = postTitle,
                postNumberOfComment = commentCount,
                onClickComment = onClickComment,
                postXmlLink = link,
                isRemoveDialog = isRemoveDialog
            )
        }
    }

    // Dismissing the dialog goes through a handler that gets only the dialog flag. Confirming goes
    // through one that gets onRemoveDeal, the id and both flags.
    if (isRemoveDialog.value) {
        RemoveListWarningDialog(
            warningText = "Remove from My List?\n",
            onDismissDialog = MyHipListItemsToggleRemoveDialog(isRemoveDialog),
            onConfirmDialog = MyHipListItemsRemoveConfirm(onRemoveDeal, id, isRemoveDialog, isVisible)
        )
    }
}
