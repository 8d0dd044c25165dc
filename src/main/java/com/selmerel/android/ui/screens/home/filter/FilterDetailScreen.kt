/*
 * Drives a filter detail screen from a single ui state that the screen and its view model both
 * write. Pressing search on the keyboard, or getting a voice recognizer result, sets Loading and
 * search mode before asking the view model for search results. Pull-to-refresh clears search mode
 * and reloads the filter's own list. Loading shows a dialog, Success and SearchSuccess render
 * paged lists checked against a reported total, and Error either shows an empty-results view or
 * requests data again, depending on search mode. ItemFilterRecipe is a separate card that forwards
 * taps only while the network is available.
 */
package com.selmerel.android.ui.screens.home.filter

import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.layout.ContentScale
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
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.R
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable
import com.selmerel.android.ui.theme.H2STheme
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.Flag
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Shows the posts for one filter under the title, with pull-to-refresh reloading the filter list.
 * Submitting the search field or a voice phrase switches the list to search results.
 * onClickContent receives eleven strings in this order: content, comment count, link, post id,
 * shipping info, image, title, flag URL, author, date, post link.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun FilterDetailScreen(
    onClickDashBoardScreen: () -> Unit,
    title: String?,
    id: String?,
    viewModel: FilterDetailViewModel,
    onNavigateBack: () -> Unit,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit
) {

    // The requester is handed to the search field and freed along with focus when the background
    // is tapped, so the field can lose focus from code.
    val requester = remember { FocusRequester() }
    val focus = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // The query text survives recomposition and is also overwritten by the voice result, so the
    // field shows what was spoken.
    var search by remember { mutableStateOf("") }
    val context = LocalContext.current
    // Because the delegate is a var, viewModel.uiState must be a mutable state object. Writes such
    // as uiState = Loading land in that same object, so the screen and the view model share one
    // source of what is displayed.
    var uiState by remember { viewModel.uiState }
    // Records whether the last request was a search. The Error branch reads it to choose between
    // re-running the search and reloading the filter list.
    var isSearch by remember {
        mutableStateOf(false)
    }
    // These locals are assigned inside the Success or SearchSuccess branch that reads them in the
    // same composition. Reading one from any other branch would throw because it was never
    // initialised.
    lateinit var totalPost: String
    lateinit var recipeFilterSearchPager: LazyPagingItems<DealItem>
    lateinit var recipeFilterData: LazyPagingItems<DealItem>


    // --------------------------------------- Voice Search -----------------------------------------

    val prompt = "Speak Something"
    val language = "web_search"
    // The intent is rebuilt on every recomposition with the device's default locale as a language
    // tag, so recognition follows the current system language.
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, language)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        putExtra(RecognizerIntent.EXTRA_PROMPT, prompt)
    }
    // Set by the microphone icon and consumed below during composition.
    var askPermission by remember { mutableStateOf(false) }
    val result =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            val java = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            // When the recognizer returns no data, java is null, java?.get(0) is null and its
            // toString() is "null", so a cancelled recognition changes nothing.
            if (!java?.get(0).toString().equals("null")) {
                // Mirrors the keyboard search action: show the loading dialog, enter search mode,
                // put the phrase in the field and request results for it.
                uiState = FilterDetailUiStates.Loading
                isSearch = true
                search = java?.get(0).toString()
                viewModel.getSearchFilterRecipe(search)
                keyboard?.hide()
            }
        }
    // Launching here means the tap only flips the flag, and the next composition starts the
    // recognizer. Resetting the flag right after keeps later recompositions from launching it
    // again.
    if (askPermission) {

        result.launch(intent)
        askPermission = false
    }


    // Pull to Refresh Init

    val scope = rememberCoroutineScope()
    // Drives both the pull-refresh state and the indicator drawn at the end.
    var refreshing by remember { mutableStateOf(false) }
    // Switches to Loading and reloads the unfiltered list, leaving search mode.
    fun refresh() = scope.launch {
        refreshing = true
        isSearch = false
        uiState = FilterDetailUiStates.Loading
        viewModel.getFilterRecipe()
        refreshing = false
    }

    // Pulling the list calls refresh, which leaves search mode, so a pull asks for the filter list
    // even while search results are showing.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = refreshing, onRefresh = ::refresh)

    // The pull-refresh modifier sits on the outer box so the gesture works over the whole screen,
    // including the list inside the column.
    Box(modifier = Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState)) {

        Column(modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {
                // Tapping anywhere in the column, without a ripple, hides the keyboard and clears
                // focus from the search field.
                keyboard?.hide()
                requester.freeFocus()
                focus.clearFocus()
            }) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)) {
                // The top bar only forwards its two navigation callbacks unchanged.
                SelmeRelTopAppBar(onClickDashBoardScreen = {
                    onClickDashBoardScreen()
                }, onNavigateBack = {
                    onNavigateBack()
                })

            }

            //Search

            SelmeRelTextField(
                value = search,
                onValueChange = { search = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(48.dp),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    uiState = FilterDetailUiStates.Loading
                    isSearch = true
                    viewModel.getSearchFilterRecipe(search)
                    keyboard?.hide()
                }),
                focusRequester = requester,
                leadingIcon = {
                    IconButton(onClick = { askPermission = true }) {
                        // The microphone icon only sets askPermission; the recognizer is started
                        // by the check that follows the launcher.
                        Image(
                            painter = painterResource(id = R.drawable.ic_voice_search),
                            contentDescription = ""
                        )
                    }

                },
                label = { Text(text = stringResource(id = R.string.search)) },
                placeholder = { Text(text = stringResource(id = R.string.search_for_recipe)) }
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                SelmeRelLabel(
                    text = title.toString(),
                    fontSize = 24.sp,
                    color = MaterialTheme.colors.secondary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))
                )
            }

            // Branches on the current state. Loading, Error and the two success states each draw
            // something different, and any other state draws nothing below the title.
            when (uiState) {
                is FilterDetailUiStates.Error -> {
                    if (isSearch) {
                        // Two messages mean no results in search mode: the marker set below when a
                        // search returns zero items, and a JSON reader message saying result held
                        // a string instead of an object. Any other search error re-runs the
                        // current query.
                        val message = (uiState as FilterDetailUiStates.Error).message
                        if (message=="hungerboomer"){
                            H2SNoItemFound()
                        }else {
                            if (message == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                            H2SNoItemFound()
                        } else {
                            // Keyed on uiState, the effect runs once for this error state and
                            // starts again only when a different state value arrives, so the query
                            // is re-sent once per distinct error.
                            LaunchedEffect(uiState) {
                                isSearch = true
                                viewModel.getSearchFilterRecipe(search)
                                keyboard?.hide()
                            }

                        }
                    }
                    } else {
                        // Outside search mode, any error reloads the filter list, again once per
                        // distinct error state.
                        LaunchedEffect(uiState) {
                            viewModel.getFilterRecipe()
                        }
                    }
                }
                FilterDetailUiStates.Loading -> {
                    // The dialog stays until something replaces Loading with a result or an error.
                    LoadingDialog()
               }
                is FilterDetailUiStates.Success -> {
                    // size is the total number of posts reported with the result. It is kept as
                    // text and converted back to Int below for comparison with the number of
                    // loaded items.
                    totalPost = (uiState as FilterDetailUiStates.Success).size.toString()
                    // collectAsLazyPagingItems is called while composing this branch, so these
                    // paging items exist only while uiState is Success.
                    recipeFilterData =
                        (uiState as FilterDetailUiStates.Success).recipeFilterData.collectAsLazyPagingItems()
                    val recipeListState = recipeFilterData.rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier.padding(
                            start = 10.dp,
                            top = 5.dp,
                            end = 10.dp
                        ), state = recipeListState
                    ) {
                        // Each row reads its post through the shared ref when drawn and when
                        // clicked.
                        val recipeFilterDataRef = Ref.ObjectRef<LazyPagingItems<DealItem>>()
                        // The ref is refilled every time this LazyColumn content runs, so rows
                        // built from it see the current paging items.
                        recipeFilterDataRef.element = recipeFilterData
                        items(recipeFilterData.itemCount) {
                            // FilterDetailItemContent returns a function taking the item scope and
                            // the index, which is invoked at once for each position.
                            FilterDetailItemContent(recipeFilterDataRef, onClickContent, onClickComment)(this, it)
                        }
                        recipeFilterData.apply {
                            when {
                                // A failed refresh shows the error in a row that retries when tapped.
                                loadState.refresh is LoadState.Error -> {
                                    // localizedMessage can be null, so the error's toString() is
                                    // the fallback text.
                                    val error = (loadState.refresh as LoadState.Error).error
                                    item {
                                        Text(
                                            text = error.localizedMessage ?: error.toString(),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(10.dp)
                                                .clickable { recipeFilterData.retry() }
                                        )
                                    }
                                }
                                // While the first page loads, a single loader row follows any
                                // items already shown.
                                loadState.refresh is LoadState.Loading -> {
                                    item { LoaderItem() }
                                }
                                loadState.refresh is LoadState.NotLoading -> {
                                    // After a refresh completes, a mismatch between the reported
                                    // total and the loaded count adds a loader row and calls
                                    // retry. For example, size 40 with 20 items loaded gives a
                                    // loader row, and size 40 with 40 loaded adds nothing.
                                    if (totalPost.toInt() != recipeFilterData.itemCount) {
                                        item { LoaderItem() }
                                        recipeFilterData.retry()
                                    }
                                }
                            }
                            // A loader row is appended while the next page is loading.
                            if (loadState.append is LoadState.Loading) {
                                item { LoaderItem() }
                            }
                        }
                    }
                }
                is FilterDetailUiStates.SearchSuccess -> {

                    // Same total-versus-loaded bookkeeping as the filter list, using the search
                    // pager instead.
                    totalPost = (uiState as FilterDetailUiStates.SearchSuccess).size.toString()
                    recipeFilterSearchPager =
                        (uiState as FilterDetailUiStates.SearchSuccess).recipeFilterSearchPager.collectAsLazyPagingItems()
                    // items is the result count as text; a value of 0 means the search matched
                    // nothing.
                    val itemCount: Int =
                        (uiState as FilterDetailUiStates.SearchSuccess).items.toInt()
                    if (itemCount>0) {
                        val recipeListState = recipeFilterSearchPager.rememberLazyListState()
                        LazyColumn(
                            modifier = Modifier.padding(
                                start = 10.dp,
                                top = 5.dp,
                                end = 10.dp
                            ), state = recipeListState
                        ) {
                            // Search rows are built by FilterDetailRecipeItem rather than the
                            // filter list's row builder, through their own ref refilled on each
                            // pass.
                            val recipeFilterSearchPagerRef = Ref.ObjectRef<LazyPagingItems<DealItem>>()
                            recipeFilterSearchPagerRef.element = recipeFilterSearchPager
                            items(recipeFilterSearchPager.itemCount) {
                                FilterDetailRecipeItem(recipeFilterSearchPagerRef, onClickContent, onClickComment)(this, it)
                            }

                            recipeFilterSearchPager.apply {
                                when {
                                    loadState.refresh is LoadState.Error -> {
                                        val error = (loadState.refresh as LoadState.Error).error
                                        item {
                                            Text(
                                                text = error.localizedMessage ?: error.toString(),
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(10.dp)
                                                    .clickable { recipeFilterSearchPager.retry() }
                                            )
                                        }
                                    }
                                    loadState.refresh is LoadState.Loading -> {
                                        item { LoaderItem() }
                                    }
                                    loadState.refresh is LoadState.NotLoading -> {
                                        // Unlike the filter list, a mismatch here only calls retry
                                        // and adds no loader row.
                                        if (totalPost.toInt() != recipeFilterSearchPager.itemCount) {
                                            recipeFilterSearchPager.retry()
                                        }
                                    }
                                }
                                // A loader row is appended while the next page is loading.
                                if (loadState.append is LoadState.Loading) {
                                    item { LoaderItem() }
                                }
                            }
                        }


                    } else {
                        // Zero results become Error with the marker message. Both search triggers
                        // set isSearch to true before requesting, so the Error branch then shows
                        // the no-items view. For example, items "0" leads to H2SNoItemFound
                        // instead of an empty list.
                        uiState = FilterDetailUiStates.Error("hungerboomer")
                    }
                }
                else -> {}
            }
        }
        // Drawn after the column inside the box, so it overlaps the top of the content while
        // refreshing is true.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * A fixed-height card for one post, showing an image with an optional flag overlay, the title as
 * plain text and a comment icon. A tap on the card forwards content, comment count and link only
 * while the network is available, and shows a toast otherwise. A tap on the comment icon while
 * offline does nothing.
 */
@Composable
fun ItemFilterRecipe(
    isPopular: String? = "0",
    postFlag: String,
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
    val context= LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(start = 2.dp, top = 10.dp, end = 2.dp)
            .clickable {
                if (isNetworkAvailable(context)) {

                    // The callback receives content, comment count and link in that order.
                    onClickContent(
                        postHtmlContent,
                        postNumberOfComment,
                        postXmlLink

                    )
                }else {
                    Toast.makeText(context,"No Internet Connection...", Toast.LENGTH_SHORT).show()
                }
            },
        shape = (RoundedCornerShape(10.dp)), elevation = 6.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 7.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
        ) {
                    // The flag is stacked over the top-left of the 100dp image because a Box
                    // places its children at its top-start corner by default.
                    Box(modifier = Modifier.size(100.dp)) {
                        val context = LocalContext.current
                        // A spinner shows while Coil loads the image. The image is cropped to fill
                        // the square and crossfades in when it arrives.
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
                            loading = { CircularProgressIndicator() },
                            contentScale = ContentScale.Crop
                        )
                        // Both flag fields must be non-null for the overlay to appear; a post with
                        // only one of them shows the bare image.
                        if (flagName != null && flagColor != null) {
                            Box(modifier = Modifier.padding(2.dp)) {
                                Flag(flagName = flagName, flagColor = flagColor)
                            }
                        }
                    }

            // As the only weighted child in the row, the column takes the width left after the
            // image box and the comment box are measured.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 5.dp)
                    .weight(0.5f),
                horizontalAlignment = Alignment.Start
            ) {

                // Titles can contain markup or entities, so they are converted to plain text
                // first. For example, "Save 50% &amp; more" displays as "Save 50% & more".
                SelmeRelLabel(
                    text = HtmlCompat.fromHtml(
                        postDescription,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString(),
                    fontSize = 15.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))

                )
            }
            Box(
                modifier = Modifier.fillMaxHeight()
            ) {
                // The icon sits at the bottom of a full-height box, so it lines up with the card's
                // lower edge while the title stays vertically centred.
                CommentIcon(postNumberOfComment, Modifier
                    .size(24.dp)
                    .align(
                        Alignment.BottomCenter
                    )
                    .padding(bottom = 5.dp)
                    .clickable {
                        if (isNetworkAvailable(context)) {
                            // This passes the comment count and then the post link. The caller
                            // receives them as its first two arguments and appends the post id.
                            onClickComment(
                                postNumberOfComment,
                                postXmlLink

                            )
                        }
                    })
            }
        }
    }
}
/**
 * Loading row at the end of the list: a full-width band with a centred spinner.
 */
@Composable
fun LazyItemScope.LoaderItem() = FilterDetailScreenParts.loaderItem(this)

//--------------------------------------- Preview -------------------------------------------------
@Preview(showBackground = true)
@Composable
private fun ItemFilterRecipe_Preview() {
    // Previews the card inside the app theme with sample values and callbacks that do nothing.
    H2STheme {
        ItemFilterRecipe(
            "1",
            "",
            "134",
            "Discount",
            "",
            "u",
            "",
            "30",
            "",
            { _, _, _ -> },
            { _, _ -> },
            "",
            ""
        )


    }
}
