/*
 * Builds a scrollable restaurant-deals screen in Jetpack Compose: a top bar, a search field, a
 * heading and a lazy list that mixes section labels with repeated deal cards.
 * RestaurantDealsScreen owns the search text and the focus and keyboard handles, and passes its
 * four callbacks either to the top bar or down to each RestaurantListItems card. A card calls
 * onClickContent when tapped outside its comment icon and onClickComment when the icon is tapped.
 * The search text only lives in remembered state here, and nothing in this file filters the list
 * by it.
 */
package com.selmerel.android.ui.screens.home.restaurantdeals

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selmerel.android.R
import com.selmerel.android.utils.core.AddHipListButton
import com.selmerel.android.utils.core.CommentIcon
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.noRippleClickable

@Composable
fun RestaurantDealsScreen(
    onClickDashBoardScreen: () -> Unit,
    onNavigateBack: () -> Unit,
    onClickContent: () -> Unit,
    onClickComment: () -> Unit
) {
    // Remembered so that the same requester survives recomposition; it is handed to the search
    // field so that the column's click handler can release that field's focus.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Starts empty and is replaced on every keystroke by onValueChange; plain remember keeps it
    // across recomposition but not across a configuration change.
    val searchQuery = remember {
        mutableStateOf("")
    }

    // The column fills the screen, so a tap on any area that no child consumes runs this handler
    // and dismisses the search field's editing state.
    Column(modifier = Modifier
        .fillMaxSize()
        .noRippleClickable {
            // The controller can be null when none is provided, hence the ?. call; if it is null,
            // the keyboard is simply not hidden here.
            keyboardController?.hide()
            // Releases any focus the requester has captured first, so that the clearFocus call
            // below is not held back by it.
            focusRequester.freeFocus()
            focusManager.clearFocus()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            SelmeRelTopAppBar(
                onClickDashBoardScreen = { onClickDashBoardScreen.invoke() },
                onNavigateBack = { onNavigateBack.invoke() })
        }
        // Reads searchQuery.value, so each edit recomposes the field with the new text; its height
        // is fixed at 48dp inside 10dp padding on all sides.
        SelmeRelTextField(value = searchQuery.value,
            onValueChange ={searchQuery.value =it},
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .height(48.dp),
            leadingIcon = {
                Image(painter = painterResource(R.drawable.ic_explore),
                    contentDescription = "",
                    modifier = Modifier.padding(8.dp))
            },
            trailingIcon = {
                Image(painter = painterResource(R.drawable.notification_settings_filled_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(8.dp))
            },
            placeholder = {
                SelmeRelLabel(
                    text = stringResource(id = R.string.search),
                    fontSize = 18.sp,
                    color = MaterialTheme.colors.secondaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_regular)))
            },
            focusRequester = focusRequester

        )
        Spacer(Modifier.height(10.dp))

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
            ) {
            Image(painter = painterResource(R.drawable.ic_drawer_myhiplist), contentDescription =  "")
            Spacer(Modifier.width(5.dp))
            SelmeRelLabel(text =  "Restaurant Deals",
                fontSize = 20.sp,
                color =  MaterialTheme.colors.secondary,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)), fontWeight = FontWeight.Bold)
        }

        // Composes only visible entries; the list holds 14 entries in order: label, 2 cards,
        // spacer, label, segment view, label, 6 cards, spacer.
        LazyColumn(modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp)){
            item { SelmeRelLabel(text =  "Big 10 Conference64",
                fontSize = 18.sp,
                color =  MaterialTheme.colors.secondaryVariant,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)), fontWeight = FontWeight.Bold) }
            // The index is ignored, so both cards show the same fixed image and title.
            items(2){
                RestaurantListItems(onClickContent = onClickContent, onClickComment = onClickComment)
            }
            item { Spacer(Modifier.height(10.dp)) }
            item { SelmeRelLabel(text =  "Local Restaurant Deals 120",
                fontSize = 18.sp,
                color =  MaterialTheme.colors.secondaryVariant,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)), fontWeight = FontWeight.Bold) }
            item { LocalListSegmentView() }
            item { SelmeRelLabel(text =  "Smart Feed of Deals",
                fontSize = 18.sp,
                color =  MaterialTheme.colors.secondaryVariant,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)), fontWeight = FontWeight.Bold) }
            // Six more identical cards; all of them share the screen's two callbacks.
            items(6){
                RestaurantListItems(onClickContent = onClickContent, onClickComment = onClickComment)
            }
            item { Spacer(Modifier.height(10.dp)) }

        }

    }
}

/**
 * Draws one deal card with a fixed image, title and comment icon; only the two click callbacks
 * vary between calls.
 */
@Composable
fun RestaurantListItems(onClickContent: () -> Unit, onClickComment: () -> Unit)
{
    // Height comes before padding, so the 10dp top padding falls inside the 120dp and outside the
    // card's shape and click area. It acts as the gap between stacked cards and leaves 110dp for
    // the card itself.
    Card(modifier = Modifier
        .fillMaxWidth()
        .height(120.dp)
        .padding(top = 10.dp)
        .clickable { onClickContent.invoke() },
        shape = RoundedCornerShape(10.dp),
        elevation = 6.dp) {

        // After 2dp of vertical padding on each side, 106dp remains, which is enough for the 100dp
        // image.
        Row(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 7.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.burger), contentDescription = "",
                modifier = Modifier
                    .width(100.dp)
                    .height(100.dp))
            // As the only weighted child in the row, it takes all the width left after the image
            // and the icon box, whatever the weight value is.
            Column(modifier = Modifier
                .weight(0.5f)
                .fillMaxSize()
                .padding(5.dp), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start) {
                // SpaceBetween pins this title to the top of the column and the button below to
                // its bottom.
                SelmeRelLabel(text = "Best Subway Coupon | Buy One Footlong Sub, Get One FREE + More Deals",
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.primaryVariant,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                    modifier = Modifier.padding(0.dp),)
                AddHipListButton(clickOnHipList = {})
            }
            // Fills the row's height so that the icon can sit at the bottom, level with the
            // button; align on the child overrides the box's TopStart default.
            Box(modifier = Modifier
                .fillMaxHeight()
                .padding(bottom = 5.dp),
                contentAlignment = Alignment.TopStart) {
                // The icon's own clickable consumes the tap, so tapping the icon calls
                // onClickComment instead of the card's onClickContent.
                CommentIcon(modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.BottomCenter)
                    .clickable { onClickComment.invoke() })
            }
        }

    }
}
