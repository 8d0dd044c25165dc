/*
 * Declares paired get and set accessors for seven properties: two int ids, entry_id and budget_id,
 * and five Strings, spent_amount, date, title, Budget_amount and trans_amount, so the three
 * amounts and the date are all held as text.
 */
package io.realm;

public interface BudgetRealmProxyInterface {
    public int realmGet$entry_id();
    public void realmSet$entry_id(int value);
    public int realmGet$budget_id();
    public void realmSet$budget_id(int value);
    public String realmGet$spent_amount();
    public void realmSet$spent_amount(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$Budget_amount();
    public void realmSet$Budget_amount(String value);
    public String realmGet$trans_amount();
    public void realmSet$trans_amount(String value);
}
