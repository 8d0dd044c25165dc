/*
 * Shows a list of categories fetched from the server, picking which list from the "class" intent
 * extra. onCreate binds the views, maps that extra to a request option and a screen title, shows a
 * progress indicator, then calls getStore. The request callback decodes each result's id and
 * HTML-encoded title into categoryItem objects, sorts them by title for recipes, and hands them to
 * a StoreAdapter on the RecyclerView. Every callback branch hides the progress indicator.
 */
package com.selmerel.android.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class Category extends BaseActivity {
    SharedPrefUtil helper;
    String cookie_id;
    Main2Activity main2Activity;
    Boolean login=false,cookie_valid=false;
    ProgressBarHandler mProgressBarHandler;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    List<categoryItem> categoryItems;
    StoreAdapter storeAdapter;
    /**
     * option is the parameter sent with the request and also picks the sort and the adapter mode;
     * classFrom is the raw intent extra that option is derived from.
     */
    String option,classFrom;
    String cat_title;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.item_title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);
        ButterKnife.bind(this);

        classFrom=getIntent().getStringExtra("class");
        // Values are compared ignoring case, and anything other than "category" or "diycrafts"
        // falls through to the recipes list, e.g. "Recipes" or "food".
        if(classFrom.equalsIgnoreCase("category")){
            title.setText("Categories");
            option="category_list";


        }else if(classFrom.equalsIgnoreCase("diycrafts")){
            title.setText("DIY/Crafts");

            option="diy_cat";

        }else{
            title.setText("Recipes");
            option="recipes_cat";
        }

        helper = SharedPrefUtil.getInstance();
        login = helper.getBoolean("login");

        // cookie_valid becomes true only when the stored cookie string is non-empty.
        cookie_id = helper.getString("cookie");
        if (!cookie_id.equals("")) {
            cookie_valid = true;
        } else
            cookie_valid = false;



        mProgressBarHandler = new ProgressBarHandler(Category.this);
        // The indicator is shown before the request is enqueued, and each callback path in
        // getStore hides it again.
        mProgressBarHandler.show();
        getStore();
        // The layout manager can be set after enqueueing because the adapter is attached later,
        // inside the asynchronous callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




    }

    /**
     * Sends the current option as the request parameter, so option must already be set, as
     * onCreate does before calling this.
     */
    public void getStore(){

        Call<ResponseBody> call = Apiclient.apiInteface("").getStore(option);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> Response) {

                if (Response.isSuccessful()) {

                    mProgressBarHandler.hide();

                String output = null;
                try {
                    // If reading the body throws, output stays null and the indicator is hidden
                    // here.
                    output = Response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    mProgressBarHandler.hide();
                }
                try {
                    String status = "";
                    getjson(output);
                    JSONObject jsonObject = getjson(output);
                    status = jsonObject.getString("status");
                    int id;
                    // A non-empty status goes on to parse the "result" array; an empty array
                    // leaves the list with no adapter.
                    if (!status.equals("")) {

                        int size = getjson(output).getJSONArray("result").length();
                        if (size != 0){
                            categoryItems = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            JSONObject json = getjson(output).getJSONArray("result").getJSONObject(i);
                            categoryItem e=new categoryItem();

                            id =json.getInt("cat_id");

                            String title;
                            // opt returns null only when the key is absent, so a missing cat_title
                            // becomes an empty string.
                            if (json.opt("cat_title") != null) {
                                title = json.getString("cat_title");
                            } else {
                                title = "";
                            }

                            // Titles arrive HTML-encoded
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // From API 24 the flagged overload is used, and the one-argument
                                // form is used below that; both turn entities into text, e.g.
                                // "Arts &amp; Crafts" shows as "Arts & Crafts".
                                cat_title = String.valueOf(Html.fromHtml(title,Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                cat_title = String.valueOf(Html.fromHtml(title));
                            }

                            e.setStoreId(id);
                            e.setStoreTitle(cat_title);
                            categoryItems.add(e);

                        }
                    // Only recipe lists are sorted, case-insensitively by decoded title, so
                    // "apple" comes before "Banana"; other lists keep server order and use the
                    // "category" adapter mode.
                    if(option.equalsIgnoreCase("recipes_cat")){
                        Collections.sort(categoryItems, new Comparator<categoryItem>() {
                            @Override
                            public int compare(categoryItem s1, categoryItem s2) {
                                return s1.getStoreTitle().compareToIgnoreCase(s2.getStoreTitle());
                            }
                        });
                        storeAdapter = new StoreAdapter(getApplicationContext(), categoryItems,"recipes");
                        recyclerView.setAdapter(storeAdapter);

                    }else{
                        storeAdapter = new StoreAdapter(getApplicationContext(), categoryItems,"category");
                        recyclerView.setAdapter(storeAdapter);



                    }

                        }

                    }



                } catch (JSONException e) {
                    // A missing status, result or cat_id throws here, so the indicator is hidden
                    // and no adapter is set.
                    e.printStackTrace();
                    mProgressBarHandler.hide();
                }

                } else {
                    mProgressBarHandler.hide();
                    // Unsuccessful HTTP responses show a toast, while network failures in
                    // onFailure only hide the indicator.
                    showToast(" Server Error ");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgressBarHandler.hide();
            }

        });

    }



}
