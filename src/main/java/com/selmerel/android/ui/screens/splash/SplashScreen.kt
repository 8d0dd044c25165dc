package com.selmerel.android.ui.screens.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selmerel.android.R
import com.selmerel.android.utils.core.Screen
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    navController: NavHostController
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // The key never changes, so the delay restarts only if the screen leaves and re-enters
    // composition. Leaving earlier cancels it and skips navigation.
    LaunchedEffect(true) {
        // Wait 3 seconds before leaving the splash screen
        delay(3000) // 3000 milliseconds = 3 seconds
        navController.navigate(Screen.Home.route) {
            // This is important: it removes the Splash screen from the back stack
            // so the user can't navigate back to it.
            popUpTo(Screen.Splash.route) {
                inclusive = true
            }
        }
    }

    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .background(Color(0xFF335067))
            .fillMaxSize(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Lottie loader animation
        LoaderAnimation()
    }
}

@Composable
fun LoaderAnimation() {

    // The composition is null while loading, and the animation draws nothing until then.
    val compositionLOAD by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.h2slottie))

    // Play the animation once at 0.9x speed
    val progress by animateLottieCompositionAsState(
        compositionLOAD,
        isPlaying = true,
        speed = 0.9f,
        iterations = 1,
    )


    // With one iteration, progress stops at the last frame. Navigation follows the fixed delay,
    // not the animation's end.
    LottieAnimation(compositionLOAD, progress)
}
