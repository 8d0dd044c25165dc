/*
 * Shows a searchable, pull-to-refresh list of recipe posts, driven by a view model whose shared UI
 * state decides what the screen draws. Typing a query and pressing the keyboard's search action,
 * or speaking one through the system speech recognizer, sets the state to Loading, turns on search
 * mode and asks the view model to search. A pull gesture leaves search mode and reloads the full
 * list. The screen then branches on the state: errors are sorted by their message text, Success
 * and SearchSuccess collect a paging flow into a lazy list, and Loading shows a dialog.
 * RecipeListItem draws a single post card and checks connectivity before handing its post's
 * content or comments to the navigation callbacks.
 */
package com.selmerel.android.ui.screens.home.recipe

import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.R
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable
import com.selmerel.android.ui.theme.H2STheme
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.Flag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Builds the screen from local UI state plus viewModel.uiState. onClickContent and onClickComment
 * are not called here directly; they are passed through to the row builders for each list entry.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun RecipeListScreen(
    onClickDashBoardScreen: () -> Unit,
    viewModel: RecipeViewModel,
    onNavigateBack: () -> Unit,
    onClickFilter: () -> Unit,
    onClickContent: (String, String,String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit,
) {
    // Passed to the search field and released by the outer tap handler, so tapping outside the
    // field drops its focus.
    val focusRequester = remember {
        FocusRequester()
    }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds the query text. Typing fills it, and the top voice result overwrites it before a voice
    // search runs.
    var searchText by remember { mutableStateOf("") }
    // The view model's state holder. This screen and refresh both write Loading into it before a
    // load, and the when block below redraws from whatever value it holds.
    val state = remember { viewModel.uiState }
    // These three locals are set only inside the Success or SearchSuccess branch that then reads
    // them, in the same composition. Reading one before its branch assigns it would throw
    // UninitializedPropertyAccessException.
    lateinit var restaurantSearchDeals: LazyPagingItems<DealItem>
    lateinit var restaurantDeals: LazyPagingItems<DealItem>
    // Becomes true once a typed or voice search starts and false after a pull refresh. The Error
    // branch uses it to decide how to react.
    val isSearch = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Set by the microphone button. The next composition sees it, launches speech recognition once
    // and clears it.
    var requestAudioPermission by remember { mutableStateOf(false) }
    lateinit var totalPost: String
    // Asks the recognizer for web-search-style results in the device's current language, with a
    // prompt shown to the user. The intent is rebuilt on every composition.
    val speechRecognizerIntent =
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
            )
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag()
            )
            putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")
        }
    // Receives the recognizer's result. If a transcript came back, it runs the same steps as the
    // keyboard search action, using the first transcript as the query.
    val speechRecognizerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultsVoiceValue =
            result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // toString() on a null list or a null entry gives the text "null", so a recognition with
        // no result data skips the search. A real transcript such as "pasta" passes this check and
        // becomes searchText.
        if (resultsVoiceValue?.get(0).toString() != "null") {
            state.value = RecipeUiStates.Loading
            isSearch.value = true
            searchText = resultsVoiceValue?.get(0).toString()
            viewModel.getSearchRestaurant(searchText)
            keyboardController?.hide()
        }
    }

    // Runs during composition. Launching here and resetting the flag right after means one tap
    // starts one recognizer activity, even if the screen recomposes again.
    if (requestAudioPermission) {
        speechRecognizerLauncher.launch(speechRecognizerIntent)
        requestAudioPermission = false
    }
    // Scope tied to this composition. refresh launches into it, so a pending refresh is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Drives the pull indicator's spinner; only refresh sets and clears it.
    val searchRefreshing = remember { mutableStateOf(false) }
    // Pull-to-refresh always reloads the full list through getRestaurant, even while search
    // results are shown, and leaves search mode.
    val searchPullRefreshState =
        rememberPullRefreshState(
            searchRefreshing.value,
            { isSearch.value = false; refresh(coroutineScope, viewModel, searchRefreshing, state) }
        )
    // pullRefresh sends drag gestures from any child to searchPullRefreshState. The indicator is
    // drawn last, so it sits above the list.
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(searchPullRefreshState)
    ) {

        // Tapping any empty area of the screen hides the keyboard and drops focus from the search
        // field, without a ripple.
        Column(Modifier.fillMaxSize().noRippleClickable {
            keyboardController?.hide()
            focusRequester.freeFocus()
            focusManager.clearFocus()
        }) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 0.dp)
            ) {
                SelmeRelTopAppBar(
                    onClickDashBoardScreen = { onClickDashBoardScreen() },
                    onNavigateBack = { onNavigateBack() }
                )
            }
            // Typing only updates searchText. No search runs until the keyboard's search action
            // fires.
            SelmeRelTextField(
                value = searchText,
                onValueChange = { input ->
                    searchText =
                        input
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(48.dp),
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        state.value = RecipeUiStates.Loading
                        isSearch.value = true
                        viewModel.getSearchRestaurant(searchText)
                        keyboardController?.hide()
                    }
                ),
                singleLine = true,
                maxLines = 1,
                focusRequester = focusRequester,
                placeholder = { Text(text = "Search") },
                leadingIcon = { Icon(Icons.Outlined.Search, "") },
                trailingIcon = {
                    IconButton(
                        onClick = {
                            requestAudioPermission = true
                        },
                    ) {
                        Icon(Icons.Outlined.Mic, "")
                    }
                },
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Header row with the section title on the left and the filter chip pushed to the
            // right by SpaceBetween.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SelmeRelLabel(
                    text = "Recipes",
                    fontSize = 24.sp,
                    color = MaterialTheme.colors.secondary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.opensans_semibold)
                    ),
                )
                // Opens the filter screen through the callback; it does not change the list from
                // here.
                Chip(
                    onClick = { onClickFilter() },
                    shape = RoundedCornerShape(4.dp),
                    colors = ChipDefaults.chipColors(
                        backgroundColor = MaterialTheme.colors.secondary,
                        contentColor = Color.White
                    ),
                    leadingIcon = {
                        Icon(Icons.Outlined.FilterAlt, contentDescription = "Favorite Icon")
                    },
                    content = {
                        Text(
                            text = "Filters",
                            style = MaterialTheme.typography.overline
                        )
                    }
                )
            }

            // The branch comes from the current state value. Loading shows LoadingDialog, the two
            // success states draw their paged lists, and any other state draws nothing.
            when (val result = state.value) {
                is RecipeUiStates.Error -> {
                    if (isSearch.value) {
                        // Errors are told apart only by their exact parser message text. In search
                        // mode this one message shows the empty-result view, and any other error
                        // shows a Retry entry that runs the same search again. Changing the JSON library or its wording
                        // changes which branch runs.
                        if (result.message == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                            H2SNoItemFound()
                        } else {
                            Text(
                                text = "Retry",
                                modifier = Modifier.clickable {
                                    isSearch.value = true
                                    viewModel.getSearchRestaurant(searchText)
                                    keyboardController?.hide()
                                }
                            )
                        }
                    } else {
                        // In browse mode, both known parser messages reload the full list behind
                        // the Loading state. Any other error shows a Retry entry that reloads
                        // without first switching to Loading, so the Error state stays in place
                        // until the view model replaces it.
                        if (result.message == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                            state.value = RecipeUiStates.Loading
                            viewModel.getRestaurant()
                        } else if (result.message == "Unterminated object at path $.result.items[0].post_content") {
                            state.value = RecipeUiStates.Loading
                            viewModel.getRestaurant()
                        } else {
                            Text(
                                text = "Retry",
                                modifier = Modifier.clickable { viewModel.getRestaurant() }
                            )
                        }
                    }
                }
                RecipeUiStates.Loading -> {
                    LoadingDialog()
                }
                is RecipeUiStates.Success -> {
                    // Stored as text and turned back into a number in the NotLoading check below,
                    // where it is compared with the count of loaded items.
                    totalPost = result.size.toString()
                    // Collecting during composition gives a LazyPagingItems that recomposes this
                    // branch as pages arrive and load states change.
                    result.restaurantDeals.collectAsLazyPagingItems().also {
                        restaurantDeals = it
                    }
                    LazyColumn(
                        Modifier.padding(
                            start = 10.dp,
                            top = 5.dp,
                            end = 10.dp,
                            bottom = 0.dp
                        )
                    ) {
                        // Each row reads its deal through the shared ref when drawn and when
                        // clicked.
                        val restaurantDealsRef = Ref.ObjectRef<LazyPagingItems<DealItem>>()
                        restaurantDealsRef.element = restaurantDeals
                        // Adds one entry per item loaded so far, and the count grows as pages
                        // append. Each index is passed, with the item scope, to the function that
                        // RecipeListScreenItem returns.
                        items(restaurantDeals.itemCount) { index ->
                            RecipeListScreenItem(restaurantDealsRef, onClickContent, onClickComment)(this, index)
                        }
                        // This check runs inside the LazyColumn content builder, so on Error it
                        // only adds a Retry entry; retry() runs when that entry is tapped.
                        when (restaurantDeals.loadState.refresh) {
                            is LoadState.Error ->
                                item {
                                    Text(
                                        text = "Retry",
                                        modifier = Modifier.clickable { restaurantDeals.retry() }
                                    )
                                }
                            // While a refresh is loading, a small spinner entry is shown after any
                            // rows already present.
                            LoadState.Loading -> {
                                item {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        CircularProgressIndicator(
                                            color = MaterialTheme.colors.primaryVariant,
                                            modifier = Modifier.size(24.dp)
                                        )
                                    }
                                }
                            }
                            is LoadState.NotLoading ->
                                if (totalPost.toInt() != restaurantDeals.itemCount) {
                                    // Reached only when the refresh state is NotLoading and the
                                    // reported size differs from the loaded count. For size 20
                                    // with 15 items loaded, a Retrying entry is added and retry()
                                    // is called while the list is being built, which asks the
                                    // pager to retry any failed load. With 20 and 20, nothing is
                                    // added.
                                    item {
                                        Text(text = "Retrying")
                                    }
                                    restaurantDeals.retry()
                                }

                        }
                        // Empty trailing entry that draws nothing.
                        item {
                        }
                    }
                }

                is RecipeUiStates.SearchSuccess -> {
                    // Same pattern as Success, but it uses the search pager and the search row
                    // builder.
                    totalPost = result.size.toString()
                    result.restaurantSearchPager.collectAsLazyPagingItems()
                        .also {
                            restaurantSearchDeals = it
                        }
                    // When the server answers a search with this message, plain text replaces the
                    // list, though the search pager has already been collected above.
                    if (result.message == "post not found!") {
                        Text(text = "No Post Found")
                    } else {
                        LazyColumn(
                            Modifier
                                .padding(
                                    start = 10.dp,
                                    top = 5.dp,
                                    end = 10.dp,
                                    bottom = 0.dp
                                )
                        ) {
                            val restaurantSearchDealsRef = Ref.ObjectRef<LazyPagingItems<DealItem>>()
                            restaurantSearchDealsRef.element = restaurantSearchDeals
                            // Search rows go through RecipeListItemsContent rather than the browse
                            // list's row builder, using the same ref pattern.
                            items(restaurantSearchDeals.itemCount) { index ->
                                RecipeListItemsContent(restaurantSearchDealsRef, onClickContent, onClickComment)(this, index)
                            }
                            // Unlike browse mode, NotLoading adds nothing here. Search results are
                            // not compared with the reported size and never trigger a retry on
                            // their own.
                            when (restaurantSearchDeals.loadState.refresh) {
                                is LoadState.Error ->
                                    //failed to load restaurant details
                                    item {
                                        Text(
                                            text = "Retry",
                                            modifier = Modifier.clickable { restaurantSearchDeals.retry() }
                                        )
                                    }
                                LoadState.Loading -> {
                                    item {
                                        Column(
                                            modifier = Modifier.fillMaxSize(),
                                            verticalArrangement = Arrangement.Center,
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            CircularProgressIndicator(
                                                color = MaterialTheme.colors.primaryVariant,
                                                modifier = Modifier.size(24.dp)
                                            )
                                        }
                                    }
                                } is LoadState.NotLoading -> {}
                            }

                            item {
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // Shows progress while searchRefreshing is true and follows the pull distance from the
        // shared pull state.
        PullRefreshIndicator(
            refreshing = searchRefreshing.value,
            state = searchPullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Runs a full reload in a coroutine: it shows the spinner, puts the screen into Loading, asks for
 * the list again, then hides the spinner.
 */
private fun refresh(
    coroutineScope: CoroutineScope,
    viewModel: RecipeViewModel,
    refreshing: MutableState<Boolean>,
    state: MutableState<RecipeUiStates>
) =
    coroutineScope.launch {
        refreshing.value = true
        // Switching to Loading first makes the when block show LoadingDialog until the view model
        // posts a new state.
        state.value = RecipeUiStates.Loading
        viewModel.getRestaurant()
        // The spinner is cleared as soon as getRestaurant returns. If that call only starts a
        // load, the spinner hides before the data arrives, and the Loading state keeps the dialog
        // up in its place.
        refreshing.value = false
    }

/**
 * Draws one post card. A tap on the card or on the comment icon goes to its callback only while
 * isNetworkAvailable reports a connection; otherwise a short toast is shown and nothing navigates.
 * The HTML content, comment count and XML link are handed to the callbacks unchanged.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecipeListItem(
    postId: String,
    postDescription: String,
    postImage: String,
    postFlagUrl: String,
    postHtmlContent: String,
    postNumberOfComment: String,
    postXmlLink: String,
    onClickContent: (String, String, String) -> Unit,
    onClickComment: (String, String) -> Unit,
    flagName: String?,
    flagColor: String?
) {
    val mContext = LocalContext.current
    // The height is fixed at 130dp with 10dp of top padding, so the card does not grow with a long
    // title.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(
                start = 2.dp,
                top = 10.dp,
                end = 2.dp,
                bottom = 0.dp
            ).clickable {
                // Connectivity is checked at tap time, so a card drawn while online still shows
                // the toast if the connection is gone when it is tapped.
                if (isNetworkAvailable(mContext)) {
                    onClickContent(postHtmlContent, postNumberOfComment, postXmlLink)
                } else {
                    Toast.makeText(mContext, "No Internet Connection...", Toast.LENGTH_SHORT)
                        .show()
                }
            },
        shape = RoundedCornerShape(10.dp),
        elevation = 6.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 7.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Square image slot. The flag is drawn in the same Box, whose default alignment places
            // it over the image's top-left corner.
            Box(modifier = Modifier.size(100.dp)) {
                // Coil loads postImage with a crossfade, and a spinner fills the slot until the
                // image arrives. Crop fills the 100dp square without stretching the image.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(postImage)
                        .crossfade(true).build(),
                    contentDescription = "",
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp).padding(horizontal = 2.dp, vertical = 2.dp),
                    loading = {
                        CircularProgressIndicator()
                    },
                    contentScale = ContentScale.Crop,
                )
                // Both values must be present; a post with only one of them shows no flag.
                if (flagName != null && flagColor != null) {
                    Box(
                        modifier = Modifier.padding(2.dp),
                    ) {
                        Flag(
                            flagName = flagName,
                            flagColor = flagColor,
                        )
                    }
                }
            }

            // weight gives this column the width left between the 100dp image and the comment
            // icon's box.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxSize()
                    .padding(
                        start = 5.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
            ) {
                // The title can hold HTML markup or entities. LEGACY mode turns them into plain
                // text, so "Tips &amp; Tricks" becomes "Tips & Tricks".
                val stringPlainText = HtmlCompat.fromHtml(
                    postDescription,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toString()
                SelmeRelLabel(
                    text = stringPlainText,
                    fontSize = 15.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.opensans_semibold)
                    )
                )
            }
            // This box takes the full row height, so BottomCenter puts the comment icon at the
            // card's lower edge.
            Box(modifier = Modifier.fillMaxHeight()) {
                CommentIcon(
                    commentCount = postNumberOfComment,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 5.dp).clickable {
                            if (isNetworkAvailable(mContext)) {
                                onClickComment(postNumberOfComment, postXmlLink)
                            } else {
                                Toast.makeText(
                                    mContext,
                                    "No Internet Connection...",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        },
                )
            }

        }
    }
}

/**
 * Renders one card inside the app theme with placeholder text and callbacks that do nothing, so
 * only layout and styling can be checked here.
 */
@Preview
@Composable
private fun RecipeListItem_Preview() {
    H2STheme {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                RecipeListItem(
                    postId = "postId",
                    postDescription = "plantBasedPosts.postTitle",
                    postImage = "%plantBasedPosts.postImage",
                    postFlagUrl = "plantBasedPosts.flagImage",
                    postHtmlContent = "plantBasedPosts.postContent",
                    postNumberOfComment = "plantBasedPosts.countComments",
                    postXmlLink = "something",
                    onClickContent = { _, _, _ ->
                    },
                    onClickComment = { _, _ ->

                    },
                    flagName = "something",
                    flagColor = "something"
                )
            }
        }
    }
}
