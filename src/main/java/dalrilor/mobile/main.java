/*
 * Starts the app and serves as its menu: after the deferred-layout lifecycle that the other
 * screens also use, it lays out a dashboard over a column of cards, one per screen, and starts the
 * screen whose card is tapped. initializeProcessGlobals sets the process globals of main, config,
 * jemaahlist and asnaflist once per process. Each other screen reaches it by reflection, so
 * whichever screen starts first triggers it. _globals gives every new instance fresh label
 * wrappers before activity_create runs, and each resume refreshes the user label from the local
 * store through config.
 */
package dalrilor.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/**
 * The launcher activity, in the same generated form as jemaahlist. Its process globals hold the
 * server's address and endpoints, the login read from the local store, and what every screen shares.
 */
public class main extends Activity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Set on the first call of initializeProcessGlobals, so the module globals run once per
     * process whichever screen calls first.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The server's address: the system property dalrilor.domain, else the stand-in server on this machine.
 */
public static String _gdomain = "";
/**
 * These keys and login fields get their values in _process_globals; the initializers only hold
 * until it runs.
 */
public static String _ginvitationmessage = "";
public static String _gcutofftime = "";
public static String _gweek = "";
public static String _gjemaah = "";
public static String _gcommittee = "";
public static String _gjsmsstatus = "";
public static String _gjwhatsappstatus = "";
public static String _gasnafmessage = "";
public static String _gasnafprogram = "";
public static String _gasnaf = "";
public static String _gacceptedstatus = "";
public static String _gsmsstatus = "";
public static String _gwhatsappstatus = "";
public static boolean _gallowedtosend = false;
public static int _mnucolor = 0;
public static MediaPlayerWrapper _mp = null;
public static String _glocalversion = "";
public static String _gloggedin = "";
public static String _guser = "";
public static String _gusername = "";
public static String _gmobile = "";
public static String _grole = "";
/**
 * Instance fields that _globals replaces with new wrappers for each instance.
 */
public LabelWrapper _lbluser = null;
public LabelWrapper _mnulabel = null;
public dalrilor.mobile.config _config = null;

 public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance builds the shared processBA and sets the device scale.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "dalrilor.mobile", "dalrilor.mobile.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
       	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Stays null until afterFirstLayout stores the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only a true result from startFromActivity makes this method post wl, after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
			BA.handler.postDelayed(wl, 5);
        }
	}
	private void afterFirstLayout() {
        // A replaced instance does not build anything.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "dalrilor.mobile", "dalrilor.mobile.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Reaches initializeProcessGlobals, whose flag makes repeat calls do nothing.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the create event left another instance current, resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    @Override
	public void onPause() {
		super.onPause();
        // No pause event is raised before afterFirstLayout has set _activity.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is kept for the next onCreate to finish.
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
     * Holds its activity weakly and raises resume only if that activity is still mostCurrent when
     * the message runs.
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
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Runs, once per process, the process globals of every module that has them.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so if one throws they are not rerun by a later call; the
    // failure is rethrown unchecked.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
config._process_globals();
jemaahlist._process_globals();
asnaflist._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
B4XViewWrapper _root = null;
B4XViewWrapper _pnldashboard = null;
B4XViewWrapper _pnlmenu = null;
B4XViewWrapper _pnlcard = null;
int _top = 0;
String[] _screens = null;
Object[] _modules = null;
// _root wraps the activity, so its size is the screen size that WaitForLayout waited for.
_root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject());
// The dashboard takes the top quarter and the menu the rest.
_pnldashboard = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// The dashboard takes the truncated quarter of the height, for example 400 px of a 1600 px root.
_root.AddView((android.view.View)(_pnldashboard.getObject()),(int) (0),(int) (0),_root.getWidth(),(int) (_root.getHeight()*0.25d));
_pnldashboard.LoadLayout("frmDashboard",mostCurrent.activityBA);
_pnlmenu = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// The menu starts where the dashboard ends and gets the height minus that same truncated quarter;
// with 1601 px the parts are 400 and 1201, adding up to the full height.
_root.AddView((android.view.View)(_pnlmenu.getObject()),(int) (0),(int) (_root.getHeight()*0.25d),_root.getWidth(),_root.getHeight()-(int) (_root.getHeight()*0.25d));
_pnlmenu.LoadLayout("frmMenu",mostCurrent.activityBA);
// The first card sits 64 dip below the menu's top.
_top = Common.DipToCurrent((int) (64));
// One card per screen; the label's tag names the activity that a tap starts.
_screens = new String[] {"Jemaah List","Asnaf List","Login","Logout","Find QR","Scan Barcode","Display Jemaah"};
// Paired with _screens by index; the loop runs to _screens.length, so both arrays must keep the
// same length and order.
_modules = new Object[] {jemaahlist.getObject(),asnaflist.getObject(),login.getObject(),logout.getObject(),findqr.getObject(),scanbarcode.getObject(),displayjemaah.getObject()};
for (int _i = 0; _i <= _screens.length-1; _i++) {
_pnlcard = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// Each card spans the root's width and is 40 dip tall; at a density of 2 the first three start at
// 128, 208 and 288 px.
_pnlmenu.AddView((android.view.View)(_pnlcard.getObject()),(int) (0),_top,_root.getWidth(),Common.DipToCurrent((int) (40)));
_pnlcard.LoadLayout("frmMenuCard",mostCurrent.activityBA);
// Text and tag are set through mostCurrent._mnulabel right after this card's layout loads, before
// the next card is added.
mostCurrent._mnulabel.setText(BA.ObjectToCharSequence(_screens[_i]));
mostCurrent._mnulabel.setTag(_modules[_i]);
// Seven cards of 40 dip each end 344 dip below the menu's top.
_top = (int) (_top+Common.DipToCurrent((int) (40)));
}
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Shows the user that the local store holds, so a return from the logout screen shows it logged out.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._config._getlogin(processBA);
// The login is read from the store before the label is set, so the label shows the stored user
// name.
mostCurrent._lbluser.setText(BA.ObjectToCharSequence(_gusername));
return "";
}
/**
 * Raised from afterFirstLayout before activity_create, so both wrappers exist whenever the create
 * handler runs.
 */
public static String  _globals() throws Exception{
mostCurrent._lbluser = new LabelWrapper();
mostCurrent._mnulabel = new LabelWrapper();
return "";
}
public static String  _mnulabel_click() throws Exception{
LabelWrapper _l = null;
// Sender is the tapped label; its tag is the class that _activity_create took from a screen's
// getObject.
_l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(Common.Sender(mostCurrent.activityBA)));
// StartActivity receives that class, so adding a screen takes only a new pair in _screens and
// _modules.
Common.StartActivity(processBA,_l.getTag());
return "";
}
/**
 * Called from initializeProcessGlobals, whose flag limits it to once per process.
 */
public static String  _process_globals() throws Exception{
// The property is read only here, so a later change to it does not reach _gdomain.
_gdomain = System.getProperty("dalrilor.domain", "http://127.0.0.1:8765/");
_ginvitationmessage = "message";
_gcutofftime = "cutofftime";
_gweek = "week";
_gjemaah = "jemaah";
_gcommittee = "committee";
_gjsmsstatus = "jsmsstatus";
_gjwhatsappstatus = "jwhatsappstatus";
_gasnafmessage = "asnafmessage";
_gasnafprogram = "asnafprogram";
_gasnaf = "asnaf";
_gacceptedstatus = "acceptedstatus";
_gsmsstatus = "smsstatus";
_gwhatsappstatus = "whatsappstatus";
// This device sends the invitations by SMS.
_gallowedtosend = true;
_mnucolor = Common.Colors.RGB((int) (27),(int) (94),(int) (32));
// A single player object shared across the process.
_mp = new MediaPlayerWrapper();
_glocalversion = "";
// The logged-in state starts as the text "false", not a boolean, and the user fields start empty.
_gloggedin = "false";
_guser = "";
_gusername = "";
_gmobile = "";
_grole = "";
return "";
}
static class WaitForLayout implements Runnable{
	@Override
	public void run() {
		// Polling stops once layout has completed or when no instance is current.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		// A width of 0 means no layout pass yet, so the check repeats every 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Params are fixed to the measured size before _activity_create reads it through _root.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}
