/*
 * Connects UserProfile's annotated fields to views in its layout, and sends clicks on the back
 * button, date field, save button and edit control to its single onClick method.
 * ButterKnife.bind(this) in the activity creates it. References to the four clickable views are
 * kept so unbind can remove their listeners as well as clear every field.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class UserProfile_ViewBinding implements Unbinder {
  private UserProfile target;

  /**
   * Kept only so unbind can detach the listener installed on each clickable view.
   */
  private View viewBackButton;

  private View viewDate;

  private View viewSave;

  private View viewEdit;

  public UserProfile_ViewBinding(UserProfile target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UserProfile_ViewBinding(final UserProfile target, View source) {
    this.target = target;

    View view;
    target.circular_img = Utils.findRequiredViewAsType(source, R.id.circular_img, "field 'circular_img'", ImageView.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView. The string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back_button, "field 'back'", ImageView.class);
    viewBackButton = view;
    // DebouncingOnClickListener drops a click that comes before the previous accepted click has
    // been cleared on the main thread, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.first_name = Utils.findRequiredViewAsType(source, R.id.edit_firstname, "field 'first_name'", EditText.class);
    target.last_name = Utils.findRequiredViewAsType(source, R.id.edit_lastname, "field 'last_name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'email'", EditText.class);
    target.disp_name = Utils.findRequiredViewAsType(source, R.id.edt_disp_name, "field 'disp_name'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.edt_bio, "field 'bio'", EditText.class);
    target.fav_restaurant = Utils.findRequiredViewAsType(source, R.id.edt_fav_restaurant, "field 'fav_restaurant'", EditText.class);
    target.fav_store = Utils.findRequiredViewAsType(source, R.id.edt_fav_store, "field 'fav_store'", EditText.class);
    // The date field is both bound and clickable, and that is how the picker opens from onClick.
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onClick'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", EditText.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfile target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circular_img = null;
    target.back = null;
    target.first_name = null;
    target.last_name = null;
    target.email = null;
    target.disp_name = null;
    target.bio = null;
    target.fav_restaurant = null;
    target.fav_store = null;
    target.date = null;
    target.save = null;
    target.edit = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // a reference back to it.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
