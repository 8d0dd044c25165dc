// Stand-in for the HtmlTextView library's link listener (org.sufficientlysecure:html-textview, here
// under the package name com.htmlTextView that the app imports), used because no published artifact has
// this package.
package com.htmlTextView;

import android.view.View;

/** Told when a link (an a tag) in an HtmlTextView is tapped. */
public interface OnClickATagListener {
    /** Returns true if the click was handled; false lets the link open its address as usual. */
    boolean onClick(View widget, String spannedText, String href);
}
