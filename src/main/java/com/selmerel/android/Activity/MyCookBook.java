/*
 * Shows the signed-in user's cookbook as a paged list with sticky headers, keyword search, pull to
 * refresh and per-item toggles. onCreate checks for a stored cookie. Without one it shows a login
 * prompt; with one it wires up the adapter, search box, refresh and scroll listeners and loads
 * page one. Every list load goes through getDeal, and the shared fields apiString, message,
 * currentPages, isLastPage and isLoading choose its mode, so callers reset them before calling it.
 * The adapter's toggle callbacks go to addlist, which updates or removes the touched row in place
 * once the server answers.
 */
package com.selmerel.android.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmerel.android.Adapter.HeaderAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.PaginationScrollListener;
import com.selmerel.android.utils.PostDetail;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.favourites;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below hold state shared between the scroll listener, the search and refresh handlers
 * and the asynchronous network callbacks, which all run on the main thread.
 */
public class MyCookBook extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    HeaderAdapter headerAdapter;
    ProgressBarHandler mProgressBarHandler;
    SharedPrefUtil helper;
    /**
     * login is only passed on to the adapter; cookie_valid is set true only on the branch where a
     * cookie is stored.
     */
    Boolean login = false, cookie_valid = false;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.done)
    Button done;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.edt_search)
    EditText edt_search;

    /**
     * Selects the request shape in getDeal: "getsearch" adds the keyword from message, and any
     * other value (set as "gethiplist") lists the whole cookbook.
     */
    String apiString;
    @BindView(R.id.s_layout)
    RelativeLayout s_layout;

    @BindView(R.id.select_txt)
    TextView select_txt;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.recycler_layout)
    RelativeLayout recyclerLayout;

    @BindView(R.id.emptylayout)
    ConstraintLayout emptylayout;

    @BindView(R.id.loginAccessLayout)
    ConstraintLayout loginAccessLayout;


    /**
     * Page numbers start at 1 and are sent to the server as current_page.
     */
    private static final int PAGE_START = 1;
    /**
     * True while the scroll listener's next-page request is pending; cleared only by a "nextPage"
     * response.
     */
    private boolean isLoading = false;
    /**
     * Set once the page just shown equals TOTAL_PAGES, so the scroll listener stops asking for
     * more.
     */
    private boolean isLastPage = false;
    /**
     * Filled from max_num_pages on every successful response and read by the scroll listener
     * through getTotalPageCount.
     */
    private int TOTAL_PAGES;
    private int currentPages;
    /**
     * Keyword for search requests, taken from the search box when the IME search action fires, and
     * emptied by refreshData when the box is empty.
     */
    String message;


    /**
     * A fresh list is built for every response and handed to the adapter in one addAll call.
     */
    List<Object> list;
    List<favourites> favouritesList;
    /**
     * These fields are scratch space overwritten for each item while a response is parsed.
     */
    String title, link;
    String content;
    String shipping;
    String cookie_id;
    String slash_comments;
    int user_id, id;
    String hiplistType;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cook_book);
        ButterKnife.bind(this);
        Typeface arvo_typface = Typeface.createFromAsset(getAssets(), "arvo/Arvo-Bold.ttf");
        select_txt.setText("My CookBook");
        helper = SharedPrefUtil.getInstance();
        back = findViewById(R.id.back);

        login = helper.getBoolean("login");
        cookie_id = helper.getString("cookie");
        user_id = helper.getInt("id");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A non-empty stored cookie counts as signed in. Only this branch creates the progress bar
        // handler and the adapter, and only it can reach getDeal or addlist, which use both.
        if (!cookie_id.equals("")) {
            search.setVisibility(View.VISIBLE);
            cookie_valid = true;

            recyclerLayout.setVisibility(View.VISIBLE);
            loginAccessLayout.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            mProgressBarHandler = new ProgressBarHandler(this);
            currentPages = PAGE_START;
            isLastPage = false;
            isLoading = false;
            s_layout.setVisibility(View.GONE);
            apiString = "gethiplist";
            // The anonymous adapter subclass sends both row toggles to addlist with a different
            // action string; postId, id and position come from the adapter unchanged.
            headerAdapter = new HeaderAdapter(this, login, cookie_valid, cookie_id, "mycookbook") {
                @Override
                protected void udatedeal(int postId, int id, int position) {
                    showProgress(MyCookBook.this);
                    addlist("hiplist_toggle", postId, id, position);
                }

                @Override
                protected void updatecook(int postId, int id, int position) {
                    showProgress(MyCookBook.this);
                    addlist("cookbook_toggle", postId, id, position);

                }
            };
            // The progress bar is hidden again in every getDeal callback path.
            mProgressBarHandler.show();

            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            refreshData();

                            // The refresh spinner is stopped after 2000 ms whether or not the
                            // reload has answered.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);

                        }
                    });
            // The adapter must be attached before loadFirstPage, because the response handler
            // fills this same adapter.
            recyclerView.setAdapter(headerAdapter);
            searchList();

            loadFirstPage();

            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    s_layout.setVisibility(View.VISIBLE);
                    search.setVisibility(View.GONE);
                    edt_search.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                    edt_search.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    // Toggling with HIDE_NOT_ALWAYS brings up the soft keyboard for the search box
                    // that just took focus.
                    mgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
                    edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    edt_search.setTextIsSelectable(true);
                    edt_search.setCursorVisible(true);
                }
            });

            edt_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edt_search.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    mgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoftKeyboard();
                    // The box is emptied before refreshData so that its empty-text branch runs and
                    // reloads the full cookbook instead of repeating the search.
                    edt_search.setText("");
                    refreshData();
                    edt_search.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    search.setVisibility(View.VISIBLE);
                    s_layout.setVisibility(View.GONE);
                }
            });
            recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                @Override
                protected void loadMoreItems() {
                    // isLoading is set and the page is advanced before the request goes out.
                    // Example: with TOTAL_PAGES 3, page 1 shows a footer, a scroll loads page 2
                    // and keeps the footer, and page 3 sets isLastPage.
                    isLoading = true;
                    currentPages += 1;

                    loadNextPage();
                }

                @Override
                public int getTotalPageCount() {
                    return TOTAL_PAGES;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }


                @Override
                public boolean isLoading() {
                    return isLoading;
                }

            });


            // Headers are recomputed on every full data change, such as the notifyDataSetChanged
            // calls in addlist, so cached sticky headers stay in step with the rows.
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(headerAdapter);
            recyclerView.addItemDecoration(headersDecor);
            headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        } else {
            search.setVisibility(View.GONE);
            cookie_valid = false;
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            loginAccessLayout.setVisibility(View.VISIBLE);
            // A user without a cookie goes to the login screen tagged as coming from "mycookbook",
            // and this screen closes.
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getApplicationContext(),Login.class);
                    intent.putExtra("from","mycookbook");
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void searchList() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the Enter key test is a third alternative that is
                // checked only when neither IME action matched. Other IME actions come without an
                // event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    hideSoftKeyboard();
                    // A search always restarts from page one with a cleared list; the typed text
                    // becomes the shared keyword used by later search requests and refreshes.
                    message = edt_search.getText().toString();
                    apiString = "getsearch";
                    headerAdapter.clearList();
                    currentPages = PAGE_START;
                    isLastPage = false;
                    isLoading = false;
                    showProgress(MyCookBook.this);
                    getDeal(currentPages, cookie_id, "firstPage");
                    return true;
                }
                return false;
            }
        });
    }

    public void refreshData() {
        // An empty search box means a plain reload; otherwise the last search is repeated.
        if (edt_search.getText().length() == 0) {
            isLastPage = false;
            isLoading = false;
            apiString = "gethiplist";
            message = "";
            headerAdapter.clearList();
            currentPages = PAGE_START;
            getDeal(currentPages, cookie_id, "firstPage");
        } else {
            // apiSearchList sends message, which is the text captured when the search action last
            // fired and not necessarily the text now in the box.
            apiSearchList();
        }
    }

    /**
     * Resets paging to page one and re-runs the search in message, clearing rows at once so stale
     * results do not stay visible.
     */
    public void apiSearchList() {
        apiString = "getsearch";
        isLastPage = false;
        isLoading = false;
        headerAdapter.clearList();
        currentPages = PAGE_START;

        getDeal(currentPages, cookie_id, "firstPage");

    }


    /**
     * Only URLs containing the given host are changed. Their whole query string is replaced by the
     * fixed one, so a URL ending in "?x=1" loses x=1; null and other URLs come back unchanged.
     */
    public static String rewriteImagePreviewUrl(String imgUrl) {
        if (imgUrl == null || !imgUrl.contains("h2savecom.files.wordpress.com")) return imgUrl;

        final Uri uri = Uri.parse(imgUrl);
        return uri.buildUpon().encodedQuery("w=250&h=250").toString();

    }

    /**
     * Works like rewriteImagePreviewUrl but with a different fixed query; it is applied to the
     * flag image URL.
     */
    public static String rewriteflagPreviewUrl(String imgUrl) {
        if (imgUrl == null || !imgUrl.contains("h2savecom.files.wordpress.com")) return imgUrl;

        final Uri uri = Uri.parse(imgUrl);
        return uri.buildUpon().encodedQuery("w=80&h=80").toString();


    }

    /**
     * The currentPages parameter only fills current_page in the request. The response handler
     * reads the field MyCookBook.this.currentPages, and str ("firstPage" or "nextPage") decides
     * whether the adapter is replaced or appended to.
     */
    public void getDeal(int currentPages, String cookie_id, String str) {

        HashMap<String, String> obj = new HashMap<>();
        // Both branches ask for 10 posts of the "mycookbook" option; only a search also sends the
        // keyword.
        if (apiString.equalsIgnoreCase("getsearch")) {
            obj.put("keyword", message);
            obj.put("option", "mycookbook");
            obj.put("posts_per_page", String.valueOf(10));
            obj.put("current_page", String.valueOf(currentPages));
        } else {
            obj.put("option", "mycookbook");
            obj.put("posts_per_page", String.valueOf(10));
            obj.put("current_page", String.valueOf(currentPages));
        }
        // The cookie is handed to the API client for this call, and the response arrives later on
        // a callback.
        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).getDealList(obj);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("dataError01", e.getLocalizedMessage());
                        Log.e("dataError01", e.getMessage());

                    }
                    try {
                        mProgressBarHandler.hide();
                        hideProgress();
                        getjson(json);
                        // A JSONException from any lookup here skips to the catch block, so a
                        // missing status or result key ends processing for this page.
                        String status = getjson(json).getString("status");
                        if (status.equalsIgnoreCase("error")) {
                            showToast("  " + getjson(json).getString("error") + " ");

                        } else if (status.equalsIgnoreCase("not_found")) {
                            recyclerLayout.setVisibility(View.GONE);
                            emptylayout.setVisibility(View.VISIBLE);
                        } else {
                            recyclerLayout.setVisibility(View.VISIBLE);
                            emptylayout.setVisibility(View.GONE);

                            JSONObject result = getjson(json).getJSONObject("result");
                            JSONObject page_detail = result.getJSONObject("page_detail");
                            int max_pages = page_detail.getInt("max_num_pages");
                            // TOTAL_PAGES is updated before the page checks below, so each
                            // response compares against the server's latest count.
                            TOTAL_PAGES = max_pages;
                            JSONArray jsonArray = getjson(json).getJSONObject("result").getJSONArray("items");

                            int len = jsonArray.length();
                            // An empty items array only shows a toast; the adapter, footer and
                            // paging flags stay as they were.
                            if (len == 0) {
                                showToast("  No CookBook Found  ");
                            } else {
                                list = new ArrayList<>();

                                for (int i = 0; i < len; i++) {
                                    // Each item gets its own favourites list, so brand lists never
                                    // share one list between posts.
                                    favouritesList = new ArrayList<>();
                                    JSONObject jsonObject = getjson(json).getJSONObject("result").getJSONArray("items").getJSONObject(i);

                                    PostDetail postDetail = new PostDetail();

                                    title = jsonObject.getString("post_title");
                                    link = "";
                                    // Android's org.json get() throws JSONException for a missing
                                    // key instead of returning null, so these null checks never
                                    // skip a field. An absent key aborts the whole page and lands
                                    // in the catch block below, which stops paging.
                                    if (jsonObject.opt("link") != null) {
                                        link = jsonObject.getString("link");
                                    }
                                    String date = "";
                                    if (jsonObject.opt("post_date") != null) {
                                        date = jsonObject.getString("post_date");
                                    }


                                    slash_comments = "";
                                    if (jsonObject.opt("comment_count") != null) {
                                        slash_comments = jsonObject.getString("comment_count");
                                    }
                                    content = "";
                                    if (jsonObject.opt("post_content") != null) {
                                        content = jsonObject.getString("post_content");
                                    }

                                    shipping = "";
                                    // getInt throws if ID is absent. A zero ID leaves the id field
                                    // at the value from the previous item, or from an earlier page
                                    // for the first item.
                                    if (jsonObject.getInt("ID") != 0) {
                                        id = jsonObject.getInt("ID");
                                    }
                                    // The post_flag_url value is stored through setPost_flag,
                                    // while the separate thumbnail_image key below feeds
                                    // setThumbnail_image.
                                    String thumbnail_image = "";
                                    if (jsonObject.opt("post_flag_url") != null) {
                                        thumbnail_image = jsonObject.getString("post_flag_url");
                                    }
                                    if (!TextUtils.isEmpty(thumbnail_image)) {
                                        thumbnail_image = rewriteflagPreviewUrl(thumbnail_image);
                                    }
                                    String flag = "";
                                    if (jsonObject.opt("post_flag") != null) {
                                        flag = jsonObject.getString("post_flag");
                                    }
                                    hiplistType = "";
                                    if (jsonObject.opt("wishlist_type") != null) {
                                        hiplistType = jsonObject.getString("wishlist_type");
                                    }
                                    Boolean post_flag = false;
                                    // getBoolean accepts a JSON boolean or the strings "true" and
                                    // "false" in any case; any other value throws and aborts the
                                    // page.
                                    if (jsonObject.opt("wishlist_value") != null) {
                                        post_flag = jsonObject.getBoolean("wishlist_value");
                                    }

                                    String image = "";
                                    if (jsonObject.opt("thumbnail_image") != null) {
                                        image = jsonObject.getString("thumbnail_image");
                                    }
                                    if (!TextUtils.isEmpty(image)) {
                                        image = rewriteImagePreviewUrl(image);
                                    }

                                    // From API 24 on, the non-deprecated fromHtml with legacy mode
                                    // is used. Either way String.valueOf turns the styled text
                                    // into plain text, so markup is dropped and entities such as
                                    // &amp; become &.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        postDetail.setTitle(String.valueOf(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        postDetail.setTitle(String.valueOf(Html.fromHtml(title.toString())));
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                        postDetail.setLink(String.valueOf(Html.fromHtml(link.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        postDetail.setLink(String.valueOf(Html.fromHtml(link.toString())));
                                    }
                                    // If favorite_things is absent, setBrands is never called for
                                    // this item; an empty array sets an empty list.
                                    if (jsonObject.opt("favorite_things") != null) {

                                        JSONArray jsonArray1 = jsonObject.getJSONArray("favorite_things");

                                        if (jsonArray1.length() == 0) {
                                            postDetail.setBrands(favouritesList);
                                        } else {
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                favourites favourites = new favourites();
                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                favourites.setImage(jsonObject1.getString("image"));
                                                favourites.setLink(jsonObject1.getString("link"));
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    favourites.setDescription(String.valueOf(Html.fromHtml(jsonObject1.getString("description").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favourites.setDescription(String.valueOf(Html.fromHtml(jsonObject1.getString("description").toString())));
                                                }
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(jsonObject1.getString("title").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(jsonObject1.getString("title").toString())));
                                                }
                                                favouritesList.add(favourites);
                                            }
                                            postDetail.setBrands(favouritesList);
                                        }
                                    }


                                    final SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
                                    final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    try {
                                        inputFormat.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // getLocalDate returns an empty string when post_date cannot
                                    // be parsed with a trailing zone offset, so the item then
                                    // shows no date.
                                    date = getLocalDate(date);
                                    postDetail.setDate(date);
                                    postDetail.setThumbnail_image(image);
                                    postDetail.setContent(content);
                                    postDetail.setShipping_info(shipping);
                                    postDetail.setPost_flag(thumbnail_image);
                                    postDetail.setId(id);
                                    postDetail.setComment_count(slash_comments);
                                    postDetail.setFlag(flag);
                                    postDetail.setWishlist_type(hiplistType);

                                    postDetail.setHiplist(post_flag);
                                    list.add(postDetail);
                                }


                                // Every caller resets currentPages to PAGE_START before a
                                // "firstPage" request, so this branch replaces all rows and then
                                // adds a loading footer only if more pages exist.
                                if (str.equalsIgnoreCase("firstPage")) {
                                    if (MyCookBook.this.currentPages == PAGE_START) {
                                        headerAdapter.clearList();
                                        headerAdapter.addAll(list);

                                    }
                                    if (MyCookBook.this.currentPages < MyCookBook.this.TOTAL_PAGES)
                                        MyCookBook.this.headerAdapter.addLoadingFooter();
                                    else {
                                        MyCookBook.this.isLastPage = true;
                                        MyCookBook.this.headerAdapter.removeLoadingFooter();
                                    }
                                } else {
                                    // For a next page the footer is taken off before appending so
                                    // it stays the last row, then added back unless this page
                                    // equals TOTAL_PAGES.
                                    MyCookBook.this.headerAdapter.removeLoadingFooter();
                                    headerAdapter.addAll(list);
                                    MyCookBook.this.isLoading = false;
                                    if (MyCookBook.this.currentPages != MyCookBook.this.TOTAL_PAGES)
                                        MyCookBook.this.headerAdapter.addLoadingFooter();
                                    else MyCookBook.this.isLastPage = true;

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                        Log.e("dataError02", e.getLocalizedMessage());
                        Log.e("dataError02", e.getMessage());
                        // After a parse error paging stops with the footer removed; pull to
                        // refresh asks again.
                        headerAdapter.removeLoadingFooter();
                    }
                } else {
                    mProgressBarHandler.hide();
                    hideProgress();
                    showToast("  Server Error  ");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgressBarHandler.hide();
                hideProgress();

                Log.e("dataError03", String.valueOf(t.getLocalizedMessage()));
                Log.e("dataError03", String.valueOf(t.getMessage()));
                // A network failure stops paging the same way as a parse error.
                headerAdapter.removeLoadingFooter();
            }


        });

    }

    /**
     * Reads a timestamp as GMT and formats it in the device's default zone. The pattern needs a
     * numeric offset such as +0000 right after the seconds; any other input, including an empty
     * string, returns "".
     */
    public static String getLocalDate(String strDate) {
        try {
            SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat deviceFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
            Date gmtDate = gmtFormat.parse(strDate);
            deviceFormat.setTimeZone(TimeZone.getDefault());
            return deviceFormat.format(gmtDate);
        } catch (ParseException e) {
            return "";
        }

    }

    /**
     * onCreate has already set currentPages to PAGE_START, so this is the initial page-one load.
     */
    private void loadFirstPage() {
        headerAdapter.clearList();
        getDeal(currentPages, cookie_id, "firstPage");



    }

    /**
     * currentPages was already advanced by the scroll listener; "nextPage" makes the response
     * append and clear isLoading.
     */
    private void loadNextPage() {
        getDeal(currentPages, cookie_id, "nextPage");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The progress indicator is hidden as the screen is left so it does not outlive the
        // activity.
        hideProgress();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void hideSoftKeyboard() {
        // The window token comes from the focused view, so without focus there is nothing to hide.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * typeaPlay is "hiplist_toggle" or "cookbook_toggle" from the adapter callbacks. The id
     * parameter shadows the field and decides the local update: 1 marks the row, and any other
     * value removes it. position indexes the adapter's items list.
     */
    public void addlist(String typeaPlay,int postId,int id,int position) {
        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).addRemoveHiplist(typeaPlay,postId,id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The progress indicator is hidden as soon as a successful response arrives,
                    // before the body is read.
                    hideProgress();
                    String json = null;
                    try {
                        json = response.body().string();

                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                    try {
                        getjson(json);
                        String status = getjson(json).getString("status");
                        // An "error" status leaves the list unchanged; the row is only updated
                        // after the server accepts the toggle.
                        if (!status.equals("error")) {
                            if (id == 1) {
                                PostDetail postDetail = (PostDetail) ((HeaderAdapter) headerAdapter).items.get(position);
                                postDetail.setHiplist(true);
                                headerAdapter.notifyDataSetChanged();
                            } else {
                                ((HeaderAdapter) headerAdapter).items.remove(position);
                                headerAdapter.notifyDataSetChanged();

                                // Removing the last row switches to the empty layout, the same
                                // view a "not_found" response shows.
                                if (((HeaderAdapter) headerAdapter).items.size() == 0) {
                                    recyclerLayout.setVisibility(View.GONE);
                                    emptylayout.setVisibility(View.VISIBLE);
                                }
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                } else {
                    hideProgress();
                    showToast("  Server Error  ");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                hideProgress();

            }


        });
    }
}
