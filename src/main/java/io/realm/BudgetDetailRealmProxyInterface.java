/*
 * Declares paired accessors for an int Budget_id and the String properties title and
 * Budget_amount, so the amount is held as text.
 */
package io.realm;

public interface BudgetDetailRealmProxyInterface {
    public int realmGet$Budget_id();
    public void realmSet$Budget_id(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$Budget_amount();
    public void realmSet$Budget_amount(String value);
}
