/*
 * Starts the Parse.ly tracker, then shows the Compose content inside the theme and a full-size
 * Surface, with SelmeRelActivity as the root. SelmeRelActivity builds a NavHost that starts at
 * Splash unless told otherwise, and it turns each screen's callbacks into navigation calls. Login
 * and SignUp replace each other on the back stack, and each removes itself on the way to Home.
 * Each viewModel() call inside a destination is scoped to that destination's back stack entry, so
 * its state lasts only while that entry stays on the stack.
 */
package com.selmerel.android.ui.screens

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import com.selmerel.android.ui.theme.H2STheme
import com.parsely.parselyandroid.ParselyTracker
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.selmerel.android.ui.screens.authenthication.login.LoginScreen
import com.selmerel.android.ui.screens.authenthication.login.LoginViewModel
import com.selmerel.android.ui.screens.authenthication.forgetpassword.ForgetPassword
import com.selmerel.android.ui.screens.authenthication.forgetpassword.ForgetPasswordViewModel
import com.selmerel.android.ui.screens.authenthication.signup.SignUpScreen
import com.selmerel.android.ui.screens.authenthication.signup.SignUpViewModel
import com.selmerel.android.ui.screens.home.dashboard.HomeScreen
import com.selmerel.android.ui.screens.splash.SplashScreen
import com.selmerel.android.utils.core.Screen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ParselyTracker.sharedInstance("site.example", this)
        ParselyTracker.sharedInstance("CategoryExpand", this)

        setContent {
            H2STheme(false) {
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    SelmeRelActivity()
                }
            }
        }
    }
    override fun onDestroy() {
        ParselyTracker.sharedInstance()
        // Sends any tracking events still queued before the activity is torn down.
        ParselyTracker.sharedInstance().flushEventQueue()
        super.onDestroy()
    }

}

@Composable
fun SelmeRelActivity(
    modifier: Modifier = Modifier, startDestination: String = Screen.Splash.route
) {
    val navController = rememberNavController()
    // Context of the composition, used only to start the browser from the sign-up terms callback.
    val mContext = LocalContext.current

    NavHost(
        navController, startDestination, modifier
    ) {
        composable(Screen.Splash.route) {
            SplashScreen(
                navController
            )
        }
        composable(Screen.Login.route) {
            val loginViewModel = viewModel<LoginViewModel>()
            // Callbacks in order: go to SignUp, go to ForgetPassword, and on a successful login go
            // to Home.
            LoginScreen({
                navController.navigate(Screen.SignUp.route) {
                    // Login leaves the stack, so Back from SignUp does not return to it; the
                    // SignUp-to-Login path does the same, so the two never pile up.
                    popUpTo(Screen.Login.route) { inclusive = true }
                }

            }, {
                // Pushed without popping, so Login stays below for ForgetPassword's popBackStack.
                navController.navigate(Screen.ForgetPassword.route)
            }, {
                navController.navigate(Screen.Home.route) {
                    // Removing Login keeps Back on Home from reopening the login form. A Home
                    // below Login is reused, so the user is back where the login was asked for.
                    popUpTo(Screen.Login.route) { inclusive = true }
                    launchSingleTop = true
                }
            }, loginViewModel
            )
        }

        composable(Screen.SignUp.route) {
            // Callbacks in order: open the terms, go to Login, and on success go to Home.
            SignUpScreen({
                // Opens the terms of use in the browser
                val uri = Uri.parse("https://deals-site.example/website-terms-of-use/")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                ContextCompat.startActivity(mContext, intent, null)
            }, {
                navController.navigate(Screen.Login.route) {
                    popUpTo(Screen.SignUp.route) { inclusive = true }
                }
            }, {
                navController.navigate(Screen.Home.route) {
                    // SignUp is dropped so Back from Home skips the form; single top stops a
                    // second Home when one is already on top.
                    popUpTo(Screen.SignUp.route) { inclusive = true }
                    launchSingleTop = true
                }
            }, viewModel<SignUpViewModel>())
        }
        composable(Screen.ForgetPassword.route) {
            // Login stays below this screen, so going back to sign in pops it.
            ForgetPassword(
                viewModel<ForgetPasswordViewModel>()
            ) { navController.popBackStack() }
        }

        composable(Screen.Home.route) {
            // Both push on top of Home without popping it, so a later login or sign-up that pops
            // its own screen lands back on this Home.
            HomeScreen(
                { navController.navigate(Screen.Login.route) },
                { navController.navigate(Screen.SignUp.route) }
            )
        }
    }
}
