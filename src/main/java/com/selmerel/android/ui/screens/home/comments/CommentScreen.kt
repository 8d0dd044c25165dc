/*
 * Builds the comment screen for one post and the composables that draw each comment. CommentScreen
 * keeps the screen's flags and reply text in remembered state and passes them through Ref holders
 * to the comment helpers. It switches its body on the view model's ui state: a retry view, a
 * loading dialog, the comment list with a reply field, an empty-state prompt, or a toast after a
 * report. com draws a top-level comment with MainCommentXML, then walks the flat comment list by
 * parent id to draw up to three levels of replies under it, and getTotalChildComments counts those
 * same three levels for the root's badge. HtmlText renders comment HTML in a platform view, and
 * extractUrls turns bare web addresses in plain text into anchor markup.
 */
package com.selmerel.android.ui.screens.home.comments

import android.annotation.SuppressLint
import android.text.Html
import android.util.Patterns
import android.widget.TextView
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.selmerel.android.R
import kotlin.jvm.internal.Ref
import com.selmerel.android.utils.core.SelmeRelLabel
import com.selmerel.android.utils.core.SelmeRelLabelClickable
import com.selmerel.android.utils.core.SelmeRelReplyTextField
import com.selmerel.android.utils.core.SelmeRelTopAppBar
import com.selmerel.android.utils.core.H2SErrorRetry
import com.selmerel.android.utils.core.LoadingDialog
import com.selmerel.android.utils.core.LoginRequiredDialog
import com.selmerel.android.utils.core.CommentIcon2
import com.selmerel.android.utils.core.timeAgoConversion
import com.selmerel.android.utils.core.isUserLogin
import java.io.StringReader
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Hosts the whole screen. postid names the post whose comments are shown and sent, and
 * numberofComments only decides whether the header label and count badge appear. The login and
 * report dialogs are drawn after the state-dependent body, in the same column.
 */
@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("SuspiciousIndentation")
@Composable
fun CommentScreen(
    onClickDashBoardScreen: () -> Unit,
    viewModel: CommentScreenViewModel,
    postid: String,
    numberofComments: String = "",
    onClickAddComments: (String, String) -> Unit,
    onClickLogOut: () -> Unit,
    onNavigateBack: () -> Unit
) {
    // Flipped by the login toggles in the reply field and the empty-state button, and it alone
    // decides whether the login dialog at the bottom is composed.
    val isLoginRequired = remember {
        mutableStateOf(false)
    }
    // Shared with the list rows and the report dialog through its Ref. While it is true the report
    // dialog is shown.
    val isReportComment = remember {
        mutableStateOf(false)
    }
    // Recomputed on every keystroke as "the typed text is empty", and handed to both the send
    // action and the trailing icon so they read the same value.
    val isReplyEnabled = remember {
        mutableStateOf(false)
    }
    // When this is true, the next login toggle only clears it and leaves the login prompt
    // unchanged, so one toggle is swallowed.
    val loginmanagement = remember {
        mutableStateOf(false)
    }
    // Holds the link of the comment picked for reporting. The email step reads it through its Ref
    // when a reason is submitted.
    val reportCommentLink = remember {
        mutableStateOf("")
    }
    // Holds the id of the comment picked for reporting, which is what viewModel.reportComment
    // receives.
    val reportCommentId = remember {
        mutableStateOf("")
    }
    // "0" means no parent, which makes the comment top-level. The same value is sent with the
    // comment, and com uses it to tell roots from replies.
    val commentIdForReplyState = remember { mutableStateOf("0") }
    // The hint shown in the empty reply field. It is kept as state so the helpers given
    // replyPlaceholderState can change it and the field redraws.
    val replyPlaceholderState = remember { mutableStateOf("Leave a comment.") }
    val replyPlaceholder by replyPlaceholderState

    val keyboardController = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()


    // remember keeps the view model's state holder itself, and the delegate reads its current
    // value, so every change of that value recomposes the when below.
    val uiState by remember { viewModel.uiState }
    // Kept as a holder, not only a delegated var, so the same object can be handed to the row and
    // send helpers, which can then change the field's text.
    val postCommentState = remember { mutableStateOf("") }
    var postComment by postCommentState
    val context = LocalContext.current

    // One requester shared by the reply field and the helpers, so an action elsewhere on the
    // screen can move focus into the field.
    val focusRequester = remember { FocusRequester() }

    // The comment helpers (send, reply, report, login prompt) share the screen's state through
    // these holders.
    val contextRef = refOf(context)
    // A new holder is made on every recomposition, so helpers built in the same pass read that
    // pass's state objects.
    val isLoginRequiredRef = refOf(isLoginRequired)
    val isReportCommentRef = refOf(isReportComment)
    val isReplyEnabledRef = refOf(isReplyEnabled)
    val loginmanagementRef = refOf(loginmanagement)
    val reportCommentLinkRef = refOf(reportCommentLink)


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SelmeRelTopAppBar(
                onClickDashBoardScreen = { onClickDashBoardScreen() },
                onNavigateBack = { onNavigateBack() }
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.padding(start = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // toIntOrNull stops an empty or non-numeric count from throwing. For example "" gives
            // null, then 0, and the header row stays empty, while "3" shows the label and the
            // badge.
            if ((numberofComments.toIntOrNull() ?: 0) > 0) {
                SelmeRelLabel(
                    text = if (numberofComments.toInt() > 0) "COMMENTS" else "",
                )
                CommentIcon2(
                    numberofComments,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(bottom = 5.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        // Idle draws nothing, and any state not named here falls to the empty else branch at the
        // end.
        when (uiState) {
            is CommentScreenUIState.Error -> {
                H2SErrorRetry(
                    modifier = Modifier
                        .fillMaxSize()
                )
            }

            CommentScreenUIState.Idle -> {

            }

            CommentScreenUIState.Loading -> {
                LoadingDialog()
            }

            is CommentScreenUIState.Success -> {
                // Seeded from the view model's parsed comments at each new Success, also when a
                // reload ends before a frame shows Loading. Comments posted from this screen are
                // added to it directly.
                val listofStateComments =
                    remember(uiState) { mutableStateListOf<CommentsXML>().apply { addAll(viewModel.getComments()) } }
                val listofStateCommentsRef = refOf(listofStateComments)
                // Built on each composition of the Success branch and then called once per row
                // index in the list below.
                val commentItemContent = CommentItemContent(
                    listofStateCommentsRef,
                    reportCommentLinkRef,
                    refOf(reportCommentId),
                    isReportCommentRef,
                    focusRequester,
                    isReplyEnabledRef,
                    keyboardController,
                    postCommentState,
                    commentIdForReplyState,
                    replyPlaceholderState
                )

                // The Success payload is read as text through toString, whatever its type, before
                // parsing.
                val s = (uiState as CommentScreenUIState.Success).status
                // comments xml code
                val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
                // The default factory is not namespace aware, so tag names keep their prefixes and
                // the checks below compare whole names such as content:encoded.
                val parser: XmlPullParser = factory.newPullParser()

                parser.setInput(StringReader(s.toString()))

                // The pull loop reads one event at a time. text keeps the last TEXT event seen,
                // and item is the entry being filled between an item start tag and its end tag.
                var event = parser.eventType
                var text = ""
                var item: CommentsXML? = null
                val list: ArrayList<CommentsXML> = arrayListOf()
                while (event != XmlPullParser.END_DOCUMENT) {
                    // name is null for TEXT events. Both equals with ignoreCase and == accept a
                    // null name and then give false.
                    val name = parser.name
                    when (event) {
                        XmlPullParser.START_TAG ->
                            if (name.equals("item", ignoreCase = true)) item =
                                CommentsXML()

                        XmlPullParser.TEXT -> text = parser.text
                        // A closing tag copies the most recent text into the field named by that
                        // tag, so each field gets the text read just before its tag closed.
                        // Closing an item adds the finished entry, and an item end with no open
                        // item adds nothing.
                        XmlPullParser.END_TAG -> if (name.equals("item", ignoreCase = true)) {
                            if (item != null)
                                list.add(item)
                        } else if (name == "link") item?.link =
                            text
                        else if (name == "title") item?.title =
                            text
                        else if (name == "pubDate") item?.pubDate =
                            text
                        else if (name == "content:encoded") {
                            item?.comment =
                                text

                            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else if (name == "h2s:commentID") {
                            // Html.fromHtml turns the raw text, entities included, into a plain
                            // string for the id, and the parent id below is handled the same way.
                            item?.commentID =
                                Html.fromHtml(text).toString()
                        } else if (name == "h2s:commentParent") {
                            item?.commentParentID =
                                Html.fromHtml(text).toString()
                        } else if (name == "h2s:commentAdmin") {
                            if (item != null) {
                                item.commentadmin = text
                            }
                        }
                    }
                    // Advancing here for every event type is what moves the loop forward until
                    // END_DOCUMENT.
                    event = parser.next()
                }
                // With an empty comment list, the else branch shows a centered prompt and a button
                // in place of the list and the reply field.
                if (listofStateComments.size > 0) {
                    // fillMaxSize(0.9f) leaves part of the height free for the reply row drawn
                    // below the list.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxSize(0.9f)
                            .padding(horizontal = 15.dp),
                    ) {
                        try {
                            // Adds one row per entry in listofStateComments. The size is read
                            // here, so a comment added to that list adds a row on the next
                            // composition.
                            items(listofStateComments.size) { index ->
                                commentItemContent(this, index)
                            }

                            // A trailing spacer lets the last row scroll clear of the reply field.
                            item {
                                Spacer(modifier = Modifier.height(20.dp))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }

                    Row(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .clickable(
                                onClick = NoOpAction),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each keystroke stores the new text even while the login prompt is being
                        // toggled, and sets isReplyEnabled to whether that text is empty.
                        SelmeRelReplyTextField(
                            value = postComment,
                            onValueChange = {
                                // Typing while logged out toggles the login prompt
                                if (isUserLogin(context) == "") {
                                    // Example: with loginmanagement true, the first keystroke only
                                    // clears it. The next keystroke flips isLoginRequired to true
                                    // and shows the prompt, and a third flips it back to false.
                                    if (loginmanagement.value) {
                                        loginmanagement.value = false
                                    } else
                                        isLoginRequired.value =
                                            !isLoginRequired.value
                                }

                                postComment = it
                                isReplyEnabled.value = it.isEmpty()
                            },
                            placeholder = {
                                Text(
                                    text = replyPlaceholder,
                                    style = TextStyle(
                                        fontSize = 12.sp,
                                        fontFamily = FontFamily(
                                            Font(
                                                R.font.opensans_regular
                                            )
                                        )
                                    )
                                )
                            },
                            trailingIcon = {
                                // Sends the comment (shown in the list at once), cancels an open
                                // reply, or asks a logged-out user to log in.
                                IconButton(
                                    onClick = SubmitCommentAction(
                                        isReplyEnabledRef,
                                        focusRequester,
                                        keyboardController,
                                        loginmanagementRef,
                                        contextRef,
                                        listofStateCommentsRef,
                                        viewModel,
                                        postid,
                                        isLoginRequiredRef,
                                        postCommentState,
                                        commentIdForReplyState,
                                        replyPlaceholderState
                                    )
                                ) {
                                    // ReplyIconContent builds the icon's content from the same
                                    // isReplyEnabled holder that the send action reads, and the
                                    // trailing call draws it in place.
                                    ReplyIconContent(isReplyEnabledRef)()
                                }
                            },
                            singleLine = true,
                            focusRequester = focusRequester
                        )
                    }
                } else {
                    // The empty state fills the screen and centers its prompt and button with 50dp
                    // side padding.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(horizontal = 50.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            SelmeRelLabel(
                                text = "The conversation hasn\u2019t started yet. Be the first to leave a comment!",
                                fontSize = 20.sp,
                                color = MaterialTheme.colors.primary,
                                textAlign = TextAlign.Center
                            )
                            // When isUserLogin returns a non-empty value, the button opens the
                            // add-comment flow. Otherwise it applies the same loginmanagement and
                            // prompt toggle that typing does.
                            Button(
                                onClick = {
                                    if (isUserLogin(context) == "") {
                                        if (loginmanagement.value) {
                                            loginmanagement.value = false
                                        } else
                                            isLoginRequired.value =
                                                !isLoginRequired.value
                                    } else {
                                        // Passes "0" as the parent, the same value
                                        // commentIdForReplyState starts with, so the new comment
                                        // is requested as a top-level one.
                                        onClickAddComments(postid, "0")
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 30.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                                content = {
                                    Text(text = "Leave a comment", color = Color.White)
                                }
                            )
                        }

                    }
                }
            }

            CommentScreenUIState.SuccessReport -> {
                // LaunchedEffect(Unit) runs once each time this branch enters composition, so
                // staying in SuccessReport shows no further toasts.
                LaunchedEffect(Unit) {
                    Toast.makeText(
                        context,
                        "Comment has been reported successfully",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            else -> {}
        }

        // The dialog is composed only while the flag is true. Its dismiss and login callbacks
        // reach the flag and the context through their Refs.
        if (isLoginRequired.value)
            AnimatedVisibility(
                visible = isLoginRequired.value,
                enter = fadeIn(),
                exit = slideOutVertically(),
            ) {
                LoginRequiredDialog(
                    onDismiss = ClearLoginRequired(isLoginRequiredRef),
                    onLogin = LogOutAction(contextRef, onClickLogOut)
                )
            }

        // Shown only while isReportComment is true. Its dismiss action toggles that same flag
        // through the Ref.
        if (isReportComment.value)
            AnimatedVisibility(
                visible = isReportComment.value,
                enter = fadeIn(),
                exit = slideOutVertically(),
            ) {
                // The report goes to the server by the comment's id, and the chosen reason goes by
                // email together with the comment's link.
                ReportCommentDialog(
                    onDialogDismiss = ToggleReportAction(isReportCommentRef),
                    onClickSubmitReport = { reason ->
                        viewModel.reportComment(reportCommentId.value)
                        SendReportEmailAction(contextRef, reportCommentLinkRef)(reason)
                    }
                )
            }

    }
}


/**
 * Draws a comment only when its parent id parses to 0: first its own card with a reply count, then
 * its replies found by matching commentParentID to commentId. For any other parent id it draws
 * nothing, and a non-numeric parent id makes toInt throw. Example: with root 5, reply 7 (parent 5)
 * and reply 9 (parent 7), the cards are 5 with badge 2, then 7, then 9, both replies indented.
 */
@Composable
fun com(
    title: String,
    commentadmin: String = "false",
    link: String,
    pubDate: String,
    comment: String,
    commentId: String,
    commentParentId: String,
    list: List<CommentsXML>?,
    onReportComment: (String, String) -> Unit,
    onClickReply: (String, String) -> Unit,
) {
    if (commentParentId.toInt() == 0) {
        // Uses the same three-level walk as the drawing below, so the badge matches the number of
        // reply cards drawn.
        val counter = getTotalChildComments(commentId, list)
        MainCommentXML(
            link = link,
            totalChild = counter.toString(),
            commentadmin = commentadmin,
            commentId = commentId,
            commentContent = comment,
            authorName = title,
            pubDate = pubDate,
            onReportComment = { commentId, link ->
                onReportComment(commentId, link)
            },
            onClickReply = { commentid, link ->
                onClickReply(commentid, link)
            }

        )
        // Replies are drawn down to three levels below the root, and anything deeper is not
        // rendered. Each reply carries its own link, so reporting it names that reply.
        val list4 = list!!.filter { it.commentParentID == commentId }
        // Every level filters the whole list again. Each reply field is unwrapped with !!, so a
        // reply that lacks any field throws while composing.
        list4.forEach { lst1 ->
            MainCommentXML(
                link = lst1.link!!.trim(),
                totalChild = "0",
                commentadmin = lst1.commentadmin!!.trim(),
                authorName = lst1.title!!.trim(),
                commentId = lst1.commentID!!.trim(),
                pubDate = lst1.pubDate!!.trim(),
                commentContent = lst1.comment!!.trim(),
                isPadding = true,
                onReportComment = { commentId, link ->
                    onReportComment(commentId, link)
                },
                onClickReply = { commentid, link ->
                    onClickReply(commentid, link)
                }
            )
            // The next level is looked up by the reply's untrimmed commentID, while its card shows
            // the trimmed id.
            val list5 = list.filter { it.commentParentID == lst1.commentID }
            list5.forEach { lst2 ->
                MainCommentXML(
                    link = lst2.link!!.trim(),
                    totalChild = "0",
                    commentadmin = lst2.commentadmin!!.trim(),
                    authorName = lst2.title!!.trim(),
                    commentId = lst2.commentID!!.trim(),
                    pubDate = lst2.pubDate!!.trim(),
                    commentContent = lst2.comment!!.trim(),
                    isPadding = true,
                    onReportComment = { commentId, link ->
                        onReportComment(commentId, link)
                    },
                    onClickReply = { commentid, link ->
                        onClickReply(commentid, link)
                    }
                )
                val list6 = list.filter { it.commentParentID == lst2.commentID }
                list6.forEach { lst3 ->
                    MainCommentXML(
                        link = lst3.link!!.trim(),
                        totalChild = "0",
                        commentadmin = lst3.commentadmin!!.trim(),
                        authorName = lst3.title!!.trim(),
                        commentId = lst3.commentID!!.trim(),
                        pubDate = lst3.pubDate!!.trim(),
                        commentContent = lst3.comment!!.trim(),
                        isPadding = true,
                        onReportComment = { commentId, link ->
                            onReportComment(commentId, link)
                        },
                        onClickReply = { commentid, link ->
                            onClickReply(commentid, link)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Counts replies three levels below commentId. Example: root R has children A and B, A has C, C
 * has D, and D has E. That gives 2 + 1 (C) + 1 (D) = 4, and E at the fourth level is not counted.
 * An empty list gives 0, and a null list throws at !!.
 */
fun getTotalChildComments(commentId: String, list: List<CommentsXML>?): Int {
    // Direct replies to the current comment
    val childComments = list!!.filter { it.commentParentID == commentId }
    var total = childComments.size

    // Replies are counted up to three levels deep
    childComments.forEach { childComment ->
        val grandChildComments = list.filter { it.commentParentID == childComment.commentID }
        total += grandChildComments.size
        grandChildComments.forEach { grandChildComment ->
            total += list.filter { it.commentParentID == grandChildComment.commentID }.size
        }
    }
    return total
}



@Preview
@Composable
fun PreviewOfDevice() {
}

/**
 * Draws one comment card. isPadding indents it by 30dp, and only an indented card with
 * commentadmin "true" gets the tinted background, so a root card is never tinted. totalChild must
 * be numeric text, because it is parsed with toInt.
 */
@Composable
fun MainCommentXML(
    link: String,
    totalChild: String = "0",
    commentadmin: String,
    authorName: String,
    commentId: String,
    pubDate: String,
    commentContent: String,
    isPadding: Boolean = false,
    onReportComment: (String, String) -> Unit,
    onClickReply: (String, String) -> Unit
) {
    Box(
        modifier = if (isPadding) {
            if (commentadmin == "true")
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(start = 30.dp)
                    .background(MaterialTheme.colors.primary.copy(alpha = 0.3f))
            else
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(start = 30.dp)
        } else {
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
        },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .wrapContentHeight()
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Image(
                painter = painterResource(R.drawable.ic_men),
                contentDescription = "avatar",
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .border(1.dp, Color.Gray, CircleShape),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    SelmeRelLabel(
                        text = authorName,
                        color = Color.Gray
                    )
                    // A pubDate equal to "0 second ago" is shown as it is. Any other value is
                    // passed through timeAgoConversion.
                    SelmeRelLabel(
                        text = if (pubDate == "0 second ago") pubDate else timeAgoConversion(
                            pubDate
                        ),
                        color = Color.Gray
                    )
                }
                HtmlText(commentContent)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {


                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tapping the warning icon passes this card's id and link to
                        // onReportComment.
                        Image(
                            painter = painterResource(R.drawable.ic_warning),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    onReportComment(commentId, link)
                                },
                            colorFilter = ColorFilter.tint(Color.Gray)
                        )
                        Spacer(modifier = Modifier.width(13.dp))
                        // Reply passes commentId and authorName, so the second value reaching
                        // onClickReply is the author's name, even though com's lambdas call it
                        // link.
                        SelmeRelLabelClickable(
                            text = "Reply",
                            fontSize = 13.sp,
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold,
                            onClick = {
                                onClickReply(commentId, authorName)
                            },

                            )
                        Spacer(modifier = Modifier.width(13.dp))
                        // com passes "0" for replies, so only a root card with at least one
                        // counted reply shows the badge.
                        if (totalChild.toInt() > 0) {
                            Box(
                                modifier = Modifier.size(20.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_comment_orange_bg),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(16.dp)
                                )
                                SelmeRelLabel(
                                    text = totalChild,
                                    fontSize = 9.sp,
                                    color = Color.White,
                                    modifier = Modifier.align(Alignment.Center)
                                )
                            }

                        }
                    }

                }
            }
        }
        // Aligned to the top of the card's Box, the divider draws a thin line along the card's top
        // edge, which separates it from the card above.
        Divider(
            modifier = Modifier.align(Alignment.TopCenter),
            color = Color.Gray,
            thickness = 0.5.dp
        )
    }
}

@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier) {
    // A platform TextView renders the HTML spans, with tappable links, and update sets the text
    // again each time html changes.
    AndroidView(
        factory = HtmlTextFactory(),
        modifier = modifier,
        update = { it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    )
}

/**
 * Wraps a value in the Ref holder the comment helpers take.
 */
private fun <T> refOf(value: T): Ref.ObjectRef<T> = Ref.ObjectRef<T>().apply { element = value }

/**
 * Splits the input on whitespace and joins the tokens back with one space after each, so "a  b"
 * becomes "a b " with a trailing space. A leading space gives an empty first token, so " a"
 * becomes " a ".
 */
fun extractUrls(input: String): String {
    var response = ""
    // A split on trailing whitespace ends with an empty token, which dropLastWhile removes, so "a
    // " yields only "a".
    val tokens = input.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    for (token in tokens) {
        var singleToken = token
        // find matches the web-URL pattern anywhere inside the token, so a token with surrounding
        // punctuation still counts and is wrapped whole.
        if (Patterns.WEB_URL.matcher(singleToken).find()) {
            // URLs without a scheme are wrapped in a link with http:// prepended
            if (!singleToken.lowercase(Locale.getDefault()).contains("http://") &&
                !singleToken.lowercase(Locale.getDefault()).contains("https://")
            ) {
                singleToken = "<a href=\"http://${singleToken}\">http://${singleToken}</a>"
            }
        }
        response += "$singleToken "
    }
    return response
}
