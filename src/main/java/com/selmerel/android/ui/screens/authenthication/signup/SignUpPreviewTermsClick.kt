package com.selmerel.android.ui.screens.authenthication.signup

// No-op callback used by the preview
public object SignUpPreviewTermsClick : () -> Unit {
  /**
   * Does nothing, so a tap in the preview changes no state.
   */
  public override operator fun invoke() {}
}
