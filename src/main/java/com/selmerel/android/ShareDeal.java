/*
 * Lets the user post a deal with a picture, a title, a description and a store picked from a
 * server list. onCreate shows a progress bar and calls getStore, whose callback fills
 * categoryItems, sets the spinner adapter and hides the bar. onItemSelected keeps the chosen store
 * title and selectedImage keeps the picked file path. The submit branch of onClick checks the
 * form, then addHipshare reads both of those fields to build a multipart upload. On success the
 * screen closes and ThankYou opens.
 */
package com.selmerel.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmerel.android.Activity.BaseActivity;
import com.selmerel.android.Activity.ThankYou;
import com.selmerel.android.Activity.WebKitActivity;
import com.selmerel.android.Adapter.SpinnerAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.utils.ImagePicker;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.categoryItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * selectedImage overrides a method from ImagePicker, and gallery(this) starts the pick. As the
 * spinner's listener, this class records which store is chosen.
 */
public class ShareDeal extends ImagePicker implements AdapterView.OnItemSelectedListener
{

    /**
     * File path of the picked image, set in selectedImage and read by addHipshare to build the
     * image part. It stays null until a picture is chosen.
     */
    String path;

    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.link)
    EditText dealLink;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_dealTitle)
    EditText share_dealTitle;
    @BindView(R.id.submit_btn)
    Button submit;
    @BindView(R.id.select_txt)
    TextView select_txt;
    @BindView(R.id.custom_spinner)
    Spinner itemList;
    @BindView(R.id.terms)
    TextView terms;

    /**
     * Starts false, and login and cookie_valid take it as their first value before onCreate
     * assigns both.
     */
    private Boolean mAllowSelectionFiring = false;
    ProgressBarHandler mProgressBarHandler;

    SharedPrefUtil helper;
    /**
     * Title of the store at the spinner's current position. addHipshare sends it as the store
     * field and compares it with "other" to pick the endpoint.
     */
    String selectedItemTitle;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.share_layout)
    RelativeLayout share_layout;

    @BindView(R.id.share_pic)
    ImageView share_pic;

    @BindView(R.id.share_frame)
    FrameLayout share_frame;

    String dealTitle;
    String Link;
    String dealDescrp;

    /**
     * Session cookie from shared preferences. It is passed to Apiclient.apiInteface for the upload
     * and is also wrapped as a form value.
     */
    String cookie_id;

    /**
     * Spinner data with the "Other" entry at index 0. Indices match spinner positions, and
     * onItemSelected relies on that.
     */
    List<categoryItem> categoryItems;
    Call<ResponseBody> addHipShare = null;

    Boolean login = mAllowSelectionFiring;

    Boolean cookie_valid = mAllowSelectionFiring;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_deal);
        ButterKnife.bind(this);
        share_layout.setVisibility(View.VISIBLE);

        helper = SharedPrefUtil.getInstance();
        dealTitle = share_dealTitle.getText().toString().trim();
        Link = dealLink.getText().toString();
        dealDescrp = description.getText().toString().trim();

        login = helper.getBoolean("login");
        mProgressBarHandler = new ProgressBarHandler(this);
        // The bar stays up until a getStore callback hides it, in the success, error or failure
        // branch.
        mProgressBarHandler.show();

        cookie_id = helper.getString("cookie");
        // cookie_valid is true only when the stored cookie is a non-empty string.
        if(!cookie_id.equals(""))
        {
            cookie_valid = true;
        }
        else
        {
            cookie_valid = false;
        }

        getStore();


        // getStore only enqueues the request, so the adapter, and with it any selection, arrives
        // later in the callback.
        itemList.setOnItemSelectedListener(this);
    }

    @OnClick({R.id.back, R.id.submit_btn, R.id.terms, R.id.share_layout})
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.back:

                // finish() only schedules the close, so the keyboard can still be hidden below
                // while the window exists.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hide the keyboard only if it is active and some view holds the focus
                if (imm.isActive() && getCurrentFocus() != null)
                {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.share_layout:
                selectImage();
                break;
            case R.id.submit_btn:
                // The checks run in this order and stop at the first failure: picture, title,
                // description, store, terms. Only when all pass does the upload start. Title and
                // description are trimmed, so input of only whitespace counts as empty.
                if (share_pic.getDrawable() == null)
                {
                    Toast.makeText(this, "Please Share any Deal Pic", Toast.LENGTH_SHORT).show();
                }

                else if (share_dealTitle.getText().toString().trim().length() == 0)
                {
                    share_dealTitle.setError("Please Enter Title");
                    share_dealTitle.requestFocus();
                }
                else if (description.getText().toString().trim().length() == 0)
                {
                    description.setError("Please Enter Deal Description");
                    description.requestFocus();
                }
                else if (itemList.getSelectedItemPosition() < 0)
                {
                    Toast.makeText(this, "Please Select any Store", Toast.LENGTH_SHORT).show();
                }

                 else if (!checkBox.isChecked())
                {

                    Toast.makeText(this, "Please Accept Our Terms", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The bar stays up until the upload callback hides it.
                    mProgressBarHandler.show();
                    hideSoftKeyboard();
                    addHipshare();

                }
                break;
            case R.id.terms:
                Intent intent1 = new Intent(getApplicationContext(), WebKitActivity.class);
                intent1.putExtra("link", "file:///android_asset/termsandconditions.html");
                intent1.putExtra("title", "Terms and Conditions");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes categoryItems directly, and position 0 is the "Other" entry added in
        // getStore.
        selectedItemTitle = categoryItems.get(position).getStoreTitle();

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    private void selectImage()
    {
        gallery(this);
    }


    @Override
    public void selectedImage(String filePath, String fileName, String from)
    {
        path = filePath;
        // The submit check looks at share_pic's drawable, so it passes once Picasso has put the
        // picture there.
        Picasso.get().load(new File(filePath)).into(share_pic);
        share_frame.setBackgroundColor(Color.TRANSPARENT);
    }


    public void getStore()
    {

        Call<ResponseBody> getStore = null;

        // The store list is fetched with an empty cookie, and "store_list" names the request.
        getStore = Apiclient.apiInteface("").getStores("store_list");
        getStore.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {

                if (response.isSuccessful())
                {
                    mProgressBarHandler.hide();
                    String jsonMemberData = null;
                    try
                    {
                        jsonMemberData = response.body().string();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                    try
                    {
                        getjson(jsonMemberData);
                        // getjson is called again for each lookup on the same string. Any
                        // non-empty status leads on to reading result, while an empty one leaves
                        // the spinner without an adapter.
                        if (!getjson(jsonMemberData).getString("status").equals(""))
                        {
                            int arrLenthcatList = getjson(jsonMemberData).getJSONArray("result").length();
                            // An empty result array also leaves the spinner empty, so no store can
                            // be chosen.
                            if (arrLenthcatList != 0)
                            {
                                categoryItems = new ArrayList<>();

                                for (int i = 0; i < arrLenthcatList; i++)
                                {
                                    JSONObject jsonObject = getjson(jsonMemberData).getJSONArray("result").getJSONObject(i);
                                    {
                                        categoryItem categoryItem = new categoryItem();
                                        // A missing store_id throws JSONException. That ends the
                                        // loop and leaves the spinner without an adapter.
                                        Integer storeId = jsonObject.getInt("store_id");
                                        String storeTitle;
                                        // opt returns null only when the key is absent, so a
                                        // missing title becomes an empty string instead of
                                        // throwing.
                                        if (jsonObject.opt("store_title") != null)
                                        {
                                            storeTitle = jsonObject.getString("store_title");
                                        }

                                        else
                                        {
                                            storeTitle = "";
                                        }

                                        // The Html.fromHtml form with a mode flag exists from API
                                        // 24 (N), and older devices use the one-argument form.
                                        // Both turn markup and entities such as &amp; in the title
                                        // into plain text.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        {
                                            categoryItem.setStoreTitle(String.valueOf(Html.fromHtml(storeTitle, Html.FROM_HTML_MODE_LEGACY)));
                                        }
                                        else
                                        {
                                            categoryItem.setStoreTitle(String.valueOf(Html.fromHtml(storeTitle)));
                                        }

                                        categoryItem.setStoreId(storeId);


                                        categoryItems.add(categoryItem);


                                    }
                                }

                                // "Other" entry always comes first in the store list
                                categoryItem categoryItem = new categoryItem();

                                categoryItem.setStoreTitle("Other");

                                // "Other" gets store id 1. Its title is what addHipshare tests to
                                // choose addSharewithOther.
                                categoryItem.setStoreId(1);


                                categoryItems.add(0, categoryItem);




                                // Setting the adapter lets the spinner select position 0, which
                                // normally fires onItemSelected and sets selectedItemTitle to
                                // "Other".
                                SpinnerAdapter adapter = new SpinnerAdapter(ShareDeal.this, categoryItems, getResources());
                                itemList.setAdapter(adapter);


                            }
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                    }

                }
                else
                {
                    mProgressBarHandler.hide();
                    BaseActivity.showToast(" Server Error ");
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // A network failure only hides the bar: no message is shown and the spinner stays
                // empty.
                mProgressBarHandler.hide();
            }
        });
    }

    public void addHipshare()
    {


        RequestBody requestBody;
        RequestBody cookie_id_ = null;
        RequestBody description_;
        RequestBody share_dealTitle1;
        RequestBody item_title;
        RequestBody deal_link = null;

        // Each form value is wrapped as a text/plain body. The bodies and the image part go to the
        // Apiclient method in a fixed order.
        requestBody = RequestBody.create(MediaType.parse("text/plain"), "add_hip2share");
        cookie_id_ = RequestBody.create(MediaType.parse("text/plain"), cookie_id);
        description_ = RequestBody.create(MediaType.parse("text/plain"), description.getText().toString());
        share_dealTitle1 = RequestBody.create(MediaType.parse("text/plain"), share_dealTitle.getText().toString());
        item_title = RequestBody.create(MediaType.parse("text/plain"), selectedItemTitle);
        deal_link = RequestBody.create(MediaType.parse("text/plain"), "");


        // The file is sent under the form name featured_image with its own file name.
        File imagFile = new File(path);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), imagFile);
        MultipartBody.Part image = MultipartBody.Part.createFormData("featured_image", imagFile.getName(), requestBody1);


       // equalsIgnoreCase matches "Other", "OTHER" and so on. That case calls addSharewithOther,
       // which takes one more text part holding "Other".
       if(selectedItemTitle.equalsIgnoreCase("other"))

        {
            RequestBody item_title1 = RequestBody.create(MediaType.parse("text/plain"), "Other");
            addHipShare = Apiclient.apiInteface(cookie_id).addSharewithOther(requestBody, description_, image, share_dealTitle1, item_title, deal_link, item_title1);
        }

        else
        {
            addHipShare = Apiclient.apiInteface(cookie_id).addShare(requestBody, description_, image, share_dealTitle1, item_title, deal_link);
        }


        addHipShare.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (response.isSuccessful())
                {
                    mProgressBarHandler.hide();
                    String jsonMemberData = null;
                    try
                    {
                        jsonMemberData = response.body().string();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                    try
                    {
                        getjson(jsonMemberData);
                        // Only the status "error" counts as a failure and shows the server
                        // message. Any other status is treated as success.
                        if (getjson(jsonMemberData).getString("status").equals("error"))
                        {
                            BaseActivity.showToast(" " + getjson(jsonMemberData).getString("message"));
                        }
                        else
                        {
                            getjson(jsonMemberData).getString("result");
                            hideSoftKeyboard();
                            // finish closes this screen before ThankYou starts, so going back from
                            // ThankYou does not return to the form.
                            finish();
                            Intent intent = new Intent(getApplicationContext(), ThankYou.class);
                            startActivity(intent);


                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                }
                else
                {
                    mProgressBarHandler.hide();
                    BaseActivity.showToast(" Server Error ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // Unlike getStore, a failed upload tells the user. The form stays filled, so
                // submit can be pressed again.
                mProgressBarHandler.hide();
                BaseActivity.showToast(" Something went wrong ");
            }
        });

    }

    @Override
    public void hideSoftKeyboard()
    {

        // hideSoftInputFromWindow needs a window token, which is taken from the focused view. With
        // nothing focused, nothing is done.
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

}
