/*
 * Builds the home screen's side drawer as a white column holding a logo, a login or subscribe
 * button chosen from stored state, a list of navigation rows and up to three dialogs.
 * DrawerContent keeps remembered flags that decide which dialog is composed. The rows and the
 * dialog callbacks either flip those flags or call the navigation lambdas passed in by the caller.
 * Login state is read from H2SSharedPreference and isUserLogin during composition, and the
 * sign-out paths clear stored preference fields before handing control back through onClickLogOut.
 * DrawerItems renders one tappable icon-and-label row and is reused for every entry.
 */
package com.selmerel.android.ui.screens.home.sidedrawer

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.selmerel.android.R
import com.selmerel.android.ui.screens.home.logout.LogOutDialog
import com.selmerel.android.ui.screens.home.newsletter.NewsLetter
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.LoginRequiredDialog
import com.selmerel.android.utils.core.isUserLogin
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference

/**
 * Each lambda parameter is called only from a tap, never during composition. onHideBottomBar runs
 * just before onClickCookBook, and just before onClickSetting when the user check passes, so the
 * bar is hidden before those two screens open.
 */
@Composable
fun DrawerContent(
    onClickLogin: () -> Unit,
    onClickCookBook: () -> Unit,
    onClickMyList: () -> Unit,
    onClickSetting: () -> Unit,
    onClickContact: () -> Unit,
    onClickLogOut: () -> Unit,
    onHideBottomBar: () -> Unit
) {
    var showDialog by remember {
        mutableStateOf(false)
    }
    // Set by the Logout row and cleared by the logout dialog's dismiss callback; while it is true,
    // LogOutDialog is composed below the item list.
    var isDialogLogout by remember {
        mutableStateOf(false)
    }
    // Set when Settings is tapped without a user, and reset by LoginRequiredDialog's onDismiss.
    var isLoginRequired by remember {
        mutableStateOf(false)
    }
    // This one context serves the preference reads and writes, the isUserLogin calls and the
    // browser launch.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //Drawer Logo
        Image(
            painter = painterResource(id = R.drawable.h2s_drawer_heading_logo),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 30.dp)
                .width(180.dp)
                .height(80.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))


        // The login button appears only while the stored cookie equals the empty string. The read
        // happens during composition, so the choice is made again each time this function
        // recomposes.
        if (H2SSharedPreference(context).cookie == "") {
            Button(
                onClick = {
                    onClickLogin()
                },
                modifier = Modifier
                    .height(35.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 110.dp),
                elevation = ButtonDefaults.elevation(5.dp, 15.dp, 0.dp),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xff335067)
                )
            ) {
                SelmeRelLabel(
                    text = "LOGIN",
                    fontSize = 14.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))
                )
            }
        }

        Divider(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            color = MaterialTheme.colors.secondaryVariant,
            thickness = 1.dp,
            startIndent = 0.dp
        )
        Spacer(modifier = Modifier.height(20.dp))
        // This button is gated by isUserLogin rather than by the cookie, so the two buttons use
        // different checks; it shows when isUserLogin returns an empty string.
        if (isUserLogin(context) == "") {
            // ACTION_VIEW with a web URI lets the system choose an app to open the page, and
            // ContextCompat.startActivity is called with no options bundle.
            Button(
                onClick = {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://subscribe.example/landing-page")
                    )
                    ContextCompat.startActivity(context, intent, null)
                },
                modifier = Modifier
                    .height(35.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xff335067)
                )
            ) {
                SelmeRelLabel(
                    text = "SUBCRIBE DEALHUB",
                    fontSize = 14.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.opensans_semibold))
                )
            }
        }

        // Nested column for the rows, inset 10dp from start and top; the rows fill its width and
        // stack in the order listed, each 50dp tall.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 10.dp, top = 10.dp),

            ) {

            DrawerItems(
                drawerItemImage = painterResource(id = R.drawable.ic_drawer_myhiplist),
                contentDescription = "myhiplist",
                drawerItemName = "My List",
                onClick = {
                    onClickMyList()
                }
            )
            // My Recipes hides the bottom bar first and then navigates.
            DrawerItems(
                drawerItemImage = painterResource(id = R.drawable.ic_drawer_mycookbook),
                contentDescription = "my cookbook",
                drawerItemName = "My Recipes",
                onClick = {
                    onHideBottomBar()
                    onClickCookBook()
                }
            )
            DrawerItems(
                drawerItemImage = painterResource(id = R.drawable.ic_drawer_contactus),
                contentDescription = "contact us",
                drawerItemName = "Contact Us",
                onClick = {
                    onClickContact()
                }
            )
            // Settings checks isUserLogin at tap time. A non-empty result hides the bottom bar and
            // opens settings. Otherwise isLoginRequired is flipped, which, starting from false,
            // composes the login-required dialog.
            DrawerItems(
                drawerItemImage = painterResource(id = R.drawable.ic_drawer_settings),
                contentDescription = "setting",
                drawerItemName = "Settings",
                onClick = {
                    if (isUserLogin(context) != "") {
                        onHideBottomBar()
                        onClickSetting()
                    } else isLoginRequired = !isLoginRequired
                }
            )
            // The Logout row uses the opposite cookie test from the login button, so for a given
            // cookie value exactly one of the two is shown.
            if (H2SSharedPreference(context).cookie != "") {
                DrawerItems(
                    drawerItemImage = painterResource(id = R.drawable.ic_drawer_logout),
                    contentDescription = "log out",
                    drawerItemName = "Logout",
                    onClick = {
                        isDialogLogout = !isDialogLogout
                    }
                )
            }
        }
        //animated visibilty not in use
        if (showDialog) {
            AnimatedVisibility(
                visible = showDialog,
                enter = fadeIn(),
                exit = slideOutVertically()
            ) {
                NewsLetter {
                    showDialog = false
                }
            }
        }
        // The dialog stays composed while isDialogLogout is true. onDialogDismiss is the only
        // callback here that clears the flag; onClickSignIn leaves it set while control passes to
        // onClickLogOut.
        if (isDialogLogout) {
            AnimatedVisibility(
                visible = isDialogLogout,
                enter = fadeIn(),
                exit = slideOutVertically()
            ) {
                // Signing out clears the cookie, the remember-me flag, the stored name, the
                // password and the id, in that order, before calling onClickLogOut. Afterwards the
                // cookie test above selects the login button on the next recomposition.
                LogOutDialog(
                    onDialogDismiss = {
                        isDialogLogout = false
                    }, onClickSignIn = {
                        H2SSharedPreference(context).cookie = ""
                        H2SSharedPreference(context).rememberMe = false
                        H2SSharedPreference(context).userName = ""
                        H2SSharedPreference(context).userPassword = ""
                        H2SSharedPreference(context).userid = ""
                        onClickLogOut()
                    }
                )
            }
        }

        if (isLoginRequired) {
            AnimatedVisibility(
                visible = isLoginRequired,
                enter = fadeIn(),
                exit = slideOutVertically()
            ) {
                // onLogin clears only the cookie, unlike the logout path, which also wipes
                // remember-me and the stored credentials. isLoginRequired stays set while
                // onClickLogOut takes over.
                LoginRequiredDialog(
                    onDismiss = {
                        isLoginRequired = false
                    },
                    onLogin = {
                        H2SSharedPreference(context).cookie = ""
                        onClickLogOut()
                    }
                )
            }
        }
    }
}

/**
 * Builds one drawer row, 50dp high. Modifier order matters here: the white background is drawn
 * across the full width before the 10dp horizontal padding is applied. Because clip and clickable
 * come after the padding, the rounded ripple and the touch area cover only the inner region.
 */
@Composable
fun DrawerItems(drawerItemImage: Painter, contentDescription: String?, drawerItemName: String?, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White)
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon gets 5dp before it and 8dp after it, and the label adds another 10dp, so the
        // text starts 18dp past the icon's edge.
        Image(
            painter = drawerItemImage,
            contentDescription = contentDescription,
            modifier = Modifier.padding(start = 5.dp, end = 8.dp)
        )
        // A null drawerItemName becomes the text "null" through toString(); every caller in
        // DrawerContent passes a literal string.
        SelmeRelLabel(
            text = drawerItemName.toString(),
            fontSize = 16.sp,
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            modifier = Modifier.padding(start = 10.dp)
        )
    }
}
