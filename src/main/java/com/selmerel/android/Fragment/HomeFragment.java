/*
 * Runs the home screen: a banner pager on top, a paged deal list below it, a search box and
 * pull-to-refresh. onCreateView wires the views, adapter and listeners, then onViewVisible starts
 * getBannerImage when nothing is loaded yet. Once the banner response arrives, refreshData calls
 * getDeal, which fetches the feed or a search, parses it into PostDetail rows and pushes them to
 * HeaderAdapter. Paging state (currentPages, TOTAL_PAGES, isLastPage, isLoading) and the mode
 * string apiString are shared by getDeal, the scroll listener, the search box and refresh, so each
 * entry point resets them before asking for page one.
 */
package com.selmerel.android.Fragment;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.selmerel.android.Activity.Main2Activity;
import com.selmerel.android.Adapter.HeaderAdapter;
import com.selmerel.android.Adapter.ViewPagerAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.CustomViewpager;
import com.selmerel.android.utils.DealBanner;
import com.selmerel.android.utils.PaginationScrollListener;
import com.selmerel.android.utils.PostDetail;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.favourites;
import com.kobakei.ratethisapp.RateThisApp;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.IOException;
import java.text.DateFormat;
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
 * The two rewrite helpers and getLocalDate are static, so they can be used without an instance;
 * everything else depends on the inflated view and on the hosting Main2Activity.
 */
public class HomeFragment extends BaseFragment {
    CustomViewpager viewPager;
    LinearLayout sliderDotspanel;
    private int dotscount;
    private ImageView[] dots;
    Main2Activity main2Activity;
    private static final int PAGE_START = 1;
    /**
     * Banner count used by the auto-advance Runnable as its wrap point. It is static, so it is
     * shared by every instance of the fragment.
     */
    private static int NUM_PAGES;
    /**
     * Becomes true once the loaded page reaches TOTAL_PAGES, which stops the scroll listener from
     * asking for more.
     */
    private boolean isLastPage;
    /**
     * Set true by loadMoreItems and back to false when a next page is added, so one scroll cannot
     * start two page requests.
     */
    private boolean isLoading;
    /**
     * Server page count, taken from max_num_pages in each successful deal response.
     */
    private int TOTAL_PAGES;
    private Handler handler;
    /**
     * Auto-advance task for the banner pager. It reposts itself every 5000 ms on handler and is
     * removed whenever the handler is replaced or the view is torn down.
     */
    Runnable Update;
    /**
     * Index of the next banner the auto-advance will show. It is static, so it outlives the
     * instance and is reset to 0 in onCreateView and onResume.
     */
    private static int currentPage;
    /**
     * Holds the last deal request so getDeal can cancel it before starting another one. This keeps
     * an old page from landing after a newer request.
     */
    Call<ResponseBody> getdeal;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    HeaderAdapter headerAdapter;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Page last reported by onPageSelected; handleSetNextItem reads it to decide whether to wrap.
     */
    private int mCurrentPosition;
    /**
     * Previous scroll state of the banner pager. It is assigned only after handleScrollState has
     * run, so a check made during that call still sees the earlier state.
     */
    private int mScrollState;
    /**
     * apiString picks the request in getDeal: "getsearch" sends the keyword query and anything
     * else sends the plain post list. apicall is handed to the adapter as "home".
     */
    String apiString, apicall;
    RelativeLayout headerSlider;
    private boolean isvisited;
    TextView cancel;
    String message;
    ImageView search, drawer_icon;
    EditText edt_search;
    RelativeLayout s_layout;
    /**
     * Deal page to request next, counted from PAGE_START (1). It is separate from the banner index
     * currentPage.
     */
    private int currentPages = PAGE_START;
    private boolean loading = true;
    SharedPrefUtil sharedPrefUtil;
    Boolean login =false, cookie_valid=false;
    String cookie_id,name,link,content,shipping_info="",slash_comments,title;
    SharedPrefUtil helper;
    List<favourites> favouritesList;
    List<DealBanner> bannerList;
    /**
     * Rows parsed from the latest deal response. It is null until the first page parses, and
     * onViewVisible treats null as not yet loaded.
     */
    List<Object> list;
    private boolean _hasLoadedOnce = false;
    String hiplistType;
    int is_popular = 0, user_id;
    SwipeRefreshLayout swipeLayout;
    /**
     * Set to "load" when the scroll listener asks for more rows.
     */
    String data = "banner", bannerImg, bannerText;
    ProgressDialog progressDialog;
    int id;
    TextView select_txt;
    final String appPackageName = "com.selmerel.android";



    /**
     * isvisited starts false and turns true once setUserVisibleHint reports the fragment as
     * visible.
     */
    public HomeFragment(){
        isvisited=false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the soft keyboard once the activity exists, using this fragment's view window token,
     * so the home screen does not open with the keyboard up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }


    /**
     * Builds and wires the whole screen. The adapter and scroll listener must exist before
     * onViewVisible runs, because its loads end in getDeal, which writes into headerAdapter.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
         sharedPrefUtil = SharedPrefUtil.getInstance();

        // Initialises the Facebook SDK here because addlist later shows its error toast through
        // FacebookSdk.getApplicationContext().
        FacebookSdk.sdkInitialize(getContext());


        final View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Cast to the hosting activity; the drawer, login name and scroll-state field used below
        // live there.
        main2Activity = (Main2Activity) getActivity();



        headerSlider = view.findViewById(R.id.headerSlider);
        // The banner area starts hidden.
        headerSlider.setVisibility(View.GONE);
        viewPager =  view.findViewById(R.id.viewPager);
        sliderDotspanel = view.findViewById(R.id.SliderDots);
         recyclerView = view.findViewById(R.id.recyclerview);
        viewPager.setPagingEnabled(true);

        Typeface.createFromAsset(getActivity().getAssets(),  "arvo/Arvo-Bold.ttf");

        search = view.findViewById(R.id.search);
        drawer_icon = view.findViewById(R.id.drawer_icon);
        cancel = view.findViewById(R.id.cancel);
        edt_search =view.findViewById(R.id.edt_search);
        s_layout = view.findViewById(R.id.s_layout);
        swipeLayout = view.findViewById(R.id.swipe_container);

        helper = SharedPrefUtil.getInstance();
        login = helper.getBoolean("login");
        cookie_id = helper.getString("cookie");
        name = helper.getString("displayname");
        Log.e("@#@","get name"+name);
        // A non-empty stored cookie means signed in, so the drawer header shows the saved display
        // name; otherwise it shows two spaces.
        if (!helper.getString("cookie").equals("")){
            main2Activity.login_name.setText(name);
        }else {
            main2Activity.login_name.setText("  " );
        }
        main2Activity.setmDrawerList();
        Log.e("@#@#","get cookie"+cookie_id);
        user_id = helper.getInt("id");
        drawer_icon.setVisibility(View.VISIBLE);
        // Opens the drawer and re-reads the stored cookie on each tap, so the header and drawer
        // list follow any sign-in or sign-out made since the view was built.
        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main2Activity.drawerOpen();
                if (!helper.getString("cookie").equals("")){
                    ((Main2Activity)getActivity()).setmDrawerList();
                    ((Main2Activity)getActivity()).login_name.setText(helper.getString("displayname"));
                }else {
                    ((Main2Activity)getActivity()).login_name.setText("  " );
                    main2Activity.setmDrawerList();
                }


            }
        });

        // Sets up the rate-this-app prompt each time the view is created; the library decides
        // whether to show the dialog.
        ShowRating();


        // Resets deal paging to page 1 and the banner index to 0, because these fields can keep
        // values from an earlier view of the same fragment.
        currentPages = PAGE_START;
        currentPage = 0;
        isLastPage = false;
        isLoading = false;
         layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        s_layout.setVisibility(View.GONE);
        apiString = "getdeal";
        apicall = "home";

         // The adapter reports heart and cookbook taps through these two hooks. Both show a
         // progress dialog and call addlist with a different wishlist_type. The adapter's value
         // argument becomes the wishlist id and status becomes the value to send.
         headerAdapter = new HeaderAdapter(getActivity(),login,cookie_valid,cookie_id,apicall) {
            @Override
            protected void udatedeal(int value, int status, int pos) {
                BaseFragment.showProgress(getActivity());
                addlist("hiplist_toggle", value, status, pos);
            }

            @Override
            protected void updatecook(int value, int status, int pos) {
                BaseFragment.showProgress(getActivity());
                addlist("cookbook_toggle", value, status, pos);
            }
        };

        recyclerView.setAdapter(headerAdapter);


        // Pull-to-refresh reloads the feed or the current search through refreshData. The spinner
        // is cleared after a fixed 2000 ms, whether or not the response has arrived.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);

                    }
                }, 2000);
            }
        });


        // Opens the search bar: hides the search icon, shows the field and cancel button, focuses
        // the field and forces the soft keyboard up.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                s_layout.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                edt_search.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                edt_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                edt_search.setTextIsSelectable(true);
                edt_search.setCursorVisible(true);
            }
        });
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // Closes the search. The text is cleared before refreshData so that refreshData sees an
        // empty field and goes back to the plain feed instead of repeating the search.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                edt_search.setText("");
                showProgress(getActivity());

                refreshData();



                edt_search.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);

                s_layout.setVisibility(View.GONE);

            }
        });




        // Sticky section headers come from the adapter. The observer below invalidates the cached
        // headers on every full data change, so headers match the rows after notifyDataSetChanged.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(headerAdapter);
        recyclerView.addItemDecoration(headersDecor);

        headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });


        // Paging hooks: the listener asks for more rows only while isLoading and isLastPage are
        // false. Before a request, loadMoreItems advances currentPages and sets isLoading, so a
        // page 1 load followed by a scroll asks for page 2.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPages += 1;
                data = "load";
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


        // Null lists mark the screen as not loaded, so the onViewVisible call below always starts
        // a fresh banner and deal load for this view.
        bannerList = null;
        list = null;
        // The first load starts here only when Main2Activity's SCROLL_STATE_SETTLING field is 0;
        // otherwise it waits for a later onViewVisible call.
        if (main2Activity.SCROLL_STATE_SETTLING == 0) {
            onViewVisible();
        }

        Log.e("!!!!!!!!","get get");

        return view;
    }

    /**
     * Loads only when either list is still null, so showing an already loaded page again does no
     * network work. A new Handler replaces the old one after its pending Update is removed, so two
     * auto-advance loops never run at once.
     */
    @Override
    public void onViewVisible() {
        super.onViewVisible();
        if (bannerList == null || list == null) {
            if (handler != null) handler.removeCallbacks(Update);
            handler = new Handler();


            showProgress(getActivity());
            // The banner request comes first; its onResponse calls refreshData, which then loads
            // the deal list.
            getBannerImage();

            searchList();
        }
    }


    /**
     * Sets up the RateThisApp library: the Config constructor takes its install-day and
     * launch-count criteria and the store page URL for this package. onCreate records the launch,
     * and showRateDialogIfNeeded shows the dialog only when those criteria are met.
     */
    public void ShowRating(){


// Set your Android market URL
        RateThisApp.Config config = new RateThisApp.Config(122, 1);
        config.setUrl("http://play.google.com/store/apps/details?id=" + appPackageName);
// Set custom config
        RateThisApp.init(config);


        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {

            }

            @Override
            public void onNoClicked() {

            }

            @Override
            public void onCancelClicked() {
                // Cancel stops the library from prompting again.
                RateThisApp.stopRateDialog(getActivity());

            }
        });
        config.setCancelable(false);

        RateThisApp.onCreate(getActivity());
// If the condition is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(getActivity(),R.style.MyAlertDialogStyle2);

    }



    /**
     * Puts bannerList into the pager. The dots and the 5000 ms auto-advance are set up only when
     * there are at least two banners; with one or none the pager stays still and has no dots.
     */
    public void viewSetPager() {
        viewPagerAdapter = new ViewPagerAdapter(getActivity(), bannerList);
        viewPager.setAdapter(viewPagerAdapter);

        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];
        // This listener always runs. It records the selected page and previous scroll state that
        // handleSetNextItem needs for wrapping at the ends.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.e("!!!!!!!","get banner position"+position);
                mCurrentPosition = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("!!!!!!!","get banner positions   "+state);

                handleScrollState(state);
                mScrollState = state;

            }
        });

        if (dotscount > 1) {
            for (int i = 0; i < dotscount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.non_active));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                sliderDotspanel.addView(dots[i], params);
            }

            // The first dot starts active to match page 0.
            dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_dot));


            NUM_PAGES = viewPagerAdapter.getCount();
            // Each tick shows currentPage, then increments it, then reposts itself. With 3 banners
            // the ticks show 0, 1, 2; at 3 the index resets to 0 and page 0 is shown again.
            Update = new Runnable() {
                public void run() {
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;

                        viewPager.setCurrentItem(currentPage, true);

                    }
                    viewPager.setCurrentItem(currentPage++, true);
                    handler.postDelayed(Update, 5000);
                }
            };


            handler.postDelayed(Update, 5000);


            // Repaints the dots so that only the selected page's dot is active. It also syncs
            // currentPage to the page the user swiped to, so the next tick continues from there.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }


                @Override
                public void onPageSelected(int position) {
                    try {

                        for (int i = 0; i < dotscount; i++) {
                            dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.non_active));
                        }

                        dots[position].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_dot));
                        currentPage = position;

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Wraps the pager only when it goes idle.
     */
    private void handleScrollState(final int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            setNextItemIfNeeded();
        }
    }

    /**
     * Because mScrollState still holds the state before IDLE, wrapping happens only when the pager
     * went idle without settling, such as a drag at either end that could not move further.
     */
    private void setNextItemIfNeeded() {
        if (!isScrollStateSettling()) {
            handleSetNextItem();
        }
    }

    private boolean isScrollStateSettling() {
        return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
    }

    // wraps the banner pager around when it settles on the first or last page
    private void handleSetNextItem() {
        // On page 0 the pager jumps without animation to the last page, and on the last page it
        // jumps to page 0. Pages in between are left alone.
        final int lastPosition = viewPager.getAdapter().getCount() - 1;
        if (mCurrentPosition == 0) {
            viewPager.setCurrentItem(lastPosition, false);
        } else if (mCurrentPosition == lastPosition) {
            viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Sets up the keyboard action on the search field. Key events other than ACTION_DOWN are
     * ignored, so one Enter press does not fire twice. The search button, a null event (an IME
     * action with no key) or Enter submits the text.
     */
    private void searchList() {
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null
                        || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || (actionId ==  EditorInfo.IME_ACTION_DONE) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKeyboard();
                    // Stores the keyword in message, switches getDeal into search mode and resets
                    // paging, then fetches page 1 of the results.
                    message = edt_search.getText().toString();
                    apiString = "getsearch";
                    headerAdapter.clearList();
                    currentPages = PAGE_START;
                    isLastPage = false;
                    isLoading = false;
                    showProgress(getActivity());
                    getDeal(currentPages, cookie_id,"firstPage");
                    return true;
                }
                return false;

            }
        });
    }




    /**
     * An empty search field means feed mode: paging is reset, the keyword cleared and page 1 of
     * the post list fetched. Non-empty text reruns the search through apiSearchList.
     */
    public void refreshData(){

        if (edt_search.getText().length() == 0) {
            isLastPage = false;
            isLoading = false;
            apiString = "getdeal";
            message = "";
            headerAdapter.clearList();
            currentPages = PAGE_START;
           getDeal(currentPages, cookie_id,"firstPage");
        } else {
            apiSearchList();
        }
    }

    /**
     * Restarts the search from page 1 with the keyword already in message. Unlike the editor
     * action, it does not read the field's current text.
     */
    public void apiSearchList(){

        apiString = "getsearch";
        headerAdapter.clearList();
        currentPages = PAGE_START;
        isLastPage = false;
        isLoading = false;
        getDeal(currentPages, cookie_id,"firstPage");
    }






    /**
     * Swaps the whole query string of image-host URLs for a 200x200 size request; for example
     * "…/a.jpg?x=1" becomes "…/a.jpg?w=200&h=200". Null and all other URLs come back unchanged.
     */
    public static String rewriteImagePreviewUrl(String url) {
        if (url != null && url.contains("h2savecom.files.wordpress.com")) {

            return Uri.parse(url).buildUpon().encodedQuery("w=200&h=200").toString();
        }
        return url;
    }

    /**
     * Same rewrite as rewriteImagePreviewUrl but asking for 80x80, used for the small flag image.
     */
    public static String rewriteflagPreviewUrl(String url) {
        if (url != null && url.contains("h2savecom.files.wordpress.com")) {

            return Uri.parse(url).buildUpon().encodedQuery("w=80&h=80").toString();
        }
        return url;
    }







    /**
     * Requests one 30-row page, number first, and handles the response on the main thread. The
     * page string chooses how rows reach the adapter: "firstPage" replaces the list, anything else
     * appends to it. The shared paging fields decide whether a loading footer follows.
     */
    public void getDeal(int first, String cookie, final String page){

        HashMap<String,String> map = new HashMap<>();
        // Search mode adds the keyword and the deal_search option; both modes send page size 30,
        // the page number and popular=active.
        if(apiString.equalsIgnoreCase("getsearch")) {
            map.put("keyword", message);
            map.put("option", "deal_search");
            map.put("posts_per_page", String.valueOf(30));
            map.put("current_page", String.valueOf(first));
            map.put("popular", "active");

        } else {
            map.put("option", "get_posts");
            map.put("posts_per_page", String.valueOf(30));
            map.put("current_page", String.valueOf(first));
            map.put("popular", "active");


        }
        Log.e("TEST_CHECK", "getDeal: " + map);
        // A canceled call reports through onFailure, which returns early on isCanceled, so a
        // replaced request shows no error toast.
        if (getdeal != null) getdeal.cancel();
        getdeal=Apiclient.apiInteface(cookie).getDealList(map);

        getdeal.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                if(response.isSuccessful()){
                    String jsonData = null;
                    try {
                        // The body can be read only once, so it is stored in jsonData and parsed
                        // from that string.
                        jsonData = response.body().string();
                    } catch (IOException e) {
                        Log.e("checkError1", String.valueOf(e.getLocalizedMessage()) );
                        e.printStackTrace();
                        hideProgress();
                        return;
                    }
                    try {

                        hideProgress();
                        getjsonObject(jsonData);
                        String status = getjsonObject(jsonData).getString("status");
                        // Status "error" shows a toast and drops the footer. The invalid-cookie
                        // status logs the user out and clears stored preferences without touching
                        // the list.
                        if(status.equalsIgnoreCase("error")) {

                            if (getContext() != null) Toast.makeText(getContext(), " "+status, Toast.LENGTH_SHORT).show();
                            headerAdapter.removeLoadingFooter();
                        } else if(status.equalsIgnoreCase("Invalid cookie or unknown source!")){
                            sharedPrefUtil.onLogout();
                            sharedPrefUtil.clear();
                        } else {
                            // max_num_pages is read on every response, so a refresh or search
                            // picks up the new page count before the footer decision below.
                            TOTAL_PAGES = getjsonObject(jsonData).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");

                            int length = getjsonObject(jsonData).getJSONObject("result").getJSONArray("items").length();
                            // An empty items array shows only a toast; the adapter and paging
                            // fields are left as they were.
                            if(length == 0) {

                                if (getContext() != null) Toast.makeText(getContext(), " No Record Found ", Toast.LENGTH_SHORT).show();
                            } else {
                                list = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    favouritesList = new ArrayList<>();
                                    JSONObject jsonObject = getjsonObject(jsonData).getJSONObject("result").getJSONArray("items").getJSONObject(i);

                                    PostDetail model = new PostDetail();

                                    title = jsonObject.getString("post_title");
                                    link = "";

                                    // org.json's opt returns null for a missing key, so that
                                    // field keeps its default.
                                    if (jsonObject.opt("link") != null) {
                                        link = jsonObject.getString("link");
                                        Log.e("@#@","main link"+link);
                                    }



                                    String date = "";
                                    if (jsonObject.opt("post_date") != null) {
                                        date = jsonObject.getString("post_date");
                                    }



                                   slash_comments = "";
                                    if (jsonObject.opt("comment_count") != null) {
                                        slash_comments = jsonObject.getString("comment_count");
                                    }

                                     // Unlike the optional fields around it, shipping_info uses
                                     // getString with no opt check, so an item without it throws
                                     // JSONException and ends the parse of this page.
                                     shipping_info = jsonObject.getString("shipping_info");

                                     content = "";
                                    if (jsonObject.opt("post_content") != null) {
                                        content = jsonObject.getString("post_content");
                                    }

                                    if (jsonObject.getInt("ID") != 0) {
                                           id = jsonObject.getInt("ID");

                                    }

                                    String post_flag_url = "";
                                    if (jsonObject.opt("post_flag_url") != null) {
                                        post_flag_url = jsonObject.getString("post_flag_url");
                                    }

                                    // Flag and thumbnail URLs are shrunk only when present; empty
                                    // strings are stored as they are.
                                    if (!TextUtils.isEmpty(post_flag_url)) {
                                        post_flag_url = rewriteflagPreviewUrl(post_flag_url);
                                    }





                                    String flag = "";
                                    if (jsonObject.opt("post_flag") != null) {
                                        flag = jsonObject.getString("post_flag");
                                    }

                                     hiplistType = "";
                                    if (jsonObject.opt("wishlist_type") != null) {

                                        hiplistType = jsonObject.getString("wishlist_type");
                                    }
                                    Boolean hiplist = false;
                                    if (jsonObject.opt("wishlist_value") != null) {

                                        hiplist = jsonObject.getBoolean("wishlist_value");
                                    }
                                    String thumbnail_image = "";
                                    if (jsonObject.opt("thumbnail_image") != null) {
                                        thumbnail_image = jsonObject.getString("thumbnail_image");
                                    }

                                    if (!TextUtils.isEmpty(thumbnail_image)) {
                                        thumbnail_image = rewriteImagePreviewUrl(thumbnail_image);
                                    }

                                    // favorite_things becomes the item's brand list. Titles and
                                    // descriptions are HTML-decoded with the mode flag on API 24
                                    // and newer and with the older single-argument call below
                                    // that. Each entry must have image, link, description and
                                    // title, or the page parse fails.
                                    if (jsonObject.opt("favorite_things") != null) {
                                        JSONArray nestend1 = jsonObject.getJSONArray("favorite_things");
                                        if (nestend1.length() == 0) {
                                            model.setBrands(favouritesList);
                                        } else {
                                            for (int j = 0; j < nestend1.length(); j++) {
                                                favourites favourites = new favourites();
                                                JSONObject jsonObject4 = nestend1.getJSONObject(j);
                                                favourites.setImage(jsonObject4.getString("image"));
                                                favourites.setLink(jsonObject4.getString("link"));
                                                if (Build.VERSION.SDK_INT >= 24)
                                                    favourites.setDescription(String.valueOf(Html.fromHtml(jsonObject4.getString("description").toString(), 0)));
                                                else
                                                    favourites.setDescription(String.valueOf(Html.fromHtml(jsonObject4.getString("description").toString())));
                                                if (Build.VERSION.SDK_INT >= 24)
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(jsonObject4.getString("title").toString(), 0)));
                                                else
                                                    favourites.setTitle(String.valueOf(Html.fromHtml(jsonObject4.getString("title").toString())));



                                                favouritesList.add(favourites);
                                            }

                                            model.setBrands(favouritesList);
                                        }
                                    }

                                    // Titles and links are HTML-decoded before storage, so
                                    // entities in the JSON show as plain text.
                                    if (Build.VERSION.SDK_INT >= 24)
                                        model.setTitle(String.valueOf(Html.fromHtml(title, 0)));
                                    else
                                        model.setTitle(String.valueOf(Html.fromHtml(title)));


                                    if (Build.VERSION.SDK_INT >= 24)
                                        model.setLink(String.valueOf(Html.fromHtml(link, Html.FROM_HTML_MODE_LEGACY)));
                                    else
                                        model.setLink(String.valueOf(Html.fromHtml(link)));

                                    SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    try {
                                        inFormat.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }


                                    // The stored date is the local-time string from getLocalDate,
                                    // which is empty when post_date is missing or does not match
                                    // its pattern.
                                    model.setDate(getLocalDate(date));
                                    model.setThumbnail_image(thumbnail_image);
                                    model.setContent(content);
                                    model.setPost_flag(post_flag_url);
                                    model.setShipping_info(shipping_info);
                                    model.setId(id);
                                    model.setComment_count(slash_comments);
                                    // Search rows are always stored with is_popular 0. Feed rows
                                    // read it with getInt, which throws when the key is missing.
                                    if (apiString.equalsIgnoreCase("getsearch")) {
                                        model.setIs_popular(0);
                                    } else {
                                        model.setIs_popular(jsonObject.getInt("is_popular"));
                                    }
                                    model.setFlag(flag);
                                    model.setHiplist(hiplist);
                                    model.setWishlist_type(hiplistType);



                                    list.add(model);




                                }
                                Log.e("TEST_CHECK", "Size " + list.size());

                                // Page-one responses replace the adapter contents only when
                                // currentPages is 1. The footer then stays while more pages exist;
                                // for example, with TOTAL_PAGES 3 the footer is added, and with 1
                                // it is removed and paging stops.
                                if (page.equalsIgnoreCase("firstPage")) {
                                    if (currentPages == 1) {
                                        headerAdapter.clearList();
                                        headerAdapter.addAll(list);
                                    }

                                    if (currentPages < TOTAL_PAGES) headerAdapter.addLoadingFooter();
                                    else {
                                        isLastPage = true;
                                        headerAdapter.removeLoadingFooter();
                                    }

                                } else {
                                    headerAdapter.removeLoadingFooter();
                                    headerAdapter.addAll(list);
                                    isLoading = false;

                                    if (currentPages != TOTAL_PAGES){

                                        headerAdapter.addLoadingFooter();
                                    }
                                    else isLastPage = true;


                                }

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error, like a network failure, stops paging with the footer
                        // removed. Pull to refresh asks again.
                        headerAdapter.removeLoadingFooter();
                        Log.e("checkError2", e.getLocalizedMessage() );
                        hideProgress();
                    }

                } else {
                        // A non-2xx reply hides the progress dialog, drops the footer and shows a
                        // server-error toast.
                        hideProgress();
                        headerAdapter.removeLoadingFooter();
                        if (getContext() != null) Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures clear the footer and progress and show a toast, unless the call was
            // canceled by a newer getDeal.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (call.isCanceled()) return;
                Log.e("checkError3", String.valueOf(t.getLocalizedMessage()) );
                headerAdapter.removeLoadingFooter();

                hideProgress();
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong either Connection Problem or Server error ", Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * Parses a timestamp with a numeric zone offset, such as one ending "+0000", and prints it in
     * the device's time zone in "EEE, dd MMM yyyy HH:mm:ss Z" form. For example, 12:00:00 at +0000
     * prints as 13:00:00 +0100 on a device set to UTC+1. Any parse failure returns an empty
     * string.
     */
    public static String getLocalDate(String timeStr) {
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            DateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");

            Date date = inputFormat.parse(timeStr);

            outputFormat.setTimeZone(TimeZone.getDefault());

            String outDateStr = outputFormat.format(date);

            return outDateStr;
        } catch (ParseException e) {
        }

        return "";
    }



    /**
     * Sends one wishlist or cookbook toggle for a post id with the value 0 or 1. On success it
     * marks the adapter row at pos and redraws the list, so pos must still index the same row when
     * the reply arrives.
     */
    public void addlist(String wishlist_type, int wishlist_id, int wishlist_value, final int pos) {




       Call<ResponseBody> addlist=Apiclient.apiInteface(cookie_id).addRemoveHiplist(wishlist_type, wishlist_id, wishlist_value);



        addlist.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                if(response.isSuccessful()){
                    hideProgress();
                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                    try {

                        getjsonObject(jsonData);
                        // An "error" status shows the server's message through the application
                        // context, which stays usable even if this fragment has detached.
                        if(getjsonObject(jsonData).getString("status").equals("error")) {
                            String message = getjsonObject(jsonData).getString("message");
                            hideProgress();
                            Toast.makeText(FacebookSdk.getApplicationContext(), " " + message, Toast.LENGTH_SHORT).show();

                        } else {

                            // The row's hiplist flag is set from the value sent: 1 marks it and
                            // any other value clears it.
                            if (wishlist_value == 1){
                                ((PostDetail) headerAdapter.items.get(pos)).setHiplist(true);
                                headerAdapter.notifyDataSetChanged();
                            } else {
                                ((PostDetail) headerAdapter.items.get(pos)).setHiplist(false);
                                headerAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                } else {
                    hideProgress();
                    showToast("Server Error");
                }
            }

            // Failures only close the progress dialog; the row keeps its old state and no message
            // is shown.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
            }
        });

    }


    /**
     * Sends currentPages as it stands. loadMoreItems has already advanced it.
     */
    private void loadNextPage() {

        getDeal(currentPages, cookie_id,"nextPage");
        Log.e("LoadingNextPage","page-"+currentPages);
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * Stops the banner loop before the view goes away, since Update would otherwise keep calling
     * setCurrentItem on the destroyed pager.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) handler.removeCallbacks(Update);
        super.onDestroyView();
    }

    /**
     * Clearing both lists makes any later onViewVisible on this instance load again. Both lists
     * are cleared only when a handler exists.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(Update);
            bannerList = null;
            list = null;
        }
        super.onDestroy();
    }




    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Hides the keyboard for whichever view has focus; with no focused view it does nothing.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }



        /**
         * Fetches the header banners and fills bannerList by the response's "type": "four_columns"
         * and "hero_slider" read flat fields, and any other type reads the image URL from a nested
         * object. Each branch ends in viewSetPager. The deal list is loaded afterwards through
         * refreshData.
         */
        public void getBannerImage() {
            Apiclient.apiInteface("").getBanner("get_headers").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        String jsonData = null;
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {

                            // A new list is created before parsing, so a failed parse leaves
                            // bannerList non-null and possibly partial.
                            bannerList = new ArrayList<>();
                            JSONObject jsonObject = getjsonObject(jsonData);
                            String type = jsonObject.getString("type");
                            if (type.equalsIgnoreCase("four_columns")){


                                   int length = jsonObject.getJSONArray("data").length();
                                   for (int i = 0; i < length; i++) {

                                        JSONObject object = jsonObject.getJSONArray("data").getJSONObject(i);
                                       Log.e("@#@#","get banner"+object);
                                       DealBanner dealBanner = new DealBanner();
                                       bannerImg = object.getString("h2s_column_background");
                                       String h2s_column_link = "";
                                       if (object.get("h2s_column_link") != null) {
                                          h2s_column_link = object.getString("h2s_column_link");
                                       }
                                       bannerText = "";
                                       if (object.get("h2s_column_text") != null) {
                                           bannerText = object.getString("h2s_column_text");
                                       }

                                       if (Build.VERSION.SDK_INT >= 24)
                                           dealBanner.setBannerlink(String.valueOf(Html.fromHtml(h2s_column_link.toString(), 0)));
                                       else
                                           dealBanner.setBannerlink(String.valueOf(Html.fromHtml(h2s_column_link.toString())));

                                       dealBanner.setBannerImage(bannerImg);

                                       if (Build.VERSION.SDK_INT >= 24)
                                           dealBanner.setBannerText(String.valueOf(Html.fromHtml(bannerText, 0)));
                                       else
                                           dealBanner.setBannerText(String.valueOf(Html.fromHtml(bannerText)));



                                           // This second setBannerlink replaces the HTML-decoded
                                           // link set above, so the banner keeps the raw link
                                           // text. The same happens in the other two branches.
                                           dealBanner.setBannerlink(h2s_column_link);


                                       bannerList.add(dealBanner);
                                   }

                                viewSetPager();

                            }
                            else if (type.equalsIgnoreCase("hero_slider")){


                                int length = jsonObject.getJSONArray("data").length();
                                for (int i = 0; i < length; i++) {

                                    JSONObject object = jsonObject.getJSONArray("data").getJSONObject(i);
                                    Log.e("@#@#","get banner"+object);
                                    DealBanner dealBanner = new DealBanner();
                                    bannerImg = object.getString("h2s_home_hero_slider_image");
                                    String h2s_home_hero_slider_link = "";
                                    if (object.get("h2s_home_hero_slider_link") != null) {
                                        h2s_home_hero_slider_link = object.getString("h2s_home_hero_slider_link");
                                    }
                                    bannerText = "";


                                    if (Build.VERSION.SDK_INT >= 24)
                                        dealBanner.setBannerlink(String.valueOf(Html.fromHtml(h2s_home_hero_slider_link.toString(), 0)));
                                    else
                                        dealBanner.setBannerlink(String.valueOf(Html.fromHtml(h2s_home_hero_slider_link.toString())));

                                    dealBanner.setBannerImage(bannerImg);

                                    if (Build.VERSION.SDK_INT >= 24)
                                        dealBanner.setBannerText(String.valueOf(Html.fromHtml(bannerText, 0)));
                                    else
                                        dealBanner.setBannerText(String.valueOf(Html.fromHtml(bannerText)));



                                    dealBanner.setBannerlink(h2s_home_hero_slider_link);


                                    bannerList.add(dealBanner);
                                }

                                viewSetPager();

                            }

                            else {

                                int length = jsonObject.getJSONArray("data").length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jsonObject.getJSONArray("data").getJSONObject(i);
                                    Log.e("@#@#","get banner"+object);
                                    // In this layout the image is an object, and its "url" field
                                    // is the picture shown.
                                    JSONObject h2s_home_header_posts_slider_image = object.getJSONObject("h2s_home_header_posts_slider_image");
                                    DealBanner dealBanner = new DealBanner();
                                    bannerImg = h2s_home_header_posts_slider_image.getString("url");
                                    String h2s_home_header_posts_slider_link = "";
                                    if (object.get("h2s_home_header_posts_slider_link") != null) {
                                        h2s_home_header_posts_slider_link = object.getString("h2s_home_header_posts_slider_link");
                                    }
                                    bannerText = "";
                                    if (object.get("h2s_home_header_posts_slider_text") != null) {
                                        bannerText = object.getString("h2s_home_header_posts_slider_text");
                                    }

                                    if (Build.VERSION.SDK_INT >= 24)
                                        dealBanner.setBannerlink(String.valueOf(Html.fromHtml(h2s_home_header_posts_slider_link.toString(), 0)));
                                    else
                                        dealBanner.setBannerlink(String.valueOf(Html.fromHtml(h2s_home_header_posts_slider_link.toString())));

                                        dealBanner.setBannerImage(bannerImg);

                                    if (Build.VERSION.SDK_INT >= 24)
                                        dealBanner.setBannerText(String.valueOf(Html.fromHtml(bannerText, 0)));
                                    else
                                        dealBanner.setBannerText(String.valueOf(Html.fromHtml(bannerText)));



                                        dealBanner.setBannerlink(h2s_home_header_posts_slider_link);


                                    bannerList.add(dealBanner);
                                }

                                viewSetPager();
                            }
                            

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    } else {
                        showToast("  Server Error  ");
                    }
                    // Runs after any HTTP reply, successful or not, so the deal list still loads
                    // when the banner request returns an error code. A network failure below only
                    // hides the progress dialog and does not load deals.
                    refreshData();

                }


                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                   hideProgress();
                }
            });




    }


    /**
     * Re-reads the stored cookie on every resume so that later requests use the current session.
     * When SharedPrefUtil.from is "reply", the list and the search listener are rebuilt and the
     * banner index is reset to 0.
     */
    @Override
    public void onResume() {
        Log.e("@#@#","value print"+SharedPrefUtil.VALUE);
        cookie_id = helper.getString("cookie");

        if (SharedPrefUtil.from.equalsIgnoreCase("reply")){
            showProgress(getActivity());
            refreshData();
            searchList();
            currentPage = 0;

        } else if (SharedPrefUtil.VALUE.equalsIgnoreCase("home")){


        }



        super.onResume();
    }




    /**
     * Only records that the fragment has been shown; loading is started from onViewVisible
     * instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        if (isVisibleToUser) {
            isvisited = true;


        }



    }


}
