/*
 * Shows a paged list of shared posts from the server to signed-in users, and a login prompt to
 * everyone else. Sign-in is judged by a non-empty "cookie" preference. getDeal sends one page
 * request, turns the JSON reply into HipShareDetail items and appends them to the adapter. The
 * scroll listener, the pull-to-refresh listener and the response callback all share the paging
 * fields currentPages, isLoading, isLastPage and TOTAL_PAGES. apiString switches requests between
 * the plain list and a keyword search fed by a debounced text watcher. Static SharedPrefUtil flags
 * set before login or reply screens decide whether onCreateView or onResume reloads the data.
 */
package com.selmerel.android.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.selmerel.android.Activity.Login;
import com.selmerel.android.Activity.Main2Activity;
import com.selmerel.android.Adapter.HipShareAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.ShareDeal;
import com.selmerel.android.utils.HipShareDetail;
import com.selmerel.android.utils.PaginationScrollListener;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HipShareFragment extends BaseFragment{
    RecyclerView recyclerView;
    HipShareAdapter hipShareAdapter;
    List<String>store;
    RelativeLayout s_layout,submit_share;
    Button done;
    ImageView search,drawer_icon;
    TextView cancel,select_txt;
    EditText edt_search;
    CoordinatorLayout coordinatorLayout;
    int storeId;
    /**
     * Null right after the view is built, which makes onViewVisible fetch the first page. It is
     * replaced with a fresh list only when a reply holds at least one item, so an empty reply
     * leaves it null and the next onViewVisible fetches again.
     */
    ArrayList<Object>  list;
    ConstraintLayout loginAccessLayout;
    SharedPrefUtil helper;
    /**
     * isvisited is set at the end of onCreateView and read and cleared in onResume, so the first
     * resume after a new view does not detach and reattach the fragment.
     */
    Boolean login=false,cookie_valid=false,isvisited=false;
    String cookie_id,apiString;
    Main2Activity main2Activity;
    ProgressBarHandler mProgressBarHandler;
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Taken from max_num_pages on each successful reply with items and compared with currentPages
     * to decide whether a loading footer is shown. It is 0 until the first such reply.
     */
    private int TOTAL_PAGES;
    /**
     * The page number sent as current_page, starting at PAGE_START and raised by one for each
     * scroll-triggered load.
     */
    private int currentPages;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A dedicated handler, so removeCallbacksAndMessages(null) in the watcher cancels only pending
     * searches and nothing else on the main thread.
     */
    private final Handler searchHandler = new Handler();
    private TextWatcher searchWatcher;
    public HipShareFragment() {
        // Required empty public constructor
    }
    String title;
    String  link;
    /**
     * Reassigned only when an item's ID is non-zero, so an item whose ID is 0 is given whatever id
     * the previous item left here.
     */
    int id;
    String  content;
    String  slash_comments;
    String  user_id, user_name, user_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_hip_share, container, false);
        main2Activity=(Main2Activity)getActivity();
        recyclerView=view.findViewById(R.id.recyclerview);
        loginAccessLayout=view.findViewById(R.id.loginAccessLayout);
        done=view.findViewById(R.id.done);
        submit_share=view.findViewById(R.id.submit);
        Typeface.createFromAsset(getActivity().getAssets(),"arvo/Arvo-Regular.ttf");
        search=view.findViewById(R.id.search);
        drawer_icon=view.findViewById(R.id.drawer_icon);

        cancel=view.findViewById(R.id.cancel);
        select_txt=view.findViewById(R.id.select_txt);
        edt_search=view.findViewById(R.id.edt_search);
        s_layout=view.findViewById(R.id.s_layout);
        coordinatorLayout=view.findViewById(R.id.coordinator_layout);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        select_txt.setText("Hip2Share");

        helper=SharedPrefUtil.getInstance();
        login=helper.getBoolean("login");
        cookie_id=helper.getString("cookie");

        drawer_icon.setVisibility(View.VISIBLE);



        /*
         * OnClick slide
         * */
        drawer_icon.setOnClickListener(v -> {
            main2Activity.drawerOpen();
            // Re-reads the cookie on each click, because sign-in can change after the view was
            // built. A signed-in user gets the drawer list refreshed and their display name shown,
            // and otherwise the name is blanked.
            if (!helper.getString("cookie").equals("")) {
                ((Main2Activity)getActivity()).setmDrawerList();
                ((Main2Activity)getActivity()).login_name.setText(helper.getString("displayname"));
            }
            else{
                ((Main2Activity)getActivity()).login_name.setText( "  ");
                ((Main2Activity)getActivity()).setmDrawerList();
            }
        });

        // Signed-in branch: the list, the refresh and paging listeners and the share button are
        // set up here. The logged-out branch below hides all of these and leaves hipShareAdapter
        // null.
        if(!helper.getString("cookie").equals(""))
        {
            search.setVisibility(View.INVISIBLE);
            cookie_valid=true;
            coordinatorLayout.setVisibility(View.VISIBLE);
            loginAccessLayout.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            currentPages = PAGE_START;
            isLastPage = false;
            isLoading = false;
            s_layout.setVisibility(View.GONE);
            submit_share.setVisibility(View.VISIBLE);
            apiString="gethiplist";
            hipShareAdapter=new HipShareAdapter(getActivity());
            recyclerView.setAdapter(hipShareAdapter);
            // Pull to refresh resets the paging state and empties the adapter before asking for
            // page 1 again. The spinner is turned off after a fixed 2 seconds, whatever the state
            // of the request.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                currentPages = PAGE_START;
                isLastPage = false;
                isLoading = false;
                hipShareAdapter.clearList();
                loadFirstPage();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            });
            // The overrides below give the listener the shared paging state. isLoading is set true
            // here and goes back to false only in getDeal's next-page branch after a reply with
            // items.
            recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    // Incremented before the delayed call, so loadNextPage reads the new value;
                    // after page 1 it requests page 2.
                    currentPages += 1;
                    // short delay before loading the next page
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

            submit_share.setOnClickListener(v -> {
                Intent intent=new Intent(FacebookSdk.getApplicationContext(), ShareDeal.class);
                v.getContext().startActivity(intent);
            });

            // These static flags are set before going to login or a hip-list screen. On the way
            // back they make the fresh view load data and attach the search watcher. USER is then
            // cleared so the next view creation skips this.
            if(SharedPrefUtil.USER.equalsIgnoreCase("hipshare")||SharedPrefUtil.USER.equalsIgnoreCase("myhiplist")||SharedPrefUtil.VALUE.equalsIgnoreCase("myhiplist"))
            {
                showProgress(getActivity());
                refreshData();
                searchList();
                SharedPrefUtil.USER="";
            }
        }
        else{
            search.setVisibility(View.GONE);
            cookie_valid=false;
            coordinatorLayout.setVisibility(View.GONE);
            submit_share.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            loginAccessLayout.setVisibility(View.VISIBLE);
            // Setting USER to "hipshare" before opening Login is what the flag check above and
            // onResume look for once the user comes back signed in.
            done.setOnClickListener(v -> {
                SharedPrefUtil.USER="hipshare";
                Intent intent=new Intent(getActivity(), Login.class);
                intent.putExtra("from","hipshare");
                startActivity(intent);
            });
        }
        list=null;
        isvisited=true;
        return view;
    }

    @Override
    public void onViewVisible() {
        // Loads page 1 only while list is still null, so showing the fragment again after items
        // have arrived does not fetch again.
        super.onViewVisible();
        if(list==null)
        {
            showProgress(getActivity());
            loadFirstPage();
        }
    }

    /*
     * Search List
     * Search Hiplist
     *  apiSearchList();
     * */
    private void searchList() {
        // Removing the earlier watcher keeps repeated calls from stacking watchers that would each
        // start their own search on every edit.
        if (searchWatcher != null) {
            edt_search.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Each edit cancels any pending run and posts a new delayed one. The run reads the
                // editable when it fires, so it acts on the latest text.
                searchHandler.removeCallbacksAndMessages(null);
                searchHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Clearing the box goes back to the normal list, and any other text runs a
                        // keyword search from page 1.
                        if(editable.length()==0){
                            refreshData();
                        }
                        else{
                            apiSearchList();
                        }
                    }
                }, 1000);
            }
        };
        edt_search.addTextChangedListener(searchWatcher);
    }


    public void refreshData(){
        // An empty search box means plain list mode. The adapter items are cleared and paging is
        // reset, so the reply replaces the current content instead of adding to it.
        if(edt_search.getText().length()==0) {
            showProgress(getActivity());
            apiString="gethiplist";
            hipShareAdapter.items.clear();
            currentPages=PAGE_START;
            isLastPage=false;
            isLoading=false;
            getDeal(currentPages,cookie_id,"firstPage");
        }
        else{
            // Non-empty search text sends the call to apiSearchList, so a refresh keeps the search
            // results.
            apiSearchList();
        }
    }

    public void apiSearchList()
    {
        showProgress(getActivity());
        // getsearch makes getDeal add the search box text as keyword on this request and on every
        // later page request while this mode lasts.
        apiString="getsearch";
        hipShareAdapter.items.clear();
        currentPages=PAGE_START;
        isLastPage=false;
        isLoading=false;
        getDeal(currentPages,cookie_id,"firstPage");
    }

    public static String rewriteImagePreviewUrl(String original) {
        // Only URLs containing the image host in the check are rewritten. Their whole query is
        // replaced with w=250&h=250, so ".../a.jpg?resize=600" becomes ".../a.jpg?w=250&h=250".
        // Null and other URLs come back unchanged.
        if (original != null && original.contains("h2savecom.files.wordpress.com")) {
            return Uri
                    .parse(original)
                    .buildUpon()
                    .encodedQuery("w=" + 250 + "&h=" + 250)
                    .toString();
        } else {
            //---no change, return the original url---
            return original;
        }
    }

    public static String rewriteflagPreviewUrl(String original) {
        // Same rewrite as rewriteImagePreviewUrl, but the query becomes w=80&h=80.
        if (original != null && original.contains("h2savecom.files.wordpress.com")) {
            return Uri
                    .parse(original)
                    .buildUpon()
                    .encodedQuery("w=" + 80+ "&h=" + 80)
                    .toString();
        } else {
            //---no change, return the original url---
            return original;
        }
    }

    /**
     * Requests one page of 10 posts; search mode also sends the search box text as keyword. page
     * is "firstPage" or another tag and only decides how the loading footer and isLastPage are
     * updated.
     */
    public void getDeal(final int pageNumber, String cookie_id, final String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("option", "hip2share_posts");
        map.put("posts_per_page", String.valueOf(10));
        map.put("current_page", String.valueOf(pageNumber));
        if (apiString.equalsIgnoreCase("getsearch")) {
            map.put("keyword", edt_search.getText().toString());
        }
        // The cookie goes to the API client factory with the request. enqueue runs the call
        // asynchronously, and Retrofit on Android delivers the callbacks on the main thread, where
        // they can touch the views and the adapter.
        final Call<ResponseBody> call = Apiclient.apiInteface(cookie_id).getDealList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The progress indicator is hidden before parsing. If reading the body throws
                    // IOException, the method returns with no toast and leaves the footer and the
                    // paging flags as they were.
                    BaseFragment.hideProgress();
                    String data = null;
                    try {
                        data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        getjsonObject(data);
                        // A status of "error" shows the server's "error" text and goes through
                        // onPageFailed instead of parsing items.
                        if(getjsonObject(data).getString("status").equalsIgnoreCase("error"))
                        {
                            showToast("  "+getjsonObject(data).getString("error")+"  ");
                            onPageFailed(page);
                        }
                        else {
                            // max_num_pages comes from result.page_detail and is stored before the
                            // item count is checked.
                            JSONObject pageDetail = getjsonObject(data).getJSONObject("result").getJSONObject("page_detail");
                            int maxPage = pageDetail.getInt("max_num_pages");
                            TOTAL_PAGES = maxPage;
                            int count = getjsonObject(data).getJSONObject("result").getJSONArray("items").length();
                            // With zero items only a toast appears. The adapter, the footer,
                            // isLoading and list all stay unchanged.
                            if (count == 0) {
                                showToast("   Oops There is no item!!   ");
                            }
                            else {
                                // Required fields read below use get or getString, which throw
                                // JSONException when the key is absent. One item lacking such a key
                                // sends the whole response to the catch below, and nothing from it
                                // reaches the adapter.
                                list = new ArrayList<>();
                                for (int j = 0; j < count; j++) {
                                    JSONObject j1 = getjsonObject(data).getJSONObject("result").getJSONArray("items").getJSONObject(j);
                                    HipShareDetail hipShareDetail = new HipShareDetail();
                                    title = j1.getString("post_title");
                                    link = "";
                                    // opt returns null for an absent key, so each optional field
                                    // falls back to an empty string instead of throwing.
                                    if (j1.opt("link") != null) {
                                        link = j1.getString("link");
                                    }
                                    String  post_date = "";
                                    if (j1.opt("post_date") != null) {
                                        post_date = j1.getString("post_date");
                                    }
                                    slash_comments = "";
                                    if (j1.opt("comment_count") != null) {
                                        slash_comments = j1.getString("comment_count");
                                    }
                                    content = "";
                                    if (j1.opt("post_content") != null) {
                                        content = j1.getString("post_content");
                                    }
                                    // getInt throws when ID is absent, so ID is a required field
                                    // that sends the whole reply to the JSONException catch.
                                    if (j1.getInt("ID") != 0) {
                                        id = j1.getInt("ID");
                                    }
                                    user_id = "";
                                    if (j1.opt("user_id") != null) {
                                        user_id = j1.getString("user_id");
                                    }
                                    user_name = "";
                                    if (j1.opt("user_name") != null) {
                                        user_name = j1.getString("user_name");
                                    }
                                    user_image= "";
                                    if (j1.opt("user_image") != null) {
                                        user_image = j1.getString("user_image");
                                    }
                                    // for loop for storing array
                                    if(j1.getJSONArray("store").length()==0){
                                        store=new ArrayList<>();
                                        store.add("");
                                    }
                                    else{
                                        store=new ArrayList<>();
                                        for(int k=0;k<j1.getJSONArray("store").length();k++)
                                        {
                                            // The two-argument fromHtml exists from API 24, and
                                            // older devices use the one-argument form. Both turn
                                            // entities such as "&amp;" into "&".
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                store.add(String.valueOf(Html.fromHtml(j1.getJSONArray("store").getString(k),Html.FROM_HTML_MODE_LEGACY)));
                                            }
                                            else {
                                                store.add(String.valueOf(Html.fromHtml(j1.getJSONArray("store").getString(k))));
                                            }
                                        }
                                    }
                                    String thumbnailImage = "";
                                    if (j1.opt("thumbnail_image") != null) {
                                        thumbnailImage = j1.getString("thumbnail_image"); // extract thumbnail
                                    }
                                    // Only non-empty thumbnails are passed through the preview
                                    // rewrite, and empty ones stay "".
                                    if (!TextUtils.isEmpty(thumbnailImage)) {
                                        thumbnailImage = rewriteImagePreviewUrl(thumbnailImage);
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        hipShareDetail.setPostTitle(String.valueOf(Html.fromHtml( title.toString(),Html.FROM_HTML_MODE_LEGACY)));
                                    }
                                    else{
                                        hipShareDetail.setPostTitle(String.valueOf(Html.fromHtml( title.toString())));
                                    }
                                    // The link goes through the same HTML decoding as the title,
                                    // so an entity such as "&amp;" inside a URL becomes "&".
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        hipShareDetail.setLink(String.valueOf(Html.fromHtml( link.toString(),Html.FROM_HTML_MODE_LEGACY)));
                                    }
                                    else{
                                        hipShareDetail.setLink(String.valueOf(Html.fromHtml( link.toString())));
                                    }

                                    new SimpleDateFormat(
                                            "EEE, dd MMM yyyy HH:mm:ss Z");

                                    SimpleDateFormat serverformat = new SimpleDateFormat(
                                            "yyyy-MM-dd'T'HH:mm:ss");
                                    try {
                                        serverformat.parse(post_date);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // getLocalDate returns "" when the date cannot be parsed, so
                                    // the item then has an empty date string.
                                    hipShareDetail.setPostDate(getLocalDate(post_date));
                                    // Now we can set the scraped information to list item info object
                                    hipShareDetail.setThumbnailImage(thumbnailImage);
                                    hipShareDetail.setPostContent(content);
                                    hipShareDetail.setID(id);
                                    hipShareDetail.setCommentCount(slash_comments);
                                    hipShareDetail.setUserId(user_id);
                                    hipShareDetail.setUserName(user_name);
                                    hipShareDetail.setUserImage((user_image));
                                    hipShareDetail.setStore(store);
                                    // Finally, add the info object to the "official" list of info objects
                                    list.add(hipShareDetail);
                                }
                                // The whole page goes to the adapter at once, after every item has
                                // parsed.
                                hipShareAdapter.addAll(list);
                                if(page.equalsIgnoreCase("firstPage")) {
                                    // For a first page, the footer appears only when more pages
                                    // remain. With currentPages 1 and TOTAL_PAGES 3 a footer is
                                    // added, and with TOTAL_PAGES 1 isLastPage is set instead.
                                    if (currentPages < TOTAL_PAGES) {
                                        hipShareAdapter.addLoadingFooter();
                                    } else {
                                        isLastPage = true;
                                    }
                                }
                                else{
                                    // The old footer is removed before the new items' state is
                                    // settled. With currentPages 3 and TOTAL_PAGES 3 no new footer
                                    // is added and isLastPage becomes true.
                                    hipShareAdapter.removeLoadingFooter();
                                    isLoading = false;
                                    if (currentPages != TOTAL_PAGES) {
                                        hipShareAdapter.addLoadingFooter();
                                    } else {
                                        isLastPage = true;
                                    }
                                }
                            }
                        }
                    }

                    catch (JSONException e) {
                        // A missing required key or malformed JSON ends up here, and nothing from
                        // this reply reaches the adapter.
                        e.printStackTrace();
                        hideProgress();
                        showToast("  Server Error  ");
                        onPageFailed(page);
                    }
                }
                else{
                    // Non-2xx HTTP replies are handled like a JSON failure: toast, then
                    // onPageFailed.
                    hideProgress();
                    showToast("  Server Error  ");
                    onPageFailed(page);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures get the same handling as a bad HTTP status.
                hideProgress();
                showToast("  Server Error  ");
                onPageFailed(page);
            }
        });
    }

    public static String getLocalDate(String d) {
        try {
            // The input must have a zone offset such as +0000 after the seconds. Its instant is
            // then formatted in the device's default zone, and a string that does not match the
            // pattern returns "".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat sdfOutPutToSend = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
            Date gmt = sdf.parse(d);
            sdfOutPutToSend.setTimeZone(TimeZone.getDefault());

            String dateToStr = sdfOutPutToSend.format(gmt);
            return dateToStr;
        } catch (ParseException e) {
            return "";
        }
    }



    private void loadFirstPage() {
        // Sends whatever currentPages holds, so callers reset it to PAGE_START first.
        getDeal(currentPages,cookie_id,"firstPage");
    }
    private void loadNextPage() {

        // The "nextPage" tag makes the reply remove the old footer and clear isLoading.
        getDeal(currentPages,cookie_id,"nextPage");
    }

    private void onPageFailed(String page) {
        // Paging stops with the footer removed; pull to refresh asks again.
        if (!page.equalsIgnoreCase("firstPage")) {
            hipShareAdapter.removeLoadingFooter();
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

    @Override
    public void onResume() {
        // Reads and clears the flag set at the end of onCreateView, so only later resumes can
        // reach the detach and attach below.
        boolean viewJustCreated = isvisited;
        isvisited = false;
        if(!helper.getString("cookie").equals(""))
        {
            // Coming back with "from" equal to "reply" reloads the list and re-attaches the search
            // watcher. The flag is not cleared here.
            if(SharedPrefUtil.from.equalsIgnoreCase("reply"))
            {
                showProgress(getActivity());
                refreshData();
                searchList();
            }
            else if(!viewJustCreated && (SharedPrefUtil.USER.equalsIgnoreCase("hipshare")||SharedPrefUtil.USER.equalsIgnoreCase("myhiplist")||SharedPrefUtil.VALUE.equalsIgnoreCase("myhiplist"))) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // With reordering off, the detach and attach run in order as two separate steps
                // and are not merged away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ft.setReorderingAllowed(false);
                }
                ft.detach(this).attach(this).commit();
            }
        }
        super.onResume();
    }

    /*
     * Hide Keyboard
     * */

    public void hideSoftKeyboard() {
        // Only acts when the activity has a focused view, whose window token is needed to close
        // the keyboard.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
