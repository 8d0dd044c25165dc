/*
 * Shows a category's deal list screen and switches between loading, error, unfiltered results and
 * search results based on a UI state holder owned by the view model. A typed search or a voice
 * search goes through the view model, and pull-to-refresh reloads the unfiltered list. Each of
 * these paths sets the state to Loading itself before making its request. When results arrive, the
 * paged items are grouped by formatted post date under sticky headers, and retry or spinner rows
 * are added from the pager's load states. A local flag records whether the last request was a
 * search, and that decides what a tapped error message does.
 */
package com.selmerel.android.ui.screens.home.categories

import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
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
import com.selmerel.android.ui.screens.home.filter.FilterDetailUiStates
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.modifyDate
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import com.selmerel.android.utils.core.Flag
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Lays out the whole screen inside a pull-refresh box: top bar, search field with mic button,
 * title label, and a body chosen by the current UI state. The navigation and click callbacks are
 * passed on unchanged, and onClickContent and onClickComment go straight to the row composables.
 * The title is printed with toString, so a null title shows as the text "null".
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class,
    ExperimentalComposeUiApi::class
)
@Composable
fun FilterSubCategoriesList(
    onClickDashBoardScreen: () -> Unit,
    title: String?,
    id: String?,
    viewModel: FilterSubCategoriesViewModel,
    onNavigateBack: () -> Unit,
    onClickContent: (postContent: String, numberOfComments: String, xmlComments: String, id: String, shippingInfo: String, thumbnailImage: String, postTitle: String, postFlagURL: String, postAuthor: String, postDate: String, link: String) ->Unit,
    onClickComment: (numberOfComment: String, xmlLink: String, postId: String) ->Unit,
) {
    // Attached to the search field so that a tap outside the field can release focus from it.
    val nameFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds the current search text; the field, a voice result, the IME search action and the
    // error retry all read or write it.
    val searchTag = remember { mutableStateOf("") }
    var selectedTitle by remember { mutableStateOf<String?>(null) }
    var selectedLink by remember { mutableStateOf<String?>(null) }
    var selectedDeal by remember { mutableStateOf<DealItem?>(null) }
    val context = LocalContext.current
    // The view model's state holder, remembered once; the screen writes Loading and Error into it
    // directly, and those writes drive the when below just as the view model's own results do.
    val uiState= remember { viewModel.uiState }
    // True once any search has been started, false after a pull-to-refresh; only the error branch
    // reads it.
    var flag = remember { mutableStateOf(false) }
    // Each is assigned inside its own success branch just before that branch's list reads it, so
    // neither is read in a composition that did not set it.
    lateinit var refListSearch: LazyPagingItems<DealItem>
    lateinit var refListData: LazyPagingItems<DealItem>
    // A one-shot trigger for the speech recognizer, raised only by the mic button.
    var checkPermission = remember{ mutableStateOf(false) }
    // The intent is rebuilt on every recomposition; it asks for the web-search language model, the
    // device's default locale as a language tag, and a spoken prompt.
    val mSpeechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    mSpeechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")

    // Registered through the remembered launcher so the result callback outlives recompositions
    // and the launch below.
    val speechRecognizerLiveActivity = rememberLauncherForActivityResult(
        contract =
        ActivityResultContracts.StartActivityForResult(),
    ) {

        // Null when the recognizer returns no data, for example when the user cancels it.
        val results = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // With no result list, results?.get(0) is null and its toString is "null", so a cancelled
        // recognition leaves the text and state unchanged; otherwise the first match becomes the
        // search text.
        if(results?.get(0).toString()!="null"){
            // Same order as a keyboard search: Loading first so the dialog shows, the flag on,
            // then the request with the new text.
            uiState.value = FilterDetailUiStates.Loading
            flag.value = true
            searchTag.value = results?.get(0).toString()
            viewModel.getSearchFilterRecipe(searchTag.value)

            keyboardController?.hide()

        }
    }
    // The mic tap only raises checkPermission; the launch happens here, during the recomposition
    // that follows the tap.
    if (checkPermission.value) {
        speechRecognizerLiveActivity.launch(mSpeechIntent)
        // Reset checkPermission to false to avoid repeated execution
        checkPermission.value = false
    }

    val coroutineScope = rememberCoroutineScope()
    var refreshing by remember { mutableStateOf(false)}
    // Runs in the composition's coroutine scope. Clearing the flag makes a later error offer a
    // reload of the unfiltered list instead of repeating the search. refreshing drops back to
    // false as soon as getFilterRecipe returns, so the indicator stays up only for the length of
    // that call.
    fun refresh() = coroutineScope.launch {
        refreshing = true
        flag.value = false
        uiState.value=FilterDetailUiStates.Loading
        viewModel.getFilterRecipe()
        refreshing = false
    }
    // A pull gesture calls refresh, and the state reads refreshing to decide whether the indicator
    // stays shown.
    val refreshState = rememberPullRefreshState(refreshing, ::refresh)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState)
    ){
        // A tap anywhere in the column outside the field hides the keyboard and drops focus;
        // noRippleClickable gives that tap no visual feedback.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable {
                    keyboardController?.hide()
                    nameFocusRequester.freeFocus()
                    focusManager.clearFocus()
                }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {

                // The top app bar only forwards the dashboard and back callbacks.
                SelmeRelTopAppBar(
                    onClickDashBoardScreen = {
                        onClickDashBoardScreen()
                    }, onNavigateBack ={
                        onNavigateBack.invoke()
                    })

            }
            val imeAction = ImeAction.Search
            val keyboardOptions =
                KeyboardOptions.Default.copy(
                    imeAction = imeAction,
                )
            // Pressing the IME search key starts a search with whatever is in the field, including
            // an empty string, in the same order as a voice result.
            val keyboardActions = KeyboardActions(onSearch = {
                uiState.value = FilterDetailUiStates.Loading
                flag.value = true
                viewModel.getSearchFilterRecipe(searchTag.value)
                keyboardController?.hide()
            })
            // Bound to searchTag; the trailing mic button only sets checkPermission, which the
            // block above turns into a recognizer launch.
            SelmeRelTextField(
                value = searchTag.value,
                onValueChange = { searchTag.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(48.dp),
                placeholder = {
                    Text(text = "Search")
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                },
                trailingIcon = {
                    IconButton(onClick = { checkPermission.value = true }) {
                        Icon(imageVector = Icons.Default.Mic, contentDescription = null)
                    }
                },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                focusRequester = nameFocusRequester
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                    // Shows the screen title passed in by the caller, bold in the secondary theme
                    // colour.
                    SelmeRelLabel(
                        text = title.toString(),
                        fontSize =24.sp,
                        color =  MaterialTheme.colors.secondary,
                        fontWeight = FontWeight.Bold,
                        fontFamily =   FontFamily(
                            Font(R.font.opensans_semibold)
                        )

                    )
                }


            // The state is read on each composition, so every write to uiState, from this screen
            // or from the view model, swaps the body shown.
            when (val state =uiState.value ) {

                is FilterDetailUiStates.Error -> with(state) {
                    // flag is set true by every search trigger (keyboard search or voice result)
                    // and cleared by a pull-to-refresh. It decides whether an error repeats the
                    // search or reloads the unfiltered list.
                    if(flag.value){
                        // The "hungerboomer" message is only set below, when a search reports zero
                        // items, so a search that found nothing ends here on the no-item view and
                        // is not retried. "-2" is a failed search request, shown the same way.
                        if(message=="hungerboomer"){
                            H2SNoItemFound()
                        }
                        else if(message=="Expected BEGIN_OBJECT but was STRING at path $.result"){
                            // An error whose message is exactly this parse-error text also gets
                            // the no-item view instead of the raw message.
                            H2SNoItemFound()
                        }else if(message=="-2"){
                            H2SNoItemFound()
                        }else{
                            // Tapping the message sends the search again.
                            Text(
                                text = message.toString(),
                                modifier = Modifier
                                    .padding(10.dp)
                                    .clickable {
                                        uiState.value = FilterDetailUiStates.Loading
                                        flag.value = true
                                        viewModel.getSearchFilterRecipe(searchTag.value)
                                        keyboardController?.hide()
                                    }
                            )
                        }
                    }else{
                        // When no search has been made, tapping the message reloads the
                        // unfiltered list.
                        Text(
                            text = message.toString(),
                            modifier = Modifier
                                .padding(10.dp)
                                .clickable {
                                    uiState.value = FilterDetailUiStates.Loading
                                    viewModel.getFilterRecipe()
                                }
                        )
                    }
                }

                // Loading is the state every trigger sets first, so the dialog covers the wait for
                // the view model's result.
                FilterDetailUiStates.Loading -> LoadingDialog()
                is FilterDetailUiStates.SearchSuccess-> {
                    with(state) {
                        // Collects the search pager for this composition; the lists and load
                        // states below all come from this one LazyPagingItems.
                        val listData=recipeFilterSearchPager.collectAsLazyPagingItems()
                        refListSearch=listData
                        val lazyListState = listData.rememberLazyListState()
                        // Groups the loaded deals by formatted date. mutableMapOf keeps insertion
                        // order, so dates A, A, B, A give A:[1,2,4] then B:[3], and the fourth
                        // deal shows under A, above B's header.
                        val listOfCat = mutableMapOf<String, MutableList<DealItem?>>()

                        for (item in listData.itemSnapshotList) {
                            // modifyDate turns postDate into the header label, and a null result
                            // groups under an empty header; the loop expects every snapshot entry
                            // and its postDate to be non-null.
                            val date=modifyDate(item?.postDate!!)?:""
                            listOfCat.getOrPut(date) { mutableListOf() }.add(item)
                        }
                        // items is the result's count field parsed as an integer; a count of zero
                        // or less switches to the no-result marker instead of drawing the list.
                        if(items.toInt()>0){
                            LazyColumn(
                                modifier = Modifier
                                    .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                                    .clip(
                                        RoundedCornerShape(
                                            topStart = 10.dp,
                                            topEnd = 10.dp,
                                            bottomStart = 0.dp,
                                            bottomEnd = 0.dp,
                                        ),
                                    ),
                                state = lazyListState,
                            ) {
                                // Each date group gets a sticky header followed by one row per
                                // deal in it, with headers in the order their dates were first
                                // seen.
                                listOfCat.forEach { (date, item) ->
                                    stickyHeader {
                                        Text(date)
                                    }
                                    items(item.size) { index ->
                                        // Each row reads its own DealItem and passes the
                                        // standard click arguments.
                                        DealItemContentRef(item, onClickContent, onClickComment)(this, index)
                                    }
                                }
                                // A failed first load adds a Retry row that asks the pager to
                                // retry, a load in progress adds a spinner row, and NotLoading
                                // adds nothing.
                                when (refListSearch.loadState.refresh) {
                                    is LoadState.Error -> item {
                                        Text(
                                            text = "Retry",
                                            modifier = Modifier
                                                .padding(10.dp)
                                                .clickable { refListSearch.retry() }
                                        )
                                    }
                                    is LoadState.Loading -> item {
                                        CircularProgressIndicator()
                                    }
                                    else -> {}
                                }
                                // The same rows for append, the loading of later pages.
                                when (refListSearch.loadState.append) {
                                    is LoadState.Error -> item {
                                        Text(
                                            text = "Retry",
                                            modifier = Modifier
                                                .padding(10.dp)
                                                .clickable { refListSearch.retry() }
                                        )
                                    }
                                    is LoadState.Loading -> item {
                                        CircularProgressIndicator()
                                    }
                                    else -> {}
                                }
                                // Touching the last loaded item makes the pager fetch the next page
                                if (refListSearch.loadState.refresh is LoadState.NotLoading
                                    && refListSearch.loadState.append is LoadState.NotLoading
                                    && !lazyListState.canScrollForward
                                    && refListSearch.itemSnapshotList.items.isNotEmpty()
                                ) {
                                    // The grouping loop reads itemSnapshotList, which does not
                                    // signal access to the pager, so this indexed read of the last
                                    // item is what lets paging continue once the list is scrolled
                                    // to its end.
                                    refListSearch[refListSearch.itemSnapshotList.items.size - 1]
                                }
                            }
                        }else{
                            // With the flag set by the search, the next composition takes the
                            // no-item path for this marker in the error branch instead of showing
                            // it as text.
                            uiState.value = FilterDetailUiStates.Error("hungerboomer")
                        }



                    }

                }
                is FilterDetailUiStates.Success -> with(state) {

                    // The unfiltered list is grouped and given load-state rows the same way as the
                    // search list, but there is no count check, so an empty result draws an empty
                    // list.
                    val listData=recipeFilterData.collectAsLazyPagingItems()
                    refListData=listData
                    val lazyListState = listData.rememberLazyListState()
                    val listOfCat = mutableMapOf<String, MutableList<DealItem?>>()
                    for (item in listData.itemSnapshotList) {
                        val date=modifyDate(item?.postDate!!)?:""
                        listOfCat.getOrPut(date) { mutableListOf() }.add(item)
                    }
                        LazyColumn(
                            modifier = Modifier
                                .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                                .clip(
                                    RoundedCornerShape(
                                        topStart = 10.dp,
                                        topEnd = 10.dp,
                                        bottomStart = 0.dp,
                                        bottomEnd = 0.dp,
                                    ),
                                ),
                            state = lazyListState,
                        ) {
                            // Rows here are drawn by DealItemContent, while the search list uses
                            // DealItemContentRef; both get the same callbacks.
                            listOfCat.forEach { (date, item) ->
                                stickyHeader {
                                    Text(date)
                                }
                                items(item.size) { index ->
                                    // Each row reads its own DealItem and passes the standard
                                    // click arguments.
                                    DealItemContent(item, onClickContent, onClickComment)(this, index)
                                }
                            }
                            when (refListData.loadState.refresh) {
                                is LoadState.Error -> item {
                                    Text(
                                        text = "Retry",
                                        modifier = Modifier
                                            .padding(10.dp)
                                            .clickable { refListData.retry() }
                                    )
                                }
                                is LoadState.Loading -> item {
                                    CircularProgressIndicator()
                                }
                                else -> {}
                            }
                            when (refListData.loadState.append) {
                                is LoadState.Error -> item {
                                    Text(
                                        text = "Retry",
                                        modifier = Modifier
                                            .padding(10.dp)
                                            .clickable { refListData.retry() }
                                    )
                                }
                                is LoadState.Loading -> item {
                                    CircularProgressIndicator()
                                }
                                else -> {}
                            }
                            // Touching the last loaded item makes the pager fetch the next page
                            if (refListData.loadState.refresh is LoadState.NotLoading
                                && refListData.loadState.append is LoadState.NotLoading
                                && !lazyListState.canScrollForward
                                && refListData.itemSnapshotList.items.isNotEmpty()
                            ) {
                                // Same end-of-list trigger as in the search branch, applied to the
                                // unfiltered pager.
                                refListData[refListData.itemSnapshotList.items.size - 1]
                            }
                        }
                    }

                else -> {
                }

            }
        }
        // Drawn after the column inside the box, so it sits above the content at the top centre
        // while refreshing.
        PullRefreshIndicator(
            refreshing, refreshState, Modifier
                .align(Alignment.TopCenter))
    }


}

/**
 * Preview with sample values; both flagName and flagColor are null, so no flag is drawn, and the
 * callbacks ignore their arguments.
 */
@Preview
@Composable
private fun ItemFilterRecipe_Preview() {
    MaterialTheme {
        ItemFilterRecipe(
            postId = "1",
            flagName = null,
            flagColor = null,
            postDescription = "Description",
            postImage = "",
            postFlagUrl = "",
            postHtmlContent = "",
            postNumberOfComment = "0",
            postXmlLink = "",
            onClickContent = { _, _, _ -> },
            onClickComment = { _, _ -> },
        )
    }
}

/**
 * A fixed-height card with a cropped image, an optional flag, the description as plain text and a
 * comment icon. Both click targets check the network first, and if it is unavailable they show a
 * toast instead of calling back. A content tap passes the HTML, comment count and XML link, while
 * a comment tap passes only the count and the link.
 */
@Composable
fun ItemFilterRecipe(
    postId: String,
    flagName: String?,
    flagColor: String?,
    postDescription: String,
    postImage: String,
    postFlagUrl: String,
    postHtmlContent: String,
    postNumberOfComment: String,
    postXmlLink: String,
    onClickContent: (html: String, numberOfComment: String, postXMLLink: String) -> Unit,
    onClickComment: (numberOfComment: String, postXMLLink: String) -> Unit,
) {
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(start = 2.dp, top = 10.dp, end = 2.dp)
            .clickable {
                // If the check fails, onClickContent is skipped and only the short toast appears.
                val result = isNetworkAvailable(context)
                if (result) {
                    onClickContent(
                        postHtmlContent,
                        postNumberOfComment,
                        postXmlLink
                    )
                }else{
                    Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                }
            },
        shape = RoundedCornerShape(10.dp),
        elevation = 6.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 7.dp, top = 2.dp, end = 7.dp, bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 100dp square; Box stacks its children from the top start, so the flag sits over
            // the image's top-left corner.
            Box(
                modifier = Modifier
                    .size(100.dp),
            ) {
                // Coil loads postImage with a crossfade, shows a spinner while loading, and crops
                // the image to fill the square.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(postImage)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp)
                        .padding(horizontal = 2.dp, vertical = 2.dp),
                    loading = {
                        CircularProgressIndicator()
                    },
                    contentScale = ContentScale.Crop,
                )
                // The flag is drawn only when both name and colour are present; if either is null,
                // nothing is drawn.
                if (flagName != null&&flagColor!=null) {
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                    ) {
                        Flag(flagName, flagColor)
                    }

                }

            }
            // This is the only weighted child, so it takes all the width left after the image and
            // comment boxes, whatever the 0.5 value.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxSize()
                    .padding(start = 5.dp)
            ) {
                // The description is parsed as legacy HTML and flattened to plain text, so tags
                // are dropped and entities decoded; for example, "&amp;" shows as "&".
                SelmeRelLabel(
                    text = HtmlCompat.fromHtml(
                        postDescription,
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                    ).toString(),
                    fontSize = 15.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily =   FontFamily(
                        Font(R.font.opensans_semibold)
                    )
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight(),
            ) {
                // The icon has its own clickable, so a tap on it goes to onClickComment instead of
                // the card's content click, behind the same network check.
                CommentIcon(
                    commentCount = postNumberOfComment,
                    modifier = Modifier
                        .size(24.dp)
                        .align(alignment = Alignment.BottomCenter)
                        .padding(bottom = 5.dp)
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                onClickComment(
                                    postNumberOfComment,
                                    postXmlLink,
                                )
                            } else {
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        },
                )
            }
        }
    }
}
