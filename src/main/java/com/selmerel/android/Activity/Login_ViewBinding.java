/*
 * Connects a Login activity's layout to its two EditText fields and its onClick handler. The
 * constructor looks up each view by id and keeps the four clickable views, so unbind can later
 * detach their listeners and clear the references. Each listener forwards the clicked view to
 * Login.onClick, which switches on the view's id.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View registerView;

  private View emailsignupView;

  private View fbsignupView;

  private View forgotPswView;

  public Login_ViewBinding(Login target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, as Login does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(final Login target, View view) {
    this.target = target;

    View clickable;
    // Required lookups fail when an id is absent from the layout, naming the field or method given
    // in the description string.
    target.email_login = Utils.findRequiredViewAsType(view, R.id.email_login, "field 'email_login'", EditText.class);
    target.password_login = Utils.findRequiredViewAsType(view, R.id.password_login, "field 'password_login'", EditText.class);
    clickable = Utils.findRequiredView(view, R.id.register, "method 'onClick'");
    registerView = clickable;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so one tap does
    // not run onClick twice.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.emailsignup, "method 'onClick'");
    emailsignupView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.fbsignup, "method 'onClick'");
    fbsignupView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.forgot_psw, "method 'onClick'");
    forgotPswView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind throws. Clearing target first marks these bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email_login = null;
    target.password_login = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the field releases the view.
    registerView.setOnClickListener(null);
    registerView = null;
    emailsignupView.setOnClickListener(null);
    emailsignupView = null;
    fbsignupView.setOnClickListener(null);
    fbsignupView = null;
    forgotPswView.setOnClickListener(null);
    forgotPswView = null;
  }
}
