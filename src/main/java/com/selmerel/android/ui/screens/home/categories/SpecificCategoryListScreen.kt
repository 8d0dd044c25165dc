/*
 * Shows one category's deal feed with typed search, voice search and pull-to-refresh, and defines
 * the card used for a single post. The screen branches on the view model's uiState. Loading shows
 * a dialog. Success and SearchSuccess collect a Paging flow, group the loaded items by the date
 * modifyDate derives from postDate, and list them under sticky date headers. Error either shows
 * the empty view or asks once more. Every request path first writes Loading into uiState and then
 * calls the view model, whose later state replaces it. The local flags isSearch and errorRetried
 * are set by the search paths and cleared by refresh, and they decide which error rules apply and
 * whether a re-request is still allowed.
 */
package com.selmerel.android.ui.screens.home.categories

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
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.R
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable
import com.selmerel.android.ui.theme.H2STheme
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.Flag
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
 * The opt-ins cover the experimental APIs this screen uses: Chip and pull-to-refresh from
 * Material, stickyHeader from Foundation, and the software keyboard controller from Compose UI.
 * categoryId must be a decimal integer, because both list branches run Integer.parseInt on it
 * while composing. Item taps reach onClickContent with eleven strings and comment taps reach
 * onClickComment with three; both lambdas are handed unchanged to the row composables.
 * onClickFilter always receives categoryId.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SpecificCategoryListScreen(
    onClickDashBoardScreen: () -> Unit,
    categoryId: String,
    categoryTitle: String,
    onNavigateBack : () -> Unit,
    onClickContent: (String,
                     String,
                     String,
                     String,
                     String,
                     String,
                     String,
                     String,
                     String,
                     String,
                     String) -> Unit,
    onClickComment : (String, String, String) -> Unit,
    onClickFilter : (String) -> Unit,
    viewModel: SpecificCategoryListViewModel
) {
    // The text field takes this requester, and a tap on the background calls freeFocus on it so
    // the field lets go of focus.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Holds the query text, which can come from typing or voice. The Error branch reads it again
    // to re-run a failed search, so it holds whatever the field shows at that moment, not
    // necessarily the text that was first searched.
    var updateSearch by remember { mutableStateOf("") }
    // The screen holds the view model's state object once and both reads and writes its value.
    // This lets each handler switch the screen to Loading before the view model answers.
    val uiState = remember { viewModel.uiState }
    // A search sets this true and a pull-to-refresh sets it back to false. While it is true,
    // errors go through the search rules.
    var isSearch by remember { mutableStateOf(false) }
    // Set once an unlisted error has been retried; a new search or a refresh clears it.
    var errorRetried by remember { mutableStateOf(false) }
    var selectedTitle by remember { mutableStateOf<String?>(null) }
    var isSpeechDialogOpen by remember { mutableStateOf(false) }
    // Keeps the subcategory count from the last Success state as a decimal string, so the search
    // header can still decide whether to show the subcategories chip. It starts at "0", so a
    // search made before any Success shows no such chip.
    var subCategorySize by remember { mutableStateOf("0") }
    var selectedLink by remember { mutableStateOf<String?>(null) }
    var selectedDeal by remember { mutableStateOf<DealItem?>(null) }
    // speech on
    val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    // Asks the recognizer for web-search-style recognition in the device's default language tag
    // and shows the prompt text in its dialog. The intent is rebuilt on every recomposition.
    speechRecognizerIntent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
    )
    speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")

    // EXTRA_RESULTS lists the recognizer's hypotheses, and only the first is used. On cancel the
    // data is null, so result?.get(0) is null, toString gives "null", and nothing changes.
    // Otherwise the steps mirror the keyboard search: set Loading so the dialog appears, enter
    // search mode, clear the retry flag, put the text in the field, then query.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        val result = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if (result?.get(0).toString() != "null") {
            uiState.value = SpecificCategoryListUIState.Loading
            isSearch = true
            errorRetried = false
            updateSearch = result?.get(0).toString()
            viewModel.getSpecificCategorySearch(updateSearch)
            keyboardController?.hide()
        }
    }

    // The mic button only raises this flag; the launch happens here, during composition. Clearing
    // the flag in the same pass stops the next recomposition from starting the recognizer a second
    // time, so each tap opens one dialog.
    if (isSpeechDialogOpen) {
        launcher.launch(speechRecognizerIntent)
        isSpeechDialogOpen = false
    }

    val coroutineScope = rememberCoroutineScope()
    // Drives the pull-to-refresh indicator, and is true only while refresh is running.
    var refreshing by remember { mutableStateOf(false) }

    // Leaves search mode and clears the retry flag, so errors after a refresh follow the list
    // rules and may be retried once again. The reload uses viewModel.subCategorySize, not the
    // local subCategorySize string. refreshing drops back to false as soon as getSpecificCategory
    // returns, so the indicator lasts only as long as that call.
    fun refresh() = coroutineScope.launch {
        refreshing = true
        isSearch = false
        errorRetried = false
        uiState.value = SpecificCategoryListUIState.Loading
        viewModel.getSpecificCategory(viewModel.subCategorySize)
        refreshing = false
    }

    // The pull state calls refresh once the user pulls past the threshold and releases.
    val state = rememberPullRefreshState(refreshing, ::refresh)
    // pullRefresh sits on the outer Box so that the gesture covers the whole screen and the
    // indicator can be layered over the column.
    Box(Modifier.fillMaxSize().pullRefresh(state)) {
        // A tap anywhere outside the controls hides the keyboard and clears focus, so the field
        // stops editing without starting a search.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .noRippleClickable {
                    keyboardController?.hide()
                    requester.freeFocus()
                    focusManager.clearFocus()
                }
        ) {
            SelmeRelTopAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                onClickDashBoardScreen = { onClickDashBoardScreen() },
                onNavigateBack = {onNavigateBack()}
            )
            // Typing only updates the local text. A search starts only from the keyboard's search
            // action or from a voice result.
            SelmeRelTextField(
                value = updateSearch,
                onValueChange = { updateSearch = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(48.dp),
                placeholder = {
                    Text(text = "Search")
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Filled.Search, contentDescription = null)
                },
                trailingIcon = {
                    IconButton(onClick = { isSpeechDialogOpen = true }) {
                        Icon(imageVector = Icons.Filled.Mic, contentDescription = null)
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        uiState.value = SpecificCategoryListUIState.Loading
                        isSearch = true
                        errorRetried = false
                        viewModel.getSpecificCategorySearch(updateSearch)
                        keyboardController?.hide()
                    }
                ),
                focusRequester = requester
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Each branch reads uiState.value, so any write to it, including writes made inside
            // this when, moves the screen to another branch on the next pass.
            when (uiState.value) {
                SpecificCategoryListUIState.Loading -> {
                    LoadingDialog()
                }
                is SpecificCategoryListUIState.Success -> {
                    val size = (uiState.value as SpecificCategoryListUIState.Success).size.toString()

                    // Collects the Pager flow held by the Success state. Each new Success state
                    // brings its own flow.
                    val productItems1 = (uiState.value as SpecificCategoryListUIState.Success).categoriesData.collectAsLazyPagingItems()

                    val listCategoryItems = productItems1.rememberLazyListState()

                    // itemSnapshotList holds only the items loaded so far. The !! throws if an
                    // item or its postDate is null, and a null from modifyDate groups that post
                    // under "". groupBy keeps keys in order of first appearance: posts dated A, A,
                    // B, A give A to items 1, 2 and 4 and B to item 3, and A's header comes first.
                    val groupedSpecificCategory =
                        productItems1.itemSnapshotList.groupBy { t -> modifyDate(t?.postDate!!) ?: "" }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // fromHtml with flag 0 decodes tags and entities in the title to plain
                        // text, so "A &amp; B" is shown as "A & B".
                        SelmeRelLabel(
                            HtmlCompat.fromHtml(categoryTitle,0).toString(),
                            fontSize = 20.sp,
                            color = MaterialTheme.colors.secondary,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.opensans_semibold))
                        )
                        // Copying the count into local state during composition is what lets the
                        // SearchSuccess header show the subcategories chip later.
                        subCategorySize = (uiState.value as SpecificCategoryListUIState.Success).subCategorySize

                        // The count is parsed on every pass, and a non-numeric string throws. For
                        // example, "3" shows the chip and "0" hides it.
                        if (Integer.parseInt((uiState.value as SpecificCategoryListUIState.Success).subCategorySize) > 0) {
                            Chip(
                                onClick = { onClickFilter(categoryId) },
                                shape = RoundedCornerShape(4.dp),
                                colors = ChipDefaults.chipColors(
                                    backgroundColor = MaterialTheme.colors.secondary,
                                    contentColor = Color.White
                                ),
                                leadingIcon = {
                                    Icon(imageVector = Icons.Filled.List, contentDescription = null)
                                }
                            ) {
                                Text(
                                    text = "See More Subcategories"
                                )
                            }
                        }
                        // This category always offers the filter chip
                        if (Integer.parseInt(categoryId) == 1000358) {
                            // Both chips call the same onClickFilter with categoryId; only their
                            // labels differ, so this category can show both chips at once.
                            Chip(
                                onClick = { onClickFilter(categoryId) },
                                shape = RoundedCornerShape(4.dp),
                                colors = ChipDefaults.chipColors(
                                    backgroundColor = MaterialTheme.colors.secondary,
                                    contentColor = Color.White
                                ),
                                leadingIcon = {
                                    Icon(imageVector = Icons.Filled.List, contentDescription = null)
                                }
                            ) {
                                Text(
                                    text = "Filter"
                                )
                            }
                        }
                    }

                    LazyColumn(
                        modifier = Modifier
                            .padding(top = 10.dp, start = 10.dp, end = 10.dp)
                            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                        state = listCategoryItems
                    ) {
                        // Each date group emits one sticky header and then its rows. Every row
                        // gets the whole group list plus its index, and DealItems picks its entry
                        // by that index.
                        groupedSpecificCategory.forEach { (date, myCategoryList) ->
                            stickyHeader {
                                DateHeader(date = date)
                            }
                            items(myCategoryList.size) {
                                DealItems(
                                    specificCategoryList = myCategoryList, productCategoryId = categoryId,
                                    onClickContent = onClickContent,
                                    onClickComment = onClickComment,
                                    index = it
                                )
                            }
                        }

                        // apply brings loadState and retry from the paging items into scope. The
                        // rows added here always follow the grouped items.
                        productItems1.apply {
                            when {
                                // A failed first load adds a tappable Retry row, and retry() asks
                                // Paging to repeat the failed load. While the first load runs, a
                                // spinner row is shown instead.
                                loadState.refresh is LoadState.Error -> {
                                    item {
                                        Text(text = "Retry", modifier = Modifier.clickable { retry() })
                                    }
                                }
                                loadState.refresh is LoadState.Loading -> {
                                    item {
                                        CircularProgressIndicator()
                                    }
                                }
                            }

                            when {
                                // The same pattern applies to loading later pages: a failure shows
                                // Retry and a load in progress shows a spinner at the end of the
                                // list.
                                loadState.append is LoadState.Error -> {
                                    item {
                                        Text(text = "Retry", modifier = Modifier.clickable { retry() })
                                    }
                                }
                                loadState.append is LoadState.Loading -> {
                                    item {
                                        CircularProgressIndicator()
                                    }
                                }
                            }
                            when {
                                // Runs when both loads are idle, at least one item is loaded and
                                // the list cannot scroll further, as happens when the loaded items
                                // do not fill the screen. Indexing LazyPagingItems reports that access to Paging,
                                // which can then fetch the next page; reading itemSnapshotList
                                // does not. Example: with 6 items loaded and all visible, item 5
                                // is read.
                                productItems1.loadState.refresh is LoadState.NotLoading &&
                                    productItems1.loadState.append is LoadState.NotLoading &&
                                    !listCategoryItems.canScrollForward &&
                                    productItems1.itemSnapshotList.items.isNotEmpty() -> {
                                    productItems1[productItems1.itemSnapshotList.items.size -1]
                                }
                            }
                        }
                    }
                }
                is SpecificCategoryListUIState.Error -> {
                    // Errors are routed by exact message text, so a change in the message wording
                    // sends that error to the fallback branch. While searching, "hungerboomer",
                    // the parser mismatch on $.result and "-2" (a failed search request) show the
                    // empty view. "hungerboomer" is set when a search returns zero items. Any other
                    // error re-runs the same query once, after switching to Loading.
                    if (isSearch) {
                        if ((uiState.value as SpecificCategoryListUIState.Error).message == "hungerboomer") {
                            H2SNoItemFound()
                        } else if ((uiState.value as SpecificCategoryListUIState.Error).message == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                            H2SNoItemFound()
                        } else if ((uiState.value as SpecificCategoryListUIState.Error).message == "-2") {
                            H2SNoItemFound()
                        } else if (!errorRetried) {
                            errorRetried = true
                            uiState.value = SpecificCategoryListUIState.Loading
                            isSearch = true
                            // updateSearch holds the field's current text, which the user may have
                            // edited since the failed search.
                            viewModel.getSpecificCategorySearch(updateSearch)
                            keyboardController?.hide()
                        } else {
                            H2SNoItemFound()
                        }
                    } else {
                        // Outside search, "empty", the $.result mismatch, "hungerboomer" and "-1"
                        // (a failed list request) show the empty view; pull-to-refresh reloads.
                        // Every other message, the unterminated post_content case among them, resets
                        // to Loading and reloads the category with the view model's subcategory size
                        // once, then shows the empty view. These calls run during composition, and
                        // the switch to Loading ends this branch on the next pass.
                        if ((uiState.value as SpecificCategoryListUIState.Error).message == "empty") {
                            H2SNoItemFound()
                        }
                        else if ((uiState.value as SpecificCategoryListUIState.Error).message == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                            H2SNoItemFound()
                        }
                        else if ((uiState.value as SpecificCategoryListUIState.Error).message == "hungerboomer") {
                            H2SNoItemFound()
                        } else if ((uiState.value as SpecificCategoryListUIState.Error).message == "-1") {
                            H2SNoItemFound()
                        } else if (!errorRetried) {
                            // The flag is set here, while isSearch is false, so a second unmatched
                            // error after this reload shows the empty view instead of reloading
                            // again.
                            errorRetried = true
                            uiState.value = SpecificCategoryListUIState.Loading
                            viewModel.getSpecificCategory(viewModel.subCategorySize)
                        } else {
                            H2SNoItemFound()
                        }
                    }
                }
                is SpecificCategoryListUIState.SearchSuccess -> {
                    val searchSize = (uiState.value as SpecificCategoryListUIState.SearchSuccess).size

                    // Collects the search Pager held by the SearchSuccess state, separately from
                    // the category pager.
                    val productItems = (uiState.value as SpecificCategoryListUIState.SearchSuccess).categorySearchPager.collectAsLazyPagingItems()

                    val listCategoryItems = productItems.rememberLazyListState()

                    val groupedSpecificCategorySearch =
                        productItems.itemSnapshotList.groupBy { t -> modifyDate(t?.postDate!!) ?: "" }

                    // items arrives as a decimal string, and parseInt throws if it holds anything
                    // else.
                    val searchItemsCount = Integer.parseInt((uiState.value as SpecificCategoryListUIState.SearchSuccess).items)

                    // A positive item count renders the header and list. Zero or less falls to the
                    // else branch, which changes state during composition. Because only the search
                    // paths normally produce this state, isSearch is true, and the Error branch
                    // then shows the empty view through its first check.
                    if (Integer.parseInt((uiState.value as SpecificCategoryListUIState.SearchSuccess).items) > 0) {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SelmeRelLabel(
                                HtmlCompat.fromHtml(categoryTitle,0).toString(),
                                fontSize = 20.sp,
                                color = MaterialTheme.colors.secondary,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.opensans_semibold))
                            )
                            // Reads the count saved from the last Success state, because the
                            // search state carries none of its own.
                            if (Integer.parseInt(subCategorySize) > 0) {
                                Chip(
                                    onClick = { onClickFilter(categoryId) },
                                    shape = RoundedCornerShape(4.dp),
                                    colors = ChipDefaults.chipColors(
                                        backgroundColor = MaterialTheme.colors.secondary,
                                        contentColor = Color.White
                                    ),
                                    leadingIcon = {
                                        Icon(imageVector = Icons.Filled.List, contentDescription = null)
                                    }
                                ) {
                                    Text(
                                        text = "See More Subcategories"
                                    )
                                }
                            }
                            // This category always offers the filter chip
                            if (Integer.parseInt(categoryId) == 1000358) {
                                Chip(
                                    onClick = { onClickFilter(categoryId) },
                                    shape = RoundedCornerShape(4.dp),
                                    colors = ChipDefaults.chipColors(
                                        backgroundColor = MaterialTheme.colors.secondary,
                                        contentColor = Color.White
                                    ),
                                    leadingIcon = {
                                        Icon(imageVector = Icons.Filled.List, contentDescription = null)
                                    }
                                ) {
                                    Text(
                                        text = "Filter"
                                    )
                                }
                            }
                        }

                        LazyColumn(
                            modifier = Modifier
                                .padding(top = 10.dp, start = 10.dp, end = 10.dp)
                                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                            state = listCategoryItems
                        ) {

                            // Grouping and the row lookup by index match the category list, but
                            // use SearchDateHeader and SearchDealItem.
                            groupedSpecificCategorySearch.forEach { (date, myCategorySearchList) ->
                                stickyHeader {
                                    SearchDateHeader(date = date)
                                }
                                items(myCategorySearchList.size) {
                                    SearchDealItem(
                                        myCategorySearchList = myCategorySearchList, productCategoryId = categoryId,
                                        onClickContent = onClickContent,
                                        onClickComment = onClickComment,
                                        index = it
                                    )
                                }
                            }

                            productItems.apply {
                                when {
                                    loadState.refresh is LoadState.Error -> {
                                        item {
                                            Text(text = "Retry", modifier = Modifier.clickable { retry() })
                                        }
                                    }
                                    loadState.refresh is LoadState.Loading -> {
                                        item {
                                            CircularProgressIndicator()
                                        }
                                    }
                                }

                                when {
                                    loadState.append is LoadState.Error -> {
                                        item {
                                            Text(text = "Retry", modifier = Modifier.clickable { retry() })
                                        }
                                    }
                                    loadState.append is LoadState.Loading -> {
                                        item {
                                            CircularProgressIndicator()
                                        }
                                    }
                                }

                                when {
                                    // The same read of the last loaded item lets Paging fetch the
                                    // next page when the search results do not fill the screen.
                                    productItems.loadState.refresh is LoadState.NotLoading &&
                                            productItems.loadState.append is LoadState.NotLoading &&
                                            !listCategoryItems.canScrollForward &&
                                            productItems.itemSnapshotList.items.isNotEmpty() -> {
                                        productItems[productItems.itemSnapshotList.items.size -1]
                                    }
                                }
                            }
                        }
                    } else {
                        // "hungerboomer" marks a search without results
                        uiState.value = SpecificCategoryListUIState.Error("hungerboomer")
                    }
                }
                else -> {}
            }
        }
        // Drawn after the column inside the same Box, so it floats over the content at the top
        // center.
        PullRefreshIndicator(refreshing, state, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Draws a post as a 120 dp tall card: a cropped 100 dp image with an optional flag badge, a
 * description of up to four lines, and a comment icon. Tapping the card or the icon checks for a
 * network connection at click time. Offline, a short toast appears and the callback is skipped.
 * Online, the card passes the HTML content, comment count and XML link, and the icon passes the
 * comment count and link.
 */
@Composable
fun MyCategoryListItems(
    categoryId: String, postDescription: String, postImage: String,
    postFlagUrl: String, postHtmlContent: String, postNumberOfComment: String, postXmlLink : String,
    onClickContent: (String, String, String) -> Unit,
    onClickComment: (String, String) -> Unit,
    flagName: String?,
    flagColor: String?
) {
    val context = LocalContext.current

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .padding(start = 3.dp, top = 5.dp, end = 3.dp, bottom = 5.dp)
            .clickable {
                if (isNetworkAvailable(context)) {
                    onClickContent(postHtmlContent, postNumberOfComment, postXmlLink)
                } else {
                    Toast
                        .makeText(
                            context,
                            "No Internet Connection...",
                            Toast.LENGTH_SHORT
                        )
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
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box (
                modifier = Modifier.size(100.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Coil loads postImage and shows a spinner until the image arrives. It then
                // crossfades in and is cropped to fill the 100 dp square, less 2 dp of padding on
                // each side.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(postImage)
                        .crossfade(true).build(),
                    contentDescription = "",
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp)
                        .padding(horizontal = 2.dp, vertical = 2.dp),
                    loading = {
                        CircularProgressIndicator()
                    },
                    contentScale = ContentScale.Crop
                )
                // The badge needs both a name and a colour; if either is null, no flag is drawn.
                if ((flagName != null) && (flagColor != null)) {
                    Box (
                        modifier = Modifier.padding(2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The flag is placed after the image in the same Box, so it is drawn over
                        // the image's top-start corner.
                        Flag(
                            flagName = flagName,
                            flagColor = flagColor
                        )
                    }
                }
            }
            // This is the only weighted child in the Row, so it takes all the width left after the
            // 100 dp image box and the comment box, whatever the 0.5 value.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxSize()
                    .height(100.dp)
                    .padding(start = 5.dp)
            ) {
                // HTML in the description is reduced to plain text, and text past four lines ends
                // in an ellipsis.
                SelmeRelLabel(
                    HtmlCompat.fromHtml(postDescription,0).toString(),
                    fontSize = 15.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Box (
                modifier = Modifier
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // Its own BottomCenter alignment overrides the Box's TopStart, and the Box fills
                // the card's height, so the icon sits at the bottom of the column. Only this 24 dp
                // icon opens comments; a tap elsewhere on the card opens the content.
                CommentIcon(
                    postNumberOfComment,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 5.dp)
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                onClickComment(postNumberOfComment, postXmlLink)
                            } else {
                                Toast
                                    .makeText(
                                        context,
                                        "No Internet Connection...",
                                        Toast.LENGTH_SHORT
                                    )
                                    .show()
                            }
                        }
                )
            }
        }
    }
}

/**
 * Supplies no-op lambdas with the required arities (eleven strings for content, three for
 * comments, one for the filter) and a view model built from the preview context with an empty
 * string.
 */
@Preview(showBackground = true, device = Devices.NEXUS_5)
@Composable
fun PreviewOfDevice() {
    val context = LocalContext.current
    SpecificCategoryListScreen(
        {},"","",
        {}, { _, _, _, _, _, _, _, _, _, _, _ -> },
        { _, _, _ -> },{ _ -> },
        SpecificCategoryListViewModel(context,"")
    )
}

/**
 * Empty strings and null flag fields render the card with no image content and no flag badge,
 * inside the app theme.
 */
@Preview(showBackground = true)
@Composable
private fun MyCategoryListItems_Preview() {
    H2STheme {
        MyCategoryListItems(
            "", "", "",
            "", "", "", "",
            { _, _, _ -> },
            { _, _ -> },
            null,
            null
        )
    }
}
