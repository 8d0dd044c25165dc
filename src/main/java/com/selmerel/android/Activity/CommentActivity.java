/*
 * Shows the comments of the post whose id, comment count, link and session cookie are read from
 * shared preferences, and offers a reply screen to signed-in users. onCreate reads that state and
 * calls loadFirstPage, which calls getComment unless the stored count is "0". getComment's
 * callback parses each returned item into a Commentitem and keeps every item in list. It also
 * keeps the items with a non-"0" parent in commentitemList, groups those replies under their
 * parent's ID in hashMap1, and hands both to CommentChildExpandAdapter. Per-comment values pass
 * through instance fields that every loop iteration resets, so afterwards those fields hold only
 * the last parsed item. getReplyComment fetches the replies of one comment into commentitemList,
 * using its own date formatting.
 */
package com.selmerel.android.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Adapter.CommentChildExpandAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.Commentitem;
import com.selmerel.android.utils.SharedPrefUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity {
    Boolean login;
    /**
     * The chained assignment sets both to false; onCreate then replaces login with the stored flag
     * and cookie_valid with the result of the cookie check.
     */
    Boolean cookie_valid = login = false;
    List<Commentitem> itemList;
    String url;
    String link;
    RecyclerView recycler;
    ImageView reply;
    ImageView back;
    RecyclerView recyclerView;
    LinearLayout nocomment_layout;
    @SuppressLint("UseSparseArrays")
    public HashMap<String, List<Commentitem>> hashMap1 = new HashMap<>();
    int postid;
    SharedPrefUtil helper;
    String cookieid;
    String from;
    /**
     * Set from the response's max_num_pages by both getComment and getReplyComment, so it holds
     * the value from whichever response arrived last.
     */
    public int TOTAL_PAGES;
    private boolean isLastPage;
    private boolean isLoading;
    private int currentPages;
    String count;
    String status;
    String userid;
    String id;
    String commentchild;
    String commParent;
    String content;
    String comment_ID;
    String comment_content;
    String date;
    String authoremail;
    String author;
    List<Commentitem> list;
    /**
     * getComment appends replies to this list without clearing it, while getReplyComment replaces
     * it with a fresh list whenever its response has items.
     */
    List<Commentitem> commentitemList;
    CommentChildExpandAdapter commentAdapter;
    int admin;
    LinearLayoutManager layoutManager;
    int counts;
    int pos;
    private static final int PAGE_START = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        recyclerView = findViewById(R.id.comment_recycle);
        reply = findViewById(R.id.reply);
        back = findViewById(R.id.back);
        nocomment_layout = findViewById(R.id.nocomment_layout);
        commentitemList = new ArrayList<>();
        helper = SharedPrefUtil.getInstance();
        getIntent();
        cookieid = helper.getString("cookie");
        login = helper.getBoolean("login");
        postid = helper.getInt("postid");
        count = helper.getString("count");
        link = helper.getString("link");
        // A "feed" path segment is appended to the stored link, and the result becomes the base
        // URL for the comment request in getComment.
        url = Uri.parse(link).buildUpon().appendPath("feed").toString();
        // A non-empty stored cookie counts as a session, so the reply button also appears when the
        // login flag is false.
        if (!cookieid.equals("")) {
            cookie_valid = true;
        } else {
            cookie_valid = false;
        }
        // Storing "comment" and reading it straight back gives from the value that the back button
        // compares against. The Main2Activity branch runs only when the value read here differs.
        helper.saveString("authority", "comment");
        from = helper.getString("authority");
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // Runs after currentPages is set, because loadFirstPage passes it on to getComment.
        loadFirstPage();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(from.equalsIgnoreCase("comment")) {
                    finish();
                }else {
                    Intent nextScreen = new Intent(getApplicationContext(), Main2Activity.class);
                    startActivity(nextScreen);
                    finish();
                }
            }
        });
        // The reply button's visibility is decided once, at creation; a sign-in made later does
        // not show it on this instance.
        if (login || cookie_valid) {
            reply.setVisibility(View.VISIBLE);
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ReplyActivity receives the cookie, the post id and a "comment" marker, and
                    // this screen finishes rather than staying beneath it.
                    Intent replyScreen = new Intent(getApplicationContext(), ReplyActivity.class);
                    replyScreen.putExtra("cookieid", cookieid);
                    replyScreen.putExtra("post", postid);
                    replyScreen.putExtra("text", "comment");
                    helper.saveString("authority", "comment");

                    startActivity(replyScreen);
                    finish();
                }
            });
        } else {
            reply.setVisibility(View.GONE);
        }
    }

    public void getComment(int paged, String cookie,String pageType) {
        // The "test_comments" action and the post id go through Apiclient.xmlapiInteface, which is
        // built from the cookie and the feed URL derived in onCreate.
        Call<ResponseBody> call = Apiclient.xmlapiInteface(cookie, url).testComment("test_comments", postid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Pairs with the showProgress call in loadFirstPage.
                    hideProgress();
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        // If the read fails, json stays null and the parsing below still runs on
                        // it.
                        e.printStackTrace();
                    }
                    try {
                        getjson(json);
                        // Any non-empty status, whatever its value, leads to parsing; an empty
                        // status leaves the views unchanged.
                        if (!getjson(json).getString("status").equalsIgnoreCase("")) {

                            // A result object with no keys means there are no comments, so the
                            // placeholder replaces the list.
                            if (getjson(json).getJSONObject("result").length() == 0) {
                                nocomment_layout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                nocomment_layout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                int array_length = getjson(json).getJSONObject("result").getJSONArray("items").length();

                                JSONObject paging_detail = getjson(json).getJSONObject("result").getJSONObject("page_detail");
                                int maxPages = paging_detail.getInt("max_num_pages");
                                TOTAL_PAGES = maxPages;

                                // list is rebuilt on each response, so it holds only the items of
                                // the latest one.
                                list = new ArrayList<>();
                                for (int j = 0; j < array_length; j++) {
                                    JSONObject jsonObject = getjson(json).getJSONObject("result").getJSONArray("items").getJSONObject(j);
                                    Commentitem item = new Commentitem();
                                    Log.e("TEST_CHECK", "onResponse: " + jsonObject);
                                    comment_ID = "";
                                    // JSONObject.opt returns null for a missing key, so that
                                    // field keeps its default.
                                    if (jsonObject.opt("comment_ID") != null) {
                                        comment_ID = jsonObject.getString("comment_ID");
                                    }
                                    id = "";
                                    if (jsonObject.opt("comment_post_ID") != null) {
                                        id = jsonObject.getString("comment_post_ID");
                                    }
                                    author = "";
                                    if (jsonObject.opt("comment_author") != null) {
                                        author = jsonObject.getString("comment_author");
                                    }
                                    authoremail = "";
                                    if (jsonObject.opt("comment_author_email") != null) {
                                        authoremail = jsonObject.getString("comment_author_email");
                                    }
                                    date = "";
                                    if (jsonObject.opt("comment_date") != null) {
                                        date = jsonObject.getString("comment_date");
                                    }
                                    content = "";
                                    if (jsonObject.opt("comment_content") != null) {
                                        content = jsonObject.getString("comment_content");
                                    }
                                    // The flags overload exists from API 24 and passing 0 selects
                                    // legacy mode; older devices use the one-argument form.
                                    // String.valueOf turns the styled result into plain text, so
                                    // tags are dropped and entities decoded, for example "&amp;"
                                    // becomes "&".
                                    if (Build.VERSION.SDK_INT >= 24) {

                                        comment_content = String.valueOf(Html.fromHtml(content, 0));


                                    } else {
                                        comment_content = String.valueOf(Html.fromHtml(content));
                                    }
                                    commParent = "";


                                    if (jsonObject.opt("comment_parent") != null) {
                                        commParent = jsonObject.getString("comment_parent");
                                    }
                                    userid = "";
                                    if (jsonObject.opt("user_id") != null) {
                                        userid = jsonObject.getString("user_id");
                                    }
                                    // Unlike the other fields, admin has no default. A missing or
                                    // non-integer value throws JSONException, which ends the whole
                                    // parse at the catch below, and no new adapter is set.
                                    admin = jsonObject.getInt("admin");
                                    status = "";
                                    if (jsonObject.opt("current_user_status") != null) {
                                        status = jsonObject.getString("current_user_status");
                                    }
                                    commentchild = "";
                                    if (jsonObject.opt("comment_childs") != null) {
                                        commentchild = jsonObject.getString("comment_childs");
                                    }

                                    item.setAdmin(admin);
                                    item.setCommentAuthor(author);
                                    item.setCommentAuthorEmail(authoremail);
                                    item.setCommentContent(comment_content);
                                    // The raw date goes through utcTime; an unparsable one is
                                    // stored as an empty string.
                                    item.setCommentDate(utcTime(date));
                                    item.setCommentID(comment_ID);
                                    item.setCommentParent(commParent);
                                    item.setCommentPostID(id);
                                    item.setCurrentUserStatus(status);
                                    item.setUserId(userid);
                                    item.setCommentChilds(commentchild);
                                    list.add(item);
                                    // replies are collected separately to be grouped under their parents
                                    if(!commParent.equalsIgnoreCase("0")) {
                                        commentitemList.add(item);
                                    }


                                }
                                // For each item whose comment_childs is not "0", every collected
                                // reply whose parent equals that item's ID (ignoring case) is
                                // copied into a fresh itemList. Example: items A (ID "5", childs
                                // "2"), B (parent "5") and C (parent "5") give hashMap1 "5" → [B,
                                // C], and B and C also stay in list. Every reply is scanned for
                                // every such item, so the work grows with list size times reply
                                // count.
                                for(int i = 0;i<list.size();i++) {
                                    itemList = new ArrayList<>();
                                    if (!list.get(i).getCommentChilds().equalsIgnoreCase("0")) {
                                        for (int j = 0; j < commentitemList.size(); j++) {
                                            if (list.get(i).getCommentID().equalsIgnoreCase(commentitemList.get(j).getCommentParent())) {
                                                // Only childs, admin, parent, ID and content are
                                                // copied; author, email, date, post ID, user ID and
                                                // status stay unset on the copy.
                                                Commentitem item = new Commentitem();
                                                item.setCommentChilds(commentitemList.get(j).getCommentChilds());
                                                item.setAdmin(commentitemList.get(j).getAdmin());
                                                item.setCommentParent(commentitemList.get(j).getCommentParent());
                                                item.setCommentID(commentitemList.get(j).getCommentID());
                                                item.setCommentContent(commentitemList.get(j).getCommentContent());
                                                itemList.add(item);
                                            }
                                        }
                                        hashMap1.put(list.get(i).getCommentID(), itemList);
                                    }

                                }
                                // A new adapter is created for every response, holding the full
                                // item list and the reply map.
                                commentAdapter = new CommentChildExpandAdapter(CommentActivity.this, list, hashMap1);
                                recyclerView.setAdapter(commentAdapter);
                                Log.e("@#@#", "comment size" + commentitemList.size());
                                Log.e("@#@#", "list  size" + list.size());
                            }
                        }
                        Log.e("@#@#", "list  size"+ hashMap1.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showToast(" Server Error ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();

            }
        });
    }

    /**
     * Reads a timestamp in yyyy-MM-dd'T'HH:mm:ss form as UTC and formats it in the device's
     * current zone. Example: 10:00:00 in the source becomes 15:30:00 on a device in a UTC+05:30
     * zone, and the date moves too when the offset crosses midnight. On a parse failure the empty
     * string is returned.
     */
    public static String utcTime(String comment) {
        SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        source.setTimeZone(TimeZone.getTimeZone("UTC"));

        String utcTime = "";
        try {
            Date data = source.parse(comment);
            // No locale is given, so day and month names follow the device's default locale.
            SimpleDateFormat destination = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
            destination.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            utcTime = destination.format(data);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return utcTime;
    }

    /**
     * Returns the ID of the default zone taken from a Calendar; the display name is only printed
     * to standard output.
     */
    public static String getCurrentTimeZone() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();

        System.out.println(tz.getDisplayName());
        return tz.getID();
    }


    /**
     * Fetches the replies to one comment, sending the "get_comments" action, the post id, the
     * fixed "10" and "1" arguments and the comment ID, and rebuilds commentitemList from the
     * items.
     */
    public void getReplyComment(String cookie, String commentId) {
        Call<ResponseBody> call = Apiclient.apiInteface(cookie).getReplyComment("get_comments", postid, "10", "1", commentId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        getjson(json);
                        // As in getComment, any non-empty status, whatever its value, leads to
                        // parsing.
                        if (!getjson(json).getString("status").equalsIgnoreCase("")) {
                            JSONObject paging_detail = getjson(json).getJSONObject("result").getJSONObject("page_detail");
                            int maxPages = paging_detail.getInt("max_num_pages");
                            TOTAL_PAGES = maxPages;

                            int array_length = getjson(json).getJSONObject("result").getJSONArray("items").length();
                            // An empty items array keeps the previous commentitemList; only a
                            // non-empty one replaces it.
                            if (array_length != 0) {
                                commentitemList = new ArrayList<>();
                                for (int j = 0; j < array_length; j++) {
                                    JSONObject jsonObject = getjson(json).getJSONObject("result").getJSONArray("items").getJSONObject(j);
                                    Commentitem item = new Commentitem();

                                    comment_ID = "";
                                    if (jsonObject.opt("comment_ID") != null) {
                                        comment_ID = jsonObject.getString("comment_ID");
                                    }
                                    id = "";
                                    if (jsonObject.opt("comment_post_ID") != null) {
                                        id = jsonObject.getString("comment_post_ID");
                                    }
                                    author = "";
                                    if (jsonObject.opt("comment_author") != null) {
                                        author = jsonObject.getString("comment_author");
                                    }
                                    authoremail = "";
                                    if (jsonObject.opt("comment_author_email") != null) {
                                        authoremail = jsonObject.getString("comment_author_email");
                                    }
                                    date = "";
                                    if (jsonObject.opt("comment_date") != null) {
                                        date = jsonObject.getString("comment_date");
                                    }
                                    content = "";
                                    if (jsonObject.opt("comment_content") != null) {
                                        content = jsonObject.getString("comment_content");
                                    }
                                    commParent = "";
                                    if (jsonObject.opt("comment_parent") != null) {
                                        commParent = jsonObject.getString("comment_parent");
                                    }
                                    userid = "";
                                    if (jsonObject.opt("user_id") != null) {
                                        userid = jsonObject.getString("user_id");
                                    }
                                    admin = jsonObject.getInt("admin");
                                    status = "";
                                    if (jsonObject.opt("current_user_status") != null) {
                                        status = jsonObject.getString("current_user_status");
                                    }

                                    // Unlike utcTime, the date is parsed in the device's zone with
                                    // no UTC setting, so it is not shifted, and the output appends
                                    // a numeric offset such as +0530. Content is kept as raw HTML
                                    // here, and comment_childs is not read.
                                    SimpleDateFormat destination = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
                                    Date dat = null;
                                    SimpleDateFormat originalFormat
                                            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    try {
                                        dat = originalFormat.parse(date);
                                    } catch (ParseException es) {
                                        es.printStackTrace();
                                    }

                                    item.setAdmin(admin);
                                    item.setCommentAuthor(author);
                                    item.setCommentAuthorEmail(authoremail);
                                    item.setCommentContent(content);
                                    // An unparsable date leaves dat null, so an empty string is
                                    // stored instead of failing the item.
                                    item.setCommentDate(dat != null ? destination.format(dat) : "");
                                    item.setCommentID(comment_ID);
                                    item.setCommentParent(commParent);
                                    item.setCommentPostID(id);
                                    item.setCurrentUserStatus(status);
                                    item.setUserId(userid);

                                    commentitemList.add(item);

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showToast(" Server Error ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private void loadFirstPage() {

        // A stored count of "0" skips the request entirely, leaving both views as the layout
        // defines them.
        if(!count.equalsIgnoreCase("0")) {
            nocomment_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showProgress(CommentActivity.this);
            getComment(currentPages, cookieid,"firstPage");
        }
    }

    private void loadNextPage() {

        if(!count.equalsIgnoreCase("0")) {
            // Sends the same request as the first page, but without the progress indicator or the
            // visibility changes.
            getComment(currentPages, cookieid,"nextPage");
        }
    }
}
