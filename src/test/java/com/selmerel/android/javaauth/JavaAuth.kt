package com.selmerel.android.javaauth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.selmerel.android.Activity.Login
import com.selmerel.android.Api.Apiclient
import com.selmerel.android.R
import com.selmerel.android.utils.SharedPrefUtil
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The view [id] of this screen, which its layout must hold. */
fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

/** Driving the Java account screens in tests: start, type, tap, wait for the server's reply. */
object JavaAuth {
    val prefs: SharedPrefUtil get() = SharedPrefUtil.getInstance()

    /** Starts [cls] with [intent] (the extras its caller sends) and shows it. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, Intent(intent).setClass(ApplicationProvider.getApplicationContext(), cls)).setup().get()

    /** Runs the main thread until [done] holds; network replies arrive meanwhile. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun type(activity: Activity, id: Int, text: String) = activity.view<EditText>(id).setText(text)

    /** Taps the view and lets the main thread run (ButterKnife accepts the next tap only then). */
    fun tap(activity: Activity, id: Int) = tap(activity.view<View>(id))

    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** A new account on the server, registered through the app's own client: its e-mail and password. */
    fun newAccount(): Pair<String, String> {
        val email = "user${System.nanoTime()}@example.com"
        val reply = Apiclient.apiInteface("").registerApi("register", "New User", email, "secret123").execute()
        check(JSONObject(reply.body()!!.string()).getString("status") == "ok")
        return email to "secret123"
    }

    /** Logs in through the Login screen as a screen that needs a login opens it ([asked]: the intent it started). */
    fun logIn(email: String, password: String, asked: Intent = Intent().putExtra("from", "")) {
        val login = start(Login::class.java, asked)
        type(login, R.id.email_login, email)
        type(login, R.id.password_login, password)
        tap(login, R.id.emailsignup)
        waitFor("login") { login.isFinishing }
    }

    /** The profile the server holds for the session cookie the app saved. */
    fun profile(cookie: String = prefs.getString("cookie")): JSONObject =
        JSONObject(Apiclient.apiInteface(cookie).getProfile("user_profile").execute().body()!!.string())
}
