/*
 * Builds one banner page per DealBanner for a ViewPager: each page shows the banner text, loads
 * the banner image through Picasso with a placeholder on error, and opens the banner link in a
 * viewer when tapped and the link is not empty. instantiateItem adds each page to the container
 * and returns the view itself as the page key, which isViewFromObject checks by identity and
 * destroyItem removes again.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selmerel.android.R;
import com.selmerel.android.utils.DealBanner;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<DealBanner> list;

    private Integer[] images = {R.drawable.bannerimage, R.drawable.bannerimage,
            R.drawable.bannerimage, R.drawable.bannerimage};

    public ViewPagerAdapter(Context context, List<DealBanner> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched from the adapter's context on each page creation.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the page is attached to the pager further down.
        View view = layoutInflater.inflate(R.layout.viewpager_imagelayout, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        TextView pagerText= (TextView) view.findViewById(R.id.pager_txt);
        // The empty-string prefix turns a null banner text into the word "null" instead of
        // throwing.
        pagerText.setText(""+list.get(position).getBannerText());
        Log.e("@#@#@#","get url"+list.get(position).getBannerImage());
        // Success needs no action; on error the stack trace is printed and the drawable
        // placeholder is loaded into the same ImageView.
        Picasso.get().load(list.get(position).getBannerImage()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                Picasso.get().load(R.drawable.placeholder).into(imageView);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // An empty link makes the tap do nothing; otherwise the link is parsed into an
               // ACTION_VIEW intent started from the adapter's context.
               if(!list.get(position).getBannerlink().equalsIgnoreCase(""))
               {
                   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getBannerlink()));
                   context.startActivity(i);

               }


            }
        });
        ((ViewPager) container).addView(view, 0);
        // The returned view is the page key, so isViewFromObject's identity check and
        // destroyItem's cast both rely on it.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
