package com.selmerel.android.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.selmerel.android.ui.screens.authenthication.login.LoginScreen
import com.selmerel.android.ui.screens.authenthication.login.LoginViewModel
import com.selmerel.android.ui.screens.splash.SplashScreen
import com.selmerel.android.utils.core.Screen

@Composable
fun SelmeRelActivity(
    modifier: Modifier = Modifier, startDestination: String = Screen.Splash.route
) {
    val navController = rememberNavController()
    val mContext = LocalContext.current

    NavHost(
        navController, startDestination, modifier
    ) {
        // This route always renders SplashScreen, whatever startDestination the caller passes.
        composable(startDestination) {
            SplashScreen(
                navController
            )
        }
        composable(Screen.Login.route) {
            // Scoped to the Login back stack entry, so it is cleared once Login is popped.
            val loginViewModel = viewModel<LoginViewModel>()
            LoginScreen({
                navController.navigate(Screen.SignUp.route) {
                    // Login is dropped so that Back from SignUp leaves instead of returning here.
                    popUpTo(Screen.Login.route) { inclusive = true }
                }

            }, {
                // Login stays on the stack, so Back returns to it.
                navController.navigate(Screen.ForgetPassword.route)
            }, {
                navController.navigate(Screen.Home.route) {
                    // Removing Login keeps Back on Home from reopening the login form.
                    popUpTo(Screen.Login.route) { inclusive = true }
                }
            }, loginViewModel
            )
        }

        composable(Screen.SignUp.route) {
            SignUpScreen({
                // Opens the terms of use in the browser
                val uri = Uri.parse("https://deals-site.example/website-terms-of-use/")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                ContextCompat.startActivity(mContext, intent, null)
            }) {
                navController.navigate(Screen.Login.route) {
                    // Dropping SignUp stops Login and SignUp piling up when users switch back and
                    // forth.
                    popUpTo(Screen.SignUp.route) { inclusive = true }
                }
            }
        }
        composable(Screen.ForgetPassword.route) {
            ForgetPasswordScreen(
                navController
            )
        }

        composable(Screen.Home.route) {
            HomeScreen(
                navController
            )
        }
    }
}
