// Stand-in for the UI toolkit's runtime keywords (not served by any registry), written from their
// callers in dalrilor.mobile; the work is done by Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Pattern;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AApplication;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

@SuppressWarnings("deprecation")
public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final Colors Colors = new Colors();
    public static final File File = new File();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final B4AApplication Application = new B4AApplication();
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    private static ProgressDialog progressDialog;

    public static boolean IsNumber(String text) {
        return NUMBER.matcher(text.trim()).matches();
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /**
     * In this stub the id and color are dropped and every message goes to Log.i. The toolkit's own
     * keyword passes the color on, so colored log lines keep their color in its log view.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static Exception LastException(BA ba) {
        return BA.lastException;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.activity, "", text, true, false);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static Object Sender(BA ba) {
        return BA.sender;
    }

    /** Starts an Intent, or the activity module given by its class or name. */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        Context ctx = current != null && current.activity != null ? current.activity : BA.applicationContext;
        Intent i;
        if (activity instanceof Intent)
            i = (Intent) activity;
        else if (activity instanceof Class)
            i = new Intent(ctx, (Class<?>) activity);
        else
            i = new Intent(ctx, Class.forName(ctx.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul)));
        if (!(ctx instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    /** Calls the sub of another module (given by its class), if that module has been created. */
    public static Object CallSubNew3(BA ba, Object module, String sub, Object arg1, Object arg2) {
        BA target = BA.of(module);
        return target == null ? "" : target.raiseEvent(BA.sender, sub, arg1, arg2);
    }

    /** Parks the sub until the event is next raised with this sender; then the sub resumes instead of the module's own sub. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        BA.park(event, ba, sub, sender);
    }
}
