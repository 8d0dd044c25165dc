/*
 * Binds the Setting activity's views through ButterKnife. The constructor looks up the recycler
 * and the back icon in a root view, stores them on the activity and sends debounced taps on the
 * icon to backClick. unbind clears those fields and the listener, and it can run only once.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class Setting_ViewBinding implements Unbinder {
  private Setting target;

  private View view7f0a00ba;

  public Setting_ViewBinding(Setting target) {
    // With no root given, the window's decor view is searched, so the layout has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public Setting_ViewBinding(final Setting target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.drawer_icon, "field 'back' and method 'backClick'");
    target.back = Utils.castView(view, R.id.drawer_icon, "field 'back'", ImageView.class);
    // The view is kept so that unbind can detach its click listener after the activity's fields
    // are cleared.
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    Setting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;

    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
  }
}
