/*
 * Shows a list of comments as RecyclerView rows. Each row can expand in place to show its replies
 * in a nested list, which is driven by another instance of this same adapter. Tapping the replies
 * label fetches that comment's replies through Retrofit, parses the JSON into Commentitem objects
 * attached to the parent item, marks the parent expanded and rebinds; a second tap collapses the
 * row. Server dates are converted by utcTime from UTC to the device zone in the "EEE, dd MMM yyyy
 * HH:mm:ss" form, and parseDateString reads that form back to print a relative age. One static
 * progress dialog is shared by every instance while a fetch is running.
 */
package com.selmerel.android.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.ReplyActivity;
import com.selmerel.android.Api.Apiclient;
import com.selmerel.android.R;
import com.selmerel.android.utils.Commentitem;
import com.selmerel.android.utils.SharedPrefUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentExpand extends RecyclerView.Adapter<CommentExpand.ViewHolder> {
    String cookieid;
    int postid;
    /**
     * Holds max_num_pages from the page_detail object of the most recent reply response.
     */
    int TOTAL_PAGES;
    ArrayList<Commentitem> itemList;
    /**
     * These fields are scratch storage that getReply reuses for each reply it parses, so after a
     * fetch they hold the values of the last reply read.
     */
    String id;
    String content;
    String comment_ID;
    String authoremail;
    String commParent;
    String userid;
    String status;
    String commentchild;
    String author;
    String comment_content;
    int admin;
    String date;
    /**
     * The field is static, so one dialog is shared by all adapter instances, nested reply adapters
     * included; showProgress creates it lazily and hideProgress dismisses it and clears the
     * reference.
     */
    private static ProgressDialog mProgress;
    View inflatedView;
    /**
     * The comments this adapter shows; getReply attaches fetched replies to entries of this list,
     * which changes the list the caller passed in.
     */
    ArrayList<Commentitem> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Supplies the stored cookie and post id that a reply fetch needs.
     */
    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance();

    public CommentExpand(ArrayList<Commentitem> list, Context context) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public CommentExpand.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because RecyclerView attaches the row
        // itself.
        inflatedView = inflater.inflate(R.layout.cell_expand_comment, parent, false);

        return new CommentExpand.ViewHolder(inflatedView);
    }

    /** Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     *
     */
    @Override
    public void onBindViewHolder(final CommentExpand.ViewHolder holder, final int position) {
        // An admin value of 0 gives the plain white row, and any other value gives the indented,
        // tinted style. One of the two styles is applied on every bind, because recycled rows must
        // undo the style left by their previous comment.
        if (list.get(position).getAdmin() == 0) {
            normalComment(holder.itemView);
        } else {
            highlightComment(holder.itemView);
        }
        // The nested list shows this comment's loaded replies while the row is expanded.
        if (list.get(position).isState() && list.get(position).getCommentitems() != null) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A fresh child adapter over the reply list is built on every bind, and its rows can
            // expand their own replies in the same way.
            holder.recyclerView.setAdapter(new CommentExpand(list.get(position).getCommentitems(), context));
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

        // comment_childs is a count kept as a string, and only the value "0" hides the label.
        // Otherwise the raw string is used in the text, so "3" gives "View 3 replies".
        if (list.get(position).getCommentChilds().equalsIgnoreCase("0")) {
            holder.viewComment.setVisibility(View.GONE);
        } else {
            holder.viewComment.setVisibility(View.VISIBLE);
            holder.viewComment.setText("View " + list.get(position).getCommentChilds() + " replies");
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On a collapsed row this fetches the replies, and the row expands only once
                    // they arrive. On an expanded row it marks the item collapsed and hides the
                    // nested list without refetching, so the next tap fetches again.
                    if (!list.get(position).isState())
                    {
                        cookieid = sharedPrefUtil.getString("cookie");
                        postid = sharedPrefUtil.getInt("postid");
                        itemList = new ArrayList<>();
                        getReply(cookieid, list.get(position).getCommentID(), postid, holder.recyclerView, position);
                    }else {
                        list.get(position).setState(false);
                        if (itemList != null) {
                            itemList.clear();
                        }
                        holder.recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The reply icon is shown on every row regardless of admin state or reply count.
        holder.comment_reply.setVisibility(View.VISIBLE);
        holder.comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReplyActivity.class);
                // parentid carries this comment's id, so the reply screen knows which comment the
                // new reply belongs under.
                intent.putExtra("parentid", list.get(position).getCommentID());
                intent.putExtra("text", "reply");
                // SharedPrefUtil.from is set to "reply" before the reply screen starts,
                // alongside the parent id and the "text" extra.
                SharedPrefUtil.from = "reply";
                context.startActivity(intent);
            }
        });
        holder.comment_author.setText(list.get(position).getCommentAuthor());
        holder.comment_text.setText(list.get(position).getCommentContent());

        Log.e("checkComment1",list.get(position).getCommentContent());
        // Links are added after the text is set, so they are detected in the final content.
        Linkify.addLinks(holder.comment_text, Linkify.ALL);
        // A date that fails to parse, such as a blank one, clears the subtitle and ends the bind
        // early, so all age formatting comes after this check.
        DateTime parsed = parseDateString(list.get(position).getCommentDate());
        if (parsed == null) {
            holder.comment_subtext.setText("");
            return;
        }

        // Splits the comment's age into years, months, days, hours and minutes. This period type
        // has no weeks field, so getWeeks returns 0 here.
        org.joda.time.Period p = new org.joda.time.Period(parsed, DateTime.now(), PeriodType.yearMonthDayTime()
                .withMillisRemoved().withSecondsRemoved());
        // A comment at least a month old gets a calendar-style label from formatInformalDate
        // instead of a word count.
        if (p.getMonths() > 0 || p.getYears() > 0) {
            holder.comment_subtext.setText(formatInformalDate(parsed.getMillis()));
        } else if (p.getDays() <= 0 && p.getWeeks() <= 0) {
            if (p.getHours() > 0) {
                org.joda.time.Period p1 = new org.joda.time.Period(parsed, DateTime.now(),
                        PeriodType.yearMonthDayTime()
                                .withMillisRemoved().withSecondsRemoved().withMinutesRemoved());
                holder.comment_subtext.setText(PeriodFormat.wordBased().print(p1) + " ago");
            } else {
                holder.comment_subtext.setText(PeriodFormat.wordBased().print(p) + " ago");
            }

        } else {
            // Between one day and one month, hours and minutes are dropped, so 3 days 5 hours
            // prints "3 days ago".
            org.joda.time.Period p1 = new org.joda.time.Period(parsed, DateTime.now(),
                    PeriodType.yearMonthDayTime()
                            .withMillisRemoved().withSecondsRemoved().withMinutesRemoved().withHoursRemoved());
            holder.comment_subtext.setText(PeriodFormat.wordBased().print(p1) + " ago");
        }
    }



    /**
     * This pattern must match the output pattern of utcTime, because it parses the strings utcTime
     * writes.
     */
    private static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss");

    // Parses the date string and returns a date
    private static DateTime parseDateString(String dateStr) {
        // A parse failure returns null instead of throwing, and onBindViewHolder treats null as no
        // date.
        try {
            DateTime result = dateFormat.parseDateTime(dateStr);
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Measures from the start of today, not from the current instant, using the standard period
     * type that includes weeks. A year or more gives the locale's medium date, a week up to a year
     * uses the "MMM dd,yyyy" pattern, 1 to 6 days gives the weekday name, and anything from today
     * onward gives "Today".
     */
    public static String formatInformalDate(long datelong) {
        DateTime date = new DateTime(datelong);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        String output;
        org.joda.time.Period p = new org.joda.time.Period(date, today);
        if (p.getYears() > 0) {
            output = DateTimeFormat.mediumDate().print(date);
        } else if (p.getWeeks() > 0 || p.getMonths() > 0) {
            output = DateTimeFormat.forPattern("MMM dd,yyyy").print(date);
        } else if (p.getDays() > 0) {
            output = DateTimeFormat.forPattern("EEEE").print(date);
        } else {
            output = "Today";
        }
        return output;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder and sets up the nested reply list that
     * onBindViewHolder fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout comment_container;
        public TextView comment_author;
        public TextView comment_subtext;
        public TextView comment_text;
        public ImageView comment_reply;
        public RecyclerView recyclerView;
        public TextView viewComment;

        public ViewHolder(View view) {
            super(view);

            comment_container = (RelativeLayout) view.findViewById(R.id.comment_container);
            comment_author = (TextView) view.findViewById(R.id.comment_author);
            comment_subtext = (TextView) view.findViewById(R.id.comment_subtext);
            comment_text = (TextView) view.findViewById(R.id.comment_text);
            viewComment = (TextView) view.findViewById(R.id.viewComment);
            comment_reply = (ImageView) view.findViewById(R.id.comment_reply);
            recyclerView = (RecyclerView) view.findViewById(R.id.commentexpand_recycle);
            // Nested scrolling is turned off so the reply list moves with the outer list instead
            // of scrolling on its own.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public void onClick(View view) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Indents the container by 25 pixels on the left, adds a 2 pixel bottom margin and applies the
     * unselect color.
     */
    private void highlightComment(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup relativeLayout = view.findViewById(R.id.comment_container);
        lp.setMargins(25, 0, 0, 2);
        // The original layout params are saved in a tag only the first time, so later highlights
        // cannot overwrite them with the indented params that normalComment must undo.
        if (relativeLayout.getTag(R.id.comment_container) == null) {
            relativeLayout.setTag(R.id.comment_container, relativeLayout.getLayoutParams());
        }
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.unselect));

    }

    /**
     * Restores the layout params saved by highlightComment, if any, and resets the background to
     * white. A holder that was never highlighted keeps its current params.
     */
    private void normalComment(View view) {
        ViewGroup relativeLayout = view.findViewById(R.id.comment_container);
        Object originalParams = relativeLayout.getTag(R.id.comment_container);
        if (originalParams != null) {
            relativeLayout.setLayoutParams((ViewGroup.LayoutParams) originalParams);
        }
        relativeLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Fetches the replies to one comment asynchronously while the shared progress dialog is shown.
     * On success it fills the reply list of the item at postion and expands that item; postion
     * indexes this adapter's own list.
     */
    public void getReply(String cookie, String commentid, int postid, RecyclerView recyclerView, int postion) {
        showProgress(context);
        Call<ResponseBody> call = Apiclient.apiInteface(cookie).getReplyComment("get_comments", postid, "10", "1", commentid);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgress();
                // An unsuccessful response only hides the dialog and leaves the row collapsed.
                if (response.isSuccessful()) {
                    String res = null;
                    try {
                        res = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        getjson(res);
                        // A blank status is treated as no data; otherwise the replies are read
                        // from result.items.
                        if (!getjson(res).getString("status").equalsIgnoreCase("")) {
                            JSONArray mess = getjson(res).getJSONObject("result").getJSONArray("items");
                            if (mess.length() != 0) {
                                int mess_length = mess.length();
                                TOTAL_PAGES = getjson(res).getJSONObject("result").getJSONObject("page_detail").getInt("max_num_pages");
                                // A new list replaces any replies from an earlier fetch, so
                                // expanding a row again does not duplicate them.
                                list.get(postion).setCommentitems(new ArrayList<Commentitem>());
                                for (int i = 0; i < mess_length; i++) {
                                    JSONObject js_detail1 = getjson(res).getJSONObject("result").getJSONArray("items").getJSONObject(i);
                                    final Commentitem commentitem = new Commentitem();

                                    {
                                        // Each optional field starts blank and is read only when
                                        // its key is present.
                                        comment_ID = "";
                                        if (js_detail1.opt("comment_ID") != null) {
                                            comment_ID = js_detail1.getString("comment_ID");
                                        }
                                        id = "";
                                        if (js_detail1.opt("comment_post_ID") != null) {
                                            id = js_detail1.getString("comment_post_ID");
                                        }
                                        author = "";
                                        if (js_detail1.opt("comment_author") != null) {
                                            author = js_detail1.getString("comment_author");
                                        }
                                        authoremail = "";
                                        if (js_detail1.opt("comment_author_email") != null) {
                                            authoremail = js_detail1.getString("comment_author_email");
                                        }
                                        date = "";
                                        if (js_detail1.opt("comment_date") != null) {
                                            date = js_detail1.getString("comment_date");
                                        }
                                        content = "";
                                        if (js_detail1.opt("comment_content") != null) {
                                            content = js_detail1.getString("comment_content");

                                        }
                                        // Comment content arrives as HTML and is reduced to plain
                                        // text, using the overload that takes a mode on API 24 and
                                        // later and the older overload below that.
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            Log.e("checkValueComment", String.valueOf(content));
                                            comment_content = String.valueOf(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                                            Log.e("checkValueCommentDec", String.valueOf(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)));
                                        } else {
                                            comment_content = String.valueOf(Html.fromHtml(content));
                                        }
                                        commParent = "";
                                        if (js_detail1.opt("comment_parent") != null) {
                                            commParent = js_detail1.getString("comment_parent");
                                        }
                                        userid = "";
                                        if (js_detail1.opt("user_id") != null) {
                                            userid = js_detail1.getString("user_id");
                                        }
                                        // Unlike the other fields, admin has no default, so a
                                        // missing key throws JSONException and ends parsing of
                                        // this response.
                                        admin = js_detail1.getInt("admin");
                                        status = "";
                                        if (js_detail1.opt("current_user_status") != null) {
                                            status = js_detail1.getString("current_user_status");
                                        }
                                        commentchild = "";
                                        if (js_detail1.opt("comment_childs") != null) {
                                            commentchild = js_detail1.getString("comment_childs");
                                        }
                                        commentitem.setAdmin(admin);
                                        commentitem.setCommentAuthor(author);
                                        commentitem.setCommentAuthorEmail(authoremail);
                                        commentitem.setCommentContent(comment_content);
                                        // The date is stored already converted to the device-zone
                                        // form that onBindViewHolder parses.
                                        commentitem.setCommentDate(utcTime(date));
                                        commentitem.setCommentID(comment_ID);
                                        commentitem.setCommentParent(commParent);
                                        commentitem.setCommentPostID(id);
                                        commentitem.setCurrentUserStatus(status);
                                        commentitem.setUserId(userid);
                                        commentitem.setCommentChilds(commentchild);
                                        list.get(postion).getCommentitems().add(commentitem);
                                    }
                                }
                                // Rows are rebound and the parent is marked expanded only when at
                                // least one reply was added. The rebind happens on a later layout
                                // pass, so setting the state after the notify still takes effect.
                                if (list.get(postion).getCommentitems().size() > 0) {
                                    notifyDataSetChanged();
                                    list.get(postion).setState(true);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the dialog is hidden and the row stays collapsed.
                hideProgress();
            }
        });
    }

    /**
     * Each call parses the whole response string again into a new JSONObject.
     */
    public JSONObject getjson(String result_) throws JSONException {
        JSONObject loJsonResult = new JSONObject(result_);
        return loJsonResult;
    }

    /**
     * Reads a zoneless "yyyy-MM-dd'T'HH:mm:ss" timestamp as UTC and rewrites it in the device's
     * zone in the pattern parseDateString expects, so 12:00:00 UTC in a UTC+2 zone becomes
     * 14:00:00. A value that fails to parse yields a blank string.
     */
    public static String utcTime(String value) {
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dateUtc = sdf.parse(value);
            DateFormat readFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss");
            readFormat.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            time = readFormat.format(dateUtc);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns the ID of the default calendar's zone, which utcTime uses as the target zone; the
     * display name is only printed.
     */
    public static String getCurrentTimeZone() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        System.out.println(tz.getDisplayName());
        return tz.getID();
    }

    /**
     * Reuses the shared dialog if it exists and makes it non-cancelable, so only hideProgress can
     * end it. If any step throws, the reference is dropped and the next call builds a new dialog.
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
        } catch (Exception e) {
            e.printStackTrace();
            mProgress = null;
        }
    }

    /**
     * Clearing the reference means the next showProgress builds a new dialog with the context it
     * is given at that time.
     */
    public static void hideProgress() {
        try {
            if (mProgress != null) {
                mProgress.hide();
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProgress = null;
        }
    }
}
