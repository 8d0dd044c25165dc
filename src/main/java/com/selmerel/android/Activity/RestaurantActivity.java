/*
 * Shows a paged, pull-to-refresh list of restaurant posts loaded from a server, with a keyword
 * search bar above it. onCreate wires the views, a HeaderAdapter with sticky headers and a
 * pagination scroll listener, then loads page 1. refreshData, apiSearchList and the search field's
 * editor action all reset the paging state before calling getDeal, which queries the post list or
 * the search option depending on apiString. getDeal's callback parses the returned items into
 * PostDetail objects, then either replaces the adapter contents (first page) or appends to them
 * (next page), adding or removing a loading footer. The fields currentPages, TOTAL_PAGES,
 * isLoading and isLastPage are shared between the scroll listener and these calls; addlist sends
 * an item's hiplist or cookbook toggle to the server and updates its flag.
 */
package com.selmerel.android.Activity;

import android.content.Context;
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

public class RestaurantActivity extends BaseActivity {


    RecyclerView recyclerView;
    ImageView drawer_icon;
    RelativeLayout s_layout;
    EditText edt_search;
    /**
     * Page numbers start at 1, and getDeal's first-page branch only replaces the adapter contents
     * while currentPages is still 1.
     */
    private static final int PAGE_START = 1;
    /**
     * Read by the scroll listener to decide whether to fetch more. It is set in loadMoreItems and
     * cleared only when a next page is appended or when paging is reset.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Overwritten from max_num_pages on every successful non-error response and compared with
     * currentPages to decide whether a loading footer is shown.
     */
    private int TOTAL_PAGES;
    private int currentPages;
    /**
     * message is the keyword sent by getDeal in search mode; refreshData blanks it when it reloads
     * the full list. Most of the others are overwritten for each item while a response is parsed.
     */
    String message, name, cookie_id, content, slash_comments, link, shipping, title, typecall;
    List<Object> list;
    int id;
    LinearLayoutManager mLayoutManager;
    HeaderAdapter mAdapter;
    SwipeRefreshLayout swipeContainer;
    RestaurantActivity main2Activity;
    /**
     * Chooses the query getDeal builds: "getsearch" (any case) sends a keyword search, and any
     * other value fetches the post list.
     */
    String apiString;
    TextView select_txt;
    ImageView search;
    TextView cancel;
    private boolean isvisited = false;
    ProgressBarHandler mProgressBarHandler;
    /**
     * Rebuilt for every parsed item, so each PostDetail gets its own brands list.
     */
    List<favourites> favouritesList;
    String hiplistType;
    int storeId;
    Boolean login = false;
    int user_id;
    Boolean cookie_valid = false;
    SharedPrefUtil helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);
        ButterKnife.bind(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.main2Activity = this;

        Typeface font = Typeface.createFromAsset(getAssets(), "arvo/Arvo-Regular.ttf");


        search = (ImageView) findViewById(R.id.search);


        drawer_icon = (ImageView) findViewById(R.id.drawer_icon);
        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        cancel = (TextView) findViewById(R.id.cancel);

        select_txt = (TextView) findViewById(R.id.select_txt);
        edt_search = (EditText) findViewById(R.id.edt_search);
        s_layout = (RelativeLayout) findViewById(R.id.s_layout);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        s_layout.setVisibility(View.GONE);
        select_txt.setText("Categories");
        // The login flag, cookie and user id are read before the adapter is built because the
        // adapter constructor receives login and cookie_id.
        helper=SharedPrefUtil.getInstance();
        login=helper.getBoolean("login");
        cookie_id =helper.getString("cookie");
        user_id=helper.getInt("id");
        drawer_icon.setVisibility(View.VISIBLE);

        // Paging starts from a clean state: page 1, not loading, not on the last page.
        currentPages = PAGE_START;

        isLastPage = false;
        isLoading = false;

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        typecall = "first";


        // The screen opens in list mode; apiString only switches to search when a search is
        // submitted.
        apiString = "getRestaurant";


        // The two adapter callbacks differ only in the endpoint name they pass. Each sends the
        // item id, the target state (index) and the adapter position to addlist, which updates
        // that row when the server answers.
        mAdapter = new HeaderAdapter( this,login,cookie_valid,cookie_id,"restaurant") {
            @Override
            protected void udatedeal(int id, int index,int position) {
                showProgress(main2Activity);
                addlist("hiplist_toggle",id,index,position);
            }

            @Override
            protected void updatecook(int id, int index,int position) {
                showProgress(main2Activity);
                addlist("cookbook_toggle",id,index,position);
            }

        };

        name = helper.getString("displayname");


        recyclerView.setAdapter(mAdapter);
       
        // A pull reloads page 1, or repeats the search if the field has text. The spinner is
        // stopped after a fixed 2 seconds whether or not the response has arrived.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                    }
                }, 2000);


            }
        });

        // Reveals the search bar in place of the search icon and forces the soft keyboard open on
        // the field.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                s_layout.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                edt_search.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                edt_search.requestFocus();
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                edt_search.setTextIsSelectable(true);
                edt_search.setCursorVisible(true);
            }
        });



        // The text is cleared before refreshData so that refreshData takes its empty-text branch
        // and reloads the full list instead of searching again.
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
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.requestFocus();
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // The decoration caches header views. The observer drops that cache on every onChanged,
        // which notifyDataSetChanged (used by addlist) triggers.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        recyclerView.addItemDecoration(headersDecor);

        // Keep the sticky headers in sync with the adapter data
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page number is advanced at once but fetched after a 1 second delay. The
                // captured value drops stale requests: if a scroll asks for page 2 and a refresh
                // resets currentPages to 1 within that second, 2 != 1 and nothing loads.
                isLoading = true;
                currentPages += 1;
                final int requestedPage = currentPages;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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

        // A static USER flag equal to "restaurant" (any case) starts a load and is then cleared,
        // so it acts only once.
        if (SharedPrefUtil.USER.equalsIgnoreCase("restaurant")) {
            showProgress(RestaurantActivity.this);
            refreshData();
            searchList();
            SharedPrefUtil.USER = "";

        }


        // The list is rebuilt from scratch in each getDeal response.
        list = null;

        showProgress(RestaurantActivity.this);
        Log.e("REFRESH4","sdvdfvbfdb");
        refreshData();
        // searchList only installs the editor-action listener; the request is made by refreshData.
        searchList();

    }

    /**
     * On a search action, the typed text becomes the keyword, the adapter is emptied, paging
     * restarts at page 1 and the first search page is requested.
     */
    private void searchList() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||. The Enter-key test is reached only when the action id
                // is neither SEARCH nor DONE; other IME actions come without an event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        event != null && (event.getAction() == KeyEvent.ACTION_DOWN) &&
                                (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKeyboard();
                    message = edt_search.getText().toString();
                    apiString = "getsearch";
                    mAdapter.clearList();
                    currentPages = PAGE_START;
                    isLastPage = false;
                    isLoading = false;
                    showProgress(main2Activity);
                    getDeal(currentPages, cookie_id, "firstPage");

                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Empty text reloads page 1 of the full list. Otherwise the search is repeated with message,
     * the keyword kept from the last submitted search action.
     */
    public void refreshData() {
        if (edt_search.getText().toString().length() == 0) {
            isLastPage = false;
            isLoading = false;

            apiString = "getRestaurant";
            message = "";
            mAdapter.clearList();
            currentPages = PAGE_START;
            getDeal(currentPages, cookie_id, "firstPage");
        } else {
            apiSearchList();
        }
    }

    /**
     * Restarts a search at page 1 with whatever keyword message currently holds, showing progress
     * until getDeal's callback hides it.
     */
    public void apiSearchList() {
        apiString = "getsearch";

        mAdapter.clearList();

        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        showProgress(this);
        getDeal(currentPages, cookie_id, "firstPage");
    }


    /**
     * The pattern's Z needs a numeric offset such as +0000, and a value without one fails to parse
     * and returns "". The result is shown in the device's default zone: 10:00 with +0000 becomes
     * 12:00 with +0200 on a device two hours ahead of UTC.
     */
    public static String getLocalDate(String inputDate) {
        SimpleDateFormat format, toUse;
        Date date = null;
        try {
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            toUse = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
            date = format.parse(inputDate);
            toUse.setTimeZone(TimeZone.getDefault());
            return toUse.format(date);
        } catch (ParseException e) {
        }
        return "";
    }


    /**
     * Only URLs containing the matched image host are changed, and their whole query is replaced,
     * so a query of "w=1200" becomes "w=250&h=250". Null and other URLs are returned as given.
     */
    public static String rewriteImagePreviewUrl(String imageUrl) {

        if (imageUrl != null && imageUrl.contains("images.shopdeals.example")) {
            Uri url = Uri.parse(imageUrl);
            Uri.Builder builder = url.buildUpon();
            builder.encodedQuery("w=250&h=250");

            return builder.toString();
        }

        return imageUrl;
    }

    /**
     * Same rule as rewriteImagePreviewUrl, but with an 80 by 80 preview size for flag images.
     */
    public static String rewriteflagPreviewUrl(String imageUrl) {

        if (imageUrl != null && imageUrl.contains("images.shopdeals.example")) {
            Uri url = Uri.parse(imageUrl);
            Uri.Builder builder = url.buildUpon();
            builder.encodedQuery("w=80&h=80");

            return builder.toString();
        }

        return imageUrl;
    }
    /**
     * Both modes request 20 restaurant posts for current_page, and search mode also sends the
     * keyword with the deal_search option. page is "firstPage" or "nextPage" and chooses how
     * results reach the adapter.
     */
    public void getDeal(int current_page, String cookie_id, final String page) {

        HashMap<String, String> q = new HashMap<>();
        if (apiString.equalsIgnoreCase("getsearch")){

            q.put("keyword", message);
            q.put("option", "deal_search");
            q.put("posts_per_page", String.valueOf(20));
            q.put("current_page", String.valueOf(current_page));
            q.put("deal_type", "restaurant");
        }else{

            q.put("option", "get_posts");
            q.put("posts_per_page", String.valueOf(20));
            q.put("current_page", String.valueOf(current_page));
            q.put("deal_type", "restaurant");
        }

        Call<ResponseBody> dealList = Apiclient.apiInteface(cookie_id).getDealList(q);
        // Retrofit runs the request asynchronously and delivers these callbacks on the Android
        // main thread, so adapter updates are made there.
        dealList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String bodyString = null;
                    try {
                        bodyString = body.string();

                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Progress is hidden before parsing, so it is dismissed on both the error
                        // and the success branch.
                        hideProgress();

                        getjson(bodyString);
                        // status is compared ignoring case. On "error" the server's error text is
                        // shown and the list is left untouched; a failed next page stops paging
                        // with the footer removed, and pull to refresh asks again.
                        if (getjson(bodyString).getString("status").equalsIgnoreCase("error")) {
                            showToast("  " + getjson(bodyString).getString("error") + "  ");
                            if (page.equalsIgnoreCase("nextPage")) mAdapter.removeLoadingFooter();

                        } else {
                            // TOTAL_PAGES follows the server's latest page count on every response
                            // rather than being fixed by the first one.
                            int maxpages = getjson(bodyString).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");

                            TOTAL_PAGES = maxpages;
                            JSONArray myArray = getjson(bodyString).getJSONObject("result").getJSONArray("items");


                            int len = myArray.length();
                            // An empty items array leaves the adapter, the footer and the paging
                            // flags as they were.
                            if (len == 0) {
                                // no more results


                            } else {
                                list = new ArrayList<Object>();
                                for (int i = 0; i < myArray.length(); i++) {
                                    favouritesList = new ArrayList<favourites>();
                                    JSONObject jsonObject = getjson(bodyString).getJSONObject("result").getJSONArray("items").getJSONObject(i);
                                    PostDetail postDetail = new PostDetail();

                                    // post_title, shipping_info and ID are read without a presence
                                    // check. If one is missing, a JSONException is thrown and the
                                    // catch below discards the whole page.
                                    title = jsonObject.getString("post_title");

                                    link = "";
                                    // Optional keys fall back to an empty string (false for
                                    // wishlist_value) when opt finds no entry.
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


                                    if (jsonObject.getInt("ID") != 0) {
                                        id = jsonObject.getInt("ID");
                                    }

                                    String post_flag_url = "";
                                    if (jsonObject.opt("post_flag_url") != null) {
                                        post_flag_url = jsonObject.getString("post_flag_url");
                                    }

                                    // Flag images are rewritten to the 80 pixel preview only when
                                    // a URL is present.
                                    if (!TextUtils.isEmpty(post_flag_url)) {
                                        post_flag_url = rewriteflagPreviewUrl(post_flag_url);
                                    }

                                    String post_flag = "";
                                    if (jsonObject.opt("post_flag") != null) {
                                        post_flag = jsonObject.getString("post_flag");
                                    }

                                    hiplistType = "";
                                    if (jsonObject.opt("wishlist_type") != null) {
                                        hiplistType = jsonObject.getString("wishlist_type");

                                    }

                                    Boolean wishlist_value = false;
                                    if (jsonObject.opt("wishlist_value") != null) {
                                        wishlist_value = jsonObject.getBoolean("wishlist_value");

                                    }

                                    String thumbnail_image = "";
                                    if (jsonObject.opt("thumbnail_image") != null) {
                                        thumbnail_image = jsonObject.getString("thumbnail_image");
                                    }

                                    if (!TextUtils.isEmpty(thumbnail_image)){
                                        thumbnail_image = rewriteImagePreviewUrl(thumbnail_image);
                                    }

                                    // When favorite_things is absent, setBrands is never called
                                    // for the item. Each entry needs image, link, description and
                                    // title, and the last two are turned from HTML into plain
                                    // text.
                                    if (jsonObject.opt("favorite_things") != null) {
                                        JSONArray jArray = jsonObject.getJSONArray("favorite_things");
                                        if (jArray.length() == 0) {
                                            postDetail.setBrands(favouritesList);



                                        } else {
                                            for (int j = 0; j < jArray.length(); j++) {
                                                favourites favourites = new favourites();
                                                JSONObject interest_object = jArray.getJSONObject(j);
                                                favourites.setImage(interest_object.getString("image"));
                                                favourites.setLink(interest_object.getString("link"));
                                                // The two-argument Html.fromHtml with
                                                // FROM_HTML_MODE_LEGACY exists from API 24 (N);
                                                // older devices use the single-argument form.
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                                                    favourites.setDescription(String.valueOf(Html.fromHtml(interest_object.getString("description").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {

                                                    favourites.setDescription(String.valueOf(Html.fromHtml(interest_object.getString("description").toString())));

                                                }
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(interest_object.getString("title").toString(), Html.FROM_HTML_MODE_LEGACY)));

                                                } else {
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(interest_object.getString("title").toString())));

                                                }
                                                favouritesList.add(favourites);
                                            }
                                            postDetail.setBrands(favouritesList);
                                        }
                                    }

                                    // Title and link are decoded from HTML as well, so an entity
                                    // such as &amp; is stored as &.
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

                                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
                                    SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


                                    try {
                                        Date d = sdfs.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Dates not matching getLocalDate's offset pattern, including
                                    // the empty default, are stored as "".
                                    postDetail.setDate(getLocalDate(date));
                                    postDetail.setThumbnail_image(thumbnail_image);
                                    postDetail.setContent(content);
                                    postDetail.setShipping_info(shipping);
                                    postDetail.setPost_flag(post_flag_url);
                                    postDetail.setId(id);
                                    postDetail.setComment_count(slash_comments);
                                    postDetail.setFlag(post_flag);
                                    postDetail.setWishlist_type(hiplistType);
                                    postDetail.setHiplist(wishlist_value);


                                    list.add(postDetail);
                                }

                                // A first page only replaces the adapter contents while
                                // currentPages is 1. With max_num_pages 3 a footer is added for
                                // more pages; with max_num_pages 1 isLastPage is set and the
                                // footer removed.
                                if (page.equalsIgnoreCase("firstPage")) {
                                    if (currentPages == 1) {
                                        mAdapter.clearList();
                                        mAdapter.addAll(list);
                                    }

                                    if (currentPages < TOTAL_PAGES)
                                        mAdapter.addLoadingFooter();
                                    else {
                                        isLastPage = true;
                                        mAdapter.removeLoadingFooter();
                                    }

                                } else {

                                    // A next page swaps the footer for the new items and clears
                                    // isLoading. The footer returns unless currentPages equals
                                    // TOTAL_PAGES, so page 3 of 3 sets isLastPage instead.
                                    mAdapter.removeLoadingFooter();
                                    mAdapter.addAll(list);
                                    isLoading = false;
                                    if (currentPages != TOTAL_PAGES) mAdapter.addLoadingFooter();
                                    else isLastPage = true;

                                }
                            }

                        }


                    } catch (JSONException e) {
                        // Malformed or incomplete JSON leaves the list unchanged; only progress
                        // and a next page's footer are cleared.
                        e.printStackTrace();
                        hideProgress();
                        if (page.equalsIgnoreCase("nextPage")) mAdapter.removeLoadingFooter();
                    }


                } else {

                    // A non-2xx HTTP status shows a generic server error and clears progress and a
                    // next page's footer.
                    hideProgress();
                    showToast("  Server Error  ");
                    if (page.equalsIgnoreCase("nextPage")) mAdapter.removeLoadingFooter();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network failures hide progress (and a next page's footer). No message is shown
                // and the list is unchanged.
                hideProgress();
                if (page.equalsIgnoreCase("nextPage")) mAdapter.removeLoadingFooter();
            }
        });

    }

    /**
     * Empties the adapter and requests currentPages as a first page without resetting the page
     * number.
     */
    private void loadFirstPage() {
        mAdapter.clearList();
        getDeal(currentPages, cookie_id, "firstPage");

    }

    /**
     * Fetches whatever currentPages holds, which loadMoreItems has already advanced.
     */
    private void loadNextPage() {
        getDeal(currentPages, cookie_id, "nextPage");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Only a focused view's window token can close the keyboard, so nothing happens when no view
     * has focus.
     */
    @Override
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * url names the endpoint ("hiplist_toggle" or "cookbook_toggle"). An index of 1 marks the item
     * at position as hiplisted, and any other value clears it, for either endpoint. The status is
     * compared case-sensitively here, and an error status leaves the item unchanged without a
     * message.
     */
    public void addlist(String url, int id, final int index, final int position) {

        Call<ResponseBody> addRemoveHiplist = Apiclient.apiInteface(cookie_id).addRemoveHiplist(url, id, index);

        addRemoveHiplist.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    String body_string = null;
                    try {
                        body_string = body.string();
                    } catch (final IOException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                    try {
                        hideProgress();

                        getjson(body_string);
                        if (!getjson(body_string).getString("status").equals("error")) {

                            if(index==1){
                                ((PostDetail) mAdapter.items.get(position)).setHiplist(true);
                                mAdapter.notifyDataSetChanged();

                            }else{
                                ((PostDetail) mAdapter.items.get(position)).setHiplist(false);
                                mAdapter.notifyDataSetChanged();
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
    public void onResume() {
        // Back from a reply, page 1 is loaded again, once: the flag is cleared.
        if (SharedPrefUtil.from.equalsIgnoreCase("reply")) {
            SharedPrefUtil.from = "";
            showProgress(RestaurantActivity.this);
            refreshData();
            searchList();

        }else if(SharedPrefUtil.VALUE.equalsIgnoreCase("restaurant")){

        }

        // The reload above is requested before super.onResume runs.
        super.onResume();


    }
}
