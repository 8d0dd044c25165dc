/*
 * Shows a fixed menu in a RecyclerView and routes a tap on each entry to an action. Each row draws
 * its moreItem: a title, an arrow when isArrow is true, and an optional left icon. The holder
 * listens for taps and switches on the adapter position, so the order of moreItems must match the
 * cases. Positions 0 to 14 open web pages, app screens, the email composer, a bundled HTML page, a
 * text-message prompt, or page 1 of main2Activity's ViewPager. Subclasses must implement getClick,
 * and startUrlIntent and startIntent are static helpers that launch intents after null checks.
 */
package com.selmerel.android.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selmerel.android.Activity.BudgetActivity;
import com.selmerel.android.Activity.CommonFragmentActivity;
import com.selmerel.android.Activity.Main2Activity;
import com.selmerel.android.Activity.MyCookBook;
import com.selmerel.android.Activity.TermsAndConditionsActivity;
import com.selmerel.android.Activity.WebKitActivity;
import com.selmerel.android.R;
import com.selmerel.android.utils.moreItem;

import java.util.ArrayList;
import java.util.List;

public abstract class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    Context mContext;
    ArrayList<moreItem> moreItems;
    Main2Activity main2Activity;

    public MoreAdapter(Context context, ArrayList<moreItem> moreItems, Main2Activity main2Activity) {
        this.mContext = context;
        this.moreItems = moreItems;
        this.main2Activity = main2Activity;
    }

    @Override

    public MoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreAdapter.ViewHolder holder, int position) {
        holder.category_item_title.setText(moreItems.get(position).getTitle());
        if (moreItems.get(position).isArrow()) {
            holder.category_item_arrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so titles line up whether or not
            // the arrow shows.
            holder.category_item_arrow.setVisibility(View.INVISIBLE);
        }
        try {
            // A left icon of 0 means no icon, and the view is collapsed with GONE.
            if (moreItems.get(position).getLeftIcon() == 0) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                // The drawable is looked up by the stored resource id; an id that does not resolve
                // throws, which is caught below and logged.
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(holder.imageView.getContext(), moreItems.get(position).getLeftIcon()));
            }
        } catch (Exception e) {
            Log.e("fvdvdfv", e.toString());
        }

    }

    @Override
    public int getItemCount() {
        return moreItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView category_item_title;
        ImageView category_item_arrow;
        ImageView imageView;

        public ViewHolder(View customView) {
            super(customView);

            category_item_title = (TextView) customView.findViewById(R.id.category_item_title);
            category_item_arrow = (ImageView) customView.findViewById(R.id.category_item_arrow);
            imageView = (ImageView) customView.findViewById(R.id.imageView);
            customView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent i;
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound, and -1 matches no case, so the tap does nothing; positions above 14 do
            // nothing as well.
            switch (getAdapterPosition()) {
                case 0:
                    startUrlIntent(mContext, "http://www.examplesaver.example");
                    break;
                case 1:
                    startUrlIntent(mContext, "https://examplediet.example");
                    break;
                case 2:
                    Intent budgetIntent = new Intent(mContext, BudgetActivity.class);
                    mContext.startActivity(budgetIntent);
                    break;
                case 3:
                    // Switches the main activity's pager to page 1 instead of starting a new
                    // screen.
                    main2Activity.viewPager.setCurrentItem(1);
                    break;

                case 4:
                    // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the
                    // address and subject come from string resources.
                    i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse("mailto:"));
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mContext.getString(R.string.hip_email)});
                    i.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.hip_deal_subject));
                    mContext.startActivity(i);
                    break;

                case 5:
                    Intent y = new Intent(mContext, WebKitActivity.class);
                    // Loads an HTML page bundled in the app's assets rather than a remote page.
                    y.putExtra("link", "file:///android_asset/disclosure.html");
                    y.putExtra("title", "Disclosure Policy");
                    mContext.startActivity(y);
                    break;
                case 6:
                    Intent int5 = new Intent(mContext, CommonFragmentActivity.class);
                    // The "class" extra is what separates this launch from position 9, which opens
                    // the same activity with "cookbook".
                    int5.putExtra("class", "diycrafts");
                    mContext.startActivity(int5);
                    break;
                case 7:
                    AlertDialog.Builder dialog;

                    // API 21 and up get the Material alert theme; older versions use the default
                    // dialog theme.
                    if (Build.VERSION.SDK_INT >= 21) {

                        dialog = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);

                    } else {

                        dialog = new AlertDialog.Builder(mContext);
                    }

                    dialog.setTitle(R.string.push_register_title).setMessage(R.string.deal_alert_info).setPositiveButton("Text Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Any failure to start the SMS app, such as no app handling smsto:, is
                            // swallowed, so the button then only closes the dialog.
                            try {
                                Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                                smsIntent.setData(Uri.parse("smsto:5555550100"));
                                smsIntent.putExtra("sms_body", "ExampleSaver");
                                mContext.startActivity(smsIntent);
                            } catch (final Exception ignored) {

                            }
                        }
                    }).setNegativeButton(R.string.push_register_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case 8:
                    Intent intent = new Intent(mContext, MyCookBook.class);
                    mContext.startActivity(intent);
                    break;
                case 9:
                    Intent cookBookIntent = new Intent(mContext, CommonFragmentActivity.class);
                    cookBookIntent.putExtra("class", "cookbook");
                    mContext.startActivity(cookBookIntent);
                    break;
                case 10:
                    Intent TermsAndConditionsIntent = new Intent(mContext, TermsAndConditionsActivity.class);
                    mContext.startActivity(TermsAndConditionsIntent);
                    break;
                case 11:
                    startUrlIntent(mContext, "http://www.youtube.com/user/examplesaver");
                    break;
                case 12:
                    startUrlIntent(mContext, "http://www.facebook.com/ExampleSaver");
                    break;
                case 13:
                    startUrlIntent(mContext, "https://www.instagram.com/examplesaver/");
                    break;
                case 14:
                    startUrlIntent(mContext, "http://www.pinterest.com/examplesaver/");
                    break;
            }
        }
    }

    protected abstract void getClick();

    public static void startUrlIntent(Context context, final String url) {
        if (context == null || url == null) {
            return;
        }
        // Unlike startIntent, this does not check for a handling app first, so a missing one
        // surfaces as an ActivityNotFoundException from startActivity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startIntent(Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what startActivity resolves against; an empty result shows a toast instead of launching.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        int size = list.size();
        if (size > 0) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "No application found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds the one player in use; it is null whenever no sound is playing, which lets
     * playEasterEgg start a new one.
     */
    private MediaPlayer eggMedia = null;

    private void playEasterEgg() {

        // The null check keeps a second call from starting an overlapping sound while one is still
        // playing.
        if (eggMedia == null && mContext != null) {
            eggMedia = MediaPlayer.create(mContext, R.raw.monomemo);

            // MediaPlayer.create returns null when the player cannot be built, and then nothing
            // plays.
            if (eggMedia != null) {

                eggMedia.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mp) {
                        // Releasing on completion frees the player's resources, and clearing the
                        // field lets the next call play again.
                        eggMedia.release();
                        eggMedia = null;
                    }
                });
                eggMedia.start();
            }
        }
    }
}
