/*
 * Shows a list of stores fetched from a REST endpoint. onCreateView binds the header, reads login
 * data from shared preferences, wires the drawer button and clears categoryItems. onViewVisible
 * then shows a progress indicator and calls getStore whenever that list is still null. The
 * getStore callback turns each entry of the JSON result array into a categoryItem with an id and
 * an HTML-decoded title, stores them in categoryItems and installs a new StoreAdapter on the
 * RecyclerView. Each response and failure path hides the progress indicator.
 */
package com.selmerel.android.Fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.selmerel.android.Activity.Main2Activity;
import com.selmerel.android.Adapter.StoreAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.categoryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreFragment extends BaseFragment {



        RecyclerView recyclerView;
        ProgressBarHandler mProgressBarHandler;
        StoreAdapter storeAdapter;
        ImageView drawer_icon;
        Main2Activity main2Activity;
        TextView select_txt;
        ImageView search;
        EditText edt_search;
        RelativeLayout s_layout;

        /**
         * Null until a response with at least one store is parsed; onViewVisible uses the null
         * check to decide whether to fetch.
         */
        List<categoryItem> categoryItems;
        SharedPrefUtil helper;
        Boolean login = false;
        String cookie_id;
        String name;
        Boolean cookie_valid = false;
        Boolean isvisited=false;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_store, container, false);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "arvo/Arvo-Regular.ttf");
        main2Activity=(Main2Activity)getActivity();
        select_txt=(TextView)rootView.findViewById(R.id.select_txt);
        search=(ImageView)rootView.findViewById(R.id.search);
        drawer_icon=(ImageView)rootView.findViewById(R.id.drawer_icon);
        search.setVisibility(View.INVISIBLE);
        select_txt.setText("Stores");
        helper=SharedPrefUtil.getInstance();
        login=helper.getBoolean("login");
        cookie_id=helper.getString("cookie");
        name=helper.getString("displayname");
        drawer_icon.setVisibility(View.VISIBLE);
        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main2Activity.drawerOpen();
                // Reads the cookie again at click time, so a login or logout after this view was
                // created is reflected; an empty cookie means no signed-in name, so the label is
                // blanked.
                if(!helper.getString("cookie").equals("")){
                    ((Main2Activity) getActivity()).setmDrawerList();
                    ((Main2Activity)getActivity()).login_name.setText(helper.getString("displayname"));}
                else{
                    ((Main2Activity)getActivity()).login_name.setText("  ");
                    ((Main2Activity) getActivity()).setmDrawerList();
                }
            }
        });


        recyclerView=(RecyclerView)rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext()));




        // Cleared on each new view so the next onViewVisible fetches again.
        categoryItems = null;

        return rootView;
    }

    @Override
    public void onViewVisible(){
        super.onViewVisible();
        // An empty result also leaves the list null, so the next time the view becomes visible the
        // request is repeated.
        if (categoryItems==null){
            showProgress(getActivity());
            getStore();//method to connect REST Api
        }

    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view; with nothing focused there is no keyboard
        // to hide and nothing is done.
        if(getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }//method to hide keyboard

    public void getStore(){
            Call<ResponseBody> call = Apiclient.apiInteface("").getStores("store_list");

            // Asynchronous; Retrofit on Android runs these callbacks on the main thread, which
            // lets them touch the views directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        hideProgress();
                        String data = null;
                        try {

                            // A ResponseBody can be read only once, so the text is kept in data
                            // and every later step works from this string.
                            data = response.body().string();

                        } catch (IOException e) {
                            e.printStackTrace();
                            hideProgress();
                        }


                        try {
                            getjsonObject(data);

                            // Only an empty status string skips the list; any other status value
                            // goes on to read the result array.
                            if (!getjsonObject(data).getString("status").equals("")) {
                                int len = getjsonObject(data).getJSONArray("result").length();
                                // A zero-length result shows a toast and leaves categoryItems
                                // null.
                                if (len == 0) {
                                    showToast("  Oops There is no item! ");
                                } else {
                                    // A new list per response, so a later fetch replaces rather
                                    // than appends.
                                    categoryItems = new ArrayList<>();

                                    for (int i = 0; i < len; i++) {

                                        JSONObject jsonObject =  getjsonObject(data).getJSONArray("result").getJSONObject(i);

                                        categoryItem item = new categoryItem();
                                        // org.json accepts a number or a numeric string here, e.g.
                                        // 7 or "7" both give 7; anything else throws
                                        // JSONException, which ends parsing before an adapter is
                                        // set.
                                        Integer category_id=jsonObject.getInt("store_id");

                                        String title="";
                                         // JSONObject.opt returns null for a missing key, so a
                                         // missing store_title leaves the title empty.
                                         if (jsonObject.opt("store_title")!=null) {
                                             title = jsonObject.getString("store_title");
                                         }

                                         // The flag-taking fromHtml exists only from API 24; both
                                         // branches decode entities and tags, and String.valueOf
                                         // flattens the Spanned to plain text, e.g. "Tom &amp; Co"
                                         // becomes "Tom & Co".
                                         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                                             item.setStoreTitle(String.valueOf(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)));
                                         }

                                         else{
                                             item.setStoreTitle(String.valueOf(Html.fromHtml(title)));
                                         }

                                        item.setStoreId(category_id);
                                        categoryItems.add(item);


                                    }

                                    // A fresh adapter is built over the new list on every
                                    // successful fetch.
                                    storeAdapter = new StoreAdapter(getActivity(), categoryItems,"store");
                                    recyclerView.setAdapter(storeAdapter);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgress();
                        }

                    } else{
                        // A non-2xx reply only hides the progress; categoryItems is unchanged.
                        hideProgress();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure no message is shown, and a still-null list means the
                    // next onViewVisible retries.
                    hideProgress();
                }
            });
        }

@Override
        public void onResume(){
            super.onResume();

        }
}
