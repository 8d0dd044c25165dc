/*
 * Shows the transactions of one budget as Budget rows in a RecyclerView, each with its amount,
 * date, title and stored budget amount formatted as dollars, with even rows given a tinted
 * background. A long press opens a menu whose edit and delete choices go to the abstract
 * editFunction and deleteFunction, together with the row's entry id and position, so subclasses do
 * the actual changes. notifyData swaps in a new list and redraws it.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.R;
import com.selmerel.android.utils.Budget;

import io.realm.Realm;

import java.util.List;

public abstract class BudgetTransactionAdapter extends RecyclerView.Adapter<BudgetTransactionAdapter.ViewHolder> {

    private Context context;
    private List<Budget> budget;
    Realm realm;

    /**
     * Keeps the given list as it is and opens a Realm instance from the default configuration.
     */
    public BudgetTransactionAdapter(List<Budget> budget, Context context) {
        this.context = context;
        this.budget = budget;
        realm = Realm.getDefaultInstance();
    }

    @NonNull
    @Override
    public BudgetTransactionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_add_transaction, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void notifyData(List<Budget> budget){
        this.budget = budget;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Even positions get the unselect color and odd ones are set to transparent; the else is
        // needed because recycled views keep the previous row's background.
        if(position%2 == 0){
            holder.relative.setBackgroundColor(context.getResources().getColor(R.color.unselect));
        }
        else{
            holder.relative.setBackgroundColor(Color.TRANSPARENT);
        }

        // Amounts are stored as strings and parsed here; "12.5" shows as "$12.50", and a
        // non-numeric value throws NumberFormatException.
        holder.trans_item_cost.setText(String.format("$%.2f",Double.valueOf(budget.get(position).getTrans_amount())));
        holder.trans_item_date.setText(budget.get(position).getDate());
        // The subtotal column shows the row's budget_amount field, which is the parent budget's
        // total, not a running balance.
        holder.trans_item_subtotal.setText(String.format("$%.2f",Double.valueOf(budget.get(position).getBudget_amount())));
        holder.trans_item_title.setText(budget.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return budget.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        TextView trans_item_cost;
        TextView trans_item_date;
        TextView trans_item_title;
        TextView trans_item_subtotal;
        RelativeLayout relative;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            trans_item_cost = itemView.findViewById(R.id.trans_item_cost);
            trans_item_title = itemView.findViewById(R.id.trans_item_title);
            trans_item_date = itemView.findViewById(R.id.trans_item_date);
            trans_item_subtotal = itemView.findViewById(R.id.trans_item_subtotal);
            relative = itemView.findViewById(R.id.relative);
            // Only long presses are registered on the row.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {

            // Keys the menu actions by the row's entry_id, read at press time.
            final int id = budget.get(getAdapterPosition()).getEntry_id();
            PopupMenu menu = new PopupMenu(context, view);
            menu.getMenuInflater().inflate(R.menu.budget_trans_item, menu.getMenu());
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    final int b_id = id;

                    // Items other than edit and delete match no case but are still reported as
                    // handled.
                    switch (item.getItemId()) {
                        case R.id.edit:
                            editFunction(budget, getAdapterPosition(), b_id);
                            break;
                        case R.id.delete:
                            deleteFunction(b_id, getAdapterPosition());
                            break;
                    }
                    return true;
                }
            });
            menu.show();
            return true;
        }
    }

    /**
     * Subclasses perform the edit and delete; position is the adapter position at the moment the
     * menu item was picked.
     */
    protected abstract void editFunction(List<Budget> budget, int position, int b_id);
    protected abstract void deleteFunction(int b_id, int pos);
}
