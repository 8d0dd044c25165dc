package com.selmerel.android.utils;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selmerel.android.Activity.HipActivity;
import com.selmerel.android.Activity.ReplyActivity;
import com.selmerel.android.Fragment.CommentListFragment;
import com.selmerel.android.Fragment.HipFragment;
import com.selmerel.android.Fragment.ReportClickCallback;
import com.selmerel.android.R;
import com.htmlTextView.HtmlHttpImageGetter;
import com.htmlTextView.HtmlTextView;
import com.htmlTextView.OnClickATagListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One comment from an RSS comment feed, built from field values in the order of tags. Replies are
 * attached as children, forming a tree, and each level is indented one step further when drawn.
 */
public class CommentItemNew extends BaseHipItem {

    private final static String MRS_HIP = "Alex (Site Admin)";
    private final static Map<String, String> MRS_VVV = new HashMap<String, String>() {{
            put("editor01+1@staff.example", "one");
            put("editor02@staff.example", "editor02");
            put("editor02+1@staff.example", "editor02");
            put("editor03+1@staff.example", "editor03");
            put("editor04+1@staff.example", "editor04");
            put("editor05+1@staff.example", "editor05");
            put("editor06+1@staff.example", "editor06");
            put("editor07+1@staff.example", "editor07");
            put("editor08+1@staff.example", "editor08");
            put("editor08@staff.example", "editor08");
            put("editor09@staff.example","editor09");
            put("editor10@staff.example","editor10");
            put("editor11@staff.example","editor11");
            put("editor12@staff.example","editor12");
            put("editor13@staff.example","editor13");
            put("editor14@staff.example","Editor14");
            put("editor15@staff.example","editor15");
            put("editor16@staff.example","editor16");
            put("insiders@staff.example","insiders");
            put("editor17@staff.example","Editor17");
            put("editor18@staff.example","editor18");
            put("editor19@staff.example","editor19");
            put("editor20@staff.example","editor20");
            put("editor21@staff.example","editor21");
            put("editor15@staff.example","editor15");
            put("editor22@staff.example","editor15");
            put("editor23@staff.example","editor23");
            put("editor24@staff.example","editor24");
            put("editor25@staff.example","editor25");
            put("editor26@staff.example","editor12");
            put("editor27@staff.example","editor27");
            put("editor28+1@staff.example","editor28");
            put("editor29+1@staff.example","editor29");
            put("editor30+1@staff.example","editor30");
            put("editor16+1@staff.example","editor16");
    }};

    /**
         *  The tags of child fields that can be present in an RSS item.
         */
        public static String[] tags = { "dc:creator", "pubDate", "description", "h2s:commentID", "h2s:commentParent", "h2s:commentAdmin" };

        /**
         *  List of booleans corresponding to which fields are required. index = element num in "tags" array
         */
        public static boolean[] required = { true, true, true, true, true, true };

    SharedPrefUtil helper=SharedPrefUtil.getInstance();

        /**
         * Top-level comments stay at 0. Each nesting level adds 12 to the card's left margin, e.g.
         * level 3 gives 36.
         */
        private int indentLevel = 0;

        /**
         *  The text of this particular comment
         */
        private String text;
        private String maintext;

        /**
         * The unique ID of this comment
         */
        private int commentid;

        /**
         * The publish time / date timestamp of this comment
         */
        private String pubDate;

        /**
         * The author of this particular comment
         */
        private String author;

        /**
         * Whether or not the comment was posted by an admin
         */
        private boolean commentAdmin = false;

        /**
         *  The parent ID of the comment
         */
        private int commentParent;

        private String cookie_id;
        private CommentListFragment commentListFragment;
        private RelativeLayout rlCommentMain;

        /**
         * Children
         */
        private ArrayList<CommentItemNew> commentChildren = new ArrayList<CommentItemNew>();

        private Class htmlResImageGetter;
        private String link;
        private TextView btnReport;
        private TextView titleTv;
        private Button btnYes;
        private Button btnNo;

        /**
         * Create a CommentItem
         * @param values - Array of RSS fields in order.
         */
        public CommentItemNew(String[] values, String link) {
            // Set simple parameters
            super(R.layout.cell_comment, 0, 0, Integer.parseInt(values[3].trim()), false);

            // Get our specific information
            int nfields = values.length;
            for (int i = 0; i < nfields; i++) {

            }

            // values follows the order of tags: 0 creator, 1 pubDate, 2 description, 3 commentID,
            // 4 commentParent, 5 commentAdmin. Fewer than six values, or a non-numeric ID or
            // parent, throws.
            this.text = values[2];
            Log.e("CheckComentfbbv",this.text);
            if (text.startsWith("<img")) {
                maintext=text + " ";
            } else {
                maintext=text;
            }
            this.pubDate = values[1];


            // trim removes the newlines that surround the ID text in the feed.
            this.commentid = Integer.parseInt(values[3].trim()); // Strip out any newlines
            this.author = values[0];
            this.commentParent = Integer.parseInt(values[4].trim());
            // Only "true", in any letter case, gives true. Any other value, including null, gives
            // false.
            this.commentAdmin = Boolean.parseBoolean(values[5]);
            Log.e("#$#$#$","count admin"+this.commentAdmin );
            Log.e("#$#$#$","admin text"+this.text );
            // A snapshot taken at construction. The reply button reads the cookie again when
            // clicked.
            this.cookie_id=helper.getString("cookie");
            this.commentListFragment=new CommentListFragment();
            this.link=link;
        }

    @Override
    public void getView(View convertView, final HipActivity activity, final HipFragment fragment, AQuery aq, final ReportClickCallback listener, boolean isLogin, final ArrayList<String> comments) {
        HtmlTextView htmlTextView = convertView.findViewById(R.id.html_text);
        // fromHtml first decodes entities and drops markup. The resulting text is then parsed as
        // HTML again, so tags that arrive entity-escaped are rendered.
        htmlTextView.setHtml(Html.fromHtml(maintext).toString(), new HtmlHttpImageGetter(htmlTextView));

        htmlTextView.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public boolean onClick(View widget, String spannedText, String href) {
                return false;
            }
        });

        // Each entry must parse as an int.
        btnReport=convertView.findViewById(R.id.btnReport);
        // Hide the report button if the user is logged out or already reported this comment
        btnReport.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        for (int i=0; i<comments.size();i++){
            int commentId=Integer.parseInt(comments.get(i));
            if (!isLogin){
                btnReport.setVisibility(View.GONE);
            }else{
                // Stopping at the match keeps later entries from making the button visible again.
                if (this.commentid==commentId){
                    btnReport.setVisibility(View.GONE);
                    break;
                }else{
                    btnReport.setVisibility(View.VISIBLE);
                }
            }
        }


        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReportDialog(listener);
            }
        });

        SpannableStringBuilder result = new SpannableStringBuilder(maintext);

        ((AQuery) aq.find(R.id.comment_text)).text(Html.fromHtml(Html.fromHtml(maintext).toString()));
        Log.e("checkComment1",result.toString());
        Log.e("checkComment1",maintext);
        // Set the time stamp text
        ((AQuery) aq.find(R.id.comment_subtext)).text(HipUtils.formatRecentDate(pubDate, activity.getResources()));

        // Set the author text
        ((AQuery) aq.find(R.id.comment_author)).text(Html.fromHtml(author));


        //reply button click

            ((AQuery) aq.find(R.id.comment_reply)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ReplyActivity.class);
                intent.putExtra("cookieid",helper.getString("cookie"));
                // The post id comes from preferences at click time, not from this item. The
                // comment's own id becomes the reply's parent.
                intent.putExtra("post",helper.getInt("postid"));
                intent.putExtra("parentid",String.valueOf(commentid));
                intent.putExtra("link",link);
                intent.putExtra("text","reply");
                SharedPrefUtil.from = "reply";
                // The comment list stays open and reloads when the reply screen comes back.
                fragment.startActivityForResult(intent, CommentListFragment.REQUEST_REPLY);
            }
        });

        // Shift the item depending on how indented it should be
            ((AQuery) aq.find(R.id.cardComment)).margin(indentLevel * 12, 0.0f, 0.0f, 10.0f);
        }



    /**
     * A new dialog is built on every tap, and its view fields are replaced each time. Only Yes
     * reports the comment, by its id as a string.
     */
    private void openReportDialog(ReportClickCallback listener){
        final Dialog dialog = new Dialog(btnReport.getContext());
        dialog.setContentView(R.layout.dialog_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        titleTv=dialog.findViewById(R.id.title);
        btnNo=dialog.findViewById(R.id.cancel);
        btnYes=dialog.findViewById(R.id.save);

        titleTv.setText("Do you want to report this comment?");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
                listener.reportComment(String.valueOf(commentid));
                dialog.dismiss();
            }

        });
        dialog.show();
    }

        /**
         *
         * @return the parent ID of the comment
         */
        public int getParentId() {
            return commentParent;
        }

        /**
         * Add a comment item to this comments children.
         * @param cin - Comment item of child
         */
        public void addCommentChild(CommentItemNew cin) {
            // The child's depth is set after it is added, and setIndentLevel passes the change
            // down through the child's whole subtree.
            commentChildren.add(cin);

            // Set the child's indent level
            cin.setIndentLevel(indentLevel + 1);
        }

        /**
         * Set this item's indent level
         * @param indentLevel The indent level of the item
         */
        public void setIndentLevel(int indentLevel) {
            // Recurses through every descendant, so the reply tree must not contain a cycle.
            this.indentLevel = indentLevel;

            // We need to update all of our children as well
            for (CommentItemNew cin : commentChildren) {
                cin.setIndentLevel(indentLevel + 1);
            }
        }

        /**
         * Appends a flattened list of children of this comment to the given list
         */
        public void getChildren(ArrayList<CommentItemNew> children) {
            // Appends in depth-first order without clearing the list. For example, A with children
            // B (which has child C) and D gives B, C, D.
            for (CommentItemNew cin : commentChildren) {
                children.add(cin);
                cin.getChildren(children);
            }
        }

        public String getAuthor() {
            return author;
        }

        public boolean isAuthorMrsHip() {
            // True when the feed marks the author as admin, or when the author name matches
            // MRS_HIP exactly, case-sensitive. A null author depends on the flag alone.
            return commentAdmin || (this.author != null && this.author.equals(MRS_HIP));
        }
}
