/*
 * Realm model for one budget entry, keyed by entry_id, with budget_id, title, date and the budget,
 * transaction and spent amounts all held as strings. The PROPERTY_ constants name fields for Realm
 * queries.
 */
package com.selmerel.android.utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Budget extends RealmObject
{
    /**
     * Each value must match a field name exactly, case included, as "Budget_amount" does;
     * spent_amount has no constant.
     */
    public static final String PROPERTY_Entryid = "entry_id";
    public static final String PROPERTY_Budgetid = "budget_id";
    public static final String PROPERTY_Amount = "Budget_amount";
    public static final String PROPERTY_TranscAmount = "trans_amount";
    public static final String PROPERTY_Date = "date";
    public static final String PROPERTY_title = "title";

    /**
     * Realm rejects a second object with the same entry_id on a plain insert; copyToRealmOrUpdate
     * replaces it instead.
     */
    @PrimaryKey public int entry_id;
    public int budget_id;
    @Required public String trans_amount;
    @Required public String spent_amount;
    @Required public String title;
    @Required public String date;
    @Required public String Budget_amount;


    public String getSpent_amount() {
        return spent_amount;
    }

    public void setSpent_amount(String spent_amount) {
        this.spent_amount = spent_amount;
    }

    public String getTrans_amount() {
        return trans_amount;
    }

    public void setTrans_amount(String trans_amount) {
        this.trans_amount = trans_amount;
    }

    public int getEntry_id() {
        return entry_id;
    }

    public void setEntry_id(int entry_id) {
        this.entry_id = entry_id;
    }


    public int getBudget_id() {
        return budget_id;
    }

    public void setBudget_id(int budget_id) {
        this.budget_id = budget_id;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getBudget_amount() {
        return Budget_amount;
    }

    public void setBudget_amount(String budget_amount) {
        Budget_amount = budget_amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
