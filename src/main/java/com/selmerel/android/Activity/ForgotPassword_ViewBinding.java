/*
 * Connects ForgotPassword to its layout. The constructor looks up the email field and wires the
 * resetPassword and login views to the activity's onClick through debouncing listeners, keeping
 * those views so that unbind can detach them. unbind clears the field and both listeners, and can
 * run only once.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class ForgotPassword_ViewBinding implements Unbinder {
  private ForgotPassword target;

  private View view2131362154;

  private View view2131362086;

  public ForgotPassword_ViewBinding(ForgotPassword target) {
    // With no explicit source view, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field or method when the layout lacks the
    // id.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.resetPassword, "method 'onClick'");
    view2131362154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view2131362086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassword target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;

    view2131362154.setOnClickListener(null);
    view2131362154 = null;
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
  }
}
