/*
 * Shows the terms and conditions page as a top bar, a heading and a body picked from the view
 * model's UI state. Success shows the page content, turned from HTML into plain text, in a
 * scrolling column. Error shows a message with a Retry button that calls the view model's reload.
 * Loading shows a loading dialog. A preview builds the screen with a new view model and empty
 * callbacks.
 */
package com.selmerel.android.ui.screens.home.termsandcondition

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog

@Composable
fun TermsConditionScreen(
    onClickDashBoardScreen: () -> Unit, viewModel: TermAndConditionViewModel,
    onNavigateBack: () -> Unit,
    title: String = "Terms & Conditions",
) {
    // remember keeps the first uiState holder for the life of this composition, and the delegate
    // reads its current value, so the screen recomposes when the view model puts a new state into
    // that holder.
    var state by remember { viewModel.uiState }
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // The two lambdas are passed by position after modifier, so their order must follow
        // SelmeRelTopAppBar's parameter order: dashboard first, then back.
        SelmeRelTopAppBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            { onClickDashBoardScreen() },
            { onNavigateBack() }
        )
        // The heading stays outside the when, so it shows in every state, including Error and
        // Loading.
        SelmeRelLabel(
            text = title,
            fontSize = 24.sp,
            color = MaterialTheme.colors.secondary,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp)
        )
        // Binding the state to states reads it once, so the branch that is chosen and the content
        // it draws come from the same value.
        when (val states = state) {
            is TermAndConditionUiStates.Success -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Html.fromHtml parses the markup, and toString keeps only the characters, so
                    // tags are removed and links or styling in the content are not shown.
                    SelmeRelLabel(
                        text = Html.fromHtml((state as TermAndConditionUiStates.Success).pageContent)
                            .toString(),
                        fontSize = 12.sp,
                        color = Color(0xFF7D7D7D),
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.opensans_semibold)),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                    )
                }
            }
            is TermAndConditionUiStates.Error -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // align(Center) overrides the Box's TopStart default for this column only, so the
                // error message and button sit in the middle of the remaining space.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 50.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SelmeRelLabel(
                        text = "Error Fetching Term and Condition !",
                        fontSize = 20.sp,
                        color = MaterialTheme.colors.primary,
                        textAlign = TextAlign.Center
                    )
                    // The button only asks the view model to reload, and the screen changes once
                    // reload writes a new value into uiState.
                    Button(
                        onClick = { viewModel.reload() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 30.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colors.primary)
                    ) {
                        Text("Retry!", color = Color.White)
                    }
                }
            }
            // Loading is matched as a single object, and any state not listed here draws nothing
            // under the heading.
            TermAndConditionUiStates.Loading -> LoadingDialog()
            else -> {}
        }
    }

}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PreviewOfDevice() {
    // The view model and back callback are passed by position, and title keeps its default text.
    TermsConditionScreen(
        onClickDashBoardScreen = { },
        TermAndConditionViewModel(),
        {},
    )
}
