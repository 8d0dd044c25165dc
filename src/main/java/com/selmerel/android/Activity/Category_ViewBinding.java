/*
 * Finds Category's recycler, title and back views by id and assigns them to its fields, then
 * clears them on unbind. The one-argument constructor searches the activity window's decor view.
 * Only the first unbind call succeeds, and any later call throws IllegalStateException.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class Category_ViewBinding implements Unbinder {
  private Category target;

  public Category_ViewBinding(Category target) {
    this(target, target.getWindow().getDecorView());
  }

  public Category_ViewBinding(Category target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    Category target = this.target;
    // Setting target to null first makes a repeat call fail here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.back = null;
  }
}
