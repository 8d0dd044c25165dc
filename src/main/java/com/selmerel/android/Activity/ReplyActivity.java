/*
 * Everything the request needs is read from the starting intent in onCreate. The submit button
 * hides the keyboard and sends the trimmed text, and the server's reply decides whether the screen
 * closes. A failed or non-"ok" reply leaves the typed text in place, so the user can send again.
 */
package com.selmerel.android.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a comment on a post ("text" = "comment") or a reply to one of its comments ("text" =
 * "reply", with the comment's id as "parentid") and posts it with the session cookie "cookieid".
 * Once the server has added it, the screen closes with RESULT_OK, so the comment list reloads.
 */
public class ReplyActivity extends BaseActivity {
    String cookieid;
    int postid;
    String parentid;
    EditText replyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        cookieid = getIntent().getStringExtra("cookieid");
        // A missing "post" extra defaults to 0, which is then sent as post_id.
        postid = getIntent().getIntExtra("post", 0);
        // Null when not passed. Retrofit leaves null fields out of the form, so comment_parent
        // goes out only when a parent id was given.
        parentid = getIntent().getStringExtra("parentid");
        TextView title = findViewById(R.id.reply_title);
        replyText = findViewById(R.id.reply_text);
        Button submit = findViewById(R.id.reply_submit);
        ImageView back = findViewById(R.id.back);
        // Any "text" value other than "reply" (ignoring case), including none at all, shows the
        // add-comment title.
        title.setText("reply".equalsIgnoreCase(getIntent().getStringExtra("text")) ? R.string.java_reply : R.string.java_add_comment);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // There is no local check on the text, so empty input is sent as well and the
                // server's message is shown.
                postComment(replyText.getText().toString().trim());
            }
        });
    }

    private void postComment(String content) {
        showProgress(this);
        // cookieid becomes the x-access-cookie header when it is non-empty; a null or empty one
        // sends no header.
        Apiclient.apiInteface(cookieid).addComment("add_comment", postid, content, parentid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    Toast.makeText(ReplyActivity.this, " Server Error ", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = getjson(response.body().string());
                    Toast.makeText(ReplyActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                    // Only status "ok", in any letter case, closes the screen; any other status
                    // leaves the form open. A missing status throws JSONException, which is caught
                    // below.
                    if (json.getString("status").equalsIgnoreCase("ok")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ReplyActivity.this, "  Oops !! Something went wrong ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                // Also runs when the call could not reach the server; the screen stays open with
                // the typed text.
                Toast.makeText(ReplyActivity.this, "  Oops !! Something went wrong ", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
