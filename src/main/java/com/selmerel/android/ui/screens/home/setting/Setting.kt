/*
 * Renders the settings screen and drives account deletion from the view model's UI state. While
 * the state is Loading, it shows a top bar, a header and three cards. Two cards forward taps to
 * navigation callbacks, and the third opens a delete-confirmation dialog whose confirm calls the
 * view model with the stored user id. When the view model reports Success, a one-shot effect
 * either clears the stored account fields and goes to login, or shows a toast and writes Loading
 * back so the list returns. The screen and the view model share one state object, so that write
 * reaches both.
 */
package com.selmerel.android.ui.screens.home.setting

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.selmerel.android.R
import com.selmerel.android.ui.screens.home.more.MoreCardView
import com.selmerel.android.utils.core.AccountDeleteDialog
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference

@Composable
fun Setting(
  viewModel: SettingViewModel,
  onCLickLogin: () -> Unit,
  onClickDashBoardScreen: () -> Unit,
  onClickUserProfile: () -> Unit,
  onClickChangePassword: () -> Unit,
  onNavigateBack: () -> Unit
) {
  val context = LocalContext.current
  // The flag is kept only for this composition; a dismiss and either delete result both reset it
  // to false.
  val showDialog = remember { mutableStateOf(false) }

  // remember hands back the view model's own uiState object, so reads follow its updates and the
  // assignment in the failure branch writes into the view model's state.
  var state by remember {
    viewModel.uiState
  }
  // Only Loading draws the settings list. Success draws nothing and only runs its effect: a
  // failed delete goes back to Loading, which draws the list again.
  when (state) {
    SettingUiStates.Loading -> {
      Column(
        modifier = Modifier
          .fillMaxSize()
          .background(Color.White)
          .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        SelmeRelTopAppBar(
          onClickDashBoardScreen = { onClickDashBoardScreen() },
          onNavigateBack = { onNavigateBack() })
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 50.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Start,
        ) {
          Image(
            painter = painterResource(id = R.drawable.ic_drawer_settings),
            contentDescription = "",
            modifier = Modifier
              .height(22.5.dp)
              .width(22.5.dp)
          )
          Spacer(modifier = Modifier.width(10.dp))
          SelmeRelLabel(
            text = "Settings",
            fontSize = 20.sp,
            color = MaterialTheme.colors.secondary,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.opensans_semibold)),
          )
        }
        Spacer(modifier = Modifier.height(20.dp))
        MoreCardView(
          name = "User Profile",
          onOpenClick = { },
          modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(vertical = 7.dp)
            .clickable {
              onClickUserProfile()
            })
        MoreCardView(
          name = "Change Password",
          onOpenClick = { },
          modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(vertical = 7.dp)
            .clickable {
              onClickChangePassword()
            })
        MoreCardView(
          name = "Delete Account",
          onOpenClick = { },
          false,
          modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(vertical = 7.dp)
            .clickable {
              // Toggles rather than setting true, so a tap while the flag is already true flips it
              // back to false and hides the dialog.
              showDialog.value = !showDialog.value
            })

        if(showDialog.value){
          AnimatedVisibility(
            visible = showDialog.value,
            enter =  fadeIn(),
            exit = slideOutVertically()
          ) {
            AccountDeleteDialog(onDismiss = { showDialog.value = false }) {
              // Confirm sends the stored user id as text; the flag stays true until the Success
              // effect or a dismiss clears it.
              viewModel.deleteUserAccount(H2SSharedPreference(context).userid.toString())
            }
          }
        }
      }
    }

    is SettingUiStates.Success -> {
      // Keyed on Unit, so the block runs once each time the Success branch enters composition, not
      // on each recomposition; a later Success after going back to Loading runs it again.
      LaunchedEffect(key1 = Unit, block = {
       if((state as SettingUiStates.Success).status =="ok"){
         // Reached only when status equals "ok" exactly; the five stored account fields are
         // blanked with empty strings before the login callback runs.
         H2SSharedPreference(context).cookie = ""
         H2SSharedPreference(context).commentorName = ""
         H2SSharedPreference(context).userid = ""
         H2SSharedPreference(context).userName = ""
         H2SSharedPreference(context).userPassword = ""
         showDialog.value = false
         onCLickLogin()

       }else{
         // Any other status, for example "OK" in a different case, lands here.
         Toast.makeText(context,"User not deleted", Toast.LENGTH_SHORT).show()
         showDialog.value = false
         // Writing Loading makes the when draw the list again with the dialog flag already false.
         state = SettingUiStates.Loading
       }
      })
    }

    else -> {}
  }
}

@Preview(name = "Device", device = "spec:width=320dp,height=640dp,dpi=320")
@Composable
fun PreviewOfDevice() {
  // viewModel() infers SettingViewModel from the parameter type and takes it from the nearest
  // ViewModelStoreOwner; all callbacks are no-ops.
  Setting(
    viewModel = viewModel(),
    onCLickLogin = { },
    onClickDashBoardScreen = { },
    onClickUserProfile = { },
    onClickChangePassword = { },
    onNavigateBack = {})
}
