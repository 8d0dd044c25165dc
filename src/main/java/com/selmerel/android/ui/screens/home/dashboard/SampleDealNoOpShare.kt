package com.selmerel.android.ui.screens.home.dashboard

/**
 * Share handler passed to the sample deal item; it does nothing.
 */
internal object SampleDealNoOpShare : Function2<String, String, Unit> {
  /**
   * Both arguments are ignored, so sharing from the sample item does nothing.
   */
  override fun invoke(
    postDescription: String,
    postImage: String,
  ) {

  }
}
