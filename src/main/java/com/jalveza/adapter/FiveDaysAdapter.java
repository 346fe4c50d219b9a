/*
 * Supplies the views of the five-day strip, one column per forecast entry 1 to 5, each showing the
 * weekday, an icon and the weather text. Item positions are shifted by one against the forecast
 * list, and every column gets a fixed width of one fifth of the screen.
 */
package com.jalveza.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalveza.JsonBean.FifteenWeather;
import com.jalveza.mode.JXWeatherMode;
import com.jalveza.util.IconBitmap;
import com.jalveza.util.SetViewUitls;
import com.jalveza.weatherjx.R;

public class FiveDaysAdapter extends BaseAdapter {
    private String TAG = FiveDaysAdapter.class.getSimpleName();
    private Context mContext;
    private JXWeatherMode jxWeatherMode;
    private int columnWidth;

    /**
     * Each column is a fifth of the screen width, in line with the points of DrawView.
     */
    public FiveDaysAdapter(Context mContext, JXWeatherMode jxWeatherMode, int hlistviewWidth, int screenWidth) {
        this.mContext = mContext;
        this.jxWeatherMode = jxWeatherMode;
        // Integer division: a 1080 px screen gives 216 px columns. hlistviewWidth is only logged.
        this.columnWidth = screenWidth / 5;
        Log.v(TAG, "hlistviewWidth:" + hlistviewWidth);
    }

    /**
     * For example, 15 entries give min(5, 14) = 5 and 3 entries give 2; an empty list gives -1,
     * which the loop in HorizontalListView treats as no items.
     */
    @Override
    public int getCount() {
        // Forecast entries 1 to 5, today and the four days after it; entry 0 is yesterday.
        return Math.min(5, jxWeatherMode.getWeather1().getResultvalue().size() - 1);
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is forecast entry 1.
        return jxWeatherMode.getWeather1().getResultvalue().get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_fivedays_item, parent, false);
            // The width is set only when a view is inflated; a passed-in convertView keeps its own
            // layout params.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FifteenWeather daysWeather = (FifteenWeather) getItem(position);
        // An empty or null week or weather text shows text_default, and an icon lookup that
        // returns null shows R.mipmap.wna.
        SetViewUitls.setText(daysWeather.getWeek(), mContext.getString(R.string.text_default), (TextView) convertView.findViewById(R.id.five_week));
        SetViewUitls.setIvResource(IconBitmap.getDayBiamap(daysWeather.getWeather()), R.mipmap.wna, (ImageView) convertView.findViewById(R.id.five_image));
        SetViewUitls.setText(daysWeather.getWeather(), mContext.getString(R.string.text_default), (TextView) convertView.findViewById(R.id.five_weather));
        return convertView;
    }
}
