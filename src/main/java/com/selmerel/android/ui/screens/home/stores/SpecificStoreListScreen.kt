/*
 * Shows one store's deals as a paged list grouped under sticky date headers, and swaps in a search
 * pager when the user types or speaks a query. The screen reads the view model's state holder once
 * and both reads and sets its value: Loading shows a dialog, Success draws the store pager,
 * SearchSuccess collects the pager carried by the state, and Error chooses between the no-items
 * view and one automatic reload. This choice depends on the message and on whether a search was
 * made. Pull to refresh resets the store retry guard and reloads the store's pages.
 * MyStoreListItems draws a single deal card whose taps are gated by a network check, and the
 * preview renders one card with sample data.
 */
package com.selmerel.android.ui.screens.home.stores

import android.content.Intent
import android.content.res.Configuration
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.PullRefreshIndicator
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable
import com.selmerel.android.ui.theme.H2STheme
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.modifyDate
import com.selmerel.android.utils.core.rememberLazyListState
import com.selmerel.android.utils.core.Flag
import com.selmerel.android.R
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Keeps all screen state in remembered values, so it survives recomposition but not leaving the
 * screen. The guards searchRetried and storeRetried allow one automatic re-request per search or
 * per store load. A new search or a pull to refresh sets them back to false. The rows themselves
 * are drawn by DealItemRow and DateHeaderItem, which get each date group's list and an index into
 * it.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SpecificStoreListScreen(
    onClickDashBoardScreen: () -> Unit,
    storeId : String?,
    title: String?,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onNavigateBack: () -> Unit,
    onClickComment: (String, String, String) -> Unit,
    viewModel:SpecificStoreListViewModel
) {
    val controller = LocalSoftwareKeyboardController.current
    val uiState = remember { mutableStateOf<String?>(null) }
    val searchQuery = remember { mutableStateOf("") }
    // This is the view model's own state holder, not a copy. Values set here, such as Loading
    // before a request, land in the same state the view model's calls update, and the when below
    // reads them.
    val viewModelFactory = remember { viewModel.uiState }
    // Set to true when a search starts, and never set back to false here. The Error branch uses it
    // to decide whether search rules or store rules read the message.
    val isSearchedQuery = remember { mutableStateOf(false) }
    // A one-shot flag. The mic button sets it, and the next composition launches the recognizer
    // and clears it.
    val askPermission = remember { mutableStateOf(false) }
    // Guards the extra search request in the Error branch so an unrecognised error re-sends the
    // same query only once.
    val searchRetried = remember { mutableStateOf(false) }
    // Same guard for store loads; refresh() clears it so every pull to refresh gets its own single
    // retry.
    val storeRetried = remember { mutableStateOf(false) }
    // Collected at the top so this stays the same paging object across state switches; refresh()
    // and the Success branch both use it.
    val specificStorePager = viewModel.storePager.collectAsLazyPagingItems()
    // Only assigned inside the SearchSuccess branch, right before that branch first reads it, so
    // no other branch touches it.
    lateinit var specificStoreSearchPager: LazyPagingItems<DealItem>
    val listState = rememberLazyListState()

    // Rebuilt on every composition. It asks for the web-search language model in the device's
    // default locale tag, for example "en-US", with a spoken prompt.
    val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    speechIntent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
    )
    speechIntent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE,
        Locale.getDefault().toLanguageTag()
    )
    speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")
    // Takes the first recognised phrase as the query. A cancelled recogniser returns no data, so
    // dataStrings is null and its first entry prints as "null", which the check skips. A phrase
    // that is literally "null" is skipped the same way.
    val voiceLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val dataStrings = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if (!(dataStrings?.get(0)
                .toString() == "null")
        ) {
            // Switching to Loading first shows the dialog while the search runs; clearing
            // searchRetried gives this new query its own one retry.
            viewModelFactory.value = SpecificStoreListUIState.Loading
            searchRetried.value = false
            searchQuery.value = dataStrings?.get(0).toString()
            isSearchedQuery.value = true
            viewModel.getSpecificCategorySearch(searchQuery.value)
            controller?.hide()
        }
    }

    // The launch happens during composition, and the flag is cleared right after so the following
    // recomposition does not open the recogniser a second time.
    if (askPermission.value) {
        voiceLauncher.launch(speechIntent)
        askPermission.value = false
    }
    val coroutineScope = rememberCoroutineScope()
    val refreshing = remember { mutableStateOf(false) }

    // Runs in the screen's coroutine scope. The indicator flag goes on and off inside the same
    // launch, and the store request, the retry reset and the Loading switch all happen in between.
    fun refresh() = coroutineScope.launch {
        refreshing.value = true
        storeRetried.value = false
        viewModelFactory.value = SpecificStoreListUIState.Loading
        viewModel.getSpecificStore()
        // The store pager is built once, so its pages are reloaded here.
        specificStorePager.refresh()
        refreshing.value = false
    }

    // Pulling past the threshold calls refresh(); refreshing.value drives whether the indicator
    // stays shown.
    val pullRefreshState = rememberPullRefreshState(refreshing.value, { refresh() })
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // The Box lets the refresh indicator, added after the Column, be drawn over the list at the
    // top centre.
    Box(Modifier
        .pullRefresh(pullRefreshState)
        , contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize().background(Color.White).noRippleClickable {
                controller?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SelmeRelTopAppBar(Modifier.fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp)
                ,onClickDashBoardScreen = {
                    onClickDashBoardScreen()
                },onNavigateBack = {
                    onNavigateBack()
                })
            // The field only edits searchQuery. Nothing is requested until the keyboard's Search
            // action, which repeats the voice callback's steps with the typed text. An empty query
            // is sent as it is.
            SelmeRelTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(48.dp),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    viewModelFactory.value = SpecificStoreListUIState.Loading
                    searchRetried.value = false
                    isSearchedQuery.value = true
                    viewModel.getSpecificCategorySearch(searchQuery.value)
                    controller?.hide()

                }),
                placeholder = { Text(text = "Search") },
                leadingIcon = { Icon(Icons.Filled.Search, "Search Icon") },
                trailingIcon = {
                    IconButton(onClick = {
                        askPermission.value = true
                    }) {
                        Icon(
                            Icons.Default.Mic,
                            contentDescription = "Microphone"
                        )
                    }
                },
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier
                .width(10.dp)
                )
            Row(
                modifier = Modifier.padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The title arrives as HTML text, so entities are decoded before display, for
                // example "A &amp; B" becomes "A & B". A null title draws no label.
                title?.let {
                    Row(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        SelmeRelLabel(
                            text = HtmlCompat.fromHtml(
                                it,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            ).toString(),
                            fontSize = 20.sp,
                            color = MaterialTheme.colors.secondary,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.opensans_semibold))
                        )

                    }
                }

            }
            // Each branch reads the shared state's value, and several branches set it again during
            // composition, which moves the screen to another branch.
            when (val result = viewModelFactory.value) {
                is SpecificStoreListUIState.Success -> {
                    // Success does not carry its own pager; it always draws the store pager
                    // collected at the top of the screen.
                    val galleryItems = specificStorePager
                    val listSuccessState = galleryItems.rememberLazyListState()
                    // These guards are remembered inside this branch, so they start again at false
                    // whenever the branch leaves composition and later returns.
                    val refreshRetried = remember { mutableStateOf(false) }
                    val appendRetried = remember { mutableStateOf(false) }
                    // Groups the loaded snapshot by the formatted post date, with a null date
                    // going under the "" key. groupBy keeps first-seen key order and item order,
                    // so dates d1, d1, d2 give two headers with two and one rows.
                    val groupItems =
                        galleryItems.itemSnapshotList.groupBy { modifyDate(it?.postDate!!) ?: "" }
                    // Scroll state built from the pager; its canScrollForward is checked at the
                    // end of this list.
                    val state = galleryItems.rememberLazyListState()

                    LazyColumn(modifier = Modifier
                        .padding(10.dp, 10.dp, 10.dp)
                        .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                        state = state
                    ) {
                        // setting up sticky header
                        groupItems.forEach { (date, dealItems) ->
                            //sticky header
                            stickyHeader {
                                // Each group gets a header that sticks to the top while that
                                // group's rows scroll under it.
                                DateHeaderItem(
                                    date = date
                                )
                            }
                            // Rows index into their own group, not into the whole pager. The group
                            // is built from the snapshot, so drawing rows does not ask the pager
                            // for more pages.
                            items(dealItems.size) { index ->
                                DealItemRow(
                                    galleryDetails = dealItems,
                                    storeId = storeId,
                                    index = index,
                                    onClickContent = onClickContent,
                                    onClickComment = onClickComment
                                )

                            }
                        }
                        // A failed first load is retried straight away, once. A first load still in
                        // progress adds a spinner row after the grouped items.
                        when (val refresh = galleryItems.loadState.refresh) {
                            is LoadState.Error -> {
                                // retry() is called from the composition itself; the guard stops
                                // each new composition during the same error from firing it again.
                                if (!refreshRetried.value) {
                                    refreshRetried.value = true
                                    galleryItems.retry()
                                }
                            }
                            is LoadState.Loading -> {
                                item {
                                    LoadingItem()
                                }
                            }
                            else -> {
                                // Do nothing
                            }
                        }
                        // Appending works the same way: a failed page is retried once and a pending
                        // page shows a spinner row.
                        when (val append = galleryItems.loadState.append) {
                            is LoadState.Error -> {
                                // Uses its own guard, so a failed append can retry once even after
                                // a failed first load has already retried.
                                if (!appendRetried.value) {
                                    appendRetried.value = true
                                    galleryItems.retry()
                                }
                            }
                            is LoadState.Loading -> {
                                item {
                                    LoadingItem()
                                }
                            }
                            else -> {
                                // Do nothing
                            }
                        }

                        // The initial page is fully-loaded and we have reached the end of the list.
                        if (galleryItems.loadState.refresh is LoadState.NotLoading && galleryItems.loadState.append is LoadState.NotLoading && !state.canScrollForward
                            && galleryItems.itemSnapshotList.items.isNotEmpty()) {
                            // Reading the last item through the pager's indexed getter reports an
                            // access to the paging library. That access is what makes it load the
                            // next page once the user has scrolled to the bottom.
                            galleryItems[galleryItems.itemSnapshotList.items.size - 1]
                        }
                    }

                }
                // Shown whenever a request is under way, including the automatic retries below
                // that set Loading before asking again.
                SpecificStoreListUIState.Loading -> {
                    LoadingDialog()
                }
                is SpecificStoreListUIState.SearchSuccess -> {
                    // Collects the pager that the search state carries, so a new SearchSuccess
                    // with a new pager replaces what is shown.
                    specificStoreSearchPager = result.storeSearchPager.collectAsLazyPagingItems()
                    // items holds the search's result count as text and is parsed to decide
                    // between the list and the empty case; for example "0" leads to the else
                    // branch.
                    val searchResult =
                        Integer.parseInt(result.items)
                    val listSuccessState = specificStoreSearchPager.rememberLazyListState()
                    // Separate guards from the Success branch, so search and store retries are
                    // counted apart.
                    val refreshRetried = remember { mutableStateOf(false) }
                    val appendRetried = remember { mutableStateOf(false) }

                    // Grouped the same way as the store list: by formatted post date, with a null
                    // date under "".
                    val groupItems =
                        specificStoreSearchPager.itemSnapshotList.groupBy { modifyDate(it?.postDate!!) ?: "" }

                    if (searchResult > 0) {

                        // Built only when there are results, so the empty case creates no scroll
                        // state.
                        val state = specificStoreSearchPager.rememberLazyListState()
                        LazyColumn(
                            modifier = Modifier
                                .padding(10.dp, 10.dp, 10.dp)
                                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                            state = state
                        ) {
                            // setting up sticky header
                            groupItems.forEach { (date, dealItems) ->
                                //sticky header
                                stickyHeader {
                                    // Same sticky header per date group as the store list.
                                    DateHeaderItem(
                                        date = date
                                    )
                                }
                                // Same row layout as the store list, indexed within the date
                                // group.
                                items(dealItems.size) { index ->
                                    DealItemRow(
                                        galleryDetails = dealItems,
                                        storeId = storeId,
                                        index = index,
                                        onClickContent = onClickContent,
                                        onClickComment = onClickComment
                                    )

                                }
                            }
                            // Same single immediate retry on a failed first load, and a spinner
                            // row while it is loading.
                            when (val refresh = specificStoreSearchPager.loadState.refresh) {

                                is LoadState.Error -> {
                                    if (!refreshRetried.value) {
                                        refreshRetried.value = true
                                        specificStoreSearchPager.retry()
                                    }
                                }
                                is LoadState.Loading -> {
                                    item {
                                        LoadingItem()
                                    }
                                }
                                else -> {
                                    // Do nothing
                                }
                            }
                            // Same single retry for a failed page append, and a spinner row while
                            // the next page loads.
                            when (val append = specificStoreSearchPager.loadState.append) {
                                is LoadState.Error -> {
                                    if (!appendRetried.value) {
                                        appendRetried.value = true
                                        specificStoreSearchPager.retry()
                                    }
                                }
                                is LoadState.Loading -> {
                                    item {
                                        LoadingItem()
                                    }
                                }
                                else -> {
                                    // Do nothing
                                }
                            }

                            // The initial page is fully-loaded and we have reached the end of the list.
                            if (specificStoreSearchPager.loadState.refresh is LoadState.NotLoading && specificStoreSearchPager.loadState.append is LoadState.NotLoading && !state.canScrollForward
                                && specificStoreSearchPager.itemSnapshotList.items.isNotEmpty()) {
                                // Accessing the last loaded search result asks the pager for the
                                // next page, as in the store list.
                                specificStoreSearchPager[specificStoreSearchPager.itemSnapshotList.items.size - 1]
                            }

                        }


                    } else {
                        // A count of zero or less turns into an Error with the marker message.
                        // With isSearchedQuery already true, the Error branch then shows the
                        // no-items view.
                        viewModelFactory.value = SpecificStoreListUIState.Error("hungerboomer")
                    }

                }
                is SpecificStoreListUIState.Error -> {
                    // After a search, three errors count as an empty result: the "hungerboomer"
                    // marker, the parser message for a `result` that arrived as a string instead
                    // of an object, and "-2", a failed search request. Any other error runs the
                    // same query again, once, after switching to Loading, then shows the no-items view.
                    if (isSearchedQuery.value) {
                        if (result.message == "hungerboomer") {
                            H2SNoItemFound()
                        } else if (result.message == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                            H2SNoItemFound()
                        } else if (result.message == "-2") {
                            H2SNoItemFound()
                        } else if (!searchRetried.value) {
                            searchRetried.value = true
                            viewModelFactory.value = SpecificStoreListUIState.Loading
                            isSearchedQuery.value = true
                            viewModel.getSpecificCategorySearch(searchQuery.value)
                            controller?.hide()
                        } else {
                            // Reached on a second unrecognised error for the same query, since
                            // searchRetried is only cleared when a new search starts.
                            H2SNoItemFound()
                        }
                    } else {
                        // Without a search, "empty", the string `result` message, the marker and
                        // "-1", a failed store list request, all show the no-items view; pull to
                        // refresh reloads. An unterminated post_content reloads the store's list;
                        // every other error reloads it once, then shows the no-items view.
                        if (result.message == "empty") {
                            H2SNoItemFound()
                        } else if (result.message == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                            H2SNoItemFound()
                        } else if (result.message == "Unterminated object at path $.result.items[0].post_content") {
                            // This case does not check storeRetried, so the store's list is
                            // requested again each time this message comes back.
                            viewModelFactory.value = SpecificStoreListUIState.Loading
                            viewModel.getSpecificStore()
                        } else if (result.message == "hungerboomer") {
                            H2SNoItemFound()
                        } else if (result.message == "-1") {
                            H2SNoItemFound()
                        } else if (!storeRetried.value) {
                            storeRetried.value = true
                            viewModelFactory.value = SpecificStoreListUIState.Loading
                            viewModel.getSpecificStore()
                        } else {
                            // Reached when the one store retry has been used. Only a pull to
                            // refresh clears storeRetried and allows another.
                            H2SNoItemFound()
                        }
                    }
                }
                else -> {}
            }


        }
        // Drawn after the Column inside the Box, so it appears over the content and follows the
        // pull state.
        PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))

    }
}

/**
 * Draws one deal as a fixed 130dp card: image on the left with an optional flag, the description
 * in the middle and a comment icon on the right. A tap on the card passes the HTML content, the
 * comment count and the link to onClickContent. A tap on the icon passes the count and the link to
 * onClickComment. Both taps run only when isNetworkAvailable reports a connection; otherwise they
 * show a short toast.
 */
@Composable
fun MyStoreListItems(
    storeId : String,
    postDescription: String,
    postImage: String,
    postFlagUrl: String,
    postHtmlContent: String,
    postNumberOfComment: String,
    postXmlLink: String,
    onClickContent: (String, String, String) -> Unit,
    onClickComment: (String, String) -> Unit,
    flagName: String?,
    flagColor : String?
)
{

    // Used for the network check, the toasts and the image request.
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(3.dp, 5.dp, 3.dp, 5.dp)
            .clickable(
                onClick = {
                    val check = isNetworkAvailable(context)
                    if (check) {
                        onClickContent(postHtmlContent, postNumberOfComment, postXmlLink)
                    } else {
                        Toast
                            .makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            ),
        shape = RoundedCornerShape(10.dp),
        elevation = 6.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(7.dp, 2.dp, 7.dp, 2.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            //Left image view
            Box(
                modifier = Modifier.size(100.dp),
                contentAlignment = Alignment.TopStart
            ){

                // The image is loaded from the post's image address with a crossfade, and a
                // spinner is shown until it arrives.
                val painter = ImageRequest.Builder(LocalContext.current)
                    .data(data = postImage)
                    .apply(block = fun ImageRequest.Builder.() {
                        crossfade(enable = true)

                    }).build()

                // Cropped to fill the 100dp square, so images that are not square lose their
                // edges.
                SubcomposeAsyncImage(
                    model = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(100.dp)
                        .padding(2.dp),
                    loading = {
                        CircularProgressIndicator()
                    },
                    contentScale = ContentScale.Crop
                )
                // The flag is drawn over the image's top-left corner only when both a name and a
                // colour are given; if either is null, the image shows alone.
                if(flagName != null && flagColor != null){
                    Box(
                        modifier = Modifier.padding(2.dp),
                        contentAlignment = Alignment.TopStart
                    ){
                        Flag(flagName = flagName, flagColor = flagColor)
                    }
                }

            }
            //Title
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(0.5f)
                    .padding(5.dp, 0.dp, 0.dp, 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The description is HTML-decoded and cut to four lines with an ellipsis so it
                // fits the fixed card height. Its Column has the Row's only weight, so it takes
                // all the width left over by the image and the icon.
                SelmeRelLabel(
                    text = HtmlCompat.fromHtml(
                        postDescription,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString(),
                    fontSize = 15.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                    )
            }

            // A full-height box lets the comment icon sit at the bottom centre of the card's right
            // edge.
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ){
                // The icon has its own click handler inside the clickable card, and the innermost
                // clickable takes the tap, so a tap here opens comments instead of the content.
                CommentIcon(
                    commentCount = postNumberOfComment,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomCenter)
                        .padding(0.dp, 0.dp, 0.dp, 5.dp)
                        .clickable(
                            onClick = {
                                if (isNetworkAvailable(context)) {
                                    onClickComment(postNumberOfComment, postXmlLink)
                                } else {
                                    Toast
                                        .makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        )

                )
            }

        }
    }
}



/**
 * Renders one card in light mode inside the app theme, with sample values and callbacks that do
 * nothing.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun MyStoreListItem_Preview() {
    H2STheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The sample includes a name and a colour, so the flag overlay is shown in the
            // preview.
            MyStoreListItems(
                storeId = "6765",
                postDescription = "$20 No Deposit on Decentfi",
                postImage = "https://deals.example/2023/02/20-No-Deposit-on-Decentfi-150x150.jpg",
                postFlagUrl = "Free Shipping",
                postHtmlContent = "<p>&nbsp;</p>\n" +
                        "</div>\n" +
                        "</div>\n" +
                        "\n" +
                        "\n" +
                        "<div class=\"single-star-rating\">\n" +
                        " <h3 class=\"ft-bold\">\n" +
                        " Rate This Deal\t<b id=\"wp-discuz-votes-count\">13 votes, average: <strong id=\"wp-discuz-votes-avg\" itemprop=\"ratingValue\">3.69</strong></b>\n" +
                        " </h3>\n" +
                        " <div class=\"wp-discuz-starrating\"><div id=\"wp-discuz-vote-list\"><span data-vote=\"1\" class=\"wp-dcz-vote-item wp-dcz-vote-on\">&nbsp;</span><span data-vote=\"2\" class=\"wp-dcz-vote-item wp-dcz-vote-on\">&nbsp;</span><span data-vote=\"3\" class=\"wp-dcz-vote-item wp-dcz-vote-on\">&nbsp;</span><span data-vote=\"4\" class=\"wp-dcz-vote-item\">&nbsp;</span><span data-vote=\"5\" class=\"wp-dcz-vote-item\">&nbsp;</span></div><input type=\"hidden\" id=\"wp-discuz-vote\" value=\"0\"></div>\n" +
                        "</div>\n" +
                        "\n" +
                        "<p>I\'m seeing a couple of $20 no deposit codes listed, Ruby Ranch and Shuffle QC. On top of that I see cashback at Honey for $20 and Copper Sky has a $20 referral bonus.</p>\n" +
                        "<p>In the same email they sent $5 no deposit coupons (Metallic, Golden Nugget, Giden Star, Club World, Stars7 and Golden Flame) and a $10 match offer (Spuna).</p>\n" +
                        "<p> </p>\n" +
                        "<p>Thanks for sending.</p>",
                postNumberOfComment = "0",
                postXmlLink = "https://deals.example/2023/02/20-no-deposit-on-decentfi/",
                onClickContent = { _: String, _: String, _: String -> },
                onClickComment = { _: String, _: String ->  },
                flagName = "Shuffle QC",
                flagColor = "FF12BE"
            )
        }
    }
}
