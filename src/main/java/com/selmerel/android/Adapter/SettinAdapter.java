/*
 * Shows settings rows (a title plus an optional arrow) in a RecyclerView and turns taps into
 * navigation: row 0 opens the user profile when a cookie is stored and otherwise offers a sign-in
 * dialog, and row 1 opens the password change screen. The profile path shows one static progress
 * dialog, requests the profile through Retrofit with the stored cookie, writes every returned
 * field into SharedPrefUtil and only then starts UserProfile. showProgress and hideProgress share
 * that static dialog, and each callback path of the request calls hideProgress, so the dialog is
 * cleared whether the call succeeds, returns an error status or fails.
 */
package com.selmerel.android.Adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.ChangePassword;
import com.selmerel.android.Activity.Login;
import com.selmerel.android.Activity.UserProfile;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.moreItem;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettinAdapter extends RecyclerView.Adapter<SettinAdapter.ViewHolder> {
    ArrayList<moreItem> moreItems;
    Context mContext;
    /**
     * Singleton preferences store, read for "cookie" and written with the profile fields.
     */
    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance();
    /**
     * Static, so one dialog is shared by all adapter instances; null means no dialog is held,
     * which is what lets showProgress build a new one.
     */
    private static ProgressDialog mProgress;
    /**
     * Holds the cookie last read from preferences; it is re-read before each use rather than
     * trusted from an earlier read.
     */
    String cookie;

    public SettinAdapter(Context mContext, ArrayList<moreItem> moreItems) {
        this.mContext = mContext;
        this.moreItems = moreItems;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_more, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set visibility because holders are recycled: a holder that showed the
        // arrow for one row would keep it for a row without one if only VISIBLE were ever set.
        holder.category_item_title.setText(moreItems.get(position).getTitle());
        if (moreItems.get(position).isArrow()) {
            holder.category_item_arrow.setVisibility(View.VISIBLE);

        } else {
            holder.category_item_arrow.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return moreItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView category_item_title;
        ImageView category_item_arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            category_item_title = (TextView) itemView.findViewById(R.id.category_item_title);
            category_item_arrow = (ImageView) itemView.findViewById(R.id.category_item_arrow);
            // The holder is its own click listener; as an inner class it reaches the adapter's
            // list, context and preferences.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The action depends only on the fixed index, so moreItems must keep the profile row
            // at 0 and the password row at 1; any other position, including
            // RecyclerView.NO_POSITION (-1), matches no case and does nothing.
            int position = getAdapterPosition();
            switch (position) {
                case 0:
                    cookie = sharedPrefUtil.getString("cookie");
                    Log.e("@#@#@", "get setting cookie" + cookie);
                    // An empty stored cookie leads to the sign-in prompt instead of the profile
                    // request.
                    if (cookie.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder;
                        // Lollipop and newer get the Material alert theme; older versions use the
                        // default dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(mContext);
                        }
                        builder.setMessage(R.string.title)
                                .setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(mContext, Login.class);
                                        // The "from" extra is sent empty when sign-in starts from
                                        // this screen.
                                        intent.putExtra("from", "");
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                        builder.show();
                    } else {
                        getProfile();
                    }
                    break;
                case 1:
                    Intent mIntent = new Intent(mContext, ChangePassword.class);
                    mContext.startActivity(mIntent);
                    break;
            }
        }
    }


    /**
     * Parses the whole response text on every call; getProfile calls it several times on the same
     * string, each call building a new JSONObject, and malformed text throws JSONException.
     */
    public JSONObject getjson(String result) throws JSONException {
        JSONObject jsonrootObject = new JSONObject(result);
        return jsonrootObject;
    }

    /**
     * Hides, dismisses and then nulls the dialog so the next showProgress builds a fresh one; the
     * catch also nulls it, so a failed dismiss never leaves a stale reference behind.
     */
    public static void hideProgress() {
        try {
            if (mProgress != null) {
                mProgress.hide();
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProgress = null;
        }
    }

    /**
     * An existing dialog is reused, so it keeps the context it was first built with until
     * hideProgress clears it.
     */
    public static void showProgress(Context context) {
        try {
            if (mProgress == null) {
                mProgress = new ProgressDialog(context);
                // The transparent window background leaves only the custom progress layout
                // visible.
                mProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            mProgress.show();
            // The layout is set after show() because the dialog builds its own layout when first
            // shown, which would replace one set earlier.
            mProgress.setContentView(R.layout.progressbar_layout);
            mProgress.setCancelable(false);
        } catch (Exception e) {
            mProgress = null;
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog, then sends the profile request asynchronously; the callbacks run
     * later and must close the dialog themselves.
     */
    public void getProfile() {
        showProgress(mContext);
        cookie = sharedPrefUtil.getString("cookie");
        String lang_user_profile = "user_profile";
        // The stored cookie is handed to the API client, and "user_profile" is the argument for
        // the profile endpoint.
        Call<ResponseBody> Call = Apiclient.apiInteface(cookie).getProfile(lang_user_profile);
        Call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The dialog is hidden before the body is read, so if reading fails the method
                    // returns with no dialog and no message.
                    hideProgress();
                    String result = null;
                    try {
                        result = response.body().string();

                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        getjson(result);

                        // A status of "error" (any case) shows the server message as a toast; the
                        // second hideProgress is a no-op because mProgress is already null.
                        String status = getjson(result).getString("status");
                        if (status.equalsIgnoreCase("error")) {
                            String error = getjson(result).getString("message");
                            hideProgress();
                            Toast.makeText(mContext, " " + error, Toast.LENGTH_SHORT).show();
                        } else {


                            SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance();
                            // Every field is read before any is saved, so one missing key throws
                            // JSONException, stores nothing and skips opening the profile screen.
                            JSONObject jsonObject = getjson(result).getJSONObject("result");
                            String firstname = jsonObject.getString("firstname");
                            String displayname = jsonObject.getString("displayname");
                            String lastname = jsonObject.getString("lastname");
                            int id = jsonObject.getInt("id");
                            String email = jsonObject.getString("email");
                            String description = jsonObject.getString("description");
                            String month = jsonObject.getString("birth_month");
                            String day = jsonObject.getString("birth_day");
                            String year = jsonObject.getString("birth_year");
                            String store = jsonObject.getString("fav_store");
                            String restaurant = jsonObject.getString("fav_restaurant");
                            sharedPrefUtil.saveString("firstname", firstname);
                            sharedPrefUtil.saveString("displayname", displayname);
                            sharedPrefUtil.saveString("lastname", lastname);
                            // The id is kept as an int, unlike the other fields, which are all
                            // saved as strings.
                            sharedPrefUtil.saveInt("id", id);
                            sharedPrefUtil.saveString("email", email);
                            sharedPrefUtil.saveString("description", description);
                            sharedPrefUtil.saveString("month", month);
                            sharedPrefUtil.saveString("day", day);
                            sharedPrefUtil.saveString("year", year);
                            sharedPrefUtil.saveString("store", store);
                            sharedPrefUtil.saveString("restaurant", restaurant);

                            // UserProfile is started only after all fields have been written to
                            // preferences.
                            Intent mIntent = new Intent(mContext, UserProfile.class);
                            mContext.startActivity(mIntent);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-success HTTP response only closes the dialog; the user sees no
                    // message.
                    hideProgress();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure is handled the same way: the dialog closes and
                // nothing else happens.
                hideProgress();

            }
        });
    }
}
