/*
 * Shows a fixed menu of fifteen entries in a list handled by MoreAdapter, and keeps the drawer
 * header in step with the sign-in state. Sign-in is judged by a non-empty "cookie" preference. The
 * drawer list and the header name are set once when the view is built and again each time the
 * drawer icon is clicked. The adapter gets the menu list together with the hosting Main2Activity
 * and an empty getClick body.
 */
package com.selmerel.android.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.Main2Activity;
import com.selmerel.android.Adapter.MoreAdapter;
import com.selmerel.android.R;
import com.selmerel.android.utils.ProgressBarHandler;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.moreItem;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment {
    RecyclerView recyclerView;
    MoreAdapter adapter;
    RelativeLayout s_layout;
    List<moreItem> moreItem;
    ArrayList<moreItem> al;
    String name;
    SharedPrefUtil helper;
    Boolean login=false,cookie_valid=false,isvisited=false;
    String cookie_id;
    TextView select_txt;
    ImageView search,drawer_icon;
    Main2Activity main2Activity;
    ProgressBarHandler mProgressBarHandler;
    public MoreFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_more, container, false);
        Typeface.createFromAsset(getActivity().getAssets(),"arvo/Arvo-Regular.ttf");
        main2Activity=(Main2Activity)getActivity();
        drawer_icon=view.findViewById(R.id.drawer_icon);
        search=view.findViewById(R.id.search);
        search.setVisibility(View.INVISIBLE);


        // Preferences are read once here to set the header. The drawer click handler below reads
        // them again, because they can change while this view is alive.
        helper=SharedPrefUtil.getInstance();
        login=helper.getBoolean("login");
        name=helper.getString("displayname");
        cookie_id=helper.getString("cookie");

        drawer_icon.setVisibility(View.VISIBLE);
        // Refreshes the drawer list as soon as the view is built, before any click.
        main2Activity.setmDrawerList();

        // A non-empty cookie shows the saved display name in the drawer header, and otherwise the
        // name is blanked to spaces.
        if(!cookie_id.equals(""))
        {
           main2Activity.login_name.setText(name);
        }
        else{
            main2Activity.login_name.setText( "  ");
        }
        // On click the cookie is checked again. Only the signed-in branch refreshes the drawer
        // list, and the other branch just blanks the name.
        drawer_icon.setOnClickListener(v -> {
            main2Activity.drawerOpen();
            if (!helper.getString("cookie").equals("")) {
                ((Main2Activity)getActivity()).setmDrawerList();
                ((Main2Activity)getActivity()).login_name.setText(helper.getString("displayname"));
            }
            else{
                ((Main2Activity)getActivity()).login_name.setText( "  ");
            }
        });


        recyclerView=view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        moreItem = new ArrayList<>();
        // The last argument is a drawable resource for the four social entries and 0 for all
        // others.
        final moreItem  selmerel=new moreItem("SelmeRel",false,0);
        final moreItem  hip2keto=new moreItem("Hip2Keto",false,0);
        final moreItem budget=new moreItem("Budget",true,0);
        final moreItem  categories=new moreItem("Categories",true,0);
        final moreItem   contact_us=new moreItem("Contact Us",false,0);
        moreItem  disclosure_policy=new moreItem("Disclosure Policy",true,0);
        final moreItem  diy_crafts=new moreItem("DIY/Crafts",true,0);
        moreItem  facebook=new moreItem("Facebook",false,R.drawable.ic_fb);
        final moreItem  hot_text_alerts=new moreItem("Hot Text Alerts",true,0);
        final moreItem  instagram=new moreItem("Instagram",false,R.drawable.ic_insta);
        final moreItem  my_cookbook=new moreItem("My CookBook",true,0);
        final moreItem  pinterest=new moreItem("Pinterest",false,R.drawable.ic_pininterest);
        final moreItem  recepies=new moreItem("Recipes",true,0);
        final moreItem  terms_and_conditions=new moreItem("Terms & Conditions",true,0);
        final moreItem  yooutube=new moreItem("YouTube",false,R.drawable.ic_youtube);

        // The adapter shows entries in the order they are added here, not the order they are
        // declared, so the four social entries come last.
        al = new ArrayList<>();


        al.add(selmerel);
        al.add(hip2keto);
        al.add(budget);
        al.add(categories);
        al.add(contact_us);
        al.add(disclosure_policy);
        al.add(diy_crafts);
        al.add(hot_text_alerts);
        al.add(my_cookbook);
        al.add(recepies);
        al.add(terms_and_conditions);
        al.add(yooutube);
        al.add(facebook);
        al.add(instagram);
        al.add(pinterest);



        // An anonymous subclass lets getClick be overridden with an empty body, so calls to it
        // from the adapter do nothing in this screen.
        adapter=new MoreAdapter(getActivity(),al,main2Activity) {
            @Override
            protected void getClick() {

            }
        };


        recyclerView.setAdapter(adapter);
        return view;
    }
}
