/*
 * Realm model for a budget, keyed by Budget_id, with a title and an amount stored as text. It
 * implements the Realm proxy interface itself, with realmGet$ and realmSet$ accessors that read
 * and write the fields directly, the same as the plain getters and setters.
 */
package com.selmerel.android.utils;

import io.realm.BudgetDetailRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class BudgetDetail extends RealmObject implements BudgetDetailRealmProxyInterface
{

    /**
     * These strings must match the field names exactly, so "Budget_id" keeps its capital B.
     */
    public static final String Column_id = "Budget_id";
    public static final String COlumn_title = "title";
    public static final String COlumn_amount="Budget_amount";

    /**
     * Unique per stored object; title and Budget_amount may not be null.
     */
    @PrimaryKey public int Budget_id;
    @Required public String title;
    @Required public String Budget_amount;


    public int getBudget_id() {
        return Budget_id;
    }

    public void setBudget_id(int budget_id) {
        this.Budget_id = budget_id;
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

    public int realmGet$Budget_id() {
        return Budget_id;
    }

    public void realmSet$Budget_id(int value) {
        Budget_id = value;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String value) {
        title = value;
    }

    public String realmGet$Budget_amount() {
        return Budget_amount;
    }

    public void realmSet$Budget_amount(String value) {
        Budget_amount = value;
    }
}
