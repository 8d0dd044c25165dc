/*
 * Calls H2SRepository directly, without Robolectric or any screen, to check login and the first
 * page of deals against the server AppRun provides. The server is set up once for the whole class,
 * and runBlocking lets each test call the repository's suspend functions.
 */
package com.selmerel.android.network

import com.selmerel.android.AppRun
import com.selmerel.android.repository.H2SRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The app's own repository against the content server stand-in, through the base-URL setting. */
class ContentServerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server() }
    }

    @Test
    fun logsInAndReadsAPageOfDeals() = runBlocking {
        val login = H2SRepository().loginUser("generate_auth_cookie", "demo@example.com", "demo1234").body()!!
        assertEquals("ok", login.status)
        assertNotNull(login.cookie)
        val page = H2SRepository().getDeals("get_posts", "10", "1").body()!!.result!!
        // Ten items were asked for and ten came back. A found count above ten shows there are
        // further pages.
        assertEquals(10, page.items.size)
        assertTrue(page.pageDetail.foundPosts!! > 10)
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() = runBlocking {
        val login = H2SRepository().loginUser("generate_auth_cookie", "demo@example.com", "nope").body()!!
        assertEquals("error", login.status)
        // The error reply must carry a message that is not blank.
        assertTrue(login.message!!.isNotBlank())
    }
}
