package com.selmerel.android.javalists

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Adapter.HeaderAdapter
import com.selmerel.android.Api.Apiclient
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth
import com.selmerel.android.javaauth.view
import com.selmerel.android.utils.PostDetail
import com.selmerel.android.utils.SharedPrefUtil
import com.squareup.picasso.PicassoProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The view [id] inside this row or view, which it must hold. */
fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

/** Driving the Java deal lists in tests: start, wait for the server, read the rows, search, tap a row. */
object JavaLists {
    /** The server stand-in, Picasso's provider (the platform starts it with the app) and no flags left by another test. */
    fun setUp() {
        AppRun.server()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        SharedPrefUtil.from = ""
        SharedPrefUtil.VALUE = ""
        SharedPrefUtil.USER = ""
    }

    /** Runs until the shared progress dialog is gone (the reply is in), then lets the list lay out. */
    fun settle() {
        JavaAuth.waitFor("the server's reply") { ShadowDialog.getLatestDialog()?.isShowing != true }
        AppRun.run(300)
    }

    fun list(activity: Activity): RecyclerView = activity.view(R.id.recyclerview)

    /** The deals the list holds, in order (the loading row has no title). */
    fun titles(list: RecyclerView): List<String> =
        (list.adapter as HeaderAdapter).items.map { (it as PostDetail).title }.filterNotNull()

    fun titles(activity: Activity) = titles(list(activity))

    /** Opens the search field, types [text] and sends it as the keyboard's search key does. */
    fun search(activity: Activity, text: String) {
        JavaAuth.tap(activity, R.id.search)
        activity.view<EditText>(R.id.edt_search).apply {
            setText(text)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        settle()
    }

    /** The shown row of the deal titled [title]. */
    fun row(list: RecyclerView, title: String): View {
        val position = titles(list).indexOf(title)
        check(position >= 0) { "no row $title in ${titles(list)}" }
        list.scrollToPosition(position)
        AppRun.run(200)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the deal's title and returns the intent of the screen it opens. */
    fun openDeal(activity: Activity, title: String): Intent {
        JavaAuth.tap(row(list(activity), title).child<View>(R.id.deal_item_title))
        return JavaAuth.nextStarted(activity)!!
    }

    /** The HTML a deal screen's web view was given, and the address it resolves against. */
    fun page(activity: Activity, id: Int = R.id.detail_webview) =
        shadowOf(activity.view<WebView>(id)).lastLoadDataWithBaseURL

    /** A list of the signed-in user as the server holds it (option myhiplist or mycookbook). */
    fun saved(option: String): List<String> {
        val reply = Apiclient.apiInteface(JavaAuth.prefs.getString("cookie"))
            .getDealList(mapOf("option" to option, "posts_per_page" to "50", "current_page" to "1")).execute()
        val json = JSONObject(reply.body()!!.string())
        val items = json.optJSONObject("result")?.getJSONArray("items") ?: return emptyList()
        return (0 until items.length()).map { items.getJSONObject(it).getString("post_title") }
    }

    /** A new account, signed in through the Login screen. */
    fun newUser() {
        val (email, password) = JavaAuth.newAccount()
        JavaAuth.logIn(email, password)
    }
}
