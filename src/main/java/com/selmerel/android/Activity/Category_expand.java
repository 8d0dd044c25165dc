/*
 * Shows one category's posts, named by the Intent extras, as a paged list with sticky headers, and
 * can switch to a keyword search inside that category. onCreate wires the views, the adapter,
 * pull-to-refresh and the scroll pager. Each load path (first load, refresh, search submit,
 * cancel, resume) resets the paging flags and calls getDeal. getDeal sends apiString and message
 * with the page number, parses the JSON into PostDetail items and adds them to HeaderAdapter,
 * managing its loading footer, isLastPage and isLoading. Adapter callbacks call addlist to toggle
 * an item on a server-side list, then update that item's flag by position.
 */
package com.selmerel.android.Activity;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerel.android.Adapter.HeaderAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.PaginationScrollListener;
import com.selmerel.android.utils.PostDetail;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.favourites;
import com.parsely.parselyandroid.ParselyTracker;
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

public class Category_expand extends BaseActivity {

    /**
     * Items parsed from the most recent response only; rebuilt for every page before being added
     * to the adapter.
     */
    List<Object> list ;
    List<favourites> favouritesList;
    /**
     * max_num_pages from the latest response; the pager reads it, and getDeal compares
     * currentPages against it to decide on the loading footer.
     */
    public int TOTAL_PAGES;
    EditText edt_search;
    LinearLayoutManager layoutManager;
    private static final int PAGE_START = 1;
    /**
     * isLastPage and isLoading are read by the scroll listener to decide whether another page may
     * be requested; every reset path sets both false.
     */
    private boolean isLastPage;
    private boolean isLoading;
    private int currentPages;
    RecyclerView recyclerView;
    ImageView search,back;
    RelativeLayout s_layout,recyclerLayout;
    TextView cancel,item_title;
    HeaderAdapter headerAdapter;
    SharedPrefUtil helper;
    /**
     * apiString selects the request type: "getsearch" sends a keyword search, any other value
     * sends a plain category listing.
     */
    String title, link, cookie_id,apiString ;
    int user_id,id;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * message is the keyword sent when apiString is "getsearch"; refreshData sets it empty for the
     * listing.
     */
    String content,shipping,slash_comments,message,hiplistType;
    ProgressBarHandler mProgressBarHandler;
    /**
     * Category id from the Intent, sent as category_id on every listing and search call.
     */
    String storeId = "";
    Boolean login = false, cookie_valid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_expand);

        //Parsely Tracker with Tag
        ParselyTracker.sharedInstance("CategoryExpand",this);

        recyclerView = findViewById(R.id.recyclerview);
        item_title = findViewById(R.id.item_title);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        back = findViewById(R.id.back);

        Typeface typeb = Typeface.createFromAsset(getApplicationContext().getAssets(), "arvo/Arvo-Bold.ttf");

        search = findViewById(R.id.search);
        cancel = findViewById(R.id.cancel);
        edt_search = (EditText)findViewById(R.id.edt_search);
        s_layout = findViewById(R.id.s_layout);
        s_layout.setVisibility(View.GONE);


        //get Title and CategoryId
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        storeId = intent.getStringExtra("categoryid");

        item_title.setText(title);

        // Login state, cookie and user id are read before the adapter is built, because the
        // adapter receives login and cookie_valid at construction.
        helper = SharedPrefUtil.getInstance();
        login = helper.getBoolean("login");
        cookie_id = helper.getString("cookie");
        user_id = helper.getInt("id");
        // cookie_valid is true for any non-empty stored cookie.
        if (!cookie_id.equals("")){
            cookie_valid = true;

        }else {
            cookie_valid = false;
        }

        // Paging starts at page 1, with neither flag set, before any request is made.
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        apiString = "getRestaurant";
        // Both adapter callbacks show progress and call addlist; the API name decides which list
        // is toggled. pos is the adapter index that addlist updates when the call succeeds.
        headerAdapter = new HeaderAdapter(this, login, cookie_valid, cookie_id, "category") {
            @Override
            protected void udatedeal(int authorId, int actionField, int pos) {
                showProgress(Category_expand.this);
                addlist("hiplist_toggle",authorId,actionField,pos);
            }
            @Override
            protected void updatecook(int authorId, int actionField, int pos) {
                showProgress(Category_expand.this);
                addlist("cookbook_toggle",authorId,actionField,pos);

            }


        };

        // A pull restarts at page 1 with the current apiString, so a refresh during a search
        // reloads the search. The list isn't cleared here: getDeal replaces it because
        // currentPages is 1. The spinner is hidden after a fixed 2 seconds, whether or not the
        // response has arrived.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPages = PAGE_START;
                isLastPage = false;
                isLoading = false;
                loadFirstPage();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });

        // Initial load: refreshData chooses the listing or the search from the search box text.
        Category_expand.this.showProgress(Category_expand.this);
        refreshData();

        searchList();
        // The adapter is attached after the first request is enqueued. This is fine because
        // Retrofit delivers enqueue callbacks on the main thread, which is still running onCreate.
        recyclerView.setAdapter(headerAdapter);
        // Opening search reveals the search bar, hides the search icon and forces the soft
        // keyboard up for the focused field.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_layout.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                edt_search.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                edt_search.setTextIsSelectable(true);
                edt_search.setCursorVisible(true);

            }
        });

        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        });

        // The text is cleared before refreshData, so refreshData takes the plain listing branch
        // and resets message.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                edt_search.setText("");
                refreshData();
                edt_search.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                s_layout.setVisibility(View.GONE);

            }
        });

        // The listener calls loadMoreItems only while isLoading and isLastPage are false.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set and the page advanced at once, so the listener won't request
                // again during the delay.
                isLoading = true;
                currentPages += 1;
                final int requestedPage = currentPages;
                // short delay before loading the next page
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only if no other path changed currentPages in the meantime. For
                        // example, loadMoreItems moves to page 2, and a pull-to-refresh within the
                        // second resets it to 1. Then 2 != 1, and the stale page-2 load is
                        // skipped.
                        if (requestedPage == currentPages) {
                            loadNextPage();
                        }
                    }
                }, 1000);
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

        // Sticky headers are drawn by a decoration that caches header views. The observer
        // invalidates that cache on onChanged, which notifyDataSetChanged (used by addlist)
        // triggers.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(headerAdapter);
        recyclerView.addItemDecoration(headersDecor);
        //Ensure sticky headers are updated when the adapter data changes.
        headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    /**
     * Queued tracking events are flushed before the activity is torn down.
     */
    @Override
    protected void onDestroy() {

        //Parsely Flush all the event data
        ParselyTracker.sharedInstance().flushEventQueue();

        super.onDestroy();
    }

    /**
     * Submits a search on the IME search or done action, or on an Enter key-down. && binds tighter
     * than ||, so the three event checks form one alternative. The typed text becomes message, the
     * adapter is emptied, paging restarts and page 1 is loaded. Returning true consumes the
     * action; any other key returns false and gets default handling.
     */
    private void searchList() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    hideSoftKeyboard();
                    message = edt_search.getText().toString();
                    apiString = "getsearch";
                    headerAdapter.clearList();
                    currentPages = PAGE_START;
                    isLastPage = false;
                    isLoading = false;
                    Category_expand.this.showProgress(Category_expand.this);
                    getDeal(currentPages, cookie_id, "firstPage");

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * An empty search box restores the category listing from page 1. Otherwise the search is
     * reloaded through apiSearchList.
     */
    public void refreshData() {
        if (edt_search.getText().toString().length() == 0) {
            isLastPage = false;
            isLoading = false;
            apiString = "getRestaurant";
            message="";
            headerAdapter.clearList();
            currentPages = PAGE_START;

            getDeal(currentPages, cookie_id, "firstPage");
        } else {
            apiSearchList();
        }
    }

    /**
     * Reloads the search from page 1 with the keyword last stored in message by searchList; the
     * box text is not read again here.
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
     * Hides the keyboard only when some view has focus, since the window token comes from that
     * view.
     */
    @Override
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * encodedQuery replaces the whole query rather than appending to it. For example, a matching
     * ".../pic.jpg?foo=1" becomes ".../pic.jpg?w=200&h=200". Null and other URLs are returned
     * unchanged.
     */
    public static String rewriteImagePreviewUrl(String originImageUrl) {
        //only images on the h2save WordPress CDN are resized

        if (originImageUrl != null && originImageUrl.contains("h2savecom.files.wordpress.com")) {
            return Uri.parse(originImageUrl).buildUpon()
                    .encodedQuery("w=" + 200 +
                            "&h=" + 200)
                    .toString();
        } else {
            return originImageUrl;
        }
    }
    /**
     * Same rewrite as rewriteImagePreviewUrl but 80 by 80, used for the smaller flag icon of each
     * post.
     */
    public static String rewriteflagPreviewUrl(String originImageUrl) {
        //only images on the h2save WordPress CDN are resized

        if (originImageUrl != null && originImageUrl.contains("h2savecom.files.wordpress.com")) {
            return Uri.parse(originImageUrl).buildUpon()
                    .encodedQuery("w=" + 80 +
                            "&h=" + 80)
                    .toString();
        } else {
            return originImageUrl;
        }
    }

    /**
     * Every request sends option, posts_per_page 10, current_page and category_id; a search also
     * sends keyword and uses option deal_search. The second argument goes to
     * Apiclient.apiInteface, and every caller here passes cookie_id. loadType "firstPage" replaces
     * the list; any other value appends.
     */
    public void getDeal(int current_page,String userid, final String loadType) {

        HashMap<String,String> map = new HashMap<>();
        if (apiString.equalsIgnoreCase("getsearch")){
            map.put("keyword",message);
            map.put("option","deal_search");
            map.put("posts_per_page",String.valueOf(10));
            map.put("current_page",String.valueOf(current_page));
            map.put("category_id",storeId);

        }else {
            map.put("option","get_posts");
            map.put("posts_per_page",String.valueOf(10));
            map.put("current_page",String.valueOf(current_page));
            map.put("category_id",storeId);

        }

        Apiclient.apiInteface(userid).getDealList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-success HTTP code only hides progress and shows a toast; paging flags and
                // footer stay as they were.
                if (response.isSuccessful()) {
                    Category_expand.this.hideProgress();

                    String json = null;

                    try {
                        // If the body can't be read, parsing stops and the footer is removed, so
                        // the list shows no pending page.
                        json = response.body().string();

                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("dataError01", e.getLocalizedMessage());
                        Log.e("dataError01", e.getMessage());
                        headerAdapter.removeLoadingFooter();
                        return;
                    }

                    try {

                        getjson(json);

                        // An empty status shows a toast and leaves the list, TOTAL_PAGES and
                        // paging flags untouched.
                        if (getjson(json).getString("status").equalsIgnoreCase("")) {
                            showToast("   Oops There is no item!!   ");
                        } else {
                            // The page count is taken before items are checked. A response with
                            // zero items changes nothing else, including the footer and flags.
                            TOTAL_PAGES = getjson(json).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");
                            int items_length = getjson(json).getJSONObject("result").getJSONArray("items").length();
                            if (items_length == 0) {

                            } else {
                                // Each item needs post_title, shipping_info and ID, and getString
                                // or getInt throws if one is missing. The other keys are checked
                                // with opt first and default to empty or false.
                                list = new ArrayList<>();
                                for (int i = 0; i < items_length; i++) {
                                    // A fresh list per item, so posts never share their favorite
                                    // entries.
                                    favouritesList = new ArrayList<>();
                                    JSONObject jsonObject = getjson(json).getJSONObject("result").getJSONArray("items").getJSONObject(i);

                                    PostDetail posts = new PostDetail();

                                    title = jsonObject.getString("post_title");

                                    link = "";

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

                                    shipping = jsonObject.getString("shipping_info");

                                    if(jsonObject.getInt("ID")!=0){
                                        id = jsonObject.getInt("ID");
                                    }

                                    String post_flag_url = "";

                                    if (jsonObject.opt("post_flag_url") != null) {
                                        post_flag_url = jsonObject.getString("post_flag_url");
                                    }
                                    // Flag and thumbnail URLs are only rewritten when present: the
                                    // flag to 80px and the thumbnail to 200px.
                                    if (!TextUtils.isEmpty(post_flag_url)) {
                                        post_flag_url = rewriteflagPreviewUrl(post_flag_url);
                                    }
                                    String flag_type = "";
                                    if (jsonObject.opt("post_flag") != null) {
                                        flag_type = jsonObject.getString("post_flag");
                                    }

                                    hiplistType="";

                                    Boolean hiplist = false;
                                    if (jsonObject.opt("wishlist_type") != null) {
                                        hiplistType = jsonObject.getString("wishlist_type");
                                    }

                                    if (jsonObject.opt("wishlist_value") != null) {
                                        hiplist = jsonObject.getBoolean("wishlist_value");
                                    }

                                    String thumbnail_img_url = "";

                                    if (jsonObject.opt("thumbnail_image") != null) {
                                        thumbnail_img_url = jsonObject.getString("thumbnail_image");
                                    }

                                    if (!TextUtils.isEmpty(thumbnail_img_url)) {
                                        thumbnail_img_url = rewriteImagePreviewUrl(thumbnail_img_url.toString());
                                    }
                                    // Titles and links are run through Html.fromHtml and turned
                                    // back into plain strings, so entities are decoded; for
                                    // example "Tom &amp; Jerry" becomes "Tom & Jerry". API 24 and
                                    // later need the flags overload; 0 is the legacy mode.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                        posts.setTitle(String.valueOf(Html.fromHtml(title.toString(),0)));
                                    }
                                    else {
                                        posts.setTitle(String.valueOf(Html.fromHtml(title.toString())));
                                    }


                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                        posts.setLink(String.valueOf(Html.fromHtml(link.toString(),0)));
                                    }
                                    else {
                                        posts.setLink(String.valueOf(Html.fromHtml(link.toString())));
                                    }


                                    // An absent favorite_things key leaves the post's brands
                                    // unset, while an empty array sets an empty list. Each entry
                                    // needs image, link, description and title, or the whole page
                                    // is abandoned.
                                    if (jsonObject.opt("favorite_things") != null) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("favorite_things");

                                        if (jsonArray.length() == 0) {
                                            posts.setBrands(favouritesList);
                                        } else {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                favourites favourites_pro = new favourites();
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                                favourites_pro.setImage(jsonObject1.getString("image"));
                                                favourites_pro.setLink(jsonObject1.getString("link"));
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                                    favourites_pro.setDescription(String.valueOf(Html.fromHtml(jsonObject1.getString("description").toString(),0)));
                                                }
                                                else {
                                                    favourites_pro.setDescription(String.valueOf(Html.fromHtml(jsonObject1.getString("description").toString())));
                                                }

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API 24 or higher
                                                    favourites_pro.setTitle(String .valueOf(Html.fromHtml(jsonObject1.getString("title").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favourites_pro.setTitle(String .valueOf(Html.fromHtml(jsonObject1.getString("title").toString()))); //for older api
                                                }

                                                favouritesList.add(favourites_pro);
                                            }
                                            posts.setBrands(favouritesList);
                                        }

                                    }
                                    String outputPattern = "EEE, dd MMM yyyy HH:mm:ss Z";
                                    String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
                                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                                    Date date3 = null;
                                    try {
                                        date3 = inputFormat.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // getLocalDate needs an offset suffix on post_date; a string
                                    // it can't parse yields an empty date rather than an
                                    // exception.
                                    posts.setDate(getLocalDate(date));
                                    posts.setThumbnail_image(thumbnail_img_url);
                                    posts.setContent(content);
                                    posts.setShipping_info(shipping);
                                    posts.setPost_flag(post_flag_url);
                                    posts.setId(id);
                                    posts.setComment_count(slash_comments);
                                    posts.setFlag(flag_type);
                                    posts.setWishlist_type(hiplistType);
                                    posts.setHiplist(hiplist);
                                    list.add(posts);
                                }
                                // On a first page the adapter is replaced only when currentPages
                                // is 1. A footer is added while more pages remain. For example,
                                // with TOTAL_PAGES 3 page 1 gets a footer; with TOTAL_PAGES 1
                                // isLastPage is set and the footer is removed.
                                if (loadType.equalsIgnoreCase("firstPage")) {

                                    if (currentPages == 1) {
                                        headerAdapter.clearList();
                                        headerAdapter.addAll(list);
                                    }
                                    if (currentPages < TOTAL_PAGES) {
                                        headerAdapter.addLoadingFooter();
                                    } else {
                                        isLastPage = true;
                                        headerAdapter.removeLoadingFooter();
                                    }

                                } else {
                                    // The footer is removed before appending so it stays last, and
                                    // isLoading is cleared to allow the next scroll request. On
                                    // page 3 of 3 no footer is added and isLastPage stops further
                                    // requests.
                                    headerAdapter.removeLoadingFooter();
                                    headerAdapter.addAll(list);
                                    isLoading = false;
                                    if (currentPages != TOTAL_PAGES)
                                        headerAdapter.addLoadingFooter();
                                    else isLastPage = true;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // Any JSONException ends parsing of the whole page, and no item of it is
                        // added. Paging stops with the footer removed; pull to refresh asks again.
                        e.printStackTrace();
                        Category_expand.this.hideProgress();
                        Log.e("dataError02", e.getLocalizedMessage());
                        Log.e("dataError02", e.getMessage());
                        headerAdapter.removeLoadingFooter();

                    }

                } else {
                    Category_expand.this.hideProgress();
                    showToast(" Server Error ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Category_expand.this.hideProgress();
                // A failed call stops paging with the footer removed; pull to refresh asks again.
                headerAdapter.removeLoadingFooter();

            }
        });
    }

    /**
     * Parses a GMT timestamp that carries an RFC 822 offset such as +0000 and reformats it in the
     * device's default time zone. Day and month names follow the default locale. Input without the
     * offset fails to parse and returns an empty string.
     */
    public static String getLocalDate(String UTCDate) {
        String time;

        String dateInput = UTCDate; // Date in UTC
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        String outputformat = "EEE, dd MMM yyyy HH:mm:ss Z";
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputformat);

        Date date = null;
        String output = null;
        try {
            date = inputDateFormat.parse(dateInput); // Parsing the input date

            outputDateFormat.setTimeZone(TimeZone.getDefault());

            output = outputDateFormat.format(date); // Set the date into required TimeZone.
            time = output;
            return time;
        } catch (ParseException e) {
            time = "";
            return time;
        }

    }

    /**
     * Sends the toggle for data_id. On success with any status other than "error", the item at pos
     * gets its flag set true when action is 1, or false otherwise. An "error" status, an
     * unreadable body or a failed call leave the item unchanged. The item at pos is cast to
     * PostDetail.
     */
    public void addlist(String apiname,int data_id, int action,int pos) {
        Apiclient.apiInteface(cookie_id).addRemoveHiplist(apiname,data_id,action).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {

                            Category_expand.this.hideProgress();

                            String json = null;

                            try {
                                json = response.body().string();

                            } catch (IOException e) {
                                e.printStackTrace();
                                Category_expand.this.hideProgress();
                                return;
                            }
                            try {
                                getjson(json);
                                if (getjson(json).getString("status").equalsIgnoreCase("error")) {
                                } else {
                                    if (action == 1) {
                                        ((PostDetail) ((HeaderAdapter) headerAdapter).items.get(pos)).setHiplist(true);
                                        // Redrawing the whole list also fires the observer that
                                        // refreshes sticky headers.
                                        headerAdapter.notifyDataSetChanged();
                                    } else {
                                        ((PostDetail) ((HeaderAdapter) headerAdapter).items.get(pos)).setHiplist(false);
                                        headerAdapter.notifyDataSetChanged();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Category_expand.this.hideProgress();

                            }

                        } else {
                            Category_expand.this.hideProgress();
                            showToast(" Server Error ");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Category_expand.this.hideProgress();
                    }
                });
    }

    /**
     * Both helpers reuse the current apiString and message, so paging continues whichever mode is
     * active; they differ only in loadType.
     */
    private void loadFirstPage() {
        getDeal(currentPages,cookie_id,"firstPage");
    }

    private void loadNextPage() {
        getDeal(currentPages,cookie_id,"nextPage");
    }

    //reload the list when coming back from a reply

    @Override
    public void onResume() {
        // The cookie is read again because it may change while another screen is open. The list is
        // reloaded only when returning from a reply, once: the flag is cleared.
        cookie_id = helper.getString("cookie");
        if (SharedPrefUtil.from.equalsIgnoreCase("reply")) {
            SharedPrefUtil.from = "";
            refreshData();
            searchList();
        }
        super.onResume();
    }
}
