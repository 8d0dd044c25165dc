/*
 * Abstract base for screens. It sets a layout id given by the subclass constructor, hands Volley
 * requests to the app's DataApplication queue, lets HipFragment children consume Back, and copies
 * titles into the support action bar. isFragmentVisible always returns true and onRefreshCompleted
 * does nothing unless a subclass overrides them.
 */
package com.selmerel.android.Activity;

import android.app.Application;
import android.os.Bundle;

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

    /**
     * The tag is set only when it is non-null; otherwise the request keeps whatever tag it already
     * had.
     */
    public void queueRequest(Request request, Object tag) {

        if (tag != null)
            request.setTag(tag);
        queueRequest(request);
    }

    public void queueRequest(Request req) {


        // When the application is not a DataApplication, the request is dropped and never sent.
        Application app = getApplication();
        if (app instanceof DataApplication)
            ((DataApplication)app).queueRequest(req);
    }

    public void onBackPressed(){
        List<Fragment> fragments =getSupportFragmentManager().getFragments();
        if (fragments != null){
            // The first HipFragment whose onBackPressed returns true consumes Back and stops the
            // loop. If none does, the default Back handling runs.
            for (Fragment fragment : fragments){
                if (fragment instanceof HipFragment && ((HipFragment)fragment).onBackPressed())
                    return;
            }
        }

        super.onBackPressed();
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The action bar can be absent under a theme without one, so it is updated only when
        // present.
        ActionBar actionBar =  getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    public boolean isFragmentVisible(HipFragment fragment){
        return true;
    }
    public void onRefreshCompleted(){

    }

}
