/*
 * Hosts one NewCategoryFragment chosen by the launching intent: on a fresh start, onCreate reads
 * the "class" extra, and addFragment attaches the fragment to the frame under that tag, passing
 * the same value back as its "class" argument.
 */
package com.selmerel.android.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selmerel.android.Fragment.NewCategoryFragment;
import com.selmerel.android.R;

public class CommonFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_frag);
        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getIntents();
        }

    }

    //get intent extras
    private void getIntents() {
        // Without this extra, the frame stays empty.
        if (getIntent().hasExtra("class")) {
            Log.e("dfdfbgfgg",getIntent().getStringExtra("class"));
            addFragment(new NewCategoryFragment(), getIntent().getStringExtra("class"));
        }
    }


    public void addFragment(Fragment fragment, String tag) {
        Bundle extras = new Bundle();
        extras.putString("class", tag);
        fragment.setArguments(extras);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The only fragment is kept off the back stack, so Back closes the screen.
        ft.add(R.id.frame, fragment, tag);
        ft.commit();
    }
}
