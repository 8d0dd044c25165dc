/*
 * Lists subcategory titles and opens Category_expand for the tapped one. The list, category id and
 * category title are static, so each new adapter replaces them for every instance, and the static
 * holder reads them from there; a holder created for an older adapter therefore acts on the newest
 * list.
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

import com.selmerel.android.Activity.Category_expand;
import com.selmerel.android.R;
import com.selmerel.android.utils.subCategoryItem;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.Viewholder> {
    /**
     * Static so the static Viewholder can reach it without an adapter reference; the last
     * constructor call wins.
     */
    public static List<subCategoryItem> subCategoryItem;
    Context mContext;
    public static String categoryId, categoryTitle;

    public SubCategoryAdapter(Context context, List<subCategoryItem> subCategoryItem, String categoryId, String categoryTitle) {
        this.mContext = context;
        SubCategoryAdapter.subCategoryItem = subCategoryItem;
        SubCategoryAdapter.categoryId = categoryId;
        SubCategoryAdapter.categoryTitle = categoryTitle;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_cat_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        holder.itemname.setText(subCategoryItem.get(position).getCat_title());
    }

    @Override
    public int getItemCount() {
        return subCategoryItem.size();
    }

    public static class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The row text view reuses the store_item_title id from the sub_cat_item layout.
         */
        TextView itemname;

        public Viewholder(View itemView) {
            super(itemView);
            itemname = (TextView) itemView.findViewById(R.id.store_item_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // categoryId is logged from the static field set by the latest constructor, not from
            // the tapped row.
            Log.e("vdfvdv1", categoryId);
            Intent intent = new Intent(v.getContext(), Category_expand.class);
            intent.putExtra("title", subCategoryItem.get(getAdapterPosition()).getCat_title());
            // "categoryid" carries the tapped subcategory's own id, not the parent categoryId held
            // by the adapter. The "All" row holds the parent's id as its own.
            intent.putExtra("categoryid", subCategoryItem.get(getAdapterPosition()).getCat_id());
            v.getContext().startActivity(intent);

        }
    }
}
