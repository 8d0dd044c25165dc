/*
 * Supplies the five pages of a tabbed ViewPager. getItem builds the fragment for each position,
 * and getTabView builds a tab view showing that position's icon selector. The page count comes
 * from the length of tabTitles, so that array and the cases in getItem must stay in step.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selmerel.android.Database.DataApplication;
import com.selmerel.android.Fragment.HomeFragment;
import com.selmerel.android.Fragment.MoreFragment;
import com.selmerel.android.Fragment.Myhiplist;
import com.selmerel.android.Fragment.NewCategoryFragment;
import com.selmerel.android.Fragment.StoreFragment;
import com.selmerel.android.R;

public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Drawable selectors, one per tab in page order; the array's length of five is what getCount
     * returns.
     */
    int[] tabTitles = new int[]{R.drawable.deal_tab_selector, R.drawable.restaurant_tab_selector, R.drawable.store_tab_selector, R.drawable.tips_tab_selector, R.drawable.more_tab_selector};
    String[] tabTitleText = new String[]{"Deals", "Restaurant", "Stores", "Hiplist", "More"};


    Context context;

    public PagerAdapter(FragmentManager fragmentManager, final Context appContext) {
        super(fragmentManager);
        context = appContext;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Log.e("$$$$", "get position" + position);
        switch (position) {
            case 0:
                Log.e("$$$$","Call home");
                return new HomeFragment();
            case 1:
                Log.e("dfdfbgf", "dfbdfbfgb");
                // The application context must be a DataApplication, or the cast throws;
                // catFragType is read when the fragment is created and passed as its "class"
                // argument.
                Log.e("dfdfbgf", ((DataApplication) context.getApplicationContext()).catFragType);
                Bundle bundle = new Bundle();
                bundle.putString("class", ((DataApplication) context.getApplicationContext()).catFragType);
                Fragment fragment = new NewCategoryFragment();
                fragment.setArguments(bundle);
                Log.e("$$$$","Call Restaurant");
                return fragment;
            case 2:
                Log.e("$$$$","Call Store");
                return new StoreFragment();
            case 3:
                Log.e("$$$$","Call Myhiplist");
                return new Myhiplist();
            case 4:
                Log.e("$$$$","Call More");
                return new MoreFragment();
        }
        // Positions outside 0 to 4 yield null; getCount keeps the pager from asking for them.
        return null;
    }



    public View getTabView(int position) {
        // Inflated with no parent, so the root's layout params are not applied until the tab host
        // attaches it; position must lie within tabTitles or the array lookup throws.
        View v= LayoutInflater.from(context).inflate(R.layout.custom_tab,null);
        ImageView icon = (ImageView) v.findViewById(R.id.tab_img);
        icon.setImageResource(tabTitles[position]);

        return v;
    }
}
