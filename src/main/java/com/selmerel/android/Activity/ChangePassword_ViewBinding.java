/*
 * Connects ChangePassword's annotated fields to the views in its layout, and routes clicks on the
 * back button and the reset view to its single onClick method, which switches on the view id. The
 * constructor must run after setContentView, as ChangePassword calls it right after. unbind
 * reverses every field assignment and listener and may be called only once.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class ChangePassword_ViewBinding implements Unbinder {
  private ChangePassword target;

  private View view7f0a0049;

  private View view7f0a0169;

  @UiThread
  public ChangePassword_ViewBinding(ChangePassword target) {
    // Binding against the decor view lets the lookups reach every view placed by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassword_ViewBinding(final ChangePassword target, View source) {
    this.target = target;

    View view;
    target.current_pswrd = Utils.findRequiredViewAsType(source, R.id.current_pswrd, "field 'current_pswrd'", EditText.class);
    target.new_pswrd = Utils.findRequiredViewAsType(source, R.id.new_pswrd, "field 'new_pswrd'", EditText.class);
    // The back button both fills a field and gets a click handler, so one lookup serves both, and
    // the view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.backbutton, "field 'backbutton' and method 'onClick'");
    target.backbutton = Utils.castView(view, R.id.backbutton, "field 'backbutton'", ImageView.class);
    view7f0a0049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset view has no field; it is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    view7f0a0169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassword target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current_pswrd = null;
    target.new_pswrd = null;
    target.backbutton = null;

    view7f0a0049.setOnClickListener(null);
    view7f0a0049 = null;
    view7f0a0169.setOnClickListener(null);
    view7f0a0169 = null;
  }
}
