// Stand-in for the HtmlTextView library's image getter (org.sufficientlysecure:html-textview, here under
// the package name com.htmlTextView that the app imports), used because no published artifact has this
// package. Downloads each image over HTTP(S) in the background.
package com.htmlTextView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives Html.fromHtml an empty drawable for each img tag, loads the picture off the main thread, then
 * fills the drawable (scaled down to the view's width) and lays the text out again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "html-image-loader");
        thread.setDaemon(true);
        return thread;
    });

    private final TextView view;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public HtmlHttpImageGetter(TextView view) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final ImageDrawable drawable = new ImageDrawable();
        LOADER.execute(() -> {
            final Bitmap bitmap = download(source);
            if (bitmap != null) {
                mainThread.post(() -> show(drawable, bitmap));
            }
        });
        return drawable;
    }

    private void show(ImageDrawable drawable, Bitmap bitmap) {
        int room = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float scale = room > 0 && bitmap.getWidth() > room ? (float) room / bitmap.getWidth() : 1f;
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        drawable.image = new BitmapDrawable(view.getResources(), bitmap);
        drawable.image.setBounds(0, 0, width, height);
        drawable.setBounds(0, 0, width, height);
        view.setText(view.getText());
    }

    /** The decoded picture, or null when the address is not http(s) or the download fails. */
    private static Bitmap download(String source) {
        if (source == null) {
            return null;
        }
        String address = source.startsWith("//") ? "https:" + source : source;
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Draws the loaded picture once there is one; until then it is empty and has no size. */
    private static class ImageDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (image != null) {
                image.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (image != null) {
                image.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
