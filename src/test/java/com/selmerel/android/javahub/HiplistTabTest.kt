/*
 * Checks the Hiplist tab (tab index 3). It must list and search the logged-in user's saved deals
 * and drop a deal removed from it. It must also catch up after a login made while the hub is
 * already built, whether that login starts from the drawer or from the deals tab's hiplist button.
 * onServer asks the API directly for the user's Hiplist with the stored cookie, so the tests can
 * compare the screen with the server. Cases that change the list use a fresh account from
 * JavaAuth.newAccount, which leaves the demo user's list as 5002 and 5004 for the other cases.
 */
package com.selmerel.android.javahub

import android.app.AlertDialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Activity.Main2Activity
import com.selmerel.android.Api.Apiclient
import com.selmerel.android.Fragment.Myhiplist
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javaauth.view
import com.selmerel.android.javahub.Hub.deals
import com.selmerel.android.javahub.Hub.open
import com.selmerel.android.javahub.Hub.page
import com.selmerel.android.javahub.Hub.rows
import com.selmerel.android.javahub.Hub.select
import com.selmerel.android.javahub.Hub.tapRow
import com.selmerel.android.javahub.Hub.title
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The Hiplist tab (Myhiplist) of the hub, and adding to it from the deals tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HiplistTabTest {
    @Before
    fun setUp() = Hub.setUp()

    /**
     * The Hiplist page's RecyclerView, found in the Myhiplist fragment's view.
     */
    private fun hiplist(hub: Main2Activity): RecyclerView = hub.page<Myhiplist>().view(R.id.recyclerview)

    /** The post ids on the server's Hiplist of the logged-in user. */
    private fun onServer(): List<Int> {
        // Uses the cookie saved at login to ask for page 1 of the user's Hiplist, up to 10 posts.
        val reply = Apiclient.apiInteface(prefs.getString("cookie")).getDealList(
            mapOf("option" to "myhiplist", "posts_per_page" to "10", "current_page" to "1")).execute()
        val json = JSONObject(reply.body()!!.string())
        // A reply without a result object counts as an empty Hiplist rather than an error.
        val items = json.optJSONObject("result")?.getJSONArray("items") ?: return emptyList()
        return (0 until items.length()).map { items.getJSONObject(it).getInt("ID") }
    }

    @Test
    fun hiplistTabListsAndSearchesTheUsersDeals() {
        JavaAuth.logIn("demo@example.com", "demo1234")
        val hub = open().get()
        select(hub, 3)
        val list = hiplist(hub)
        // The demo user's saved deals must show as 5002 then 5004.
        waitFor("the Hiplist") { rows(list, R.id.deal_item_title) == listOf(title(5002), title(5004)) }

        val page = hub.page<Myhiplist>()
        // Clicks the search icon before typing, as a user does, then sends the query through the
        // keyboard's search action.
        page.view<View>(R.id.search).performClick()
        val box = page.view<EditText>(R.id.edt_search)
        box.setText("air fryer")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the results") { rows(list, R.id.deal_item_title) == listOf(title(5004)) }
    }

    @Test
    fun aDealRemovedInTheHiplistTabLeavesIt() {
        val (email, password) = JavaAuth.newAccount()
        JavaAuth.logIn(email, password)
        // Saves 5001 and 5003 through the API's hiplist_toggle before the hub opens, so the tab
        // has two rows to start from.
        listOf(5001, 5003).forEach {
            Apiclient.apiInteface(prefs.getString("cookie")).addRemoveHiplist("hiplist_toggle", it, 1).execute()
        }
        val hub = open().get()
        select(hub, 3)
        val list = hiplist(hub)
        waitFor("the Hiplist") { rows(list, R.id.deal_item_title) == listOf(title(5001), title(5003)) }

        // Tapping the first row's hiplist button removes 5001. The test waits for the screen to
        // show only 5003, then checks that the server agrees.
        tapRow(list, 0, R.id.hiplist_item)
        waitFor("the removal") { rows(list, R.id.deal_item_title) == listOf(title(5003)) }
        assertEquals(listOf(5003), onServer())
    }

    @Test
    fun aLoginFromTheDrawerBringsTheBuiltHiplistPageUpToDate() {
        // The controller is kept so the hub can be paused and resumed after the login screen.
        val controller = open()
        val hub = controller.get()
        select(hub, 4)
        // Clicks the drawer's first entry while logged out; logIn then drives the screen that
        // click started.
        hub.view<ListView>(R.id.drawer_list).performItemClick(null, 0, 0)
        JavaAuth.logIn("demo@example.com", "demo1234", nextStarted(hub)!!)
        // Pausing and resuming the hub, as returning from the login screen does, must refresh the
        // Hiplist page that was built before the login.
        controller.pause().resume()

        select(hub, 3)
        waitFor("the Hiplist") { rows(hiplist(hub), R.id.deal_item_title) == listOf(title(5002), title(5004)) }
    }

    @Test
    fun aDealAddedFromTheDealsTabAfterLogInShowsInTheHiplist() {
        val (email, password) = JavaAuth.newAccount()
        val controller = open()
        val hub = controller.get()
        // Tapping a deal's hiplist button while logged out shows an alert. Its positive button
        // starts the login screen that logIn then completes.
        tapRow(deals(hub), 0, R.id.hiplist_item)
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        JavaAuth.logIn(email, password, nextStarted(hub)!!)
        controller.pause().resume()

        // The same tap after login adds 5001. The test waits for the server's list to be exactly
        // 5001 before opening the tab.
        tapRow(deals(hub), 0, R.id.hiplist_item)
        waitFor("the server") { onServer() == listOf(5001) }
        select(hub, 3)
        waitFor("the Hiplist") { rows(hiplist(hub), R.id.deal_item_title) == listOf(title(5001)) }
    }
}
