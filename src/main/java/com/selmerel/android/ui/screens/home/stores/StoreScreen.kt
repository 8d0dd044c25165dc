/*
 * Renders a stores screen with a logo, a search field with voice input, a drawer toggle and a
 * three-column grid of store cards filtered by the search text. The store list comes from
 * viewModel.uiState: on Success it is copied into local state, and each time the grid is built it
 * is filtered by the current search text, ignoring case. Tapping the microphone sets a flag that
 * launches the speech recognizer on the next composition, and the first recognized phrase becomes
 * the search text. Tapping a card passes its title and id to onClickSpecificStoresScreen.
 */
package com.selmerel.android.ui.screens.home.stores

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DrawerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.selmerel.android.R
import com.selmerel.android.ui.screens.home.dashboard.Stores
import com.selmerel.android.ui.theme.Grey745E
import com.selmerel.android.ui.theme.H2SPrimaryTheme
import com.selmerel.android.utils.core.H2SHeadingLogo
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun StoreScreen(
    onClickDashBoardScreen: () -> Unit,
    drawerState: DrawerState?,
    scope: CoroutineScope?,
    onClickSpecificStoresScreen: (String, String) -> Unit,
    viewModel: StoresViewModel
) {

    // Shared with the text field so that a tap on the blank background can release its focus.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val lazyGridState = rememberLazyGridState()
    // Drives the grid filter; an empty string shows every store unfiltered.
    var search by remember {
        mutableStateOf("")
    }

    // Written inside the grid's content lambda and read after the grid to decide whether the
    // empty-result view is drawn.
    var isStoresEmpty by remember { mutableStateOf(false) }
    // Keeps the last non-null list from Success; if a Success carries a null list, the previous
    // list stays on screen.
    var listofStores by remember { mutableStateOf(emptyList<Stores>()) }

    // The state holder is taken from the view model once and kept across recompositions; the when
    // below reads its current value.
    val uiState = remember { viewModel.uiState }
    // Acts as a one-shot trigger for the speech recognizer rather than a permission request; it is
    // set by the microphone button and cleared right after launching.
    var askPermission by remember {
        mutableStateOf(false)
    }

    // Rebuilt on every recomposition; asks for web-search style recognition in the device locale's
    // language tag, for example "en-US".
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        .apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")
        }
    // Tapping anywhere on the background without a ripple hides the keyboard and drops focus from
    // the search field.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .padding(start = 10.dp, end = 10.dp)
            .noRippleClickable {
                keyboardController?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        /**
         * App logo
         * */

        H2SHeadingLogo(onClick = { onClickDashBoardScreen() })

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weights 9f and 1f split the row's width between this field and the menu button,
            // giving about 90% to the field.
            SelmeRelTextField(modifier = Modifier
                .weight(9f)
                .padding(end = 4.dp)
                .height(48.dp),
                value = search,
                onValueChange = {
                    search = it
                },
                placeholder = {
                    Text(text = "Search")
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.Search,
                        contentDescription = "",
                        tint = Grey745E,
                    )
                },
                focusRequester = focusRequester,
                trailingIcon = {
                    IconButton(onClick = {
                        askPermission = !askPermission
                    }) {
                        Icon(
                            painterResource(R.drawable.ic_microphone),
                            contentDescription = "",
                            tint = MaterialTheme.colors.secondary,
                            modifier = Modifier.size(22.dp)
                        )
                    }
                }
            )
            // Does nothing when drawerState is null; with a null scope the toggle is skipped as
            // well.
            IconButton(modifier = Modifier.weight(1f),
                onClick = {
                    drawerState?.let {
                        // open and close are suspend calls, so they run in a coroutine on the
                        // supplied scope.
                        if (drawerState.isOpen) {
                            scope?.launch { drawerState.close() }
                        } else {
                            scope?.launch { drawerState.open() }
                        }
                    }
                },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.side_menu_icon),
                        contentDescription = "",
                        tint = H2SPrimaryTheme,
                        modifier = Modifier.size(45.dp)

                    )
                })
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {


            /**
            Screen icon and title
             * */
            Image(
                painter = painterResource(id = R.drawable.ic_bottom_stores),
                contentDescription = "",
                modifier = Modifier
                    .height(22.5.dp)
                    .width(22.5.dp),
                colorFilter = ColorFilter.tint(
                    color = MaterialTheme.colors.secondary
                ),
            )
            Spacer(modifier = Modifier.width(10.dp))
            SelmeRelLabel(
                text = "Stores",
                fontSize = 20.sp,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )

        }


        /**
         * Stores
         *
         * */
        when (uiState.value) {
            is StoresUIState.Error -> {}
            // Idle and Error render nothing below the header, so the grid area stays blank.
            StoresUIState.Idle -> {}
            // A loading dialog is shown while the request is in progress, and no grid is drawn.
            StoresUIState.Loading -> {
                LoadingDialog()
            }
            is StoresUIState.Success -> {
                (uiState.value as StoresUIState.Success).listOfStores?.let { lstOfStores ->
                    listofStores = lstOfStores
                }
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier
                            .padding(top = 7.dp),
                        state = lazyGridState
                    )
                    {
                        // Both sides are lowercased in the default locale, so the search "mart"
                        // matches a title such as "SuperMart".
                        val filteredList = if (search.isEmpty()) listofStores
                        else listofStores.filter {
                            it.title.lowercase(Locale.getDefault())
                                .contains(search.lowercase(Locale.getDefault()))
                        }

                        // Builds one card per filtered store by index, passing its title, id and
                        // image URL.
                        items(filteredList.size) { items ->
                            val storesName = filteredList[items].title
                            val id = filteredList[items].id
                            val image = filteredList[items].image
                            StoresCard(storesName, id, image, onClickSpecificStoresScreen)
                        }


                        // Set during grid item building; changing it triggers recomposition, which
                        // shows or hides the no-item view.
                        isStoresEmpty = filteredList.isEmpty()
                        // A 110dp blank item after the stores lets the last row scroll up past the
                        // bottom edge.
                        item {
                            Spacer(modifier = Modifier.height(110.dp))
                        }
                    }

                    // Drawn on top of the grid inside the same Box when the filter leaves no
                    // stores.
                    if (isStoresEmpty) {
                        H2SNoItemFound()
                    }
                }
            }
        }

        // Registered once per composition position; the callback receives the recognizer's result
        // Intent.
        val launcher =
            rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                val results = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Calling toString on a null value gives the text "null", so the check below
                // rejects a cancelled or empty result.
                val value = results?.get(0).toString()

                if (value != "null") {
                    // The first entry, which is the recognizer's best match, replaces the search
                    // text and refilters the grid.
                    search = results?.get(0).toString()
                    keyboardController?.hide()
                }
            }

        // The launch happens during composition and the flag is reset immediately, so each
        // microphone tap opens the recognizer only once.
        if (askPermission) {
            launcher.launch(intent)
            askPermission = false
        }
    }
}

/**
 * Shows a fixed-size, clickable card holding the store's image. The title is not drawn; it is only
 * passed to the callback together with the store id.
 */
@Composable
fun StoresCard(
    title: String,
    storeId: String,
    image: String,
    onClickSpecificStoresScreen: (String, String) -> Unit
) {

    Card(
        modifier = Modifier
            .width(115.dp)
            .height(120.dp)
            .padding(5.dp).clickable {
                // Arguments go in the order title, then id, matching the order StoreScreen
                // forwards to its own callback.
                onClickSpecificStoresScreen(title, storeId)
            },
        shape = RoundedCornerShape(10.dp),
        elevation = 5.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val context = LocalContext.current
            // Coil loads the image string, usually a URL, and fades the picture in when it
            // arrives.
            val imageRequest = ImageRequest.Builder(context)
                .data(data = image)
                .crossfade(true)
                .build()
            // The empty loading slot leaves the card blank until the image arrives; Fit scales the
            // image to fit inside the card without cropping.
            SubcomposeAsyncImage(
                model = imageRequest, loading = {

                },
                contentScale = ContentScale.Fit,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(5.dp)),
            )
        }
    }
}

/**
 * The preview body is empty, so it renders nothing.
 */
@Preview
@Composable
fun PreviewOfDevice() {
}
