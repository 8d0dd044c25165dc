/*
 * Shows a content page fetched from the server as HTML text. onCreate builds the API client, wires
 * the back view to finish and calls getContentApi. That method shows a progress indicator,
 * requests the "pagecontent" action with the page name "Privacy Policy", and puts the result's
 * page_content into contentTextView.
 */
package com.selmerel.android.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selmerel.android.Api.ApiInterface;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsAndConditionsActivity extends BaseActivity {

    ApiInterface api;

    TextView back, contentTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        api = Apiclient.apiInteface("");

        back = (TextView) findViewById(R.id.back);
        contentTextView = (TextView) findViewById(R.id.contentTextView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getContentApi();
    }


    private void getContentApi() {

        showProgress(this);

        Call<ResponseBody> call = api.getTerms("pagecontent", "Privacy Policy");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("fgbdfbfgbf1", "stringresponse");
                if (response.isSuccessful()) {

                    // Hidden before parsing, so a failed parse or a non-ok status still leaves no
                    // indicator on screen.
                    hideProgress();

                    String stringResponse = null;

                    try {
                        stringResponse = response.body().string();
                        JSONObject object = getjson(stringResponse);

                        // getString throws when status is missing and getJSONObject when result is
                        // missing, and both land in the catch. Any other status leaves the text
                        // view unchanged.
                        if (getjson(stringResponse).getString("status").equalsIgnoreCase("ok")) {
                            String content = object.getJSONObject("result").optString("page_content");

                            // Html.fromHtml with a mode flag exists only from API 24; older
                            // releases use the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contentTextView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                contentTextView.setText(Html.fromHtml(content));
                            }
                        }

                    } catch (IOException | JSONException e) {

                        e.printStackTrace();
                        hideProgress();
                    }


                } else {

                    // An unsuccessful reply only hides the indicator and shows no message.
                    hideProgress();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("fgbdfbfgbf2", "stringresponse");
                // A network failure also ends without a message.
                hideProgress();
            }
        });
    }


    /**
     * onResume and onPause only defer to BaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
