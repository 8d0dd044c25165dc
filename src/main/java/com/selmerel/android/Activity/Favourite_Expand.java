/*
 * Shows a saved favourite: the title, description, link and image URL come from the launching
 * intent, the image is fetched with Picasso, and the underlined title opens the link in another
 * app through startUrlIntent. The views are bound by ButterKnife, which also connects the back
 * view to backhandling.
 */
package com.selmerel.android.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmerel.android.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Favourite_Expand extends AppCompatActivity {


    String url = "";
    String image_url;
    String post_title = "";
    @BindView(R.id.deal_item_image)
    ImageView image;
    @BindView(R.id.deal_item_title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite__expand);
        // Binding has to follow setContentView, since the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        post_title = intent.getStringExtra("title");
        String post_descript = intent.getStringExtra("description");
        // The concatenation always passes a String, so a missing extra shows as the text null.
        description.setText(""+post_descript);
        url = intent.getStringExtra("link");
        image_url = intent.getStringExtra("image");

        // NO_CACHE and NO_STORE make Picasso skip reading and writing its disk cache, so the image
        // is fetched from the network each time and scaled to 200 by 150.
        Picasso.get().load(image_url).resize(200,150).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(image);

        SpannableString ss = new SpannableString(post_title);
        // The underline spans the whole title, from 0 to its length.
        ss.setSpan(new UnderlineSpan(), 0, post_title.length(), 0); // set style
        title.setText(ss);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUrlIntent(getApplicationContext(),url);
            }
        });

    }

    @OnClick(R.id.back)
    public void backhandling(){
        finish();
    }
    /**
     * Starts a view intent for the URL only when some activity can handle it; a null context or
     * URL does nothing. NEW_TASK is added because callers may pass an application context, as
     * onCreate does. With no handler, a toast names the scheme: for tel:123 the split gives tel,
     * so it reads No application found for protocol: tel, and it ends with a period when the split
     * yields no parts.
     */
    public static void startUrlIntent(Context context, String url) {
        if (context == null || url == null) {
            return;
        }

        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> handlers = manager.queryIntentActivities(
                webIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handlers.size() > 0) {
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webIntent);
        } else {
            String[] urlParts = url.split(":");
            Toast.makeText(context, "No application found for protocol"
                    + (urlParts.length > 0 ? ": " + urlParts[0] : "."), Toast.LENGTH_LONG).show();
        }


    }
}
