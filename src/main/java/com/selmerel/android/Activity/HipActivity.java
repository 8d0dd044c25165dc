package com.selmerel.android.Activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.selmerel.android.Database.DataApplication;
import com.selmerel.android.Fragment.HipFragment;

import java.util.List;

public abstract class HipActivity extends ActionBarActivity {

    private int layoutId;

    public HipActivity(int layoutId){
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
     }

    public void queueRequest(Request request, Object tag) {

        if (tag != null)
            request.setTag(tag);
        queueRequest(request);
    }

    public void queueRequest(Request req) {


        Application app = getApplication();
        if (app instanceof DataApplication)
            ((DataApplication)app).queueRequest(req);
    }

    public void onBackPressed(){
        List<Fragment> fragments =getSupportFragmentManager().getFragments();
        if (fragments != null){
            for (Fragment fragment : fragments){
                if (fragment instanceof HipFragment && ((HipFragment)fragment).onBackPressed())
                    return;
            }
        }

        super.onBackPressed();
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ActionBar actionBar =  getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    public Intent getIntent(Class myclass) {
        Intent intent = new Intent(getApplicationContext(),myclass);
        startActivity(intent);
        return intent;
    }
    public static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    public boolean validateEmail(EditText edit) {
        String email = edit.getText().toString().trim();
        Log.d("@@@@", "email value" + email);

        if (email.isEmpty()) {
            edit.setError("Please Enter Email.");
            edit.requestFocus();
            return false;
        }
        if (!isValidEmail(email)) {
            edit.setError("Please Enter Valid Email.");
            edit.requestFocus();
            return false;
        }

        return true;
    }

    public boolean validatepassword(EditText edit) {
        if (edit.getText().toString().trim().length() < 8 && edit.getText().toString().trim().length() > 0) {
            edit.setError("Please enter at least 8 characters");
            edit.requestFocus();
            return false;
        } else if (edit.getText().toString().trim().length() == 0) {
            edit.setError("Please Enter Password");
            edit.requestFocus();
            return false;

        }

        return true;
    }


    public boolean validate(EditText edit) {
        if (edit.getText().toString().trim().length() < 20 && edit.getText().toString().trim().length() > 0) {
            return true;
        } else if (edit.getText().toString().trim().length() == 0) {
            edit.setError("Please Enter your name");
            edit.requestFocus();
            return false;

        } else {
            edit.setError("Please Enter valid name");
            edit.requestFocus();
            return false;

        }

    }

    public boolean isFragmentVisible(HipFragment fragment){
        return true;
    }
    public void onRefreshCompleted(){

    }

}
