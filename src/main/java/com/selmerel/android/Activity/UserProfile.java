/*
 * Lets the user view and edit profile details. onCreate fills the form from values saved in
 * SharedPrefUtil. The birth date that is shown and sent is held in the string fields bdate, mnth
 * and yr, which onDateSet replaces after a pick. The edit view reveals the save button, and Save
 * runs checkValidation; if it passes, UpdateProfile posts every field with the saved cookie,
 * stores the new display name and finishes. Clicks on the four clickable views all reach onClick,
 * which switches on the view id.
 */
package com.selmerel.android.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmerel.android.Api.ApiInterface;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfile extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * These are loaded from preferences in onCreate. bdate, mnth and yr are also overwritten by
     * onDateSet, and they are what UpdateProfile sends as the birth date.
     */
    String emailid;
    String lastname;
    String name;
    String store;
    String mnth;
    String yr;
    String desc;
    String bdate;
    String display_name;
    @BindView(R.id.circular_img)
    ImageView circular_img;
    @BindView(R.id.back_button)
    ImageView back;
    @BindView(R.id.edit_firstname)
    EditText first_name;

    @BindView(R.id.edit_lastname)
    EditText last_name;
    @BindView(R.id.edt_email)
    EditText email;
    @BindView(R.id.edt_disp_name)
    EditText disp_name;
    @BindView(R.id.edt_bio)
    EditText bio;
    @BindView(R.id.edt_fav_restaurant)
    EditText fav_restaurant;
    @BindView(R.id.edt_fav_store)
    EditText fav_store;
    @BindView(R.id.edit)
    TextView edit;

    @BindView(R.id.save)
    Button save;

    private int _birthYear;
    private int _month;
    private int _day;

    int month;
    int year;
    int day;

    String restaurnt;
    @BindView(R.id.date)
    EditText date;

    SharedPrefUtil sharedPrefUtil;
    /**
     * Read once in onCreate and handed to the API client in UpdateProfile.
     */
    String cookie;

    int DATE_PICKER_ID = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        sharedPrefUtil = SharedPrefUtil.getInstance();

        cookie = sharedPrefUtil.getString("cookie");

        hideSoftKeyboard();

        name = sharedPrefUtil.getString("firstname");
        display_name = sharedPrefUtil.getString("displayname");
        lastname = sharedPrefUtil.getString("lastname");
        emailid = sharedPrefUtil.getString("email");
        store = sharedPrefUtil.getString("store");
        restaurnt = sharedPrefUtil.getString("restaurant");
        mnth = sharedPrefUtil.getString("month");
        yr = sharedPrefUtil.getString("year");
        desc = sharedPrefUtil.getString("description");
        bdate = sharedPrefUtil.getString("day");


        this.first_name.setText(name);
        disp_name.setText(display_name);
        last_name.setText(lastname);
        email.setText(emailid);
        first_name.setSelection(first_name.length());
        bio.setText(desc);
        // This first shows the three parts joined with no separator. The check below replaces that
        // with a year-month-day form when all three are non-empty. For example, day "5", month "7"
        // and year "1990" end as "1990-7-5 ", while an empty month leaves "51990".
        date.setText(bdate + mnth + yr);
        fav_store.setText(store);
        fav_restaurant.setText(restaurnt);

        if (mnth.length() != 0 && yr.length() != 0 && bdate.length() != 0) {
            date.setText(yr + "-" + mnth + "-" + bdate + " ");
        }

    }

    @OnClick({R.id.date, R.id.save, R.id.edit, R.id.back_button})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.date:

                // Input type 0 stops the field from taking typed text, so the date can only come
                // from the picker.
                date.setInputType(0);
                hideSoftKeyboard();
                final Calendar calendar = Calendar.getInstance
                        (TimeZone.getDefault());
                /**
                 * Sets the DatePickerDialog to
                 * show up with Today's date as
                 * the default date.
                 */
                DatePickerDialog _dialog =
                        new DatePickerDialog(this, this,
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));

                // sets the maximum date
                // to show in the DatePicker Dialog.
                _dialog.getDatePicker().
                        setMaxDate(System.currentTimeMillis() - 1000);
                // shows the get bDate Dialog.
                _dialog.show();
                break;


            case R.id.save:

                // checkValidation stops at the first empty or invalid field and focuses it, so
                // nothing is sent until all four checks pass.
                if (checkValidation()) {
                    hideSoftKeyboard();

                    UpdateProfile();
                }
                break;


            case R.id.edit:
                // The edit control only reveals Save; the text fields are not locked or unlocked
                // here.
                save.setVisibility(View.VISIBLE);
                break;
            case R.id.back_button:

                finish();

                break;

        }
    }

    @Override
    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so the call is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(
                            Activity.INPUT_METHOD_SERVICE
                    );
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0
            );
        }

    }


    public void UpdateProfile() {

        showProgress(this);

        // Unlike the other screens, this request gives the saved cookie to the client factory.
        ApiInterface api = Apiclient.apiInteface(cookie);
        // The birth date parts come from the string fields rather than the date view. A date
        // loaded from preferences is therefore resent unchanged unless a new one is picked.
        Call<ResponseBody> call = api.updateProfile("update_user", email.getText().toString(), first_name.getText().toString(),
                last_name.getText().toString(), disp_name.getText().toString(), bio.getText().toString(),
                fav_store.getText().toString(), fav_restaurant.getText().toString(), bdate, mnth, yr);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // The indicator is hidden as soon as a successful reply arrives, before the
                    // body is read or parsed.
                    hideProgress();

                    String stringresponse = null;
                    try {
                        stringresponse = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that cannot be read ends the callback here with a toast.
                        showToast("   Server Error   ");
                        return;
                    }
                    try {
                        getjson(stringresponse);

                        // Only a status of "error", in any case, is a failure; any other value
                        // takes the success path. A missing status throws into the JSONException
                        // handler.
                        if (getjson(stringresponse).getString("status").equalsIgnoreCase("error")) {

                            String msg = getjson(stringresponse).getString("message");

                            hideProgress();

                            // The server's message is shown and the screen stays open.
                            Toast.makeText(getApplicationContext(), " " + msg, Toast.LENGTH_SHORT).show();

                        } else {
                            // getString throws if message is absent, which sends an otherwise
                            // successful reply to the error handler.
                            getjson(stringresponse).getString("message");

                            // Of the edited values, only the display name is written back to
                            // preferences here.
                            sharedPrefUtil.saveString("displayname", disp_name.getText().toString());
                            Toast toast = Toast.makeText(getApplicationContext(), "          Profile " +
                                    "Updated Successfully        ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            // The default toast view gets a custom background and a success icon
                            // inserted before its text at index 0. A text toast has no view of its
                            // own from API 30 on.
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            if (toastLayout != null) {
                                toastLayout.setBackgroundResource(R.drawable.toast_drawable);
                                ImageView imageView = new ImageView(getApplicationContext());
                                imageView.setImageResource(R.drawable.success);
                                toastLayout.addView(imageView, 0);
                            }
                            toast.show();


                            hideSoftKeyboard();

                            // The toast was built with the application context, so it still shows
                            // after this activity finishes.
                            finish();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        hideProgress();
                        showToast("   Server Error   ");
                    }

                } else {

                    hideProgress();

                    showToast("   Server Error   ");

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                showToast("  Something went wrong either Connection Problem or Server error  ");
            }
        });

    }


    private boolean checkValidation() {

        boolean result;

        // Checks run in the order first name, display name, last name, email, and whitespace-only
        // names count as empty.
        if (first_name.getText().toString().trim().length() == 0) {

            first_name.setError("Enter first name");
            first_name.requestFocus();
            result = false;

        } else if (disp_name.getText().toString().trim().length() == 0) {

            disp_name.setError("Enter your name");
            disp_name.requestFocus();
            result = false;


        } else if (last_name.getText().toString().trim().length() == 0) {

            last_name.setError("Enter last name");
            last_name.requestFocus();
            result = false;


        } else if (!validateEmail(email)) {
            email.setError("Enter valid email id");
            email.requestFocus();
            result = false;

        } else {
            result = true;
        }

        return result;

    }


    /**
     * Shows the picked date as year-month-day with a trailing space, the same format onCreate uses
     * for saved dates. A pick of year 1990, month 6, day 5 shows "1990-7-5 ".
     */
    private void updateDisplay() {
        date.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(_birthYear).append("-")
                        .append(_month + 1).append("-")
                        .append(_day).append(" "));
    }


    /**
     * The picked date is kept in the underscore fields with the picker's 0-based month, then shown
     * in the date field, and becomes the birth date that Save sends.
     */
    @Override
    public void onDateSet(DatePicker view,
                          int year, int month, int day) {
        _birthYear = year;
        _month = month;
        _day = day;
        bdate = String.valueOf(day);
        // Stored 1-based, so mnth matches the month number shown and sent; the picker's 6 for July
        // becomes "7".
        mnth = String.valueOf(month + 1);
        yr = String.valueOf(year);
        updateDisplay();
    }
}
