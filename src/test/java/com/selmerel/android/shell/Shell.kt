package com.selmerel.android.shell

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performSemanticsAction
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.selmerel.android.AppRun
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import org.robolectric.shadows.ShadowToast

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<com.selmerel.android.ui.screens.MainActivity>, com.selmerel.android.ui.screens.MainActivity>

/** Driving the Compose app from MainActivity as a user would, against the server stand-in. */
object Shell {
    private var accounts = 0

    /** Lets [ms] pass on the composition's clock and in real time (network replies, the main looper). */
    fun AppRule.settle(ms: Long = 1500) {
        var left = ms
        while (left > 0) {
            mainClock.advanceTimeBy(100)
            AppRun.run(100)
            left -= 100
        }
    }

    /** The splash's 3 s, then home with the first page of the feed. */
    fun AppRule.home() {
        settle(4000)
        waitFor("Shop today's best deals")
    }

    /** Lets the app run until [text] shows, up to 6 s. */
    fun AppRule.waitFor(text: String) = repeat(30) { if (!shows(text)) settle(200) }

    fun AppRule.text(): List<String> = AppRun.text(activity)
    fun AppRule.shows(text: String) = onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    fun AppRule.shot(name: String) = AppRun.screenshot(activity, java.io.File("target/shell/$name.png"))

    fun AppRule.tap(text: String, substring: Boolean = false) {
        onAllNodesWithText(text, substring = substring)[0].performClick()
        settle()
    }

    /** Taps [link] where it stands inside a sentence of clickable text ("Not a member? Register here."). */
    fun AppRule.tapLink(link: String) {
        val node = onNodeWithText(link, substring = true, useUnmergedTree = true)
        val layout = mutableListOf<TextLayoutResult>()
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        val box = layout[0].getBoundingBox(layout[0].layoutInput.text.text.indexOf(link) + 1)
        node.performTouchInput { click(box.center) }
        settle()
    }

    /** Types into the screen's text fields, top to bottom. */
    fun AppRule.fill(vararg values: String) {
        values.forEachIndexed { i, v ->
            val field: SemanticsNodeInteraction = onAllNodes(hasSetTextAction())[i]
            field.performTextClearance()
            field.performTextInput(v)
        }
        settle(300)
    }

    /** The round dashboard button docked in the bottom bar. */
    fun AppRule.fab() {
        onAllNodes(hasContentDescription("") and hasClickAction()).fetchSemanticsNodes()
            .maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    fun AppRule.openDrawer() {
        onNode(hasContentDescription("Search") and hasClickAction() and !hasSetTextAction()).performClick()
        settle()
    }

    /** Scrolls the screen's main list down until [text] shows (at most [steps] screens). */
    fun AppRule.scrollTo(text: String, steps: Int = 40) {
        val list = onAllNodes(hasScrollAction())[0]
        repeat(steps) {
            if (shows(text)) {
                // Brought up to the upper half, clear of the bottom bar that lies over the list.
                val top = onAllNodesWithText(text, substring = true)[0].fetchSemanticsNode().boundsInRoot.top
                if (top > 1000f) list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 500f) }
                settle(300)
                return
            }
            list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 1200f) }
            settle(300)
        }
    }

    /** The HTML the deal page's WebView was given. */
    fun AppRule.webView(): WebView = find(activity.window.decorView)!!

    private fun find(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    fun AppRule.page(): String = shadowOf(webView()).lastLoadDataWithBaseURL.data

    /** The activity the app started last (browser, share sheet, mail). */
    fun AppRule.started(): Intent? = shadowOf(activity.application).nextStartedActivity

    fun AppRule.back() {
        runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        settle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun AppRule.cookie(): String = H2SSharedPreference(activity).cookie.orEmpty()

    /** Drawer → LOGIN → the Login screen → signed in, back home. */
    fun AppRule.logIn(email: String = "demo@example.com", password: String = "demo1234") {
        openDrawer()
        tap("LOGIN")
        signIn(email, password)
        closeDrawer()
    }

    /** Home comes back with the drawer still open, as it was when LOGIN was tapped: a tap on the scrim closes it. */
    fun AppRule.closeDrawer() {
        onRoot().performTouchInput { click(percentOffset(0.05f, 0.5f)) }
        settle()
    }

    /** On the Login screen: signs in. */
    fun AppRule.signIn(email: String, password: String) {
        fill(email, password)
        tap("Login")
        settle()
    }

    /** Registers a fresh account through Login → Register here., ending on the Login screen; returns its email. */
    fun AppRule.register(): String {
        val email = "shell${System.nanoTime()}-${accounts++}@example.com"
        openDrawer()
        tap("LOGIN")
        shot("login")
        tapLink("Register here.")
        shot("signup")
        fill("Shell Tester", email, "secret12", "secret12")
        tap("Register")
        settle()
        return email
    }
}
