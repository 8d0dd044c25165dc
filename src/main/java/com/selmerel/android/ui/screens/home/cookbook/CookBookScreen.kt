/*
 * Shows the signed-in user's saved recipe list with a text or speech search box, pull-to-refresh
 * and a login prompt for signed-out users. Every search or reload first sets the shared uiState to
 * Loading and then calls the view model. The screen then draws whichever state that object holds:
 * a loading dialog, a paged list, paged search results, or an empty or error view. ItemMyCookBook
 * draws one saved recipe as a card that can be removed after a confirmation dialog. The private
 * refresh helper runs the pull-to-refresh reload in the screen's coroutine scope.
 */
package com.selmerel.android.ui.screens.home.cookbook

import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.selmerel.android.ui.theme.H2STheme
import com.selmerel.android.ui.theme.SelmeRelGrey
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.H2SNoListItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.RemoveListWarningDialog
import com.selmerel.android.utils.core.isUserLogin
import com.selmerel.android.utils.core.noRippleClickable
import com.selmerel.android.utils.core.rememberLazyListState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Root screen composable. The navigation lambdas are only passed on to the top bar, the login
 * button and the row composables. isSearch records whether the last request was a search, so an
 * Error state can pick between the search "no item" view and the empty saved-list views.
 */
@ExperimentalMaterialApi
@Composable
fun CookBookScreen(
    onClickDashBoardScreen: () -> Unit,
    onNavigateBack: () -> Unit,
    onClickContent: (String, String, String, String, String, String, String, String, String, String, String) -> Unit,
    onClickComment: (String, String, String) -> Unit,
    onClickLogin: () -> Unit,
    viewModel: CookBookViewModel
) {
    // The same requester is given to the search field, so a tap on the empty background can
    // release its focus.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remaining item count, shared by reference with every row so their removals count down one
    // total. A list branch sets it to the item count of the pager being shown.
    val countforless = remember { Ref.IntRef() }
    val searchText = remember { mutableStateOf("") }
    // Remembered once, so the screen reads and writes the state object the view model held at
    // first composition, and refresh gets that same object.
    val uiState = remember { viewModel.uiState }
    val canPaginate = remember { mutableStateOf(false) }
    val isSearch = remember { mutableStateOf(false) }
    // Set by the mic button and read during composition, which turns one tap into one recognizer
    // launch.
    val launchSpeech = remember { mutableStateOf(false) }

    // Rebuilt on every recomposition; it asks for the web-search language model in the device's
    // default locale tag, such as "en-US".
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")

    // Assigned only inside the Success and SearchSuccess branches, and read only in the same
    // branch after assignment, so neither is touched before it is initialized.
    lateinit var cookbookData: LazyPagingItems<DealItem>
    lateinit var myRecipeSearchDeals: LazyPagingItems<DealItem>
    val context = LocalContext.current
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            // The first recognized phrase becomes the search text and starts a search
            val resultCode = result.data
            // A cancelled recognizer returns no data, so data and currentText are null here.
            val data = resultCode?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            val currentText = data?.get(0)

            // A null currentText turns into the string "null", so this check skips cancelled or
            // empty results and leaves the search text unchanged.
            if (currentText.toString() != "null") {
                // Loading is set before the request so the loading dialog replaces the old list at
                // once. Setting isSearch routes a later Error to the search "no item" view.
                uiState.value = MyCookBookUiStates.Loading
                isSearch.value = true

                searchText.value = currentText.toString()
                viewModel.getSearchList(searchText.value)
                keyboardController?.hide()
            }
        }

    // Opens the speech recognizer once the mic button has requested it
    if (launchSpeech.value) {
        // The flag is cleared right after launching so the next recomposition does not open the
        // recognizer again.
        launcher.launch(intent)
        launchSpeech.value = false
    }

    // The scope is bound to this composable, so a refresh still running when the screen leaves
    // composition is cancelled.
    val coroutineScope = rememberCoroutineScope()
    val refreshing = remember { mutableStateOf(false) }
    // A pull always goes back to the full saved list, so isSearch is cleared before reloading.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing.value, onRefresh = {
        isSearch.value = false
        refresh(coroutineScope, viewModel, refreshing, uiState)
    })
    // The Box stacks the page column and the refresh indicator, and pullRefresh reads drags from
    // anywhere on the page.
    Box(modifier = Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
    // White full-size column. Its click handler is the dismissal target for the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.White
            )
            .noRippleClickable {
                // Hiding the keyboard, freeing the requester and clearing focus together make the
                // field lose its cursor as well as the keyboard.
                keyboardController?.hide()
                requester.freeFocus()
                focusManager.clearFocus()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SelmeRelTopAppBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            onClickDashBoardScreen = { onClickDashBoardScreen() },
            onNavigateBack = { onNavigateBack() }
        )

        // Fixed height of 48 dp. Pressing the IME search action follows the same steps as a speech
        // result: Loading, isSearch set, getSearchList with the typed text, keyboard hidden.
        SelmeRelTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .height(48.dp),
            trailingIcon = {
                IconButton(
                    onClick = {
                        launchSpeech.value = true
                    }
                ) {
                    // Tint Unspecified keeps the drawable's own colors for the mic icon, while the
                    // search icon is tinted grey.
                    Icon(
                        painterResource(id = R.drawable.ic_icon_speak_now),
                        contentDescription = "",
                        modifier = Modifier.padding(horizontal = 5.dp),
                        tint = Color.Unspecified

                    )
                }
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_icon_search),
                    contentDescription = "",
                    modifier = Modifier.padding(horizontal = 2.dp),
                    tint = SelmeRelGrey
                )
            },
            placeholder = {
                Text(text = stringResource(id = R.string.str_cookbook_search),
                    color = SelmeRelGrey)
            },
            value = searchText.value,
            onValueChange = { searchText.value = it },
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    uiState.value = MyCookBookUiStates.Loading
                    isSearch.value = true
                    viewModel.getSearchList(searchText.value)
                    keyboardController?.hide()
                }
            ),
            focusRequester = requester
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Section heading drawn above every state, including the login prompt.
        SelmeRelLabel(
            modifier = Modifier
                .padding(start = 10.dp),
            text = stringResource(id = R.string.mycookbook),
            fontSize = 20.sp,
            color = Color(0xFF335067),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold))
        )

        // Any non-empty value from isUserLogin shows the list states; an empty value shows the
        // login prompt instead.
        if (isUserLogin(context) != "") {
            // RemovetoList and any other state draw nothing below the heading, so only the top
            // bar, the search field and the label stay on screen.
            when (uiState.value) {
                MyCookBookUiStates.Loading -> {
                    LoadingDialog()
                }
                is MyCookBookUiStates.Success -> {
                    val data = (uiState.value as MyCookBookUiStates.Success)
                    // foundPosts is read from the state but not used by this branch.
                    val foundPosts = data.found_posts
                    // The pager is collected only while the state is Success. The count is set
                    // again only when the item count changes, so removals made since are kept.
                    cookbookData = data.cookbookData.collectAsLazyPagingItems()
                    // Worked case: the first page loads 10 items, so the count becomes 10. Two
                    // removals in rows lower it to 8. It stays 8 until a new page changes
                    // itemCount, for example to 20, which resets it to 20.
                    LaunchedEffect(cookbookData.itemCount) { countforless.element = cookbookData.itemCount }

                        val lazyListState = cookbookData.rememberLazyListState()
                        LazyColumn(
                            modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp),
                            state = lazyListState
                        ) {
                            // CookBookItemContent returns a function that is called with the
                            // LazyItemScope and the index. Each row gets the whole paging list,
                            // the shared counter and uiState, not only its own item.
                            items(cookbookData.itemCount) { index ->
                                CookBookItemContent(
                                    cookbookData = cookbookData,
                                    onClickContent = onClickContent,
                                    onClickComment = onClickComment,
                                    viewModel = viewModel,
                                    countforless = countforless,
                                    state = uiState
                                )(this, index)
                            }
                            // A failed first load shows a row that asks the pager to load again
                            // when tapped. While the first
                            // load is running, a "Loading..." row is added after the items.
                            when (cookbookData.loadState.refresh) {
                                is LoadState.Error -> {
                                    item {
                                        Text(
                                            text = "Retry",
                                            fontSize = 18.sp,
                                            color = SelmeRelGrey,
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable { cookbookData.refresh() }
                                        )
                                    }
                                }
                                // This row shows while the refresh load state is Loading; it sits
                                // after any items already present.
                                LoadState.Loading -> {
                                    item {
                                        Text(
                                            text = "Loading...",
                                            fontSize = 18.sp,
                                            color = SelmeRelGrey,
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                        )
                                    }
                                }
                                is LoadState.NotLoading -> Unit
                            }
                            item {

                            }
                        }
                    }

                is MyCookBookUiStates.Error -> {
                    // The message is logged at info level under the tag "TAG" before a view is
                    // chosen.
                    val error = (uiState.value as MyCookBookUiStates.Error).message
                    Log.i("TAG", "MALFORMED JSON: $error")

                    // During a search every error message, of any kind, shows the same no-item
                    // view.
                    if (isSearch.value) {
                        H2SNoItemFound()
                    } else {
                        // The message "empty" and the two JSON parse messages that follow all lead
                        // to the same empty saved-recipe prompt with its illustration.
                        if (error == "empty") {
                            H2SNoListItemFound(
                                text = "Your saved recipes are stored here when " +
                                        "you click the ",
                                text1 = " icon on any SelmeRel recipe.",
                                R.drawable.empty_list_01
                            )
                        }
                        else {
                            // The comparison is an exact string match, so any other wording of a
                            // parse failure falls through to the retry branch.
                            if (error == "Expected BEGIN_OBJECT but was STRING at path $.result") {
                                H2SNoListItemFound(
                                    text = "Your saved recipes are stored here when " +
                                            "you click the ",
                                    text1 = " icon on any SelmeRel recipe.",
                                    R.drawable.empty_list_01
                                )
                            }
                            else if (error == "Unterminated object at path $.result.items[0].post_content"
                            ) {
                                H2SNoListItemFound(
                                    text = "Your saved recipes are stored here when " +
                                            "you click the ",
                                    text1 = " icon on any SelmeRel recipe.",
                                    R.drawable.empty_list_01
                                )
                            } else {
                                // Any other message reloads the list. Because the effect is keyed
                                // on the message, it runs once when this branch enters composition
                                // and again only when the message text changes. A repeated message
                                // with the branch still shown does not reload again.
                                LaunchedEffect(error) { viewModel.getList() }
                            }
                        }
                    }
                }
                is MyCookBookUiStates.SearchSuccess -> {
                    val data = (uiState.value as MyCookBookUiStates.SearchSuccess)
                    // size is read from the state but this branch draws only from the pager.
                    val size = data.size
                    myRecipeSearchDeals = data.myRecipeSearchPager.collectAsLazyPagingItems()
                    // Resets the shared countdown to the search pager's item count, in the same
                    // way as the cookbook branch.
                    LaunchedEffect(myRecipeSearchDeals.itemCount) { countforless.element = myRecipeSearchDeals.itemCount }

                    val lazyListState = myRecipeSearchDeals.rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.dp, end = 10.dp),
                        state = lazyListState
                    ) {
                        // Search rows use CookBookItemsContent, which is called with the scope and
                        // index like the cookbook rows and shares the same counter and uiState.
                        items(myRecipeSearchDeals.itemCount) { index ->
                            CookBookItemsContent(
                                searchDeals = myRecipeSearchDeals,
                                onClickContent = onClickContent,
                                onClickComment = onClickComment,
                                viewModel = viewModel,
                                countForLess = countforless,
                                state = uiState
                            )(this, index)
                        }
                        // Same handling as the cookbook list: a failed first load shows a row that
                        // asks for a new load when tapped, and a "Loading..." row is shown while it runs.
                        when (myRecipeSearchDeals.loadState.refresh) {
                            is LoadState.Error -> {
                                item { Text(
                                    text = "Retry",
                                    fontSize = 18.sp,
                                    color = SelmeRelGrey,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { myRecipeSearchDeals.refresh() }
                                ) }
                            }
                            LoadState.Loading -> {
                                item { Text(
                                    text = "Loading...",
                                    fontSize = 18.sp,
                                    color = SelmeRelGrey,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                ) }
                            }
                            is LoadState.NotLoading -> Unit
                        }
                        item {

                        }
                    }

                }
                is MyCookBookUiStates.RemovetoList -> {
                }
                else -> {

                }
                }
        } else {
            // Centered prompt with padding on both sides. It replaces every list state while
            // isUserLogin returns an empty value.
            Column(modifier = Modifier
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
                    text = "You must be logged in to see My Recipe.",
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )

                // Fixed 140 dp width. The 100 dp bottom padding lifts the button and the column
                // above the center of the screen.
                Button(
                    modifier = Modifier
                        .width(140.dp)
                        .padding(top = 10.dp, bottom = 100.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.primary,
                    ),
                    shape = RoundedCornerShape(10.dp),
                    onClick = {
                              onClickLogin()
                    }
                ) {
                    SelmeRelLabel(text = "login")
                }
            }
        }

    }
        // Drawn last in the Box, so it appears above the column. It shows while refreshing is
        // true.
        PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}


/**
 * One saved-recipe card. It keeps its own visibility and dialog flags, so a confirmed removal
 * hides the card at once and reports the id through onDismissList, without waiting for the list to
 * reload.
 */
@Composable
fun ItemMyCookBook(
    postId: String,
    postDescription: String,
    postImage: String,
    postFlagUrl: String,
    postHtmlContent: String,
    postNumberOfComment: String,
    postXmlLink: String,
    onClickContent: (String, String, String) -> Unit,
    onClickComment: (String, String) -> Unit,
    onDismissList: (String) -> Unit,
    flagName: String?,
    flagColor: String?
) {
    // Both flags are remembered per card, so they are lost if the card leaves composition.
    val isVisible = remember { mutableStateOf(true) }
    val isRemoveDialog = remember { mutableStateOf(false) }

    // When isVisible becomes false the card plays AnimatedVisibility's default exit animation
    // instead of disappearing at once.
    AnimatedVisibility(visible = isVisible.value){

        Card (modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(start = 2.dp, top = 10.dp, end = 2.dp)
            .clickable {
                // A tap on the card passes on only the HTML content, the comment count and the XML
                // link, in that order.
                onClickContent(
                    postHtmlContent,
                    postNumberOfComment,
                    postXmlLink
                )
            },
            shape = RoundedCornerShape(10.dp),
            elevation = 6.dp,
        ){
            // ItemMyCookBookContent returns a composable lambda that is called straight away. It
            // receives the dialog flag state along with the fields it displays.
            ItemMyCookBookContent(
                postImage = postImage,
                flagName = flagName,
                flagColor = flagColor,
                postDescription = postDescription,
                postNumberOfComment = postNumberOfComment,
                onClickComment = onClickComment,
                postXmlLink = postXmlLink,
                isRemoveDialog = isRemoveDialog,
                )()

        }
    }

    // The dialog is composed only while the flag is true. Dismissing it clears the flag and leaves
    // the card visible.
    if (isRemoveDialog.value){
        AnimatedVisibility(
            visible = isRemoveDialog.value,
            enter = fadeIn(),
            exit = slideOutVertically()
        ){
            // On confirm, the order is: close the dialog, hide the card, then report the post id
            // to the caller.
            RemoveListWarningDialog(
                warningText = "Remove from My Recipe?\n",
                onDismissDialog = { isRemoveDialog.value = false },
                onConfirmDialog = {
                    isRemoveDialog.value = false
                    isVisible.value = false
                    onDismissList(postId)
                },

            )
        }
    }
}


/**
 * Draws one label in the light theme; nothing in this file calls it.
 */
@Composable
fun PreviewOfDevice() {
    H2STheme(darkTheme = false){
        Column(
            modifier = Modifier.wrapContentSize(),
        ) {
            SelmeRelLabel(text = "camera trail well faded memories lost")
        }
    }
}

/**
 * Runs a pull-to-refresh reload in the given scope. refreshing is set to true, uiState is set to
 * Loading so the loading dialog shows, getList is called, and refreshing goes back to false as
 * soon as getList returns.
 */
private fun refresh(
    coroutineScope: CoroutineScope,
    viewModel: CookBookViewModel,
    refreshing: MutableState<Boolean>,
    uiState: MutableState<MyCookBookUiStates>
) = coroutineScope.launch {
    refreshing.value = true
    // Uses the same state object as the screen, so setting Loading here replaces the current list
    // or search results with the loading dialog right away.
    uiState.value = (MyCookBookUiStates.Loading)
    viewModel.getList()
    refreshing.value = false

}
