/*
 * Lists budgets in a RecyclerView, with each row showing the budget's title and the amount left
 * after subtracting its stored transactions, all read through a Realm instance opened in the
 * constructor. Tapping the amount opens a dialog that records a new transaction as a Budget row
 * with the next entry id, then starts BudgetTransaction with the budget id, title, remaining
 * amount, position and entry id. Tapping a row starts the same screen with the full budget amount
 * instead. A long press offers edit, delete and reset, which subclasses implement through the
 * three abstract methods. The e_id and datePicker fields are shared by the dialog, the save
 * handler, getDate and the row tap.
 */
package com.selmerel.android.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.BudgetTransaction;
import com.selmerel.android.R;
import com.selmerel.android.utils.Budget;
import com.selmerel.android.utils.BudgetDetail;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BudgetDetailAdapter extends RecyclerView.Adapter<BudgetDetailAdapter.ViewHolder> {
    Budget budget1 = new Budget();
    private ArrayList<BudgetDetail> budgetDetails;
    private Context context;
    /**
     * Opened once per adapter from the default configuration; every query and the save transaction
     * below run on it.
     */
    Realm realm;
    /**
     * Set each time a transaction dialog opens, and read by getDate, so getDate can only run after
     * a dialog has been shown.
     */
    private DatePicker datePicker;
    /**
     * Entry id of the most recent save made through this adapter; it persists across dialogs and
     * is also sent by row taps, where it is still 0 if no save has happened.
     */
    int e_id;

    /**
     * Sum of transaction amounts for the row being bound; reset to zero at the start of every
     * bind.
     */
    double total;

    /**
     * Keeps the given list as it is, without copying it, so later changes to that list show up on
     * the next redraw.
     */
    public BudgetDetailAdapter(ArrayList<BudgetDetail> budgetDetails, Context context) {
        this.budgetDetails = budgetDetails;
        this.context = context;
        realm = Realm.getDefaultInstance();
    }

    @NonNull
    @Override
    public BudgetDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_budget, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    /**
     * Replaces the list and redraws every row; listeners are rebound, so their captured positions
     * then index the new list.
     */
    public void notifyData(ArrayList<BudgetDetail> budgetDetails) {
        this.budgetDetails = budgetDetails;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BudgetDetailAdapter.ViewHolder holder, final int position) {
        total = 0;
        double budget;
        // Transactions belonging to this row's budget, matched on budget_id; each stored
        // trans_amount string is parsed, and a non-numeric one throws here.
        RealmResults<Budget> budgets = realm.where(Budget.class).equalTo("budget_id", budgetDetails.get(position).getBudget_id()).findAll();
        // Every transaction across all budgets, kept for the save handler so it can find the
        // highest entry id.
        RealmResults<Budget> list = realm.where(Budget.class).findAll();
        if (budgets.size() != 0) {
            for (Budget budget1 : budgets) {
                total += Double.parseDouble(budget1.getTrans_amount());
            }
        } else {
            total = 0;
        }

        // Remaining amount is the budget amount minus the summed transactions; for example, 100
        // with entries of 30 and 20 shows "$50.00".
        budget = (Double.parseDouble(budgetDetails.get(position).realmGet$Budget_amount())) - total;
        holder.budget_item_subtext.setText(String.format("$%.2f", budget));
        // Tapping the remaining amount opens the add-transaction dialog for this row's budget.
        holder.budget_item_subtext.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View print_view = layoutInflater.inflate(R.layout.add_transaction, null);
                builder.setView(print_view);

                final EditText budget_add_title = (EditText) print_view.findViewById(R.id.budget_add_title);
                final EditText budget_add_amount = (EditText) print_view.findViewById(R.id.budget_add_amount);
                // Stored in the field so that getDate reads this dialog's picker.
                datePicker = (DatePicker) print_view.findViewById(R.id.budget_datepicker);


                Button budget_cancel = print_view.findViewById(R.id.budget_cancel);
                final Button budget_save = print_view.findViewById(R.id.budget_save);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard up once the dialog is showing, which is why both the cancel
                // and save paths hide it again.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                budget_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                        alertDialog.dismiss();

                    }
                });
                budget_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new entry id is one above the highest entry_id in list.
                        // For example, if that entry_id is 7, the new one is 8. With no
                        // transactions, the field counts up from its current value, which starts
                        // at 0.
                        if(!list.isEmpty()){
                            e_id = 0;
                            for (Budget entry : list) {
                                e_id = Math.max(e_id, entry.getEntry_id());
                            }
                            e_id++;
                        }
                        else{
                            e_id++;
                        }

                        String date = getDate();

                        // Parses the month/day/year string that getDate built and sets the picker
                        // to it again, with the month turned back to zero-based, so the picker
                        // keeps its date.
                        Pattern pattern = Pattern.compile("(\\d+)/(\\d+)/(\\d+)");
                        Matcher matcher = pattern.matcher(date);

                        if(matcher.find()){
                            datePicker.updateDate(Integer.parseInt(matcher.group(3)),Integer.parseInt(matcher.group(1)) - 1, Integer.parseInt(matcher.group(2)));
                        }
                        try {
                            BudgetDetail detail = realm.where(BudgetDetail.class).equalTo("Budget_id", budgetDetails.get(position).getBudget_id()).findFirst();
                            // The whole insert runs inside one Realm write transaction.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // A RealmPrimaryKeyConstraintException from copyToRealm, or a
                                    // NumberFormatException from parsing the amounts, is caught
                                    // below; in that case no row is stored and the dialog stays
                                    // open.
                                    try {
                                        // Title and amount must be non-blank; getDate always
                                        // contains slashes and is never empty, so only the two
                                        // text fields decide whether anything is saved.
                                        if (!budget_add_title.getText().toString().trim().isEmpty() && !budget_add_amount.getText().toString().trim().isEmpty() && !getDate().isEmpty()) {
                                            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);

                                            // left is the budget amount minus the earlier entries
                                            // and this one. For example, 100 with an earlier 30
                                            // and this 20 gives "50.0", which is stored as
                                            // spent_amount and sent as "get budget".
                                            double spent = 0;
                                            for (Budget entry : budgets) {
                                                spent += Double.parseDouble(entry.getTrans_amount());
                                            }
                                            String left = String.valueOf((Double.parseDouble(budgetDetails.get(position).getBudget_amount())) - spent -
                                                    (Double.parseDouble(budget_add_amount.getText().toString())));

                                            // The new row copies the parent budget's amount and
                                            // id, which is why BudgetTransactionAdapter shows the
                                            // parent total as its subtotal, and the transaction is
                                            // keyed by e_id.
                                            Budget budget = new Budget();
                                            budget.setTitle(budget_add_title.getText().toString());
                                            budget.setBudget_amount(budgetDetails.get(position).getBudget_amount());
                                            budget.setBudget_id(budgetDetails.get(position).getBudget_id());
                                            budget.setEntry_id(e_id);
                                            budget.setTrans_amount(budget_add_amount.getText().toString());
                                            budget.setSpent_amount(left);
                                            budget.setDate(getDate());
                                            realm.copyToRealm(budget);

                                            // Redraws the rows so the remaining amount includes
                                            // the new entry.
                                            notifyDataSetChanged();

                                            List<Budget> budget_list = new ArrayList(realm.where(Budget.class)
                                                    .equalTo("budget_id", budgetDetails.get(position).getBudget_id()).findAll());


                                            // Opens the transaction list with the remaining amount
                                            // as "get budget", whereas a row tap sends the full
                                            // budget amount.
                                            Intent intent = new Intent(context, BudgetTransaction.class);
                                            intent.putExtra("get id", budgetDetails.get(position).getBudget_id());
                                            intent.putExtra("get title", budgetDetails.get(position).getTitle());
                                            intent.putExtra("get budget", left);
                                            intent.putExtra("get pos", position);
                                            intent.putExtra("get entryid", e_id);
                                            context.startActivity(intent);
                                            alertDialog.dismiss();
                                        }
                                    } catch (RealmPrimaryKeyConstraintException | NumberFormatException e) {

                                    }
                                }
                            });
                        } finally {
                        }
                    }
                });

                // The keyboard Done action on the amount field runs the same save path as the
                // button; other actions are left to the default handling.
                budget_add_amount.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if(actionId == EditorInfo.IME_ACTION_DONE){
                            budget_save.performClick();
                            return true;
                        }
                        return false;
                    }
                });

            }
        });

        holder.budget_item_title.setText(budgetDetails.get(position).realmGet$title());

    }

    @Override
    public int getItemCount() {
        return budgetDetails.size();
    }

    /**
     * Listens on the whole row for taps and long presses, resolving the row from the adapter
     * position at the moment of each event.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        TextView budget_item_subtext;
        TextView budget_item_title;
        RelativeLayout layout;
        ImageView image;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            budget_item_subtext = itemView.findViewById(R.id.budget_item_subtext);
            budget_item_title = itemView.findViewById(R.id.budget_item_title);
            layout = itemView.findViewById(R.id.relative_layout);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the tap follows rows that moved since binding;
            // e_id is whatever the last save set.
            Intent intent = new Intent(context, BudgetTransaction.class);
            intent.putExtra("get id", budgetDetails.get(getAdapterPosition()).getBudget_id());
            intent.putExtra("get title", budgetDetails.get(getAdapterPosition()).getTitle());
            intent.putExtra("get budget", budgetDetails.get(getAdapterPosition()).getBudget_amount());
            intent.putExtra("get pos", getAdapterPosition());
            intent.putExtra("get entryid",e_id);
            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View view) {

            // Captures the budget id at press time, while the position passed to edit, delete and
            // reset is read when the menu item is picked.
            final int id = budgetDetails.get(getAdapterPosition()).getBudget_id();
            PopupMenu menu = new PopupMenu(context, view);
            menu.getMenuInflater().inflate(R.menu.budget_item, menu.getMenu());
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    final int b_id = id;

                    switch (item.getItemId()) {
                        case R.id.edit:
                            editFunction(budgetDetails, getAdapterPosition(), b_id);
                            break;
                        case R.id.delete:
                            deleteFunction(b_id, getAdapterPosition());
                            break;
                        // Reset asks for confirmation first and calls resetfunction only from the
                        // positive button; cancel just closes the dialog.
                        case R.id.reset:
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle(R.string.menu_resetbudgets)
                                    .setMessage(R.string.reset_budgets_message)
                                    .setPositiveButton(R.string.reset_budget_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            resetfunction(b_id, getAdapterPosition());

                                        }
                                    })
                                    .setNegativeButton(R.string.reset_budget_cancel, null)
                                    .show();
                            break;
                    }
                    // Reports every item as handled, including ones matched by no case.
                    return true;
                }
            });
            menu.show();
            return true;
        }
    }

    /**
     * Builds a month/day/year string without zero padding, adding 1 because DatePicker months are
     * zero-based; month index 2 and day 5 give a string starting "3/5/".
     */
    private String getDate(){
        return ("" + (datePicker.getMonth() + 1)+"/"+
                datePicker.getDayOfMonth()+"/"+
                datePicker.getYear());
    }

    /**
     * Subclasses supply edit, reset and delete; each one receives the budget id and the adapter
     * position from the long-press menu.
     */
    protected abstract void editFunction(ArrayList<BudgetDetail> budgetDetails, int position, int b_id);
    protected abstract void resetfunction(int b_id, int position);
    protected abstract void deleteFunction(int b_id, int position);


}
