/*
 * Shows the signed-in user's hiplist as a paged, sticky-header list with keyword search,
 * pull-to-refresh and per-row toggles, or a login prompt when no cookie is stored. onCreateView
 * reads the stored cookie and wires either the list or the prompt; loading starts from
 * onViewVisible, the static SharedPrefUtil flags or onResume. refreshData, apiSearchList and the
 * search action reset the shared paging state (currentPages, isLoading, isLastPage, apiString,
 * message) and call getDeal. Its callback turns the JSON reply into PostDetail rows and sets the
 * footer and last-page flags that the scroll listener reads to request later pages. addlist
 * applies a server toggle to one adapter row.
 */
package com.selmerel.android.Fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmerel.android.Activity.Login;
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

/**
 * Extends BaseFragment, whose onViewVisible, showProgress, hideProgress, showToast and
 * getjsonObject methods this class calls throughout.
 */
public class Myhiplist extends BaseFragment {
    Main2Activity main2Activity;
    HeaderAdapter headerAdapter;
    RecyclerView recyclerView;
    RelativeLayout recyclerLayout, s_layout;
    SwipeRefreshLayout swipeRefreshLayout;
    ConstraintLayout loginAccessLayout, emptylayout;
    Button done;
    String name;
    ImageView search, drawer_icon;
    TextView cancel, select_txt;
    EditText edt_search;
    String link;
    /**
     * Holds the ID of the item last parsed in getDeal; the adapter callbacks and addlist take
     * their own id parameter, which shadows this field.
     */
    int id;
    int user_id;
    String hiplistType;
    SharedPrefUtil helper;
    /**
     * 1-based page number of the latest request; reset to PAGE_START for every new listing and
     * raised by one before each next-page load.
     */
    private int currentPages;
    /**
     * isLoading blocks further scroll-triggered loads while a next page is in flight, and
     * isLastPage stops them once the final page has arrived; the scroll listener reads both.
     */
    private boolean isLastPage, isLoading;
    /**
     * apiString picks the request kind, "gethiplist" or "getsearch", and message holds the keyword
     * sent with a search; cookie_id is the stored session cookie passed to every API call, empty
     * when signed out.
     */
    String content, shipping, slash_comments, apiString, message,cookie_id, title;
    private static final int PAGE_START = 1;
    /**
     * Page count taken from max_num_pages in the last successful reply, compared with currentPages
     * to decide whether the loading footer stays.
     */
    private int TOTAL_PAGES;
    /**
     * login and cookie_valid are handed to the adapter when it is built; cookie_valid records
     * whether a cookie was stored when this view was created.
     */
    Boolean login = false,cookie_valid = false, isvisited = false;
    ProgressBarHandler mProgressBarHandler;
    List<favourites> favouritesList;
    LinearLayoutManager layoutManager;
    /**
     * Rows built from the last reply that carried items; null until then and set back to null on
     * each view creation, which is how onViewVisible knows a first load is still due.
     */
    List<Object> list;
    int storeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myhiplist, container, false);
        // The cast requires the host activity to be Main2Activity; the drawer handler below calls
        // into it.
        main2Activity = (Main2Activity) getActivity();
        recyclerView = view.findViewById(R.id.recyclerview);
        loginAccessLayout = view.findViewById(R.id.loginAccessLayout);
        emptylayout = view.findViewById(R.id.emptylayout);
        done = view.findViewById(R.id.done);
        Typeface.createFromAsset(getActivity().getAssets(), "arvo/Arvo-Regular.ttf");
        search = view.findViewById(R.id.search);
        drawer_icon = view.findViewById(R.id.drawer_icon);
        cancel =  view.findViewById(R.id.cancel);
        select_txt = view.findViewById(R.id.select_txt);
        edt_search = view.findViewById(R.id.edt_search);
        s_layout = view.findViewById(R.id.s_layout);
        recyclerLayout = view.findViewById(R.id.recycler_layout);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        select_txt.setText("My Hiplist");
        // Login, cookie, id and display name are read from the shared preference helper once per
        // view creation.
        helper = SharedPrefUtil.getInstance();
        name = helper.getString("displayname");
        drawer_icon.setVisibility(View.VISIBLE);
        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer and rebuilds its list, showing the display name when a cookie
                // is stored or blank text when not, so the header follows the login state at the
                // moment of the tap.
                main2Activity.drawerOpen();
                if(!helper.getString("cookie").equals("")){
                    ((Main2Activity)getActivity()).setmDrawerList();
                    ((Main2Activity)getActivity()).login_name.setText(helper.getString("displayname"));
                }else{
                    ((Main2Activity)getActivity()).login_name.setText("  ");
                    ((Main2Activity)getActivity()).setmDrawerList();
                }
            }
        });
        login = helper.getBoolean("login");
        cookie_id = helper.getString("cookie");
        user_id = helper.getInt("id");
        name = helper.getString("displayname");
        // A non-empty stored cookie counts as signed in; everything up to the else branch sets up
        // the list, search and paging for that case.
        if(!helper.getString("cookie").equals("")){
            search.setVisibility(View.VISIBLE);
            cookie_valid = true;
                recyclerLayout.setVisibility(View.VISIBLE);
                loginAccessLayout.setVisibility(View.GONE);
                layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
                mProgressBarHandler = new ProgressBarHandler(getActivity());
                currentPages = PAGE_START;
                isLastPage = false;
                isLoading = false;
                s_layout.setVisibility(View.GONE);
                apiString = "gethiplist";
            // The adapter reports row toggles through these overrides; each shows progress and
            // calls addlist with "hiplist_toggle" or "cookbook_toggle", passing the new value and
            // the row position so the reply can update that row.
            headerAdapter = new HeaderAdapter(getActivity(), login, cookie_valid, cookie_id, "myhiplist") {
                @Override
                protected void udatedeal(int id, int value, int position) {
                    showProgress(getActivity());
                    addlist("hiplist_toggle", id, value, position);
                }
                @Override
                protected void updatecook(int id, int value, int position) {
                    showProgress(getActivity());
                    addlist("cookbook_toggle", id, value, position);
                }
            };
                recyclerView.setAdapter(headerAdapter);
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh () {
                        // refreshData repeats the current listing from page 1; the spinner is
                        // stopped after a fixed 2000 ms rather than when the reply arrives.
                        refreshData();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 2000);
                    }
                });
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swaps the search icon for the search field and cancel button, focuses
                        // the field and forces the soft keyboard open.
                        s_layout.setVisibility(View.VISIBLE);
                        search.setVisibility(View.GONE);
                        edt_search.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.VISIBLE);
                        edt_search.requestFocus();
                        InputMethodManager imm =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                        edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                        edt_search.setTextIsSelectable(true);
                        edt_search.setCursorVisible(true);
                    }
                });
                edt_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggleSoftInput flips the keyboard's state, so tapping the field while
                        // the keyboard is already shown can hide it.
                        edt_search.requestFocus();
                        InputMethodManager imm =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is emptied before refreshData so that refreshData sees length
                        // 0 and reloads the full hiplist instead of searching again.
                        hideSoftKeyboard();
                        edt_search.setText("");
                        refreshData();
                        edt_search.setVisibility(View.GONE);
                        cancel.setVisibility(View.GONE);
                        search.setVisibility(View.VISIBLE);
                        s_layout.setVisibility(View.GONE);
                    }
                });
                // The overrides expose the paging state to PaginationScrollListener; loadMoreItems
                // sets isLoading before bumping the page so no second load starts while this one
                // is pending.
                recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                    @Override
                    protected void loadMoreItems() {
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

                // The decoration caches sticky headers, so they are invalidated whenever the
                // adapter reports a full data change, such as the notifyDataSetChanged calls in
                // addlist.
                final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(headerAdapter);
                recyclerView.addItemDecoration(headersDecor);
                headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        headersDecor.invalidateHeaders();
                    }
                });

            // The list loads right away only when the static flags show arrival from a flow that
            // targeted this screen. USER, and VALUE when it names this screen, are reset so the
            // load does not repeat.
            if (SharedPrefUtil.USER.equalsIgnoreCase("myhiplist") || SharedPrefUtil.USER.equalsIgnoreCase("hipshare") || SharedPrefUtil.VALUE.equalsIgnoreCase("myhiplist")) {
                showProgress(getActivity());
                refreshData();
                // searchList only installs the editor-action listener; it sends no request of its
                // own.
                searchList();
                SharedPrefUtil.USER = "";
                if (SharedPrefUtil.VALUE.equalsIgnoreCase("myhiplist")) SharedPrefUtil.VALUE = "";
            }
        }else{
            // Signed out: the list is hidden and the login prompt shown. The done button sets USER
            // to "myhiplist" before opening Login, which lets onResume rebuild this fragment on
            // return.
            search.setVisibility(View.GONE);
            cookie_valid = false;
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            loginAccessLayout.setVisibility(View.VISIBLE);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPrefUtil.USER = "myhiplist";
                    Intent intent = new Intent(getActivity(), Login.class);
                    intent.putExtra("from", "");
                    startActivity(intent);
                }
            });
        }
            // Reset on every view creation so the next onViewVisible triggers a load.
            list = null;
        return view;
    }




    @Override
    public void onViewVisible() {
        super.onViewVisible();
        // Loads only while no reply has filled list and a cookie is stored; later visibility
        // changes keep the existing rows.
        if (list == null) {
            if(!cookie_id.equals("")){
                showProgress(getActivity());
                refreshData();
                searchList();
            }

        }
    }


    /**
     * Installs the editor action that starts a keyword search: the field text becomes message,
     * apiString switches to "getsearch", the adapter is emptied and paging restarts at page 1
     * before getDeal asks for the first page.
     */
    private void searchList() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search on the IME search/done action or on a hardware Enter key press
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKeyboard();
                    message = edt_search.getText().toString();
                    apiString = "getsearch";
                    headerAdapter.clearList();
                    currentPages = PAGE_START;
                    isLastPage = false;
                    isLoading = false;
                    showProgress(getActivity());
                    getDeal(currentPages, cookie_id, "firstPage");
                    // Returning true consumes the action, so the editor does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Reloads from page 1 in the mode the search field implies: an empty field switches back to
     * the plain hiplist and clears message, while any text hands off to apiSearchList.
     */
    public void refreshData() {
        if (edt_search.getText().length() == 0) {
            isLastPage = false;
            isLoading = false;
            apiString = "gethiplist";
            message = "";
            if (headerAdapter != null) {
                headerAdapter.clearList();
            }
            currentPages = PAGE_START;
            getDeal(currentPages, cookie_id, "firstPage");
        } else {
            apiSearchList();
        }
    }

    /**
     * Restarts the search from page 1. The keyword sent is whatever message holds from the last
     * search action; the field text is not read again here.
     */
    public void apiSearchList() {
        apiString = "getsearch";
        if (headerAdapter != null) {
            headerAdapter.clearList();
        }
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        getDeal(currentPages, cookie_id, "firstPage");

    }


    /**
     * Replaces the whole query of URLs containing the media-images.example marker with
     * w=250&h=250, so a matching URL with query x=1 comes back with query w=250&h=250 and x=1 is
     * gone. Null and other URLs pass through unchanged.
     */
    public static String rewriteImagePreviewUrl(String postUrl) {
        if (postUrl != null && postUrl.contains("media-images.example")) {
            Uri uri = Uri.parse(postUrl);

            Uri.Builder newUri = uri
                    .buildUpon()
                    .encodedQuery("w=250&h=250");
            return newUri.toString();
        } else {
            return postUrl;
        }
    }

    /**
     * Same rewrite as rewriteImagePreviewUrl but with an 80 by 80 query, applied to flag images.
     */
    public static String rewriteflagPreviewUrl(String postUrl) {
        if (postUrl != null && postUrl.contains("media-images.example")) {
            Uri uri = Uri.parse(postUrl);

            Uri.Builder newUri = uri
                    .buildUpon()
                    .encodedQuery("w=80&h=80");
            return newUri.toString();
        } else {
            return postUrl;
        }
    }
    /**
     * Requests one page of the hiplist, or of the search when apiString is "getsearch", at ten
     * posts per page with option "myhiplist". from is "firstPage" or "nextPage" and decides
     * whether rows replace or extend the adapter and whether a failure removes the loading footer.
     */
    public void getDeal(int current_page, String cookie, String from) {
        Log.e("@#@#@", "api request");

        HashMap<String, String> map = new HashMap<>();

        if (apiString.equalsIgnoreCase("getsearch")) {
            map.put("keyword", message);
            map.put("option","myhiplist");
            map.put("posts_per_page",String.valueOf(10));
            map.put("current_page",String.valueOf(current_page));
        } else {
            map.put("option","myhiplist");
            map.put("posts_per_page",String.valueOf(10));
            map.put("current_page",String.valueOf(current_page));
        }

        // The cookie is given to Apiclient to build the client, and the reply is handled in the
        // enqueued callback.
        Apiclient.apiInteface(cookie).getDealList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.e("@#@#@", "api request");

                    String postcomments = null;
                    try {
                        // An OkHttp response body can be consumed only once, so its text is kept
                        // in a string and parsed again by each getjsonObject call below.
                        postcomments = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                        return;
                    }
                    try {
                        hideProgress();
                        getjsonObject(postcomments);
                        // status selects the outcome: "error" shows the server message,
                        // "not_found" shows the empty layout, and any other value is treated as a
                        // page of results.
                        String status = getjsonObject(postcomments).getString("status");
                        if (status.equalsIgnoreCase("error")) {
                            showToast("  " + getjsonObject(postcomments).getString("message") + " ");
                            failNextPage(from);

                        } else if (status.equalsIgnoreCase("not_found")) {
                            recyclerLayout.setVisibility(View.GONE);
                            emptylayout.setVisibility(View.VISIBLE);
                            failNextPage(from);
                        } else {
                            recyclerLayout.setVisibility(View.VISIBLE);
                            emptylayout.setVisibility(View.GONE);

                            // max_num_pages is stored before the rows are built so the footer
                            // checks below compare against this reply's page count.
                            int total_pages = getjsonObject(postcomments).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");
                            TOTAL_PAGES = total_pages;

                            // pages is the number of items in this reply, not a page count; zero
                            // items are shown with the empty layout, like "not_found".
                            int pages = getjsonObject(postcomments).getJSONObject("result").getJSONArray("items").length();
                            if (pages == 0) {
                                recyclerLayout.setVisibility(View.GONE);
                                emptylayout.setVisibility(View.VISIBLE);
                                failNextPage(from);
                            } else {
                                recyclerLayout.setVisibility(View.VISIBLE);
                                emptylayout.setVisibility(View.GONE);
                                // A fresh list per reply holds only this page's rows, which are
                                // what get added to the adapter.
                                list = new ArrayList<>();
                                for (int i = 0; i < pages; i++) {
                                    // Recreated for each item so every PostDetail keeps its own
                                    // brand list.
                                    favouritesList = new ArrayList<>();
                                    JSONObject arrObj = getjsonObject(postcomments).getJSONObject("result").getJSONArray("items").getJSONObject(i);
                                    PostDetail detail = new PostDetail();

                                    title = arrObj.getString("post_title");

                                    // These shared fields are reset for each item, so a missing
                                    // key yields an empty value rather than the previous item's.
                                    link = "";
                                    // org.json's JSONObject.opt returns null when a key is absent,
                                    // so a missing field keeps its default.
                                    if (arrObj.opt("link") != null) {
                                        link = arrObj.getString("link");
                                    }
                                    String date = "";
                                    if (arrObj.opt("post_date") != null) {
                                        date = arrObj.getString("post_date");
                                    }
                                    slash_comments = "";
                                    if (arrObj.opt("comment_count") != null) {
                                        slash_comments = arrObj.getString("comment_count");
                                    }

                                    content = "";
                                    if (arrObj.opt("post_content") != null) {
                                        content = arrObj.getString("post_content");
                                    }

                                    // shipping_info is read without an opt check, so a reply item
                                    // lacking it throws JSONException and the catch below handles
                                    // the whole page.
                                    shipping = arrObj.getString("shipping_info");
                                    if (arrObj.getInt("ID") != 0) {
                                        id = arrObj.getInt("ID");

                                    }

                                    String post_flag_url = "";
                                    if (arrObj.opt("post_flag_url") != null) {
                                        post_flag_url = arrObj.getString("post_flag_url");
                                    }
                                    String flag_url = post_flag_url;
                                    // The flag URL is rewritten only when it is non-empty.
                                    if (!TextUtils.isEmpty(flag_url)) {
                                        flag_url = rewriteflagPreviewUrl(flag_url);
                                    }

                                    String flag = "";
                                    if (arrObj.opt("post_flag") != null) {
                                        flag = arrObj.getString("post_flag");

                                    }

                                    hiplistType = "";
                                    if (arrObj.opt("wishlist_type") != null) {
                                        hiplistType = arrObj.getString("wishlist_type");

                                    }
                                    Boolean hiplist = false;
                                    if (arrObj.opt("wishlist_value") != null) {
                                        // org.json's getBoolean accepts true and false as booleans
                                        // or as the strings "true" and "false"; other values
                                        // throw.
                                        hiplist = arrObj.getBoolean("wishlist_value");
                                    }
                                    String thumbnail_image = "";
                                    if (arrObj.opt("thumbnail_image") != null) {
                                        thumbnail_image = arrObj.getString("thumbnail_image");
                                    }
                                    if (!TextUtils.isEmpty(thumbnail_image)) {
                                        thumbnail_image = rewriteImagePreviewUrl(thumbnail_image);
                                    }

                                    // FROM_HTML_MODE_LEGACY needs API 24, so older platforms use
                                    // the one-argument overload. String.valueOf drops markup,
                                    // turning "Tom &amp; Jerry" into "Tom & Jerry".
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        detail.setTitle(String.valueOf(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        detail.setTitle(String.valueOf(Html.fromHtml(title.toString())));
                                    }

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        detail.setLink(String.valueOf(Html.fromHtml(link.toString(), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        detail.setLink(String.valueOf(Html.fromHtml(link.toString())));
                                    }

                                    // A present favorite_things array sets the brands even when it
                                    // is empty; each entry must carry image, link, description and
                                    // title or parsing throws.
                                    if (arrObj.opt("favorite_things") != null) {
                                        JSONArray jsonarray = (arrObj.getJSONArray("favorite_things"));
                                        if (jsonarray.length() == 0) {
                                            detail.setBrands(favouritesList);
                                        } else {
                                            for (int j = 0; j < jsonarray.length(); j++) {
                                                favourites favourites = new favourites();
                                                JSONObject arr2Obj = (jsonarray.getJSONObject(j));
                                                favourites.setImage(arr2Obj.getString("image"));
                                                favourites.setLink(arr2Obj.getString("link"));
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    favourites.setDescription(String.valueOf(Html.fromHtml(arr2Obj.getString("description").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favourites.setDescription(String.valueOf(Html.fromHtml(arr2Obj.getString("description").toString())));
                                                }
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(arr2Obj.getString("title").toString(), Html.FROM_HTML_MODE_LEGACY)));
                                                } else {
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(arr2Obj.getString("title").toString())));
                                                }
                                                favouritesList.add(favourites);
                                            }
                                            detail.setBrands(favouritesList);
                                        }
                                    }

                                    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
                                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    Date date1 = null;
                                    try {
                                        date1 = format1.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The displayed date comes from getLocalDate, which yields an
                                    // empty string for text it cannot parse.
                                    detail.setDate(getLocalDate(date));
                                    detail.setThumbnail_image(thumbnail_image);
                                    detail.setContent(content);
                                    detail.setShipping_info(shipping);
                                    detail.setPost_flag(flag_url);
                                    detail.setId(id);
                                    detail.setComment_count(slash_comments);
                                    detail.setFlag(flag);
                                    detail.setWishlist_type(hiplistType);
                                    detail.setHiplist(hiplist);
                                    list.add(detail);

                                }

                                // First page: rows replace the adapter contents, and a loading
                                // footer is added only while more pages remain. With TOTAL_PAGES
                                // 3, page 1 gets a footer; with TOTAL_PAGES 1, isLastPage is set
                                // and the footer removed.
                                if (from.equalsIgnoreCase("firstPage")) {
                                    if (currentPages == PAGE_START) {
                                        headerAdapter.clearList();
                                        headerAdapter.addAll(list);
                                    }
                                    if (currentPages < TOTAL_PAGES)
                                        headerAdapter.addLoadingFooter();
                                    else {
                                        isLastPage = true;
                                        headerAdapter.removeLoadingFooter();
                                    }
                                } else {
                                    // Next page: the footer is removed before rows are appended so
                                    // it ends up last again, then re-added unless this was the
                                    // final page. With TOTAL_PAGES 3, page 2 adds it back and page
                                    // 3 sets isLastPage.
                                    headerAdapter.removeLoadingFooter();
                                    headerAdapter.addAll(list);
                                    isLoading = false;
                                    // check weather is last page or not
                                    if (currentPages != TOTAL_PAGES)
                                        headerAdapter.addLoadingFooter();
                                    else isLastPage = true;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply hides progress and, for a next page, drops the footer;
                        // rows already shown stay.
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                        hideProgress();
                        failNextPage(from);

                    }


                } else {
                    // A non-success HTTP status is reported with a generic toast and handled like
                    // a failed page.
                    mProgressBarHandler.hide();
                    hideProgress();
                    showToast("  Server Error  ");
                    failNextPage(from);

                }

                Log.e("@#@#@", "api request");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures hide progress silently and, for a next page, remove the footer.
                mProgressBarHandler.hide();
                hideProgress();
                failNextPage(from);
            }
        });
    }

    /**
     * Parses text in the form yyyy-MM-dd'T'HH:mm:ss followed by a numeric zone offset and formats
     * it as EEE, dd MMM yyyy HH:mm:ss Z in the device's default zone. Text it cannot parse,
     * including text without the offset, gives an empty string because the exception is swallowed.
     */
    public static String getLocalDate(String serverDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
        String date = "";

        try {
            Date mydate = inputFormat.parse(serverDate);
            format.setTimeZone(TimeZone.getDefault());
            date = format.format(mydate);
        } catch (ParseException e) {
        }
        return date;
    }


    /**
     * Empties the adapter and requests the current page as a first page, so its rows replace
     * rather than extend the list.
     */
    private void loadFirstPage() {
        {
            headerAdapter.clearList();
            getDeal(currentPages, cookie_id, "firstPage");

        }
    }

    /**
     * Runs from loadMoreItems after currentPages has been raised, so it asks for the new page as a
     * next page.
     */
    private void loadNextPage() {
        getDeal(currentPages, cookie_id, "nextPage");

    }

    /**
     * Only next-page failures change the view here; a failed first page leaves the adapter as it
     * was.
     */
    private void failNextPage(String from) {
        // Paging stops with the footer removed; pull to refresh asks again.
        if (from.equalsIgnoreCase("nextPage")) {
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




    /**
     * Hides the keyboard through the window token of the focused view; with nothing focused it
     * does nothing.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Sends a toggle of kind type for item id with value param. On success, param 1 marks the row
     * at pos as hiplisted; any other value removes that row and, if none remain, switches to the
     * empty layout. An "error" status shows the server message and leaves the rows as they were.
     */
    public void addlist(String type, int id, int param,int pos) {
        Apiclient.apiInteface(cookie_id).addRemoveHiplist(type, id, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    String postcomments = null;
                    try {
                        postcomments = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                    try {
                        getjsonObject(postcomments);
                        if (getjsonObject(postcomments).getString("status").equals("error")) {
                            showToast("  " + getjsonObject(postcomments).getString("message"));
                        } else {
                            if(param == 1 ) {
                                ((PostDetail) headerAdapter.items.get(pos)).setHiplist(true);
                                headerAdapter.notifyDataSetChanged();
                            }else{
                                // Removing by index shifts later rows up; notifyDataSetChanged
                                // then redraws the list and, through the observer, refreshes the
                                // sticky headers.
                                headerAdapter.items.remove(pos);
                                headerAdapter.notifyDataSetChanged();
                                if(headerAdapter.items.size()==0){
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




    @Override
    public void onResume() {
        // Returning with from "reply" reloads in place. The static USER/VALUE flags instead
        // rebuild the view, and onCreateView clears USER and VALUE there.
        if(!helper.getString("cookie").equals("")){
            // SharedPrefUtil.from equal to "reply" reloads the current listing in place without
            // rebuilding the view.
            if(SharedPrefUtil.from.equalsIgnoreCase("reply")){
                showProgress(getActivity());
                refreshData();
                searchList();
            }
           else if (SharedPrefUtil.USER.equalsIgnoreCase("myhiplist") || SharedPrefUtil.USER.equalsIgnoreCase("hipshare") || SharedPrefUtil.VALUE.equalsIgnoreCase("myhiplist")) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // On API 26 and above, reordering is turned off so the detach runs first. A detach
                // and an attach in one transaction cancel out, so the attach follows as a
                // transaction of its own. This destroys and recreates the view, which rereads the
                // stored login state.
                if (Build.VERSION.SDK_INT >= 26) {
                    transaction.setReorderingAllowed(false);
                }
                transaction.detach(this).commit();
                // The attach is posted so it runs after the detach transaction has been scheduled,
                // keeping the two apart.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().beginTransaction().attach(Myhiplist.this).commit();
                    }
                });
            }
        }
        super.onResume();
    }
}
