/*
 * Builds the fourteen rows of a scrolling weather home screen from a single weather model. For
 * each row the ListView calls getView, which first maps the position to one of five layouts
 * through getItemViewType. It then either inflates that layout and stores a new holder in the
 * view's tag, or reuses a recycled view and reads its holder back, and finally fills the views
 * from the model. Holders are kept in adapter fields, so every call assigns the field for its own
 * row type before the bind step reads it. Each bind step wraps its model reads in a try block:
 * rows of type 1, 2 and 4 fall back to default text or images when data is missing, while types 0
 * and 3 only log.
 */
package com.jalveza.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalveza.CustomerView.DrawView;
import com.jalveza.CustomerView.HorizontalListView;
import com.jalveza.JsonBean.FifteenWeather;
import com.jalveza.JsonBean.HourWeather;
import com.jalveza.JsonBean.Promotion;
import com.jalveza.activity.Fragment1;
import com.jalveza.mode.JXWeatherMode;
import com.jalveza.util.DataString;
import com.jalveza.util.IconBitmap;
import com.jalveza.util.SetViewUitls;
import com.jalveza.util.WeatherConstant;
import com.jalveza.weatherjx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter with a fixed row layout: row 0 holds the chart and horizontal strip, rows 1 to 10 are
 * daily forecast rows, row 11 is the calendar card, row 12 is the detail card and row 13 is the
 * banner.
 */
public class HomeAdapter extends BaseAdapter {
    private String TAG = HomeAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Must equal the number of distinct values getItemViewType can return (0 to 4); ListView sizes
     * its recycling pools from this count.
     */
    final int VIEW_TYPE = 5;
    final int TYPE_0 = 0;
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    final int TYPE_3 = 3;
    final int TYPE_4 = 4;
    private JXWeatherMode jxWeatherMode;
    /**
     * Shared by all getView calls; each is only valid for the row type most recently bound,
     * because getView overwrites it before use.
     */
    ViewHolder0 holder0 = null;
    ViewHolder1 holder1 = null;
    ViewHolder2 holder2 = null;
    ViewHolder3 holder3 = null;
    ViewHolder4 holder4 = null;
    private int screenWidth;
    private int screenHeight;

    /**
     * The height argument is stored as screenHeight and scales the chart, the top row height and
     * the banner; screenWidth sizes the chart and banner width.
     */
    public HomeAdapter(Context mContext, JXWeatherMode jxWeatherMode, int height, int screenWidth) {
        this.mContext = mContext;
        this.jxWeatherMode = jxWeatherMode;
        this.screenWidth = screenWidth;
        this.screenHeight = height;
    }

    /**
     * Replaces the model that later getView calls read; it does not itself notify the list, so
     * visible rows keep old data until the list redraws.
     */
    public void setJxWeatherMode(JXWeatherMode jxWeatherMode) {
        this.jxWeatherMode = jxWeatherMode;
    }

    @Override
    public int getCount() {
        // The row count does not depend on the model, so the list always has fourteen rows even
        // while data is empty; missing data shows up as defaults inside the rows.
        return 14;
    }


    @Override
    public int getItemViewType(int position) {
        // Thresholds map positions to types: 0 gives type 0, 1 to 10 give type 1, 11 gives type 2,
        // 12 gives type 3, and 13 or higher give type 4.
        if (position < 1) {
            return TYPE_0;
        } else if (position < 11) {
            return TYPE_1;
        } else if (position < 12) {
            return TYPE_2;
        } else if (position < 13) {
            return TYPE_3;
        } else {
            return TYPE_4;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; the boxed position is returned so callers still get a
        // distinct value per row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both which layout is inflated and which holder a recycled view is
        // expected to carry, so a recycled view of one type is cast to that type's holder.
        int type = getItemViewType(position);
        // The list hands back recycled views only within the same view type, which is why the else
        // branch can cast the tag without checking its class.
        if (convertView == null) {
            Log.v(TAG, "convertView is null");
            switch (type) {
                case TYPE_0:
                    holder0 = new ViewHolder0();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_fivedays, parent, false);
                    holder0.horizontalListView = (HorizontalListView) convertView.findViewById(R.id.hlistview);
                    holder0.fiveLayout = (LinearLayout) convertView.findViewById(R.id.five_llayout);
                    holder0.DrawViewLayout = (RelativeLayout) convertView.findViewById(R.id.DrawViewLayout);
                    // The top row is three quarters of the screen height, so for a height of 1920
                    // px it is 1440 px tall.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.screenHeight * 3 / 4);
                    holder0.fiveLayout.setLayoutParams(params);
                    holder0.drawView = (DrawView) convertView.findViewById(R.id.line);
                    // Pushes the chart area down by a quarter of the height minus 20 px, which is
                    // 460 px for a height of 1920 px.
                    holder0.DrawViewLayout.setPadding(0, this.screenHeight / 4 - 20, 0, 0);
                    convertView.setTag(holder0);
                    Log.d(TAG, "NUll TYPE_0");
                    break;

                case TYPE_1:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.weather_conditions, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.layoutWeeks = (LinearLayout) convertView.findViewById(R.id.weather_condition);
                    // Each daily row inflates one day container and adds it to the outer layout
                    // once, at creation; a recycled row reuses that same child and never adds a
                    // second.
                    View daysAdapter = LayoutInflater.from(mContext).inflate(R.layout.weather_container, holder1.layoutWeeks, false);
                    holder1.weekDay = (TextView) daysAdapter.findViewById(R.id.days_week);
                    holder1.rise = (TextView) daysAdapter.findViewById(R.id.days_rise);
                    holder1.today_weather = (TextView) daysAdapter.findViewById(R.id.days_weather);
                    holder1.decline = (TextView) daysAdapter.findViewById(R.id.days_decline);
                    holder1.date = (TextView) daysAdapter.findViewById(R.id.days_date);
                    holder1.week_img = (ImageView) daysAdapter.findViewById(R.id.days_image);
                    Log.d(TAG, "NUll TYPE_1");
                    holder1.layoutWeeks.addView(daysAdapter);
                    convertView.setTag(holder1);
                    break;

                case TYPE_2:
                    Log.d(TAG, "NUll TYPE_2");
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_lunarcalendar, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.gonglitime = (TextView) convertView.findViewById(R.id.lunar_time);
                    holder2.gongli = (TextView) convertView.findViewById(R.id.lunar_gongli);
                    holder2.nonglitime = (TextView) convertView.findViewById(R.id.lunar_nonglitime);
                    holder2.nongli = (TextView) convertView.findViewById(R.id.lunar_nongli);
                    holder2.yi = (TextView) convertView.findViewById(R.id.yineirong);
                    holder2.ji = (TextView) convertView.findViewById(R.id.jineirong);
                    convertView.setTag(holder2);
                    break;

                case TYPE_3:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.wether_detail, parent, false);
                    holder3 = new ViewHolder3();
                    holder3.detail_image = (ImageView) convertView.findViewById(R.id.detail_image);
                    holder3.apparentTemperature = (TextView) convertView.findViewById(R.id.apparent_temperature);
                    holder3.humidity = (TextView) convertView.findViewById(R.id.humidity);
                    holder3.visibility = (TextView) convertView.findViewById(R.id.visibility);
                    holder3.UV_index = (TextView) convertView.findViewById(R.id.UV_index);
                    holder3.precipitation = (TextView) convertView.findViewById(R.id.Precipitation);
                    holder3.Wind_velocity = (TextView) convertView.findViewById(R.id.Wind_velocity);
                    holder3.Barometric_pressure = (TextView) convertView.findViewById(R.id.Barometric_pressure);
                    holder3.Sunsets_and_sunrises = (TextView) convertView.findViewById(R.id.Sunsets_and_sunrises);
                    holder3.moon = (TextView) convertView.findViewById(R.id.moon);
                    Log.d(TAG, "NUll TYPE_3");
                    convertView.setTag(holder3);
                    break;
                case TYPE_4:
                    Log.d(TAG, "NUll TYPE_4");
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_advertisement, parent, false);
                    holder4 = new ViewHolder4();
                    holder4.advertisement = (ImageView) convertView.findViewById(R.id.advertisement);
                    convertView.setTag(holder4);
                    break;
            }
        } else {
            // Recycled views only need their holder restored into the shared field so the binding
            // switch below writes into this row's own views.
            switch (type) {
                case TYPE_0:
                    holder0 = (ViewHolder0) convertView.getTag();
                    break;
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
                case TYPE_4:
                    holder4 = (ViewHolder4) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_0:
                try {
                    // The strip and chart are rebuilt only when the forecast list has entries; an
                    // empty list leaves a recycled top row as it was.
                    if (jxWeatherMode.getWeather1().getResultvalue().size() > 0) {
                        // A fresh strip adapter is created on every bind, with the strip width
                        // read from a static getter on Fragment1 at bind time.
                        FiveDaysAdapter fiveDaysAdapter = new FiveDaysAdapter(mContext, jxWeatherMode, Fragment1.gethlistview1Width(), this.screenWidth);
                        holder0.horizontalListView.setAdapter(fiveDaysAdapter);
                        holder0.drawView.setTemperatureData(jxWeatherMode.getWeather1().getResultvalue());
                        Log.v(TAG, "Fragment1.getHlistview1height():" + Fragment1.getHlistview1height());
                        // The chart height is 5/32 of the screen height plus 10 px, so for a
                        // height of 1920 px it is 300 + 10 = 310 px; the size is set before
                        // reDrawView so the redraw uses it.
                        holder0.drawView.setWidthAndHeightPx(this.screenWidth, this.screenHeight * 5 / 32 + 10);
                        holder0.drawView.reDrawView();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                break;

            case TYPE_1:

                try {
                    if (jxWeatherMode.getWeather1().getResultvalue() == null) {
                        Log.e(TAG, "weather1 is empty  ");
                    }
                    // Rows 1 to 10 read forecast entries 6 to 15 (position + 5), so the list needs
                    // at least 16 entries. A shorter list throws here, and the catch shows the
                    // default text, so a recycled row keeps no other day's weather.
                    FifteenWeather daysWeatherd = jxWeatherMode.getWeather1().getResultvalue().get(position + 5);
                    Log.v(TAG, daysWeatherd.getDate() + daysWeatherd.getDate());
                    String date = daysWeatherd.getDate();
                    String decline = WeatherConstant.getTempratureSymbol(mContext, daysWeatherd.getLtemp());
                    String rise = WeatherConstant.getTempratureSymbol(mContext, daysWeatherd.getHtemp());
                    if (daysWeatherd != null) {
                        SetViewUitls.setText(daysWeatherd.getWeek(), mContext.getString(R.string.text_default), holder1.weekDay);
                        // The icon follows the current clock time rather than the forecast day:
                        // when isInDate returns false for now, using the model's sunrise and
                        // sunset and the two fixed fallback times, the night icon set is used.
                        if (!WeatherConstant.isInDate(new Date(), jxWeatherMode.getWeather3().getSunrise(), jxWeatherMode.getWeather3().getSunset(), "6:30", "19:00")) {
                            SetViewUitls.setIvResource(IconBitmap.getNightBiamap(daysWeatherd.getWeather()), R.mipmap.wna, holder1.week_img);
                        } else {
                            SetViewUitls.setIvResource(IconBitmap.getDayBiamap(daysWeatherd.getWeather()), R.mipmap.wna, holder1.week_img);
                        }

                        SetViewUitls.setText(daysWeatherd.getWeather(), mContext.getString(R.string.text_default), holder1.today_weather);
                        SetViewUitls.setText(decline, mContext.getString(R.string.text_default), holder1.decline);
                        SetViewUitls.setText(rise, mContext.getString(R.string.text_default), holder1.rise);
                        SetViewUitls.setText(toSlashDate(date), mContext.getString(R.string.text_default), holder1.date);
                    }

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder1.weekDay);
                    SetViewUitls.setIvResource(null, R.mipmap.wna, holder1.week_img);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder1.today_weather);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder1.decline);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder1.rise);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder1.date);
                }
                break;
            case TYPE_2:
                try {
                    // This check only logs; a missing lunar list or text still throws further down
                    // and reaches the catch, which resets the card.
                    if (jxWeatherMode.getWeather1().getResultvalue().get(1).getDate_nl() == null || jxWeatherMode.getWeather1().getResultvalue().get(1).getY() == null || jxWeatherMode.getWeather1().getResultvalue().get(1).getJ() == null) {
                        Log.e(TAG, "weather1 is empty or weather2 is empty  ");
                    }
                    //获取当前时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String str = formatter.format(curDate);

                    // The lunar month, day, year and attribute come from forecast entry 1 at
                    // indexes 1, 2, 3 and 6 of its lunar list, so that list needs at least seven
                    // entries or the catch shows defaults.
                    String nongliyue = jxWeatherMode.getWeather1().getResultvalue().get(1).getDate_nl().get(1);
                    String nongliri = jxWeatherMode.getWeather1().getResultvalue().get(1).getDate_nl().get(2);
                    String nonglinian = jxWeatherMode.getWeather1().getResultvalue().get(1).getDate_nl().get(3);
                    String nonglishuxing = jxWeatherMode.getWeather1().getResultvalue().get(1).getDate_nl().get(6);
                    SetViewUitls.setText(str, mContext.getString(R.string.text_default), holder2.gonglitime);
                    SetViewUitls.setText(DataString.StringData(), mContext.getString(R.string.text_default), holder2.gongli);
                    SetViewUitls.setText(nongliyue + " " + nongliri, mContext.getString(R.string.text_default), holder2.nonglitime);
                    // Builds the lunar line as the lunar label, the year followed by the year
                    // character, and the attribute in square brackets.
                    SetViewUitls.setText("农历 " + nonglinian + "年" + " [" + nonglishuxing + "]", mContext.getString(R.string.text_default), holder2.nongli);
                    SetViewUitls.setText(jxWeatherMode.getWeather1().getResultvalue().get(1).getY(), mContext.getString(R.string.text_default), holder2.yi);
                    SetViewUitls.setText(jxWeatherMode.getWeather1().getResultvalue().get(1).getJ(), mContext.getString(R.string.text_default), holder2.ji);

                } catch (Exception e) {
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder2.gonglitime);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder2.gongli);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder2.nonglitime);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder2.nongli);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder2.yi);
                    SetViewUitls.setText(null, mContext.getString(R.string.text_default), holder2.ji);
                }
                break;
            case TYPE_3:
                try {
                    if (jxWeatherMode.getWeather3() == null || jxWeatherMode.getWeather2().get(0).getTq() == null) {
                        Log.e(TAG, "weather3 is empty or weather2 is empty  ");
                    }
                    // The hourly list is indexed by the current hour of day (0 to 23), so it needs
                    // an entry for every hour up to now; a shorter list throws and the catch
                    // leaves the card's previous content.
                    HourWeather hourWeather = jxWeatherMode.getWeather2().get(getCurrentHour());
                    if (!WeatherConstant.isInDate(new Date(), jxWeatherMode.getWeather3().getSunrise(), jxWeatherMode.getWeather3().getSunset(), "6:30", "19:00")) {
                        SetViewUitls.setIvResource(IconBitmap.getNightBiamap(hourWeather.getTq()), R.mipmap.wna, holder3.detail_image);
                    } else {
                        SetViewUitls.setIvResource(IconBitmap.getDayBiamap(hourWeather.getTq()), R.mipmap.wna, holder3.detail_image);
                    }
                    SetViewUitls.setText(WeatherConstant.getTempratureSymbol(mContext, jxWeatherMode.getWeather3().getTemperature()), mContext.getString(R.string.text_default), holder3.apparentTemperature);
                    SetViewUitls.setText(jxWeatherMode.getWeather3().getHumidity(), mContext.getString(R.string.text_default), holder3.humidity);
                    // Visibility and pressure are each shown with the unit string from the model's
                    // units object appended after a space.
                    SetViewUitls.setText(jxWeatherMode.getWeather3().getVisibility() + " " + jxWeatherMode.getWeather3().getUnits().getDistance(), mContext.getString(R.string.text_default), holder3.visibility);
                    SetViewUitls.setText(jxWeatherMode.getWeather3().getUitraviolet_intensity(), mContext.getString(R.string.text_default), holder3.UV_index);
                    SetViewUitls.setText(jxWeatherMode.getWeather3().getPrecipitation_probability(), mContext.getString(R.string.text_default), holder3.precipitation);
                    SetViewUitls.setText(jxWeatherMode.getWeather3().getWind(), mContext.getString(R.string.text_default), holder3.Wind_velocity);
                    SetViewUitls.setText(jxWeatherMode.getWeather3().getPressure() + " " + jxWeatherMode.getWeather3().getUnits().getPressure(), mContext.getString(R.string.text_default), holder3.Barometric_pressure);
                    SetViewUitls.setText(jxWeatherMode.getWeather3().getSunrise() + " " + jxWeatherMode.getWeather3().getSunset(), mContext.getString(R.string.text_default), holder3.Sunsets_and_sunrises);

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                break;

            case TYPE_4:
                try {
                    // The banner image URL is the host constant followed by the first image path
                    // of promotion entry 7, and it is drawn at full screen width and one third of
                    // the screen height; any failure shows the bundled banner instead.
                    SetViewUitls.setAd_renwu(mContext, holder4.advertisement, WeatherConstant.HOST + jxWeatherMode.getPromotion().get(7).getImages().get(0), this.screenWidth, this.screenHeight / 3);
                } catch (Exception e) {
                    SetViewUitls.setIvResource(null, R.mipmap.image_banner, holder4.advertisement);
                }
                // The listener is replaced on every bind. It reads promotion entry 7 when the
                // banner is clicked, not when it is bound, and does nothing without that entry.
                holder4.advertisement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse(jxWeatherMode.getPromotion().get(7).getUrl());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not
                            // an Activity, and the exclude flag keeps the opened page out of the
                            // recents list.
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(it);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Views of the top row: the horizontal daily strip, its sized container, the temperature chart
     * and the chart's padded wrapper.
     */
    class ViewHolder0 {
        HorizontalListView horizontalListView;
        LinearLayout fiveLayout;
        DrawView drawView;
        RelativeLayout DrawViewLayout;
    }

    /**
     * Views of one daily forecast row; all of them live inside the single child added to
     * layoutWeeks.
     */
    class ViewHolder1 {
        LinearLayout layoutWeeks;
        TextView weekDay;
        TextView decline;
        TextView rise;
        TextView today_weather;
        ImageView week_img;
        TextView date;
    }

    /**
     * Views of the calendar card, holding the solar date, its text from DataString, the lunar date
     * lines and the two lunar text fields.
     */
    class ViewHolder2 {
        TextView gonglitime;
        TextView gongli;
        TextView nonglitime;
        TextView nongli;
        TextView yi;
        TextView ji;
    }

    /**
     * Views of the detail card; moon is looked up but no bind step in this adapter writes to it.
     */
    class ViewHolder3 {
        ImageView detail_image;
        TextView apparentTemperature;
        TextView humidity;
        TextView Barometric_pressure;
        TextView visibility;
        TextView UV_index;
        TextView precipitation;
        TextView Wind_velocity;
        TextView Sunsets_and_sunrises;
        TextView moon;
    }

    class ViewHolder4 {
        ImageView advertisement;
    }

    /**
     * Returns the hour of day in 24-hour form, used as an index into the hourly forecast list.
     */
    private int getCurrentHour() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Takes the part before the first colon of the formatted time, so 14:05:09 gives 14 and
        // 00:30:00 gives 0.
        return Integer.valueOf(sdf.format(new Date()).split(":")[0]);
    }

    /**
     * Turns a date using the Chinese month and day characters into slash form by replacing the
     * month character with a slash and dropping the day character, so 03月05日 becomes 03/05; a null
     * argument throws and the calling row shows defaults.
     */
    private String toSlashDate(String str) {
        return str.replace("月", "/").replace("日", "");
    }

}
