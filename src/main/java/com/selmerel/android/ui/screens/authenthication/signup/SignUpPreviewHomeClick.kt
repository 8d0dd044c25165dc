package com.selmerel.android.ui.screens.authenthication.signup

// No-op callback used by the preview
public object SignUpPreviewHomeClick : () -> Unit {
  /**
   * Calling it has no effect, whatever the preview sends.
   */
  public override operator fun invoke() {}
}
