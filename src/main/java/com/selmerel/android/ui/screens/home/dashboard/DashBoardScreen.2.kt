package com.selmerel.android.ui.screens.home.dashboard

import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DrawerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.selmerel.android.network.model.response.DealItem
import com.selmerel.android.utils.core.H2SHeadingLogo
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.OpenUrlDialog
import com.selmerel.android.utils.core.modifyDate
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Home dashboard: search field with voice input, drawer button, secondary banner and the
 * paged list of deals grouped by post date, with pull to refresh.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@ExperimentalMaterialApi
@Composable
fun DashBoardScreen(
    scope: CoroutineScope,
    drawerState: DrawerState,

    onClickDashBoardContent: (title: String, content: String, dealText: String, shareableUrl: String, tags: String, url: String, dealImage: String, dealUrl: String, dealCoupon: String, dealLive: String, imageOn: String, dealSponsored: String) -> Unit,
    onClickComment: (dealImage: String, url: String, dealImageOn: String) -> Unit,
    onClickInternalLink: (String) -> Unit,
    viewModel: DashBoardViewModel
) {
    val context = LocalContext.current
    val focusRequester: FocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current


    val keyboardController = LocalSoftwareKeyboardController.current

    val bannerText = remember {
        mutableStateOf("")
    }
    val bannerBgColor = remember {
        mutableStateOf("")
    }
    val bannerEmoji = remember {
        mutableStateOf("")
    }

    val bannerUrl = remember {
        mutableStateOf("")
    }

    val isDialogOpenUrlInApp = remember {
        mutableStateOf(false)
    }

    val getDealsTextSearch = remember {
        mutableStateOf("")
    }

    val getWebUrlDeal = remember {
        mutableStateOf("")
    }

    var stateRetry by remember {
        mutableStateOf(false)
    }

    // Holds the view model's state holder, which this screen writes to directly as well as
    // reading.
    val uiState = remember { viewModel.uiState }
    val listOfBanner: MutableState<List<Banner>> = remember { mutableStateOf(listOf()) }
    val secondaryBannerList = remember { mutableStateOf(listOf<Banner>()) }


    val isRefreshing = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Clears the view model's data, then reloads everything if the screen is in Error or Loading
    // and otherwise asks for the current state again. The refresh indicator stays on for a further
    // 1000 ms after these calls.
    fun refresh() = coroutineScope.launch {
        isRefreshing.value = true
        viewModel.clearApis()
        if (uiState.value is DashBoardUiStates.Error || uiState.value is DashBoardUiStates.Loading) {
            viewModel.reloadApis()
        } else {
            viewModel.getState()
        }
        delay(1000)
        isRefreshing.value = false
    }
    val stateGetDealsTextSearch = remember {
        mutableStateOf(false)
    }
    var isVoiceSearchStarted by remember {
        mutableStateOf(false)
    }


    // Takes isRefreshing on each recomposition, so the indicator follows the flag set in
    // refresh().
    val refreshState = rememberPullRefreshState(isRefreshing.value, { refresh() })
    // Assigned only in the Success branch and read only there, after assignment.
    lateinit var usersData: LazyPagingItems<DealItem>

    // Assigned only in the SearchSuccess branch and read only there, after assignment.
    lateinit var usersSearchPagerData: LazyPagingItems<DealItem>

    // Speech recognition request used for voice search
    val audioSearchIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    audioSearchIntent.putExtra(
        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
    )
    audioSearchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
    audioSearchIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")

    // Reads the first recognised phrase. With no result data, resultString is null, whose
    // toString() is "null", so nothing happens when voice input returns nothing.
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                val resultString: String? = result.data?.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )?.get(0)

                if (resultString.toString() != "null") {
                    // The state switches to Loading first so the loading dialog replaces the list.
                    // The search flag routes any later Error through the search branch below.
                    uiState.value = DashBoardUiStates.Loading
                    stateGetDealsTextSearch.value = true
                    getDealsTextSearch.value = resultString.toString()

                    viewModel.getSearchDeals(resultString.toString())
                    keyboardController?.hide()
                }
            }
        )

    // Starts voice input once the microphone button has been pressed
    if (stateRetry) {
        // Launching happens during composition, so stateRetry is reset at once. Otherwise every
        // recomposition would start the recognizer again.
        launcher.launch(audioSearchIntent)
        stateRetry = false
        isVoiceSearchStarted = true
    }


    // Tapping any empty area hides the keyboard and drops focus from the search field.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(refreshState)
            .background(color = Color.White)
            .padding(start = 10.dp, end = 10.dp)
            .noRippleClickable {
                keyboardController?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        H2SHeadingLogo({})


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // Typing only updates the text. A search runs only from the keyboard's Search action
            // or from voice input.
            SelmeRelTextField(
                value = getDealsTextSearch.value,
                onValueChange = {
                    getDealsTextSearch.value = it
                },
                modifier = Modifier
                    .weight(9f)
                    .padding(end = 4.dp)
                    .height(48.dp),
                placeholder = {
                    SearchPlaceholder()
                },
                leadingIcon = {
                    SearchLeadingIcon()
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        uiState.value = DashBoardUiStates.Loading
                        stateGetDealsTextSearch.value = true
                        viewModel.getSearchDeals(getDealsTextSearch.value)
                        keyboardController?.hide()
                    }
                ),
                trailingIcon = {
                    IconButton(
                        onClick = {
                            stateRetry = true
                        }
                    ) {
                        SearchIcon()
                    }
                },
                focusRequester = focusRequester
            )

            // Opens the drawer only when it is closed. open() suspends, so it runs in the scope
            // passed in.
            IconButton(
                onClick = {
                    if (drawerState.isClosed) {
                        scope.launch {
                            drawerState.open()
                        }
                    }
                }, modifier = Modifier.weight(1f)
            ) {
                MenuIcon()
            }
        }

        Spacer(modifier = Modifier.height(10.dp))


        when (val state = uiState.value) {
            is DashBoardUiStates.Success -> {
                // Success is expected to carry a secondary banner; a null one throws here.
                val secBanner = state.secondaryBanner!!
                Log.i("TAG", "getSecondaryBanner: inside ${secBanner.banner_text}")
                // Banner fields are copied into remembered state on every recomposition, so they
                // survive into later states until the next Success or SearchSuccess overwrites
                // them.
                bannerBgColor.value = secBanner.banner_color
                bannerText.value = secBanner.banner_text
                bannerEmoji.value = secBanner.banner_emoji
                bannerUrl.value = secBanner.banner_url
                state.size.toString()
                state.listOfBanner?.let {
                    listOfBanner.value = it
                }
                // Each recomposition in Success collects the same pager flow and keeps the list
                // position through rememberLazyListState.
                usersData = state.listOfDeals.collectAsLazyPagingItems()
                val listSuccessState = usersData.rememberLazyListState()
                // Groups loaded items by their formatted post date. groupBy keeps keys in the
                // order they first appear, so headers follow pager order. Items sharing a date are
                // merged under one header even if they are not adjacent. A null item or null
                // postDate throws here.
                val dateHeaderItems = usersData.itemSnapshotList.groupBy { modifyDate(it?.postDate!!) }

                // The banner bar is shown when any one of colour, text or URL is non-empty.
                if (bannerBgColor.value.isNotEmpty() || bannerText.value.isNotEmpty() || bannerUrl.value.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .clickable {
                                // Tapping the banner opens its URL with ACTION_VIEW.
                                ContextCompat.startActivity(
                                    context,
                                    Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl.value)),
                                    null
                                )
                            }
                            .background(Color(stringToColorInt(bannerBgColor.value.toString())))
                    ) {
                        SelmeRelLabel(
                            bannerText.value + bannerEmoji.value,
                            16.sp,
                            Color.White,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                Box(modifier = Modifier.pullRefresh(refreshState)) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp)
                            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                        state = listSuccessState
                    ) {
                        item {
                            BannerSlider(
                                banners = listOfBanner.value,
                                context = context,
                                onClickInternalLink = onClickInternalLink,
                                webUrl = getWebUrlDeal
                            )
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                        // Emits one sticky header per date, followed by that date's deals in pager
                        // order.
                        for ((key, value) in dateHeaderItems) {
                            stickyHeader {
                                DateHeader(key)
                            }
                            items(value.size) { index ->
                                DashBoardDealItem(
                                    item = value[index],
                                    onClickDashBoardContent = onClickDashBoardContent,
                                    onClickComment = onClickComment
                                )
                            }
                        }
                        // Errors in refresh or append are retried as soon as the list content is
                        // built, not shown to the user. A Loading state adds a spinner row after
                        // the deals.
                        when (usersData.loadState.refresh) {
                            is LoadState.Error -> usersData.retry()
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        when (usersData.loadState.append) {
                            is LoadState.Error -> usersData.retry()
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        if (usersData.loadState.refresh is LoadState.NotLoading &&
                            usersData.loadState.append is LoadState.NotLoading &&
                            !listSuccessState.canScrollForward &&
                            usersData.itemSnapshotList.items.isNotEmpty()
                        ) {
                            // Reading the last loaded item passes an access hint to the pager
                            usersData[usersData.itemSnapshotList.items.size - 1]
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                    PullRefreshIndicator(
                        isRefreshing.value,
                        refreshState,
                        Modifier.align(Alignment.TopCenter)
                    )
                }
            }
            is DashBoardUiStates.Error -> {
                // During a search, "hungerboomer" and a result field that arrives as a string both
                // mean no results. Any other error message repeats the search with the current
                // text.
                if (stateGetDealsTextSearch.value) {
                    when (state.message) {
                        "hungerboomer" -> {
                            H2SNoItemFound()
                        }
                        "Expected BEGIN_OBJECT but was STRING at path $.result" -> {
                            H2SNoItemFound()
                        }
                        else -> {
                            stateGetDealsTextSearch.value = true
                            viewModel.getSearchDeals(getDealsTextSearch.value)
                            keyboardController?.hide()
                        }
                    }

                } else {
                    // On the main feed, "empty", a string result and "hungerboomer" show the
                    // no-item view. A cut-off post_content and every other message reload all
                    // data.
                    when (state.message) {
                        "empty" -> {
                            H2SNoItemFound()
                        }
                        "Expected BEGIN_OBJECT but was STRING at path $.result" -> {
                            H2SNoItemFound()
                        }
                        "Unterminated object at path $.result.items[0].post_content" -> {
                            viewModel.reloadApis()
                        }
                        "hungerboomer" -> {
                            H2SNoItemFound()
                        }
                        else -> viewModel.reloadApis()
                    }
                }

            }
            is DashBoardUiStates.Loading -> {
                LoadingDialog()
            }
            is DashBoardUiStates.SearchSuccess -> {
                // Same rule as Success: a null secondary banner throws.
                val secBanner = state.secondaryBanner!!
                bannerBgColor.value = secBanner.banner_color
                bannerText.value = secBanner.banner_text
                bannerEmoji.value = secBanner.banner_emoji
                bannerUrl.value = secBanner.banner_url
                state.size
                usersSearchPagerData = state.userDataSearchPager.collectAsLazyPagingItems()
                state.listOfBanner?.let {
                    listOfBanner.value = it
                }
                val listSuccessState = usersSearchPagerData.rememberLazyListState()
                // Same grouping as the main feed: first-seen date order, and a null item or null
                // postDate throws.
                val dateHeaderItems = usersSearchPagerData.itemSnapshotList.groupBy { modifyDate(it?.postDate!!) }

                if (bannerBgColor.value.isNotEmpty() || bannerText.value.isNotEmpty() || bannerUrl.value.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .clickable {
                                ContextCompat.startActivity(
                                    context,
                                    Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl.value)),
                                    null
                                )
                            }
                            .background(Color(stringToColorInt(bannerBgColor.value.toString())))
                    ) {
                        SelmeRelLabel(
                            bannerText.value + bannerEmoji.value,
                            16.sp,
                            Color.White,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                // A search with zero items becomes Error("hungerboomer"). Because the search flag
                // is set, the next recomposition shows the no-item view.
                if (state.items.toInt() > 0) {
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = 5.dp)
                            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)),
                        state = listSuccessState
                    ) {
                        item {
                            BannerSlider(
                                banners = listOfBanner.value,
                                context = context,
                                onClickInternalLink = onClickInternalLink,
                                webUrl = getWebUrlDeal
                            )
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                        for ((key, value) in dateHeaderItems) {
                            stickyHeader {
                                DateHeader(key)
                            }
                            items(value.size) { index ->
                                DashBoardDealItem(
                                    item = value[index],
                                    onClickDashBoardContent = onClickDashBoardContent,
                                    onClickComment = onClickComment
                                )
                            }
                        }
                        // Same handling as the main feed: errors retry immediately and loading
                        // adds a spinner row.
                        when (usersSearchPagerData.loadState.refresh) {
                            is LoadState.Error -> usersSearchPagerData.retry()
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        when (usersSearchPagerData.loadState.append) {
                            is LoadState.Error -> usersSearchPagerData.retry()
                            is LoadState.NotLoading -> {}
                            is LoadState.Loading -> item {
                                CircularProgressIndicator()
                            }
                        }
                        if (usersSearchPagerData.loadState.refresh is LoadState.NotLoading &&
                            usersSearchPagerData.loadState.append is LoadState.NotLoading &&
                            !listSuccessState.canScrollForward &&
                            usersSearchPagerData.itemSnapshotList.items.isNotEmpty()
                        ) {
                            // Reading the last loaded item passes an access hint to the pager
                            usersSearchPagerData[usersSearchPagerData.itemSnapshotList.items.size - 1]
                        }
                        item {
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                } else {
                    uiState.value = DashBoardUiStates.Error("hungerboomer")
                }
            }
            else -> {}
        }

        if (isDialogOpenUrlInApp.value) {
            AnimatedVisibility(
                visible = isDialogOpenUrlInApp.value,
                enter = fadeIn(),
                exit = slideOutVertically()
            ) {
                // The URL comes from getWebUrlDeal, which BannerSlider receives as state. onClick
                // passes it to the in-app handler, and openUrl sends it to the browser.
                OpenUrlDialog(onDialogDismiss = {
                    isDialogOpenUrlInApp.value = false
                }, onConfirmation = {
                    onClickInternalLink(getWebUrlDeal.value)
                }, onConfirmationExternal = { openUrlInBrowser(context, getWebUrlDeal) })
            }
        }
    }


}
