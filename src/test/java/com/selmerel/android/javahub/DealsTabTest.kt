package com.selmerel.android.javahub

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.selmerel.android.AppRun
import com.selmerel.android.Fragment.HomeFragment
import com.selmerel.android.R
import com.selmerel.android.javaauth.JavaAuth.waitFor
import com.selmerel.android.javahub.Hub.deals
import com.selmerel.android.javahub.Hub.header
import com.selmerel.android.javahub.Hub.open
import com.selmerel.android.javahub.Hub.page
import com.selmerel.android.javahub.Hub.posts
import com.selmerel.android.javahub.Hub.rows
import com.selmerel.android.javahub.Hub.scrollTo
import com.selmerel.android.javahub.Hub.title
import com.selmerel.stub.HipServer
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicInteger

/** The deals tab (HomeFragment) of the hub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DealsTabTest {
    /**
     * JUnit creates and deletes this folder around each test; it holds the copied seed for the
     * popular-deals case.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() = Hub.setUp()

    /** The header label of a post made [hoursAgo] hours ago. */
    private fun day(hoursAgo: String): String {
        // Hours may be fractional, as dayOf passes them. They are turned into minutes before
        // subtracting, so 1.5 hours ago at 01:00 falls on the previous date and gives "Yesterday".
        val date = LocalDateTime.now().minusMinutes((hoursAgo.toDouble() * 60).toLong()).toLocalDate()
        // Counts whole calendar days from that date to today. 0 gives "Today", 1 gives
        // "Yesterday", and anything older gives the month abbreviation, two-digit day, a comma
        // with no space, then the year.
        return when (ChronoUnit.DAYS.between(date, LocalDate.now())) {
            0L -> "Today"
            1L -> "Yesterday"
            else -> date.format(DateTimeFormatter.ofPattern("MMM dd,yyyy"))
        }
    }

    /** The header label of a post as the shared stand-in dates it (its dates are fixed when it starts). */
    private fun dayOf(id: String): String {
        // Asks get_posts for 40 posts of page 1, which covers every post on the app's first page
        // of 30.
        val items = org.json.JSONObject(java.net.URL(AppRun.server() + "wp-content/themes/savings-theme/hipapi.php?option=get_posts&posts_per_page=40&current_page=1")
            .readText()).getJSONObject("result").getJSONArray("items")
        val item = (0 until items.length()).map(items::getJSONObject).first { it.getInt("ID").toString() == id }
        // The Z pattern parses a numeric zone offset at the end of post_date.
        val date = java.time.ZonedDateTime.parse(item.getString("post_date"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
        // Minutes from the post's time to now in the post's own zone, divided by 60, give the
        // hours-ago string that day expects.
        return day((ChronoUnit.MINUTES.between(date.toLocalDateTime(), java.time.ZonedDateTime.now(date.zone).toLocalDateTime()) / 60.0).toString())
    }

    @Test
    fun dealsAreListedNewestFirstUnderTheirDayHeaders() {
        val list = deals(open().get())
        // The first three rows must be posts 5001, 5002 and 5003, with titles taken from the seed
        // file.
        assertEquals(listOf(5001, 5002, 5003).map(::title), rows(list, R.id.deal_item_title).take(3))

        // Page 1 holds the 30 newest posts; a popular one (5002, 5004, 5017) stays under the header of the row above.
        val page = posts.values.take(30)
        // Field 8 is the popular flag. For a popular post the expected label is computed from the
        // post in the row above it, not from its own date.
        page.forEachIndexed { i, post ->
            val expected = dayOf(if (post[8] == "1") page[i - 1][0] else post[0])
            assertEquals("header of ${post[0]}", expected, header(list, i))
        }
    }

    @Test
    fun pageTwoArrivesWhenTheListIsScrolledToItsEnd() {
        val list = deals(open().get())
        // Scrolling to the last adapter position shows the end of page 1, which makes the list ask
        // for page 2; 5031 appearing shows that page arrived.
        scrollTo(list, list.adapter!!.itemCount - 1)
        waitFor("page 2") { rows(list, R.id.deal_item_title).contains(title(5031)) }

        // Scrolls to the new end. The last title being 5039 with 39 items in the adapter shows the
        // list stopped after page 2.
        scrollTo(list, list.adapter!!.itemCount - 1)
        assertEquals(title(5039), rows(list, R.id.deal_item_title).last())
        assertEquals(39, list.adapter!!.itemCount)
    }

    @Test
    fun theLoadingFooterComesAfterTheLastDealOfAPage() {
        val list = deals(open().get())
        // Puts the 30th deal (5030) on screen, then idles only 50 ms so the rows lay out. The
        // footer row has no deal_item_title, so rows skips it and 5030 must be the last title.
        list.scrollToPosition(29)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        assertEquals(title(5030), rows(list, R.id.deal_item_title).last())
    }

    @Test
    fun searchFindsMatchingDealsAndSaysWhenNoneMatch() {
        val hub = open().get()
        val home = hub.page<HomeFragment>()
        val list = deals(hub)
        val box = home.view<EditText>(R.id.edt_search)
        home.view<android.view.View>(R.id.search).performClick()

        box.setText("air fryer")
        // Fires the keyboard's search action directly to send the query typed into the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Exactly three air fryer deals must match, in the order 5004, 5019, 5022.
        waitFor("the results") { rows(list, R.id.deal_item_title) == listOf(5004, 5019, 5022).map(::title) }

        box.setText("unicorn")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A query with no match is answered by a toast with this exact text, spaces included, and
        // the adapter is left with no items.
        waitFor("the answer") { ShadowToast.getTextOfLatestToast() == " No Record Found " }
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** A stand-in seeded with a popular newest deal and a popular deal two days older than the row above it. */
    @Test
    fun popularDealsStayUnderTheHeaderAboveAndAPopularFirstRowKeepsItsOwnDay() {
        val seed = folder.newFolder("seed")
        // Copies every seed file into the temporary folder, then overwrites posts.txt. In the new
        // posts, 7001 is popular and 1 hour old, 7002 is plain and 2 hours old, and 7003 is
        // popular and 50 hours old.
        File(System.getProperty("project.dir", "."), "stubs/server/seed").listFiles()!!.forEach { it.copyTo(File(seed, it.name)) }
        File(seed, "posts.txt").writeText("""
            7001|deal|1|popular-first|Popular First Deal|6602|2010||1|Dana Reed|||
            7002|deal|2|plain-deal|Plain Deal|6602|2010|||Dana Reed|||
            7003|deal|50|popular-older|Popular Older Deal|6602|2010||1|Dana Reed|||
            """.trimIndent())
        // The property is set only around the start call and cleared right after, so later servers
        // go back to the default seed; port 0 picks a free port.
        System.setProperty("hipserver.seed", seed.path)
        val server = HipServer.start(0)
        System.clearProperty("hipserver.seed")
        try {
            AppRun.against(server.baseUrl()) {
                val list = deals(open().get())
                assertEquals(listOf("Popular First Deal", "Plain Deal", "Popular Older Deal"), rows(list, R.id.deal_item_title))
                // The popular first row has no row above it, so it keeps its own day.
                assertEquals(day("1"), header(list, 0))
                // Popular 7003 is 50 hours old but must show the header of 7002, which is 2 hours
                // old.
                assertEquals(day("2"), header(list, 2))
            }
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop()
        }
    }

    /** Page 2 comes from a server that answers with an error page instead of JSON. */
    @Test
    fun anUnreadableReplyStopsPagingInsteadOfAskingAgain() {
        // Counts every request the broken server receives, so the test can check that page 2 was
        // asked for only once.
        val asked = AtomicInteger()
        // Listens on loopback at a free port (0); a backlog of 0 lets the system choose its
        // default.
        val broken = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex ->
                asked.incrementAndGet()
                val body = "<html>502 Bad Gateway</html>".toByteArray()
                // Status 200 with an HTML body means the failure comes from reading the reply, not
                // from the HTTP status.
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val list = deals(open().get())
            AppRun.against("http://127.0.0.1:${broken.address.port}/") {
                scrollTo(list, list.adapter!!.itemCount - 1)
                waitFor("page 2") { asked.get() > 0 }
                // Waits 2 seconds, so any retry would have had time to happen, and then scrolls to
                // the end again to invite one.
                AppRun.run(2000)
                scrollTo(list, list.adapter!!.itemCount - 1)
                AppRun.run(1000)
            }
            // Exactly one request was made. The 30 items and 5030 as the last title show the list
            // kept page 1 and no footer row.
            assertEquals(1, asked.get())
            assertEquals(30, list.adapter!!.itemCount)
            assertEquals(title(5030), rows(list, R.id.deal_item_title).last())
        } finally {
            broken.stop(0)
        }
    }
}
