/*
 * Displays a paged list of shared posts in a RecyclerView, with an optional spinner row at the
 * end. Posts and the spinner placeholder live in the base class's items list; getItemViewType
 * tells them apart by object identity, and onCreateViewHolder picks the row layout from that type.
 * Binding a post fills in its title, user name, thumbnail, comment count and store text, and wires
 * the taps. The title and arrow open DealDetail, while the row body saves the post's id, link and
 * count in SharedPrefUtil and then opens CommentBaseActivity. addLoadingFooter and
 * removeLoadingFooter keep the isLoadingAdded flag and the placeholder entry in step.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.CommentBaseActivity;
import com.selmerel.android.Activity.DealDetail;
import com.selmerel.android.R;
import com.selmerel.android.utils.HipShareDetail;
import com.selmerel.android.utils.SharedPrefUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class HipShareAdapter extends DataAdapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder and onBindViewHolder
     * switch on.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True only while the placeholder is in the list; getItemViewType checks it first, so a stale
     * loadingFooter reference left after removal is never matched.
     */
    private boolean isLoadingAdded = false;
    /**
     * The empty HipShareDetail that stands as the spinner row; a new one is made on each add.
     */
    private HipShareDetail loadingFooter;
    Context mcontext;
    /**
     * Used to save the tapped post's id, link and comment count before the comments screen opens.
     */
    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance();

    public HipShareAdapter(Context context) {
        this.mcontext = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING; getItemViewType only yields
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:

                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.progressbar_layout, parent, false);
                viewHolder = new ProgressViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Only post rows are bound; the LOADING case has no branch, so the spinner row is shown
        // exactly as inflated.
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemExpandHolder itemExpandHolder = (ItemExpandHolder) holder;

                // set data
                itemExpandHolder.deal_item_title.setText(((HipShareDetail) getItem(position)).getPostTitle());
                // Click listeners read getItem(position) with the position captured at bind time,
                // so a tap opens whichever item sits at that index when tapped.
                itemExpandHolder.deal_item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent y = new Intent(mcontext, DealDetail.class);
                        y.putExtra("title", ((HipShareDetail) getItem(position)).getPostTitle());
                        y.putExtra("content", ((HipShareDetail) getItem(position)).getPostContent());
                        y.putExtra("link", ((HipShareDetail) getItem(position)).getLink());
                        y.putExtra("comments", ((HipShareDetail) getItem(position)).getCommentCount());
                        y.putExtra("dealFlag", "null");
                        y.putExtra("postid", ((HipShareDetail) getItem(position)).getID());
                        y.putExtra("thumbnail_img", ((HipShareDetail) getItem(position)).getThumbnailImage());
                        y.putExtra("shipping", "");
                        // NEW_TASK lets startActivity work when mcontext is not an Activity, such
                        // as an application context.
                        y.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mcontext.startActivity(y);
                    }
                });

                itemExpandHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards the tap to the title, so both open the same DealDetail screen
                        // with the same extras.
                        itemExpandHolder.deal_item_title.performClick();
                    }
                });
                itemExpandHolder.guest.setText(((HipShareDetail) getItem(position)).getUserName());

                // A non-empty thumbnail URL is loaded; an empty or null one takes the else branch.
                if (!TextUtils.isEmpty(((HipShareDetail) getItem(position)).getThumbnailImage())) {
                    // Scales to 200 by 150 pixels and skips the disk cache for both reading and
                    // storing.
                    Picasso.get().load(((HipShareDetail) getItem(position)).getThumbnailImage()).resize(200, 150).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(itemExpandHolder.deal_item_image, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The spinner is hidden only after a successful load; on failure it is
                            // shown instead.
                            if (itemExpandHolder.progressBar != null) {
                                itemExpandHolder.progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            itemExpandHolder.progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    itemExpandHolder.deal_item_image.setVisibility(View.VISIBLE);
                } else {
                    itemExpandHolder.image.setVisibility(View.VISIBLE);
                    // The holder may be recycled from a row that had a thumbnail, so a pending
                    // load is cancelled and the old bitmap is cleared; otherwise a late image
                    // could land on this row.
                    Picasso.get().cancelRequest(itemExpandHolder.deal_item_image);
                    itemExpandHolder.deal_item_image.setImageDrawable(null);
                    itemExpandHolder.deal_item_image.setVisibility(View.VISIBLE);

                }
                itemExpandHolder.textOne.setText(((HipShareDetail) getItem(position)).getCommentCount());
                itemExpandHolder.hiplist_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These values are saved before CommentBaseActivity starts; the link is
                        // also passed to it as an extra.
                        sharedPrefUtil.saveInt("postid", ((HipShareDetail) getItem(position)).getID());
                        sharedPrefUtil.saveString("link", ((HipShareDetail) getItem(position)).getLink());
                        sharedPrefUtil.saveString("count", ((HipShareDetail) getItem(position)).getCommentCount());
                        Intent commentIntent = new Intent(mcontext, CommentBaseActivity.class);

                        commentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        commentIntent.putExtra("link", (((HipShareDetail) getItem(position)).getLink()));
                        mcontext.startActivity(commentIntent);

                    }
                });
                String st = "";
                // The loop keeps only the last entry: for stores ["A", "B"], st ends as "B". An
                // empty list leaves st as "", which hides comment_layout below.
                for (int k = 0; k < ((HipShareDetail) getItem(position)).getStore().size(); k++) {
                    st = (String) ((HipShareDetail) getItem(position)).getStore().get(k);

                }
                Log.e("@#@#@", "get store" + st);
                if (st.equalsIgnoreCase("")) {
                    itemExpandHolder.comment_layout.setVisibility(View.GONE);
                } else {
                    itemExpandHolder.comment_layout.setVisibility(View.VISIBLE);
                    itemExpandHolder.store_list.setText(st);
                }
                break;

        }
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.hipshare_item, parent, false);
        return new ItemExpandHolder(v1);
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row is a placeholder entry of its own after the last post.
        return (isLoadingAdded && items.get(position) == loadingFooter) ? LOADING : ITEM;
    }

    /**
     * Adds the placeholder row that shows the spinner at the end.
     */
    public void addLoadingFooter() {
        // Removing first means repeated calls leave at most one placeholder in the list.
        removeLoadingFooter();
        isLoadingAdded = true;
        loadingFooter = new HipShareDetail();
        adds(loadingFooter);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // List.remove returns false when the placeholder was never added or was already removed,
        // and then no redraw is requested.
        if (items.remove(loadingFooter)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the spinner row; onBindViewHolder leaves it untouched.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up the post row's views once per inflated hipshare_item so binding avoids repeated
     * searches; a view missing from the layout leaves its field null.
     */
    public static class ItemExpandHolder extends RecyclerView.ViewHolder {
        public TextView deal_item_title;
        public ImageView dealflag;
        public TextView guest;
        public ImageView image;
        public TextView textOne;
        public TextView store_list;
        public ImageView deal_item_arrow;
        public ImageView deal_item_image;
        public RelativeLayout hiplist_item;
        public RelativeLayout arrowLayout;
        public RelativeLayout comment_layout;
        public ProgressBar progressBar;

        ItemExpandHolder(View itemView) {
            super(itemView);
            deal_item_title = (TextView) itemView.findViewById(R.id.deal_item_title);
            guest = (TextView) itemView.findViewById(R.id.guest);
            image = (ImageView) itemView.findViewById(R.id.image);
            store_list = (TextView) itemView.findViewById(R.id.store_list);
            deal_item_image = (ImageView) itemView.findViewById(R.id.deal_item_image);
            textOne = (TextView) itemView.findViewById(R.id.textOne);
            dealflag = (ImageView) itemView.findViewById(R.id.deal_flag);
            deal_item_arrow = (ImageView) itemView.findViewById(R.id.deal_item_arrow);
            arrowLayout = (RelativeLayout) itemView.findViewById(R.id.arrow);
            hiplist_item = (RelativeLayout) itemView.findViewById(R.id.hiplist_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            comment_layout = (RelativeLayout) itemView.findViewById(R.id.comment_layout);
        }
    }
}
