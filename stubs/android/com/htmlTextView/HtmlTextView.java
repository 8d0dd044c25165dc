// Stand-in for the HtmlTextView library's view (org.sufficientlysecure:html-textview, here under the
// package name com.htmlTextView that the app imports), used because no published artifact has this
// package. Renders HTML with android.text.Html.fromHtml.
package com.htmlTextView;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A TextView showing HTML: images through an image getter, links clickable. */
public class HtmlTextView extends TextView {
    private OnClickATagListener onClickATagListener;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows html; img tags get their drawables from imageGetter (may be null: no images). */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        while (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.delete(text.length() - 1, text.length());
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL()), start, end, flags);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnClickATagListener(OnClickATagListener listener) {
        onClickATagListener = listener;
    }

    /** A link that asks the listener first and opens its address only if the listener did not handle it. */
    private class LinkSpan extends URLSpan {
        LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            OnClickATagListener listener = onClickATagListener;
            CharSequence text = getText();
            String linkText = null;
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                linkText = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString();
            }
            if (listener == null || !listener.onClick(widget, linkText, getURL())) {
                super.onClick(widget);
            }
        }
    }
}
