/*
 * Shows a paged, searchable list of recipe posts for the category id passed in the launching
 * Intent, with sticky headers, pull-to-refresh and per-row wishlist toggles. onCreate wires the
 * views and listeners, then refreshData chooses between the plain listing and a keyword search
 * through the shared apiString and message fields, and getDeal sends the request and turns the
 * JSON reply into PostDetail rows for HeaderAdapter. Scrolling near the end advances currentPages
 * and, after a one-second delay, fetches the next page; getDeal updates isLoading, isLastPage and
 * TOTAL_PAGES when each reply arrives. Row toggles go through addlist, which updates that row's
 * flag on success, and onResume reloads or restarts the screen based on static flags in
 * SharedPrefUtil.
 */
package com.selmerel.android.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Cookbook_expand extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView item_title,cancel;
    /**
     * Replaced by max_num_pages from every parsed reply; the scroll listener reads it, and getDeal
     * compares it with currentPages to decide whether a loading footer stays.
     */
    public int TOTAL_PAGES;
    HeaderAdapter headerAdapter;
    SharedPrefUtil helper;
    int id,user_id;
    List<favourites> favouritesList;
    /**
     * title first holds the Intent's title, which is copied into the header before any request,
     * and is then overwritten by each parsed post title without touching the header text.
     */
    String title, link, slash_comments, content, shipping;
    String hiplistType;
    ImageView back,search;
    EditText edt_search;
    ProgressBarHandler mProgressBarHandler;
    RelativeLayout recyclerLayout;
    RelativeLayout s_layout;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keyword sent as "keyword" in search mode; it is set only when a search is submitted and
     * emptied by refreshData in listing mode.
     */
    String message;
    /**
     * Request mode: getDeal only checks for "getsearch", so any other value, such as the
     * "getRestaurant" set here, sends the plain listing parameters.
     */
    String cookie_id,apiString;
    /**
     * The adapter receives login and cookie_valid once, at construction in onCreate; onResume
     * refreshes cookie_id but not these.
     */
    Boolean login = false,cookie_valid=false;
    /**
     * Category id from the "categoryid" extra, 0 when absent, sent with every listing and search
     * request as recipes_catid.
     */
    int storeId;
    /**
     * Rows parsed from a single reply; it is rebuilt per reply so addAll only ever adds that
     * page's rows.
     */
    List<Object> list;
    private static final int PAGE_START = 1;
    /**
     * isLoading is true from the moment a scroll asks for another page until that page's reply is
     * handled; isLastPage stops the scroll listener from asking for more.
     */
    private boolean isLoading, isLastPage;
    private int currentPages;

    /**
     * Order matters: views and prefs are read first, the adapter is attached before the first
     * refreshData, and the scroll listener and header decoration are added last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_expand);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        Typeface.createFromAsset(getApplicationContext().getAssets(),"arvo/Arvo-Bold.ttf");
        search = (ImageView) findViewById(R.id.search);
        back = (ImageView) findViewById(R.id.back);
        cancel = (TextView) findViewById(R.id.cancel);
        edt_search = (EditText) findViewById(R.id.edt_search);
        s_layout = (RelativeLayout) findViewById(R.id.s_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        s_layout.setVisibility(View.GONE);
        helper = SharedPrefUtil.getInstance();
        item_title=(TextView) findViewById(R.id.item_title);
        Intent intent= getIntent();
        title = intent.getStringExtra("title");
        storeId = intent.getIntExtra("categoryid",0);
        item_title.setText(title);
        helper = SharedPrefUtil.getInstance();
        login = helper.getBoolean("login");
        cookie_id = helper.getString("cookie");
        user_id = helper.getInt("id");
        // Any non-empty stored cookie counts as valid; only the empty string leaves cookie_valid
        // false.
        if(cookie_id.equals("")){
            cookie_valid = false;
        }else {
            cookie_valid = true;
        }


        // Paging state starts at page 1 with nothing loading, so the first reply takes the
        // first-page branch of getDeal.
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        apiString = "getRestaurant";
        // The adapter is subclassed here so that its two toggle hooks call back into this screen:
        // each shows the spinner and sends addlist a type string, "hiplist_toggle" or
        // "cookbook_toggle", with the action, value and row position it got.
        headerAdapter = new HeaderAdapter(Cookbook_expand.this,login,cookie_valid,cookie_id,"cookbook") {
            @Override
            protected void udatedeal(int action,int value,int pos) {
                showProgress(Cookbook_expand.this);
                addlist("hiplist_toggle",action,value,pos);
            }
            @Override
            protected void updatecook(int action,int value,int pos) {
                showProgress(Cookbook_expand.this);
                addlist("cookbook_toggle",action,value,pos);
            }
        };
        // A pull reloads the current mode; the spinner is cleared after a fixed two seconds
        // whatever the reply does.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // The progress dialog stays up until getDeal's callback hides it.
        showProgress(this);
        recyclerView.setAdapter(headerAdapter);
        refreshData();
        searchList();
        // Tapping the search icon swaps it for the search bar and cancel button, focuses the field
        // and forces the soft keyboard open.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s_layout.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                edt_search.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                edt_search.setTextIsSelectable(true);
                edt_search.setCursorVisible(true);
            }
        });
        // Tapping the field again re-forces the keyboard, since a forced keyboard may have been
        // dismissed while focus stayed in the field.
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            }
        });
        // The text is cleared before refreshData, so refreshData sees an empty box and goes back
        // to the plain listing instead of repeating the search.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                edt_search.setText("");
                refreshData();
                edt_search.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                s_layout.setVisibility(View.GONE);
            }
        });

        // loadMoreItems bumps currentPages and remembers it; when the one-second delay ends, the
        // page is fetched only if currentPages still matches. For example, a scroll moves to page
        // 2 and a cancel within that second resets it to 1, so page 2 is not fetched and isLoading
        // is cleared instead.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPages += 1;
                final int page = currentPages;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPages == page) {
                            loadNextPage();
                        } else {
                            isLoading = false;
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
        // The decoration caches header views; the observer drops that cache on onChanged, which
        // notifyDataSetChanged in addlist triggers. Only onChanged is overridden, so range
        // notifications from the adapter don't reach it.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(headerAdapter);
        recyclerView.addItemDecoration(headersDecor);

        headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }
    /**
     * Installs the submit handler for the search box; a search starts only on submit, not while
     * typing.
     */
    private void searchList() {
        edt_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Java binds && tighter than ||, so a key event counts only when it is non-null,
                // is a key-down and is Enter; the Search and Done IME actions need no event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    hideSoftKeyboard();
                    // The keyword is read at submit time, so submitting an empty box still runs a
                    // search with an empty keyword.
                    message = edt_search.getText().toString();
                    apiString = "getsearch";
                    isLastPage = false;
                    headerAdapter.clearList();
                    currentPages = PAGE_START;
                    showProgress(Cookbook_expand.this);
                    getDeal(currentPages, cookie_id, "firstPage");
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Chooses the mode from the box contents: empty text gives the plain listing with paging
     * reset, and any text reruns the search, so a pull during a search refreshes the search
     * results.
     */
    public void refreshData (){
        if(edt_search.getText().toString().length()==0){
            isLastPage = false;
            isLoading = false;
            apiString = "getRestaurant";
            message = "";
            headerAdapter.clearList();
            currentPages = PAGE_START;
            getDeal(currentPages, cookie_id, "firstPage");
        }else{
            apiSearchList();
        }
    }
    /**
     * Resets paging and clears the rows, then requests page 1 in search mode with the keyword last
     * stored in message.
     */
    public void apiSearchList(){
        apiString = "getsearch";
        isLastPage = false;
        isLoading = false;
        headerAdapter.clearList();
        currentPages = PAGE_START;
        getDeal(currentPages, cookie_id, "firstPage");
    }

    /**
     * Only URLs containing the host named in the check are changed: encodedQuery replaces the
     * whole query, so a query such as ?x=1 becomes ?w=200&h=200. Null and all other URLs are
     * returned as given.
     */
    public static String rewriteImagePreviewUrl(String source) {
        if (source != null && source.contains("h2savecom.files.wordpress.com")) {
            Uri url = Uri.parse(source);
            url = url.buildUpon().encodedQuery("w=200&h=200").build();
            return url.toString();

        }
        return source;
    }
    /**
     * Same rule as rewriteImagePreviewUrl with an 80 by 80 size, used for flag icons.
     */
    public static String rewriteflagPreviewUrl(String flag) {
        if (flag != null && flag.contains("h2savecom.files.wordpress.com")) {
            Uri uri = Uri.parse(flag);
            uri = uri.buildUpon().encodedQuery("w=80&h=80").build();
            return uri.toString();

        }
        return flag;
    }
    /**
     * pageType "firstPage" replaces the rows and "nextPage" appends them; the reply is parsed on
     * the callback and its effect depends on currentPages as it is when the reply arrives, not
     * when the request was sent.
     */
    public void getDeal(int page, String cookieid, String pageType) {
        HashMap<String, String> params = new HashMap<>();
        // Both modes ask for 10 recipe posts per page for this category; search mode adds the
        // keyword and uses option deal_search instead of get_posts.
        if(apiString.equalsIgnoreCase("getsearch")){
            params.put("keyword", message);
            params.put("option", "deal_search");
            params.put("posts_per_page",String.valueOf(10));
            params.put("current_page", String.valueOf(page));
            params.put("recipes_catid", String.valueOf(storeId));
            params.put("deal_type", "recipes");
        }else {
            params.put("option", "get_posts");
            params.put("posts_per_page", String.valueOf(10));
            params.put("current_page", String.valueOf(page));
            params.put("recipes_catid", String.valueOf(storeId));
            params.put("deal_type", "recipes");
        }
        Call<ResponseBody> call = Apiclient.apiInteface(cookieid).getDealList(params);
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
                        Log.e("dataError01",e.getLocalizedMessage());
                        Log.e("dataError01",e.getMessage());
                    }
                    try {
                        getjson(json);
                        String results = getjson(json).getString("status");
                        // An empty status means nothing to show: only a toast, with the rows,
                        // footer and paging fields left as they were.
                        if (results.equalsIgnoreCase("")) {
                            showToast("   Oops There is no item!!   ");
                        } else {
                            int resulttotal = getjson(json).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");
                            TOTAL_PAGES = (resulttotal);
                            JSONArray jsonArray = getjson(json).getJSONObject("result").getJSONArray("items");
                            int jsonarraylength = jsonArray.length();
                            // A reply whose items array is empty gets the same toast and also
                            // leaves the list untouched.
                            if (jsonarraylength == 0) {
                                showToast("   Oops There is no item!!   ");
                            } else {
                                list = new ArrayList<>();
                                for (int i = 0; i < jsonarraylength; i++) {
                                    // Each post gets a new brand list, so rows never share one
                                    // list.
                                    favouritesList = new ArrayList<>();
                                    JSONObject object = getjson(json).getJSONObject("result").getJSONArray("items").getJSONObject(i);
                                    PostDetail postDetail = new PostDetail();
                                    // post_title, shipping_info and ID are read with getString or
                                    // getInt, which throw JSONException when the key is missing;
                                    // that abandons the whole page and lands in the catch below.
                                    title = object.getString("post_title");
                                    link = "";
                                    // JSONObject.opt returns null for a missing key, so that
                                    // field keeps its default.
                                    if ((object.opt("link")) != null) {
                                        link = object.getString("link");
                                    }
                                    String date = "";
                                    if ((object.opt("post_date")) != null) {
                                        date = (object.getString("post_date"));
                                    }
                                    slash_comments = "";
                                    if (object.opt("comment_count") != null) {
                                        slash_comments = (object.getString("comment_count"));

                                    }
                                    content = "";
                                    if ((object.opt("post_content")) != null) {
                                        content = (object.getString("post_content"));

                                    }
                                    shipping =object.getString("shipping_info");
                                    if ((object.getInt("ID")) != 0) {
                                        id = object.getInt("ID");
                                    }
                                    String flag = "";
                                    if ((object.opt("post_flag_url")) != null) {
                                        flag = (object.getString("post_flag_url"));

                                    }
                                    // Empty flag or thumbnail URLs are left empty instead of being
                                    // rewritten.
                                    if (!TextUtils.isEmpty(flag)) {
                                        flag = rewriteflagPreviewUrl(flag);
                                    }
                                    String post_flag = "";
                                    if ((object.opt("post_flag")) != null) {
                                        post_flag = (object.getString("post_flag"));
                                    }
                                    hiplistType = "";
                                    if ((object.opt("wishlist_type")) != null) {
                                        hiplistType = (object.getString("wishlist_type"));
                                    }

                                    Boolean hiplist = false;
                                    if ((object.opt("wishlist_value")) != null) {
                                        hiplist = (object.getBoolean("wishlist_value"));
                                    }
                                    String thumb_image = "";
                                    if ((object.opt("thumbnail_image")) != null) {
                                        thumb_image = (object.getString("thumbnail_image"));

                                    }
                                    if (!TextUtils.isEmpty(thumb_image)) {
                                        thumb_image = rewriteImagePreviewUrl(thumb_image);
                                    }
                                    // Html.fromHtml turns markup and entities into plain text, so
                                    // "Tom &amp; Jerry" is stored as "Tom & Jerry"; API 24 and
                                    // later need the overload with a mode flag, and older versions
                                    // only have the one-argument form.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        postDetail.setTitle(String.valueOf(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        postDetail.setTitle(String.valueOf(Html.fromHtml(title.toString())));
                                    }
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        postDetail.setLink(String.valueOf(Html.fromHtml(link.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        postDetail.setLink(String.valueOf(Html.fromHtml(link.toString())));
                                    }
                                    // With no favorite_things key, setBrands is never called and
                                    // the row keeps PostDetail's own default; an empty array sets
                                    // an empty list. Each entry needs image, link, description and
                                    // title, or the page fails to parse.
                                    if (object.opt("favorite_things") != null) {
                                        JSONArray jsonArray1 = object.getJSONArray("favorite_things");
                                        if (jsonArray1.length() == 0) {
                                            postDetail.setBrands(favouritesList);
                                        } else {
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                favourites favouritesObject = new favourites();
                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                favouritesObject.setImage(jsonObject1.getString("image"));
                                                favouritesObject.setLink(jsonObject1.getString("link"));
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                    favouritesObject.setDescription(String.valueOf(Html.fromHtml(jsonObject1.getString("description").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favouritesObject.setDescription(String.valueOf(Html.fromHtml(jsonObject1.getString("description").toString())));
                                                }
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                    favouritesObject.setTitle(String.valueOf(Html.fromHtml(jsonObject1.getString("title").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favouritesObject.setTitle(String.valueOf(Html.fromHtml(jsonObject1.getString("title").toString())));
                                                }
                                                favouritesList.add(favouritesObject);

                                            }
                                            postDetail.setBrands(favouritesList);
                                        }
                                    }
                                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    try {
                                        sdf.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // getLocalDate returns an empty string for any date it can't
                                    // parse, including the empty default used when post_date is
                                    // missing.
                                    postDetail.setDate(getLocalDate(date));
                                    postDetail.setThumbnail_image(thumb_image);
                                    postDetail.setContent(content);
                                    postDetail.setShipping_info(shipping);
                                    postDetail.setPost_flag(flag);
                                    postDetail.setId(id);
                                    postDetail.setComment_count(slash_comments);
                                    postDetail.setFlag(post_flag);
                                    postDetail.setWishlist_type(hiplistType);
                                    postDetail.setHiplist(hiplist);
                                    list.add(postDetail);
                                }
                                // First page: rows are replaced only if currentPages is still 1
                                // when the reply lands. With TOTAL_PAGES 3 a footer is added; with
                                // TOTAL_PAGES 1 the list is marked last and any footer removed.
                                if (pageType.equalsIgnoreCase("firstPage")) {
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
                                    // Next page: the footer comes off, the rows are appended and
                                    // loading ends. With TOTAL_PAGES 3, page 2 gets a new footer,
                                    // and at page 3 isLastPage is set and none is added.
                                    headerAdapter.removeLoadingFooter();
                                    headerAdapter.addAll(list);
                                    isLoading = false;
                                    if (currentPages != TOTAL_PAGES) {
                                        headerAdapter.addLoadingFooter();
                                    } else {
                                        isLastPage = true;
                                    }
                                }
                            }
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        Log.e("dataError02",e.getLocalizedMessage());
                        Log.e("dataError02",e.getMessage());
                        // Paging stops with the footer removed; pull to refresh asks again.
                        headerAdapter.removeLoadingFooter();

                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showToast(" Server Error ");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("dataError03",String.valueOf(t.getLocalizedMessage()));
                Log.e("dataError03",String.valueOf(t.getMessage()));
                headerAdapter.removeLoadingFooter();
                hideProgress();
            }
        });

    }
    /**
     * Parses text such as yyyy-MM-dd'T'HH:mm:ss followed by a numeric offset like +0000, which the
     * Z pattern requires, and reformats it in the device's time zone and default locale. A +0000
     * input on a device at +0530 shows a clock time five and a half hours later, ending in +0530.
     * Text without that shape gives "".
     */
    public static String getLocalDate(String utcDate) {
        String dateInString = "";
        try {
            SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            utcFormater.setTimeZone(TimeZone.getTimeZone("GMT"));

            SimpleDateFormat indianFormate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");

            Date gpsUTCTime = utcFormater.parse(utcDate);
            indianFormate.setTimeZone(TimeZone.getDefault());

            String indianTime = indianFormate.format(gpsUTCTime);

            dateInString = indianTime;
        } catch (ParseException e) {

        }


        return dateInString;
    }
    /**
     * The reply is checked only for status "error"; any other status sets the row at pos to
     * wishlisted when value is 1 and to not wishlisted otherwise, whichever type was sent, then
     * redraws the whole list.
     */
    public void addlist( String type, int  action,int value,int pos){

        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).addRemoveHiplist(type, action, value);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                    try {
                        getjson(json);
                        String results =getjson(json).getString("status");
                        // An "error" status leaves the row as it was and shows nothing; the
                        // spinner was already hidden above.
                        if(!results.equals("error")){
                            if(value == 1){
                                ((PostDetail) headerAdapter.items.get(pos)).setHiplist(true);
                                headerAdapter.notifyDataSetChanged();
                            }else {
                                ((PostDetail) headerAdapter.items.get(pos)).setHiplist(false);
                                headerAdapter.notifyDataSetChanged();
                            }
                        }
                    }catch (org.json.JSONException e){
                        hideProgress();
                        e.printStackTrace();
                    }                }else {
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
     * Clears the rows and requests currentPages as a first page; getDeal only adds the returned
     * rows if currentPages is 1.
     */
    private void loadFirstPage() {
        headerAdapter.clearList();
        getDeal(currentPages, cookie_id, "firstPage");

    }

    /**
     * Called from the delayed scroll callback once the requested page still matches; the reply
     * takes getDeal's append branch.
     */
    private void loadNextPage() {

        getDeal(currentPages, cookie_id, "nextPage");

    }

    @Override
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    @Override
    public void onResume() {
        // The cookie is read again on every resume, so later getDeal and addlist calls carry
        // whatever cookie is stored now, for example after a sign-in elsewhere.
        cookie_id = helper.getString("cookie");
        // Returning with from set to "reply" reloads the current listing or search, once.
        if(SharedPrefUtil.from.equalsIgnoreCase("reply")){
            SharedPrefUtil.from = "";
            refreshData();
            searchList();
        }
        // Back from the Login a row asked for: the screen starts again, with its extras, as the
        // signed-in user. The flag is cleared so the new screen does not restart too.
        else if(SharedPrefUtil.VALUE.equalsIgnoreCase("cookbook")){
            SharedPrefUtil.VALUE = "";
            finish();
            startActivity(getIntent());
            finish();
        }
        super.onResume();

    }
}
