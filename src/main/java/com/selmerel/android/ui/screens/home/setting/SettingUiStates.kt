/*
 * Describes the settings screen state: Loading until a request result supplies a status text in
 * Success.
 */
package com.selmerel.android.ui.screens.home.setting

sealed class SettingUiStates {
    object Loading : SettingUiStates()
    data class Success(val status: String) : SettingUiStates()
}
