/*
 * Shows a paged list of restaurant deals fetched from the server, with pull to refresh, a keyword
 * search bar and per-row list toggles. Every load goes through getDeal, which chooses the default
 * listing or the keyword search from apiString and the message field, builds PostDetail rows from
 * the JSON items and hands them to the HeaderAdapter. refreshData, apiSearchList and the search
 * action reset the paging fields before asking for page one, and the scroll listener advances
 * currentPages before asking for the next page. The response handler decides from currentPages and
 * TOTAL_PAGES whether to clear, append or add a loading footer, so these fields must be set before
 * each request. Row toggles from the adapter go through addlist, which flips the row's flag only
 * when the server does not report an error.
 */
package com.selmerel.android.Fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerel.android.Activity.Main2Activity;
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

public class RestaurantFragment extends BaseFragment {
    LinearLayoutManager layoutManager;
    HeaderAdapter headerAdapter;
    /**
     * id holds the last non-zero ID read in getDeal and is not reset per item, so an item whose ID
     * is 0 takes the previous item's value: items with IDs 5 then 0 both get 5.
     */
    int id, user_id;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;
    Main2Activity main2Activity;
    ProgressBarHandler mProgressBarHandler;
    ImageView drawer_icon, search;
    TextView select_txt, cancel;
    EditText edt_search;
    RelativeLayout s_layout;
    /**
     * title, link, slash_comments, content, shipping and hiplistType are overwritten for every
     * item parsed in getDeal; name is read from the stored displayname.
     */
    String title, link, slash_comments, content, shipping,name,hiplistType;
    int storeId;
    private boolean isvisited = false;
    // Index from which pagination starts
    private static final int PAGE_START = 1;
    /**
     * isLoading is raised when the scroll listener asks for more and reported back to it through
     * isLoading(); it is cleared when a next page arrives with items, and by refreshData and
     * apiSearchList.
     */
    private boolean isLoading;
    /**
     * isLastPage turns true once a response shows currentPages has reached TOTAL_PAGES.
     */
    private boolean isLastPage;
    String cookie_id;
    SharedPrefUtil helper;
    Boolean login = false, cookie_valid = false;
    /**
     * TOTAL_PAGES is max_num_pages from the last successful response; it stays 0 until one
     * arrives.
     */
    private int TOTAL_PAGES;
    private int currentPages;
    /**
     * Holds the search keyword, read from the box only when the search action fires; getDeal's own
     * message parameter is the page mode, not this field.
     */
    String message;
    /**
     * Null after onCreateView until a response with at least one item replaces it; onViewVisible
     * starts a load while it is null.
     */
    List<Object> list;
    String typecall;
    /**
     * "getsearch" makes getDeal send the keyword search; any other value gives the default
     * restaurant listing.
     */
    String apiString;
    /**
     * Rebuilt for every item so each PostDetail keeps its own brand list.
     */
    List<favourites> favouritesList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_restaurant, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        main2Activity = (Main2Activity) getActivity();
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "arvo/Arvo-Regular.ttf");
        search = (ImageView) view.findViewById(R.id.search);
        drawer_icon = (ImageView) view.findViewById(R.id.drawer_icon);
        cancel = (TextView) view.findViewById(R.id.cancel);
        select_txt = (TextView) view.findViewById(R.id.select_txt);
        edt_search = (EditText) view.findViewById(R.id.edt_search);
        s_layout = (RelativeLayout) view.findViewById(R.id.s_layout);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        s_layout.setVisibility(View.GONE);
        select_txt.setText("Categories");
        helper = SharedPrefUtil.getInstance();
        // Login state, cookie and user id are read once per view creation; cookie_id is what every
        // request in this class sends.
        login = helper.getBoolean("login");
        cookie_id = helper.getString("cookie");
        user_id = helper.getInt("id");
        drawer_icon.setVisibility(View.VISIBLE);
        // Paging starts over each time the view is created.
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        typecall = "first";
        apiString = "getRestaurant";
        // Both adapter hooks show progress and pass to addlist; they differ only in the toggle
        // type sent, and either success sets the same hiplist flag on the row.
        headerAdapter = new HeaderAdapter(getActivity(), login, cookie_valid, cookie_id, "restaurant") {
            @Override
            protected void udatedeal(int postId, int value, int position) {
                showProgress(RestaurantFragment.this.getActivity());
                addlist("hiplist_toggle", postId, value, position);
            }

            @Override
            protected void updatecook(int postId, int value, int position) {
                showProgress(RestaurantFragment.this.getActivity());
                addlist("cookbook_toggle", postId, value, position);

            }
        };
        name = helper.getString("displayname");
        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main2Activity.drawerOpen();
                // A non-empty stored cookie counts as signed in, so the drawer shows the stored
                // display name; otherwise the name is blanked.
                if (!helper.getString("cookie").equals("")) {
                    ((Main2Activity) getActivity()).setmDrawerList();
                    ((Main2Activity) getActivity()).login_name.setText(helper.getString("displayname"));
                } else {
                    ((Main2Activity) getActivity()).login_name.setText("  ");
                    main2Activity.setmDrawerList();
                }
            }
        });
        recyclerView.setAdapter(headerAdapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("REFRESH1", "sdvdfvbfdb");
                refreshData();
                // The spinner stops after a fixed 2000 ms whether or not getDeal has answered yet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stop animation (This will be after 2 seconds)
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000); // Delay in millis
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_layout.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                edt_search.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until hideSoftKeyboard hides it, as cancel and
                // the search action do.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                edt_search.setTextIsSelectable(true);
                edt_search.setCursorVisible(true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // The text is cleared before refreshData so it takes the empty-text branch and
                // reloads the default listing instead of repeating the search.
                edt_search.setText("");
                Log.e("REFRESH2", "sdvdfvbfdb");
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
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });


        // The decoration caches header views; the observer below drops them on onChanged, which
        // notifyDataSetChanged reaches, while range notifications go to observer methods not
        // overridden here.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(headerAdapter);
        recyclerView.addItemDecoration(headersDecor);

        headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised and the page number bumped at once; the request goes out
                // 1000 ms later, and loadNextPage reads currentPages at that moment.
                isLoading = true;
                currentPages += 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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


        // USER is a one-shot flag: it is cleared after use so only this creation loads from it.
        if (SharedPrefUtil.USER.equalsIgnoreCase("restaurant")) {
            showProgress(getActivity());
            Log.e("REFRESH3", "sdvdfvbfdb");
            refreshData();
            searchList();
            SharedPrefUtil.USER = "";
        }
        // Setting list to null lets onViewVisible start a load; if the USER branch already started
        // one, list stays null until its response brings items.
        list = null;

        return view;
    }

    @Override
    public void onViewVisible() {
        super.onViewVisible();
        // A non-null list means a page with items has already been parsed, so becoming visible
        // again does not reload.
        if (list == null) {
            showProgress(getActivity());
            Log.e("REFRESH4", "sdvdfvbfdb");
            refreshData();
            searchList();
        }
    }


    private void searchList() {
        // The editor listener exists only after one of the load paths has called searchList; each
        // call replaces the previous listener.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions may arrive with a null event; the Enter key counts only on
                // ACTION_DOWN so the key release does not search a second time.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    hideSoftKeyboard();
                    // An empty box is still sent, as an empty keyword search.
                    message = edt_search.getText().toString();
                    apiString = "getsearch";
                    isLastPage = false;
                    headerAdapter.clearList();
                    currentPages = PAGE_START;
                    showProgress(getActivity());
                    Log.e("DEAL1", "sdvdfvbfdb");
                    getDeal(currentPages, cookie_id, "firstPage");
                    // the user is done typing.

                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });
    }

    public void refreshData() {
        // An empty box reloads the default listing; otherwise the search is repeated with the
        // message field, which holds the keyword from the last search action and not necessarily
        // the box's current text.
        if (edt_search.getText().toString().length() == 0) {
            isLastPage = false;
            isLoading = false;
            apiString = "getRestaurant";
            message = "";
            headerAdapter.clearList();
            currentPages = PAGE_START;
            Log.e("DEAL2", "sdvdfvbfdb");
            getDeal(currentPages, cookie_id, "firstPage");
        } else {
            apiSearchList();
        }
    }

    /**
     * Resets paging and isLoading, clears the rows and asks for page one of the keyword search.
     */
    public void apiSearchList() {
        apiString = "getsearch";
        headerAdapter.clearList();
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        showProgress(getActivity());
        Log.e("DEAL3", "sdvdfvbfdb");
        getDeal(currentPages, cookie_id, "firstPage");
    }


    /**
     * Converts a server timestamp to the device's time zone for display, returning "" when the
     * text does not parse.
     */
    public static String getLocalDate(String time) {
        SimpleDateFormat df;
        try {
            // The Z pattern needs a numeric offset such as +0000 after the seconds; text without
            // one, or "", fails to parse and the method returns "".
            df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat outFmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
            Date date = df.parse(time);
            // Output uses the device zone: 12:00:00 +0000 on a device at +0200 is shown as
            // 14:00:00 +0200.
            outFmt.setTimeZone(TimeZone.getDefault());
            String localtime = outFmt.format(date);

            return localtime;

        } catch (ParseException e) {
            return "";
        }

    }

    /**
     * Only URLs containing the media host are changed; null or other URLs come back unchanged.
     */
    public static String rewriteImagePreviewUrl(String rawUrl) {
        String THUMBNAIL_SIZE = "w=250&h=250";
        if (rawUrl == null || !rawUrl.contains("media-files.example")) {
            return rawUrl;
        }
        // encodedQuery replaces the whole query, so any existing parameters are dropped and
        // w=250&h=250 is set as given, with path and fragment kept.
        return Uri.parse(rawUrl).buildUpon().encodedQuery(THUMBNAIL_SIZE).toString();
    }

    /**
     * Same rewrite as rewriteImagePreviewUrl, with an 80 by 80 size for flag images.
     */
    public static String rewriteflagPreviewUrl(String rawFlagUrl) {
        String THUMBNAIL_FLAG_SIZE = "w=80&h=80";
        if (rawFlagUrl == null || !rawFlagUrl.contains("media-files.example")) {
            return rawFlagUrl;
        }
        return Uri.parse(rawFlagUrl).buildUpon().encodedQuery(THUMBNAIL_FLAG_SIZE).toString();

    }

    /**
     * page is the 1-based page to ask for; message here is the mode, "firstPage" or "nextPage",
     * which decides how the rows are placed.
     */
    public void getDeal(int page, String cookie_id, String message) {
        HashMap<String, String> param = new HashMap<>();
        if (apiString.equalsIgnoreCase("getsearch")) {
            // this.message is the keyword field, not the mode parameter.
            param.put("keyword", this.message);
            param.put("option", "deal_search");
            // Pages hold 20 posts, and current_page counts from PAGE_START.
            param.put("posts_per_page", String.valueOf(20));
            param.put("current_page", String.valueOf(page));
            param.put("deal_type", "restaurant");
        } else {
            param.put("option", "get_posts");
            param.put("posts_per_page", String.valueOf(20));
            param.put("current_page", String.valueOf(page));
            param.put("deal_type", "restaurant");
        }
        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).getDealList(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        // The body can be read only once, so it is kept as a string and parsed
                        // again by each getjsonObject call.
                        data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                        return;
                    }
                    try {
                        // Progress is hidden before parsing, so it goes away even if parsing
                        // fails.
                        hideProgress();
                        getjsonObject(data);
                        // The status check ignores case; an error status shows the server's error
                        // text and lets pageFailed tidy a failed next page.
                        if (getjsonObject(data).getString("status").equalsIgnoreCase("error")) {
                            showToast("  " + getjsonObject(data).getString("error") + "  ");
                            pageFailed(message, page);
                        } else {
                            // max_num_pages and items are required; if either is missing the
                            // JSONException path drops the whole response.
                            int max_pages = getjsonObject(data).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");
                            TOTAL_PAGES = max_pages;
                            JSONArray jsonArray = getjsonObject(data).getJSONObject("result").getJSONArray("items");
                            int response_length = jsonArray.length();
                            // An empty items array changes nothing: no rows, no footer change,
                            // isLoading stays as it was, and list keeps its previous value.
                            if (response_length != 0) {
                                list = new ArrayList<Object>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    favouritesList = new ArrayList<favourites>();

                                    JSONObject postObject = getjsonObject(data).getJSONObject("result").getJSONArray("items").getJSONObject(i);
                                    PostDetail detail = new PostDetail();
                                    // post_title and shipping_info are read with getString, so a
                                    // missing one throws and the whole page is dropped; rows built
                                    // so far never reach the adapter because addAll runs only
                                    // after the loop.
                                    title = postObject.getString("post_title");
                                    link = "";
                                    // JSONObject.opt returns null for a missing key, so the
                                    // default is kept; a JSON null comes back as
                                    // JSONObject.NULL.
                                    if (postObject.opt("link") != null) {
                                        link = postObject.getString("link");
                                    }
                                    String date = "";
                                    if (postObject.opt("post_date") != null) {
                                        date = postObject.getString("post_date");
                                    }
                                    slash_comments = "";
                                    if (postObject.opt("comment_count") != null) {
                                        slash_comments = postObject.getString("comment_count");
                                    }
                                    content = "";
                                    if (postObject.opt("post_content") != null) {
                                        content = postObject.getString("post_content");

                                    }

                                    shipping = postObject.getString("shipping_info");
                                    // An ID of 0 leaves id as it was, so the row takes the
                                    // previous item's ID.
                                    if (postObject.getInt("ID") != 0) {

                                        id = postObject.getInt("ID");
                                    }
                                    String flagurl = "";
                                    if (postObject.opt("post_flag_url") != null) {
                                        flagurl = postObject.getString("post_flag_url");
                                    }
                                    // Only a non-empty flag URL is rewritten to the small size.
                                    if (!TextUtils.isEmpty(flagurl)) {
                                        flagurl = rewriteflagPreviewUrl(flagurl);
                                    }
                                    String flag = "";
                                    if (postObject.opt("post_flag") != null) {
                                        flag = postObject.getString("post_flag");
                                    }
                                    hiplistType = "";
                                    if (postObject.opt("wishlist_type") != null) {
                                        hiplistType = postObject.getString("wishlist_type");
                                    }
                                    Boolean wishlist_value = false;
                                    if (postObject.opt("wishlist_value") != null) {
                                        // getBoolean accepts a JSON boolean or the strings "true"
                                        // and "false"; anything else throws and drops the page.
                                        wishlist_value = postObject.getBoolean("wishlist_value");
                                    }
                                    String thumnail = "";
                                    if (postObject.opt("thumbnail_image") != null) {

                                        thumnail = postObject.getString("thumbnail_image");
                                    }
                                    if (!TextUtils.isEmpty(thumnail)) {
                                        thumnail = rewriteImagePreviewUrl(thumnail);
                                    }
                                    // A missing favorite_things leaves the brands unset, an empty
                                    // array sets an empty list, and each entry needs image, link,
                                    // description and title or the page is dropped.
                                    if (postObject.opt("favorite_things") != null) {
                                        JSONArray jsonArray3 = postObject.getJSONArray("favorite_things");
                                        if (jsonArray3.length() == 0) {
                                            detail.setBrands(favouritesList);
                                        } else {
                                            for (int j = 0; j < jsonArray3.length(); j++) {
                                                favourites favouritess = new favourites();
                                                JSONObject jsonObject2 = jsonArray3.getJSONObject(j);
                                                favouritess.setImage(jsonObject2.getString("image"));
                                                favouritess.setLink(jsonObject2.getString("link"));
                                                // Description and title go through Html.fromHtml,
                                                // which decodes entities and strips tags; from
                                                // Android N the mode flag is passed, older versions
                                                // use the one-argument form.
                                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    favouritess.setDescription(String.valueOf(Html.fromHtml(jsonObject2.getString("description").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favouritess.setDescription(String.valueOf(Html.fromHtml(jsonObject2.getString("description").toString())));
                                                }
                                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    favouritess.setTitle(String.valueOf(Html.fromHtml(jsonObject2.getString("title").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favouritess.setTitle(String.valueOf(Html.fromHtml(jsonObject2.getString("title").toString())));
                                                }
                                                favouritesList.add(favouritess);
                                            }

                                            detail.setBrands(favouritesList);
                                        }
                                    }

                                    // The post title is decoded the same way before it is shown.
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        detail.setTitle(String.valueOf(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        detail.setTitle(String.valueOf(Html.fromHtml(title.toString())));
                                    }
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // The link goes through Html.fromHtml too, so entities
                                        // such as &amp; in it are decoded.
                                        detail.setLink(String.valueOf(Html.fromHtml(link.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        detail.setLink(String.valueOf(Html.fromHtml(link.toString())));
                                    }

                                    SimpleDateFormat sdf1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    try {
                                        Date Load_Date = sdf.parse(date);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }


                                    // The row shows getLocalDate's result, "" when post_date is
                                    // missing or has no offset.
                                    detail.setDate(getLocalDate(date));
                                    detail.setThumbnail_image(thumnail);
                                    detail.setContent(content);
                                    detail.setShipping_info(shipping);
                                    // flagurl already holds the 80 by 80 rewrite when it was
                                    // non-empty.
                                    detail.setPost_flag(String.valueOf(flagurl));
                                    detail.setId(id);
                                    detail.setComment_count(slash_comments);
                                    detail.setFlag(flag);
                                    detail.setWishlist_type(hiplistType);
                                    detail.setHiplist(wishlist_value);
                                    list.add(detail);
                                }
                                // In firstPage mode rows are placed only when currentPages is
                                // PAGE_START, which every caller sets first; with max_num_pages 3
                                // a footer is added, with 1 isLastPage turns true and no footer
                                // remains.
                                if (message.equalsIgnoreCase("firstPage")) {
                                    if (currentPages == PAGE_START) {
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
                                    // The footer is removed before appending so it ends up after
                                    // the new rows; on page 3 of 3 isLastPage turns true and no
                                    // footer is added back.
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
                    } catch (JSONException e) {
                        // A malformed response is dropped; pageFailed removes the footer if this
                        // was the current next page.
                        e.printStackTrace();
                        pageFailed(message, page);
                        hideProgress();
                    }


                } else {
                    // A non-2xx reply is treated like a failure, with a generic toast.
                    hideProgress();
                    pageFailed(message, page);
                    showToast("  Server Error  ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure hides progress and lets pageFailed tidy a next page, without a
                // toast.
                hideProgress();
                pageFailed(message, page);
            }
        });
    }

    /**
     * Requests currentPages in firstPage mode; rows are placed only when currentPages is
     * PAGE_START, otherwise the response just adjusts the footer.
     */
    private void loadFirstPage() {
        headerAdapter.clearList();
        Log.e("DEAL4", "sdvdfvbfdb");
        getDeal(currentPages, cookie_id, "firstPage");
    }

    /**
     * Called by the scroll listener after its delay, with currentPages already advanced.
     */
    private void loadNextPage() {

        Log.e("DEAL5", "sdvdfvbfdb");
        getDeal(currentPages, cookie_id, "nextPage");

    }

    private void pageFailed(String mode, int page) {
        // Paging stops with the footer removed; pull to refresh asks again.
        if (mode.equalsIgnoreCase("nextPage") && currentPages == page) {
            headerAdapter.removeLoadingFooter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    public void hideSoftKeyboard() {
        // Nothing is hidden when no view in the activity has focus.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Sends a toggle of the given type for the post and, on a reply whose status is not "error",
     * sets the row's hiplist flag from value.
     */
    public void addlist(String type, final int postId, final int value, final int position) {


        // The row object is fetched before the call, so the reply updates that object even if the
        // list changes meanwhile; a position outside the items throws here.
        final PostDetail item = (PostDetail) headerAdapter.items.get(position);
        Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).addRemoveHiplist(type, postId, value);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                    try {
                        hideProgress();
                        getjsonObject(data);
                        // Here the check is case-sensitive, unlike getDeal; any other status
                        // counts as success.
                        if (!getjsonObject(data).getString("status").equals("error")) {

                            // value 1 marks the row on, any other value marks it off;
                            // notifyDataSetChanged also makes the observer refresh the sticky
                            // headers.
                            if (value == 1) {
                                item.setHiplist(true);
                                headerAdapter.notifyDataSetChanged();
                            } else {
                                item.setHiplist(false);
                                headerAdapter.notifyDataSetChanged();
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

        // Back from a reply, the list is loaded again, once: the flag is cleared.
        if (SharedPrefUtil.from.equalsIgnoreCase("reply")) {
            SharedPrefUtil.from = "";
            showProgress(getActivity());
            Log.e("REFRESH5", "sdvdfvbfdb");
            refreshData();
            searchList();
        } else if (SharedPrefUtil.VALUE.equalsIgnoreCase("restaurant")) {
        }
        // The reload above is started before super.onResume runs.
        super.onResume();
    }


}
