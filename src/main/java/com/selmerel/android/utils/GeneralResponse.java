package com.selmerel.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** A content server reply read as one JSON object; an unreadable body reads as an empty one. */
public class GeneralResponse {
    private JSONObject response = new JSONObject();

    public GeneralResponse(Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            if (body != null) {
                this.response = new JSONObject(body.string());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getResponse() {
        return response;
    }
}
