/*
 * Shows a list of categories fetched from the server, with the title and query value chosen by the
 * "class" argument. onCreateView reads the arguments and shared preferences, shows a progress bar
 * and calls getStore. getStore sends an asynchronous Retrofit request, parses the "result" array
 * into categoryItem objects, decodes their HTML titles and sets a StoreAdapter on the
 * RecyclerView. onViewVisible fetches again while categoryItems is still null. Except on the plain
 * category screen, the back key finishes the hosting activity.
 */
package com.selmerel.android.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.Main2Activity;
import com.selmerel.android.Adapter.StoreAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.categoryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewCategoryFragment extends BaseFragment {

    List<categoryItem> categoryItems;
    ProgressBarHandler mProgressBarHandler;
    SharedPrefUtil helper;
    TextView title;
    /**
     * option is the query value sent by getStore; it is set only in onCreateView, so getStore must
     * not run before that.
     */
    String cat_title,classFrom,option;

    StoreAdapter storeAdapter;

    RecyclerView recyclerView;
    Main2Activity main2Activity;
    Boolean login = false, cookie_valid = false;

    String cookie_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category, container, false);
        title = view.findViewById(R.id.item_title);
        recyclerView = view.findViewById(R.id.recycler);
        getArguments();
        // The arguments must contain "class", because classFrom is dereferenced without a null
        // check further down.
        if(getArguments().containsKey("class")){
            classFrom = getArguments().getString("class");
            Log.e("sdsdvsdfv", classFrom);
            // Maps the argument to a title and query, for example "diycrafts" to "DIY/Crafts" and
            // "diy_cat"; any other value, such as "recipes", falls through to "recipes_cat".
            if (classFrom.equalsIgnoreCase("category")) {
                title.setText("Categories");
                option = "category_list";
            }else if(classFrom.equalsIgnoreCase("diycrafts")){
                title.setText("DIY/Crafts");
                option = "diy_cat";
            }
            else{
                title.setText("Recipes");
                option = "recipes_cat";
            }
        }

        helper = SharedPrefUtil.getInstance();
        login = helper.getBoolean("login");

        cookie_id = helper.getString("cookie");

        // cookie_valid is true only when the stored cookie string is non-empty.
        if (!cookie_id.equals("")) {

            cookie_valid = true;
        } else {
            cookie_valid = false;
        }

        // The bar is shown before the request, and each response and failure path in getStore
        // hides it again.
        mProgressBarHandler = new ProgressBarHandler(getActivity());
        mProgressBarHandler.show();
        getStore();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The key listener is attached only for the DIY and recipe screens; the view must be
        // focusable and focused to receive key events at all.
        if (!classFrom.equalsIgnoreCase("category"))

        {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.i("fgdfgfd", "keyCode: " + keyCode);
                    // Acting only on ACTION_UP finishes the activity once per press instead of on
                    // both the down and up events; returning true consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        Log.e("ergyrth", "onKey Back listener is working!!!");
                        requireActivity().finish();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onViewVisible() {
        super.onViewVisible();
        // categoryItems stays null until a response with a non-empty result array is parsed, so
        // each time the view becomes visible before that, the request is sent again.
        if (categoryItems == null) {
            mProgressBarHandler.show();
            getStore();
        }

    }

    public void getStore() {
        // The callback runs later, after onCreateView has set the layout manager, and reads option
        // at the moment the request is built.
        Apiclient.apiInteface("").getStore(option).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A non-2xx response skips parsing and goes to the else branch, which hides the
                // bar and shows a toast.
                if (response.isSuccessful()) {
                    mProgressBarHandler.hide();
                    String respon = null;
                    try {
                        // If the body cannot be read, the bar is hidden, a toast is shown and
                        // parsing is skipped.
                        respon = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                        showToast(" Server Error ");
                        return;
                    }
                    try {
                        getjsonObject(respon);
                        // Parsing continues only when "status" is a non-empty string; a missing
                        // key throws JSONException, which is caught below without a toast.
                        if (!getjsonObject(respon).getString("status").equals("")) {

                            int datalength = getjsonObject(respon).getJSONArray("result").length();
                            // An empty result array leaves categoryItems null and the adapter
                            // untouched, so onViewVisible will try again.
                            if (datalength != 0) {
                                categoryItems = new ArrayList<>();

                                for (int i = 0; i < datalength; i++) {
                                    JSONObject jsonObjectdata = getjsonObject(respon).getJSONArray("result").getJSONObject(i);
                                    categoryItem item = new categoryItem();
                                    // A missing cat_id throws and aborts the loop; categoryItems
                                    // then keeps the partial list, but no adapter is set.
                                    Integer cat_id = jsonObjectdata.getInt("cat_id");
                                    String cat_title = "";
                                    // A missing or JSON-null title becomes an empty string before
                                    // decoding.
                                    if (!jsonObjectdata.isNull("cat_title"))
                                        cat_title = jsonObjectdata.getString("cat_title");
                                    // Decodes HTML entities and tags in titles, for example
                                    // "&amp;" becomes "&". The flagged overload exists only from
                                    // API 24.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        cat_title = String.valueOf(Html.fromHtml(cat_title, Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        cat_title = String.valueOf(Html.fromHtml(cat_title));
                                    }
                                    // The field ends up holding the title of the last item in the
                                    // array.
                                    NewCategoryFragment.this.cat_title = cat_title;

                                    item.setStoreId(cat_id);
                                    item.setStoreTitle(cat_title);

                                    categoryItems.add(item);

                                }

                                // Recipe categories are sorted without regard to case, for example
                                // "apple" before "Banana", and use the adapter's "recipes" mode;
                                // the category and DIY lists keep server order and use "category"
                                // mode.
                                if(option.equalsIgnoreCase("recipes_cat"))
                                {
                                    Collections.sort(categoryItems, new Comparator<categoryItem>() {
                                        @Override
                                        public int compare(categoryItem s1, categoryItem s2) {
                                            return s1.getStoreTitle().compareToIgnoreCase(s2.getStoreTitle());
                                        }
                                    });

                                    storeAdapter = new StoreAdapter(getActivity(), categoryItems, "recipes");
                                    recyclerView.setAdapter(storeAdapter);
                                }else {

                                    storeAdapter = new StoreAdapter(getActivity(), categoryItems, "category");
                                    recyclerView.setAdapter(storeAdapter);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                    }


                } else {
                    mProgressBarHandler.hide();
                    showToast(" Server Error ");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the bar: no toast is shown and categoryItems keeps
                // its previous value.
                mProgressBarHandler.hide();
            }
        });
    }
}
