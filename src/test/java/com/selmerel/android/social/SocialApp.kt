package com.selmerel.android.social

import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.ext.junit.rules.ActivityScenarioRule
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import com.selmerel.android.AppRun
import com.selmerel.android.ui.screens.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The app from its launcher, against the server stand-in, with what the tests here need to drive it as a user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
abstract class SocialApp {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server() }

        /** Registers an account of the test's own on the server (so the demo user's seed stays as it is). */
        fun register(email: String, password: String, name: String): String {
            val reply = post("option" to "register", "email" to email, "password" to password, "display_name" to name)
            assertTrue(reply, reply.contains("\"ok\""))
            return email
        }

        /** One hipapi.php request to the stand-in, as a form; the reply's JSON text. */
        fun post(vararg fields: Pair<String, String>): String {
            val c = URL(AppRun.server() + "hipapi.php").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.outputStream.use { out -> out.write(fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray()) }
            return c.inputStream.use { String(it.readBytes()) }
        }
    }

    /** The intent MainActivity starts with; null: as from the launcher. */
    open fun startIntent(): Intent? = null

    @get:Rule val rule = startIntent().let { intent ->
        if (intent == null) createAndroidComposeRule<MainActivity>()
        else AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(intent)) { r ->
            var activity: MainActivity? = null
            r.scenario.onActivity { activity = it }
            activity!!
        }
    }

    /** Lets the app run for [millis] of real time, its frame clock with it. */
    fun run(millis: Long) {
        var left = millis
        while (left > 0) {
            rule.mainClock.advanceTimeBy(50)
            AppRun.run(50)
            left -= 50
        }
    }

    /** Runs the app until [what] holds, at most [millis]. */
    fun until(what: String, millis: Long = 10_000, holds: () -> Boolean) {
        var left = millis
        while (!holds()) {
            assertTrue("waited for $what; the screen shows ${texts()}", left > 0)
            run(100)
            left -= 100
        }
    }

    /** The text of every window (the activity's and its dialogs'): Compose text, then text views (as in comments). */
    fun texts(): List<String> = roots().flatMap { node -> mutableListOf<String>().also { collect(node, it) } } +
        windows().flatMap { textViews(it) }.map { it.text.toString() }

    /** The text views on screen (Compose shows a comment's HTML in one). */
    fun textViews(view: View = rule.activity.window.decorView): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun textView(text: String) = windows().flatMap { textViews(it) }.firstOrNull { it.text.toString().contains(text) }

    fun shows(text: String) = texts().any { it.contains(text) }

    fun waitFor(text: String, millis: Long = 10_000) = until("\"$text\"", millis) { shows(text) }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Taps the node showing [text] (in any window) through its click action: no idle wait, so also for dialogs with a text field. */
    fun press(text: String) {
        val node = roots().flatMap { all(it) }.firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        } ?: error("no \"$text\" on screen: ${texts()}")
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        run(300)
    }

    /** Types [value] into the [index]th text field of the top window, through its set-text action. */
    fun enter(index: Int, value: String) {
        val field = all(roots().last()).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        run(200)
    }

    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.map { wm.getRootView(it) }.filter { it.isShown }
    }

    private fun roots(): List<SemanticsNode> = windows().flatMap { composeViews(it) }.map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun composeViews(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }

    /** The web view on screen (the in-app web pages). */
    fun webView(): WebView? = findWebView(rule.activity.window.decorView)

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    fun loadedUrl(): String? = webView()?.let { shadowOf(it).lastLoadedUrl }

    /** The home screen's navigation (the bottom bar's tabs hold it). */
    fun homeNavigation(): NavHostController {
        val tab = roots().flatMap { all(it) }.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "MORE" } == true }
        var node: SemanticsNode? = tab
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return held(node.config[SemanticsActions.OnClick].action!!, 5) ?: error("no navigation in the tab's click")
    }

    /** A NavHostController that [value] holds in its fields, down to [depth] steps (lambdas hold what they use). */
    private fun held(value: Any, depth: Int): NavHostController? {
        if (value is NavHostController) return value
        if (depth == 0) return null
        return generateSequence<Class<*>>(value.javaClass) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
            .mapNotNull { f -> runCatching { f.isAccessible = true; f.get(value) }.getOrNull() }
            .firstNotNullOfOrNull { held(it, depth - 1) }
    }

    // ---- as a user goes: the tabs, the drawer, the Login screen

    /** Waits out the splash screen: the dashboard's bottom bar shows. */
    fun start() = waitFor("MORE", 15_000)

    fun tab(name: String) {
        rule.onNodeWithText(name).performClick()
        run(500)
    }

    /** Opens the drawer from the More tab's drawer button. */
    fun drawer() {
        tab("MORE")
        rule.onNodeWithContentDescription("Search").performClick()
        run(1000)
    }

    /** Logs in on the app's Login screen (drawer → LOGIN) and comes back to Home. */
    fun login(email: String, password: String) {
        start()
        drawer()
        rule.onNodeWithText("LOGIN").performClick()
        run(500)
        enterLogin(email, password)
        until("Home after logging in") { !shows("Continue without logging in.") }
        run(1000)
    }

    /** Fills the Login screen and presses Login. */
    fun enterLogin(email: String, password: String) {
        waitFor("Continue without logging in.")
        until("the screen before Login gone") { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        rule.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        rule.onNodeWithText("Login").performClick()
        run(1500)
    }
}
