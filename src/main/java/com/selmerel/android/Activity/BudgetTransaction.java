/*
 * Shows one budget envelope and the transactions stored under it, keeping both in Realm. onCreate
 * reads the envelope's id, its list position and two strings from the launching Intent, then
 * queries the Budget rows whose budget_id matches. The balance shown is the envelope's budget
 * amount minus the sum of those rows' trans_amount values. The icons, the total and a popup menu
 * open dialogs that add, edit, delete or reset rows inside Realm transactions, and each of them
 * recomputes the balance and redraws the total text and envelope image. The handlers share the
 * fields total, final_total, list and budgetDetails, and a Realm change listener re-queries list
 * after each commit until onDestroy removes it and closes the instance.
 */
package com.selmerel.android.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmerel.android.Adapter.BudgetTransactionAdapter;
import com.selmerel.android.R;
import com.selmerel.android.utils.Budget;
import com.selmerel.android.utils.BudgetDetail;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BudgetTransaction extends BaseActivity {

    @BindView(R.id.budget_title)
    TextView budget_title;

    @BindView(R.id.budget_total)
    TextView budget_total;

    @BindView(R.id.listview)
    RecyclerView recycler;

    @BindView(R.id.budget_icon)
    ImageView budget_icon;

    @BindView(R.id.menuicon)
    ImageView menuicon;

    @BindView(R.id.money)
    ImageView money_img;

    /**
     * total is the running sum of trans_amount values and final_total is the envelope amount minus
     * that sum. Example: an envelope amount of "500" with rows of 120 and 80 gives total 200 and
     * final_total 300. The sum is added onto the field, so the add, edit and delete save handlers
     * set total to 0 before re-summing; onCreate relies on the initial 0.
     */
    double total = 0,final_total;

    /**
     * Holds the live query of this envelope's rows. The change listener reassigns it, and it is
     * what the adapter is refreshed with.
     */
    private List<Budget> list;


    /**
     * id is the budget_id of the envelope shown and pos is its index in budgetDetails. eid is the
     * entry_id chosen for the next new row; the value read from the Intent is overwritten when a
     * row is saved in getdata.
     */
    private int id,pos,eid;

    /**
     * Holds the picker of whichever transaction dialog was built last, because getDate reads this
     * field. getDate therefore works only after getdata or updateTransDetails has inflated a
     * dialog.
     */
    private DatePicker datePicker;

    private BudgetTransactionAdapter madapter;

    private Realm myRealm;

    private RealmChangeListener<Realm> realmListener;

    /**
     * ArrayList copy of every BudgetDetail row, taken once in onCreate. pos indexes into it for
     * the envelope's title and amount, so pos must be below its size.
     */
    private ArrayList<BudgetDetail> budgetDetails;

    private ArrayList<Budget> budgets;
    /**
     * Both come from Intent extras and are null when the extra is missing. amount is parsed as a
     * double when a new row is saved, so it must hold a numeric string.
     */
    String title,amount;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_budget_transaction);
        ButterKnife.bind(this);

        // This default instance stays open for the activity's whole life and is closed in
        // onDestroy, after its listener is removed.
        myRealm = Realm.getDefaultInstance();

        recycler.setLayoutManager(new LinearLayoutManager(this));


        Intent intent = getIntent();
        // Missing int extras fall back to 0, so a launch without them shows envelope position 0
        // and budget_id 0.
        id = intent.getIntExtra("get id", 0);
        pos = intent.getIntExtra("get pos", 0);
        eid = intent.getIntExtra("get entryid", 0);
        title = intent.getStringExtra("get title");
        amount = intent.getStringExtra("get budget");

        // The group wraps a single condition, so this matches the plain equalTo query used
        // elsewhere. The result is a live RealmResults.
        list = myRealm.where(Budget.class).beginGroup().equalTo("budget_id", id).endGroup().findAll();


        // The ArrayList copies references to the query's objects, so later edits through
        // budgetDetails.get(pos) still reach the Realm-managed rows.
        budgetDetails = new ArrayList<BudgetDetail>(myRealm.where(BudgetDetail.class).findAll());
        budgets = new ArrayList<Budget>(myRealm.where(Budget.class).findAll());


        // Each stored trans_amount string is parsed as a double. A non-numeric value throws
        // NumberFormatException and stops onCreate.
        RealmResults<Budget> totaldata = myRealm.where(Budget.class).equalTo("budget_id", id).findAll();

        if (totaldata.size() != 0) {
            for (Budget b : totaldata) {
                total += Double.parseDouble(b.getTrans_amount());
            }
        } else {
            total = 0;
        }

        // Example: if the envelope at pos stores "250" and the rows sum to 75.5, final_total is
        // 174.5.
        final_total = Double.parseDouble(budgetDetails.get(pos).getBudget_amount()) - total;

        // The anonymous subclass routes the adapter's edit and delete callbacks into this
        // activity's dialogs. In both callbacks, id is used as a row's entry_id, not as the
        // envelope's budget_id.
        madapter = new BudgetTransactionAdapter(list, BudgetTransaction.this) {

            @Override
            protected void editFunction(List<Budget>list,int pos, int id) {
                updateTransDetails(list,pos,id);
            }

            @Override
            protected void deleteFunction(int id,int pos) {
                deleRecord(id,pos);
            }


        };

        recycler.setAdapter(madapter);

        // The listener is registered on the whole Realm instance, so it fires after any commit on
        // it, including this screen's own writes. It swaps the fresh results into list and pushes
        // them to the adapter.
        realmListener = new RealmChangeListener<Realm>() {
            @Override
            public void onChange(@NonNull Realm realm) {
                list = myRealm.where(Budget.class).beginGroup().equalTo("budget_id", id).endGroup().findAll();
                madapter.notifyData(list);
            }
        };
        myRealm.addChangeListener(realmListener);


        // String.format without a Locale uses the device's default locale. Example: 174.5 shows as
        // "$174.50" where the decimal separator is a dot.
        budget_total.setText(String.format("$%.2f", final_total));

        budget_title.setText(budgetDetails.get(pos).getTitle());


        // A balance of exactly zero counts as spent: 0 or below shows the envelope image, and
        // anything above 0 shows the envelope-flap image.
        if (final_total <= 0) {
            money_img.setImageResource(R.drawable.envelope);
        } else {
            money_img.setImageResource(R.drawable.envelopeflap);
        }

    }

    /**
     * Tapping the icon or the total opens the add-transaction dialog. The menu icon opens a popup
     * whose items edit the envelope, delete it, or reset its rows.
     */
    @OnClick({R.id.budget_icon, R.id.budget_total, R.id.menuicon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.budget_icon:
                getdata();
                break;
            case R.id.budget_total:
                getdata();
                break;
            case R.id.menuicon:
                PopupMenu popup = new PopupMenu(BudgetTransaction.this, menuicon);
                popup.getMenuInflater().inflate(R.menu.budget_item, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.edit:

                                // Edits the envelope itself (its title and amount), not a single
                                // transaction.
                                updatePersonDetails(budgetDetails,pos,id);
                                break;

                            case R.id.delete:

                                // Removes the envelope and all its rows, then leaves this screen.
                                deleteallRecord(id);
                                break;

                            case R.id.reset:

                                resetRecord(pos,id);
                                break;

                        }
                        return true;
                    }
                });
                popup.show();
                break;

        }
    }

    /**
     * Deletes every row under this budget_id in one synchronous transaction. It then copies the
     * amount from the pos-th row of a fresh query of all BudgetDetail rows onto
     * budgetDetails.get(pos), and redraws the balance. executeTransaction runs the body on the
     * calling thread, which is why the view updates inside it reach the screen.
     */
    private void resetRecord(int pos, int id) {

        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {

                RealmResults<BudgetDetail>totaldata=realm.where(BudgetDetail.class).findAll();
                RealmResults<Budget> transactionList = realm.where(Budget.class).equalTo("budget_id", id).findAll();
                transactionList.deleteAllFromRealm();
                // Calling a setter on a managed object inside the transaction writes the value
                // through to the store when the transaction commits.
                budgetDetails.get(pos).setBudget_amount(totaldata.get(pos).getBudget_amount());
                if (transactionList.size() != 0) {
                    for (Budget b : transactionList) {
                        total += Integer.parseInt(b.getTrans_amount());
                    }
                } else {
                    total = 0;
                }
                final_total = Double.parseDouble(budgetDetails.get(pos).getBudget_amount()) - total;

                budget_total.setText(String.format("$%.2f", final_total));
                if (final_total <= 0) {
                    money_img.setImageResource(R.drawable.envelope);
                } else {
                    money_img.setImageResource(R.drawable.envelopeflap);
                }

                madapter.notifyData(list);


            }
        });

    }


    /**
     * Builds and shows the add-transaction dialog. Its save handler picks a new entry_id, stores a
     * Budget row built from the fields and the picker date, then re-sums this envelope's rows and
     * redraws the balance.
     */
    private void getdata() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the soft keyboard on as the dialog opens. Cancel, and a successful
        // save, hide it again using the title field's window token.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BudgetTransaction.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_transaction, null);
        builder.setView(view);
        final EditText budget_add_title = view.findViewById(R.id.budget_add_title);
        final EditText budget_add_amount = view.findViewById(R.id.budget_add_amount);
        // Storing the picker in the field is what lets getDate read this dialog's date.
        datePicker = view.findViewById(R.id.budget_datepicker);
        Button budget_cancel = view.findViewById(R.id.budget_cancel);
        Button budget_save = view.findViewById(R.id.budget_save);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        budget_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });
        budget_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                total=0;
                // This queries every Budget row across all envelopes. Because the random step is
                // always positive, the new entry_id ends up above every stored entry_id, and an
                // empty store starts at 1.
                RealmResults<Budget> totaldata = myRealm.where(Budget.class).findAll();
                if (!totaldata.isEmpty()) {
                    // A new entry_id is the highest stored entry_id plus a random step from 65 to
                    // 99; nextInt(35) returns 0 to 34. Example: highest entry_id 120 gives 185 to 219.
                    Random r = new Random();
                    int Low = 65;
                    int High = 100;
                    int Result = r.nextInt(High - Low) + Low;
                    eid = 0;
                    for (Budget b : totaldata) {
                        eid = Math.max(eid, b.getEntry_id());
                    }
                    eid += Result;
                } else {
                    eid = 0;
                    eid += 1;
                }


                //set date
                String mydate = getDate();
                // Parses the M/D/YYYY string from getDate: group 1 is the month, group 2 the day
                // and group 3 the year. The month is reduced by 1 because DatePicker months are
                // 0-based. Writing the date back sets the picker to the same date it already
                // shows.
                String p = "(\\d+)/(\\d+)/(\\d+)";
                Matcher m = Pattern.compile(p).matcher(mydate);
                if (m.find()) {
                    datePicker.updateDate(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)) - 1, Integer.parseInt(m.group(2)));
                }


                // The field name here is Budget_id with a capital B, unlike Budget's budget_id.
                // findFirst returns null when no envelope has this id, and the save below reads
                // getBudget_id from the result.
                final BudgetDetail budgetDetail = myRealm.where(BudgetDetail.class).equalTo("Budget_id", id).findFirst();
                myRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        // The title and amount must be non-blank after trimming. If either is
                        // blank, the transaction commits with nothing written and the dialog stays
                        // open.
                        if (!budget_add_title.getText().toString().trim().isEmpty() && !budget_add_amount.getText().toString().trim().isEmpty() && !getDate().isEmpty()) {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                            // spent_amount is the Intent's amount minus the entered amount, stored
                            // as String.valueOf of a double. Example: amount "500" and an entry of
                            // "120" give "380.0".
                            String spent_amout = String.valueOf(Double.parseDouble(amount) - Double.parseDouble(budget_add_amount.getText().toString()));
                            Budget budget = new Budget();
                            budget.setBudget_amount(amount);
                            budget.setBudget_id(budgetDetail.getBudget_id());
                            budget.setEntry_id(eid);
                            budget.setTrans_amount(budget_add_amount.getText().toString());
                            budget.setSpent_amount(spent_amout);
                            budget.setTitle(budget_add_title.getText().toString());
                            budget.setDate(getDate());
                            // On a primary-key clash the handler shows a toast and returns from
                            // execute. That commits an empty transaction and leaves the dialog
                            // open.
                            try {
                                realm.copyToRealm(budget);
                            } catch (RealmPrimaryKeyConstraintException e) {
                                BaseActivity.showToast("  Primary Key exists, Press Update instead  ");
                                return;
                            }
                            // The query runs inside the same write transaction, so the row just
                            // copied in is part of the sum.
                            RealmResults<Budget> totaldata = realm.where(Budget.class).equalTo("budget_id", budgetDetail.getBudget_id()).findAll();
                            if (totaldata.size() != 0) {
                                for (Budget b : totaldata) {
                                    total += Double.parseDouble(b.getTrans_amount());
                                }
                            } else {
                                total = 0;
                            }
                            // The balance uses the envelope amount at budgetDetails.get(pos), not
                            // the amount string from the Intent.
                            final_total = Double.parseDouble(budgetDetails.get(pos).getBudget_amount()) - total;

                            budget_total.setText(String.format("$%.2f", final_total));
                            if (final_total <= 0) {
                                money_img.setImageResource(R.drawable.envelope);
                            } else {
                                money_img.setImageResource(R.drawable.envelopeflap);
                            }

                            madapter.notifyData(list);

                            // The spaces inside the message pad the text within the custom toast
                            // background.
                            Toast toast = Toast.makeText(getApplicationContext(), "            Envelope transacted          ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastContentView = (LinearLayout) toast.getView();
                            // Null from Android 11 on (target SDK 30+): the text toast then shows plain.
                            if (toastContentView != null) {
                                toastContentView.setBackgroundResource(R.drawable.toast_drawable);
                                ImageView arrowRight = new ImageView(getApplicationContext());
                                arrowRight.setImageResource(R.drawable.success);
                                toastContentView.addView(arrowRight, 0);
                            }
                            toast.show();
                            alertDialog.dismiss();

                        }
                    }
                });


            }
        });
        // Lets the keyboard's Done key on the amount field act as a tap on Save.
        doneClick(budget_add_amount, budget_save);
    }

    /**
     * Formats the picker date as month/day/year with no zero padding. getMonth is 0-based, hence
     * the +1: month index 0, day 5 becomes "1/5/" followed by the year.
     */
    private String getDate() {
        return datePicker.getMonth() + 1 + "/" + datePicker.getDayOfMonth() + "/" + datePicker.getYear();
    }

    /**
     * Opens the envelope-edit dialog prefilled from list.get(pos). Saving writes the new title and
     * amount, copies the amount onto every loaded transaction row's budget_amount, and recomputes
     * the balance. A blank amount makes Save return before anything is written.
     */
    private void updatePersonDetails(ArrayList<BudgetDetail>list, final int pos, final int id) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(BudgetTransaction.this);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.activity_add_budget, null);
        builder.setView(view);

        final EditText budget_add_title = view.findViewById(R.id.budget_add_title);
        final EditText budget_add_amount = view.findViewById(R.id.budget_add_amount);
        Button budget_cancel = view.findViewById(R.id.budget_cancel);
        Button budget_save = view.findViewById(R.id.budget_save);
        if (list != null) {
            budget_add_title.setText(list.get(pos).getTitle());
            budget_add_amount.setText(String.valueOf(list.get(pos).getBudget_amount()));
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        budget_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });

        budget_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                total=0;
                final BudgetDetail budgetDetail = myRealm.where(BudgetDetail.class).equalTo("Budget_id", id).findFirst();
                RealmResults<Budget> values = myRealm.where(Budget.class).equalTo("budget_id", id).findAll();
                if (budget_add_amount.getText().toString().trim().isEmpty()) {
                    return;
                }
                // A second default instance runs this write. Inside execute, the parameter named
                // realm shadows this local, so the close in finally acts on the parameter.
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        try {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                            budgetDetail.setTitle(budget_add_title.getText().toString());
                            // The amount is stored as typed. It is parsed with parseDouble further
                            // down, so non-numeric text throws NumberFormatException there.
                            budgetDetail.setBudget_amount(budget_add_amount.getText().toString());
                            // The edited object is put back into the snapshot at pos, and
                            // copyToRealmOrUpdate then writes every envelope in the snapshot, not
                            // only the edited one.
                            budgetDetails.set(pos, budgetDetail);
                            realm.copyToRealmOrUpdate(budgetDetails);
                            budget_title.setText(budgetDetail.getTitle());

                            // The method parameter named list holds envelopes, so
                            // BudgetTransaction.this.list is needed to reach the transaction rows.
                            // Setting budget_amount on them keeps every row in step with the new
                            // envelope amount.
                            for (int i = 0; i < BudgetTransaction.this.list.size(); i++) {
                                Budget budget = BudgetTransaction.this.list.get(i);
                                budget.setBudget_amount(budget_add_amount.getText().toString());

                            }
                            madapter.notifyData(BudgetTransaction.this.list);

                            Toast toast = Toast.makeText(getApplicationContext(), "            Transaction Updated          ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastContentView = (LinearLayout) toast.getView();
                            // Null from Android 11 on (target SDK 30+): the text toast then shows plain.
                            if (toastContentView != null) {
                                toastContentView.setBackgroundResource(R.drawable.toast_drawable);
                                ImageView arrowRight = new ImageView(getApplicationContext());
                                arrowRight.setImageResource(R.drawable.success);
                                toastContentView.addView(arrowRight, 0);
                            }
                            toast.show();
                            alertDialog.dismiss();

                            // The sum is rebuilt from this envelope's rows and subtracted from the
                            // amount just written at pos, so the shown balance reflects the new
                            // envelope amount.
                            if (BudgetTransaction.this.list.size() != 0) {
                                for (Budget b : BudgetTransaction.this.list) {
                                    total += Double.parseDouble(b.getTrans_amount());
                                }
                            } else {
                                total = 0;
                            }
                            // Logs the raw amount string just before it is parsed.
                            Log.e("@#@#","parse value"+ budgetDetails.get(BudgetTransaction.this.pos).getBudget_amount());
                            final_total = Double.parseDouble(budgetDetails.get(BudgetTransaction.this.pos).getBudget_amount()) - total;

                            budget_total.setText(String.format("$%.2f", final_total));
                            if (final_total <= 0) {
                                money_img.setImageResource(R.drawable.envelope);
                            } else {
                                money_img.setImageResource(R.drawable.envelopeflap);
                            }

                        } catch (RealmPrimaryKeyConstraintException e) {
                            BaseActivity.showToast("  Primary Key exists, Press Update instead  ");
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                });
            }
        });

        doneClick(budget_add_amount, budget_save);
    }


    /**
     * Opens the transaction-edit dialog, prefilled from list.get(pos) with the stored date parsed
     * back into the picker. Saving looks up the row whose entry_id equals id, writes the title,
     * date and amount onto it, and redraws the balance. A blank amount makes Save return with
     * nothing written.
     */
    private void updateTransDetails(List<Budget> list, final int pos, final int id) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(BudgetTransaction.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.add_transaction, null);
        builder.setView(view);

        final EditText budget_add_title = view.findViewById(R.id.budget_add_title);
        final EditText budget_add_amount = view.findViewById(R.id.budget_add_amount);
        datePicker = view.findViewById(R.id.budget_datepicker);
        Button budget_cancel = view.findViewById(R.id.budget_cancel);
        Button budget_save = view.findViewById(R.id.budget_save);
        if (list != null) {
            budget_add_title.setText(list.get(pos).getTitle());
            budget_add_amount.setText(String.valueOf(list.get(pos).getTrans_amount()));

            //set date
            String mydate = list.get(pos).getDate();
            String p = "(\\d+)/(\\d+)/(\\d+)";
            Matcher m = Pattern.compile(p).matcher(mydate);
            if (m.find()) {
                datePicker.updateDate(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)) - 1, Integer.parseInt(m.group(2)));
            }
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        budget_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                alertDialog.dismiss();
            }
        });

        budget_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                total=0;

                //set date
                String mydate = getDate();
                String p = "(\\d+)/(\\d+)/(\\d+)";
                Matcher m = Pattern.compile(p).matcher(mydate);
                if (m.find()) {
                    datePicker.updateDate(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)) - 1, Integer.parseInt(m.group(2)));
                }


                // The parameter id shadows the field here and holds the row's entry_id. The
                // envelope's id is reached as BudgetTransaction.this.id.
                final Budget budget = myRealm.where(Budget.class).equalTo("entry_id", id).findFirst();
                if (budget_add_amount.getText().toString().trim().isEmpty()) {
                    return;
                }
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        try {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(budget_add_title.getWindowToken(), 0);
                            budget.setTitle(budget_add_title.getText().toString());
                            budget.setDate(getDate());
                            budget.setTrans_amount(budget_add_amount.getText().toString());
                            // Writes the passed-in list back by primary key, after the edited
                            // row's setters have already changed its managed fields.
                            realm.copyToRealmOrUpdate(list);

                            Toast toast = Toast.makeText(getApplicationContext(), "            Transaction Updated          ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            LinearLayout toastContentView = (LinearLayout) toast.getView();
                            // Null from Android 11 on (target SDK 30+): the text toast then shows plain.
                            if (toastContentView != null) {
                                toastContentView.setBackgroundResource(R.drawable.toast_drawable);
                                ImageView arrowRight = new ImageView(getApplicationContext());
                                arrowRight.setImageResource(R.drawable.success);
                                toastContentView.addView(arrowRight, 0);
                            }
                            toast.show();
                            alertDialog.dismiss();

                            final RealmResults<Budget> totaldata = realm.where(Budget.class).equalTo("budget_id", BudgetTransaction.this.id).findAll();
                            // The sum is taken over the field list, this envelope's live rows, and
                            // the result is subtracted from the envelope amount at pos.
                            if (BudgetTransaction.this.list.size() != 0) {
                                for (Budget b : BudgetTransaction.this.list) {
                                    total += Double.parseDouble(b.getTrans_amount());
                                }
                            } else {
                                total = 0;
                            }
                            final_total = Double.parseDouble(budgetDetails.get(BudgetTransaction.this.pos).getBudget_amount()) - total;

                            budget_total.setText(String.format("$%.2f", final_total));
                            if (final_total <= 0) {
                                money_img.setImageResource(R.drawable.envelope);
                            } else {
                                money_img.setImageResource(R.drawable.envelopeflap);
                            }
                            madapter.notifyData(BudgetTransaction.this.list);

                        } catch (RealmPrimaryKeyConstraintException e) {
                            BaseActivity.showToast("  Primary Key exists, Press Update instead  ");
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                });
            }
        });

        doneClick(budget_add_amount, budget_save);

    }

    /**
     * Deletes the envelope's rows and then the envelope itself in one transaction, before
     * returning to BudgetActivity. finish removes this screen so the deleted envelope is no longer
     * on display.
     */
    private void deleteallRecord(final int id) {

        myRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                realm.where(Budget.class).equalTo("budget_id", id).findAll().deleteAllFromRealm();
                realm.where(BudgetDetail.class).equalTo("Budget_id", id).findAll().deleteAllFromRealm();
            }
        });

        madapter.notifyData(list);
        Intent i = new Intent(getApplicationContext(), BudgetActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Asks for confirmation first; the negative button has no listener and only dismisses the
     * dialog. On confirm, the row whose entry_id equals id is found among all rows and deleted,
     * then the balance is re-summed from list.
     */
    private void deleRecord(final int id, final int pos) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_budgets_message)
                .setPositiveButton(R.string.delete_budget_category, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {

                                total=0;
                                final RealmResults<Budget> results = realm.where(Budget.class).findAll();
                                RealmResults<Budget> budgetRealmResults = realm.where(Budget.class).equalTo("budget_id", BudgetTransaction.this.id).findAll();
                                // findFirst returns null when no row has this entry_id, and
                                // deleteFromRealm is called on the result.
                                Budget budgetRes = results.where().equalTo("entry_id", id).findFirst();
                                budgetRes.deleteFromRealm();
                                realm.copyToRealmOrUpdate(list);
                                if (list.size() != 0) {
                                    for (Budget b : list) {
                                        total += Double.parseDouble(b.getTrans_amount());
                                    }
                                } else {
                                    total = 0;
                                }
                                // As in the other handlers, the balance is the envelope amount at
                                // the activity's pos minus the re-summed rows. The pos parameter
                                // here is the row's position, which is why the field is named
                                // explicitly.
                                final_total = Double.parseDouble(budgetDetails.get(BudgetTransaction.this.pos).getBudget_amount()) - total;
                                budget_total.setText(String.format("$%.2f", final_total));
                                if (final_total <= 0) {
                                    money_img.setImageResource(R.drawable.envelope);
                                } else {
                                    money_img.setImageResource(R.drawable.envelopeflap);
                                }
                                madapter.notifyData(list);

                            }
                        });
                    }
                })
                .setNegativeButton(R.string.reset_budget_cancel, null)
                .show();

    }

    /**
     * The listener is removed before the instance closes, so no change callback reaches a closed
     * Realm or a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (myRealm != null) {
            myRealm.removeChangeListener(realmListener);
            myRealm.close();
        }
        super.onDestroy();
    }

    /**
     * actionId 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes the key, and any other
     * action returns false so the default handling runs.
     */
    public void doneClick(final EditText edittext, final Button button) {
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 6) {
                    button.performClick();
                    return true;
                }
                return false;
            }
        });
    }
}
