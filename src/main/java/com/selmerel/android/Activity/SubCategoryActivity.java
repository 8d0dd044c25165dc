/*
 * Shows the sub-categories of one category, taken from the launching intent, in a vertical list.
 * onCreate binds the views, reads the title and id, shows a progress indicator and starts the
 * request in getStore. The list's adapter is only set later, in the callback, once the reply is
 * parsed. The reply's result array becomes subCategoryItem rows plus a final "All" row for the
 * parent id. An empty result instead forwards the same title and id to Category_expand and closes
 * this screen.
 */
package com.selmerel.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmerel.android.Adapter.SubCategoryAdapter;
import com.selmerel.android.Api.ApiInterface;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.subCategoryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoryActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    /**
     * These two are filled from the intent before the request is built, and are reused for the
     * "All" row, the adapter and the forward to Category_expand.
     */
    String categoryId = "";
    String categoryTitle = "";
    ProgressBarHandler mProgressBarHandler;
    SubCategoryAdapter subCatAdapter;
    SharedPrefUtil helper;
    List<subCategoryItem> subCategories;
    @BindView(R.id.item_title)
    TextView item_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_category);
        // Binding must come before getIntents, which writes into item_title.
        ButterKnife.bind(this);


        getIntents();

        helper = SharedPrefUtil.getInstance();


        mProgressBarHandler = new ProgressBarHandler(this);
        // getStore's callback hides it in every outcome; for a successful reply it is hidden
        // before the body is parsed.
        mProgressBarHandler.show();

        getStore();

        // Setting the layout manager after enqueueing is fine, because the adapter is only
        // attached from the callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void getIntents() {

        // Both values are read only when a title extra is present; otherwise categoryId stays
        // empty and the request is sent with an empty id.
        if (getIntent().hasExtra("title")) {

            categoryTitle = getIntent().getStringExtra("title");
            // The id arrives as an int extra and is kept as its decimal string, so a present title
            // with no id gives "0".
            categoryId = String.valueOf(getIntent().getIntExtra("categoryid", 0));

            item_title.setText(categoryTitle);
        }
    }

    public void getStore() {

        ApiInterface api = Apiclient.apiInteface("");
        Call<ResponseBody> call = api.getSubCategoriesApi("sub_categories", categoryId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // Hiding here, before parsing, covers the normal result and both exception
                    // paths.
                    mProgressBarHandler.hide();

                    String s;
                    try {
                        s = response.body().string();
                        JSONObject jsonObject = getjson(s);


                        String status = jsonObject.optString("status");
                        // Any other status leaves the list without an adapter and shows no
                        // message.
                        if (status.equalsIgnoreCase("ok")) {

                            JSONArray jsonArray = jsonObject.optJSONArray("result");

                            subCategories = new ArrayList<>();

                            // A missing result array counts as empty and so leads to the forward.
                            // A result of two entries gives two rows here, and three once the All
                            // row is appended.
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                // optString gives an empty string for a missing cat_id or
                                // cat_title instead of throwing.
                                subCategoryItem item = new subCategoryItem(jsonObject1.optString("cat_id"), jsonObject1.optString("cat_title"));
                                subCategories.add(item);
                            }


                            // With no sub-categories, the user goes straight to the expanded
                            // category. Otherwise an "All" entry with this category's own id is
                            // appended, so it is always last and only appears beside real items.
                            if (subCategories.isEmpty()) {

                                openCatExpandAct();


                            } else {
                                // add show all category

                                subCategories.add(new subCategoryItem(categoryId, "All"));
                                Log.e("vdfvdv", categoryId);

                                subCatAdapter = new SubCategoryAdapter(getApplicationContext(), subCategories, categoryId, categoryTitle);


                                recyclerView.setAdapter(subCatAdapter);
                            }

                        }
                    } catch (IOException e) {

                        // IOException comes from reading the body. JSONException can only come
                        // from getjson, since the rest of the parsing uses opt methods that do not
                        // throw it.
                        e.printStackTrace();
                        Log.e("dataError01", e.getLocalizedMessage());
                        Log.e("dataError01", e.getMessage());
                        mProgressBarHandler.hide();

                    } catch (JSONException e) {

                        e.printStackTrace();
                        Log.e("dataError02", e.getLocalizedMessage());
                        Log.e("dataError02", e.getMessage());
                    }

                } else {

                    mProgressBarHandler.hide();

                    // An unsuccessful HTTP reply shows a toast and leaves the list empty.
                    showToast(" Server Error ");
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                mProgressBarHandler.hide();

                showToast(" Server Error ");
                Log.e("dataError03", String.valueOf(t.getLocalizedMessage()));
                Log.e("dataError03", String.valueOf(t.getMessage()));
            }


        });
    }

    private void openCatExpandAct() {

        // The same title and id are forwarded, the id now as a String extra. finish removes this
        // empty screen, so Back from the expanded view does not return to it.
        Intent intent = new Intent(SubCategoryActivity.this, Category_expand.class);
        intent.putExtra("title", categoryTitle);
        intent.putExtra("categoryid", categoryId);
        startActivity(intent);
        finish();

    }


}
