/*
 * Shows saved favourites as rows with a title, a description and an image loaded by Picasso.
 * Tapping a row opens a detail screen, passing the item's image, title, link and description. The
 * holder registers itself as the row's click listener and reads the current adapter position at
 * tap time. A static helper opens a URL in any app that can view it, or otherwise shows a toast
 * naming the URL's scheme.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.Favourite_Expand;
import com.selmerel.android.R;
import com.selmerel.android.utils.favourites;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.Viewholder> {

    public List<favourites> mlist;
    public Context context;
    public FavouriteAdapter(List<favourites> mlist, Context context) {
        this.mlist=mlist;
        this.context=context;
    }

    @Override
    public FavouriteAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.favourite_item, parent, false);

        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.Viewholder viewholder, final int position) {
        viewholder.deal_item_title.setText(""+mlist.get(position).getTitle());
        viewholder.description.setText(""+mlist.get(position).getDescription());
        // Each bind downloads the image again at 200x150, with NO_CACHE and NO_STORE so Picasso's
        // disk cache is neither read nor written. The row's progress bar is hidden on success and
        // shown on error.
        Picasso.get().load(mlist.get(position).getImage()).resize(200, 150).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(viewholder.deal_item_image, new Callback() {
            @Override
            public void onSuccess() {
                if (viewholder.progress != null) {
                    viewholder.progress.setVisibility(View.GONE);
                }

            }
            @Override
            public void onError(Exception e) {
                viewholder.progress.setVisibility(View.VISIBLE);
            }
        });
        viewholder.deal_item_image.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
       ImageView deal_item_image;
        TextView deal_item_title,description;
        ProgressBar progress;
        public Viewholder(View itemView) {
            super(itemView);
            deal_item_image=itemView.findViewById(R.id.deal_item_image);
            deal_item_title=itemView.findViewById(R.id.deal_item_title);
            description=itemView.findViewById(R.id.description);
            progress = itemView.findViewById(R.id.progressBar);
            // The holder is the row's click listener, so taps go to its onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while the row has no adapter position, for example during a
            // removal, so the list is never indexed with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(context, Favourite_Expand.class);
            intent.putExtra("image",mlist.get(getAdapterPosition()).getImage());
            intent.putExtra("title",mlist.get(getAdapterPosition()).getTitle());
            intent.putExtra("link",mlist.get(getAdapterPosition()).getLink());
            intent.putExtra("description",mlist.get(getAdapterPosition()).getDescription());
            context.startActivity(intent);
        }
    }

    /**
     * Returns silently on a null context or URL. FLAG_ACTIVITY_NEW_TASK allows starting from a
     * context that is not an activity, and the package query makes sure some app can handle the
     * URL before it is launched.
     */
    public static void startUrlIntent(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (context.getPackageManager().queryIntentActivities(urlIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(urlIntent);
        } else {
            // The toast suffix is the text before the first colon, so "mailto:x" gives ": mailto".
            // A URL made only of colons splits into no parts and gets ".".
            String protocol = url.split(":").length > 0 ? ": " + url.split(":")[0] : ".";
            Toast.makeText(context, "No application found for protocol" + protocol,
                    Toast.LENGTH_LONG).show();
        }
    }
}
