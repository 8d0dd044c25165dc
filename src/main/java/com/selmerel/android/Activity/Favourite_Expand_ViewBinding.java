/*
 * Connects Favourite_Expand's annotated fields to views found in a layout and wires the back
 * view's click to backhandling, then undoes both in unbind.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class Favourite_Expand_ViewBinding implements Unbinder {
  private Favourite_Expand target;

  private View view7f0a0047;

  public Favourite_Expand_ViewBinding(Favourite_Expand target) {
    // Uses the activity window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public Favourite_Expand_ViewBinding(final Favourite_Expand target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.deal_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.deal_item_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'backhandling'");
    // Kept so unbind can remove this view's click listener.
    view7f0a0047 = view;
    // The debouncing listener ignores a repeat click that comes right after another, so quick
    // double taps call backhandling only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backhandling();
      }
    });
  }

  @Override
  public void unbind() {
    Favourite_Expand target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;

    view7f0a0047.setOnClickListener(null);
    view7f0a0047 = null;
  }
}
