/*
 * Shows the tips list and sends every user action to the category view model through one shared
 * state. A typed or spoken search, pull-to-refresh and the automatic retry each write Loading into
 * that state, reset the retry flag and then call the view model. Which call is made depends on
 * whether the last action was a search. Composition branches on that state: lists are shown
 * through TipList, an empty search result becomes an Error, and most errors reload once before the
 * no-item view appears. TipList groups the paged posts by day, adds loading rows and asks Paging
 * for more pages, and TipListItem draws each card.
 */
package com.selmerel.android.ui.screens.home.tips

import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import androidx.compose.ui.text.style.TextOverflow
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
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListUIState
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListViewModel
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.Flag
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.modifyDate
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The tips list (route ontips): the tips category's posts page by page under day headers, a search
 * field with voice input, a "Filter" button that opens the tip filters, and pull-to-refresh.
 * The view model is the category list one, made for the tips category.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun TipScreen(
    onClickDashBoardScreen: () -> Unit,
    viewModel: SpecificCategoryListViewModel,
    onNavigateBack: () -> Unit,
    onClickFilter: () -> Unit,
    onClickContent: (postContent: String, numberOfComments: String, xmlComments: String, id: String, shippingInfo: String, thumbnailImage: String, postTitle: String, postFlagURL: String, postAuthor: String, postDate: String, link: String) -> Unit,
    onClickComment: (postNumberOfComment: String, postXmlLink: String, postId: String) -> Unit
) {
    // Holds the typed or dictated query; the retry in the Error branch reads it again to repeat a
    // failed search.
    val searchText = remember { mutableStateOf("") }
    // True after a typed or spoken search and false after pull-to-refresh; it decides which view
    // model call the automatic retry repeats.
    val isSearch = remember { mutableStateOf(false) }
    val askPermission = remember { mutableStateOf(false) }
    // Drives both the pull-refresh state and the indicator drawn at the end of the Box.
    val isRefreshing = remember { mutableStateOf(false) }
    // Allows only one automatic retry. The first unrecognised Error sets it and reloads, so a
    // second Error shows the no-item view. Every user-started load clears it again.
    val errorReloaded = remember { mutableStateOf(false) }
    // The view model's own state holder, so Loading and Error written here are what it exposes.
    val uiState = remember { viewModel.uiState }
    // Given to the search field so a tap on the background can release its focus.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Rebuilt on each recomposition. It asks for web-search style recognition in the device's
    // default locale tag.
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Null when the recognizer returns no data, for example when it is cancelled, and then the
        // check below fails.
        val result = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // A cancelled recognition gives no result and starts no search.
        if (result?.get(0).toString() != "null") {
            // Loading is written first, so the old list gives way to the loading dialog while the
            // search runs.
            uiState.value = SpecificCategoryListUIState.Loading
            errorReloaded.value = false
            isSearch.value = true
            // Set before the call below, so the search uses the spoken phrase and the field shows
            // it.
            searchText.value = result?.get(0).toString()
            viewModel.getSpecificCategorySearch(searchText.value)
            keyboardController?.hide()
        }
    }
    // One-shot trigger set by the mic button.
    if (askPermission.value) {
        // Reset straight after launching, so the next recomposition does not start the recognizer
        // a second time.
        launcher.launch(intent)
        askPermission.value = false
    }

    val coroutineScope = rememberCoroutineScope()
    // Refresh always reloads the plain tips category, even after a search. It clears isSearch but
    // leaves the typed text in the field.
    val refreshState = rememberPullRefreshState(isRefreshing.value, {
        coroutineScope.launch {
            isRefreshing.value = true
            uiState.value = SpecificCategoryListUIState.Loading
            errorReloaded.value = false
            isSearch.value = false
            viewModel.getSpecificCategory(viewModel.subCategorySize)
            isRefreshing.value = false
        }
    })
    // The pullRefresh modifier sits on the outer Box, so a pull anywhere over the column triggers
    // it and the indicator can be drawn over the column.
    Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .noRippleClickable {
                    // A tap on empty background hides the keyboard and releases the field's focus,
                    // without a ripple.
                    keyboardController?.hide()
                    focusRequester.freeFocus()
                    focusManager.clearFocus()
                }
        ) {
            SelmeRelTopAppBar(
                onClickDashBoardScreen = onClickDashBoardScreen,
                onNavigateBack = onNavigateBack
            )
            // Typing only updates the text. A search starts only from the keyboard's Search
            // action, which follows the same Loading, reset and call order as a voice search.
            SelmeRelTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(48.dp),
                placeholder = TipScreenParts.searchPlaceholder,
                leadingIcon = TipScreenParts.searchIconButton,
                trailingIcon = {
                    IconButton(
                        onClick = ToggleAskPermission(askPermission),
                        content = TipScreenParts.micIcon
                    )
                },
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    uiState.value = SpecificCategoryListUIState.Loading
                    errorReloaded.value = false
                    isSearch.value = true
                    viewModel.getSpecificCategorySearch(searchText.value)
                    keyboardController?.hide()
                }),
                focusRequester = focusRequester
            )
            // SpaceBetween pushes the title to the start and the Filter button to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SelmeRelLabel(
                    text = "Tips",
                    fontSize = 20.sp,
                    color = MaterialTheme.colors.secondary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))
                )
                // The Filter button only navigates; it leaves uiState and the current list
                // unchanged.
                Button(
                    onClick = onClickFilter,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary)
                ) {
                    // The button's RowScope is passed explicitly as the label's receiver.
                    TipScreenParts.filterLabel(this)
                    TipScreenParts.filterIcon()
                }
            }
            // Reading uiState.value here subscribes this composition, so every state written
            // elsewhere in this screen redraws this branch.
            when (val state = uiState.value) {
                SpecificCategoryListUIState.Loading -> LoadingDialog()
                is SpecificCategoryListUIState.Success -> {
                    // The search flag is false, so TipList uses the plain headers and rows for the
                    // category pager.
                    TipList(
                        state.categoriesData.collectAsLazyPagingItems(),
                        search = false,
                        onClickContent = onClickContent,
                        onClickComment = onClickComment
                    )
                }
                is SpecificCategoryListUIState.SearchSuccess -> {
                    // A search with no result is shown by the Error branch.
                    if (state.items.toInt() > 0) {
                        TipList(
                            state.categorySearchPager.collectAsLazyPagingItems(),
                            search = true,
                            onClickContent = onClickContent,
                            onClickComment = onClickComment
                        )
                    } else {
                        // This write happens during composition. For a count of 0 it triggers a
                        // recomposition into the Error branch, which shows the no-item view for
                        // "hungerboomer".
                        uiState.value = SpecificCategoryListUIState.Error("hungerboomer")
                    }
                }
                is SpecificCategoryListUIState.Error -> {
                    // "hungerboomer" (no search result), a `result` sent as a string, and the
                    // failed requests "-1" and "-2" show the no-item view; pull-to-refresh
                    // reloads. Any other error reloads once, after switching to Loading.
                    when (state.message) {
                        "hungerboomer", "-1", "-2",
                        "Expected BEGIN_OBJECT but was STRING at path $.result" -> H2SNoItemFound()
                        else -> if (errorReloaded.value) H2SNoItemFound() else {
                            // This flag is set before the state goes back to Loading. If the
                            // reload also fails, the next Error shows the no-item view instead of
                            // retrying again. For example, a first Error("timeout") with isSearch
                            // false reloads the category once. A second failure shows the no-item
                            // view.
                            errorReloaded.value = true
                            uiState.value = SpecificCategoryListUIState.Loading
                            if (isSearch.value) {
                                viewModel.getSpecificCategorySearch(searchText.value)
                            } else {
                                viewModel.getSpecificCategory(viewModel.subCategorySize)
                            }
                        }
                    }
                }
            }
        }
        // The indicator is drawn after the Column, so it sits above the content at the top centre.
        PullRefreshIndicator(isRefreshing.value, refreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * The tips grouped by day under sticky date banners. Reading the last loaded item when the list
 * cannot scroll on asks Paging for the next page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TipList(
    tips: LazyPagingItems<DealItem>,
    search: Boolean,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit
) {
    // This list state is read below to tell whether the user has reached the end.
    val state = tips.rememberLazyListState()
    // The items come from the snapshot, which reads loaded items without counting as an access for
    // Paging. groupBy keeps days in order of first appearance, so dates A, A, B, A give group A
    // with three items, then group B. A null formatted date falls under an empty header.
    val grouped = tips.itemSnapshotList.groupBy { modifyDate(it?.postDate!!).orEmpty() }
    LazyColumn(
        modifier = Modifier
            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
        state = state
    ) {
        // Each day emits one sticky header followed by that day's rows.
        grouped.forEach { (date, items) ->
            stickyHeader {
                if (search) StickyHeaderBannerSecond(date)(this) else StickyHeaderBanner(date)(this)
            }
            // Each row gets the whole day's list and its index within that day, not a position in
            // the pager.
            items(items.size) { index ->
                if (search) {
                    TipItemContentSecond(items, onClickContent, onClickComment)(this, index)
                } else {
                    TipItemContent(items, onClickContent, onClickComment)(this, index)
                }
            }
        }
        // Placed after all groups, so a refresh in progress shows a loading row below any items
        // already on screen.
        if (tips.loadState.refresh is LoadState.Loading) {
            item(content = if (search) TipScreenParts.searchRefreshLoadingItem else TipScreenParts.refreshLoadingItem)
        }
        if (tips.loadState.append is LoadState.Loading) {
            item(content = if (search) TipScreenParts.searchAppendLoadingItem else TipScreenParts.appendLoadingItem)
        }
        // The rows above read only the snapshot, so scrolling alone never signals Paging. This
        // block reads the last loaded item when both loads are idle, the list cannot scroll
        // further and at least one item exists. That read can prompt loading of the next page.
        if (tips.loadState.refresh is LoadState.NotLoading &&
            tips.loadState.append is LoadState.NotLoading &&
            !state.canScrollForward &&
            tips.itemSnapshotList.items.isNotEmpty()
        ) {
            // The value is discarded; only the indexed read through the pager matters.
            tips[tips.itemSnapshotList.items.size - 1]
        }
        // Room below the last row
        item(content = if (search) TipScreenParts.searchBottomSpacer else TipScreenParts.bottomSpacer)
    }
}

/**
 * One tip card: image with its flag, the title and the comment count. A tap opens the post, the
 * comment bubble its comments; both only when a network is available.
 */
@Composable
fun TipListItem(
    postId: String,
    postTitle: String,
    thumbnailImage: String,
    postFlagUrl: String,
    postContent: String,
    commentCount: String,
    postXml: String,
    onClickContent: (String, String, String) -> Unit,
    onClickComment: (String, String) -> Unit,
    flagName: String?,
    flagColor: String?
) {
    // The same context is used for the network check, the toast and the image request.
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(start = 2.dp, top = 10.dp, end = 2.dp)
            .clickable {
                // The network is checked at tap time. When it is missing, only a toast appears and
                // no navigation happens.
                if (isNetworkAvailable(context)) {
                    onClickContent(postContent, commentCount, postXml)
                } else {
                    Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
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
            // The flag Box is declared after the image, so it is drawn on top of the picture's
            // top-left corner.
            Box(modifier = Modifier.size(100.dp)) {
                // The image crops to fill the 100 dp square and shows the loading slot until it
                // arrives.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(context).data(thumbnailImage).crossfade(true).build(),
                    contentDescription = "",
                    modifier = Modifier.size(100.dp).padding(2.dp),
                    loading = TipScreenParts.imageLoadingSlot,
                    contentScale = ContentScale.Crop
                )
                // The flag appears only when both name and colour are present; a missing one hides
                // it.
                if (flagName != null && flagColor != null) {
                    Box(modifier = Modifier.padding(2.dp)) {
                        Flag(flagName = flagName, flagColor = flagColor)
                    }
                }
            }
            // It is the only weighted child, so it takes all the width left after the image and
            // comment boxes are measured.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxSize()
                    .padding(start = 5.dp)
            ) {
                // HTML in the title, such as entities or tags, is turned into plain text before it
                // is shown, and the title is cut with an ellipsis after four lines.
                SelmeRelLabel(
                    text = HtmlCompat.fromHtml(postTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                    fontSize = 15.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Filling the card's height lets BottomCenter put the comment bubble at the bottom
            // edge.
            Box(modifier = Modifier.fillMaxHeight()) {
                // Because clickable comes after padding in the modifier chain, the touch area is
                // the icon without its 5 dp bottom padding.
                CommentIcon(
                    commentCount = commentCount,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 5.dp)
                        .clickable(onClick = NetworkCommentClick(context, onClickComment, commentCount, postXml))
                )
            }
        }
    }
}
