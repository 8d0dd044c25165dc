package com.selmerel.android.ui.screens.authenthication.signup

// No-op callback used by the preview
public object SignUpPreviewSignInClick : () -> Unit {
  /**
   * Empty body, so the preview never triggers navigation or network calls.
   */
  public override operator fun invoke() {}
}
