/*
 * Shows the envelopes stored as BudgetDetail rows in the default Realm in a RecyclerView, and lets
 * the user add, edit, reset and delete them through dialogs. onCreate opens one Realm, kept in
 * myRealm, and loads every BudgetDetail into the shared static budgetDetails list that the adapter
 * displays. It also registers a change listener that rebuilds that list and pushes it to the
 * adapter after each Realm change; onDestroy removes the listener and closes the Realm. The
 * adapter's reset, edit and delete callbacks lead to resetRecord, updatePersonDetails and
 * deleRecord. Each writes inside a Realm transaction and then switches between the empty-state
 * container and the list layout. Resets and deletes also remove the Budget rows whose budget_id
 * matches the envelope.
 */
package com.selmerel.android.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmerel.android.Adapter.BudgetDetailAdapter;
import com.selmerel.android.R;
import com.selmerel.android.utils.Budget;
import com.selmerel.android.utils.BudgetDetail;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.Random;

public class BudgetActivity extends BaseActivity {
    /**
     * Static list of the rows the adapter shows: readEmployeeRecords fills it, the add dialog
     * appends to it, deleRecord removes from it and the change listener replaces it with a fresh
     * copy.
     */
    private static ArrayList<BudgetDetail> budgetDetails;
    private static BudgetActivity instance;
    private static ArrayList<Budget> budgets;
    private static ArrayList<BudgetDetail> details;
    private AlertDialog.Builder subDialog;
    private BudgetDetailAdapter mAdapter;
    private Realm myRealm;
    private RealmChangeListener<Realm> realmListener;
    /**
     * Id given to the next new envelope; the add dialog recomputes it on every press of save.
     */
    private int b_id;
    /**
     * Live query over every BudgetDetail in myRealm, used for the initial load, the highest-id
     * scan, restoring amounts on reset and finding the row to delete.
     */
    RealmResults<BudgetDetail> detailRealmResults;
    @BindView(R.id.budget_icon) ImageView budget;
    @BindView(R.id.menuicon) ImageView menuicon;
    @BindView(R.id.empty_budget_subtitle) TextView emptyMessage;
    @BindView(R.id.empty_budget_help) TextView empty_budget;
    @BindView(R.id.budget_list) RecyclerView budgetList;
    @BindView(R.id.back) ImageView back ;
    @BindView(R.id.empty_budget_container) RelativeLayout empty_budget_container;
    @BindView(R.id.budget_layout) RelativeLayout budget_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget);
        ButterKnife.bind(this);
        // Stays hidden until the emptiness check below picks which layout to show.
        budget_layout.setVisibility(View.GONE);
        myRealm = Realm.getDefaultInstance();
        budgetDetails = new ArrayList<>();
        details = new ArrayList<>(myRealm.where(BudgetDetail.class).findAll());

      back.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
           finish();
          }
      });
        // Puts the budget drawable over the three characters of the word ADD in the empty-state
        // subtitle, so the subtitle string must contain ADD for the span range to be valid.
        ImageSpan is = new ImageSpan(this, R.drawable.budget);
        String addBudget = getString(R.string.budget_empty_subtitle);
        SpannableString ss1 = new SpannableString(addBudget);
        int iStart = addBudget.indexOf("ADD");
        int iEnd = iStart + 3;
        ss1.setSpan(is, iStart, iEnd, 0);
        emptyMessage.setText(ss1);
        budgetList.setLayoutManager(new LinearLayoutManager(this));
         detailRealmResults = myRealm.where(BudgetDetail.class).findAll();
        // The anonymous adapter subclass sends each row callback back to this activity with the
        // envelope's budget id and its adapter position.
        mAdapter = new BudgetDetailAdapter(budgetDetails, this) {
            @Override
            protected void resetfunction(int getbudget_id, int position) {
                resetRecord(getbudget_id, position);
            }

            @Override
            protected void editFunction(ArrayList<BudgetDetail> budgetDetails, int adapterPosition, int getbudget_id) {
                updatePersonDetails(budgetDetails, adapterPosition, getbudget_id);
            }

            @Override
            protected void deleteFunction(int getbudget_id, int adapterPosition) {
                deleRecord(getbudget_id, adapterPosition);
            }
        };
        // isEmpty looks at the whole Realm, not only BudgetDetail, so stored Budget rows on their
        // own also select the list layout.
        if (!myRealm.isEmpty()) {
            menuicon.setVisibility(View.VISIBLE);
            empty_budget_container.setVisibility(View.GONE);
            budget_layout.setVisibility(View.VISIBLE);
            readEmployeeRecords();
        } else {
            menuicon.setVisibility(View.INVISIBLE);
            empty_budget_container.setVisibility(View.VISIBLE);
            budget_layout.setVisibility(View.GONE);
        }
        budgetList.setAdapter(mAdapter);
        // After any committed change to the Realm, including the dialogs' own writes,
        // budgetDetails becomes a new copy of all BudgetDetail rows and is handed to the adapter
        // through notifyData.
        realmListener = new RealmChangeListener<Realm>() {
            @Override
            public void onChange(Realm realm) {
                budgetDetails = new ArrayList<>(myRealm.where(BudgetDetail.class).findAll());
                mAdapter.notifyData(budgetDetails);
            }
        };
        myRealm.addChangeListener(realmListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the Realm is closed, so no change callback arrives for a
        // closed instance.
        if (myRealm != null) {
            if (realmListener != null) {
                myRealm.removeChangeListener(realmListener);
            }
            myRealm.close();
        }
    }

    public static BudgetActivity getInstance1() {
        return instance;
    }
    //click handler for the add button, the reset menu and the help link
    @OnClick({R.id.budget_icon, R.id.menuicon, R.id.empty_budget_help})
    public void onClick(View view)
    {
        // budget_icon opens the add dialog, menuicon asks for confirmation before resetting every
        // envelope, and empty_budget_help opens the bundled help page in WebKitActivity with link
        // and title extras.
        switch (view.getId())
        {
        case R.id.budget_icon: {
            // A null model and position -1 select the create path of the dialog.
            addOrUpdatePersonDetailsDialog(null, -1);
        }
        break;
        case R.id.menuicon: {
            new AlertDialog.Builder(this)
            .setTitle(R.string.menu_resetbudgets)
            .setMessage(R.string.reset_budgets_message)
            .setPositiveButton(R.string.reset_budget_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    resetallRecord();
                }
            })
            .setNegativeButton(R.string.reset_budget_cancel, null)
            .show();
        }
        break ;
        case R.id.empty_budget_help:
            Intent intent = new Intent(getApplicationContext(),WebKitActivity.class);
            intent.putExtra("link", "file:///android_asset/budget_help.html");
            intent.putExtra("title", "Budget Tool");
            startActivity(intent);
            break;

        }
    }

    //add fields dialog
    private void addOrUpdatePersonDetailsDialog(final BudgetDetail model, int position)
    {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Builds the dialog from activity_add_budget; with a model the fields are prefilled,
        // otherwise they start blank.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.activity_add_budget, null);
        builder.setView(v);
        final EditText budget_add_title = (EditText) v.findViewById(R.id.budget_add_title);
        final EditText budget_add_amount = (EditText) v.findViewById(R.id.budget_add_amount);
        final Button save = (Button) v.findViewById(R.id.budget_save);
        Button cancel = (Button) v.findViewById(R.id.budget_cancel);
        if (model != null)
        {
            budget_add_title.setText(model.getTitle());
            // The stored amount must parse as a plain number: for example "12.5" is shown as
            // $12.50.
            double x = Double.parseDouble(model.getBudget_amount());
            budget_add_amount.setText(String.format("$%.2f", x));
        }

        // The dialog is shown first and its buttons are wired afterwards, so each handler can
        // dismiss this instance.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New id is the highest stored id plus a random step of 65 to 98 (nextInt(34) gives
                // 0..33, plus 65); e.g. highest id 10 gives 75 to 108. An empty list starts at 1.
                if (!budgetDetails.isEmpty()) {
                    budget_layout.setVisibility(View.VISIBLE);
                    int max =99;
                    int min =65;
                    Random rand= new Random();
                    int random_int = rand.nextInt(max - min) + min;
                    // Reset on every press so the highest-id scan starts from zero.
                    b_id = 0;
                    // Scans the live query, not the displayed list, so every stored row counts
                    // toward the highest id.
                    for (BudgetDetail detail : detailRealmResults) {
                        b_id = Math.max(b_id, detail.getBudget_id());
                    }
                    b_id += random_int;

                } else {
                    b_id = 1;
                }
                // Only the create path writes: when a model is passed, pressing save computes b_id
                // and nothing else.
                if (model == null)
                {
                    Realm realm = null;
                    try {
                        // Opens a separate default instance for this write and closes it in
                        // finally, even if the transaction throws.
                        realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Both fields must hold non-blank text; otherwise the transaction
                                // commits nothing and the dialog stays open.
                                if (!budget_add_title.getText().toString().trim().isEmpty() && !budget_add_amount.getText().toString().trim().isEmpty()) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                                    BudgetDetail budgetDetail = new BudgetDetail();
                                    budgetDetail.setTitle(budget_add_title.getText().toString());
                                    budgetDetail.setBudget_amount(budget_add_amount.getText().toString());
                                    budgetDetail.setBudget_id(b_id);
                                    // The new row is appended to the shared list before the whole
                                    // list is passed to copyToRealm, so notifyDataSetChanged below
                                    // already sees it.
                                    budgetDetails.add(budgetDetail);
                                    realm.copyToRealm(budgetDetails);
                                    Toast toast = Toast.makeText(getApplicationContext(), "            Envelope Created          ", Toast.LENGTH_SHORT);
                                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                                    // Null from Android 11 on (target SDK 30+): the text toast then shows plain.
                                    if (toastLayout != null) {
                                        toastLayout.setBackgroundResource(R.drawable.toast_drawable);
                                        ImageView imgsuccess = new ImageView(getApplicationContext());
                                        imgsuccess.setImageResource(R.drawable.success);
                                        toastLayout.addView(imgsuccess, 0);
                                    }
                                    toast.show();
                                    // Now that an envelope exists, the dialog closes and the view
                                    // switches from the empty state to the list with the reset
                                    // menu visible.
                                    alertDialog.dismiss();
                                    mAdapter.notifyDataSetChanged();
                                    empty_budget_container.setVisibility(View.GONE);
                                    menuicon.setVisibility(View.VISIBLE);
                                    budget_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
            }
        });
        // Pressing Done on the amount keyboard acts like pressing save.
        doneClick(budget_add_amount, save);
    }
    //update fields dialog
    private void updatePersonDetails(final ArrayList<BudgetDetail> budgetDetails, final int position, final int personID)
    {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Uses the same layout as the add dialog, prefilled from the row at position in the list
        // the adapter passed; the amount text is shown as stored, without currency formatting.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.activity_add_budget, null);
        builder.setView(v);
        Button save, cancel;
        final EditText budget_add_title = (EditText) v.findViewById(R.id.budget_add_title);
        final EditText budget_add_amount = (EditText) v.findViewById(R.id.budget_add_amount);
        save = (Button) v.findViewById(R.id.budget_save);
        cancel = (Button) v.findViewById(R.id.budget_cancel);
        if (budgetDetails!=null){
            budget_add_title.setText(budgetDetails.get(position).getTitle());
            budget_add_amount.setText(String.valueOf(budgetDetails.get(position).getBudget_amount()));
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BudgetDetail Details;
                // Fetches the stored row by Budget_id through myRealm before checking the input,
                // so the edits go to that row rather than to a list copy.
                Details = myRealm.where(BudgetDetail.class).equalTo("Budget_id", personID).findFirst();
                // A blank amount returns with the dialog still open; a blank title is accepted.
                if (budget_add_amount.getText().toString().trim().isEmpty()) {
                    return;
                }
                // The write runs on a new default instance; the finally block below closes the
                // transaction's realm once the edits and UI updates are done.
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                            Details.setTitle(budget_add_title.getText().toString());
                            Details.setBudget_amount(budget_add_amount.getText().toString());
                            // Replaces the entry at position in the static list, not in the
                            // parameter list, then upserts the whole static list.
                            BudgetActivity.budgetDetails.set(position, Details);
                            realm.copyToRealmOrUpdate(BudgetActivity.budgetDetails);
                            Toast toast = Toast.makeText(getApplicationContext(),"            Envelope Updated          ",Toast.LENGTH_SHORT);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            // Null from Android 11 on (target SDK 30+): the text toast then shows plain.
                            if (toastLayout != null) {
                                toastLayout.setBackgroundResource(R.drawable.toast_drawable);
                                ImageView imgsuccess= new ImageView(getApplicationContext());
                                imgsuccess.setImageResource(R.drawable.success);
                                toastLayout.addView(imgsuccess, 0);
                            }
                            toast.show();
                            alertDialog.dismiss();
                            empty_budget_container.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }
                        catch (RealmPrimaryKeyConstraintException e) {
                            // duplicate key: ignored, the realm is closed below
                        }
                        finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                });
            }
        });
        // Done on the amount keyboard triggers the same save handler.
        doneClick(budget_add_amount, save);
    }
    private void readEmployeeRecords () {
        // Appends every stored BudgetDetail to budgetDetails, in query order, and refreshes the
        // adapter; it runs from onCreate only when the Realm is not empty.
        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (BudgetDetail model : detailRealmResults) {
                    budgetDetails.add(model);
                    budgetList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }
    private void resetallRecord() {
        // Copies each stored amount back onto the displayed row at the same index, then deletes
        // every Budget row, all in one transaction. budgetDetails must hold at least as many rows
        // as the query, in the same order: with 3 stored envelopes, indexes 0 to 2 are read from
        // both.
        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Budget> budgetRealmResults;
                budgetRealmResults = realm.where(Budget.class).findAll();
                for (int i = 0; i < detailRealmResults.size(); i++) {
                    budgetDetails.get(i).setBudget_amount(detailRealmResults.get(i).getBudget_amount());
                }
                mAdapter.notifyData(budgetDetails);
                budgetRealmResults.deleteAllFromRealm();
            }
        });

    }

    //Reset Individual Categories
    private void resetRecord(final int getbudget_id, final int position) {
        // Deletes the Budget rows whose budget_id equals the envelope's id, then restores the
        // displayed amount at position from the stored row; position must be a valid index in both
        // budgetDetails and detailRealmResults.
        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Budget> budgetRealmResults;
                budgetRealmResults = realm.where(Budget.class).equalTo("budget_id", getbudget_id).findAll();
                budgetRealmResults.deleteAllFromRealm();
                budgetDetails.get(position).setBudget_amount(detailRealmResults.get(position).getBudget_amount());
                mAdapter.notifyData(budgetDetails);
            }
        });

    }

    //deleting individual items
    private void deleRecord(final int personID, final int position) {
        // Asks for confirmation first; on confirm, one transaction deletes the stored envelope,
        // its list entry and its Budget rows.
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_budgets_message)
                .setPositiveButton(R.string.delete_budget_category, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        myRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // findFirst returns null when no row has this Budget_id;
                                // deleteFromRealm then throws and executeTransaction cancels the
                                // whole write.
                                detailRealmResults.where().equalTo("Budget_id", personID).findFirst().deleteFromRealm();
                                // Removes by index, so position must still match the list's order.
                                budgetDetails.remove(position);
                                realm.copyToRealmOrUpdate(budgetDetails);
                                // When the last envelope is gone, the view returns to the empty
                                // state and hides the reset menu; otherwise the list stays
                                // visible.
                                if (budgetDetails.isEmpty()){
                                    menuicon.setVisibility(View.INVISIBLE);
                                    empty_budget_container.setVisibility(View.VISIBLE);
                                    budget_layout.setVisibility(View.GONE);
                                }
                                else{
                                    menuicon.setVisibility(View.VISIBLE);
                                    empty_budget_container.setVisibility(View.GONE);
                                    budget_layout.setVisibility(View.VISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                                if (budgetDetails.size()<0){
                                    empty_budget_container.setVisibility(View.VISIBLE);
                                    budget_layout.setVisibility(View.GONE);
                                }
                                RealmResults<Budget>   budgetRealmResults;
                                // Budget rows use the field name budget_id, so every spending row
                                // tied to the deleted envelope is removed as well.
                                budgetRealmResults = realm.where(Budget.class).equalTo("budget_id", personID).findAll();
                                budgetRealmResults.deleteAllFromRealm();
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.reset_budget_cancel, null)
                .show();
    }
    //Done button click
    public void doneClick(final EditText Text, final Button btn){
        // Only IME_ACTION_DONE is consumed, by replaying the button's click; other actions return
        // false so the editor's default handling still runs.
        Text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btn.performClick();
                    return true;
                }
                return false;
            }
        });
    }
}
