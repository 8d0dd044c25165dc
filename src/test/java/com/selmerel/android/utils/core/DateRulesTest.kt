/*
 * Checks that modifyDate gives "Today", "Yesterday", an "MMM dd, yyyy" date, or null for
 * unparsable text; posted builds a timestamp at 09:30 on the day that many days back, with its
 * zone offset.
 */
package com.selmerel.android.utils.core

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The day headers that every deal list groups its rows under. */
class DateRulesTest {
    private fun posted(daysAgo: Int) = DateTime.now().minusDays(daysAgo).withTime(9, 30, 0, 0).toString("yyyy-MM-dd'T'HH:mm:ssZ")

    @Test
    fun postsAreGroupedUnderTodayYesterdayOrTheirDate() {
        assertEquals("Today", modifyDate(posted(0)))
        assertEquals("Yesterday", modifyDate(posted(1)))
        // Three days back is past Yesterday, so the expected header is that day's date written in
        // the US locale.
        assertEquals(DateTime.now().minusDays(3).toString("MMM dd, yyyy", java.util.Locale.US), modifyDate(posted(3)))
        assertNull(modifyDate("not a date"))
    }
}
