/*
 * Shows an editable user profile form whose content follows the view model's uiState: a loading
 * dialog while loading, the form once a profile has loaded, and a return to the previous screen
 * after an update succeeds. Edited values live in local Compose state, which a LaunchedEffect
 * fills from the loaded profile. The date of birth is picked in OpenCalender, which shows the
 * platform DatePickerDialog and hands back a "d/m/yyyy" string that UserProfile pads to
 * "DD/MM/YYYY". On Submit the values go to viewModel.validateFields first. Only when that returns
 * true is the date split into day, month and year and sent to viewModel.updateUserProfile.
 */
package com.selmerel.android.ui.screens.home.profile

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmerel.android.R
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.noRippleClickable
import java.util.Calendar

/**
 * Navigation is left to the caller. The top bar forwards both callbacks, and reaching the
 * UpdatedSuccess state calls onNavigateBack.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UserProfile(
    onClickDashBoardScreen: () -> Unit,
    viewModel: UserProfileViewModel,
    onNavigateBack: () -> Unit
) {

    // One FocusRequester is passed to both text fields. Tapping the background frees it and clears
    // focus, so the keyboard closes.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyBoardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    // The view model's state holder is remembered once, so each read of uiState.value below
    // recomposes this screen whenever the view model sets a new state.
    val uiState = remember { viewModel.uiState }

    // firstName and lastName have no input field on this form. They reach validateFields and
    // updateUserProfile only with the value the loaded profile gave them.
    var firstName by remember { mutableStateOf("Jordan") }
    var lastName by remember { mutableStateOf("Doe") }
    var email by remember { mutableStateOf("jordan@example.com") }
    // dateOfBirth holds text in the "DD/MM/YYYY" form, which Submit later splits on "/". Until a
    // date is loaded or picked it holds that literal prompt.
    var dateOfBirth by remember { mutableStateOf("DD/MM/YYYY") }
    var isOpenCalender by remember { mutableStateOf(false) }
    var displayName by remember { mutableStateOf("jordan") }
    // These are plain locals, not remembered state, so they are reset on every recomposition. They
    // only carry the split date within one picker callback or one click.
    var day = ""
    var month = ""
    var year = ""


    // The whole screen scrolls vertically, and a tap anywhere on it hides the keyboard without
    // showing a ripple.
    Column(
        Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState())
            .noRippleClickable {
                keyBoardController?.hide()
                focusRequester.freeFocus()
                focusManager.clearFocus()
            }
    ) {
        SelmeRelTopAppBar(
            onClickDashBoardScreen = { onClickDashBoardScreen() },
            onNavigateBack = { onNavigateBack() }
        )

        Spacer(modifier = Modifier.height(30.dp))

        SelmeRelLabel(
            text = "User Profile",
            fontSize = 24.sp,
            color = MaterialTheme.colors.primaryVariant,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold))
        )

        Spacer(modifier = Modifier.height(30.dp))


        // In the Error state nothing is drawn below the title.
        when (uiState.value) {
            is UserProfileUiStates.Error -> {

            }

            UserProfileUiStates.Loading -> LoadingDialog()


            is UserProfileUiStates.Success -> {
                // The branch has already matched Success, so uiState.value is read again and cast
                // to reach its userProfile.
                val userProfile =
                    (uiState.value as UserProfileUiStates.Success).userProfile
                // The fields are filled from the loaded profile once, when it arrives, so later
                // edits are kept.
                LaunchedEffect(userProfile) {
                    firstName = userProfile?.firstname ?: ""
                    lastName = userProfile?.lastname ?: ""
                    email = userProfile?.email ?: ""
                    // The date is only rebuilt when birthDay and birthMonth are both present and
                    // non-empty. Otherwise dateOfBirth keeps its previous value.
                    if (userProfile != null && !userProfile.birthDay.isNullOrEmpty() && !userProfile.birthMonth.isNullOrEmpty()) {

                        // padStart(2, '0') turns "7" into "07" and leaves "12" as it is, and the
                        // result is written back into the profile object. For example, birthDay
                        // "7", birthMonth "3" and birthYear "1990" give "07/03/1990".
                        userProfile.birthDay = userProfile.birthDay!!.padStart(2, '0')
                        userProfile.birthMonth = userProfile.birthMonth!!.padStart(2, '0')
                        dateOfBirth =
                            "${userProfile.birthDay}/" + "${userProfile.birthMonth}/" + "${userProfile.birthYear}" ?: "Select Date of Birth"
                    }
                    // displayName is set whether or not the date was rebuilt.
                    displayName = userProfile?.displayname ?: ""
                }


                // The card has a fixed height of 350dp. Inside it, weights of 8 and 1.5 give the
                // scrolling fields about 84% of the height and the Submit button about 16%.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(350.dp),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = Color.White,
                    elevation = 15.dp
                ) {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(20.dp)
                    )
                    {

                        // This column scrolls on its own inside the card, so the button stays
                        // visible while the fields scroll.
                        Column(
                            Modifier
                                .verticalScroll(rememberScrollState())
                                .weight(8f),
                            verticalArrangement = Arrangement.spacedBy(5.dp)
                        ) {


                            SelmeRelLabel(text = "   Email")
                            SelmeRelTextField(
                                value = email,
                                onValueChange = {
                                    email = it
                                },
                                focusRequester = focusRequester
                            )


                            SelmeRelLabel(text = "   Date of Birth")
                            // Tapping the date opens the date picker.
                            SelmeRelLabel(
                                text = dateOfBirth,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        MaterialTheme.colors.secondaryVariant,
                                        RoundedCornerShape(8.dp)
                                    )
                                    .clickable { isOpenCalender = true }
                                    .padding(16.dp)
                            )

                            // OpenCalender is composed only while this flag is set. The flag is
                            // cleared in the same pass, so the picker is not shown again on the
                            // next recomposition.
                            if (isOpenCalender) {
                                // The picker gives an unpadded date. For example, "7/3/1990"
                                // splits into "7", "3" and "1990", both numbers below 10 get a
                                // leading zero, and the result is "07/03/1990". "12/11/1990"
                                // passes through unchanged.
                                OpenCalender(onDateSelected = { date ->
                                    dateOfBirth = date
                                    day = ""
                                    month = ""
                                    val dateSplit = dateOfBirth.split("/")
                                    day = dateSplit[0]
                                    month = dateSplit[1]
                                    year = dateSplit[2]
                                    day =
                                        if (day.toInt() < 10) "0$day" else day
                                    month =
                                        if (month.toInt() < 10) "0$month" else month
                                    dateOfBirth = "$day/$month/$year"
                                })
                                isOpenCalender = false
                            }


                            SelmeRelLabel(text = "   Display Name")
                            SelmeRelTextField(
                                value = displayName,
                                onValueChange = {
                                    displayName = it
                                },
                                focusRequester = focusRequester
                            )

                        }

                        Button(
                            onClick = {
                                val isValid = viewModel.validateFields(
                                    userFirstName = firstName,
                                    userLastName = lastName,
                                    userEmail = email,
                                    userDisplayName = displayName,
                                    userBirthDay = dateOfBirth
                                )

                                if (isValid) {
                                    // The split expects three parts. For example, "07/03/1990"
                                    // gives day "07", month "03" and year "1990".
                                    val dateSplit = dateOfBirth.split("/")
                                    day = dateSplit[0]
                                    month = dateSplit[1]
                                    year = dateSplit[2]

                                    // The result is not returned here. It comes back through
                                    // uiState, and UpdatedSuccess triggers the navigation below.
                                    viewModel.updateUserProfile(
                                        userFirstName = firstName,
                                        userLastName = lastName,
                                        userEmail = email,
                                        userDisplayName = displayName,
                                        userBirthDay = day,
                                        userBirthMonth = month,
                                        userBirthYear = year
                                    )

                                }


                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1.5f),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                            content = {
                                Text(
                                    text = "Submit",
                                    fontSize = 12.sp,
                                    fontFamily = FontFamily(Font(R.font.opensans_bold)),
                                    textAlign = TextAlign.Center,
                                    color = Color.White
                                )
                            }
                        )
                    }
                }
            }

            UserProfileUiStates.UpdatedSuccess -> {
                // Keying on Unit runs onNavigateBack once when this branch enters composition, not
                // on every recomposition.
                LaunchedEffect(Unit) {
                    onNavigateBack()
                }
            }
        }


    }
}

/**
 * Builds a DatePickerDialog preset to today's date and reports the chosen date through
 * onDateSelected as "d/m/yyyy", with no zero padding.
 */
@Composable
fun OpenCalender(onDateSelected: (String) -> Unit) {
    // Both remembered holders are written only inside the dialog listener. The chosen date reaches
    // the caller through onDateSelected.
    val selectedDob = remember { mutableStateOf("") }
    val context = LocalContext.current
    val dateOfBirth = remember { mutableStateOf("") }

    // Calendar.getInstance uses the default time zone and locale. Its MONTH field is zero-based,
    // and the dialog expects it that way.
    val mCalendar = Calendar.getInstance()
    val mYear = mCalendar.get(Calendar.YEAR)
    val mMonth = mCalendar.get(Calendar.MONTH)
    val mDay = mCalendar.get(Calendar.DAY_OF_MONTH)

    val mDatePickerDialog = DatePickerDialog(
        context, { _, mYear, mMonth, mDay ->
            dateOfBirth.value = "$mDay/${mMonth + 1}/$mYear"
            onDateSelected(dateOfBirth.value)
            selectedDob.value = dateOfBirth.value
        }, mYear, mMonth, mDay
    )
    // The picker opens as soon as this is composed
    mDatePickerDialog.show()
}


/**
 * The preview builds a view model straight from the preview context, so the screen shows whatever
 * state that view model starts in.
 */
@Preview("On Mobile")
@Composable
fun PreviewOfDevice() {
    UserProfile(
        onClickDashBoardScreen = {

        },
        viewModel = UserProfileViewModel(LocalContext.current),
        onNavigateBack = {}
    )
}
