/*
 * Shows one deal in a webview. onCreate reads the deal's HTML body, title, comment count, link,
 * flag image URL, shipping HTML and thumbnail from the launching intent, records a pageview with
 * ParselyTracker, and stores the post id, link and count through SharedPrefUtil. reloadContent
 * then builds a complete HTML page from those fields, wrapped in an asset stylesheet, web fonts
 * and a small jQuery accordion, and loads it into the webview. Links tapped inside the page leave
 * the app through ACTION_VIEW intents, while the header views open comments, share the link or
 * close the screen. The extras must be read before reloadContent runs, because the page is built
 * from them.
 */
package com.selmerel.android.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;

import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.SharedPrefUtil;
import com.selmerel.android.utils.SwipeDismissBaseActivity;
import com.parsely.parselyandroid.ParselyTracker;

public class DealDetail extends SwipeDismissBaseActivity{

    WebView webView;
    RelativeLayout comment_img_layout;
    RelativeLayout relativeLayout;
    ImageView back,flag;
    ImageView share;
    /**
     * HTML body of the deal from the content extra; it is written into the page and is also the
     * share text handed to shareProvider.
     */
    String apiResponse;
    // Relative links of the deal's content resolve against the content server's site (its setting).
    String urls = Apiclient.siteUrl() + "wp-json/wp/v2/";

    /**
     * Raw string extras; dealflag is compared against the text null and against the expired-flag
     * URL, and shipping holds HTML.
     */
    String detailTitle,comments,detailLink,dealflag,shipping,thumbnail;
    int postid;
    TextView comment_count;
    SharedPrefUtil helper;
    /**
     * Every use checks it for null first, so sharing still works through the chooser when it is
     * unset.
     */
    private ShareActionProvider shareProvider;

    /**
     * Decides what happens when the loaded page tries to navigate; the page-load callbacks only
     * defer to the defaults.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For every non-null URL the link goes to whichever app handles ACTION_VIEW, and a
            // missing handler is only logged.
            if (url != null) {
                // Links open in an external app instead of inside the webview
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("DealDetail", "No app to open link", e);
                }
            }
            // Returning true means the webview never loads the tapped URL itself, including when
            // the URL is null, so the built deal page stays on screen.
            return true;
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks each console message as handled, so the page's console output
            // is not passed on to the default handling.
            return true;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        helper = SharedPrefUtil.getInstance();
        /*Receive Data*/
        Intent intent = getIntent();
      // All seven values come from the launching intent's extras and must be set before
      // reloadContent, which reads them directly.
      apiResponse = intent.getStringExtra("content");
        detailTitle = intent.getStringExtra("title");
        comments = intent.getStringExtra("comments");
        detailLink = intent.getStringExtra("link");
        dealflag = intent.getStringExtra("dealFlag");
        shipping = intent.getStringExtra("shipping");
        thumbnail = intent.getStringExtra("thumbnail_img");
        Log.e("####","deal flag info"+dealflag);

        // An intent without a postid extra gives 0.
        postid = intent.getIntExtra("postid",0);

        /*Check Data*/
        Log.e("CheckData",detailTitle);
        Log.e("CheckData1",comments);
        Log.e("CheckData2",detailLink);
        Log.e("CheckData3",dealflag);
        Log.e("CheckData4",shipping);
        Log.e("CheckData5",thumbnail);
        Log.e("CheckData6",apiResponse);

        // The tracker is first set up with the site id and this context; the no-argument
        // sharedInstance calls that follow and the one in onDestroy use that instance.
        ParselyTracker.sharedInstance("deals.example", this);

        ParselyTracker.sharedInstance().trackPageview(detailLink, "https://deals.example/", null, null);

        // Saved under the keys postid, link and count; each deal opened overwrites the values
        // saved by the previous one.
        helper.saveInt("postid",postid);
        helper.saveString("link",detailLink);
        helper.saveString("count",comments);

        comment_count = findViewById(R.id.comment);
        comment_count.setText(comments);
        back = findViewById(R.id.back);
        comment_img_layout = findViewById(R.id.comment_img_layout);
        share = findViewById(R.id.share);
        webView = findViewById(R.id.detail_webview);
        flag = findViewById(R.id.dealflag);
        relativeLayout = findViewById(R.id.layout);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // JavaScript is needed for the jQuery accordion script that reloadContent writes into the
        // page; without it the shipping section cannot expand.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The native flag view stays hidden; when present, the flag image is drawn inside the HTML
        // instead.
        flag.setVisibility(View.GONE);
        reloadContent();


        // The comments screen receives only the deal link, not the post id.
        comment_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), CommentBaseActivity.class);
                intent.putExtra("link",detailLink);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This intent, with the HTML body as text, only reaches shareProvider when one is
                // set; the chooser below always shares the link.
                Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, detailTitle)
                        .putExtra(Intent.EXTRA_TEXT, apiResponse);

                // Make sure shareActionProvider is initialized
                if (shareProvider != null) {
                    shareProvider.setShareIntent(shareIntent);
                }

                Intent sharewebsiteInt = new Intent(Intent.ACTION_SEND);
                sharewebsiteInt.setType("text/plain");
                sharewebsiteInt.putExtra(Intent.EXTRA_SUBJECT, detailTitle);
                sharewebsiteInt.putExtra(Intent.EXTRA_TEXT,detailLink);
                // The chooser lists every app that accepts plain text, with the title as subject
                // and the deal URL as body.
                startActivity(Intent.createChooser(sharewebsiteInt, "Share via"));

            }
        });


    }

    /**
     * Changes margins only when the view's layout params support them; otherwise the call does
     * nothing. requestLayout is needed for the new margins to be applied.
     */
    private void setMargins (View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    private void setShareIntent(Intent shareIntent) {
        if (shareProvider != null) {
            shareProvider.setShareIntent(shareIntent);
        }
    }
    /**
     * Builds the HTML page for the deal from the received data and loads it into the webview.
     */
    private void reloadContent() {



        // 256 is only the starting capacity; the builder grows as the page is appended.
        StringBuilder buf = new StringBuilder(256);

        buf.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">\n");
        // The stylesheet comes from the app's assets; fonts, icons and jQuery load from the
        // network, so the page needs a connection to style and run the accordion.
        buf.append("<head><link href='file:///android_asset/selmerel.css' rel='stylesheet' type='text/css' media='all' />");
        buf.append("<link href=\"https://fonts.googleapis.com/css?family=Open+Sans:300,300i,400,400i,600,600i,700,700i,800,800i&display=swap\" rel=\"stylesheet\">");
        buf.append("<link href=\"https://fonts.googleapis.com/css?family=Arvo:400,400i,700,700i&display=swap\" rel=\"stylesheet\">");
        buf.append("<link href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/5.9.0/css/all.min.css\" rel=\"stylesheet\">");
        buf.append("<style>.accordion.shipping .accordion-item .accordion-title:before{display:none!important;}.accordion.shipping .accordion-item .accordion-title i.down_icon{left:auto;right:0px;background:0 0;height:auto;font-size:16px;font-size:1rem;position:absolute;text-align:center;top:50%;margin-top:-9px}.accordion.shipping .accordion-item .accordion-title.active i.down_icon{transform: rotate(-180deg);}</style>");
        buf.append("<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.4.1/jquery.min.js\"></script>");
        // A click on an accordion title toggles its active class, which rotates the chevron
        // through the CSS above, and slides every accordion-content block open or shut.
        buf.append("<script>$(document).ready(function(){$(\".accordion-title\").click(function(){$(this).toggleClass(\"active\"),$(\".accordion-content\").slideToggle()})});</script>");
        buf.append("<style>.single .knockout.knockout.outline.default-blue, .archive .knockout.knockout.outline.default-blue, .blog .knockout.knockout.outline.default-blue, .page .knockout.knockout.outline.default-blue, .search .knockout.knockout.outline.default-blue, .print-page .knockout.knockout.outline.default-blue, .page-template-hiplist .knockout.knockout.outline.default-blue, .page-template-cook-book .knockout.knockout.outline.default-blue, .page-template-profile .knockout.knockout.outline.default-blue { background: 0 0;border: 2px solid #335066;}</style>");
        buf.append("</head><body>");
        buf.append("<div class=\"grid-container\">");
        buf.append("<div class=\"grid-x grid-padding-x grid-padding-y align-center\">");
        buf.append("<div class=\"cell small-12 large-9\">");

        buf.append("<div class=\"single shadow\">");
        buf.append("<div class=\"entry-content\">");
        buf.append("<div class=\"body-content\">");
        // The flag image is added for any dealflag except the text null, compared without regard
        // to case.
        if(!dealflag.equalsIgnoreCase("null")){
            buf.append(String.format("<img src=\"%s\" height=\"50\" width=\"70\"/>" ,dealflag));

        }

        if (!TextUtils.isEmpty(detailTitle)){
            // When the flag is the expired-deal image, the title is struck through with del; any
            // other flag gives a plain h1.
            if (dealflag.equalsIgnoreCase("https://deals.example/wp-content/themes/deals/assets/img/flags/deal-expired.png")){
                buf.append("<h1>");
                buf.append("<del>");
                buf.append(detailTitle);
                buf.append("</del>");
                buf.append("</h1>");
            }else {
                buf.append("<h1>");
                buf.append(detailTitle);
                buf.append("</h1>");
            }

        }
        // Both branches append the body when it is not empty; the thumbnail, when present, just
        // comes before it.
        if(!TextUtils.isEmpty(thumbnail)){
            buf.append(String.format("<img src=\"%s\"/>" ,thumbnail));
        if(!TextUtils.isEmpty(apiResponse))
            buf.append(apiResponse);
        }else if(!TextUtils.isEmpty(apiResponse)){
            buf.append(apiResponse);
        }

        // The shipping section is left out entirely when the extra is empty.
        if(!TextUtils.isEmpty(shipping)){
            buf.append("<ul class=\"accordion shipping\" data-accordion=\"\" data-allow-all-closed=\"true\" role=\"tablist\" data-m=\"1bz1s1-m\">");
            buf.append("<li class=\"accordion-item\" data-accordion-item=\"\">");
            buf.append("<a href=\"javascript:void(0);\" class=\"accordion-title\" aria-controls=\"g7b45b-accordion\" role=\"tab\" id=\"g7b45b-accordion-label\" aria-expanded=\"true\" aria-selected=\"true\">");
            buf.append("<i class=\"fas fa-truck\"></i><i class=\"fas fa-chevron-down down_icon\"></i>Shipping Info</a>");
            // The inline display none makes the shipping panel start collapsed until its title is
            // tapped.
            buf.append("<div class=\"accordion-content\" data-tab-content=\"\" role=\"tabpanel\" aria-labelledby=\"g7b45b-accordion-label\" aria-hidden=\"true\" id=\"g7b45b-accordion\" style=\"display: none;\">");
            // The accordion title already reads Shipping Info, so this exact heading is removed
            // from the shipping HTML to avoid showing it twice; any other form of the heading is
            // left in.
            String removespaces=shipping.replace("<h5><strong>Shipping Info</strong></h5>","");
            buf.append(removespaces);
            buf.append("</div></li></ul>");
        }

        buf.append("</div>");
        buf.append("</div>");
        buf.append("</div>");
        buf.append("</div>");
        buf.append("</div>");
        buf.append("</div>");

        buf.append("</body></html>");
        // Passing the site URL as base lets relative links and images in the deal HTML resolve
        // against the site, while the file URL of the asset stylesheet still loads.
        webView.loadDataWithBaseURL(Apiclient.siteUrl(),buf.toString(), "text/html", "utf-8", null);
    }

    @Override protected void onDestroy() {
        // Flushing first sends any queued tracking events, such as the pageview from onCreate,
        // before the activity goes away.
        ParselyTracker.sharedInstance().flushEventQueue();
        super.onDestroy();
    }
}
