/*
 * Lists categoryItem titles and opens a detail screen when a row is tapped, choosing the screen
 * from the from string: "store" opens Store_expand, "category" opens SubCategoryActivity, and any
 * other value opens Cookbook_expand. Each branch sends the row's title under "title" and its id
 * under a key that depends on the branch. The list is held by reference, so changes made to it
 * elsewhere show only after the adapter is notified.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.Cookbook_expand;
import com.selmerel.android.Activity.Store_expand;
import com.selmerel.android.Activity.SubCategoryActivity;
import com.selmerel.android.R;
import com.selmerel.android.utils.categoryItem;

import java.util.List;

/**
 * Each adapter keeps its own list and from, so the categories and stores tabs, which hold one
 * each at the same time, open their own rows.
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.Viewholder> {
    public List<categoryItem> categoryItems;
    Context mContext;
    String from;

    public StoreAdapter(Context context, List<categoryItem> categoryItems, String from) {
        this.mContext = context;
        this.categoryItems = categoryItems;
        // from is compared on every click, so a null value would throw there rather than here.
        this.from = from;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Only the title is bound; the id is read again from the list when the row is tapped.
        holder.itemname.setText(categoryItems.get(position).getStoreTitle());
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    /**
     * An inner holder, so its clicks read its own adapter's list and from.
     */
    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView itemname;

        public Viewholder(View itemView) {
            super(itemView);
            itemname = (TextView) itemView.findViewById(R.id.store_item_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The comparison ignores case, so "Store" and "STORE" both open the store screen.
            if (from.equalsIgnoreCase("store")) {
                Intent intent = new Intent(v.getContext(), Store_expand.class);
                intent.putExtra("title", categoryItems.get(getAdapterPosition()).getStoreTitle());
                // The store branch sends the id under "storeid", while the other two branches use
                // "categoryid", so each target screen reads a different key.
                intent.putExtra("storeid", categoryItems.get(getAdapterPosition()).getStoreId());
                v.getContext().startActivity(intent);

            } else if (from.equalsIgnoreCase("category")) {
                Intent intent = new Intent(v.getContext(), SubCategoryActivity.class);
                intent.putExtra("title", categoryItems.get(getAdapterPosition()).getStoreTitle());
                intent.putExtra("categoryid", categoryItems.get(getAdapterPosition()).getStoreId());
                v.getContext().startActivity(intent);


            } else {
                // This fallback catches every from value other than "store" and "category",
                // including an empty one.
                Log.e("checkClickEvent","true");
                Intent intent = new Intent(v.getContext(), Cookbook_expand.class);
                intent.putExtra("title", categoryItems.get(getAdapterPosition()).getStoreTitle());
                intent.putExtra("categoryid", categoryItems.get(getAdapterPosition()).getStoreId());
                v.getContext().startActivity(intent);

            }


        }
    }
}
