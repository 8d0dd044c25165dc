/*
 * Shows a screen that lists paged DealItem posts grouped under sticky date headers, with a text
 * and voice search box above the list. DiyCraftScreen writes directly into the view model's
 * uiState, first setting it to Loading and then calling getSpecificCategory or
 * getSpecificCategorySearch. A when block draws whichever of Loading, Success, SearchSuccess or
 * Error is current. The isForSearch flag records which kind of request was sent last, so an Error
 * is handled for that kind, and retried allows at most one automatic resend per request.
 * ItemDiyCraft draws a single post card, and PreviewOfDevice renders the screen for the IDE
 * preview.
 */
package com.selmerel.android.ui.screens.home.diycraft

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.R
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListUIState
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListViewModel
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.modifyDate
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Screen body: its local remembered flags (isForSearch, retried, permissionDenied, isRefreshing)
 * work together with the view model's uiState. Every path that starts a request resets the same
 * fields in the same way. It sets uiState to Loading, sets isForSearch to match the call, and
 * clears retried. The call then goes to the view model. Keep that order when adding a new trigger,
 * or an old Error could be resent or shown under the wrong mode.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun DiyCraftScreen(
    onClickDashBoardScreen: () -> Unit,
    viewModel: SpecificCategoryListViewModel,
    onNavigateBack: () -> Unit,
    title: String,
    onClickContent: (postContent: String, numberOfComments: String, xmlComments: String, id: String, shippingInfo: String, thumbnailImage: String, postTitle: String, postFlagURL: String, postAuthor: String, postDate: String, link: String) -> Unit,
    onClickComment: (postNumberOfComment: String, postXmlLink: String, postId: String) -> Unit
) {
    val selectedPostId = remember { mutableStateOf<String?>(null) }
    val selectedPostLink = remember { mutableStateOf<String?>(null) }
    val selectedDeal = remember { mutableStateOf<DealItem?>(null) }
    val postText = remember { mutableStateOf("") }
    val isForSearch = remember { mutableStateOf(false) }
    // The remembered value is the view model's own state holder, not a copy. Each assignment to
    // uiState.value below changes the view model's state and recomposes this screen.
    val uiState = remember { viewModel.uiState }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Set to true by the mic button. The next composition reads it, launches the recognizer once,
    // and sets it back to false.
    val permissionDenied = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    // Set once an error has been retried; cleared when the user starts a new request.
    val retried = remember { mutableStateOf(false) }
    lateinit var pager: LazyPagingItems<DealItem>
    lateinit var pagerSearchDeals: LazyPagingItems<DealItem>
    // The intent is rebuilt on every composition. It is only used when the mic flag is set.
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

    // The web-search language model is meant for short query phrases, which suits this search box.
    intent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
    )
    // Recognition uses the device's default locale, passed as a BCP 47 tag such as "en-US".
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")
    // The launcher result carries the recognized phrases as a string list under EXTRA_RESULTS.
    // Only the first phrase is used.
    val launcher = rememberLauncherForActivityResult(
        contract =
        ActivityResultContracts.StartActivityForResult()
    ) {
        val result: ArrayList<String>? =
            it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // A null list makes result?.get(0) null, and toString turns that into "null". The
        // comparison therefore skips a cancelled or empty recognizer result without starting a
        // search.
        if (result?.get(0).toString() != "null") {
            uiState.value = SpecificCategoryListUIState.Loading
            isForSearch.value = true
            retried.value = false
            // The spoken phrase replaces the text in the search box, so a later retry or IME
            // search reuses it.
            postText.value = result?.get(0).toString()
            viewModel.getSpecificCategorySearch(postText.value)
            keyboardController?.hide()
        }
    }
    // Launching during composition is guarded by the flag. Without clearing it on the next line,
    // every recomposition would open the recognizer again.
    if (permissionDenied.value) {
        launcher.launch(intent)
        permissionDenied.value = false
    }
    val coroutineScope = rememberCoroutineScope()
    // Pull-to-refresh always returns to the category list and drops any search mode. It asks for
    // viewModel.subCategorySize items.
    val refreshScope: () -> Unit =
        {
            coroutineScope.launch {
                isRefreshing.value = true
                // Refresh Latest category list
                uiState.value = SpecificCategoryListUIState.Loading
                isForSearch.value = false
                retried.value = false
                viewModel.getSpecificCategory(viewModel.subCategorySize)
                // isRefreshing goes back to false as soon as getSpecificCategory returns. While
                // the request is in flight, the Loading state shows the dialog instead of the pull
                // indicator.
                isRefreshing.value = false
            }
        }
    // The refresh indicator follows isRefreshing, and onRefresh runs refreshScope.
    val refreshState = rememberPullRefreshState(refreshing = isRefreshing.value, onRefresh = refreshScope)
    Box(Modifier.pullRefresh(state = refreshState)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .noRippleClickable {
                    keyboardController?.hide()
                    // Tapping the column background hides the keyboard and releases focus from the
                    // search field, so the IME search action is not left active.
                    focusRequester.freeFocus()
                    focusManager.clearFocus()
                }
        ) {
            // The app bar's callbacks come straight from the screen parameters.
            SelmeRelTopAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                onClickDashBoardScreen = onClickDashBoardScreen,
                onNavigateBack = onNavigateBack
            )
            // The search field only updates postText while typing. A request is sent only by the
            // IME Search action, which resets retried, sets Loading and search mode, calls
            // getSpecificCategorySearch with the current text, and hides the keyboard.
            SelmeRelTextField(
                value = postText.value,
                onValueChange = {
                    postText.value = it
                },
                placeholder = {
                    SelmeRelLabel(
                        text = stringResource(R.string.search_label),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.opensans_regular)),
                        fontWeight = FontWeight.Normal,
                        color = MaterialTheme.colors.primaryVariant
                    )
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    // Speech recognition is started on the next composition
                    IconButton(onClick = {
                        permissionDenied.value = true
                    })
                    {
                        // The mic image is the trailing icon. Its button only sets the flag read
                        // at the top of the composable.
                        Image(
                            painter = painterResource(id = R.drawable.mic_icon),
                            contentDescription = stringResource(id = R.string.app_icon_description)
                        )
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        retried.value = false
                        uiState.value = SpecificCategoryListUIState.Loading
                        isForSearch.value = true
                        viewModel.getSpecificCategorySearch(postText.value)
                        keyboardController?.hide()
                    }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(48.dp),
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The title parameter is shown as a bold heading between the search field and the
            // list.
            SelmeRelLabel(
                text = title,
                fontSize = 20.sp,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                modifier = Modifier.padding(start = 10.dp)
            )
            // Every branch runs during composition. A retry below first switches to Loading and is
            // sent at most once per request; a repeated error shows the no-item view.
            when (uiState.value) {
                is SpecificCategoryListUIState.Error -> {
                    // In search mode, an Error message decides between the no-item view and a
                    // single resend of postText.
                    if (isForSearch.value) {
                        // These messages show the no-item view, "-2" being a failed search
                        // request. Any other search error sends the same query once more.
                        when ((uiState.value as SpecificCategoryListUIState.Error).message) {
                            "hungerboomer" -> {
                                // This message is the one the SearchSuccess branch sets when the
                                // result count is zero, so an empty search ends here.
                                H2SNoItemFound()
                            }
                            "Expected BEGIN_OBJECT but was STRING at path $.result" -> {
                                // These two messages are parse failures of the result field. They
                                // are shown as no items rather than retried.
                                H2SNoItemFound()
                            }
                            "Unterminated object at path $.result.items[0].post_content" -> {
                                H2SNoItemFound()
                            }
                            "-2" -> {
                                H2SNoItemFound()
                            }
                            else -> {
                                if (retried.value) {
                                    H2SNoItemFound()
                                } else {
                                    // Example: a first error "timeout" finds retried false. It
                                    // sets retried, sets Loading and sends the query again. If the
                                    // resend also fails, retried is true and the no-item view is
                                    // shown.
                                    retried.value = true
                                    uiState.value = SpecificCategoryListUIState.Loading
                                    isForSearch.value = true
                                    viewModel.getSpecificCategorySearch(postText.value)
                                    keyboardController?.hide()
                                }
                            }
                        }
                    } else if ((uiState.value as SpecificCategoryListUIState.Error).message == "-1") {
                        // A failed list request shows the no-item view; pull-to-refresh reloads.
                        H2SNoItemFound()
                    } else {
                        // Outside search mode, any other error fetches the category list once more.
                        if (retried.value) {
                            // A second non "-1" list error after one resend stays on the no-item
                            // view until pull-to-refresh clears retried.
                            H2SNoItemFound()
                        } else {
                            // retried is set before uiState changes, so the recomposition
                            // triggered by Loading cannot send a second request.
                            retried.value = true
                            uiState.value = SpecificCategoryListUIState.Loading
                            viewModel.getSpecificCategory(viewModel.subCategorySize)
                        }
                    }
                }
                SpecificCategoryListUIState.Loading -> {
                    // Loading covers the whole content area with the dialog until the state
                    // changes.
                    LoadingDialog()
                }
                is SpecificCategoryListUIState.SearchSuccess -> {
                    val totalPage =
                        (uiState.value as SpecificCategoryListUIState.SearchSuccess).size.toString()
                    // Paging items are collected on every composition while SearchSuccess is
                    // current. The lazy list state is tied to these items.
                    pagerSearchDeals =
                        (uiState.value as SpecificCategoryListUIState.SearchSuccess).categorySearchPager.collectAsLazyPagingItems()
                    val totalItems =
                        (uiState.value as SpecificCategoryListUIState.SearchSuccess).items.toInt()
                    val state = pagerSearchDeals.rememberLazyListState()
                    // LinkedHashMap keeps keys in first-seen order. For posts dated A, A, B, A in
                    // that order, the map holds A with three posts, then B with one. A's header
                    // therefore comes first and carries the fourth post too.
                    val grouped = LinkedHashMap<String, MutableList<DealItem?>>()
                    for (value in pagerSearchDeals.itemSnapshotList) {
                        // The key is the text modifyDate returns for the post date. A null result
                        // becomes an empty-string key, so such posts share one header.
                        val key = modifyDate(value?.postDate!!).orEmpty()
                        grouped.getOrPut(key) { mutableListOf() }.add(value)
                    }
                    // A SearchSuccess whose message is "post not found!" shows plain text and
                    // builds no list.
                    if ((uiState.value as SpecificCategoryListUIState.SearchSuccess).message == "post not found!") {
                        Text(
                            text = "No Post Found"
                        )
                    } else {
                        // items is parsed with toInt. A non-numeric value throws here, and zero or
                        // less goes to the Error path below.
                        if (totalItems > 0) {
                            LazyColumn(
                                modifier = Modifier
                                    .padding(start = 10.dp, top = 5.dp, end = 10.dp)
                                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                            ) {
                                // Each date key emits one sticky header followed by its posts.
                                // Each post is addressed by its index within that group's list,
                                // not within the whole pager.
                                grouped.forEach { (initial, items) ->
                                    stickyHeader {
                                        dateHeader(initial)
                                    }
                                    items(items.size) { index ->
                                        dateItemContent(
                                            items,
                                            index,
                                            onClickContent,
                                            onClickComment
                                        )
                                    }
                                }
                                // Load to lazy column
                                when (val refreshStatue = pagerSearchDeals.loadState.refresh) {
                                    is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { pagerSearchDeals.retry() }) }
                                    is LoadState.Loading -> {
                                        // While the first page loads, a progress row is added
                                        // after the grouped rows. A refresh error adds a tappable
                                        // Retry row that calls pagerSearchDeals.retry.
                                        item {
                                            CircularProgressBox()
                                        }
                                    }
                                    else -> {}
                                }

                                // Load to lazy column
                                when (val refreshStatue = pagerSearchDeals.loadState.append) {
                                    is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { pagerSearchDeals.retry() }) }
                                    is LoadState.Loading -> {
                                        item {
                                            // The same pattern applies to appended pages. A
                                            // spinner row shows while the next page loads, and a
                                            // Retry row shows if it failed.
                                            CircularProgressBox()
                                        }
                                    }
                                    else -> {}
                                }
                                // Load to lazy column
                                if (pagerSearchDeals.loadState.refresh is LoadState.NotLoading) {
                                    // When nothing is loading, the list cannot scroll further and
                                    // at least one item is loaded, the code reads the last loaded
                                    // item by index. Indexed access on LazyPagingItems tells
                                    // Paging which item was reached, which can start the next
                                    // append.
                                    if (pagerSearchDeals.loadState.append is LoadState.NotLoading && !state.canScrollForward &&
                                        pagerSearchDeals.itemSnapshotList.items.isNotEmpty()) {
                                        pagerSearchDeals[pagerSearchDeals.itemSnapshotList.items.size - 1]
                                    }
                                }
                                // Push view up
                                item {
                                    // An 80dp spacer after the last row lets the final card scroll
                                    // clear of the bottom edge.
                                    Spacer(Modifier.size(size = 80.dp))
                                }
                            }
                        } else {
                            // Changing the state during composition causes an immediate
                            // recomposition. Because isForSearch is still true, the Error branch
                            // matches this message and shows the no-item view.
                            uiState.value = SpecificCategoryListUIState.Error("hungerboomer")
                        }
                    }
                }
                is SpecificCategoryListUIState.Success -> {
                    val total =
                        (uiState.value as SpecificCategoryListUIState.Success).size
                    // The category list follows the same grouping and paging pattern as search
                    // results. Unlike search results, it has no zero-count check, and the list's
                    // top corners are not clipped.
                    pager =
                        (uiState.value as SpecificCategoryListUIState.Success).categoriesData.collectAsLazyPagingItems()
                    val state = pager.rememberLazyListState()
                    val grouped = LinkedHashMap<String, MutableList<DealItem?>>()
                    // The same first-seen date grouping as in search is applied to the category
                    // pager's loaded snapshot.
                    for (value in pager.itemSnapshotList) {
                        val key = modifyDate(value?.postDate!!).orEmpty()
                        grouped.getOrPut(key) { mutableListOf() }.add(value)
                    }
                    // This branch draws the category list with the same header, group, spinner and
                    // Retry layout used for search.
                    LazyColumn(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.dp, end = 10.dp)
                    ) {
                        grouped.forEach { (initial, items) ->
                            stickyHeader {
                                dateHeader(initial)
                            }
                            items(items.size) { index ->
                                dateItemContent(items, index, onClickContent, onClickComment)
                            }
                        }
                        // Load to lazy column
                        when (val refreshStatue = pager.loadState.refresh) {
                            is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { pager.retry() }) }
                            is LoadState.Loading -> {
                                item {
                                    // A progress row appears after the groups while the category
                                    // pager's first page is loading.
                                    CircularProgressBox()
                                }
                            }
                            else -> {}
                        }
                        // Load to lazy column
                        when (val refreshStatue = pager.loadState.append) {
                            is LoadState.Error -> item { Text(text = "Retry", modifier = Modifier.clickable { pager.retry() }) }
                            is LoadState.Loading -> {
                                item {
                                    // A progress row appears while the category pager is appending
                                    // the next page.
                                    CircularProgressBox()
                                }
                            }
                            else -> {}
                        }
                        // Load to lazy column
                        if (pager.loadState.refresh is LoadState.NotLoading) {
                            if (pager.loadState.append is LoadState.NotLoading && !state.canScrollForward &&
                                pager.itemSnapshotList.items.isNotEmpty()) {
                                // This indexed read of the last loaded category item lets Paging
                                // request the next page once the user has scrolled to the end.
                                pager[pager.itemSnapshotList.items.size - 1]
                            }
                        }
                        // Push view up
                        item {
                            // Trailing 80dp of space so the last category card is not flush with
                            // the bottom edge.
                            Spacer(Modifier.size(size = 80.dp))
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Draws one post card: a 100dp image box with a flag overlay, the title as plain text, and a
 * comment icon. The two callbacks receive strings from the card's parameters.
 */
@Composable
fun ItemDiyCraft(
    postId: String,
    postDescription: String,
    postImage: String,
    postFlagUrl: String,
    postHtmlContent: String,
    postNumberOfComment: String,
    postXmlLink: String,
    onClickContent: (postId: String, postNumberOfComment: String, postXmlLink: String) -> Unit,
    onClickComment: (postId: String, postNumberOfComment: String) -> Unit
) {
    // Tapping anywhere on the card calls onClickContent with the HTML content, the comment count
    // and the XML link, in that order and by position.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(start = 2.dp, top = 10.dp, end = 2.dp)
            .clickable {
                onClickContent(
                    postHtmlContent,
                    postNumberOfComment,
                    postXmlLink
                )
            },
        shape = RoundedCornerShape(10.dp),
        elevation = 6.dp
    ) {
        // The image box and the comment box are laid out at their own size first. The weighted
        // text column then takes the remaining width.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 7.dp, vertical = 2.dp)
        ) {
            // A Box draws later children on top, so the flag image overlays the top-start corner
            // of the post image.
            Box(modifier = Modifier.size(100.dp)) {
                // The empty loading slot leaves the area blank until the image arrives. The 10dp
                // padding inside the 100dp frame leaves an 80dp cropped picture.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(postImage)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    loading = {},
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp)
                        .padding(horizontal = 10.dp, vertical = 10.dp)
                )
                // FillBounds stretches the flag to its measured size instead of cropping it. The
                // rounded clip is applied after the 5dp padding.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(postFlagUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(5.dp)
                        .clip(RoundedCornerShape(15.dp))
                )
            }
            // Weight here only splits space among weighted children. Since this is the only one,
            // it fills the width left between the image and the comment icon.
            Column(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxSize()
                    .padding(start = 5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // HtmlCompat in legacy mode parses the description as HTML, and toString drops the
                // markup. For example, "<b>Tom &amp; Co</b>" is shown as "Tom & Co".
                SelmeRelLabel(
                    text = HtmlCompat.fromHtml(postDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        .toString(),
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colors.primaryVariant
                )
            }
            // A full-height box lets the comment icon sit at the bottom centre of the card, level
            // with the lower edge.
            Box(modifier = Modifier.fillMaxHeight()) {
                // The comment icon's own click handler sends the comment count and the XML link to
                // onClickComment.
                CommentIcon(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 5.dp)
                        .clickable {
                            onClickComment(
                                postNumberOfComment,
                                postXmlLink
                            )
                        },
                    commentCount = postNumberOfComment
                )
            }
        }
    }
}

/**
 * Preview entry point that renders the whole screen with the system UI frame.
 */
@Preview(
    showSystemUi = true
)
@Composable
fun PreviewOfDevice() {
    val contentContext = LocalContext.current
    // The preview builds a real SpecificCategoryListViewModel from the preview context with an
    // empty second argument. It passes no-op lambdas whose parameter counts match each callback
    // type.
    DiyCraftScreen(
        onClickDashBoardScreen = {}, onClickComment = {_, _, _ ->}, onClickContent = {_, _, _, _, _, _, _, _, _, _, _ ->},
        viewModel = SpecificCategoryListViewModel(contentContext, ""), title = "", onNavigateBack = {}
    )
}
