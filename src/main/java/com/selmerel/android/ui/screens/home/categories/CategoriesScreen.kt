/*
 * Shows a searchable three-column grid of categories, driven by the UI state a view model exposes,
 * with a voice-search button and a drawer toggle. CategoriesScreen branches on that state: an
 * error shows a toast, loading shows a dialog, and success copies the list into local state before
 * filtering it by the search text. Each card built by CategoriesCard reports a tap back as a title
 * and id pair. Voice search runs in two steps. The mic button sets a flag, and a later composition
 * launches the speech recognizer, whose first result becomes the search text.
 */
package com.selmerel.android.ui.screens.home.categories

import android.content.Intent
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.SpaceBetween
import androidx.compose.foundation.layout.Arrangement.Start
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
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DrawerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.ExperimentalComposeUiApi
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import coil.compose.SubcomposeAsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.selmerel.android.R
import com.selmerel.android.utils.core.H2SHeadingLogo
import com.selmerel.android.utils.core.H2SNoItemFound
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callers supply the drawer state and a coroutine scope so the menu button can open and close the
 * drawer. Both navigation callbacks are only forwarded, never run during composition.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CategoriesScreen(
    onClickDashBoardScreen:()->Unit,
    drawerState: DrawerState, scope: CoroutineScope,
    viewModel:CategoriesViewModel,
    onClickSpecificCategoriesScreen: (String, String) -> Unit
) {
    val focusRequester = remember{FocusRequester()}
    val focusManager = LocalFocusManager.current
    val focusKeyboard = LocalSoftwareKeyboardController.current
    val gridState = rememberLazyGridState()
    val search = remember{mutableStateOf("")}
    // Remembered without keys, so this holds the view model's state object from the first
    // composition, even if a different view model is passed in later. Reads of its value inside
    // the when block still follow updates.
    val uiState = remember{viewModel.uiState}
    // Written inside the grid's content builder and read after the grid, where it decides whether
    // the no-items view is overlaid.
    val isCategoryEmpty = remember{mutableStateOf(false)}
    // Holds the last successful list, so a Success state carrying a null list keeps showing the
    // previous categories.
    val categoryList = remember{ mutableStateOf(emptyList<Categories>()) }
    val askPermission=remember{mutableStateOf(false)}
    // A new recognizer intent is built on every recomposition. It asks for the web-search language
    // model, the device's default locale as a language tag, and a fixed prompt.
    val speechRecognizerInt=Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    speechRecognizerInt.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
    speechRecognizerInt.putExtra(RecognizerIntent.EXTRA_LANGUAGE,Locale.getDefault().toLanguageTag())
    speechRecognizerInt.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Something")
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(start = 10.dp, end = 10.dp)
            .noRippleClickable {
                focusKeyboard?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = CenterHorizontally){
        H2SHeadingLogo{onClickDashBoardScreen()}
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = SpaceBetween,
            verticalAlignment = CenterVertically
        ){
            // The weights split the row 9:1 between the search field and the menu button.
            SelmeRelTextField(value = search.value, onValueChange ={search.value=it} , modifier = Modifier
                .weight(9f)
                .padding(end = 4.dp)
                .height(48.dp),
                leadingIcon ={ Icon(painter = painterResource(id = R.drawable.search), contentDescription = "search")},
                trailingIcon = {
                               IconButton(onClick = {
                                   askPermission.value=!askPermission.value
                               }) {
                                   Icon(painter = painterResource(id=R.drawable.mic), contentDescription ="")
                               }
                },
                placeholder = {
                    Text(
                        text = "Search",
                        fontSize = 13.sp,
                        fontFamily = FontFamily(Font(R.font.opensans_regular)),
                        color = MaterialTheme.colors.secondaryVariant
                    )
                }, focusRequester = focusRequester)
            IconButton(
                onClick = {
                    if(drawerState.isOpen) scope.launch { drawerState.close() } else scope.launch { drawerState.open() }
                },
                modifier = Modifier
                    .weight(1f)

            ) {
                Icon(painter = painterResource(id = R.drawable.menu_tab2), contentDescription ="tab")
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Start,
            verticalAlignment = CenterVertically){
            Image(
                painter = painterResource(id = R.drawable.ic_bottom_categories),
                contentDescription = "",
                modifier = Modifier
                    .height(22.5.dp)
                    .width(22.5.dp),
                colorFilter = ColorFilter.tint(color= MaterialTheme.colors.secondary)
            )
            Spacer(modifier = Modifier.width(10.dp))
            SelmeRelLabel(
                text = stringResource(id = R.string.categories),
                fontSize = 20.sp,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )
        }
        when(uiState.value){
            is CategoriesUiStates.Error -> {
                val context = LocalContext.current
                // Keyed on the error value, so the toast appears once for each distinct error and
                // not on every recomposition.
                LaunchedEffect(uiState.value) {
                    Toast.makeText(context,"error",Toast.LENGTH_SHORT).show()
                }
            }
            CategoriesUiStates.Loading -> LoadingDialog()
            is CategoriesUiStates.Success ->{
                (uiState.value as CategoriesUiStates.Success).listOfCategories?.let { categoryList.value = it }
                // Assigned inside the grid's content lambda and read there again to set
                // isCategoryEmpty.
                var filteredCategoriesList: List<Categories>
                Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart){
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier
                            .padding(top = 7.dp),
                        state = gridState
                    ) {
                        // An empty query shows every category. Otherwise the match is a
                        // case-insensitive substring search on the raw title, lowercased in the
                        // default locale. For example, "toy" matches "Toys & Games". Cards show
                        // the title after HTML decoding, so entity text such as "&amp;" is matched
                        // as written, not as displayed.
                        filteredCategoriesList =if(search.value.isEmpty()) categoryList.value else{
                            categoryList.value.filter { it.title.lowercase(Locale.getDefault()).contains(search.value.lowercase(Locale.getDefault())) }
                        }
                        // Items are built by index into the filtered list. Id, title and image
                        // come from the same element, so they always describe one category.
                        items(filteredCategoriesList.size) {
                            val id = filteredCategoriesList[it].id
                            val title = filteredCategoriesList[it].title
                            val image = filteredCategoriesList[it].images
                            CategoriesCard(
                                categoryId = id,
                                title = title ,
                                categoryImage = image,
                                onClickSpecificCategoriesScreen = { title,id ->
                                    Log.i("Black Friday",id.toString())
                                    onClickSpecificCategoriesScreen(title,id) }
                            )
                        }
                        // Updated each time the grid content is rebuilt. With a query that matches
                        // nothing, this becomes true and the no-items view is shown.
                        isCategoryEmpty.value=filteredCategoriesList.isEmpty()
                        item {
                            // A trailing 125 dp item adds scrollable space after the last row of
                            // cards.
                            Spacer(modifier = Modifier.height(125.dp))
                        }
                    }
                    // Drawn inside the same top-start Box, so the no-items view sits over the
                    // empty grid area and does not replace it.
                    if(isCategoryEmpty.value)H2SNoItemFound()
                }
            }
        }
    }
    // Handles the recognizer's result. When the result has no data, or no result list, the chain
    // produces null.
    val launcher= rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()) {
        val intentList=it.data
        val voiceIntentRecList=intentList?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // toString() turns a null first result into the string "null", so this comparison skips
        // the update. For example, a cancelled recognizer leaves the existing search text
        // untouched.
        if(voiceIntentRecList?.get(0).toString()!="null"){
            // Only the first recognized phrase is used. Putting it into the search text refilters
            // the grid on the next composition.
            search.value= voiceIntentRecList?.get(0).toString()
            focusKeyboard?.hide()
        }
    }
    // The launch runs during composition, and clearing the flag straight away means one tap
    // launches the recognizer once.
    if(askPermission.value){
        launcher.launch(speechRecognizerInt)
        askPermission.value=false
    }
}
/**
 * Renders one category tile. A tap passes the title first and the id second, matching the screen
 * callback's parameter order.
 */
@Composable
fun CategoriesCard(
    categoryId:String,
    title:String,
    categoryImage:String,
    onClickSpecificCategoriesScreen: (String, String) -> Unit,
){
    // The card's fixed 150 by 120 dp includes its 5 dp padding. In the three-column grid, its
    // width inside each cell is left to the grid's layout.
    Card(
        modifier = Modifier
            .width(150.dp)
            .height(120.dp)
            .padding(5.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 5.dp
    ) {
        // Clipping comes before clickable, so the touch ripple stays inside the rounded corners.
        Column(
            modifier= Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
                .clickable { onClickSpecificCategoriesScreen(title, categoryId) },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = CenterHorizontally
        ) {
            // The SVG decoder factory lets Coil decode SVG images from the category's image URL or
            // path. The request is rebuilt on every recomposition.
            val imgRequest=ImageRequest.Builder(LocalContext.current)
                .data(categoryImage)
                .decoderFactory(SvgDecoder.Factory())
                .build()
            // A spinner is shown until the image loads. The tint paints every drawn pixel in one
            // colour, so icons of any colour render as same-coloured shapes.
            SubcomposeAsyncImage(
                model = imgRequest,
                contentDescription = "",
                modifier = Modifier
                    .size(42.dp)
                    .padding(top = 18.dp)
                    .clip(RoundedCornerShape(5.dp)),
                loading = {
                    CircularProgressIndicator()
                },
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color(0xFF335067))
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The title is HTML-decoded for display, so entities such as "&amp;" show as their
            // characters. Weight 2f gives the label the column height left below the image, and
            // longer titles end in an ellipsis.
            SelmeRelLabel(
               text= HtmlCompat.fromHtml(title, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).toString(),
                fontSize = 12.sp,
                color =Color(0xFF335067),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(2f)
                    .fillMaxWidth()
                    .padding(5.dp,0.dp,5.dp,0.dp)
            )
        }
    }

}
