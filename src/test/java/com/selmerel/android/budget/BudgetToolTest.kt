/*
 * Drives the budget tool through Robolectric the way a user would: BudgetActivity lists envelopes,
 * and BudgetTransaction lists one envelope's transactions. Each step taps or long-presses a real
 * view, then idle() advances the main looper by 300 ms so dialogs, popup menus and started
 * activities exist before the next step reads them. Dialogs and popups are reached through
 * Robolectric's latest-created shadows. Each screen that a tap starts is built from the intent
 * taken from the starting activity's shadow. Rows are read only after a forced measure and layout
 * of the RecyclerView.
 */
package com.selmerel.android.budget

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selmerel.android.Activity.BudgetActivity
import com.selmerel.android.Activity.BudgetTransaction
import com.selmerel.android.Activity.WebKitActivity
import com.selmerel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

/** The budget tool as a user drives it: BudgetActivity (opened from More without extras) and BudgetTransaction. */
@RunWith(RobolectricTestRunner::class)
class BudgetToolTest {

    // ---- driving the screens ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** BudgetActivity as MoreAdapter starts it. */
    private fun openBudgets(): BudgetActivity {
        // No extras are put on the intent, which matches how MoreAdapter opens the screen.
        val intent = Intent(ApplicationProvider.getApplicationContext(), BudgetActivity::class.java)
        // setup() takes the activity through create, start and resume, and makes it visible. The
        // idle() that follows lets posted work finish before the caller reads views.
        return Robolectric.buildActivity(BudgetActivity::class.java, intent).setup().get().also { idle() }
    }

    /** The screen the last tap started, built from the intent that started it. */
    private fun startedTransactions(from: Activity): BudgetTransaction {
        // nextStartedActivity takes the oldest unread intent off the shadow's queue, so each call
        // uses up one start. If nothing was started it returns null, and the next line then fails
        // with a NullPointerException.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(BudgetTransaction::class.java.name, intent.component!!.className)
        // The new screen is a fresh activity built from the captured intent, so it gets the same
        // extras the app passed. The caller's screen stays alive alongside it.
        return Robolectric.buildActivity(BudgetTransaction::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Returns the most recently created alert dialog even after it is dismissed, which is why
     * tests can check isShowing to see whether Save closed it.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /** Fills the open add/edit dialog and presses Save; a date is set on the picker when given. */
    private fun fillAndSave(title: String, amount: String, date: Triple<Int, Int, Int>? = null) {
        // Works on whichever dialog was created last, so the caller must have opened the add or
        // edit dialog just before.
        val d = dialog()
        d.findViewById<EditText>(R.id.budget_add_title)!!.setText(title)
        d.findViewById<EditText>(R.id.budget_add_amount)!!.setText(amount)
        // DatePicker months are zero-based. For example, Triple(2024, 3, 5) becomes
        // updateDate(2024, 2, 5), which the rows later show as 3/5/2024.
        date?.let { (year, month, day) -> d.findViewById<DatePicker>(R.id.budget_datepicker)!!.updateDate(year, month - 1, day) }
        d.findViewById<View>(R.id.budget_save)!!.performClick()
        idle()
    }

    private fun createEnvelope(screen: BudgetActivity, title: String, amount: String) {
        // The budget_icon on the list screen opens the add-envelope dialog that fillAndSave then
        // fills.
        screen.findViewById<View>(R.id.budget_icon)!!.performClick()
        idle()
        fillAndSave(title, amount)
    }

    private fun rows(screen: Activity, list: Int): List<View> {
        val recycler = screen.findViewById<RecyclerView>(list)!!
        // The RecyclerView creates no child rows until it is measured and laid out. Forcing a
        // fixed 1080x1920 px pass binds the rows that fit in that area, so a list taller than that
        // would not be read in full.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // Children are read in layout order, so the returned list matches the on-screen order from
        // top to bottom.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * Fails with a NullPointerException if the row has no view with that id.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    /** Envelope rows of BudgetActivity as "title amount-left". */
    private fun envelopes(screen: BudgetActivity) =
        rows(screen, R.id.budget_list).map { text(it, R.id.budget_item_title) + " " + text(it, R.id.budget_item_subtext) }

    /** Transaction rows of BudgetTransaction as "title date cost subtotal". */
    private fun transactions(screen: BudgetTransaction) = rows(screen, R.id.listview).map {
        // Gives one string per row, such as "Bread 3/5/2024 $30.00 $100.00", with the four fields
        // joined by single spaces.
        listOf(R.id.trans_item_title, R.id.trans_item_date, R.id.trans_item_cost, R.id.trans_item_subtotal).joinToString(" ") { id -> text(it, id) }
    }

    /**
     * Reads the amount still left in the open envelope, as shown in the budget_total header.
     */
    private fun left(screen: BudgetTransaction) = screen.findViewById<TextView>(R.id.budget_total)!!.text.toString()

    /**
     * first() throws NoSuchElementException when no laid-out row has that title.
     */
    private fun envelopeRow(screen: BudgetActivity, title: String) =
        rows(screen, R.id.budget_list).first { text(it, R.id.budget_item_title) == title }

    private fun transactionRow(screen: BudgetTransaction, title: String) =
        rows(screen, R.id.listview).first { text(it, R.id.trans_item_title) == title }

    /** Long-presses a row (or taps the menu icon when [longPress] is false) and picks a menu item. */
    private fun pick(view: View, item: Int, longPress: Boolean = true) {
        // Envelope and transaction rows open their menu on a long press. A toolbar menuicon opens
        // it on a plain tap.
        if (longPress) view.performLongClick() else view.performClick()
        idle()
        // Acts on the popup created most recently and fires the item as if the user had picked it.
        // The flags value 0 asks for no special behaviour.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        idle()
    }

    private fun confirm() {
        // Presses the positive button of the latest dialog, which is the confirmation of a reset
        // or delete.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Taps an envelope's amount, enters a dated transaction and follows to its transaction screen. */
    private fun addFromList(screen: BudgetActivity, envelope: String, title: String, amount: String, date: Triple<Int, Int, Int>): BudgetTransaction {
        // Tapping the amount text, rather than the row itself, opens the add-transaction dialog.
        // Saving that dialog starts BudgetTransaction, which the next lines pick up.
        envelopeRow(screen, envelope).findViewById<View>(R.id.budget_item_subtext)!!.performClick()
        idle()
        fillAndSave(title, amount, date)
        return startedTransactions(screen)
    }

    private fun addHere(screen: BudgetTransaction, title: String, amount: String, date: Triple<Int, Int, Int>) {
        // On the transaction screen, budget_icon opens the add-transaction dialog for the envelope
        // already open.
        screen.findViewById<View>(R.id.budget_icon)!!.performClick()
        idle()
        fillAndSave(title, amount, date)
    }

    private fun openEnvelope(screen: BudgetActivity, title: String): BudgetTransaction {
        // A tap on the whole row, not on its amount, opens the envelope's transactions without
        // adding one.
        envelopeRow(screen, title).performClick()
        idle()
        return startedTransactions(screen)
    }

    /**
     * isShown is true only when the view and every one of its ancestors are visible.
     */
    private fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id)!!.isShown

    // ---- BudgetActivity ----

    @Test
    fun createsAnEnvelopeAndListsWhatIsLeft() {
        val screen = openBudgets()
        // With no envelopes stored, the empty-state text is shown.
        assertTrue(shown(screen, R.id.empty_budget_subtitle))

        createEnvelope(screen, "Groceries", "100")

        // Amounts are shown with a dollar sign and two decimals, so "100" is listed as $100.00.
        assertEquals(listOf("Groceries $100.00"), envelopes(screen))
        assertFalse(shown(screen, R.id.empty_budget_container))
    }

    @Test
    fun editsAnEnvelope() {
        val screen = openBudgets()
        createEnvelope(screen, "Groceries", "100")

        pick(envelopeRow(screen, "Groceries"), R.id.edit)
        // The edit dialog opens already filled with the envelope's current title.
        assertEquals("Groceries", dialog().findViewById<EditText>(R.id.budget_add_title)!!.text.toString())
        // A blank amount is not saved: the dialog stays open and the envelope keeps its amount.
        fillAndSave("Food", " ")
        // A single space counts as blank, so Save leaves the dialog showing.
        assertTrue(dialog().isShowing)
        assertEquals(listOf("Groceries $100.00"), envelopes(screen))
        fillAndSave("Food", "150")

        assertEquals(listOf("Food $150.00"), envelopes(screen))
    }

    @Test
    fun resetsAnEnvelope() {
        val screen = openBudgets()
        createEnvelope(screen, "Groceries", "100")
        createEnvelope(screen, "Fuel", "60")
        addFromList(screen, "Groceries", "Bread", "30", Triple(2024, 3, 5))
        addFromList(screen, "Fuel", "Diesel", "40", Triple(2024, 3, 6))
        // What is left is the envelope amount minus its transactions: 100 − 30 = 70 and 60 − 40 =
        // 20.
        assertEquals(listOf("Groceries $70.00", "Fuel $20.00"), envelopes(screen))

        pick(envelopeRow(screen, "Groceries"), R.id.reset)
        confirm()

        // Only the envelope that was picked returns to its full amount. Fuel keeps its $20.00.
        assertEquals(listOf("Groceries $100.00", "Fuel $20.00"), envelopes(screen))
    }

    @Test
    fun resetsAllEnvelopesFromTheMenu() {
        val screen = openBudgets()
        createEnvelope(screen, "Groceries", "100")
        createEnvelope(screen, "Fuel", "60")
        addFromList(screen, "Groceries", "Bread", "30", Triple(2024, 3, 5))
        addFromList(screen, "Fuel", "Diesel", "40", Triple(2024, 3, 6))

        // On the list screen the menuicon goes straight to a confirmation for every envelope, with
        // no popup in between, so confirm() follows.
        screen.findViewById<View>(R.id.menuicon)!!.performClick()
        idle()
        confirm()

        // Both envelopes return to their full amounts: $100.00 and $60.00.
        assertEquals(listOf("Groceries $100.00", "Fuel $60.00"), envelopes(screen))
    }

    @Test
    fun deletesAnEnvelopeWithItsTransactions() {
        val screen = openBudgets()
        createEnvelope(screen, "Groceries", "100")
        addFromList(screen, "Groceries", "Bread", "30", Triple(2024, 3, 5))

        pick(envelopeRow(screen, "Groceries"), R.id.delete)
        confirm()

        // After the delete, the list is empty and the empty state is shown again.
        assertEquals(emptyList<String>(), envelopes(screen))
        assertTrue(shown(screen, R.id.empty_budget_subtitle))
        // A new envelope starts without the deleted one's transactions.
        createEnvelope(screen, "Groceries", "100")
        // The new envelope shows its full $100.00, not the $70.00 the deleted one had, so none of
        // the deleted envelope's transactions carry over to it.
        assertEquals(listOf("Groceries $100.00"), envelopes(screen))
    }

    @Test
    fun opensTheHelpPage() {
        val screen = openBudgets()

        screen.findViewById<View>(R.id.empty_budget_help)!!.performClick()
        idle()

        // The help link starts WebKitActivity, with the page and title passed as string extras
        // named "link" and "title".
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(WebKitActivity::class.java.name, intent.component!!.className)
        assertEquals("file:///android_asset/budget_help.html", intent.getStringExtra("link"))
        assertEquals("Budget Tool", intent.getStringExtra("title"))
        val help = Robolectric.buildActivity(WebKitActivity::class.java, intent).setup().get()
        assertEquals("Budget Tool", help.findViewById<TextView>(R.id.title)!!.text.toString())
        // Reads the bundled asset directly to check its content, because the web view renders
        // nothing to read in Robolectric.
        val page = help.assets.open("budget_help.html").bufferedReader().readText()
        assertTrue(page.contains("Create an envelope"))
    }

    @Test
    fun refusesAnAmountThatIsNoNumber() {
        val screen = openBudgets()
        screen.findViewById<View>(R.id.budget_icon)!!.performClick()
        idle()
        val amount = dialog().findViewById<EditText>(R.id.budget_add_amount)!!
        amount.requestFocus()
        // Each letter is sent as a key down followed by a key up. The amount field drops them all
        // and stays empty.
        for (code in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C)) {
            amount.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            amount.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
        assertEquals("", amount.text.toString())

        // With only a blank amount, Save keeps the dialog open and no envelope is made.
        fillAndSave("Groceries", " ")

        assertTrue(dialog().isShowing)
        assertEquals(emptyList<String>(), envelopes(screen))
        assertTrue(shown(screen, R.id.empty_budget_subtitle))
    }

    // ---- BudgetTransaction ----

    @Test
    fun addsDatedTransactionsAndShowsWhatIsLeft() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")

        addFromList(list, "Groceries", "Bread", "30", Triple(2024, 3, 5))
        val screen = addFromList(list, "Groceries", "Milk", "20", Triple(2024, 3, 7))

        assertEquals("Groceries", screen.findViewById<TextView>(R.id.budget_title)!!.text.toString())
        assertEquals("$50.00", left(screen))
        // Both rows added from the list show a subtotal of $100.00, the envelope's full amount.
        // What is left is 100 − 30 − 20 = 50.
        assertEquals(listOf("Bread 3/5/2024 $30.00 $100.00", "Milk 3/7/2024 $20.00 $100.00"), transactions(screen))
        // The list screen, still alive behind the transaction screen, shows the same $50.00.
        assertEquals(listOf("Groceries $50.00"), envelopes(list))

        // Added here, its subtotal is what was left before it.
        addHere(screen, "Eggs", "10", Triple(2024, 3, 8))
        // After adding 10, what is left is 50 − 10 = 40.
        assertEquals("$40.00", left(screen))
        // Because Eggs was added on this screen, its subtotal is the $50.00 that was left before
        // it, not $100.00.
        assertEquals("Eggs 3/8/2024 $10.00 $50.00", transactions(screen).last())
        assertEquals(listOf("Groceries $40.00"), envelopes(list))
    }

    @Test
    fun editsATransaction() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")
        addFromList(list, "Groceries", "Bread", "30", Triple(2024, 3, 5))
        val screen = openEnvelope(list, "Groceries")
        addHere(screen, "Milk", "20", Triple(2024, 3, 7))

        pick(transactionRow(screen, "Milk"), R.id.edit)
        assertEquals("Milk", dialog().findViewById<EditText>(R.id.budget_add_title)!!.text.toString())
        val picker = dialog().findViewById<DatePicker>(R.id.budget_datepicker)!!
        // The picker holds month 2 for March, since DatePicker months are zero-based.
        assertEquals(listOf(2024, 2, 7), listOf(picker.year, picker.month, picker.dayOfMonth))
        fillAndSave("Cake", "45", Triple(2024, 3, 9))

        // After the edit, what is left is 100 − 30 − 45 = 25.
        assertEquals("$25.00", left(screen))
        // After the edit, the Cake row reads a subtotal of $100.00 and sorts after Bread.
        assertEquals(listOf("Bread 3/5/2024 $30.00 $100.00", "Cake 3/9/2024 $45.00 $100.00"), transactions(screen))
        assertEquals(listOf("Groceries $25.00"), envelopes(list))
    }

    @Test
    fun deletesATransaction() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")
        val screen = addFromList(list, "Groceries", "Bread", "30", Triple(2024, 3, 5))
        addHere(screen, "Milk", "20", Triple(2024, 3, 7))

        pick(transactionRow(screen, "Bread"), R.id.delete)
        confirm()

        // Removing Bread gives back its 30, so what is left is 100 − 20 = 80.
        assertEquals("$80.00", left(screen))
        // Milk keeps the $70.00 subtotal it was given when it was added, even though Bread is
        // gone.
        assertEquals(listOf("Milk 3/7/2024 $20.00 $70.00"), transactions(screen))
        assertEquals(listOf("Groceries $80.00"), envelopes(list))
    }

    @Test
    fun showsOnlyTheOpenedEnvelopesTransactions() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")
        createEnvelope(list, "Fuel", "60")
        addFromList(list, "Groceries", "Bread", "30", Triple(2024, 3, 5))
        addFromList(list, "Fuel", "Diesel", "40", Triple(2024, 3, 6))

        val fuel = openEnvelope(list, "Fuel")

        assertEquals("Fuel", fuel.findViewById<TextView>(R.id.budget_title)!!.text.toString())
        // Only Diesel is listed, and what is left for Fuel is 60 − 40 = 20.
        assertEquals(listOf("Diesel 3/6/2024 $40.00 $60.00"), transactions(fuel))
        assertEquals("$20.00", left(fuel))
    }

    @Test
    fun editsTheEnvelopeFromItsTransactions() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")
        val screen = addFromList(list, "Groceries", "Bread", "30", Triple(2024, 3, 5))

        // On the transaction screen the menuicon opens a popup on a plain tap, hence longPress =
        // false.
        pick(screen.findViewById<View>(R.id.menuicon)!!, R.id.edit, longPress = false)
        fillAndSave("Groceries", " ")
        assertTrue(dialog().isShowing)
        // The failed save leaves what is left at 100 − 30 = 70.
        assertEquals("$70.00", left(screen))
        fillAndSave("Groceries", "200")

        // Raising the amount to 200 leaves 200 − 30 = 170.
        assertEquals("$170.00", left(screen))
        // The Bread row's subtotal now reads the new envelope amount of $200.00.
        assertEquals(listOf("Bread 3/5/2024 $30.00 $200.00"), transactions(screen))
        assertEquals(listOf("Groceries $170.00"), envelopes(list))
    }

    @Test
    fun resetsTheEnvelopeFromItsTransactions() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")
        val screen = addFromList(list, "Groceries", "Bread", "30", Triple(2024, 3, 5))

        // No confirm() follows here. The test expects the reset to take effect straight from the
        // popup.
        pick(screen.findViewById<View>(R.id.menuicon)!!, R.id.reset, longPress = false)

        assertEquals("$100.00", left(screen))
        // The reset clears the envelope's transactions from this screen.
        assertEquals(emptyList<String>(), transactions(screen))
        assertEquals(listOf("Groceries $100.00"), envelopes(list))
    }

    @Test
    fun deletesTheEnvelopeFromItsTransactions() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")
        createEnvelope(list, "Fuel", "60")
        val screen = openEnvelope(list, "Groceries")

        // No confirm() follows here. The test expects the delete to finish this screen straight
        // from the popup.
        pick(screen.findViewById<View>(R.id.menuicon)!!, R.id.delete, longPress = false)

        assertTrue(screen.isFinishing)
        // Deleting from the transaction screen starts BudgetActivity as it finishes.
        assertEquals(BudgetActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The list screen behind it no longer shows Groceries.
        assertEquals(listOf("Fuel $60.00"), envelopes(list))
    }

    // ---- storage ----

    @Test
    fun keepsEnvelopesAndTransactionsAcrossARestart() {
        val list = openBudgets()
        createEnvelope(list, "Groceries", "100")
        val screen = addFromList(list, "Groceries", "Bread", "30", Triple(2024, 3, 5))
        addHere(screen, "Milk", "20", Triple(2024, 3, 7))
        // Both screens are finished before Realm's cache is cleared, so the next screen cannot
        // reuse their open instances.
        screen.finish()
        list.finish()
        // Without this step, the reopened screen could be served from Realm's in-memory store, and
        // the test would not show that anything reached the files.
        forgetLoadedRealms()

        val again = openBudgets()

        // After the reopen, the stored values remain: 100 − 30 − 20 leaves $50.00.
        assertEquals(listOf("Groceries $50.00"), envelopes(again))
        val envelope = openEnvelope(again, "Groceries")
        assertEquals("$50.00", left(envelope))
        // Each transaction keeps the subtotal it was saved with: $100.00 for Bread, added from the
        // list, and $70.00 for Milk, added on the transaction screen.
        assertEquals(listOf("Bread 3/5/2024 $30.00 $100.00", "Milk 3/7/2024 $20.00 $70.00"), transactions(envelope))
    }

    /** Like a new process: Realm drops what it holds in memory, so the next instance reads the app's files. */
    private fun forgetLoadedRealms() {
        // Reaches Realm's store map by reflection. Class.forName throws ClassNotFoundException if
        // the class is absent, and getDeclaredField throws NoSuchFieldException if the field is.
        val stores = Class.forName("io.realm.RealmStore").getDeclaredField("STORES")
        // setAccessible lets reflection read the field whatever its declared visibility. get(null)
        // on the next line treats it as a static field.
        stores.isAccessible = true
        (stores.get(null) as MutableMap<*, *>).clear()
    }
}
