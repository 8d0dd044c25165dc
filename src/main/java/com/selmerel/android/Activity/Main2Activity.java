/*
 * Builds the main screen: a pager of tab fragments with a row of tab views under it, and a side
 * drawer whose entries depend on whether a session cookie is stored. Tab clicks and swipes meet in
 * the pager. A click sets the current item, and the page-change listener then marks the tab
 * selected and tells the page's fragment it is visible. The drawer list is backed by drawerItems,
 * which setmDrawerList rebuilds; item clicks are dispatched by the item's text in onDrawerItem.
 */
package com.selmerel.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.selmerel.android.Adapter.PagerAdapter;
import com.selmerel.android.Fragment.CommonFragment;
import com.selmerel.android.R;
import com.selmerel.android.utils.CustomViewpager;
import com.selmerel.android.utils.DrawerModel;
import com.selmerel.android.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub of the Java screens: the five tabs of PagerAdapter (deals, categories, stores, Hiplist,
 * More) above a tab bar, and a drawer with the signed-in name. A tab's fragment is told it is shown
 * through CommonFragment.onViewVisible. SCROLL_STATE_SETTLING holds the pager's scroll state: 0
 * (idle) lets a tab whose view is being built load at once.
 */
public class Main2Activity extends BaseActivity {
    public CustomViewpager viewPager;
    public TextView login_name;
    /**
     * Written by onPageScrollStateChanged on every change, so it holds the pager's last reported
     * state (idle, dragging or settling), not only settling.
     */
    public int SCROLL_STATE_SETTLING = ViewPager.SCROLL_STATE_IDLE;

    DrawerLayout drawerLayout;
    ListView mDrawerList;
    LinearLayout tabBar;
    PagerAdapter pagerAdapter;
    SharedPrefUtil helper;
    /**
     * The adapter is given this very list, so it must be changed in place (clear and add) and
     * followed by notifyDataSetChanged, never replaced.
     */
    List<DrawerModel> drawerItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        helper = SharedPrefUtil.getInstance();
        drawerLayout = findViewById(R.id.drawer_layout);
        login_name = findViewById(R.id.login_name);
        mDrawerList = findViewById(R.id.drawer_list);
        tabBar = findViewById(R.id.tab_bar);
        viewPager = findViewById(R.id.pager);

        // The adapter inflates drawer_item rows and may reuse them; each row's name and icon are
        // then set from its DrawerModel.
        mDrawerList.setAdapter(new ArrayAdapter<DrawerModel>(this, R.layout.drawer_item, R.id.drawer_item_name, drawerItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.drawer_item_name)).setText(getItem(position).name);
                ((ImageView) view.findViewById(R.id.drawer_item_icon)).setImageResource(getItem(position).icon);
                return view;
            }
        });
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed first so it is shut even when the item starts another
                // screen or finishes this one.
                drawerLayout.closeDrawer(GravityCompat.START);
                // Dispatch is by the shown name, so a label change here must also be made in the
                // case strings of onDrawerItem.
                onDrawerItem(drawerItems.get(position).name);
            }
        });
        // Must come after setAdapter above, because setmDrawerList casts the list's adapter and
        // notifies it.
        setmDrawerList();

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab view per page, each given an equal share of the bar's width (width 0,
        // weight 1). Each click listener captures position, a final copy of i.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            final int position = i;
            View tab = pagerAdapter.getTabView(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the starting tab right away, because onPageSelected is not called for the initial
        // page.
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // instantiateItem hands back the page's fragment the pager already holds.
                pagerAdapter.startUpdate(viewPager);
                // The cast requires every page of the adapter to be a CommonFragment; any other
                // fragment type would throw ClassCastException here.
                CommonFragment fragment = (CommonFragment) pagerAdapter.instantiateItem(viewPager, position);
                pagerAdapter.finishUpdate(viewPager);
                fragment.onViewVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                SCROLL_STATE_SETTLING = state;
            }
        });
    }

    /**
     * Exactly the tab at position ends up selected and all the others are cleared, including a
     * position outside the bar, which clears them all.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }

    public void drawerOpen() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** Fills the drawer for the current login: a stored cookie means signed in. */
    public void setmDrawerList() {
        drawerItems.clear();
        // An empty stored cookie means signed out, and Login is listed first. When signed in,
        // Settings and Logout follow the two entries that are always listed.
        if (helper.getString("cookie").equals("")) {
            drawerItems.add(new DrawerModel(android.R.drawable.ic_menu_myplaces, "Login"));
        }
        drawerItems.add(new DrawerModel(android.R.drawable.ic_menu_agenda, "My Hiplist"));
        drawerItems.add(new DrawerModel(android.R.drawable.ic_menu_sort_by_size, "My CookBook"));
        if (!helper.getString("cookie").equals("")) {
            drawerItems.add(new DrawerModel(android.R.drawable.ic_menu_preferences, "Settings"));
            drawerItems.add(new DrawerModel(android.R.drawable.ic_lock_power_off, "Logout"));
        }
        ((ArrayAdapter<?>) mDrawerList.getAdapter()).notifyDataSetChanged();
    }

    private void onDrawerItem(String name) {
        switch (name) {
            case "Login":
                // As the Hiplist tab's own Sign In does: its page reloads on return from Login.
                SharedPrefUtil.USER = "myhiplist";
                Intent login = new Intent(this, Login.class);
                // An empty "from" marks the drawer as the caller, where RegisterActivity passes
                // "register".
                login.putExtra("from", "");
                startActivity(login);
                break;
            case "My Hiplist":
                // Index 3 is the Hiplist page; the page listener then selects its tab and notifies
                // its fragment.
                viewPager.setCurrentItem(3);
                break;
            case "My CookBook":
                startActivity(new Intent(this, MyCookBook.class));
                break;
            case "Settings":
                startActivity(new Intent(this, Setting.class));
                break;
            case "Logout":
                // The stored login is cleared first, so the setmDrawerList call below finds no
                // cookie and lists Login again.
                helper.onLogout();
                login_name.setText("  ");
                setmDrawerList();
                // The tabs are built again for the signed-out user.
                finish();
                startActivity(new Intent(this, Main2Activity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
