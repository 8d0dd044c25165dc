/*
 * Binds a paged list of PostDetail deals into a RecyclerView and groups the rows under sticky day
 * headers. getHeaderId turns each row's date string into the start of its day through parseDate,
 * so rows from the same day share one header, and onBindHeaderViewHolder labels that header Today,
 * Yesterday or a printed date. Each row is either a deal card (ITEM) or the single spinner footer
 * (LOADING), which addLoadingFooter and removeLoadingFooter manage through the isLoadingAdded flag
 * and the loadingFooter reference. Card taps open detail, share, comment or login screens, and the
 * list toggle goes to the abstract udatedeal and updatecook that subclasses supply.
 */
package com.selmerel.android.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.CommentBaseActivity;
import com.selmerel.android.Activity.DealDetail;
import com.selmerel.android.Activity.Favourite_detail;
import com.selmerel.android.Activity.Login;
import com.selmerel.android.R;
import com.selmerel.android.utils.PostDetail;
import com.selmerel.android.utils.SharedPrefUtil;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class HeaderAdapter extends DataAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private ShareActionProvider shareProvider;
    /**
     * True while loadingFooter is meant to be in the list; getItemViewType tests it before
     * comparing references.
     */
    private boolean isLoadingAdded = false;
    /**
     * The footer row itself. It is matched by reference, not by content, so only this exact object
     * is treated as the spinner.
     */
    private PostDetail loadingFooter;
    /**
     * Cookie_valid lets the share and list actions go ahead even when the stored "login"
     * preference is false.
     */
    Boolean login = false, Cookie_valid = false;
    Activity mcontext;
    String cookieid, value, from;
    /**
     * Parses the day name, date, time and numeric offset pattern that getDate() strings use. Joda
     * formatters are immutable, so one static instance serves every call to parseDate.
     */
    private static final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z");
    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance();


    /**
     * Keeps the host activity, which is used to start intents and build dialogs, along with the
     * flags and the value string that is later handed to the login screen.
     */
    public HeaderAdapter(Activity dealActivity, Boolean login, Boolean coolie_valid, String cookieid, String value) {
        this.mcontext = dealActivity;
        this.login = login;
        this.Cookie_valid = coolie_valid;
        this.cookieid = cookieid;
        this.value = value;
    }

    @Override
    public long getHeaderId(int position) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
        try {
            date = simpleDateFormat.parse(getItem(position).getDate());
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // A popular row takes the previous row's day, so it stays under the header above it. A
        // popular first row has no row above and keeps its own day.
        if (getItem(position).getIs_popular() == 1 && position > 0) {
            return getHeaderId(position - 1);
        } else {
            // Every row whose date fails to parse gets 0 from parseDate, so all such rows share a
            // single header.
            return parseDate(getItem(position).getDate());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header holder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
        // It only carries the inflated view, and onBindHeaderViewHolder looks up the text view on
        // each bind.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TextView Date_textView = ((TextView) holder.itemView.findViewById(R.id.date_sort));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
        Log.e("@#@#", "get list date" + getItem(position).getDate());
        // A parse failure yields 0, which becomes the epoch and falls into the years branch below,
        // so the header prints that epoch day.
        long post_date = parseDate(getItem(position).getDate());
        Log.e("@#@#", "get deal" + post_date);
        DateTime postdate = new DateTime(post_date);
        // Both ends are midnights, so the period counts whole days only. A post dated after today
        // gives negative fields, fails every test below and reads "Today".
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // Period splits the gap into years, months, weeks and days, so the days field never goes
        // above 6 while weeks absorb the rest.
        Period diff = new Period(postdate, today);
        if (diff.getYears() > 0) {
            Date_textView.setText(DateTimeFormat.forPattern("MMM dd,yyyy").print(postdate));
        } else if ((diff.getWeeks() > 0) || (diff.getMonths() > 0)) {
            Date_textView.setText(DateTimeFormat.forPattern("MMM dd,yyyy").print(postdate));
        } else if (diff.getDays() > 0) {
            // Only a gap of exactly one day reads "Yesterday"; gaps of 2 to 6 days print the date.
            if (diff.getDays() == 1) {
                Date_textView.setText("Yesterday");
            } else {
                Date_textView.setText(DateTimeFormat.forPattern("MMM dd,yyyy").print(postdate));
            }

        } else {
            Date_textView.setText("Today");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any viewType other than ITEM or LOADING.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM: {
                holder = getViewHolder(parent, inflater);
                break;
            }
            case LOADING:
                View v2 = inflater.inflate(R.layout.progressbar_layout, parent, false);
                // The spinner row binds nothing, since the LOADING case in onBindViewHolder is
                // empty.
                holder = new ProgressViewHolder(v2);
                break;
        }
        return holder;
    }

    /**
     * Inflates the expandable deal card and wraps it in an ItemExpandHolder, so its child views
     * are looked up once per created view rather than on every bind.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.header_expandeditem, parent, false);
        viewHolder = new ItemExpandHolder(v1);
        return viewHolder;
    }

    /**
     * Holds the footer spinner; nothing in this adapter changes the spinner's state after
     * creation.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                // The cast holds because onCreateViewHolder builds an ItemExpandHolder for every
                // ITEM view type.
                final ItemExpandHolder itemExpandHolder = (ItemExpandHolder) holder;
                itemExpandHolder.deal_item_title.setText(getItem(position).getTitle());
                Log.e("@#@#@#@", "get popular" + getItem(position).getIs_popular());
                // getFlag() must be non-null here or the bind throws. Both branches are needed
                // because views are recycled: without clearing the flag, a card reused from an
                // expired deal would keep its strike-through.
                if (getItem(position).getFlag().equalsIgnoreCase("deal-expired")) {
                    itemExpandHolder.deal_item_title.setPaintFlags(itemExpandHolder.deal_item_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    itemExpandHolder.deal_item_title.setPaintFlags(itemExpandHolder.deal_item_title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // hip_share_comm is shown only when the post's brand list is empty. A post with
                // brands hides it and, on title tap, opens Favourite_detail instead of DealDetail.
                if (getItem(position).getBrands().size() == 0) {
                    itemExpandHolder.hip_share_comm.setVisibility(View.VISIBLE);
                } else {
                    itemExpandHolder.hip_share_comm.setVisibility(View.GONE);
                }

                // The icon reflects isHiplist() at bind time, so the row must be rebound after a
                // toggle before the icon changes.
                if (getItem(position).isHiplist()) {
                    itemExpandHolder.deal_item_arrow.setImageResource(R.drawable.minus);
                } else {
                    itemExpandHolder.deal_item_arrow.setImageResource(R.drawable.plus_hipicon);
                }
                // Each listener captures the position from this bind and reads getItem(position)
                // at click time. Both branches send the same extras, and the brands branch also
                // adds the brand list.
                itemExpandHolder.deal_item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItem(position).getBrands().size() == 0) {
                            SharedPrefUtil.from = "deal";
                            Intent x = new Intent(mcontext, DealDetail.class);
                            x.putExtra("title", getItem(position).getTitle());
                            x.putExtra("content", getItem(position).getContent());
                            x.putExtra("link", getItem(position).getLink());
                            x.putExtra("comments", getItem(position).getComment_count());
                            x.putExtra("dealFlag", getItem(position).getPost_flag());
                            x.putExtra("postid", getItem(position).getId());
                            Log.e("@#@#", "shipping" + getItem(position).getShipping_info());
                            x.putExtra("shipping", getItem(position).getShipping_info());
                            x.putExtra("thumbnail_img", "");
                            x.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mcontext.startActivity(x);
                        } else {
                            SharedPrefUtil.from = "deal";
                            Intent x = new Intent(mcontext, Favourite_detail.class);
                            x.putExtra("title", getItem(position).getTitle());
                            x.putExtra("content", getItem(position).getContent());
                            x.putExtra("link", getItem(position).getLink());
                            x.putExtra("comments", getItem(position).getComment_count());
                            x.putExtra("dealFlag", getItem(position).getPost_flag());
                            x.putExtra("postid", getItem(position).getId());
                            Log.e("@#@#", "shipping" + getItem(position).getShipping_info());
                            x.putExtra("shipping", getItem(position).getShipping_info());
                            x.putExtra("thumbnail_img", "");
                            Bundle args = new Bundle();
                            // The cast requires the list object returned by getBrands() to be
                            // Serializable, or the click throws.
                            args.putSerializable("ARRAYLIST", (Serializable) getItem(position).getBrands());
                            x.putExtra("BUNDLE", args);
                            x.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mcontext.startActivity(x);
                        }
                    }
                });

                // Tapping the arrow area reuses the title's handler through performClick, so both
                // open the same detail screen.
                itemExpandHolder.arrowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPrefUtil.from = "deal";
                        itemExpandHolder.deal_item_title.performClick();
                    }
                });
                itemExpandHolder.deal_list_share_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPrefUtil.from = "share";
                        // Sharing is allowed when the stored "login" preference is true or the
                        // constructor's Cookie_valid flag is set; otherwise a sign-in prompt is
                        // shown.
                        if (sharedPrefUtil.getBoolean("login") || Cookie_valid == true) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, getItem(position).getTitle()).putExtra(Intent.EXTRA_TEXT, getItem(position).getContent());
                            if (shareProvider != null) {
                                shareProvider.setShareIntent(shareIntent);
                            }
                            // The chooser sends the post link as the shared text, while the
                            // shareIntent above carries the content and is used only when
                            // shareProvider is set.
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, getItem(position).getTitle());
                            intent.putExtra(Intent.EXTRA_TEXT, getItem(position).getLink());
                            mcontext.startActivity(Intent.createChooser(intent, "Share via"));
                        } else {
                            AlertDialog.Builder builder;
                            // The Material alert theme exists only from Lollipop on; older devices
                            // get the default dialog theme.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(mcontext, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(mcontext);
                            }
                            builder.setMessage(R.string.title).setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Stores value in the static SharedPrefUtil.VALUE and also
                                    // passes it as the "from" extra to Login.
                                    SharedPrefUtil.VALUE = value;
                                    Intent i = new Intent(mcontext, Login.class);
                                    i.putExtra("from", value);
                                    mcontext.startActivity(i);
                                }
                            }).setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                });
                // Any wishlist type other than "hiplist", compared case-insensitively, is labelled
                // Cookbook; getWishlist_type() must be non-null.
                if (getItem(position).getWishlist_type().equalsIgnoreCase("hiplist")) {
                    itemExpandHolder.comment.setText("Hiplist");
                } else
                    itemExpandHolder.comment.setText("Cookbook");
                itemExpandHolder.hiplist_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same wishlist-type test picks the abstract method: udatedeal for
                        // "hiplist", updatecook otherwise. The second argument is 1 when
                        // isHiplist() is false and 0 when it is true, so each tap requests the
                        // opposite of the current state.
                        if (sharedPrefUtil.getBoolean("login") || Cookie_valid == true) {
                            if (getItem(position).getWishlist_type().equalsIgnoreCase("hiplist")) {
                                if (!getItem(position).isHiplist()) {
                                    udatedeal(getItem(position).getId(), 1, position);
                                } else {
                                    udatedeal(getItem(position).getId(), 0, position);
                                }
                            } else {
                                if (!getItem(position).isHiplist()) {
                                    updatecook(getItem(position).getId(), 1, position);
                                } else {
                                    updatecook(getItem(position).getId(), 0, position);
                                }
                            }
                        } else {
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(mcontext, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(mcontext);
                            }
                            builder.setMessage(R.string.title).setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPrefUtil.VALUE = value;
                                    Intent i = new Intent(mcontext, Login.class);
                                    i.putExtra("from", value);
                                    mcontext.startActivity(i);
                                }
                            }).setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        }
                    }
                });

                itemExpandHolder.comment_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SharedPrefUtil.VALUE serves as the preference key below, so value is
                        // saved under whatever key VALUE holds at click time. The post id, link
                        // and comment count are stored for the comment screen, and the link is
                        // also sent as an extra.
                        SharedPrefUtil.from = "comment";

                        sharedPrefUtil.saveInt("postid", getItem(position).getId());
                        sharedPrefUtil.saveString(SharedPrefUtil.VALUE, value);
                        sharedPrefUtil.saveString("link", getItem(position).getLink());
                        sharedPrefUtil.saveString("count", getItem(position).getComment_count());
                        Log.e("@#@#", "get link" + getItem(position).getLink());

                        Intent i = new Intent(mcontext, CommentBaseActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("link", getItem(position).getLink());
                        mcontext.startActivity(i);
                    }
                });
                // NO_CACHE and NO_STORE make each bind fetch over the network without reading or
                // writing Picasso's disk cache. The image is resized to 200 by 150 pixels.
                if (!TextUtils.isEmpty(getItem(position).getThumbnail_image())) {
                    Picasso.get().load(getItem(position).getThumbnail_image()).resize(200, 150).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(itemExpandHolder.deal_item_image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            if (itemExpandHolder.progressBar != null) {
                                itemExpandHolder.progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            itemExpandHolder.progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    itemExpandHolder.deal_item_image.setVisibility(View.VISIBLE);
                } else {
                    // With no thumbnail, any request still pending for this recycled view is
                    // cancelled and the drawable is cleared, so an image from the previous row
                    // cannot land here.
                    itemExpandHolder.image.setVisibility(View.VISIBLE);
                    Picasso.get().cancelRequest(itemExpandHolder.deal_item_image);
                    itemExpandHolder.deal_item_image.setImageDrawable(null);
                    itemExpandHolder.deal_item_image.setVisibility(View.VISIBLE);
                }
                // getPost_flag() is loaded as an image source. INVISIBLE, rather than GONE, keeps
                // the flag's space, so the card layout does not shift between rows.
                if (!TextUtils.isEmpty(getItem(position).getPost_flag())) {
                    Picasso.get().load(getItem(position).getPost_flag()).into(itemExpandHolder.dealflag);
                    itemExpandHolder.dealflag.setVisibility(View.VISIBLE);
                } else {
                    itemExpandHolder.dealflag.setVisibility(View.INVISIBLE);
                }
                itemExpandHolder.textOne.setText(getItem(position).getComment_count());
                break;
            case LOADING:
                break;
        }
    }

    /**
     * Parses the string with dateFormat and zeroes the millis of day, which returns the start of
     * that day in the formatter's default zone as epoch millis. Two posts from the same day at any
     * hours return the same value, and that is what lets getHeaderId group them. Any parse failure
     * is logged and returns 0.
     */
    public static long parseDate(String date) {
        try {
            MutableDateTime date_time = dateFormat.parseMutableDateTime(date);
            date_time.setMillisOfDay(0);
            long millis = date_time.getMillis();
            return millis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Caches every child view of the deal card once, at creation, for onBindViewHolder to reuse.
     */
    public static class ItemExpandHolder extends RecyclerView.ViewHolder {
        public TextView deal_item_title, deal_list_share_txt, comment;
        public ImageView deal_item_image, image, dealflag, deal_item_arrow;
        public LinearLayout arrowLayout;
        public RelativeLayout hiplist_item, hip_share_comm, comment_layout, layout, popular_post;
        public TextView textOne;
        public ProgressBar progressBar;

        ItemExpandHolder(View view) {
            super(view);
            deal_item_title = (TextView) view.findViewById(R.id.deal_item_title);
            deal_list_share_txt = (TextView) view.findViewById(R.id.deal_list_share_txt);
            comment = (TextView) view.findViewById(R.id.comment);
            deal_item_image = (ImageView) view.findViewById(R.id.deal_item_image);
            image = (ImageView) view.findViewById(R.id.image);
            textOne = (TextView) view.findViewById(R.id.textOne);
            dealflag = (ImageView) view.findViewById(R.id.deal_flag);
            deal_item_arrow = (ImageView) view.findViewById(R.id.deal_item_arrow);
            arrowLayout = (LinearLayout) view.findViewById(R.id.arrow);
            hiplist_item = (RelativeLayout) view.findViewById(R.id.hiplist_item);
            hip_share_comm = (RelativeLayout) view.findViewById(R.id.hip_share_comm);
            comment_layout = (RelativeLayout) view.findViewById(R.id.comment_layout);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            popular_post = (RelativeLayout) view.findViewById(R.id.popular_post);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /** Every row of this adapter is a PostDetail. */
    @Override
    public PostDetail getItem(int position) {
        return (PostDetail) super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    /**
     * The footer is a placeholder row added after the last deal. It shows the spinner.
     */
    public int getItemViewType(int position) {
        // The comparison is by reference, so an ordinary PostDetail that is equal in content is
        // still an ITEM. With no footer the flag short-circuits and items is not read.
        return (isLoadingAdded && items.get(position) == loadingFooter) ? LOADING : ITEM;
    }

    /**
     * Adds the placeholder row at the end. It takes the last deal's day, so it stays under that
     * day's header.
     */
    public void addLoadingFooter() {
        // Removing the old footer first keeps only one in the list. Otherwise an earlier footer
        // would stay as a row that getItemViewType no longer recognises, because it checks only
        // the newest reference.
        removeLoadingFooter();
        isLoadingAdded = true;
        loadingFooter = new PostDetail();
        // On an empty list the footer keeps a new PostDetail's default date.
        if (!items.isEmpty()) {
            loadingFooter.setDate(getItem(items.size() - 1).getDate());
        }
        add(loadingFooter);
    }

    public void removeLoadingFooter() {
        // The flag drops even when no footer was present; notifyDataSetChanged runs only when
        // remove actually found the footer.
        isLoadingAdded = false;
        if (items.remove(loadingFooter)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by subclasses and called from the list-toggle click with the post id, the 1-or-0
     * value derived from isHiplist(), and the row position.
     */
    protected abstract void udatedeal(int id, int position, int postion);

    /**
     * Same call shape as udatedeal, used when the row's wishlist type is not "hiplist".
     */
    protected abstract void updatecook(int id, int position, int postion);


}
