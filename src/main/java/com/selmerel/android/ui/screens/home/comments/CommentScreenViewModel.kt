/*
 * Loads a post's comments as an XML feed, parses each item element into a CommentsXML, and exposes
 * the list and a loading, success or error state to Compose. Loading runs on the IO dispatcher
 * under its own SupervisorJob, and each new load cancels and waits for the previous one before
 * clearing and refilling the shared list. When a user is logged in, the load also checks whether
 * the post is in the user's list or cookbook, and isAdded carries the answer. The other methods
 * send list toggles, reports and new comments to the repository, swallow their exceptions and
 * report results only through Toasts and isAdded.
 */
package com.selmerel.android.ui.screens.home.comments

import android.content.Context
import android.text.Html
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selmerel.android.repository.H2SRepository
import com.selmerel.android.utils.core.isUserLogin
import com.selmerel.android.utils.sharedpreference.H2SSharedPreference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

/**
 * isRecipe picks the target: "Y" uses the cookbook toggle and recipe wording, "NAN" skips the
 * membership check, and any other value uses the list toggle.
 */
class CommentScreenViewModel(
    private val xmlLink: String,
    private val postId: String,
    val isRecipe: String,
    val context: Context,
) : ViewModel() {
    /**
     * Item being filled while parsing. It is replaced at each item start tag and is null until the
     * first one on the first load, so fields met before any item are dropped.
     */
    var comments: CommentsXML? = null
    private val _uiState = mutableStateOf<CommentScreenUIState>(CommentScreenUIState.Loading)
    /**
     * Exposes the same state object as _uiState, so a write through either name reaches the
     * screen.
     */
    var uiState: MutableState<CommentScreenUIState> = _uiState

    /**
     * Filled in feed order by the parser; getComments hands out a reversed copy.
     */
    var listofComments = mutableListOf<CommentsXML>()
    /**
     * Text of the most recent TEXT event, read when the next end tag arrives.
     */
    var text: String = ""

    /**
     * True when the post is taken to be in the user's list or cookbook. The check and the toggles
     * set it.
     */
    var isAdded = mutableStateOf(false)

    /**
     * Catches any failure in the load coroutine, network or parse, and turns it into Error("-1").
     * Cancellation from a newer load does not reach it, so a replaced load leaves no error.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, ex ->
        Log.i("LOGCATERROR", ": " + ex.message)
        _uiState.value = CommentScreenUIState.Error("-1")
    }
    private val job = SupervisorJob()
    /**
     * This context carries job, so a launch with it becomes a child of job rather than of
     * viewModelScope's own job. That is why onCleared cancels job.
     */
    val errorContext: CoroutineContext = Dispatchers.IO +
            job + exceptionHandler

    /**
     * Raw feed text from the last successful response, also passed along in Success.
     */
    var inputAsString: String = ""

    /**
     * Most recent load, kept so the next one can cancel it and wait for it.
     */
    private var loadJob: Job? = null

    init {
        getXMLComment()
    }

    /**
     * Cancels the prior load, then joins it inside the new coroutine before clearing the list. The
     * old loop checks ensureActive at every event, so it has stopped before the new one fills the
     * list.
     */
    private fun getXMLComment() {
        val previous = loadJob
        previous?.cancel()
        viewModelScope.launch(errorContext) {
            previous?.join()
            listofComments.clear()
            val repo = H2SRepository()
            val result = repo.getCommentInXMLFormat(postId)
            if (result.isSuccessful) {
                val body = result.body()
                inputAsString = body?.result?.commentxml.toString()

                // No check for guests (empty login value) or when isRecipe is "NAN". The parse
                // below runs either way.
                if (isUserLogin(context).equals("") || isRecipe.equals("NAN")) {

                } else {
                    // The check sends an add (action "1"): recipes use the cookbook toggle,
                    // everything else the default list toggle.
                    if (isRecipe.equals("Y")) {
                        addRemoveListRecipeTracker(postId, "1", "cookbook_toggle")
                    } else {
                        addRemoveListRecipeTracker(postId, "1")
                    }
                }

                // Newlines and tabs are removed before parsing, so no stored field keeps them,
                // including line breaks inside comment bodies.
                val validTags =
                    inputAsString.replace("\n", "").replace("\t", "")
                // The factory's default parser is not namespace aware, so names come back with
                // their prefix. That is how "content:encoded" and the h2s tags are matched below.
                val factory = XmlPullParserFactory.newInstance()
                val parser = factory.newPullParser()
                parser.setInput(StringReader(validTags))
                
                var event = parser.eventType
                
                while (event != XmlPullParser.END_DOCUMENT) {
                    ensureActive()
                    val name = parser.name
                    when (event) {
                        // Only item is matched ignoring case; the field tags below must match
                        // exactly.
                        XmlPullParser.START_TAG -> if (name.equals("item", ignoreCase = true)) {
                            comments = CommentsXML()
                        }

                        XmlPullParser.TEXT -> {
                            text = parser.text
                        }

                        // Each field takes the last text seen. An empty element has no TEXT event,
                        // so it takes the previous element's text instead.
                        XmlPullParser.END_TAG -> if (name.equals(
                                "item",
                                ignoreCase = true
                            )
                        ) {
                            comments?.let { listofComments.add(it) }
                        } else if (name.equals("link")) {
                            comments?.link = text
                        } else if (name.equals("title")) {
                            // A title such as "By: chef" is stored as "@chef".
                            comments?.title = text.replace("By: ", "@")
                        } else if (name.equals("pubDate")) {
                            comments?.pubDate = text
                        } else if (name.equals("content:encoded")) {
                            comments?.comment = text
                            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else if (name.equals("h2s:commentID")) {
                            // The ID values are decoded from HTML, so character entities become
                            // plain characters.
                            comments?.commentID = Html.fromHtml(text).toString()
                        } else if (name.equals("h2s:commentParent")) {
                            comments?.commentParentID = Html.fromHtml(text).toString()
                        } else if (name.equals("h2s:commentAdmin")) {
                            comments?.commentadmin = text
                        }
                    }
                    event = parser.next()
                }

                // Success is set only after a successful HTTP response has been fully parsed. An
                // unsuccessful response sets Error.
                _uiState.value = CommentScreenUIState.Success(inputAsString)
            } else {
                // A non-2xx response ends here with the same Error("-1") that a thrown failure
                // produces.
                _uiState.value = CommentScreenUIState.Error("-1")
            }
        }.also { loadJob = it }.invokeOnCompletion {

        }
    }

    /** Reads the comments again (back from the add-comment page, so the one just posted shows). */
    fun reload() {
        // Clears the list and shows Loading at once. getXMLComment clears the list again after the
        // old load has stopped.
        listofComments.clear()
        _uiState.value = CommentScreenUIState.Loading
        getXMLComment()
    }

    fun getComments(): List<CommentsXML> {
        // Returns a new list with the last feed item first, so later parsing does not change what
        // the caller holds.
        return listofComments.reversed()
    }

    fun getHipListStatus(): Boolean {
        return isAdded.value
    }

    override fun onCleared() {
        // Stops a load that is still running, since it belongs to job and not to viewModelScope.
        job.cancel()
        super.onCleared()
    }

    fun reportComment(commentId: String) {
        // viewModelScope runs on the main thread, so the Toast can be shown directly. A failed
        // response, or a report the server refuses (not "ok"), shows nothing.
        viewModelScope.launch {
            try {
                val repo = H2SRepository()
                val result = repo.reportComment(
                    H2SSharedPreference(context).cookie.toString(),
                    commentId
                )
                if (result.isSuccessful && result.body()?.status.equals("ok")) {
                    Toast.makeText(
                        context,
                        "Comment has been reported successfully...",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Toggle triggered by the user: action "0" removes, any other value adds. On an "ok" reply
     * isAdded follows the action and a Toast names My Recipe or My List depending on isRecipe. Any
     * other reply sets isAdded to false. A failed HTTP response or an exception changes nothing.
     */
    fun addRemoveListRecipe(post_id: String, action: String, option: String = "hiplist_toggle") {
        viewModelScope.launch {
            try {
                val repository = H2SRepository()
                val result = repository.addRemoveListorRecipe(
                    option = option,
                    post_id = post_id,
                    action = action,
                    cookie = H2SSharedPreference(context).cookie.toString()
                )
                if (result.isSuccessful) {
                    val body = result.body()
                    if (body?.status.equals("ok")) {
                        if (action != "0") {
                            isAdded.value = true
                            if (isRecipe.equals("Y")) {
                                Toast.makeText(
                                    context,
                                    "Successfully added to My Recipe.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    context,
                                    "Successfully added to My List.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            isAdded.value = false
                            if (isRecipe.equals("Y")) {
                                Toast.makeText(
                                    context,
                                    "Successfully removed from My Recipe.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    context,
                                    "Successfully removed from My List",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        isAdded.value = false
                    }
                }
            } catch (ex: java.lang.Exception) {
            }

        }
    }

    /**
     * Membership check run by the load: sending an add shows whether the post was already there.
     * Trace: add "1" is ok, so the post was absent, a remove "0" follows and isAdded is false. If
     * add "1" is refused, isAdded becomes true. The remove call never repeats itself, since only
     * action "1" triggers another call.
     */
    fun addRemoveListRecipeTracker(
        post_id: String,
        action: String,
        option: String = "hiplist_toggle",
    ) {
        viewModelScope.launch {
            try {
                val repository = H2SRepository()
                val result = repository.addRemoveListorRecipe(
                    option = option,
                    post_id = post_id,
                    action = action,
                    cookie = H2SSharedPreference(context).cookie.toString()
                )
                if (result.isSuccessful) {
                    val body = result.body()
                    if (body?.status.equals("ok")) {
                        // The probe's add went through, so the post was not in the list: it is
                        // taken out again, once.
                        if (action == "1") {
                            addRemoveListRecipeTracker(post_id, "0", option)
                        }
                        isAdded.value = false
                    } else {
                        // A refused add is read as the post already being present; a refused
                        // remove leaves isAdded as it was.
                        if (!action.equals("0")) {
                            isAdded.value = true
                        }
                    }
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Posts a comment, or a reply under comment_parent. An "ok" reply does nothing here, so the
     * shown list changes only through reload, and failures are silent.
     */
    fun addComment(postid: String, content: String, comment_parent: String) {
        viewModelScope.launch {
            try {
                val repository = H2SRepository()
                val result = repository.addPostComment(
                    cookie = H2SSharedPreference(context).cookie.toString(),
                    "add_comment",
                    post_id = postid,
                    content = content,
                    comment_parent = comment_parent,
                    current_ip = currentIp()
                )
                if (result.isSuccessful) {
                    val body = result.body()
                    if (body?.status.equals("ok")) {

                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

}
