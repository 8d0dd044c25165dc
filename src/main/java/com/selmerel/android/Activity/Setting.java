/*
 * Shows a settings screen with two fixed entries, "User Profile" and "Change Password", listed by
 * a SettinAdapter in a RecyclerView. The top-left icon closes the screen.
 */
package com.selmerel.android.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmerel.android.Adapter.SettinAdapter;
import com.selmerel.android.R;
import com.selmerel.android.utils.moreItem;

import java.util.ArrayList;
import java.util.List;

public class Setting extends AppCompatActivity {

    /**
     * ButterKnife fills this and the RecyclerView field during ButterKnife.bind, which must run
     * after setContentView.
     */
    @BindView(R.id.drawer_icon)
    ImageView back;
    List<moreItem> moreItem;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    SettinAdapter adapter;
    ArrayList<com.selmerel.android.utils.moreItem> al;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "arvo/Arvo-Bold.ttf");
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        moreItem = new ArrayList<com.selmerel.android.utils.moreItem>();
        moreItem moreItem = new moreItem("User Profile", true, 0);
        com.selmerel.android.utils.moreItem moreItem2 = new moreItem("Change Password", true, 0);
        // al holds the entries handed to the adapter, in display order.
        al = new ArrayList<com.selmerel.android.utils.moreItem>();
        al.add(moreItem);
        al.add(moreItem2);
        adapter = new SettinAdapter(Setting.this, al);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Closes this screen and returns to the previous one on the back stack.
     */
    @OnClick(R.id.drawer_icon)
    public void backClick() {
        this.finish();
    }

}
