/*
 * Shows one saved deal in full. onCreate reads the deal's text, title, link, flag, shipping note,
 * thumbnail, comment count and post id from the launching intent, and stores the post id, link and
 * count in SharedPrefUtil. reloadContent then builds one HTML page from those strings and loads it
 * into the WebView. setofferAdapter fills the RecyclerView with the favourites list passed in the
 * same intent. Links tapped in the page are handed to external apps, the comment area opens
 * CommentBaseActivity with the deal's link, and the share button offers that link through a system
 * chooser.
 */
package com.selmerel.android.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selmerel.android.Adapter.FavouriteAdapter;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.favourites;

import java.util.List;

public class Favourite_detail extends AppCompatActivity {
    WebView webView;
    /**
     * All of these strings come from intent extras in onCreate. dealflag must be non-null before
     * reloadContent runs, because it is compared there without a null check.
     */
    String apiResponse, detailTitle, detailLink, dealflag, comments, shipping,thumbnail;
    ImageView back, share,flag;
    RecyclerView recyclerView;
    RelativeLayout relativeLayout;
    FavouriteAdapter adapter;
    /**
     * Favourites passed in the intent's "BUNDLE" extra under the key "ARRAYLIST", shown in the
     * grid below the page.
     */
    List<favourites> list;
    SharedPrefUtil helper;
    TextView comment_count;
    RelativeLayout comment_img_layout;
    /**
     * Is 0 when the intent carries no "postid" extra. It is saved to preferences along with the
     * link and the comment count.
     */
    int postid;
    // Relative links of the deal's content resolve against the content server's site (its setting).
    String urls = Apiclient.siteUrl() + "wp-json/wp/v2/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_detail);

        helper = SharedPrefUtil.getInstance();
        Intent intent = getIntent();
        apiResponse = intent.getStringExtra("content");
        // The intent must carry a "BUNDLE" extra, because args is read without a null check. The
        // list inside it is cast unchecked to List<favourites>.
        Bundle args = intent.getBundleExtra("BUNDLE");
        list = (List<favourites>) args.getSerializable("ARRAYLIST");
        detailTitle = intent.getStringExtra("title");
        comments = intent.getStringExtra("comments");
        detailLink = intent.getStringExtra("link");
        dealflag = intent.getStringExtra("dealFlag");
        shipping = intent.getStringExtra("shipping");
        thumbnail = intent.getStringExtra("thumbnail_img");
        Log.e("####","deal flag info"+dealflag);
        postid = intent.getIntExtra("postid", 0);
        // These three values are saved under the keys "postid", "link" and "count", replacing
        // whatever values the preferences held before.
        helper.saveInt("postid", postid);
        helper.saveString("link", detailLink);
        helper.saveString("count",comments);

        comment_count=findViewById(R.id.comment);
        comment_count.setText(comments);

        back = findViewById(R.id.back);
        comment_img_layout=findViewById(R.id.comment_img_layout);

        share = findViewById(R.id.share);
        webView = findViewById(R.id.detail_webview);
        flag = findViewById(R.id.dealflag);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        relativeLayout = (RelativeLayout) findViewById(R.id.layout);

        // Both clients are set before any content loads, so link taps and console output are
        // handled from the first page. JavaScript is enabled because the built page runs a script
        // that toggles the shipping accordion.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);

        // The native flag view stays hidden, and the flag image is drawn inside the HTML page
        // instead.
        flag.setVisibility(View.GONE);


        // Runs after every view has been found, since reloadContent uses webView and
        // setofferAdapter uses recyclerView.
        reloadContent();
        setofferAdapter();
        comment_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),CommentBaseActivity.class);
                intent.putExtra("link",detailLink);
                startActivity(intent);

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_SUBJECT, detailTitle)
                        .putExtra(android.content.Intent.EXTRA_TEXT, apiResponse);
                if (shareProvider != null) {
                    shareProvider.setShareIntent(shareIntent);
                }

                // The chooser shares the title as the subject and the deal link, not its HTML
                // body, as the text.
                final Intent it = new Intent(android.content.Intent.ACTION_SEND);
                it.setType("text/plain");
                it.putExtra(android.content.Intent.EXTRA_SUBJECT, detailTitle);
                it.putExtra(android.content.Intent.EXTRA_TEXT, detailLink);
                startActivity(Intent.createChooser(it, "Share via"));
            }
        });


    }

    /**
     * Applies pixel margins only when the view's layout params support margins; with any other
     * params the view is left unchanged.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    private ShareActionProvider shareProvider;
    private void setShareIntent(Intent shareIntent) {
        if (shareProvider != null) {
            shareProvider.setShareIntent(shareIntent);
        }
    }

    /**
     * Builds the page in this order: a head with local and remote stylesheets plus the accordion
     * style and script, then the flag image, title, thumbnail, the deal's own HTML and an optional
     * shipping accordion, all inside six nested divs.
     */
    private void reloadContent() {
        StringBuilder text = new StringBuilder(256);

        text.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">\n");
        text.append("<head><link href='file:///android_asset/selmerel.css' rel='stylesheet' type='text/css' media='all' />");
        text.append("<link href=\"https://fonts.googleapis.com/css?family=Open+Sans:300,300i,400,400i,600,600i,700,700i,800,800i&display=swap\" rel=\"stylesheet\">");
        text.append("<link href=\"https://fonts.googleapis.com/css?family=Arvo:400,400i,700,700i&display=swap\" rel=\"stylesheet\">");
        text.append("<link href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/5.9.0/css/all.min.css\" rel=\"stylesheet\">");
        text.append("<style>.accordion.shipping .accordion-item .accordion-title:before{display:none!important;}.accordion.shipping .accordion-item .accordion-title i.down_icon{left:auto;right:0px;background:0 0;height:auto;font-size:16px;font-size:1rem;position:absolute;text-align:center;top:50%;margin-top:-9px}.accordion.shipping .accordion-item .accordion-title.active i.down_icon{transform: rotate(-180deg);}</style>");
        text.append("<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.4.1/jquery.min.js\"></script>");
        // On a tap, marks the title active, which rotates its chevron through the style above, and
        // slides every .accordion-content open or shut.
        text.append("<script>$(document).ready(function(){$(\".accordion-title\").click(function(){$(this).toggleClass(\"active\"),$(\".accordion-content\").slideToggle()})});</script>");
        text.append("</head><body>");
        text.append("<div class=\"grid-container\">");
        text.append("<div class=\"grid-x grid-padding-x grid-padding-y align-center\">");
        text.append("<div class=\"cell small-12 large-9\">");
        text.append("<div class=\"single shadow\">");

        text.append("<div class=\"entry-content\">");
        text.append("<div class=\"body-content\">");

        // A dealflag whose text is "null" in any letter case adds no flag image. Any other value
        // is HTML-encoded so that it stays inside the src attribute.
        if (!dealflag.equalsIgnoreCase("null")) {
            text.append(String.format("<img src=\"%s\" height=\"50\" width=\"70\"/>", TextUtils.htmlEncode(dealflag)));
        }
        if (!TextUtils.isEmpty(detailTitle)) {
            // When the flag is the fixed expired-deal image address, the title is wrapped in del
            // so that it renders struck through. In both branches the title is appended as raw
            // markup.
            if(dealflag.equalsIgnoreCase("https://deals.example/wp-content/themes/deals/assets/img/flags/deal-expired.png")){
                text.append("<h1>");
                text.append("<del>"+detailTitle+"</del>");
                text.append("</h1>");
            }else {
                text.append("<h1>");
                text.append(detailTitle);
                text.append("</h1>");
            }
        }

        if (!TextUtils.isEmpty(thumbnail)) {
            text.append(String.format("<img src=\"%s\"/>", TextUtils.htmlEncode(thumbnail)));
        }

        // The deal body is appended without escaping, so its own HTML tags render in the page.
        if (!TextUtils.isEmpty(apiResponse)) {
            text.append(apiResponse);
        }
        if (!TextUtils.isEmpty(shipping)) {
            // The shipping text goes into a collapsible list whose content div starts with
            // display:none, so it stays hidden until the title is tapped.
            text.append("<ul class=\"accordion shipping\" data-accordion=\"\" data-allow-all-closed=\"true\" role=\"tablist\" data-m=\"1bz1s1-m\">");
            text.append("<li class=\"accordion-item\" data-accordion-item=\"\">");

            text.append("<a href=\"javascript:void(0);\" class=\"accordion-title\" aria-controls=\"g7b45b-accordion\" role=\"tab\" id=\"g7b45b-accordion-label\" aria-expanded=\"true\" aria-selected=\"true\">");

            text.append("<i class=\"fas fa-truck\"></i><i class=\"fas fa-chevron-down down_icon\"></i>Shipping Info</a>");
            text.append("<div class=\"accordion-content\" data-tab-content=\"\" role=\"tabpanel\" aria-labelledby=\"g7b45b-accordion-label\" aria-hidden=\"true\" id=\"g7b45b-accordion\" style=\"display: none;\">");
            // The server's own Shipping Info heading is removed because the accordion title
            // already shows that label. Only an exact match of that markup is stripped.
            text.append(shipping.replace("<h5><strong>Shipping Info</strong></h5>", ""));
            text.append("</div>");
            text.append("</li></ul>");
        }
        // These six closing tags match the six divs opened from grid-container down to
        // body-content.
        text.append("</div>");
        text.append("</div>");

        text.append("</div>");
        text.append("</div>");

        text.append("</div>");
        text.append("</div>");
        text.append("</body></html>");


        // Using the site URL as the base lets relative links and images in the deal HTML resolve
        // against the content server.
        webView.loadDataWithBaseURL(Apiclient.siteUrl(), text.toString(), "text/html", "utf-8", null);
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @SuppressWarnings("deprecation")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        // Hands every link to an external app that can open it
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // The intent is started only when at least one activity resolves it, so a URL with
                // no handler starts nothing. FLAG_ACTIVITY_NEW_TASK opens the target app in its
                // own task.
                if (getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    url.split(":");
                }
            }
            // Returning true means the WebView never loads the tapped URL itself, whether or not
            // an app was found.
            return true;

        }


    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {

            // Returning true marks every page console message as handled, so the WebView does not
            // log it itself.
            return true;
        }

    };

    /**
     * Shows the favourites in two columns of a vertical staggered grid, so cards of different
     * heights pack without gaps between rows.
     */
    private void setofferAdapter() {
        adapter = new FavouriteAdapter(list,this);
        RecyclerView.LayoutManager categoryLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(categoryLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


}
