// Stand-in for the UI toolkit's runtime (not served by any registry): sees that the app's starter
// service is created, and has run its Service_Create, before the first activity goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /**
         * Creates the starter in this process once, on the caller's thread, before the activity's
         * layout wait is posted, and asks Android to start it too. Returns true: the caller posts
         * the runnable.
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean always) {
            try {
                Class<?> starter = Class.forName(activity.getPackageName() + ".starter");
                if (starter.getField("processBA").get(null) == null) {
                    Service s = (Service) starter.getDeclaredConstructor().newInstance();
                    Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(s, activity.getApplicationContext());
                    s.onCreate();
                    activity.startService(new Intent(activity, starter));
                }
            } catch (ClassNotFoundException e) {
                Log.i("B4A", "No starter service.");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return true;
        }
    }
}
