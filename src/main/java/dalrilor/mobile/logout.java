/*
 * Shows the frmLogout form and, each time an instance is created, updates the local login store
 * through config, then reads the login back. Its lifecycle follows the screens' common path:
 * processBA once per process, an empty BALayout, WaitForLayout polling until the view has a width,
 * then afterFirstLayout raising activity_create and activity_resume. Further resumes come through
 * a posted ResumeMessage, and onPause raises activity_pause. mostCurrent names the live instance;
 * the _config calls in the create handler go through it, and deferred steps use it to drop work
 * meant for a replaced instance.
 */
package dalrilor.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/**
 * The logout screen: shows the frmLogout form and records the logout in the local store.
 */
public class logout extends Activity {
	/**
	 * Set in onCreate and onResume and cleared in onPause; _activity_create reaches _config and
	 * activityBA through it.
	 */
	public static logout mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * A weak reference to the last instance paused while not finishing, for the next onCreate to
     * finish.
     */
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.keywords.Common __c = null;
public dalrilor.mobile.config _config = null;
 /**
  * main tags a menu card with this class, and tapping that card starts this screen.
  */
 public static Class<?> getObject() {
		return logout.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance builds processBA and sets the device scale; every later instance
		// reuses them.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "dalrilor.mobile", "dalrilor.mobile.logout");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (logout).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout or a ResumeMessage clears it.
        processBA.setActivityPaused(true);
       	// The window feature has to be requested before setContentView.
       	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Null until afterFirstLayout stores a weak reference to activityBA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted after 5 ms only if startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
			BA.handler.postDelayed(wl, 5);
        }
	}
	private void afterFirstLayout() {
        // Skips everything when a newer instance is already current.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "dalrilor.mobile", "dalrilor.mobile.logout");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Globals are in place before activity_create runs the store calls.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (logout) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later creates in this process pass false.
		isFirst = false;
		// The create event runs the store calls first; resume is raised only if this instance is
		// still current after them.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (logout) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    @Override
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout, _activity is null and no pause event is raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (logout) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The finishing state is passed as UserClosed.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a non-finishing instance is remembered for a later onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Keeps a weak reference so the queued message does not hold the activity. It raises resume
     * only when that activity is still the current one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (logout) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// _firsttime is ignored, so the store calls below run on every create, not only the first; main's
// activity_resume rereads the store, so its user label follows the change.
mostCurrent._activity.LoadLayout("frmLogout",mostCurrent.activityBA);
// The store is reset as logged out, and main's login fields are read back from it.
mostCurrent._config._setlogout(processBA);
mostCurrent._config._getlogin(processBA);
return "";
}
static class WaitForLayout implements Runnable{
	@Override
	public void run() {
		// Stops once layout is done or when no instance is current.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		// The view has not been measured while its width is 0, so the check repeats after 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Params take the measured size, e.g. 800 by 1280, before the activity is built.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}
