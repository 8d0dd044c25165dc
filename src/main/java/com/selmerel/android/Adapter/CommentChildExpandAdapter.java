/*
 * Shows a flat list of reply comments, each with its author, linkified content and relative age,
 * and gives admin replies an indent and a tint. Dates are expected in the "EEE, dd MMM yyyy
 * HH:mm:ss" form, and the relative-age rules match the top-level comment adapter. Layout params
 * saved in the container's untagged view tag let a recycled row switch back from the admin style.
 */
package com.selmerel.android.Adapter;

import android.content.Context;
import android.graphics.Color;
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
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.R;
import com.selmerel.android.utils.Commentitem;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormat;

public class CommentChildExpandAdapter extends RecyclerView.Adapter<CommentChildExpandAdapter.Viewholder> {
    private LayoutInflater inflater;
    List<Commentitem>  list;
    /**
     * The constructor replaces this default instance with the map the caller passes in.
     */
    HashMap<String,List<Commentitem>> hashMap=new HashMap<>();
    private Context context;
    View v1;
    private static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss");

    public CommentChildExpandAdapter(Context context,List<Commentitem>  list, HashMap<String, List<Commentitem>> hashmap) {
        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.list=list;
        this.hashMap=hashmap;
    }
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the child comment layout; there is only one view type.
        v1=inflater.inflate(R.layout.cell_child_comment,parent,false);
        return new Viewholder(v1);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // An admin value of 0 gives the plain style and any other value the indented, tinted one;
        // both branches run on each bind because holders are recycled.
        if (list.get(position).getAdmin() == 0) {
            normalComment(holder.itemView);
        } else {
            highlightComment(holder.itemView);
        }

        holder.comment_author.setText(list.get(position).getCommentAuthor());
        holder.comment_text.setText(list.get(position).getCommentContent());
        Log.e("checkComment",list.get(position).getCommentContent());
        // Linkify turns web addresses, email addresses, phone numbers and map addresses in the set
        // text into links.
        Linkify.addLinks(holder.comment_text,Linkify.ALL);

        Log.e("@#@#@","get date"+list.get(position).getCommentDate());
        DateTime dt = parseDateString(list.get(position).getCommentDate());
        // A date that does not parse blanks the age and ends the bind early, after the author and
        // content are already set.
        if (dt == null) {
            holder.comment_subtext.setText("");
            return;
        }
        // Same unit choice as the top-level list: a month or more uses formatInformalDate,
        // otherwise the coarsest of days, hours or minutes, e.g. 3 hours 20 minutes ago prints "3
        // hours ago".
        Period period = new Period(dt, DateTime.now(), PeriodType.yearMonthDayTime().withMillisRemoved().withSecondsRemoved());
        if (period.getMonths() > 0 || period.getYears() > 0) {
            holder.comment_subtext.setText(formatInformalDate(dt.getMillis()));
        } else if (period.getDays() > 0 || period.getWeeks() > 0) {
            period = new Period(dt, DateTime.now(), PeriodType.yearMonthDayTime().withMillisRemoved().withSecondsRemoved().withMinutesRemoved().withHoursRemoved());
            holder.comment_subtext.setText(PeriodFormat.wordBased().print(period) + " ago");
        } else if (period.getHours() > 0) {
            period = new Period(dt, DateTime.now(), PeriodType.yearMonthDayTime().withMillisRemoved().withSecondsRemoved().withMinutesRemoved());
            holder.comment_subtext.setText(PeriodFormat.wordBased().print(period) + " ago");
        } else {
            holder.comment_subtext.setText(PeriodFormat.wordBased().print(period) + " ago");
        }

    }
    private static DateTime parseDateString(String date) {
        try {
            DateTime dt = dateFormat.parseDateTime(date);
            return dt;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Same label rules as the top-level adapter, measured to the start of today: years give a
     * medium date, weeks or months "MMM dd,yyyy", days the weekday name, and anything else
     * "Today".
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

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class Viewholder  extends RecyclerView.ViewHolder{
        public RelativeLayout comment_container;
        public TextView       comment_author;
        public TextView       comment_subtext;
        public TextView       comment_text;
        public ImageView      comment_reply;
        public Viewholder(View itemView) {
            super(itemView);
            comment_container=(RelativeLayout)itemView.findViewById(R.id.comment_container);
            comment_author=(TextView)itemView.findViewById(R.id.comment_author);
            comment_subtext=(TextView)itemView.findViewById(R.id.comment_subtext);
            comment_text=(TextView)itemView.findViewById(R.id.comment_text);
        }
    }
    /**
     * On first use, saves the container's original layout params in its plain tag, then applies a
     * 25 px left and 2 px bottom margin and the tint.
     */
    private void highlightComment(View view)
    {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final float scale = context.getResources().getDisplayMetrics().density;
        ViewGroup rl=(ViewGroup)view.findViewById(R.id.comment_container);
        params.setMargins(25,0,0,2);
        if (rl.getTag() == null) {
            rl.setTag(rl.getLayoutParams());
        }
        rl.setLayoutParams(params);
        rl.setBackgroundColor(ContextCompat.getColor(context,R.color.unselect));
    }
    /**
     * Restores the saved params only when the tag holds LayoutParams, so any other tag value is
     * ignored; the background always goes back to white.
     */
    private void normalComment(View view)
    {
        ViewGroup rl=(ViewGroup)view.findViewById(R.id.comment_container);
        if (rl.getTag() instanceof ViewGroup.LayoutParams) {
            rl.setLayoutParams((ViewGroup.LayoutParams) rl.getTag());
        }
        rl.setBackgroundColor(Color.WHITE);
    }
}
