package com.selmerel.android.ui.screens.home.dashboard

import androidx.navigation.NavHostController
import com.selmerel.android.utils.core.Screen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Lambda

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
