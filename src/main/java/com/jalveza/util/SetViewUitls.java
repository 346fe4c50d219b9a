/*
 * Small helpers that fill views with a fallback. The text and icon setters use a default when the
 * value is missing, and the banner loader downloads a picture on a background thread, then sets
 * it, or the built-in banner, on the main thread.
 */
package com.jalveza.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalveza.weatherjx.R;

import java.io.InputStream;
import java.net.URL;

public class SetViewUitls {
    private static String TAG = SetViewUitls.class.getSimpleName();

    public static void setText(String text, String def, TextView view) {
        // TextUtils.isEmpty treats both null and "" as missing.
        view.setText(TextUtils.isEmpty(text) ? def : text);
    }

    public static void setIvResource(Integer res, int def, ImageView view) {
        view.setImageResource(res == null ? def : res);
    }

    /**
     * Downloads the picture at url off the main thread and shows it at width x height px. The
     * built-in banner is shown when the download fails.
     */
    public static void setAd_renwu(Context context, final ImageView view, final String url, int width, int height) {
        // The view must already have layout params. They are changed in place before the download
        // starts, so the size applies even when the picture fails.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data it cannot decode, which also leads to the
                    // built-in banner.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                final Bitmap picture = bitmap;
                // A Handler on the main looper runs the update on the only thread allowed to touch
                // views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (picture == null) {
                            view.setImageResource(R.mipmap.image_banner);
                        } else {
                            view.setImageBitmap(picture);
                        }
                    }
                });
            }
        }).start();
    }
}
