/*
 * Base for the app's screens. It inflates the layout given to its constructor, hands the view to
 * viewCreated, sets the initial title once the activity exists and, when a menu id is set,
 * inflates a menu whose share item shows only after setShareIntent has run. Requests are built
 * from a HipRequest that is given this fragment and are queued through the hosting HipActivity;
 * they are dropped if the host is not one. startRefresh calls the subclass's refreshData and
 * records the time that startRefreshIfStale checks, and both onRefreshCompleted and request errors
 * notify the activity that refreshing ended.
 */
package com.selmerel.android.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmerel.android.Activity.HipActivity;
import com.selmerel.android.Api.HipRequest;
import com.selmerel.android.R;

public abstract class HipFragment extends Fragment implements Response.ErrorListener,ReportClickCallback {
    private int layoutId;
    private long lastRefreshMillis;
    private ShareActionProvider shareProvider;
    private Intent shareIntent;
    private String initTitle;
    /**
     * Zero, the default from the non-menu constructors, means no options menu.
     */
    protected int menuId;

    public abstract void viewCreated(View view);
    public abstract void refreshData();

    public HipFragment(int layoutId) {
        this(layoutId, (String) null);
    }

    @SuppressWarnings("unused")
    public HipFragment(int layoutId, int menuId) {
        this(layoutId, (String) null);
        this.menuId = menuId;
    }

    public HipFragment(int layoutId, String initTitle) {
        this.layoutId = layoutId;
        this.initTitle = initTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a positive menuId enables the options menu callbacks below.
        setHasOptionsMenu(menuId > 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the view itself, so it is not added to the container here.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty title leaves the activity's title unchanged.
        if (!TextUtils.isEmpty(initTitle)) {
            getHipActivity().setTitle(initTitle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menuId > 0) {
            inflater.inflate(menuId, menu);
            // The menu may have no share item; then the provider stays null.
            MenuItem vi = menu.findItem(R.id.menu_share);
            if (vi != null) {
                shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(vi);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The provider is fetched again on every prepare, and the share item is shown only once an
        // intent exists.
        MenuItem vi = menu.findItem(R.id.menu_share);
        if (vi != null) {
            shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(vi);
            if (shareIntent != null) {
                vi.setVisible(true);
                shareProvider.setShareIntent(shareIntent);
            } else {
                vi.setVisible(false);
            }
        }
    }

    protected void setShareIntent(String subject, String body) {
        shareIntent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        // Before the menu is created the intent is only stored; onPrepareOptionsMenu applies it
        // later.
        if (shareProvider != null) {
            shareProvider.setShareIntent(shareIntent);
        }
    }

    public HipActivity getHipActivity() {
        FragmentActivity activity = getActivity();
        // Null both when detached and when the host is some other activity type, so callers must
        // check.
        return activity instanceof HipActivity ? (HipActivity) activity : null;
    }

    public void queueRequest(HipRequest request, Object tag) {
        // The request is built with this fragment passed in, before the host check, even if it is
        // then dropped.
        Request<?> r = request.build(this);
        if (tag != null) {
            r.setTag(tag);
        }
        HipActivity activity = getHipActivity();
        // With no HipActivity host the built request is silently discarded.
        if (activity != null) {
            activity.queueRequest(r);
        }
    }

    public void queueRequest(HipRequest request) {
        queueRequest(request, null);
    }

    public void startRefresh() {
        getHipActivity();
        refreshData();
        // Stamped when refreshData returns, that is when the request is queued, not when it
        // completes.
        lastRefreshMillis = System.currentTimeMillis();
    }

    public void onRefreshCompleted() {
        HipActivity activity = getHipActivity();
        if (activity != null) {
            activity.onRefreshCompleted();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request still ends the refresh state on the activity.
        onRefreshCompleted();
    }

    public void invalidateOptionMenu() {
        HipActivity activity = getHipActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    public boolean isFragmentVisible() {
        HipActivity activity = getHipActivity();
        return activity != null && activity.isFragmentVisible(this);
    }

    // Call when this fragment becomes visible
    @SuppressWarnings("unused")
    public void onTabSelected() {
    }

    // Call when the tab that contains this fragment is reselected again while already selected
    @SuppressWarnings("unused")
    public void onTabReselected() {
    }

    protected void setTitle(String title) {
        initTitle = title;
        HipActivity activity = getHipActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    // Starts a refresh once more than 30 seconds have passed since the last refresh.
    protected void startRefreshIfStale() {
        // Example: last refresh at 100000 ms; at 125000 the bound is 95000, so no refresh; at
        // 131000 the bound is 101000, so it refreshes. The initial value 0 makes the first call
        // always refresh.
        if (lastRefreshMillis < System.currentTimeMillis() - 30000) {
            startRefresh();
        }
    }

    protected static void hideKeyboard(Activity activity, View view) {
        if (view == null) {
            // A new View gives getWindowToken an object to call when the caller has no focused
            // view.
            view = new View(activity);
        }
        InputMethodManager ims = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        ims.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean onBackPressed() {
        // Returns false by default; subclasses override it to handle back themselves.
        return false;
    }
}
