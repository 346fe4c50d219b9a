/*
 * Shows the home screen as a single ListView backed by HomeAdapter. The adapter starts with an
 * empty JXWeatherMode, and loadWeather reads HOST + "weather.json" on a background thread and
 * swaps the parsed model in on the main thread. The list sits in a static field so that other code
 * can ask for its measured size.
 */
package com.jalveza.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalveza.adapter.HomeAdapter;
import com.jalveza.mode.JXWeatherMode;
import com.jalveza.util.WeatherConstant;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public class Fragment1 extends Fragment {
    private String TAG = Fragment1.class.getSimpleName();
    private static ListView listView;
    private HomeAdapter homeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        listView = new ListView(getActivity());
        // This constructor takes the screen height before the width.
        homeAdapter = new HomeAdapter(getActivity(), new JXWeatherMode(), dm.heightPixels, dm.widthPixels);
        listView.setAdapter(homeAdapter);
        loadWeather(listView);
        return listView;
    }

    /**
     * Valid only after onCreateView has run; returns 0 until the list has been measured, and
     * reports the newest list because the field is static.
     */
    public static int gethlistview1Width() {
        return listView.getMeasuredWidth();
    }

    public static int getHlistview1height() {
        return listView.getMeasuredHeight();
    }

    /**
     * Fetches the weather document off the main thread and hands it to the adapter on the main
     * thread. A failed fetch is only logged: the rows keep the default text.
     */
    private void loadWeather(final View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure here or in parsing, malformed JSON included, lands in the catch
                    // and is logged under the tag "Fragment1", which HomeScreenTest waits for.
                    Reader reader = new InputStreamReader(new URL(WeatherConstant.HOST + "weather.json").openStream(), "UTF-8");
                    final JXWeatherMode jxWeatherMode = new Gson().fromJson(reader, JXWeatherMode.class);
                    reader.close();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            homeAdapter.setJxWeatherMode(jxWeatherMode);
                            homeAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }).start();
    }
}
