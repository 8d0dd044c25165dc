/*
 * Binds BudgetActivity's views and click handlers from a source view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that source. Each required
 * view is looked up by id and cast to its field's type, and the three clickable ones get a
 * debouncing listener that forwards to target.onClick. Those three views are kept in fields so
 * unbind can detach their listeners. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.selmerel.android.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmerel.android.R;

public class BudgetActivity_ViewBinding implements Unbinder {
  private BudgetActivity target;

  private View budgetIconView;

  private View menuIconView;

  private View emptyBudgetHelpView;

  public BudgetActivity_ViewBinding(BudgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BudgetActivity_ViewBinding(final BudgetActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error thrown when the id is missing
    // or the cast fails.
    view = Utils.findRequiredView(source, R.id.budget_icon, "field 'budget' and method 'onClick'");
    target.budget = Utils.castView(view, R.id.budget_icon, "field 'budget'", ImageView.class);
    budgetIconView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuicon, "field 'menuicon' and method 'onClick'");
    target.menuicon = Utils.castView(view, R.id.menuicon, "field 'menuicon'", ImageView.class);
    menuIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_budget_subtitle, "field 'emptyMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_budget_help, "field 'empty_budget' and method 'onClick'");
    target.empty_budget = Utils.castView(view, R.id.empty_budget_help, "field 'empty_budget'", TextView.class);
    emptyBudgetHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.budgetList = Utils.findRequiredViewAsType(source, R.id.budget_list, "field 'budgetList'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.empty_budget_container = Utils.findRequiredViewAsType(source, R.id.empty_budget_container, "field 'empty_budget_container'", RelativeLayout.class);
    target.budget_layout = Utils.findRequiredViewAsType(source, R.id.budget_layout, "field 'budget_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BudgetActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.budget = null;
    target.menuicon = null;
    target.emptyMessage = null;
    target.empty_budget = null;
    target.budgetList = null;
    target.back = null;
    target.empty_budget_container = null;
    target.budget_layout = null;

    // Removing the listeners stops these views from keeping references to the activity.
    budgetIconView.setOnClickListener(null);
    budgetIconView = null;
    menuIconView.setOnClickListener(null);
    menuIconView = null;
    emptyBudgetHelpView.setOnClickListener(null);
    emptyBudgetHelpView = null;
  }
}
