package com.selmerel.android.utils.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import com.selmerel.android.R
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The session cookie saved at log in, "" when nobody is logged in (log out clears it).
 */
fun isUserLogin(context: Context): String = H2SSharedPreference(context).cookie.orEmpty()

/**
 * Date forms the server writes post dates in: ISO with or without a zone, or a plain date and
 * time. A date without a zone is read in the device's zone.
 */
private val postDatePatterns = listOf(
    "yyyy-MM-dd'T'HH:mm:ssZ",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd"
)

private fun parsePostDate(date: String): Date? {
    for (pattern in postDatePatterns) {
        try {
            return SimpleDateFormat(pattern, Locale.US).parse(date.trim()) ?: continue
        } catch (e: ParseException) {
            // try the next form
        } catch (e: IllegalArgumentException) {
            // try the next form
        }
    }
    return null
}

/**
 * The day header a post is grouped under: "Today", "Yesterday" or the date as "MMM dd, yyyy".
 * Posts of one calendar day (device time) get the same text. Null when the date can't be read.
 */
fun modifyDate(date: String): String? {
    val parsed = parsePostDate(date) ?: return null
    val day = DateTime(parsed).withTimeAtStartOfDay()
    val today = DateTime.now().withTimeAtStartOfDay()
    return when (day) {
        today -> "Today"
        today.minusDays(1) -> "Yesterday"
        else -> DateTimeFormat.forPattern("MMM dd, yyyy").withLocale(Locale.US).print(day)
    }
}

/**
 * The publishing date under a post's author, as "MMMM dd, yyyy". The caller has turned each
 * whitespace into '+', so those are turned back first. An unreadable date is shown as given.
 */
fun modifyDateWebView(date: String): String {
    val text = if ('T' in date) date else date.replace('+', ' ')
    val parsed = parsePostDate(text) ?: return date
    return SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(parsed)
}

/**
 * A comment's age from its feed pubDate ("EEE, dd MMM yyyy HH:mm:ss Z"): "5 minutes ago",
 * "3 hours ago", "2 days ago"; a month or older gives the date as "MMM dd, yyyy".
 */
fun timeAgoConversion(pubDate: String): String {
    val parsed = try {
        DateTime(SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(pubDate.trim()))
    } catch (e: ParseException) {
        return pubDate
    }
    val now = DateTime.now()
    if (parsed.isAfter(now)) return "0 second ago"
    val period = Period(parsed, now, PeriodType.yearMonthDayTime().withMillisRemoved())
    if (period.years > 0 || period.months > 0) {
        return DateTimeFormat.forPattern("MMM dd, yyyy").withLocale(Locale.US).print(parsed)
    }
    val shown = when {
        period.days > 0 -> Period(parsed, now, PeriodType.days())
        period.hours > 0 -> Period(parsed, now, PeriodType.hours())
        period.minutes > 0 -> Period(parsed, now, PeriodType.minutes())
        else -> Period(parsed, now, PeriodType.seconds())
    }
    return PeriodFormat.wordBased(Locale.ENGLISH).print(shown) + " ago"
}

/**
 * The list state of a paged list. While the pager has no items yet (first load, or the list
 * being rebuilt) a throwaway state is handed out, so the real one keeps its scroll position.
 */
@Composable
fun <T : Any> LazyPagingItems<T>.rememberLazyListState(): LazyListState {
    return when (itemCount) {
        0 -> remember(this) { LazyListState(0, 0) }
        else -> androidx.compose.foundation.lazy.rememberLazyListState()
    }
}

/**
 * Opens the user's mail app with a message to SelmeRel (Contact Us).
 */
fun SelmeRelOpenEmail(context: Context) {
    sendEmail(context, context.getString(R.string.hip_deal_subject), "")
}

/**
 * Opens the user's mail app with a comment report to SelmeRel; body holds the reason and the
 * comment's link.
 */
fun SelmeRelOpenReportCommentEmail(context: Context, body: String) {
    sendEmail(context, context.getString(R.string.report_comment_subject), body)
}

private fun sendEmail(context: Context, subject: String, body: String) {
    // ACTION_SENDTO with a mailto: URI offers only email apps.
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.hip_email)))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
    }
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // no mail app installed; nothing to open
    }
}
