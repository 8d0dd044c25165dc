/*
 * Binds MyCookBook's view fields to the views of its layout by id, and clears them again in
 * unbind. The one-argument constructor searches the activity's whole window; the two-argument one
 * searches a given root view. Each binding writes straight into MyCookBook's fields, which
 * therefore cannot be private.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmerel.android.R;

/**
 * findRequiredViewAsType throws if a view is missing from the layout or has another type.
 */
public class MyCookBook_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the flag that turns a second unbind into an error.
   */
  private MyCookBook target;

  public MyCookBook_ViewBinding(MyCookBook target) {
    // Uses the decor view, so setContentView must already have run, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyCookBook_ViewBinding(MyCookBook target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.s_layout = Utils.findRequiredViewAsType(source, R.id.s_layout, "field 's_layout'", RelativeLayout.class);
    target.select_txt = Utils.findRequiredViewAsType(source, R.id.select_txt, "field 'select_txt'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.recyclerLayout = Utils.findRequiredViewAsType(source, R.id.recycler_layout, "field 'recyclerLayout'", RelativeLayout.class);
    target.emptylayout = Utils.findRequiredViewAsType(source, R.id.emptylayout, "field 'emptylayout'", ConstraintLayout.class);
    target.loginAccessLayout = Utils.findRequiredViewAsType(source, R.id.loginAccessLayout, "field 'loginAccessLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyCookBook target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the activity afterwards.
    this.target = null;

    // Dropping the view references lets the views be collected after the screen is gone; any use
    // of these fields after this point gives a NullPointerException.
    target.recyclerView = null;
    target.back = null;
    target.done = null;
    target.swipeRefreshLayout = null;
    target.edt_search = null;
    target.s_layout = null;
    target.select_txt = null;
    target.search = null;
    target.cancel = null;
    target.recyclerLayout = null;
    target.emptylayout = null;
    target.loginAccessLayout = null;
  }
}
