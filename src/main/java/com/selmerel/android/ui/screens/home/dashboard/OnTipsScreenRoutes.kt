package com.selmerel.android.ui.screens.home.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.categories.SpecificCategoryListViewModel
import com.selmerel.android.ui.screens.home.tips.TipScreen
import com.selmerel.android.utils.core.Screen

/**
 * The tips category; HomeScreenCategoryClickLambda opens the tips screen for it.
 */
internal const val TIPS_CATEGORY_ID = "291386349"

/**
 * The tips list (route ontips): the tips category's posts with search. "Filter" opens the tip
 * filters, a post its page, the bubble its comments.
 */
@Composable
fun onTipsScreen(
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    val context = LocalContext.current
    TipScreen(
        onClickDashBoardScreen = NavigateToStartDestination(navController, startDestination),
        viewModel = viewModel { SpecificCategoryListViewModel(context, TIPS_CATEGORY_ID) },
        onNavigateBack = PopBackStackAction(navController),
        onClickFilter = { navController.navigate(Screen.OnTipsFilter.route) },
        onClickContent = SpecificStoreListOpenPost(onHideBottomBar, navController),
        onClickComment = NavigateToComment(onHideBottomBar, navController)
    )
}
