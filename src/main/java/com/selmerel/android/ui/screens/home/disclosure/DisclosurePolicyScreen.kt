package com.selmerel.android.ui.screens.home.disclosure

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.selmerel.android.ui.screens.home.termsandcondition.TermAndConditionViewModel
import com.selmerel.android.ui.screens.home.termsandcondition.TermsConditionScreen

/**
 * The privacy policy: a server page like the terms, read and shown by the terms screen under its
 * own title.
 */
@Composable
fun DisclosurePolicyScreen(
    onClickDashBoardScreen: () -> Unit,
    onNavigateBack: () -> Unit
) {
    TermsConditionScreen(
        onClickDashBoardScreen,
        viewModel { TermAndConditionViewModel("SELMEREL GENERAL WEBSITE PRIVACY POLICY") },
        onNavigateBack,
        title = "Privacy Policy"
    )
}
