package com.selmerel.android.Api;

import com.android.volley.Request;
import com.android.volley.Response;

/** A Volley request a screen hands to the application's queue; errors go to the given listener. */
public interface HipRequest {
    Request<?> build(Response.ErrorListener errorListener);
}
