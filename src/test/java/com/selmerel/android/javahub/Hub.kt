package com.selmerel.android.javahub

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selmerel.android.Activity.Main2Activity
import com.selmerel.android.AppRun
import com.selmerel.android.Fragment.HomeFragment
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.utils.SharedPrefUtil
import com.squareup.picasso.PicassoProvider
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The view [id] inside this one, which its layout must hold. */
fun <T : View> View.view(id: Int): T = findViewById<T>(id)!!

/** Driving the Java hub in tests: open it as SplashActivity does, pick tabs, read the rows on screen. */
object Hub {
    /** The server stand-in, Picasso's provider (the platform starts it with the app) and no flags left by other tests. */
    fun setUp() {
        AppRun.server()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.selmerel.android.com.squareup.picasso")
        SharedPrefUtil.from = ""
        SharedPrefUtil.VALUE = ""
        SharedPrefUtil.USER = ""
    }

    /** Main2Activity started as SplashActivity starts it, once the deals tab shows its deals. */
    fun open(): ActivityController<Main2Activity> {
        val controller = Robolectric.buildActivity(Main2Activity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), Main2Activity::class.java)).setup()
        waitFor("the deals") { deals(controller.get()).childCount > 0 }
        return controller
    }

    /** Taps the tab's button in the tab bar and lets the tab load. */
    fun select(hub: Main2Activity, tab: Int) {
        hub.findViewById<LinearLayout>(R.id.tab_bar)!!.getChildAt(tab).performClick()
        AppRun.run(500)
    }

    inline fun <reified T : Fragment> Main2Activity.page(): View =
        supportFragmentManager.fragments.single { it is T }.requireView()

    fun deals(hub: Main2Activity): RecyclerView = hub.page<HomeFragment>().view(R.id.recyclerview)

    /** The text of view [id] in each row laid out on screen, top to bottom. */
    fun rows(list: RecyclerView, id: Int): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Scrolls the list so that [position] is on screen. */
    fun scrollTo(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        AppRun.run(100)
    }

    fun tapRow(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
        scrollTo(list, position)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == View.NO_ID) row else row.view<View>(id)).performClick()
        AppRun.run(100)
    }

    /** The day header the sticky-header decoration shows above row [position]. */
    fun header(list: RecyclerView, position: Int): String =
        (list.getItemDecorationAt(0) as StickyRecyclerHeadersDecoration).getHeaderView(list, position)
            .view<TextView>(R.id.date_sort).text.toString()

    /** Seeded posts of the server stand-in: id to fields (id|type|hours ago|slug|title|store|categories|flag|popular|...). */
    val posts: Map<Int, List<String>> by lazy {
        File(System.getProperty("project.dir", "."), "stubs/server/seed/posts.txt").readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('|') }.associateBy { it[0].toInt() }
    }

    fun title(id: Int) = posts.getValue(id)[4]
}
