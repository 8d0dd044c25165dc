package com.selmerel.android.recipes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.selmerel.android.AppRun
import com.selmerel.android.ui.screens.MainActivity
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger

/** The app from MainActivity against the server stand-in, driven as a user would, for the recipe and list tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
abstract class AppTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server() }
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** Lets the app run [ms]: the looper and network in real time, and Compose frames on its clock. */
    fun run(ms: Long) {
        var left = ms
        while (left > 0) { AppRun.run(100); rule.mainClock.advanceTimeBy(100); left -= 100 }
    }

    fun shows(text: String, part: Boolean = false) =
        rule.onAllNodesWithText(text, substring = part).fetchSemanticsNodes().isNotEmpty()

    /** The close icon of the row titled [title], which asks before removing it. */
    fun remove(title: String) {
        rule.onNode(hasContentDescription("") and hasClickAction() and hasAnyAncestor(hasText(title))).performClick()
        run(500)
    }

    /** Runs the app until [check] holds, else fails with [what] and the screen's text. */
    fun until(what: String, ms: Long = 20000, check: () -> Boolean) {
        var left = ms
        while (!check()) {
            if (left <= 0) fail("$what; on screen: " + AppRun.text(rule.activity))
            run(200); left -= 200
        }
    }

    fun waitFor(vararg texts: String) = until("expected ${texts.toList()}") { texts.all(::shows) }

    /** Taps the node showing [text] that lies on screen (the closed drawer keeps its items beside it). */
    fun tap(text: String) {
        waitFor(text)
        val width = rule.activity.window.decorView.width
        val nodes = rule.onAllNodesWithText(text)
        nodes[nodes.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.left < width }].performClick()
        run(500)
    }

    fun back() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        run(1000)
    }

    /** The SelmeRel logo at the top of a screen, which leads to the dashboard. */
    fun logo() {
        rule.onNodeWithContentDescription("SelmeRel").performClick()
        home()
    }

    /** The home screen after the splash. */
    fun home() = waitFor("MORE")

    fun drawer(item: String) {
        rule.onNode(hasContentDescription("Search") and hasClickAction()).performClick()
        run(1000)
        tap(item)
    }

    fun field(index: Int = 0): SemanticsNodeInteraction = rule.onAllNodes(hasSetTextAction())[index]

    fun search(text: String) {
        field().performTextInput(text)
        field().performImeAction()
        run(500)
    }

    /** Fills in the app's Login screen, which must be open, and logs in. */
    fun logIn(account: Account) {
        until("the Login screen") { shows("Login") && rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        field(0).performTextInput(account.email)
        field(1).performTextInput(account.password)
        rule.onNodeWithText("Login").performClick()
        until("home after login") { !shows("Login") }
        closeDrawer()
    }

    /** Taps the scrim beside the drawer when the drawer is open (it stays open across a trip to Login). */
    fun closeDrawer() {
        run(500)
        val item = rule.onNodeWithText("Contact Us").fetchSemanticsNode().boundsInRoot
        if (item.left < rule.activity.window.decorView.width) {
            rule.onRoot().performTouchInput { click(Offset(20f, centerY)) }
            run(1000)
        }
    }
}

/** An account of its own on the server stand-in, so a test's list changes leave the seed for others. */
class Account(val email: String, val password: String = "pass1234") {
    companion object {
        private val count = AtomicInteger()
        fun register(): Account = Account("lists${System.nanoTime()}${count.incrementAndGet()}@example.com").also {
            Site.api("option" to "register", "email" to it.email, "password" to it.password)
        }
    }

    /** The session cookie of a server-side login, to arrange the account's lists. */
    val cookie: String by lazy {
        Regex("\"cookie\"\\s*:\\s*\"([^\"]*)\"").find(Site.api("option" to "generate_auth_cookie",
            "username" to email, "password" to password))!!.groupValues[1]
    }

    fun add(option: String, vararg ids: Int) = ids.forEach {
        Site.api("option" to option, "post_id" to "$it", "action" to "1", "cookie" to cookie)
    }
}

/** hipapi.php of the server stand-in, for setting up state a test starts from. */
object Site {
    fun api(vararg fields: Pair<String, String>): String {
        val body = fields.joinToString("&") { (k, v) -> "$k=" + URLEncoder.encode(v, "UTF-8") }
        val c = URL(AppRun.server() + "hipapi.php").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { String(it.readBytes()) }
    }
}
