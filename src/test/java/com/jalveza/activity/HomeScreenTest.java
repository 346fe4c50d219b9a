/*
 * Robolectric tests of the home screen against a local HTTP server. Before each test, serve
 * rereads stubs/weather.json into doc and serves it. A test edits doc, then start launches
 * MainActivity, whose fragment downloads the edited document, and waits until the detail row shows
 * it. show flattens a row into one space-separated string of texts, icon resource names and
 * DrawView labels, which is what the assertions compare.
 */
package com.jalveza.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jalveza.CustomerView.DrawView;
import com.jalveza.util.WeatherConstant;
import com.jalveza.weatherjx.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static HttpServer server;
    static JsonObject doc;
    static MainActivity activity;
    static ListView listView;

    /** Serves doc as weather.json and the rest of stubs/ on 127.0.0.1, and points HOST at it. */
    @Before
    public void serve() throws Exception {
        // The file is reread for every test, so edits made by one test never reach the next.
        doc = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/weather.json")), UTF_8)).getAsJsonObject();
        // Port 0 lets the system pick a free port, which is read back when HOST is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = Paths.get("stubs" + path);
            // weather.json is serialised from doc on each request, so edits made before start are
            // what the app receives. Any other path is read from stubs/, and a path with no file
            // gives 404.
            byte[] body = path.equals("/weather.json") ? doc.toString().getBytes(UTF_8) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        WeatherConstant.HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Starts the app and waits until the document is shown. */
    static void start() throws Exception {
        // setup drives the activity through create, start and resume, which builds the fragment's
        // list and starts its download.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listView = (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment1).getView();
        // Detail row 12 shows "--" for humidity until the document is applied. If it never is, as
        // with an unreachable server, waitFor gives up silently and start returns anyway.
        waitFor(() -> !text(row(12), R.id.humidity).equals("--"));
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // At most 200 rounds: about 4 s of real sleep for the background download, plus 100 ms of
        // looper time per round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs tasks posted to the main thread, such as the adapter update from Fragment1 and
            // the banner picture from SetViewUitls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static View row(int position) {
        // Builds a new view from the adapter's current data with no convertView, unlike
        // listView.getChildAt, which returns an attached child.
        return listView.getAdapter().getView(position, null, listView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static JsonObject day(int index) {
        return doc.getAsJsonObject("weather1").getAsJsonArray("resultvalue").get(index).getAsJsonObject();
    }

    /** The start (README): prints what each row shows once the document and the banner are in. */
    @Test
    public void startShowsTheDocumentInTheRows() throws Exception {
        start();
        // The same banner instance is waited on and printed, since each row(13) call builds a new
        // view.
        ImageView banner = (ImageView) row(13);
        waitFor(() -> banner.getDrawable() != null);
        for (int i = 0; i < 14; i++) {
            System.out.println("row " + i + ": " + show(i < 13 ? row(i) : banner));
        }
        assertEquals(day(6).get("week").getAsString(), text(listView.getChildAt(1), R.id.days_week));
        assertEquals("45%", text(row(12), R.id.humidity));
    }

    static String show(View view) {
        String s = "";
        // DrawView labels are read from the canvas in drawing order: the highs first, then the
        // lows.
        if (view instanceof DrawView) {
            ShadowCanvas drawn = draw(view);
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                s += " " + drawn.getDrawnTextEvent(i).text;
            }
            return "[lines" + s + "]";
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s += " " + show(((ViewGroup) view).getChildAt(i));
            }
            return s.trim();
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Any remaining view is taken to be an ImageView; a drawable made from a bitmap has no
        // positive resource id, which marks a downloaded picture.
        int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        return "[" + (res > 0 ? view.getResources().getResourceEntryName(res) : "picture from the server") + "]";
    }

    @Test
    public void unreachableServerLeavesTheDefaultText() throws Exception {
        // Nothing listens on port 1, so the fetch fails and Fragment1 logs under its tag; the wait
        // in start times out because the text stays "--".
        WeatherConstant.HOST = "http://127.0.0.1:1/";
        start();
        waitFor(() -> !ShadowLog.getLogsForTag("Fragment1").isEmpty());
        assertEquals("-- [wna] -- -- -- --", show(row(1)));
        assertEquals("-- -- -- -- -- --", show(row(11)));
        assertEquals("[wna] -- -- -- -- -- -- -- -- --", show(row(12)));
    }

    @Test
    public void fiveDayStripShowsTodayAndFourDaysWithTheirLines() throws Exception {
        start();
        assertEquals("星期三 [w_cloudy] 多云 星期四 [w_overcast] 阴 星期五 [w_rain] 小雨 星期六 [w_sunny] 晴 星期日 [w_snow] 小雪"
                + " [lines 9℃ 6℃ 7℃ 10℃ 3℃ -2℃ -4℃ -1℃ 0℃ -5℃]", show(listView.getChildAt(0)));
        // The x of each high label should be the centre of its fifth of the screen width, within 1
        // px.
        float column = activity.getResources().getDisplayMetrics().widthPixels / 5f;
        for (int i = 0; i < 5; i++) {
            assertEquals(column * i + column / 2, draw(listView.getChildAt(0)).getDrawnTextEvent(i).x, 1);
        }
        // With an empty forecast list, getCount is -1, the strip has no columns and DrawView draws
        // nothing, not even a circle.
        doc.getAsJsonObject("weather1").add("resultvalue", new JsonArray());
        start();
        assertEquals("[lines]", show(row(0)));
        assertEquals(0, draw(row(0)).getCirclePaintHistoryCount());
    }

    static ShadowCanvas draw(View row) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        row.findViewById(R.id.line).draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void laterDayRowsShowEntrySixByDayAndByNight() throws Exception {
        // A window from 00:00 to 23:59 makes every minute daytime, so the day icon shows.
        sun("00:00", "23:59");
        start();
        assertEquals("星期一 [w_cloudy] 多云 -6℃ 2℃ 12/21", show(listView.getChildAt(1)));
        // A begin of 23:59 (1439) after an end of 00:00 (0) matches no minute, so the cloudy text
        // gets the night icon.
        sun("23:59", "00:00");
        start();
        assertEquals("星期一 [w_cloudy_night] 多云 -6℃ 2℃ 12/21", show(row(1)));
    }

    static void sun(String sunrise, String sunset) {
        doc.getAsJsonObject("weather3").addProperty("sunrise", sunrise);
        doc.getAsJsonObject("weather3").addProperty("sunset", sunset);
    }

    @Test
    public void rulesTheRowsRestOn() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        // 7:00 is 420 minutes, before "07:28" (448); the unreadable "7点" falls back to "6:30"
        // (390); 12:00 (720) lies inside 448 to 1022.
        assertFalse(WeatherConstant.isInDate(c.getTime(), "07:28", "17:02", "6:30", "19:00"));
        assertTrue(WeatherConstant.isInDate(c.getTime(), "7点", "17:02", "6:30", "19:00"));
        c.set(Calendar.HOUR_OF_DAY, 12);
        assertTrue(WeatherConstant.isInDate(c.getTime(), "07:28", "17:02", "6:30", "19:00"));
        // An unmatched weather text gets the wna icon, and a missing week gets the default text.
        day(6).addProperty("weather", "沙尘");
        day(6).remove("week");
        start();
        assertEquals("-- [wna] 沙尘 -6℃ 2℃ 12/21", show(row(1)));
    }

    @Test
    public void detailRowShowsTodaysWeather() throws Exception {
        sun("00:00", "23:59");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // weather2 is indexed by hour of day, so this edit reaches the entry for the hour in which
        // the test runs.
        doc.getAsJsonArray("weather2").get(hour).getAsJsonObject().addProperty("tq", "小雪");
        start();
        assertEquals("[w_snow] 3℃ 45% 10 km 弱 10% 北风 3级 1026 hPa 00:00 23:59 --", show(row(12)));
    }

    @Test
    public void calendarRowShowsTodayAndTheLunarData() throws Exception {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        start();
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + " " + weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
                + " 冬月 初八 农历 丙午年 [马] 嫁娶 纳采 安葬", show(row(11)));
        // Without element 6 of entry 1's date_nl, the whole calendar row falls back to the default
        // text.
        day(1).getAsJsonArray("date_nl").remove(6);
        start();
        assertEquals("-- -- -- -- -- --", show(row(11)));
    }

    @Test
    public void bannerShowsTheDownloadAndOpensTheUrl() throws Exception {
        start();
        ImageView banner = (ImageView) row(13);
        waitFor(() -> banner.getDrawable() != null);
        // 96 is the width of the stub picture, so the banner shows the downloaded bitmap.
        assertEquals(96, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 3, banner.getLayoutParams().height);
        banner.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/7", intent.getDataString());
    }

    @Test
    public void bannerFallsBackToTheBuiltInPicture() throws Exception {
        JsonArray promotion = doc.getAsJsonArray("promotion");
        // A picture name with no stub file gets a 404, so the download fails and the built-in
        // banner shows.
        promotion.get(7).getAsJsonObject().getAsJsonArray("images").set(0, new JsonPrimitive("missing.png"));
        start();
        ImageView banner = (ImageView) row(13);
        waitFor(() -> banner.getDrawable() != null);
        assertEquals("[image_banner]", show(banner));
        // Without promotion entry 7, the banner also shows the built-in picture, and a click
        // starts no activity.
        promotion.remove(7);
        start();
        assertEquals("[image_banner]", show(row(13)));
        row(13).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
