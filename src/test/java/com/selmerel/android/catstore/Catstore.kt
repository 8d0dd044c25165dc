package com.selmerel.android.catstore

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.selmerel.android.AppRun
import com.selmerel.android.network.RetrofitClient
import com.selmerel.stub.HipServer
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/** Seeded posts of the server stand-in: id to fields (id|type|hours ago|slug|title|store|categories|...). */
val posts: Map<Int, List<String>> by lazy {
    File(System.getProperty("project.dir", "."), "stubs/server/seed/posts.txt").readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('|') }.associateBy { it[0].toInt() }
}

fun title(id: Int) = posts.getValue(id)[4]

/** The day header of a post made [hoursAgo] hours ago: Today, Yesterday or "MMM dd, yyyy". */
fun day(hoursAgo: Double): String {
    val date = LocalDateTime.now().minusMinutes((hoursAgo * 60).toLong()).toLocalDate()
    return when (ChronoUnit.DAYS.between(date, LocalDate.now())) {
        0L -> "Today"
        1L -> "Yesterday"
        else -> date.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US))
    }
}

/**
 * A second stand-in whose seed holds 40 Home & Kitchen deals at Amazon ("Bulk Deal 1" newest, 3 hours
 * apart), so lists run past one page of 30, and a store "Empty Mart" (id 777) with no deals.
 */
val bigSite: String by lazy {
    val seed = Files.createTempDirectory("bigseed").toFile()
    File(System.getProperty("project.dir", "."), "stubs/server/seed").listFiles()!!.forEach { it.copyTo(File(seed, it.name)) }
    File(seed, "stores.txt").appendText("\n777|Empty Mart|images/stores/empty-mart.png\n")
    File(seed, "posts.txt").writeText((1..40).joinToString("\n") { "${8000 + it}|deal|${bigHours(it)}|bulk-deal-$it|Bulk Deal $it|6602|1000360|||Dana Reed|||" })
    System.setProperty("hipserver.seed", seed.path)
    try { HipServer.start(0).baseUrl() } finally { System.clearProperty("hipserver.seed") }
}

fun bigHours(n: Int) = 3.0 * n - 2

/** How many requests [brokenSite] was sent. */
val brokenAsked = AtomicInteger()

/** A server that answers every request with HTTP 500. */
val brokenSite: String by lazy {
    val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    http.createContext("/") { ex -> brokenAsked.incrementAndGet(); ex.sendResponseHeaders(500, -1); ex.close() }
    http.start()
    "http://127.0.0.1:${http.address.port}/"
}

/** Driving the Compose app as a user: start it, tap, type, scroll, read the screen. */
class App(private val rule: AndroidComposeTestRule<*, out ComponentActivity>) {
    /** Lets the app run [ms] of real time while the compose clock moves along. */
    fun go(ms: Long) {
        var left = ms
        while (left > 0) {
            AppRun.run(100)
            rule.mainClock.advanceTimeBy(100)
            left -= 100
        }
    }

    /** Past the splash screen to the dashboard. */
    fun start() = waitFor("the dashboard") { "CATEGORIES" in screen() }

    /** The text on screen, after a draw pass. */
    fun screen(): List<String> {
        val root = rule.activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        return AppRun.text(rule.activity)
    }

    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        repeat(seconds * 5) {
            if (done()) return
            go(200)
        }
        if (!done()) fail("no $what on screen: ${screen()}")
    }

    fun shows(vararg texts: String) = waitFor(texts.joinToString()) { screen().containsAll(texts.toList()) }

    /** "No Item Found" shows, and the failed request to [brokenSite] is not sent again while time passes. */
    fun showsNoItemFoundAndAsksNoMore() {
        shows("No Item Found")
        go(3000)
        val asked = brokenAsked.get()
        go(5000)
        assertEquals(asked, brokenAsked.get())
    }

    fun tap(text: String) {
        rule.onNodeWithText(text).performClick()
        go(300)
    }

    fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        go(500)
    }

    /** Types [text] into the search field (replacing what it held), and presses the keyboard's search key when [submit]. */
    fun type(text: String, submit: Boolean = true) {
        val field = rule.onNode(hasSetTextAction())
        field.performTextClearance()
        if (text.isNotEmpty()) field.performTextInput(text)
        if (submit) field.performImeAction()
        go(300)
    }

    /** Swipes the screen up by half its height, [times] times. */
    fun scroll(times: Int = 1) = repeat(times) {
        rule.onRoot().performTouchInput { swipeUp(startY = height * 0.8f, endY = height * 0.3f) }
        go(300)
    }

    /** Pulls the screen down from its middle. */
    fun pullToRefresh() {
        rule.onRoot().performTouchInput { swipeDown(startY = height * 0.4f, endY = height * 0.9f, durationMillis = 1000) }
        go(300)
    }

    /** The store cards on screen (a store shows only as its logo). */
    fun storeCards() = rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Shape, RoundedCornerShape(10.dp)))

    /** The Stores tab, filtered by [name] down to that store's card, which is then tapped. */
    fun openStore(name: String) {
        start()
        tap("STORES")
        waitFor("the stores") { storeCards().fetchSemanticsNodes().isNotEmpty() }
        pickStore(name)
    }

    /** Filters the store grid by [name] down to one card and taps it. */
    fun pickStore(name: String) {
        type(name, submit = false)
        waitFor("one store") { storeCards().fetchSemanticsNodes().size == 1 }
        storeCards().onFirst().performClick()
        go(300)
    }

    /** Taps the comment count of the row of the deal titled [title] (the count nearest its title), whatever comments other tests added. */
    fun tapComments(title: String) {
        val row = rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.center.y
        val counts = rule.onAllNodes(hasContentDescription("Comments") and hasClickAction())
        val nearest = counts.fetchSemanticsNodes().withIndex().minBy { abs(it.value.boundsInRoot.center.y - row) }.index
        counts[nearest].performClick()
        go(300)
    }

    /** The HTML the deal page's web view was given. */
    fun dealPage(): String {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var html = ""
        waitFor("deal page") { html = find(rule.activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }.orEmpty(); html.isNotEmpty() }
        return html
    }
}

/** Runs [block] with the app's requests going to [url] instead of the shared stand-in. */
fun <T> against(url: String, block: () -> T): T {
    val field = RetrofitClient::class.java.getDeclaredField("Instance").apply { isAccessible = true }
    val shared = RetrofitClient()
    field.set(null, shared.newBuilder().baseUrl(url + "wp-content/themes/savings-theme/").build())
    try {
        return block()
    } finally {
        field.set(null, shared)
    }
}

fun index(list: List<String>, text: String) = list.indexOf(text).also { if (it < 0) fail("no \"$text\" in $list") }
