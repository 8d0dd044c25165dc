/*
 * Shows a filter screen: a top bar with dashboard and back actions, a "Filters" heading, then
 * content picked from the view model's FilterUiStates value. While loading it shows LoadingDialog,
 * and on success it lists recipes sorted by title as MoreCardView rows, each handing its
 * HTML-decoded title and id to onOpenFilterList. The error state adds nothing below the heading.
 */
package com.selmerel.android.ui.screens.home.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.selmerel.android.R
import com.selmerel.android.ui.screens.home.more.MoreCardView
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog

/**
 * Provides the ui for filters screen
 * @param onClickDashBoardScreen For navigate to dashBoard screen
 * @param viewModel Supplies the ui state of the screen
 * @param onNavigateBack For navigating back
 * @param onOpenFilterList Opens a recipe with its plain title and its id
 */
@Composable
fun FilterScreen(
    onClickDashBoardScreen: () -> Unit,
    viewModel: FilterViewModel,
    onNavigateBack: () -> Unit,
    onOpenFilterList: (String, String) -> Unit
) {

    // The delegate needs uiState to be a MutableState, so reading state here subscribes this
    // composable and it recomposes when the view model updates it. remember keeps the first object
    // it gets across recompositions.
    var state by remember { viewModel.uiState }

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // weight(1f) lets the top bar take all the row's width left over after the horizontal
        // padding.
        Row(modifier = Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.Top) {
            SelmeRelTopAppBar(
                Modifier.weight(1f),
                { onClickDashBoardScreen() },
                { onNavigateBack() }
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.Top
        ) {
            SelmeRelLabel(
                text = "Filters",
                fontSize = 24.sp,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.opensans_semibold))
            )
        }
        // Only Loading and Success draw anything; Error and any other state leave just the bar and
        // heading.
        when (state) {
            FilterUiStates.Loading -> {
                LoadingDialog()
            }

            is FilterUiStates.Error -> {
            }

            is FilterUiStates.Success -> {
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 10.dp)
                ) {
                    // Sorting uses the raw title, before HTML decoding, so markup and entities
                    // affect the order: "&amp; Co" sorts before "Apple" because '&' comes before
                    // 'A'. A null list shows no rows.
                    val recipes = (state as FilterUiStates.Success).listOfRecipes?.sortedBy { it.recipeTitle }
                    if (recipes != null) {
                        items(recipes.size) {
                            // FROM_HTML_MODE_LEGACY decodes entities and tags, and toString()
                            // drops the styling spans, so the card shows plain text.
                            MoreCardView(
                                HtmlCompat.fromHtml(recipes[it].recipeTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                                {
                                    // The title is decoded again here so the callback gets the
                                    // same plain text the card shows, paired with that recipe's
                                    // id.
                                    onOpenFilterList(
                                        HtmlCompat.fromHtml(recipes[it].recipeTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                                        recipes[it].recipeId
                                    )
                                }
                            )
                        }
                    }
                }
            }

            else -> {}
        }

    }
}

@Preview(showBackground = true)
@Composable
fun PreviewOfDevice() {

    // The preview builds a real FilterViewModel, so what it renders depends on that view model's
    // starting state.
    FilterScreen(
        onClickDashBoardScreen = {},
        viewModel = FilterViewModel("0"),
        onNavigateBack = {},
        onOpenFilterList = { _, _ -> }
    )
}

@Composable
fun ItemFilters() {
}
