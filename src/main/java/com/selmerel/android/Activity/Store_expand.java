/*
 * Lists one store's posts in a paged list with sticky headers, lets the user search inside that
 * store and toggles a post's hiplist flag. onCreate reads the store from the intent and the login
 * and cookie from SharedPrefUtil, builds the HeaderAdapter and loads page 1 through refreshData.
 * getDeal is the one loader: apiString picks a listing or a search request, and each response
 * either refills the list or appends a page. currentPages, TOTAL_PAGES, isLastPage and isLoading
 * are shared with the scroll listener that asks for more pages. Row toggles go through addlist.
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

import com.selmerel.android.Adapter.HeaderAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.PaginationScrollListener;
import com.selmerel.android.utils.PostDetail;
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

public class Store_expand extends BaseActivity{

    LinearLayoutManager layoutManager;
    HeaderAdapter headerAdapter;
    RecyclerView recyclerView;
    ImageView back, search;
    EditText edt_search;
    TextView cancel,item_title,select_txt;
    private Handler handler;
    private Runnable Update;
    /**
     * Page last requested. It is reset to PAGE_START for every fresh load and raised by one before
     * each load that scrolling triggers.
     */
    private int currentPages;
    /**
     * Set once the page equal to TOTAL_PAGES has been shown; the scroll listener gets it through
     * isLastPage().
     */
    private boolean isLastPage;
    /**
     * True from the moment a next page is scheduled until its response is appended; the scroll
     * listener gets it through isLoading().
     */
    private boolean isLoading;
    /**
     * message is the keyword sent with a search. apiString chooses the request in getDeal:
     * "getsearch" sends a search, and any other value sends the plain listing.
     */
    String message, apiString;
    /**
     * Page count taken from max_num_pages in the latest response.
     */
    public int TOTAL_PAGES;
    private static final int PAGE_START = 1;
    String slash_comments,link,shipping;
    String content;
    int id;
    int storeId;
    /**
     * True when the stored cookie is non-empty; it is passed to HeaderAdapter together with login.
     */
    Boolean cookie_valid = false;
    String cookie_id;
    Boolean login = false;
    /**
     * Items parsed from the latest response; a new list is built for each response and then handed
     * to the adapter.
     */
    List<Object> list;
    List<favourites> favouritesList;
    String hiplistType,title;
    RelativeLayout s_layout,recyclerLayout;
    SharedPrefUtil helper;
    int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_expand);
        recyclerView = findViewById(R.id.recyclerview);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "arvo/Arvo-Bold.ttf");
        search = (ImageView) findViewById(R.id.search);
        back = (ImageView) findViewById(R.id.back);
        cancel = (TextView) findViewById(R.id.cancel);
        edt_search = (EditText) findViewById(R.id.edt_search);
        s_layout =findViewById(R.id.s_layout);
        // The search bar starts hidden and appears only after the search icon is tapped.
        s_layout.setVisibility(View.GONE);
        helper = SharedPrefUtil.getInstance();
        item_title = findViewById(R.id.item_title);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing storeid extra gives 0, and that 0 is still sent as store_id in every request.
        storeId = intent.getIntExtra("storeid",0);
        item_title.setText(title);

        login = helper.getBoolean("login");
        cookie_id = helper.getString("cookie");
        user_id = helper.getInt("id");
        // Any non-empty cookie counts as a valid session for the adapter; the same cookie is used
        // to build every request.
        if(!cookie_id.equals("")){
            cookie_valid = true;
        }else{
            cookie_valid = false;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Paging starts at page 1 with no load in flight and the end not yet reached.
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        apiString = "getRestaurant";
        // The adapter has to exist before refreshData runs, because refreshData clears it. Its two
        // overrides send row taps to addlist with an endpoint name, so both toggles share one
        // request path and, on success, both set the same hiplist flag.
        headerAdapter = new HeaderAdapter(Store_expand.this,login,cookie_valid,cookie_id,"store_expand"){
            @Override
            protected void udatedeal(int id, int status, int adapterPosition) {
                showProgress(Store_expand.this);
                addlist("hiplist_toggle",id,status,adapterPosition);
            }

            @Override
            protected void updatecook(int id, int status, int adapterPosition) {
                BaseActivity.showProgress(Store_expand.this);
                addlist("cookbook_toggle",id,status,adapterPosition);
            }
        };
        // refreshData takes the listing branch while edt_search is empty. Its response arrives
        // later on the main thread, so the adapter attached after this call still receives the
        // page.
        showProgress(Store_expand.this);
        refreshData();
        searchList();
        recyclerView.setAdapter(headerAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon gives way to the field and the cancel text, and the keyboard is
                // forced up on the focused field.
                s_layout.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                edt_search.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                edt_search.setTextIsSelectable(true);
                edt_search.setCursorVisible(true);

            }
        });
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is cleared before refreshData so that it takes the empty-field branch
                // and reloads the store's full listing instead of running the search again.
                hideSoftKeyboard();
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
                // isLoading is set and the page number raised before the one-second delay, so
                // isLoading() reports a load in flight during the wait and the same page is not
                // requested twice. Example: after page 1 of 3, the delayed call asks for page 2.
                isLoading = true;
                currentPages = currentPages+1;
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        loadNextPage();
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
        // The decoration caches header views. The observer drops that cache each time onChanged
        // fires, for example after notifyDataSetChanged in addlist, so the headers match the new
        // rows.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(headerAdapter);
        recyclerView.addItemDecoration(headersDecor);


        headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    /**
     * Puts the listener on edt_search that submits a search. Calling this again only replaces the
     * listener.
     */
    private void searchList() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // && binds tighter than ||, so a search or done action triggers on its own, while
                // the Enter key counts only on ACTION_DOWN and only when an event is delivered;
                // its key-up does not submit a second time.
                if (i == EditorInfo.IME_ACTION_SEARCH ||
                        i == EditorInfo.IME_ACTION_DONE ||
                        keyEvent != null &&
                                keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                                keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    hideSoftKeyboard();
                    // The submitted text becomes message. Paging resets to page 1 and the list is
                    // emptied before getDeal, so results never mix with the previous listing.
                    message = edt_search.getText().toString();
                    isLastPage = false;
                    isLoading = false;
                    apiString = "getsearch";
                    headerAdapter.clearList();
                    currentPages = PAGE_START;
                    showProgress(Store_expand.this);
                    getDeal(currentPages, cookie_id, "firstPage");
                    // Returning true consumes the action; any other action falls through to the
                    // default handling.
                    return true;

                }
                return false;
            }
        });
    }

    /**
     * Reloads page 1 in the mode that fits the field: empty text means the store listing with an
     * empty keyword, and any text means the search runs again.
     */
    public void refreshData(){
        if(edt_search.getText().toString().length() == 0){
            isLastPage = false;
            isLoading = false;
            apiString = "getRestaurant";
            message = "";
            headerAdapter.clearList();
            currentPages = PAGE_START;
            getDeal(currentPages, cookie_id, "firstPage");
        }else {
            apiSearchList();

        }
    }



    /**
     * Runs the search again from page 1 with message from the last submitted search, not with the
     * field's current text.
     */
    public void apiSearchList(){

        isLastPage = false;
        isLoading = false;
        apiString = "getsearch";
        headerAdapter.clearList();
        currentPages = PAGE_START;
        getDeal(currentPages, cookie_id, "firstPage");
    }

    /**
     * Replaces the whole query of links that contain the image host string with w=250&h=250; other
     * links and null come back unchanged. Example: a matching link ending in a.jpg?x=1 becomes
     * a.jpg?w=250&h=250.
     */
    public static String rewriteImagePreviewUrl(String link) {
        String rewritedLink;

        if (link != null && link.contains("media-host.example")) {
            Uri uri = Uri.parse(link);
            Uri.Builder builder = uri.buildUpon();
            builder.encodedQuery("w=" + 250 + "&h=" + 250);
            rewritedLink = builder.toString();
        } else
            rewritedLink = link;
        return rewritedLink;
    }
    /**
     * The same rewrite for flag images at 80 by 80; for example, a query of x=1 becomes w=80&h=80.
     */
    public static String rewriteflagPreviewUrl(String link) {
        String rewritedLink;

        if (link != null && link.contains("media-host.example")) {
            Uri uri = Uri.parse(link);
            Uri.Builder builder = uri.buildUpon();
            builder.encodedQuery("w=" + 80 + "&h=" + 80);
            rewritedLink = builder.toString();
        } else
            rewritedLink = link;
        return rewritedLink;
    }

    /**
     * Requests one page and, in the callback, turns its items into PostDetail rows. firstPage is
     * "firstPage" for a fresh list and "nextPage" for an appended one. The page number is both
     * sent and, after the response, compared with TOTAL_PAGES.
     */
    public void getDeal(final int page, String cookie_id, final String firstPage) {

        // Both requests ask for 10 posts of the given page in this store; a search also adds
        // keyword and switches option to deal_search.
        HashMap<String, String> map = new HashMap<>();
        if(apiString.equalsIgnoreCase("getsearch")){
            map.put("keyword", message);
            map.put("option", "deal_search");
            map.put("posts_per_page", String.valueOf(10));
            map.put("current_page", String.valueOf(page));
            map.put("store_id", String.valueOf(storeId));
        }else {
            map.put("option", "get_posts");
            map.put("posts_per_page", String.valueOf(10));
            map.put("current_page", String.valueOf(page));
            map.put("store_id", String.valueOf(storeId));
        }


        // The call runs asynchronously. On Android, Retrofit delivers onResponse and onFailure on
        // the main thread, which is why the adapter and the progress dialog are changed directly
        // inside them.
        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).getDealList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // The progress dialog is hidden as soon as any successful HTTP response
                    // arrives, before parsing starts.
                    hideProgress();
                    String result = null;
                    try {
                        result = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {

                        getjson(result);
                        // An empty status leaves the list as it is. A missing status, result,
                        // page_detail, max_num_pages or items throws JSONException and ends in the
                        // catch below.
                        if (!getjson(result).getString("status").equalsIgnoreCase("")) {
                            int max_page = getjson(result).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");
                            // TOTAL_PAGES is updated from every response before rows are added, so
                            // the footer checks below use the newest count.
                            TOTAL_PAGES = max_page;

                            int dataSize = getjson(result).getJSONObject("result").getJSONArray("items").length();

                            // An empty page only shows a toast; the list, the footer and the
                            // paging flags keep their values.
                            if (dataSize == 0) {
                                showToast("  Oops There is no item! ");

                            } else {

                                list = new ArrayList<>();
                                for (int i = 0; i < dataSize; i++) {
                                    // Each item gets its own brands list, so rows never share one
                                    // list.
                                    favouritesList = new ArrayList<>();
                                    JSONObject jsonObject = getjson(result).getJSONObject("result").getJSONArray("items").getJSONObject(i);
                                    PostDetail posts = new PostDetail();
                                    // post_title, shipping_info and ID are read without a presence
                                    // check, so an item missing any of them throws and the whole
                                    // page is dropped in the catch. The other fields fall back to
                                    // empty text or false when absent.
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
                                    if (jsonObject.getInt("ID") != 0) {
                                        id = jsonObject.getInt("ID");
                                        Log.e("@#@#", "get id" + id);

                                    }
                                    String flag_image = "";
                                    if (jsonObject.opt("post_flag_url") != null) {
                                        flag_image = jsonObject.getString("post_flag_url");
                                    }
                                    // Flag and thumbnail URLs are rewritten only when non-empty,
                                    // so empty values stay empty.
                                    if (!TextUtils.isEmpty(flag_image)) {

                                        flag_image = rewriteflagPreviewUrl(flag_image);
                                    }

                                    String flag = "";
                                    if (jsonObject.opt("post_flag") != null) {
                                        flag = jsonObject.getString("post_flag");
                                    }

                                    hiplistType = "";
                                    if (jsonObject.opt("wishlist_type") != null) {
                                        hiplistType = jsonObject.getString("wishlist_type");
                                    }
                                    Boolean hiplistValue = false;
                                    if (jsonObject.opt("wishlist_value") != null) {
                                        hiplistValue = jsonObject.getBoolean("wishlist_value");
                                    }
                                    String thump_image = "";
                                    if (jsonObject.opt("thumbnail_image") != null) {
                                        thump_image = jsonObject.getString("thumbnail_image");
                                    }
                                    if (!TextUtils.isEmpty(thump_image)) {

                                        thump_image = rewriteImagePreviewUrl(thump_image);
                                    }
                                    // Without favorite_things, setBrands is never called for the
                                    // row; an empty array gives the row the empty list.
                                    if (jsonObject.opt("favorite_things") != null) {
                                        JSONArray favList = jsonObject.getJSONArray("favorite_things");
                                        if (favList.length() == 0) {
                                            posts.setBrands(favouritesList);
                                        } else {

                                            for (int j = 0; j < favList.length(); j++) {
                                                favourites item = new favourites();
                                                JSONObject obj = favList.getJSONObject(j);
                                                // Each favourite needs image, link, description and
                                                // title; a missing key aborts the page like the
                                                // required item fields do.
                                                item.setImage(obj.getString("image"));
                                                item.setLink(obj.getString("link"));
                                                // Html.fromHtml with a mode flag exists from API 24
                                                // (N); older devices use the one-argument form. Both
                                                // turn markup and entities into plain text, so "A
                                                // &amp; B" becomes "A & B".
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                    item.setDescription(String.valueOf(Html.fromHtml(obj.getString("description").toString(), Html.FROM_HTML_MODE_LEGACY)));

                                                } else {
                                                    item.setDescription(String.valueOf(Html.fromHtml(obj.getString("description").toString())));

                                                }
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                    item.setTitle(String.valueOf(Html.fromHtml(obj.getString("title").toString(), Html.FROM_HTML_MODE_LEGACY)));

                                                } else {
                                                    item.setTitle(String.valueOf(Html.fromHtml(obj.getString("title").toString())));

                                                }
                                                favouritesList.add(item);

                                            }
                                            posts.setBrands(favouritesList);
                                        }
                                    }

                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        // The post title and link are decoded the same way, so
                                        // entities in either are shown as plain characters.
                                        posts.setTitle(String.valueOf(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        posts.setTitle(String.valueOf(Html.fromHtml(title.toString())));
                                    }

                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        posts.setLink(String.valueOf(Html.fromHtml(link.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        posts.setLink(String.valueOf(Html.fromHtml(link.toString())));
                                    }

                                    SimpleDateFormat inFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
                                    SimpleDateFormat inFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                                    try {
                                        Date newDate = inFormat1.parse(date);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The shown date comes from getLocalDate, which moves it into
                                    // the device's time zone.
                                    posts.setDate(getLocalDate(date));
                                    posts.setThumbnail_image(thump_image);
                                    posts.setContent(content);
                                    posts.setShipping_info(shipping);
                                    posts.setPost_flag(flag_image);
                                    posts.setId(id);
                                    posts.setComment_count(slash_comments);
                                    posts.setFlag(flag);
                                    posts.setWishlist_type(hiplistType);
                                    posts.setHiplist(hiplistValue);
                                    list.add(posts);
                                }

                                // A fresh load adds the rows while currentPages is still 1, then
                                // adds a loading footer if more pages remain. Example: with
                                // TOTAL_PAGES 3, page 1 adds the footer; with TOTAL_PAGES 1,
                                // isLastPage is set and no footer stays.
                                if (firstPage.equalsIgnoreCase("firstPage")) {
                                    if (currentPages == 1) {
                                        headerAdapter.clearList();
                                        headerAdapter.addAll(list);
                                    }

                                    // check whether this is the last page or not
                                    if (currentPages < TOTAL_PAGES) {
                                        headerAdapter.addLoadingFooter();
                                    } else {
                                        isLastPage = true;
                                        headerAdapter.removeLoadingFooter();
                                    }

                                } else {
                                    // An appended page replaces the footer with its rows and
                                    // clears isLoading. The footer comes back until the page
                                    // equals TOTAL_PAGES. Example: page 2 of 3 adds it again, and
                                    // page 3 sets isLastPage.
                                    headerAdapter.removeLoadingFooter();
                                    headerAdapter.addAll(list);
                                    isLoading = false;

                                    if (currentPages != TOTAL_PAGES) headerAdapter.addLoadingFooter();
                                    else isLastPage = true;
                                }

                            }
                        }


                    } catch (JSONException e) {
                        // A body that doesn't match the expected shape hides the progress and, for
                        // a next page, removes the footer.
                        e.printStackTrace();
                        hideProgress();
                        resetNextPage(firstPage);
                    }
                } else {
                    // A response outside the 2xx range gets the same cleanup as a parse failure
                    // and also shows a toast.
                    hideProgress();
                    resetNextPage(firstPage);
                    BaseActivity.showToast(" Server Error ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures, including a cancelled call, get the same cleanup without a
                // toast.
                hideProgress();
                resetNextPage(firstPage);
            }
        });
    }

    /**
     * Reads a timestamp that has to carry a zone such as +0000 after the seconds, because of the Z
     * in the pattern, and prints it in the device's zone as day name, date, time and offset. Day
     * and month names follow the default locale, and a timestamp with no zone ends in the catch.
     */
    public static String getLocalDate(String dateString) {
        String dt = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat outdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");

            Date date = df.parse(dateString);
            outdf.setTimeZone(TimeZone.getDefault());
            dt = outdf.format(date);

        } catch (ParseException e) {
            // unparseable dates yield an empty string
        }
        return dt;
    }



    /**
     * Sends one toggle to the endpoint named by url with the item id and the new status. On a
     * reply that is not an error it sets the hiplist flag of the row at pos: status 1 marks it,
     * and any other value unmarks it. pos is the adapter position at the time of the tap, so it
     * indexes items as they were then.
     */
    public void addlist(String url,int id,int status,int pos){
        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).addRemoveHiplist(url,id,status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    String result = null;
                    try {
                        result = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                    try {
                        getjson(result);
                        // Only the exact status "error" blocks the update; any other status, empty
                        // included, updates the row.
                        if (!getjson(result).getString("status").equals("error")) {
                            if(status == 1){
                                PostDetail model = (PostDetail) ((HeaderAdapter) headerAdapter).items.get(pos);
                                model.setHiplist(true);
                                // notifyDataSetChanged also fires the onChanged observer
                                // registered in onCreate, so the sticky headers are rebuilt too.
                                headerAdapter.notifyDataSetChanged();

                            }else{
                                PostDetail model = (PostDetail) ((HeaderAdapter) headerAdapter).items.get(pos);
                                model.setHiplist(false);
                                headerAdapter.notifyDataSetChanged();

                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    // A response outside the 2xx range leaves the row's flag as it was and shows a
                    // toast.
                    hideProgress();
                    BaseActivity.showToast(" Server Error ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the progress, so the row keeps its old flag.
                hideProgress();
            }
        });

    }


    private void loadFirstPage() {
        headerAdapter.clearList();
        getDeal(currentPages, cookie_id, "firstPage");
    }

    /**
     * Called from the scroll listener after currentPages has been raised; its rows are appended,
     * not swapped in.
     */
    private void loadNextPage() {
        getDeal(currentPages, cookie_id, "nextPage");
    }

    /**
     * Only a failed appended page changes the adapter; after a failed first page the adapter stays
     * as the caller left it before the request.
     */
    private void resetNextPage(String firstPage) {
        // Paging stops with the footer removed; pull to refresh asks again.
        if (firstPage.equalsIgnoreCase("nextPage")) {
            headerAdapter.removeLoadingFooter();
        }
    }

    @Override
    public void hideSoftKeyboard() {

        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    @Override
    public void onResume() {
        // The cookie is re-read on every resume because it may change while another screen is in
        // front. The list is refreshed only when SharedPrefUtil.from is "reply", once: the flag
        // is cleared.
        cookie_id = helper.getString("cookie");
        if(SharedPrefUtil.from.equalsIgnoreCase("reply")){
            SharedPrefUtil.from = "";
            refreshData();
            // The search listener is set again after the refresh; it replaces the one installed in
            // onCreate.
            searchList();
        }
        super.onResume();
    }
}
