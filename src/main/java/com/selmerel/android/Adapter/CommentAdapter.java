/*
 * Binds the comments held by the base DataAdapter into a RecyclerView, with a loading footer row
 * at the last position while a flag is set. Each comment row shows the author and a relative time.
 * When the comment has children, the row also shows a toggle that fetches its replies over
 * Retrofit in getReply, turns each JSON item into a Commentitem and shows them in the row's own
 * nested RecyclerView through a CommentExpand adapter. A row's expanded flag lives on its
 * Commentitem, so onBindViewHolder restores the nested list's visibility from it after recycling.
 * One static progress dialog covers each reply fetch, and reply dates pass through utcTime so
 * parseDateString can read them back.
 */
package com.selmerel.android.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.ReplyActivity;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.Commentitem;
import com.selmerel.android.utils.SharedPrefUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormat;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CommentAdapter extends  DataAdapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    protected LayoutInflater inflater;

    /**
     * The pattern of utcTime's output and of parseDateString's input; both sides use the default
     * locale, so day and month names written by one are read by the other.
     */
    private static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss");
    public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
    /**
     * Scratch fields, overwritten for each reply parsed in getReply before they are copied into
     * its Commentitem.
     */
    String userid;
    String commParent;
    String comment_ID;
    String comment_content;
    String commentchild;
    String content;
    String id;
    int admin;

    String date;
    String author;
    String authoremail;
    String status;
    /**
     * Replies shown in the row being expanded; the toggle click replaces it with a new list before
     * getReply appends to it.
     */
    ArrayList<Commentitem> itemList;
    String cookieid;
    int postid;
    View v1;
    private boolean isLoadingAdded = false;
    SharedPrefUtil sharedPrefUtil= SharedPrefUtil.getInstance();
    /**
     * The last batch parsed by getReply; this one field is shared by all rows and is cleared when
     * any row collapses.
     */
    List<Commentitem> commentitemList;

    Boolean login = false;
    Boolean Cookie_valid = false;
    /**
     * Set from page_detail.max_num_pages of the latest reply response.
     */
    int TOTAL_PAGES;

    /**
     * One dialog shared by every adapter instance; null whenever no dialog is showing or the last
     * show failed.
     */
    private static ProgressDialog mProgress;

    private Context context;

    /**
     * login and cookie_valid decide whether rows offer the reply button: it is hidden only when
     * both are false.
     */
    public CommentAdapter(Context context, Boolean login, Boolean cookie_valid) {
        this.context = context;
        this.login = login;
        this.Cookie_valid = cookie_valid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                v1 = inflater.inflate(R.layout.cell_comment, parent, false);
                vh=new ItemExpandHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.progressbar_layout, parent, false);
                vh = new ProgressViewHolder(v2);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemExpandHolder itemExpandHolder = (ItemExpandHolder) holder;
                // An admin value of 0 gives the plain white style; any other value gives the
                // indented, tinted style.
                if (((Commentitem) getItem(position)).getAdmin() == 0) {
                    normalComment(holder.itemView);
                } else {
                    highlightComment(holder.itemView);
                }
                // Expanded state is kept on the Commentitem, so a recycled holder shows or hides
                // its nested list according to the comment now bound to it.
                if (((Commentitem) getItem(position)).isState()) {
                    itemExpandHolder.recycler.setVisibility(View.VISIBLE);
                } else {
                    itemExpandHolder.recycler.setVisibility(View.GONE);
                }
                // comment_childs arrives as a string; "0" hides the toggle, and any other value
                // goes into the label, e.g. "3" gives "View 3 replies".
                if (((Commentitem) getItem(position)).getCommentChilds().equalsIgnoreCase("0")) {
                    itemExpandHolder.viewComment.setVisibility(View.GONE);
                } else {
                    itemExpandHolder.viewComment.setVisibility(View.VISIBLE);
                    itemExpandHolder.viewComment.setText("View " + ((Commentitem) getItem(position)).getCommentChilds()+" replies");
                    itemExpandHolder.viewComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Not expanded: fetch the replies with the stored cookie and post id;
                            // getReply marks the item expanded only once replies arrive. Expanded:
                            // collapse without a network call.
                            if (!((Commentitem) getItem(position)).isState()) {
                                cookieid = sharedPrefUtil.getString("cookie");
                                postid = sharedPrefUtil.getInt("postid");
                                itemList = new ArrayList<>();
                                getReply(cookieid, ((Commentitem) getItem(position)).getCommentID(), postid, itemExpandHolder.recycler, position);
                            } else {
                                ((Commentitem) getItem(position)).setState(false);
                                itemList = new ArrayList<>();
                                commentitemList.clear();
                                itemExpandHolder.recycler.setVisibility(View.GONE);
                            }
                        }

                    });
                }
                // parseDateString returns null when the stored date does not match dateFormat,
                // e.g. when utcTime produced an empty string; the age text is then left blank.
                DateTime dt = parseDateString(((Commentitem) getItem(position)).getCommentDate());
                if (dt == null) {
                    itemExpandHolder.comment_subtext.setText("");
                }
                // Measured without seconds or millis; the branches below pick the coarsest unit.
                // For example, 2 days 5 hours ago drops hours and minutes and prints "2 days ago",
                // 3 hours 20 minutes prints "3 hours ago", and 45 minutes prints "45 minutes ago".
                Period period = new Period(dt, DateTime.now(), PeriodType.yearMonthDayTime().withMillisRemoved().withSecondsRemoved());
                if (dt == null) {
                    itemExpandHolder.comment_subtext.setText("");
                } else if (period.getMonths() > 0 || period.getYears() > 0) {
                    itemExpandHolder.comment_subtext.setText(formatInformalDate(dt.getMillis()));
                } else if (period.getDays() > 0 || period.getWeeks() > 0) {
                    period = new Period(dt, DateTime.now(), PeriodType.yearMonthDayTime().withMillisRemoved().withSecondsRemoved().withMinutesRemoved().withHoursRemoved());
                    itemExpandHolder.comment_subtext.setText(PeriodFormat.wordBased().print(period) + " ago");
                } else if (period.getHours() > 0) {
                    period = new Period(dt, DateTime.now(), PeriodType.yearMonthDayTime().withMillisRemoved().withSecondsRemoved().withMinutesRemoved());
                    itemExpandHolder.comment_subtext.setText(PeriodFormat.wordBased().print(period) + " ago");
                } else {
                    itemExpandHolder.comment_subtext.setText(PeriodFormat.wordBased().print(period) + " ago");
                }

                itemExpandHolder.comment_author.setText(((Commentitem) getItem(position)).getCommentAuthor());

                // Replying needs either a logged-in user or a valid cookie.
                if ((!login) && (!Cookie_valid)) {
                    itemExpandHolder.comment_reply.setVisibility(View.GONE);
                } else {
                    itemExpandHolder.comment_reply.setVisibility(View.VISIBLE);
                    itemExpandHolder.comment_reply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ReplyActivity gets the parent comment id and "reply" mode. The same
                            // mode is also set in SharedPrefUtil.from for the lists' reload.
                            Intent intent = new Intent(context, ReplyActivity.class);
                            intent.putExtra("parentid", ((Commentitem) getItem(position)).getCommentID());
                            intent.putExtra("text", "reply");
                            SharedPrefUtil.from = "reply";
                            context.startActivity(intent);
                        }
                    });
                }
                break;

            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v = inflater.inflate(R.layout.cell_comment, parent, false);
        viewHolder = new ItemExpandHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    // ITEM EXPAND
    public class ItemExpandHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout comment_container;
        public TextView comment_author;
        public TextView comment_subtext;
        public TextView viewComment;
        public ImageView comment_reply;
        RecyclerView recycler;

        ItemExpandHolder(View itemView) {
            super(itemView);
            comment_container = (RelativeLayout) itemView.findViewById(R.id.comment_container);
            comment_author = (TextView) itemView.findViewById(R.id.comment_author);
            comment_subtext = (TextView) itemView.findViewById(R.id.comment_subtext);
            viewComment = (TextView) itemView.findViewById(R.id.viewComment);
            comment_reply= (ImageView)itemView.findViewById(R.id.comment_reply);
            recycler = (RecyclerView) itemView.findViewById(R.id.commentexpand_recycle);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            recycler.setLayoutManager(llm);
            // Nested scrolling is off so the inner reply list moves with the outer list instead of
            // scrolling on its own.
            recycler.setNestedScrollingEnabled(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
             recycler.setVisibility(View.GONE);
        }
    }


    /**
     * Holder for the loading footer row; binding it does nothing.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Returns null instead of throwing on any parse failure, including a null or empty string, so
     * callers must check for null.
     */
    private static DateTime parseDateString(String date) {
        try {
           DateTime dt = dateFormat.parseDateTime(date);
            return dt;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Measured against the start of today, using the standard period type, which includes weeks.
     * Years give a medium date, weeks or months give "MMM dd,yyyy", a day or more gives the
     * weekday name, and anything else gives "Today"; e.g. a date 3 days before today's midnight
     * prints its weekday.
     */
    public static String formatInformalDate(long date) {
        DateTime dt = new DateTime(date);
        Period period = new Period(dt, DateTime.now().withTimeAtStartOfDay());
        if (period.getYears() > 0) {
            return DateTimeFormat.mediumDate().print(dt);
        } else if (period.getWeeks() > 0 || period.getMonths() > 0) {
            return DateTimeFormat.forPattern("MMM dd,yyyy").print(dt);
        } else if (period.getDays() > 0) {
            return DateTimeFormat.forPattern("EEEE").print(dt);
        } else {
            return "Today";
        }
    }

    /**
     * Indents the container by 25 px on the left and 2 px at the bottom and tints it. The first
     * call on a view saves the original layout params in a keyed tag, so normalComment can put
     * them back when the recycled view later shows a non-admin comment.
     */
    private void highlightComment(View view) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final float scale = context.getResources().getDisplayMetrics().density;
        ViewGroup rl = (ViewGroup) view.findViewById(R.id.comment_container);
        if (rl.getTag(R.id.comment_container) == null) {
            rl.setTag(R.id.comment_container, rl.getLayoutParams());
        }
        params.setMargins(25, 0, 0, 2);
        rl.setLayoutParams(params);
        rl.setBackgroundColor(ContextCompat.getColor(context, R.color.unselect));
    }

    /**
     * Undoes highlightComment: restores the saved layout params if any were stored and resets the
     * background to white.
     */
    private void normalComment(View view) {
        ViewGroup rl = (ViewGroup) view.findViewById(R.id.comment_container);
        if (rl.getTag(R.id.comment_container) != null) {
            rl.setLayoutParams((ViewGroup.LayoutParams) rl.getTag(R.id.comment_container));
        }
        rl.setBackgroundColor(Color.WHITE);
    }

    /**
     * Only flips the flag that getItemViewType reads; no item is inserted or notified here.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    //get Reply
    public JSONObject getjson(String postjsonval) throws JSONException {
        JSONObject object = null;
        object = new JSONObject(postjsonval);
        return object;
    }
    /**
     * Fetches the replies of one comment, shows them in the given nested RecyclerView and then
     * marks the item at pos as expanded. The request runs asynchronously through enqueue, and
     * every callback path closes the dialog opened here.
     */
    public void getReply(String cookie, final String commentid, int postId, final RecyclerView recycler, final int pos) {
        showProgress(context);
        Call<ResponseBody> call = Apiclient.apiInteface(cookie).getReplyComment("get_comments", postId, "10", "1", commentid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The dialog is closed before parsing starts, so a parse error leaves nothing
                    // on screen.
                    hideProgress();
                    String jsonp = null;
                    try {
                        jsonp = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        getjson(jsonp);
                        // An empty status, an empty items array or a parse error shows nothing and
                        // leaves the item collapsed.
                        if (!getjson(jsonp).getString("status").equalsIgnoreCase("")) {
                            int commentSize = getjson(jsonp).getJSONObject("result").getJSONArray("items").length();
                            if (commentSize != 0) {
                                JSONObject obj = getjson(jsonp).getJSONObject("result").getJSONObject("page_detail");
                                TOTAL_PAGES = obj.getInt("max_num_pages");
                                commentitemList = new ArrayList<>();
                                for (int i = 0; i < commentSize; i++) {
                                    // The body text is parsed again for each item; every value
                                    // comes from the same text.
                                    JSONObject jsonObject = getjson(jsonp).getJSONObject("result").getJSONArray("items").getJSONObject(i);

                                    Commentitem item = new Commentitem();

                                    comment_ID = "";
                                    // org.json's opt returns null for an absent key, so a reply
                                    // missing one of these fields keeps its default.
                                    if (jsonObject.opt("comment_ID") != null) {
                                        comment_ID = jsonObject.getString("comment_ID");
                                    }
                                    id = "";
                                    if (jsonObject.opt("comment_post_ID") != null) {
                                        id = jsonObject.getString("comment_post_ID");
                                    }
                                    author = "";
                                    if (jsonObject.opt("comment_author") != null) {
                                        author = jsonObject.getString("comment_author");
                                    }
                                    authoremail = "";
                                    if (jsonObject.opt("comment_author_email") != null) {
                                        authoremail = jsonObject.getString("comment_author_email");
                                    }
                                    date = "";
                                    if (jsonObject.opt("comment_date") != null) {
                                        date = jsonObject.getString("comment_date");
                                    }
                                    content = "";
                                    if (jsonObject.opt("comment_content") != null) {
                                        content = jsonObject.getString("comment_content");
                                    }
                                    // HTML in the content is flattened to plain text; API 24 and
                                    // later pass the legacy mode flag, and older versions use the
                                    // one-argument form.
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        comment_content = String.valueOf(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        comment_content = String.valueOf(Html.fromHtml(content));
                                    }
                                    commParent = "";
                                    if (jsonObject.opt("comment_parent") != null) {
                                        commParent = jsonObject.getString("comment_parent");
                                    }
                                    userid = "";
                                    if (jsonObject.opt("user_id") != null) {
                                        userid = jsonObject.getString("user_id");
                                    }
                                    // admin is read with getInt, so a reply that lacks it throws,
                                    // and the catch below drops the whole batch, not just that
                                    // reply.
                                    admin=jsonObject.getInt("admin");
                                    status = "";
                                    if (jsonObject.opt("current_user_status") != null) {
                                        status = jsonObject.getString("current_user_status");
                                    }
                                    commentchild = "";
                                    if (jsonObject.opt("comment_childs") != null) {
                                        commentchild = jsonObject.getString("comment_childs");
                                    }
                                    item.setAdmin(admin);
                                    item.setCommentAuthor(author);
                                    item.setCommentAuthorEmail(authoremail);

                                    item.setCommentContent(comment_content);
                                    // Stored in the local dateFormat pattern so the reply list can
                                    // compute relative ages; a server date that does not parse
                                    // becomes an empty string.
                                    item.setCommentDate(utcTime(date));
                                    item.setCommentID(comment_ID);

                                    item.setCommentParent(commParent);
                                    item.setCommentPostID(id);

                                    item.setCurrentUserStatus(status);

                                    item.setUserId(userid);
                                    item.setCommentChilds(commentchild);

                                    commentitemList.add(item);

                                }
                                // The click handler replaced itemList just before this call, so it
                                // normally holds only this batch.
                                if (commentitemList.size() > 0) {
                                    itemList.addAll(commentitemList);
                                    recycler.setVisibility(View.VISIBLE);
                                    CommentExpand adapter = new CommentExpand(itemList, context);
                                    recycler.setAdapter(adapter);
                                    recycler.setItemAnimator(new DefaultItemAnimator());
                                    ((Commentitem) getItem(pos)).setState(true);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
            }
        });
    }
    /**
     * Reuses the dialog if one is already open; otherwise builds one for this context with a
     * transparent window. The custom layout is set after show() so it replaces the dialog's own
     * content. Any failure clears the reference so the next call starts over.
     */
    public static void showProgress(Context context) {
        try {
            if (mProgress == null) {
                mProgress = new ProgressDialog(context);
                mProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }
            mProgress.show();
            mProgress.setContentView(R.layout.progressbar_layout);
            mProgress.setCancelable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
            mProgress = null;
        }
    }

    /**
     * Dismisses and forgets the shared dialog so the next showProgress builds a new one for the
     * caller's context; with no dialog open it does nothing.
     */
    public static void hideProgress() {
        try {
            if (mProgress != null) {
                mProgress.hide();
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mProgress = null;
        }
    }

    /**
     * Reads a UTC timestamp in "yyyy-MM-dd'T'HH:mm:ss" and rewrites it in the device's zone using
     * dateFormat's pattern. For example, 10:00:00 UTC on a device two hours ahead becomes
     * 12:00:00, and the day and date shift too when the change crosses midnight. Returns an empty
     * string if the input does not parse.
     */
    public static String utcTime(String time) {
        String utcTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcDate = sdf.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss"); //EEE means day name
            sdf2.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            utcTime = sdf2.format(utcDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return utcTime;
    }
    /**
     * Returns the default zone's ID for use by utcTime and prints the zone's display name to
     * standard output.
     */
    public static String getCurrentTimeZone() {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        System.out.println(tz.getDisplayName());
        return tz.getID();
    }

    /**
     * Subclasses supply deletion of the comment with this id at this adapter position.
     */
    protected abstract void deleteFunction(String commentid, final int position);

}
