// Stand-in for the UI toolkit's runtime core (not served by any registry): written from its callers
// in dalrilor.mobile. Raises a module's subs by name, parks resumable subs on Wait For, and hands
// work to Android's own classes.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static final Locale cul = Locale.US;
    /** The process BA of each module, by class name, so that jobs and CallSub reach the module. */
    static final HashMap<String, BA> modules = new HashMap<String, BA>();
    /** Subs parked by Wait For, by event name. */
    static final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();
    public static Object sender;
    public static Exception lastException;

    public final Context context;
    public final ViewGroup vg;
    public final Activity activity;
    public final String className;
    public final SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> subs = new HashMap<String, Method>();
        boolean paused;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.className = className;
        if (applicationContext == null || processBA == null)
            applicationContext = context.getApplicationContext();
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            modules.put(className, this);
        } else
            sharedProcessBA = processBA.sharedProcessBA;
    }

    public static BA of(Object module) {
        return modules.get(module instanceof Class ? ((Class<?>) module).getName() : String.valueOf(module));
    }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getMethods()) {
            if (m.getName().startsWith("_"))
                sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    /** No library of this app hooks an activity's calls, so no hook takes one over. */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** A sub parked by Wait For on this event and sender takes the event; otherwise the module's sub runs. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        // allowDuringPause is ignored in this stub, so events run even while the activity is
        // paused. The toolkit's own BA ignores an event raised while its activity is paused unless
        // that event is allowed.
        String name = event.toLowerCase(cul);
        Object[] parked = unpark(name, sender);
        Object previous = BA.sender;
        BA.sender = sender;
        try {
            if (parked != null) {
                ((ResumableSub) parked[1]).resume((BA) parked[0], params);
                return null;
            }
            Method m = sharedProcessBA.subs.get(name);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + name + " was not found.");
                return null;
            }
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            BA.sender = previous;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissing, params);
            }
        });
    }

    public static void park(String event, BA ba, ResumableSub sub, Object sender) {
        String name = event.toLowerCase(cul);
        if (!waiting.containsKey(name))
            waiting.put(name, new ArrayList<Object[]>());
        waiting.get(name).add(new Object[] {ba, sub, sender});
    }

    private static Object[] unpark(String event, Object sender) {
        ArrayList<Object[]> list = waiting.get(event);
        if (list == null)
            return null;
        for (int i = 0; i < list.size(); i++) {
            Object[] p = list.get(i);
            if (p[2] == null || p[2] == sender)
                return list.remove(i);
        }
        return null;
    }

    /** The app starts no activity for a result, so no result has a sub to go to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    /**
     * This stub always returns false, whereas the toolkit's own BA reports true when the app runs
     * in its debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static String TypeToString(Object o, boolean isB4XObject) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : "true".equalsIgnoreCase(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static int switchObjectToInt(Object test, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            if (test == null ? cases[i] == null : test.equals(cases[i]))
                return i;
        }
        return -1;
    }

    /** State of a sub that Wait For suspends; the runtime resumes it with the awaited event's arguments. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
