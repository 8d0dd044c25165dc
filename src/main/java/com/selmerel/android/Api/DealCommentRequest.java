/*
 * Builds a Volley GET request for a post's comment feed and turns the RSS bytes into a tree of
 * CommentItemNew objects. Parsing runs in parseNetworkResponse off the main thread. The result
 * reaches the listener through deliverResponse, and parse failures become a ParseError for the
 * error listener. The parser is a flat state machine: values is non-null only inside an item, and
 * field is the index of the tag whose text is being collected.
 */
package com.selmerel.android.Api;

import android.util.Xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selmerel.android.utils.CommentItemNew;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comments of a post, read from its RSS comment feed (the post's link + "feed/"). Each item's
 * fields are those of CommentItemNew.tags; replies are attached to their parent comment, so the
 * result lists only the top-level comments. The feed address is also the request's cache key.
 */
public class DealCommentRequest implements HipRequest {
    private final String link;
    private final Response.Listener<DealCommentResult> listener;

    public DealCommentRequest(String link, Response.Listener<DealCommentResult> listener) {
        this.link = link;
        this.listener = listener;
    }

    /** e.g. https://site/some-deal/ gives https://site/some-deal/feed/. */
    public static String linkToFeedUrl(String link) {
        // A slash is added only when missing, so links with and without a trailing slash give the
        // same feed address.
        return (link.endsWith("/") ? link : link + "/") + "feed/";
    }

    @Override
    public Request<?> build(Response.ErrorListener errorListener) {
        return new Request<DealCommentResult>(Request.Method.GET, linkToFeedUrl(link), errorListener) {
            @Override
            protected Response<DealCommentResult> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The reply's cache headers are kept, so Volley can answer a later request for
                    // the same feed address from its cache.
                    return Response.success(new DealCommentResult(response.data, link), HttpHeaderParser.parseCacheHeaders(response));
                } catch (XmlPullParserException | IOException | RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(DealCommentResult result) {
                // Runs on Volley's delivery thread, which is the main thread by default.
                listener.onResponse(result);
            }
        };
    }

    public static class DealCommentResult {
        /** The top-level comments in feed order, each holding its replies. */
        public final List<CommentItemNew> CommentItems = new ArrayList<>();

        DealCommentResult(byte[] rss, String link) throws XmlPullParserException, IOException {
            List<String> tags = Arrays.asList(CommentItemNew.tags);
            List<CommentItemNew> all = new ArrayList<>();
            XmlPullParser parser = Xml.newPullParser();
            // Tags are matched with their prefix, e.g. "h2s:commentID".
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new ByteArrayInputStream(rss), null);
            String[] values = null;
            int field = -1;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("item")) {
                        values = new String[tags.size()];
                    }
                    // Any tag inside an item is looked up in tags, and unknown tags give -1. Tags
                    // outside items, such as channel fields, are skipped because values is null
                    // there.
                    field = values == null ? -1 : tags.indexOf(parser.getName());
                } else if (event == XmlPullParser.TEXT && field >= 0) {
                    // A field's text can arrive in several events, for example around entities or
                    // CDATA, so the pieces are appended; null means the field was never seen.
                    values[field] = values[field] == null ? parser.getText() : values[field] + parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    // Closing any tag stops collection, so text between sibling tags is not added
                    // to the previous field.
                    field = -1;
                    if (parser.getName().equals("item")) {
                        // Items that lack a required field are dropped without notice.
                        if (hasRequired(values)) {
                            all.add(new CommentItemNew(values, link));
                        }
                        values = null;
                    }
                }
            }
            // With duplicate ids the last comment wins the map slot, and replies naming that id
            // attach to it.
            Map<Integer, CommentItemNew> byId = new HashMap<>();
            for (CommentItemNew comment : all) {
                byId.put(comment.getItemId(), comment);
            }
            for (CommentItemNew comment : all) {
                // A parent id that matches no comment in this feed makes the comment top-level, so
                // a reply whose parent is absent is still listed.
                CommentItemNew parent = byId.get(comment.getParentId());
                if (parent != null) {
                    // Each comment is linked only to its own parent, yet deeper replies still
                    // nest, because their parent is itself attached to its own parent; children
                    // keep feed order.
                    parent.addCommentChild(comment);
                } else {
                    CommentItems.add(comment);
                }
            }
        }

        private static boolean hasRequired(String[] values) {
            // Requires CommentItemNew.required to have at least as many entries as tags, since it
            // is indexed by each value's position.
            for (int i = 0; i < values.length; i++) {
                if (CommentItemNew.required[i] && values[i] == null) {
                    return false;
                }
            }
            return true;
        }
    }
}
