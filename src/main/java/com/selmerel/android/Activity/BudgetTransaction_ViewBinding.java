/*
 * Binds BudgetTransaction's views from a source view and wires three of them, budget_icon,
 * budget_total and menuicon, to target.onClick through debouncing listeners. The one-argument
 * constructor uses the window's decor view as the source. Every lookup is required, so a missing
 * id or wrong view type fails at bind time with the field's name in the message. unbind nulls the
 * fields and detaches the three stored listeners, and throws IllegalStateException if it is called
 * a second time.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class BudgetTransaction_ViewBinding implements Unbinder {
  private BudgetTransaction target;

  private View budgetIconView;

  private View budgetTotalView;

  private View menuIconView;

  public BudgetTransaction_ViewBinding(BudgetTransaction target) {
    this(target, target.getWindow().getDecorView());
  }

  public BudgetTransaction_ViewBinding(final BudgetTransaction target, View source) {
    this.target = target;

    View view;
    // The layout id listview is bound to the field recycler as a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.listview, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.budget_icon, "field 'budget_icon' and method 'onClick'");
    target.budget_icon = Utils.castView(view, R.id.budget_icon, "field 'budget_icon'", ImageView.class);
    budgetIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.budget_total, "field 'budget_total' and method 'onClick'");
    target.budget_total = Utils.castView(view, R.id.budget_total, "field 'budget_total'", TextView.class);
    budgetTotalView = view;
    // Clicks on the total text go to the same onClick as the icons, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.budget_title = Utils.findRequiredViewAsType(source, R.id.budget_title, "field 'budget_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuicon, "field 'menuicon' and method 'onClick'");
    target.menuicon = Utils.castView(view, R.id.menuicon, "field 'menuicon'", ImageView.class);
    menuIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.money_img = Utils.findRequiredViewAsType(source, R.id.money, "field 'money_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    BudgetTransaction target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.budget_icon = null;
    target.budget_total = null;
    target.budget_title = null;
    target.menuicon = null;
    target.money_img = null;

    // The listeners are removed so these views no longer reference the activity.
    budgetIconView.setOnClickListener(null);
    budgetIconView = null;
    budgetTotalView.setOnClickListener(null);
    budgetTotalView = null;
    menuIconView.setOnClickListener(null);
    menuIconView = null;
  }
}
