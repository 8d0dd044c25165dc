/*
 * Fills the view fields of a ShareDeal by id and routes clicks on back, submit, terms and
 * share_layout to its onClick. Each lookup throws if its view is missing from the layout, naming
 * the field in the message. The four clickable views are kept so unbind can remove their listeners
 * and null every bound field. Only the first call to unbind succeeds.
 */
package com.selmerel.android;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareDeal_ViewBinding implements Unbinder {
  private ShareDeal target;

  /**
   * Holds the back view so unbind can drop its click listener. The next three fields do the same
   * for submit, terms and share_layout.
   */
  private View view7f0a0047;

  private View view7f0a01b2;

  private View view7f0a01c5;

  private View view7f0a0191;

  public ShareDeal_ViewBinding(ShareDeal target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeal_ViewBinding(final ShareDeal target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0047 = view;
    // DebouncingOnClickListener forwards a click to doClick and ignores further clicks until that
    // one has been handled, so a double tap on submit starts one upload. onClick tells the four
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit_btn, "field 'submit'", Button.class);
    view7f0a01b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // select_txt has no click handler, so it is only looked up and cast.
    target.select_txt = Utils.findRequiredViewAsType(source, R.id.select_txt, "field 'select_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onClick'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    view7f0a01c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'share_layout' and method 'onClick'");
    target.share_layout = Utils.castView(view, R.id.share_layout, "field 'share_layout'", RelativeLayout.class);
    view7f0a0191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.share_pic = Utils.findRequiredViewAsType(source, R.id.share_pic, "field 'share_pic'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.dealLink = Utils.findRequiredViewAsType(source, R.id.link, "field 'dealLink'", EditText.class);
    target.share_dealTitle = Utils.findRequiredViewAsType(source, R.id.share_dealTitle, "field 'share_dealTitle'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.itemList = Utils.findRequiredViewAsType(source, R.id.custom_spinner, "field 'itemList'", Spinner.class);
    target.share_frame = Utils.findRequiredViewAsType(source, R.id.share_frame, "field 'share_frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareDeal target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.submit = null;
    target.select_txt = null;
    target.terms = null;
    target.share_layout = null;
    target.share_pic = null;
    target.description = null;
    target.dealLink = null;
    target.share_dealTitle = null;
    target.checkBox = null;
    target.itemList = null;
    target.share_frame = null;

    // Removing the listeners stops the views from holding references back to the ShareDeal
    // instance through target.
    view7f0a0047.setOnClickListener(null);
    view7f0a0047 = null;
    view7f0a01b2.setOnClickListener(null);
    view7f0a01b2 = null;
    view7f0a01c5.setOnClickListener(null);
    view7f0a01c5 = null;
    view7f0a0191.setOnClickListener(null);
    view7f0a0191 = null;
  }
}
