package dalrilor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and the app as a new process would, and waits on the main looper. */
public abstract class AppTestBase {
    static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    static final String[] MODULES = {"main", "starter", "jemaahlist", "asnaflist", "login", "logout", "findqr", "scanbarcode", "displayjemaah"};
    protected Server server;

    @Before
    public void newProcess() throws Exception {
        // Robolectric keeps static fields between tests; a new process starts with none of them.
        for (String m : MODULES) {
            Class<?> c = Class.forName("dalrilor.mobile." + m);
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "previousOne", null);
            set(c, "isFirst", true);
            set(c, "afterFirstLayout", false);
            set(c, "processGlobalsRun", false);
        }
        ((Map<?, ?>) get(anywheresoftware.b4a.BA.class, "waiting")).clear();
        set(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.class, "fontAwesome", null);
        set(anywheresoftware.b4a.keywords.Common.class, "progressDialog", null);
        // Robolectric's MediaPlayer plays any sound that it is given as a short one.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150, 0));
        shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        ShadowSmsManagerParts.sentTo.clear();
        ShadowSmsManagerParts.reports.clear();
        server = new Server("stubs/data/server.tsv");
        System.setProperty("dalrilor.domain", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (NoSuchFieldException e) {
            // not every module has every field
        }
    }

    static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Runs the main looper, time passing, until the condition holds (background requests included). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** Starts an activity as Android would and waits until its Activity_Create has run. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        final T a = c.get();
        waitUntil(() -> {
            try {
                return get(cls, "afterFirstLayout").equals(true) && get(cls, "isFirst").equals(false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return a;
    }

    /** The activity that the app asked Android to start last, started. */
    public static Activity startNext() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return start(cls, i);
    }

    /** The texts of the views under v, in order. */
    public static ArrayList<String> texts(View v) {
        ArrayList<String> out = new ArrayList<String>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** What the stand-in server answers now, read apart from the app. */
    JSONArray fetch(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(System.getProperty("dalrilor.domain") + pathAndQuery).openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The index of the first record dated today or later by its field, else 0, as the lists choose. */
    static int firstFromToday(JSONArray records, String dateField) throws Exception {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString(dateField).compareTo(TODAY) >= 0)
                return i;
        }
        return 0;
    }

    /** Stores a logged-in user through config, as the login screen would. */
    static void logIn() throws Exception {
        main._gloggedin = "true";
        main._guser = "ali";
        main._gusername = "Ali bin Abu";
        main._gmobile = "012-3456789";
        main._grole = "AJK";
        config._setlogin(main.processBA);
    }

    /** The record among the answer's objects whose field has the value. */
    static JSONObject find(JSONArray records, String field, String value) throws Exception {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString(field).equals(value))
                return records.getJSONObject(i);
        }
        return null;
    }

    /** Starts the app, taps the menu entry and starts the screen that the tap asks for. */
    public static Activity open(String entry) throws Exception {
        return tap(start(main.class, null), entry);
    }

    /** Taps the entry of main's menu, named in any case, and starts the screen that the tap asks for. */
    static Activity tap(main m, String entry) throws Exception {
        for (View v : m.findViewById(android.R.id.content).getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(entry)) {
                v.performClick();
                return startNext();
            }
        }
        throw new IllegalArgumentException("No menu entry \"" + entry + "\"");
    }

    /** No progress dialog shows. */
    static boolean idleScreen() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    /** Child i of the card panel of list item index. */
    static TextView card(b4a.example3.customlistview list, int index, int child) {
        return (TextView) list._getpanel(index).GetView(0).GetView(child).getObject();
    }

    /** The values of the list's items, in order. */
    static ArrayList<Object> values(b4a.example3.customlistview list) {
        ArrayList<Object> v = new ArrayList<Object>();
        for (int i = 0; i < list._getsize(); i++)
            v.add(list._getvalue(i));
        return v;
    }

    /** Waits until the list has items and no progress dialog shows. */
    static void loaded(java.util.function.Supplier<b4a.example3.customlistview> list) throws Exception {
        waitUntil(() -> list.get() != null && list.get()._getsize() > 0 && idleScreen());
    }

    /** Waits until the server's record with that rec_id, among the answer to the path, has the field's value. */
    void serverShows(String path, String recId, String field, String value) throws Exception {
        waitUntil(() -> {
            try {
                return find(fetch(path), "rec_id", recId).getString(field).equals(value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
