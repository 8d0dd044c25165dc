/*
 * Tests sharing a deal in two ways. The first test fills ShareDeal with a picked picture, title,
 * description and store, submits it, passes through ThankYou and finds the post in the server's
 * hip2share list. The second adds two posts through the API and checks that HipShareFragment lists
 * them and filters them by search text. Before each test the server starts, the Picasso provider
 * is created and the demo user logs in.
 */
package com.selmerel.android.javaauth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.selmerel.android.Activity.Main2Activity
import com.selmerel.android.Activity.ThankYou
import com.selmerel.android.Api.Apiclient
import com.selmerel.android.AppRun
import com.selmerel.android.R
import com.selmerel.android.ShareDeal
import com.selmerel.android.Fragment.HipShareFragment
import com.selmerel.android.utils.HipShareDetail
import com.selmerel.android.utils.SharedPrefUtil
import androidx.recyclerview.widget.RecyclerView
import com.selmerel.android.Adapter.HipShareAdapter
import com.selmerel.android.javaauth.JavaAuth.nextStarted
import com.selmerel.android.javaauth.JavaAuth.prefs
import com.selmerel.android.javaauth.JavaAuth.start
import com.selmerel.android.javaauth.JavaAuth.tap
import com.selmerel.android.javaauth.JavaAuth.type
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.utils.categoryItem
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.squareup.picasso.PicassoProvider
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ShareDealTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun server() {
        AppRun.server()
        // The platform starts the library's provider with the app; Robolectric starts providers on first use.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        JavaAuth.logIn("demo@example.com", "demo1234")
    }

    @Test
    fun sharedDealIsUploadedAndListed() {
        val share = start(ShareDeal::class.java)
        val stores = share.view<Spinner>(R.id.custom_spinner)
        // The spinner's adapter is set only after the store list arrives, and entry 0 must be
        // "Other".
        waitFor("the stores") { stores.adapter != null }
        assertEquals("Other", (stores.adapter.getItem(0) as categoryItem).storeTitle)

        tap(share, R.id.share_layout)
        val pick = shadowOf(share).nextStartedActivityForResult.intent
        assertEquals("image/*", pick.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // An 8 by 8 RGB PNG is written, so the picked URI points at a real image file.
        val picture = folder.newFile("deal.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // receiveResult hands the file's URI to the activity as though the picker had returned it
        // with RESULT_OK.
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor("the picture") { share.view<ImageView>(R.id.share_pic).drawable != null }

        val title = "Half-price pans ${System.nanoTime()}"
        type(share, R.id.share_dealTitle, title)
        type(share, R.id.description, "All pans are half price this week.")
        // The search starts at index 1 to skip "Other" at index 0. first throws if there is no
        // Target entry.
        val store = (1 until stores.adapter.count).first { (stores.adapter.getItem(it) as categoryItem).storeTitle == "Target" }
        stores.setSelection(store)
        share.view<CheckBox>(R.id.checkbox).isChecked = true
        tap(share, R.id.submit_btn)
        waitFor("the upload") { share.isFinishing }

        val thanks = start(ThankYou::class.java, nextStarted(share)!!)
        tap(thanks, R.id.done)
        assertTrue(thanks.isFinishing)
        // The list is read with the cookie saved at login. The first call below throws if the new
        // post is not among the ten items of page 1.
        val list = Apiclient.apiInteface(prefs.getString("cookie")).getDealList(
            mapOf("option" to "hip2share_posts", "posts_per_page" to "10", "current_page" to "1")).execute()
        val items = JSONObject(list.body()!!.string()).getJSONObject("result").getJSONArray("items")
        val shared = (0 until items.length()).map { items.getJSONObject(it) }.first { it.getString("post_title") == title }
        assertEquals("Target", shared.getJSONArray("store").getString(0))
        assertEquals("Demo User", shared.getString("user_name"))
        // The thumbnail must end with the uploaded file's name, which shows the server kept the
        // picked picture.
        assertTrue(shared.getString("thumbnail_image"), shared.getString("thumbnail_image").endsWith("/deal.png"))
    }

    @Test
    fun sharedDealsAreSearchedInTheirTab() {
        val words = listOf("Lamp", "Rug").map { "$it ${System.nanoTime()}" }
        // Each title is posted through the client with option add_hip2share, bypassing the
        // ShareDeal screen.
        for (title in words) Apiclient.apiInteface(prefs.getString("cookie")).getDealList(
            mapOf("option" to "add_hip2share", "title" to title, "description" to "Shared for the search.")).execute()
        // Nothing hosts the tab (as for the restaurant tab); coming back from a login installs its search.
        SharedPrefUtil.USER = "hipshare"
        val hub = start(Main2Activity::class.java)
        val tab = HipShareFragment()
        // commitNow attaches the fragment at once, so requireView on the next line finds its view.
        hub.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
        fun titles() = (list.adapter as HipShareAdapter).items.filterIsInstance<HipShareDetail>().map { it.postTitle }
        waitFor("the shares") { titles().containsAll(words) }

        tab.requireView().findViewById<EditText>(R.id.edt_search)!!.setText(words[0])
        // Setting the search text by itself must narrow the list to exactly the first title.
        waitFor("the search") { titles() == listOf(words[0]) }
    }
}
