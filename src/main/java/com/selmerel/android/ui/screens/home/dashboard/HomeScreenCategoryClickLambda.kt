package com.selmerel.android.ui.screens.home.dashboard

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.selmerel.android.ui.screens.home.categories.CategoriesScreen
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Navigates to the tips screen or to the categories list screen when the user
 * clicks on a category.
 *
 * @see Screen.CategoriesList
 */
internal class HomeScreenCategoryClickLambda(
    private val onHideBottomBar: () -> Unit,
    private val navController: NavHostController,
) : Lambda<Unit>(2),
    Function2<String, String, Unit> {
    override fun invoke(
        categoryTitle: String,
        categoryId: String,
    ) {
        // Runs before both navigation branches.
        onHideBottomBar()

        // This category id opens the tips screen instead of a category list.
        if (categoryId == "291386349") {
            navController.navigate(
                route = Screen.OnTips.route,
            ) {
                // Repeated clicks reuse the top tips entry instead of stacking duplicates.
                launchSingleTop = true
            }
        } else {
            // URLEncoder turns spaces into "+". Only those are reverted, because a literal "+" is
            // encoded as "%2B". So "Baby & Kids" becomes "Baby %26 Kids".
            val encodedTitle =
                URLEncoder.encode(
                    categoryTitle,
                    StandardCharsets.UTF_8.toString(),
                ).replace("+", " ")

            // The title is encoded, so a "/" in it becomes "%2F" and cannot split the route
            // segments.
            navController.navigate(
                route = "${Screen.CategoriesList.route}/$encodedTitle/$categoryId",
            )
        }
    }
}

/**
 * The Categories tab (route categories): the category grid. A category opens its deal list (or
 * the tips), the logo the dashboard; back twice closes the app.
 */
@Composable
fun categoriesScreen(
    drawerState: DrawerState,
    scope: CoroutineScope,
    exitCount: Int,
    activity: Activity?,
    context: Context,
    navController: NavHostController,
    startDestination: String,
    onHideBottomBar: () -> Unit
) {
    val backPressCount = remember { Ref.IntRef().apply { element = exitCount } }
    BackHandler(onBack = HomeScreenExitAppLambda(backPressCount, activity, context))
    CategoriesScreen(
        onClickDashBoardScreen = HomeScreenNavigateToStartLambda(navController, startDestination),
        drawerState = drawerState,
        scope = scope,
        viewModel = viewModel(),
        onClickSpecificCategoriesScreen = HomeScreenCategoryClickLambda(onHideBottomBar, navController)
    )
}
