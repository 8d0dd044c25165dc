/*
 * Builds the More tab as one scrolling column: a header with a drawer button, four cards, a row of
 * social icons, a legal notice with two links, and two dialogs. Navigation goes out through the
 * callbacks the caller supplies. Outside links either go to onClickInternalLink or are handed to
 * the system as an ACTION_VIEW intent. Three remembered values are shared by the click handlers:
 * webUrl holds the last chosen link, and two flags decide whether the sign-up dialog or the
 * open-link dialog is drawn. Each card that opens a dialog writes webUrl before it raises the
 * flag, so the dialog's callbacks read the link that opened it.
 */
package com.selmerel.android.ui.screens.home.more

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.DrawerState
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import com.selmerel.android.R
import com.selmerel.android.ui.screens.home.dashboard.isNetworkAvailable
import com.selmerel.android.utils.core.H2SHeadingLogo
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelLabelClickable
import com.selmerel.android.utils.core.OpenUrlDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws the screen and owns its dialog state, but does no navigation itself; every destination is
 * reached through the given lambdas. scope and state may both be null, as in the preview, and then
 * the drawer button does nothing. onClickInternalLink receives a URL string. It is used for links
 * on the two tested site hosts, for the sign-up button and for the in-app choice in the open-link
 * dialog.
 */
@Composable
fun MoreScreen(
    onClickDashBoardScreen: () -> Unit,
    scope: CoroutineScope?,
    state: DrawerState?,
    onClickDisclosurePolicy: () -> Unit,
    onClickTermsAndCondition: () -> Unit,
    onClickRecipeScreen: () -> Unit,
    onClickInternalLink: (String) -> Unit,
    onClickTips: () -> Unit
) {
    // Used both to start ACTION_VIEW activities and to show the no-connection toasts.
    val context = LocalContext.current
    // True while the sign-up dialog is shown. Only the Hot Text Alerts card sets it, and only that
    // dialog's dismiss callback clears it.
    val showDialog = remember { mutableStateOf(false) }
    // True while the open-link dialog is shown. It is raised by the Telegram Alerts card and
    // cleared by the dialog's onDialogDismiss.
    val isDialogOpenUrlInApp = remember { mutableStateOf(false) }
    // Last link chosen on this screen. Both dialogs read it when a button is pressed, not when
    // they open, so it must be set before the flag is raised. Every social icon also overwrites it
    // when the network check passes. These values use remember, so they survive recomposition but
    // start over (empty link, both dialogs closed) when the screen leaves the composition.
    var webUrl by remember {
        mutableStateOf("")
    }
    // Padding comes before verticalScroll in the chain, so the 10 dp start and 5 dp end insets
    // stay fixed while the content scrolls inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(
                start = 10.dp,
                top = 0.dp,
                end = 5.dp,
                bottom = 0.dp
            )
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // H2SHeadingLogo gets onClickDashBoardScreen as its click action, so tapping it hands
        // control back to the caller.
        H2SHeadingLogo(onClick = onClickDashBoardScreen)
        // SpaceBetween pushes the icon-and-title group to the start and the drawer button to the
        // end, 20 dp below the logo.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint replaces the drawable's own colours with the theme's secondary colour,
                // so the icon matches the title next to it.
                Image(
                    painter = painterResource(id = R.drawable.ic_bottom_more),
                    contentDescription = "",
                    modifier = Modifier
                        .height(22.5.dp)
                        .width(22.5.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.secondary)
                )
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
                // The title and the card labels build their FontFamily from the same semibold font
                // resource.
                SelmeRelLabel(
                    text = "More",
                    fontSize = 20.sp,
                    color = MaterialTheme.colors.secondary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))
                )
            }
            // Opens the drawer only when a DrawerState was given and it is closed; tapping while
            // it is open does nothing. open() is a suspending call, so it is launched in the
            // caller's scope rather than called from the click lambda. With a null scope nothing
            // happens even when state is present.
            IconButton(onClick = {
                if (state != null) {
                    if (state.isClosed) {
                        scope?.launch {
                            state.open()
                        }
                    }
                }
            }) {
                drawerIcon()
            }
        }
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        // Plain navigation cards: the click goes straight to the caller and the forward arrow is
        // shown by default.
        MoreCardView(name = "Recipes", onOpenClick = onClickRecipeScreen)
        MoreCardView(name = "Tips", onOpenClick = onClickTips)
        // Opens the Hot Text dialog, whose Sign Up goes on to the sign-up page. The arrow is hidden
        // because this card opens a page rather than another screen.
        MoreCardView(
            name = "Hot Text Alerts",
            onOpenClick = {
                webUrl = "https://sms-alerts.example/landing-page"
                showDialog.value = true
            },
            forwardArrowVisibility = false
        )
        // Sets the link first, so the dialog raised below finds it in webUrl when the user picks
        // where to open it.
        MoreCardView(
            name = "Telegram Alerts",
            onOpenClick = {
                webUrl = "https://deals-app.example/telegram/"
                // The site's own pages ask whether to open in the app or in the browser.
                if (webUrl.contains("deals-app.example") || webUrl.contains("sms-alerts.example")) {
                    // With the URL assigned above, the first contains test matches, so this branch
                    // runs and the open-link dialog decides between in-app and external viewing.
                    isDialogOpenUrlInApp.value = true
                } else {
                    // Reached only for a URL that contains neither tested host. The system chooses
                    // the activity that views the URI, and no options bundle is passed.
                    ContextCompat.startActivity(
                        context,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(webUrl)
                        ),
                        null
                    )
                }
            },
            forwardArrowVisibility = false
        )
        Spacer(
            modifier = Modifier.height(25.dp)
        )
        // Social section: a bold caption, then one row of seven 50 dp icons, each clipped to a 20
        // dp rounded shape.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The leading spaces are part of the text, so the centred caption sits slightly right
            // of centre.
            SelmeRelLabel(
                text = "    Follow Us @",
                fontSize = 14.sp,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                modifier = Modifier
                    .padding(bottom = 14.dp)
            )
            // The icons sit side by side with no spacer between them. Each one repeats the same
            // handler, and only the URL differs.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.more_fb),
                    contentDescription = "facebook",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            // Each icon first calls isNetworkAvailable(context). On false it only
                            // shows a short toast and leaves webUrl untouched; on true it stores
                            // the URL and routes it.
                            if (isNetworkAvailable(context)) {
                                webUrl = "http://www.facebook.com/dealsapp"
                                // None of the social URLs contains either tested host, so this
                                // test is false and the link takes the ACTION_VIEW branch. The
                                // internal branch keeps the same routing rule as the Telegram
                                // Alerts card.
                                if (webUrl.contains("deals-app.example") || webUrl.contains(
                                        "sms-alerts.example"
                                    )
                                ) {
                                    onClickInternalLink(webUrl)
                                } else {
                                    // Hands the link to whatever app the system resolves for
                                    // ACTION_VIEW on that URI.
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        ),
                                        null
                                    )
                                }
                            } else {
                                // Nothing else changes on this path, so tapping again simply
                                // repeats the network check.
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.more_tweet),
                    contentDescription = "tweeter",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                // Same flow as the first icon; only the stored URL differs.
                                webUrl = "https://twitter.com/dealsapp"
                                if (webUrl.contains("deals-app.example") || webUrl.contains(
                                        "sms-alerts.example"
                                    )
                                ) {
                                    onClickInternalLink(webUrl)
                                } else {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        ),
                                        null
                                    )
                                }
                            } else {
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.more_instagram),
                    contentDescription = "instagram",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                // Same flow again; this URL also misses both tested hosts and
                                // opens outside the app.
                                webUrl = "https://www.instagram.com/dealsapp/"
                                if (webUrl.contains("deals-app.example") || webUrl.contains(
                                        "sms-alerts.example"
                                    )
                                ) {
                                    onClickInternalLink(webUrl)
                                } else {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        ),
                                        null
                                    )
                                }
                            } else {
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.more_youtube),
                    contentDescription = "youtube",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                webUrl = "https://www.youtube.com/dealsapp"
                                if (webUrl.contains("deals-app.example") || webUrl.contains(
                                        "sms-alerts.example"
                                    )
                                ) {
                                    onClickInternalLink(webUrl)
                                } else {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        ),
                                        null
                                    )
                                }
                            } else {
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.more_pinterest),
                    contentDescription = "pinterest",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                webUrl = "http://www.pinterest.com/dealsapp/"
                                if (webUrl.contains("deals-app.example") || webUrl.contains(
                                        "sms-alerts.example"
                                    )
                                ) {
                                    onClickInternalLink(webUrl)
                                } else {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        ),
                                        null
                                    )
                                }
                            } else {
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.more_tiktok),
                    contentDescription = "tiktok",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                webUrl = "https://www.tiktok.com/@dealsapp"
                                if (webUrl.contains("deals-app.example") || webUrl.contains(
                                        "sms-alerts.example"
                                    )
                                ) {
                                    onClickInternalLink(webUrl)
                                } else {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        ),
                                        null
                                    )
                                }
                            } else {
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.more_telegram),
                    contentDescription = "telegram",
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            if (isNetworkAvailable(context)) {
                                // This link also contains neither tested host, so it opens outside
                                // the app. That differs from the Telegram Alerts card, whose link
                                // is on a tested host and goes through the open-link dialog.
                                webUrl = "https://t.me/dealsapp"
                                if (webUrl.contains("deals-app.example") || webUrl.contains(
                                        "sms-alerts.example"
                                    )
                                ) {
                                    onClickInternalLink(webUrl)
                                } else {
                                    ContextCompat.startActivity(
                                        context,
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(webUrl)
                                        ),
                                        null
                                    )
                                }
                            } else {
                                Toast.makeText(context, "No Internet Connection...", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
            }
        }
        // The newline at each end of the text adds a blank line above and below the notice inside
        // the label.
        SelmeRelLabel(
            text = "\nBy using this App, you agree to the Terms of Use and our Privacy Policy. If you do not agree to the Terms of Use and our Privacy Policy, then immediately stop use of this App and delete it from your device.\n",
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 10.dp)
        )
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        // 40 dp side padding with SpaceBetween puts one link near each edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Both links only forward taps to the caller's callbacks; the screen keeps no state
            // for them.
            SelmeRelLabelClickable(
                text = "Privacy Policy",
                fontSize = 12.sp,
                textDecoration = TextDecoration.Underline,
                onClick = onClickDisclosurePolicy
            )
            SelmeRelLabelClickable(
                text = "Terms & Conditions",
                fontSize = 12.sp,
                textDecoration = TextDecoration.Underline,
                onClick = onClickTermsAndCondition
            )
        }
        // Blank space at the end of the scrolling content, so the last row can scroll up clear of
        // the bottom edge.
        Spacer(
            modifier = Modifier.height(130.dp)
        )
        // The dialogs are placed last in the column, but Dialog draws in its own window above the
        // screen, so their place here does not affect the layout.
        if (showDialog.value) {
            AnimatedVisibility(
                visible = showDialog.value,
                enter = fadeIn(),
                exit = slideOutVertically()
            ) {
                // Sign Up passes webUrl, which the Hot Text Alerts card set before raising
                // showDialog, to onClickInternalLink.
                HotTextAlertDialog(
                    onDialogDismiss = { showDialog.value = false },
                    onClickSignUp = { onClickInternalLink(webUrl) }
                )
            }
        }
        // Only the Telegram Alerts card raises this flag.
        if (isDialogOpenUrlInApp.value) {
            AnimatedVisibility(
                visible = isDialogOpenUrlInApp.value,
                enter = fadeIn(),
                exit = slideOutVertically()
            ) {
                // Two ways to open the same link: onConfirmation passes webUrl to
                // onClickInternalLink, and onConfirmationExternal builds an ACTION_VIEW intent for
                // it. Of the three callbacks, only onDialogDismiss clears isDialogOpenUrlInApp.
                OpenUrlDialog(
                    onDialogDismiss = { isDialogOpenUrlInApp.value = false },
                    onConfirmation = { onClickInternalLink(webUrl) },
                    onConfirmationExternal = {
                        ContextCompat.startActivity(
                            context,
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(webUrl)
                            ),
                            null
                        )
                    }
                )
            }
        }
    }
}

/**
 * Draws one tappable card with the label at the start and an optional 15 dp forward arrow at the
 * end. The click handler lives in the default modifier, so a caller that passes its own modifier
 * must add clickable itself, or onOpenClick is never called. With the default, the 60 dp height
 * minus 7 dp padding on each side leaves a 46 dp card. Because clickable comes after the padding,
 * only that inner area reacts to taps.
 */
@Composable
fun MoreCardView(
    name: String?,
    onOpenClick: () -> Unit,
    forwardArrowVisibility: Boolean = true,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .padding(7.dp)
        .clickable { onOpenClick() },
) {
    // The card gets the modifier exactly as given, so the width, height, padding and click above
    // all apply to it; 15 dp elevation draws its shadow.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(5.dp),
        elevation = 15.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // name is nullable and converted with toString(), so a null name shows the text "null"
            // rather than an empty label.
            SelmeRelLabel(
                text = name.toString(),
                fontSize = 14.sp,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )
            // When the flag is false the arrow is left out of the row entirely, so the label has
            // the row to itself.
            if (forwardArrowVisibility) {
                Image(
                    painter = painterResource(id = R.drawable.ic_forward_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .width(15.dp)
                        .height(15.dp),
                )
            }
        }
    }
}

/**
 * Fixed-size 322 by 520 dp card inside a Dialog. The same onDialogDismiss is used for an outside
 * tap or back press and is also passed to the content, so both paths close it the same way.
 * Sign Up closes it and runs onClickSignUp.
 */
@Composable
fun HotTextAlertDialog(
    onDialogDismiss: () -> Unit,
    onClickSignUp: () -> Unit
) {
    // Starts empty; the content gets the state itself, so typing writes back into it.
    val contactnumber = remember { mutableStateOf("") }
    buildAnnotatedString {
        withStyle(style = SpanStyle(
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.opensans_semibold))
        )) {
            append("GET DEALS NOW\n")
        }
        withStyle(style = SpanStyle(
            color = Color.White,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.opensans_semibold))
        )) {
            append("WHEN YOU SIGN UP FOR TEXTS")
        }
    }
    Dialog(onDismissRequest = onDialogDismiss) {
        Card(
            modifier = Modifier
                .width(322.dp)
                .height(520.dp),
            shape = RoundedCornerShape(15.dp),
            backgroundColor = Color.White,
        ) {
            HotTextAlertDialogContent(
                onDialogDismiss = onDialogDismiss,
                onClickSignUp = onClickSignUp,
                dirty = 0,
                contactNumber = contactnumber
            )()
        }
    }
}

/**
 * Preview with the system UI and a background on the Devices.NEXUS_7 profile. All callbacks are
 * empty and both scope and state are null, so the drawer button does nothing and the navigation
 * callbacks go nowhere.
 */
@Preview(device = Devices.NEXUS_7, showSystemUi = true, showBackground = true)
@Composable
fun PreviewOfDevice() {
    // Arguments follow MoreScreen's parameter order: the dashboard callback, scope and drawer
    // state, then the five remaining callbacks.
    MoreScreen(
        {},
        null,
        null,
        {},
        {},
        {},
        {},
        {}
    )
}
