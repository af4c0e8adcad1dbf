/*
 * Loads the records for one chosen week, lists them in four groups followed by count rows, and
 * sends each listed person an invitation by SMS or WhatsApp. On create, a fixed chain of HTTP jobs
 * begins, and each parser starts the next job only after it succeeds: Message, CutOffTime, Week,
 * Jemaah, DropOut, Committee, then Walkin, whose parser rebuilds the whole card list. Results go
 * to _jobdone by job name. A failed job or parse hides the progress dialog, shows a toast and ends
 * the chain there. Picking another week restarts the chain at Jemaah. SMS reports come back
 * through a phone events listener, and status flags are written to the server by small resumable
 * jobs.
 */
package dalrilor.mobile;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity whose lifecycle callbacks forward into the BA event runtime. Each Android callback
 * either runs a hook or raises a lowercase event such as activity_create, which is handled by the
 * static methods with the same names further down. Static fields hold state for the whole process
 * that outlives any one instance. Instance fields are rebuilt for each new instance.
 */
public class jemaahlist extends Activity implements B4AActivity{
	/**
	 * The instance now in front. It is set in onCreate and onResume, and cleared in onPause unless
	 * dontPause is true. The static handlers below reach every view and the activity BA through
	 * it.
	 */
	public static jemaahlist mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a non-zero layout width. Each onCreate resets it, so
	 * every new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run. That create receives it as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * BA for the whole process. The first onCreate makes it and later instances reuse it; events
	 * and hooks are raised on it.
	 */
	public static BA processBA;
	/**
	 * BA for this instance, tied to its layout. It stays null until afterFirstLayout, and onResume
	 * uses that to tell whether create has finished yet.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to a paused instance that is not finishing, so the next onCreate can finish it
     * when a newer instance appears.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached answers to whether handlers exist for activity_keypress and activity_keyup. They stay
     * null until the first key event asks.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Raw week maps from the Week job, in the same order as the spinner entries, so a spinner index is
 * also an index into this list. Being static, it survives the activity being recreated.
 */
public static anywheresoftware.b4a.objects.collections.List _weeklist = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * The four record lists, filled by the Jemaah, DropOut, Committee and Walkin parsers. Each parser
 * clears only its own list before filling it.
 */
public anywheresoftware.b4a.objects.collections.List _lstjemaahbiasa = null;
public anywheresoftware.b4a.objects.collections.List _lstjemaahdigugurkan = null;
public anywheresoftware.b4a.objects.collections.List _lstajk = null;
public anywheresoftware.b4a.objects.collections.List _lstwalkin = null;
/**
 * Week spinner, bound by the layout and filled by _parseweek.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _jumaat = null;
/**
 * id of the selected week. It is sent as the day parameter of every member-list job and embedded
 * in each invitation code.
 */
public static int _jumaatday = 0;
/**
 * Card views. Each load of the card layout rebinds these fields to the newest card's views, so
 * _createitem styles them straight after its own LoadLayout.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnllistcard = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcounter = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwhatsapp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsms = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaccepted = null;
/**
 * The scrolling card list that _parsewalkin clears and rebuilds.
 */
public b4a.example3.customlistview _lstjemaah = null;
/**
 * Invitation template with [D], [N], [Y] and [T] markers, filled in per card by _createitem.
 */
public static String _invitation_msg = "";
/**
 * Cut-off as an hours:minutes string. _parsewalkin subtracts it from 13:00 on the selected day.
 */
public static String _cut_off_time = "";
public b4a.example.dateutils _dateutils = null;
public dalrilor.mobile.main _main = null;
public dalrilor.mobile.starter _starter = null;
public dalrilor.mobile.dbutils _dbutils = null;
public dalrilor.mobile.config _config = null;
public dalrilor.mobile.login _login = null;
public dalrilor.mobile.settings _settings = null;
public dalrilor.mobile.logout _logout = null;
public dalrilor.mobile.scanbarcode _scanbarcode = null;
public dalrilor.mobile.displayjemaah _displayjemaah = null;
public dalrilor.mobile.findqr _findqr = null;
public dalrilor.mobile.asnaflist _asnaflist = null;
public dalrilor.mobile.global _global = null;
public dalrilor.mobile.httputils2service _httputils2service = null;
public dalrilor.mobile.xuiviewsutils _xuiviewsutils = null;

 /**
  * Target class for HTTP job callbacks and for the CallSubNew3 calls that reach Sent and
  * Delivered.
  */
 public static Class<?> getObject() {
		return jemaahlist.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is made only once per process. Later instances reuse it and instead
		// finish any older instance held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "dalrilor.mobile", "dalrilor.mobile.jemaahlist");
			processBA.loadHtSubs(this.getClass());
	        // Device density is recorded so that dip-based sizes convert correctly.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (jemaahlist).");
				p.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout finishes create and raises
        // resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The title bar is removed before setContentView, because window features can only be
		// requested before content is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The shared link to an activity BA stays cleared until afterFirstLayout makes one for
        // this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Views have no size yet, so WaitForLayout polls until they do before any create code
        // runs.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. When the call returns true, it is also posted here
        // to run after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
			BA.handler.postDelayed(wl, 5);
        }
	}
	/**
	 * Runs once the layout has a size. It builds the activity BA, initializes the globals, raises
	 * activity_create and then raises activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for layout; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "dalrilor.mobile", "dalrilor.mobile.jemaahlist");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at zero for each new activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about this instance, and the activity is re-wrapped
        // before the normal events run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "dalrilor.mobile.jemaahlist", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, reached through main, are set up before the activity globals that
        // _globals creates, and both come before activity_create reads them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (jemaahlist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after create has seen it, so it stays true for the whole first
		// create.
		isFirst = false;
		// Create may have finished or replaced this activity; in that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (jemaahlist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so that the menu is rebuilt from items
        // added during create. The method exists only from API 11 on.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            // The reflective call sits inside a try block because getActionBar may be missing.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// When no items were added, returning false shows no menu at all.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A click raises the item's event name in lower case plus _click, with the item title
			// as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick; every other item goes to the base class.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// When a keypress handler exists, back on API 18 and later is handled on a later pass of
		// the message loop, and true is returned at once. Other keys are handled in place and
		// reach the base class only when the handler lets them through.
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Asks activity_keypress about the key. A null or true result consumes it; false on back
		 * finishes the activity; false on any other key returns false so the base class handles
		 * it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key down, a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the value getIntent returns before the hooks run, so later reads
		// see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout there is no activity wrapper, so there is nothing to pause.
        if (_activity == null)
            return;
		// A pause from an instance that is no longer current is ignored.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (jemaahlist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (jemaahlist) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing, which is true after a user
        // close or a call to Finish.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Only a real pause marks the process paused and clears mostCurrent. With dontPause, the
        // instance stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised on a later pass of the message loop, after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// By the time this runs, another instance or none may be current; in that case the
			// message is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (jemaahlist) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	 private static void initializeGlobals() {
		 // Raises the globals event, which runs _globals and gives this instance fresh view and
		 // list wrappers.
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
      for (int i = 0;i < permissions.length;i++) {
			Object[] o;
    	 	// One event is raised per permission.
    	 	if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            // Each result is raised as activity_permissionresult, carrying the permission name and
            // a granted flag.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
      }
    }

public static void initializeProcessGlobals() {
    try {
        // Process globals live in the package's main class and are reached by reflection. Any
        // failure there stops startup with a RuntimeException.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * One row from a member-list JSON array. Every field is a string filled by the parsers through
 * ObjectToString, and status holds the JSON accepted value.
 */
public static class _jemaahrec{
public boolean IsInitialized;
public String count;
public String id;
public String rec_id;
public String name;
public String hp_number;
public String wa_sent;
public String sms_sent;
public String code;
public String attended;
public String status;
/**
 * Sets every field to an empty string and marks the record as initialized.
 */
public void Initialize() {
IsInitialized = true;
count = "";
id = "";
rec_id = "";
name = "";
hp_number = "";
wa_sent = "";
sms_sent = "";
code = "";
attended = "";
status = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Runs on every create. It empties the list fields, loads the layout (which binds the layout's
 * views to the fields of the same names) and starts the job chain with the invitation message.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The week list is static but is still emptied here, so the spinner and _weeklist start out
// aligned.
_weeklist.Initialize();
mostCurrent._lstjemaahbiasa.Initialize();
mostCurrent._lstjemaahdigugurkan.Initialize();
mostCurrent._lstajk.Initialize();
mostCurrent._lstwalkin.Initialize();
mostCurrent._activity.LoadLayout("frmJemaahList",mostCurrent.activityBA);
// Starts the chain. Everything else on screen waits for each parser to succeed in turn.
_getinvitationmessage();
// The SMS sent and delivered reports arrive as phs_SmsSentStatus and phs_SmsDelivered. One
// listener serves the process, so it is made on the first create only.
if (_firsttime) { 
new anywheresoftware.b4a.phone.PhoneEvents().Initialize(processBA,"phs");};
return "";
}
/**
 * Pause and resume do nothing. The list is refreshed only by create and by picking a week.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Turns a month number string into its name through _config._cint. switchObjectToInt returns the
 * index of the matching value among 1 to 12, so 1 selects case 0 and 12 selects case 11. Any other
 * number gives an empty string.
 */
public static String  _bulan(String _str) throws Exception{
String _month = "";
switch (BA.switchObjectToInt(mostCurrent._config._cint(mostCurrent.activityBA,_str),(int)(1),(int)(2),(int)(3),(int)(4),(int)(5),(int)(6),(int)(7),(int)(8),(int)(9),(int)(10),(int)(11),(int)(12))) {
case 0: {
_month = "Januari";
 break; }
case 1: {
_month = "Februari";
 break; }
case 2: {
_month = "Mac";
 break; }
case 3: {
_month = "April";
 break; }
case 4: {
_month = "Mei";
 break; }
case 5: {
_month = "Jun";
 break; }
case 6: {
_month = "Julai";
 break; }
case 7: {
_month = "Ogos";
 break; }
case 8: {
_month = "September";
 break; }
case 9: {
_month = "Oktober";
 break; }
case 10: {
_month = "November";
 break; }
case 11: {
_month = "Disember";
 break; }
default: {
_month = "";
 break; }
}
;
return _month;
}
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds one card 30 dip high, styles it from the arguments and returns its panel. Member rows
 * pass a record's fields. Header, spacer and count rows pass mostly empty strings; count rows put
 * the count in the _hp slot and pass a negative _aid.
 */
public static PanelWrapper  _createitem(int _width,String _count,String _aid,String _name,String _status,String _hp,String _code,String _day,String _cutoff,String _wa,String _sms,String _accepted,String _tag) throws Exception{
B4XViewWrapper _panel = null;
CSBuilder _sb = null;
CSBuilder _sbgreen = null;
CSBuilder _sbyellow = null;
CSBuilder _sbred = null;
CSBuilder _sbother = null;
TypefaceWrapper _fontawesome = null;
TypefaceWrapper _tfdefaultbold = null;
String _codeparam = "";
_panel = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// The width comes from the list view so the card fills it; the height is fixed at 30 dip.
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,Common.DipToCurrent((int) (30)));
// LoadLayout rebinds the card label fields to this card's views, which is why every setter below
// acts only on the new card.
_panel.LoadLayout("frmJemaahListCard",mostCurrent.activityBA);
_panel.SetColorAndBorder(Common.Colors.White,(int) (0),Common.Colors.White,(int) (0));
_sb = new CSBuilder();
_sbgreen = new CSBuilder();
_sbyellow = new CSBuilder();
_sbred = new CSBuilder();
_sbother = new CSBuilder();
_fontawesome = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
// Status icons drawn with FontAwesome glyphs
_sbgreen.Initialize();
_sbgreen.Color(Common.Colors.Green).Pop();
_sbgreen.Typeface(_fontawesome.getObject()).Size(20).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf058)))).PopAll();
_sbyellow.Initialize();
_sbyellow.Color(Common.Colors.Yellow).Pop();
_sbyellow.Typeface(_fontawesome.getObject()).Size(20).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf059)))).PopAll();
_sbred.Initialize();
_sbred.Color(Common.Colors.Red).Pop();
_sbred.Typeface(_fontawesome.getObject()).Size(20).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf057)))).PopAll();
_sbother.Initialize();
_sbother.Color(Common.Colors.Red).Pop();
_sbother.Typeface(_fontawesome.getObject()).Size(20).Bold().Append(BA.ObjectToCharSequence(Common.Chr((int) (0xf256)))).PopAll();
// _sb never receives text, so setting it as a label's text clears that label.
_sb.Initialize();
_sb.Color(Common.Colors.Red).Pop();
mostCurrent._pnllistcard.setColor(Common.Colors.White);
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(_count));
// The counter label's tag carries the record's rec_id, passed in as _tag.
mostCurrent._lblcounter.setTag((Object)(_tag));
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_name.toUpperCase()));
// switchObjectToInt returns the index of the matching string, so status "0" is case 0 and "3" is
// case 3. Anything else, including the empty status of non-member rows, leaves the status label
// blank.
switch (BA.switchObjectToInt(_status,"0","1","2","3")) {
case 0: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_sbyellow.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.Yellow);
 break; }
case 1: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_sbgreen.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.Green);
 break; }
case 2: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_sbred.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.Red);
 break; }
case 3: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_sbother.getObject()));
mostCurrent._lblstatus.setTextColor(Common.Colors.Black);
 break; }
default: {
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_sb.getObject()));
 break; }
}
;
mostCurrent._lblhp.setText(BA.ObjectToCharSequence(_hp));
// The phone label's tag carries the wa_sent value.
mostCurrent._lblhp.setTag((Object)(_wa));
// A sent flag of "1" greys the icon. Anything else, including an empty flag, shows it in a fixed
// RGB colour.
if (_sms.equals("1")) {
mostCurrent._lblsms.setTextColor(Common.Colors.Gray);
 }else {
mostCurrent._lblsms.setTextColor(Colors.RGB((int) (8),(int) (145),(int) (4)));
 };
if (_wa.equals("1")) {
mostCurrent._lblwhatsapp.setTextColor(Common.Colors.Gray);
 }else {
mostCurrent._lblwhatsapp.setTextColor(Colors.RGB((int) (8),(int) (145),(int) (4)));
 };
// Rows with no count (headers, spacers and count rows) get a red name. A negative id below then
// turns it blue.
if (_count.equals("")) {
mostCurrent._lblname.setTextColor(Common.Colors.Red);
 };
// Negative IDs mark summary rows
if (mostCurrent._config._cint(mostCurrent.activityBA,_aid)<0) {
mostCurrent._lblname.setTextColor(Common.Colors.Blue);
mostCurrent._lblhp.setTextColor(Common.Colors.Blue);
_tfdefaultbold = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._lblhp.setTypeface(_tfdefaultbold.getObject());
// An id of -3 marks the grand total row, which is drawn at size 18 with a bold name. Other
// negative rows use size 12.
if (mostCurrent._config._cint(mostCurrent.activityBA,_aid)==-3) {
mostCurrent._lblname.setTextSize((float) (18));
mostCurrent._lblname.setTypeface(_tfdefaultbold.getObject());
mostCurrent._lblhp.setTextSize((float) (18));
 }else {
mostCurrent._lblname.setTextSize((float) (12));
mostCurrent._lblhp.setTextSize((float) (12));
 };
 };
// Only member rows with a phone number get an invitation. Its code is id-code-week, so id 15, code
// AB and week 7 give 15-AB-7. The replacements run in order on the template: [Y] is filled before
// ?id= becomes ?code=, and &code=[Z] is removed outright.
if (!_hp.equals("") && mostCurrent._config._cint(mostCurrent.activityBA,_aid)>=0) {
_codeparam = _aid+"-"+_code+"-"+BA.NumberToString(_jumaatday);
mostCurrent._lblwhatsapp.setTag((Object)(_invitation_msg.replace("[D]",_day).replace("[N]",_name).replace("[Y]",_codeparam).replace("&code=[Z]","").replace("auth.php","auth2.php").replace("?id=","?code=").replace("[T]",_cutoff)));
// Both send labels carry the same text. The SMS click then strips formatting characters from its
// copy.
mostCurrent._lblsms.setTag((Object)(_invitation_msg.replace("[D]",_day).replace("[N]",_name).replace("[Y]",_codeparam).replace("&code=[Z]","").replace("auth.php","auth2.php").replace("?id=","?code=").replace("[T]",_cutoff)));
 }else {
// Rows with no phone number or with a negative id get both send icons cleared.
mostCurrent._lblwhatsapp.setText(BA.ObjectToCharSequence(_sb.getObject()));
mostCurrent._lblsms.setText(BA.ObjectToCharSequence(_sb.getObject()));
 };
// The _accepted argument receives the record's attended field, and the marker label shows only
// when it is "1".
if (_accepted.equals("1")) {
mostCurrent._lblaccepted.setVisible(true);
 }else {
mostCurrent._lblaccepted.setVisible(false);
 };
// The B4X panel is rewrapped as a PanelWrapper so the list can add it.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _panel.getObject());
}
/**
 * Called through CallSubNew3 from _phs_smsdelivered. It beeps, logs the report, sets SMS status 1
 * on the server for the record id carried as message_id, and tells the user. Errors are logged and
 * shown, never rethrown.
 */
public static String  _delivered(String _number,IntentWrapper _intent) throws Exception{
try {
_playsound((int) (1));
// Sets the date format for the whole process, which DateTime.Date uses in the log line below.
// Other handlers set their own format before they use it.
DateTime.setDateFormat("yyyy-MM-dd hh:mma");
Common.LogImpl("57602180","SMS ID "+BA.ObjectToString(_intent.GetExtra("message_id"))+" delivered to "+_number+" at "+DateTime.Date(DateTime.getNow()),0);
_updatesmsstatus(BA.ObjectToString(_intent.GetExtra("message_id")),"1");
Common.ToastMessageShow(BA.ObjectToCharSequence("SMS telah dihantar ke "+_number),true);
 }
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("57602184","JemaahList>phs_SmsDelivered: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat ketika menghantar SMS ke "+_number+"!"+BA.ObjectToString(Common.Chr((int) (10)))+Common.LastException(mostCurrent.activityBA).getMessage()),true);
 };
return "";
}
/**
 * Each getter starts one HTTP job whose name picks its parser in _jobdone, and the result arrives
 * later as a jobdone event on this class. Committee sends the selected week as its day parameter.
 */
public static String  _getcommittee() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"Committee",jemaahlist.getObject());
_j._download2(mostCurrent._main._gdomain+mostCurrent._main._gcommittee,new String[]{"day",BA.NumberToString(_jumaatday)});
return "";
}
public static String  _getcutofftime() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"CutOffTime",jemaahlist.getObject());
_j._download(mostCurrent._main._gdomain+mostCurrent._main._gcutofftime);
return "";
}
/**
 * DropOut, Jemaah and Walkin query the same endpoint and differ only in delisted, which is 1, 0
 * and 2 respectively.
 */
public static String  _getdropout() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"DropOut",jemaahlist.getObject());
_j._download2(mostCurrent._main._gdomain+mostCurrent._main._gjemaah,new String[]{"day",BA.NumberToString(_jumaatday),"delisted","1"});
return "";
}
public static String  _getinvitationmessage() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"Message",jemaahlist.getObject());
_j._download(mostCurrent._main._gdomain+mostCurrent._main._ginvitationmessage);
return "";
}
/**
 * The progress dialog shown here is hidden only by _parsewalkin at the end of the chain, or by a
 * failure along the way.
 */
public static String  _getjemaahlist() throws Exception{
httpjob _j = null;
_j = new httpjob();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Memuat senarai jemaah..."));
_j._initialize(processBA,"Jemaah",jemaahlist.getObject());
_j._download2(mostCurrent._main._gdomain+mostCurrent._main._gjemaah,new String[]{"day",BA.NumberToString(_jumaatday),"delisted","0"});
return "";
}
public static String  _getwalkin() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"Walkin",jemaahlist.getObject());
_j._download2(mostCurrent._main._gdomain+mostCurrent._main._gjemaah,new String[]{"day",BA.NumberToString(_jumaatday),"delisted","2"});
return "";
}
/**
 * The week list is requested with a fixed date parameter.
 */
public static String  _getweeklist() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"Week",jemaahlist.getObject());
_j._download2(mostCurrent._main._gdomain+mostCurrent._main._gweek,new String[]{"date","2020-07-01"});
return "";
}
/**
 * Raised through the globals event for each new instance, so every instance starts with fresh
 * wrappers. LoadLayout later binds the layout's views into them.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._lstjemaahbiasa = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lstjemaahdigugurkan = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lstajk = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lstwalkin = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._jumaat = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._pnllistcard = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcounter = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwhatsapp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsms = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblaccepted = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstjemaah = new b4a.example3.customlistview();
return "";
}
// Formats "yyyy-MM-dd [HH:mm]" as a Malay date with optional time of day.
public static String  _hari(String _str) throws Exception{
String _tarikh = "";
String[] _parts = null;
String[] _timeparts = null;
String _period = "";
String _hour = "";
_parts = new String[(int) (0)];
Arrays.fill(_parts,"");
_timeparts = new String[(int) (0)];
Arrays.fill(_timeparts,"");
try {
_parts = Regex.Split(" ",_str);
// The date is read as year, month and day in that order, and the month is looked up through
// _bulan.
String[] _ymd = Regex.Split("-",_parts[(int) (0)]);
_tarikh = _ymd[(int) (2)]+"hb "+_bulan(_ymd[(int) (1)])+" "+_ymd[(int) (0)];
// A missing or empty time part leaves only the date.
if (_parts.length>1 && !_parts[(int) (1)].equals("")) {
_timeparts = Regex.Split(":",_parts[(int) (1)]);
// switchObjectToInt(true, ...) picks the first condition that is true: hour 12, exactly 00:00,
// hour 0 with other minutes, hours 1 to 11, then hours 13 to 19. Hours 20 to 23 fall through to
// the default. For 14:30 the fifth test matches, giving " petang, ".
switch (BA.switchObjectToInt(true,(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])==12),(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])==0 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (1)])==0),(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])==0 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (1)])!=0),(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])>=1 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])<=11),(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])>=13 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])<=19))) {
case 0: {
_period = " tengahari, ";
 break; }
case 1: {
_period = " tengah malam, ";
 break; }
case 2: {
_period = " pagi, ";
 break; }
case 3: {
_period = " pagi, ";
 break; }
case 4: {
_period = " petang, ";
 break; }
default: {
_period = " malam, ";
 break; }
}
;
// 12-hour clock
_hour = (mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])==12) ? "12" : ((mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])>12) ? BA.NumberToString(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])-12) : BA.NumberToString(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])));
// For 14:30 the hour becomes 2, so the text starts "jam 2:30 petang, ". Minutes are copied exactly
// as written, and hour 0 stays "0".
_tarikh = "jam "+_hour+":"+_timeparts[(int) (1)]+_period+_tarikh;
 };
 }
       catch (Exception e24) {
			processBA.setLastException(e24);
Common.LogImpl("57077928",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return _tarikh;
}
/**
 * Routes finished jobs by name to their parsers. A name not in the list, such as OtherFunction, is
 * only logged. A failed job hides the progress dialog and shows the error, which ends the chain
 * there. The job is released on both paths.
 */
public static String  _jobdone(httpjob _job) throws Exception{
Common.LogImpl("56225921","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) {
switch (BA.switchObjectToInt(_job._jobname,"Message","CutOffTime","Week","Jemaah","DropOut","Committee","Walkin","OtherFunction")) {
case 0: {
Common.LogImpl("56225925",_job._getstring(),0);
_parsemessage(_job._getstring());
 break; }
case 1: {
Common.LogImpl("56225928",_job._getstring(),0);
_parsecutofftime(_job._getstring());
 break; }
case 2: {
Common.LogImpl("56225931",_job._getstring(),0);
_parseweek(_job._getstring());
 break; }
case 3: {
Common.LogImpl("56225934",_job._getstring(),0);
_parsejemaah(_job._getstring());
 break; }
case 4: {
Common.LogImpl("56225937",_job._getstring(),0);
_parsedropout(_job._getstring());
 break; }
case 5: {
Common.LogImpl("56225940",_job._getstring(),0);
_parsecommittee(_job._getstring());
 break; }
case 6: {
Common.LogImpl("56225943",_job._getstring(),0);
_parsewalkin(_job._getstring());
 break; }
}
;
 }else {
Common.LogImpl("56225949","Ralat: "+_job._errormessage,0);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("JobDone Ralat: "+_job._errormessage),true);
 };
_job._release();
return "";
}
/**
 * The spinner position doubles as the _weeklist index. Picking a week sets the week id and reloads
 * from Jemaah on, without fetching the message, cut-off or week list again.
 */
public static String  _jumaat_itemclick(int _position,Object _content) throws Exception{
Map _week = null;
_week = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _weeklist.Get(_position));
_jumaatday = (int) (BA.ObjectToNumber(_week.Get((Object)("id"))));
_getjemaahlist();
return "";
}
public static String  _lblsms_click() throws Exception{
int _index = 0;
B4XViewWrapper _card = null;
String _hp = "";
String _aid = "";
String _msg = "";
// The tapped label is found through the event sender. Its list item's panel holds the card as
// child 0, whose children are read by index, so the card layout's view order must not change.
_index = mostCurrent._lstjemaah._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_card = mostCurrent._lstjemaah._getpanel(_index);
_card = _card.GetView((int) (0));
// A leading 6 is added and dashes are removed, so 012-345 becomes 6012345.
_hp = "6"+_card.GetView((int) (2)).getText().replace("-","");
_aid = BA.ObjectToString(_card.GetView((int) (4)).getTag());
_msg = BA.ObjectToString(_card.GetView((int) (5)).getTag());
// Asterisks and underscores are removed from the SMS text. The WhatsApp path sends them unchanged.
_msg = _msg.replace("*","");
_msg = _msg.replace("_","");
try {
// Sends only when there is both a number and a message, and only when main allows this device to
// send. Otherwise it just logs.
if (!_hp.equals("") && !_msg.equals("")) {
if (mostCurrent._main._gallowedtosend) {
DateTime.setDateFormat("yyyy-MM-dd hh:mma");
Common.LogImpl("57471121","Sending message to "+_hp+"...",0);
Common.LogImpl("57471122","Message: "+_msg,0);
_sendsms(_hp,_aid,_msg);
 }else {
Common.LogImpl("57471125","Message received for "+_hp,0);
Common.LogImpl("57471126","This device is not allowed to send SMS!",0);
 };
 };
 }
       catch (Exception e16) {
			processBA.setLastException(e16);
Common.LogImpl("57471130","Main>Activity_Resume: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Opens a wa.me link with the URL-encoded message for the tapped card. It uses the same card child
 * order as the SMS click, but takes the message from child 3.
 */
public static String  _lblwhatsapp_click() throws Exception{
int _index = 0;
B4XViewWrapper _card = null;
String _aid = "";
String _hp = "";
String _msg = "";
Phone.PhoneIntents _p = null;
_index = mostCurrent._lstjemaah._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_card = mostCurrent._lstjemaah._getpanel(_index);
_card = _card.GetView((int) (0));
_p = new Phone.PhoneIntents();
_hp = "6"+_card.GetView((int) (2)).getText().replace("-","");
_aid = BA.ObjectToString(_card.GetView((int) (4)).getTag());
_msg = BA.ObjectToString(_card.GetView((int) (3)).getTag());
Common.StartActivity(processBA,_p.OpenBrowser("https://wa.me/"+_hp+"?text="+android.net.Uri.encode(_msg)));
// The WhatsApp flag is set to 1 on the server as soon as the link is opened.
_updatewhatsappstatus(_aid,"1");
return "";
}
/**
 * Fills _lstajk from the Committee job's JSON array and then starts Walkin. A parse error ends the
 * chain with a toast.
 */
public static String  _parsecommittee(String _data) throws Exception{
JSONParser _parser = null;
List _group = null;
Map _item = null;
_jemaahrec _jemaahrec = null;
_parser = new JSONParser();
_group = new List();
try {
_parser.Initialize(_data);
_group.Initialize();
_group = _parser.NextArray();
mostCurrent._lstajk.Clear();
// Only items with a non-empty id are kept, but count is the array position plus one, so a skipped
// item leaves a gap: valid items at positions 0 and 2 get counts 1 and 3.
for (int _i = 0; _i <= _group.getSize()-1; _i++) {
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _group.Get(_i));
if (_item.Get((Object)("id"))!= null && !_item.Get((Object)("id")).equals("")) {
_jemaahrec = new _jemaahrec();
_jemaahrec.count = BA.NumberToString((_i+1));
_jemaahrec.id = BA.ObjectToString(_item.Get((Object)("id")));
_jemaahrec.rec_id = BA.ObjectToString(_item.Get((Object)("rec_id")));
_jemaahrec.name = BA.ObjectToString(_item.Get((Object)("name")));
_jemaahrec.hp_number = BA.ObjectToString(_item.Get((Object)("hp_number")));
_jemaahrec.sms_sent = BA.ObjectToString(_item.Get((Object)("sms_sent")));
_jemaahrec.wa_sent = BA.ObjectToString(_item.Get((Object)("wa_sent")));
_jemaahrec.code = BA.ObjectToString(_item.Get((Object)("code")));
_jemaahrec.attended = BA.ObjectToString(_item.Get((Object)("attended")));
_jemaahrec.status = BA.ObjectToString(_item.Get((Object)("accepted")));
mostCurrent._lstajk.Add((Object)(_jemaahrec));
 };
 }
// Walkin is requested only after this list is complete, because its parser draws all four lists.
_getwalkin();
 }
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseCommittee Ralat: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),true);
 };
return "";
}
/**
 * Reads cut_off_time from the first array element, then requests the week list. An empty array
 * throws at Get(0) and ends the chain with a toast.
 */
public static String  _parsecutofftime(String _data) throws Exception{
JSONParser _parser = null;
List _group = null;
Map _item = null;
_parser = new JSONParser();
try {
_parser.Initialize(_data);
_group = _parser.NextArray();
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _group.Get((int) (0)));
_cut_off_time = BA.ObjectToString(_item.Get((Object)("cut_off_time")));
_getweeklist();
 }
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseCutOffTime Ralat: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),true);
 };
return "";
}
/**
 * Parses records the same way as _parsejemaah, into the dropped list, and then starts Committee.
 */
public static String  _parsedropout(String _data) throws Exception{
JSONParser _parser = null;
List _group = null;
Map _item = null;
_jemaahrec _jemaahrec = null;
_parser = new JSONParser();
_group = new List();
try {
_parser.Initialize(_data);
_group.Initialize();
_group = _parser.NextArray();
mostCurrent._lstjemaahdigugurkan.Clear();
for (int _i = 0; _i <= _group.getSize()-1; _i++) {
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _group.Get(_i));
if (_item.Get((Object)("id"))!= null && !_item.Get((Object)("id")).equals("")) {
_jemaahrec = new _jemaahrec();
_jemaahrec.count = BA.NumberToString((_i+1));
_jemaahrec.id = BA.ObjectToString(_item.Get((Object)("id")));
_jemaahrec.rec_id = BA.ObjectToString(_item.Get((Object)("rec_id")));
_jemaahrec.name = BA.ObjectToString(_item.Get((Object)("name")));
_jemaahrec.hp_number = BA.ObjectToString(_item.Get((Object)("hp_number")));
_jemaahrec.sms_sent = BA.ObjectToString(_item.Get((Object)("sms_sent")));
_jemaahrec.wa_sent = BA.ObjectToString(_item.Get((Object)("wa_sent")));
_jemaahrec.code = BA.ObjectToString(_item.Get((Object)("code")));
_jemaahrec.attended = BA.ObjectToString(_item.Get((Object)("attended")));
_jemaahrec.status = BA.ObjectToString(_item.Get((Object)("accepted")));
mostCurrent._lstjemaahdigugurkan.Add((Object)(_jemaahrec));
 };
 }
_getcommittee();
 }
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseDropOut Ralat: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),true);
 };
return "";
}
/**
 * First member-list parser of the chain. It fills _lstjemaahbiasa and then starts DropOut.
 */
public static String  _parsejemaah(String _data) throws Exception{
JSONParser _parser = null;
List _group = null;
Map _item = null;
_jemaahrec _jemaahrec = null;
_parser = new JSONParser();
_group = new List();
try {
_parser.Initialize(_data);
_group.Initialize();
_group = _parser.NextArray();
mostCurrent._lstjemaahbiasa.Clear();
for (int _i = 0; _i <= _group.getSize()-1; _i++) {
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _group.Get(_i));
if (_item.Get((Object)("id"))!= null && !_item.Get((Object)("id")).equals("")) {
_jemaahrec = new _jemaahrec();
_jemaahrec.count = BA.NumberToString((_i+1));
_jemaahrec.id = BA.ObjectToString(_item.Get((Object)("id")));
_jemaahrec.rec_id = BA.ObjectToString(_item.Get((Object)("rec_id")));
_jemaahrec.name = BA.ObjectToString(_item.Get((Object)("name")));
_jemaahrec.hp_number = BA.ObjectToString(_item.Get((Object)("hp_number")));
_jemaahrec.sms_sent = BA.ObjectToString(_item.Get((Object)("sms_sent")));
_jemaahrec.wa_sent = BA.ObjectToString(_item.Get((Object)("wa_sent")));
_jemaahrec.code = BA.ObjectToString(_item.Get((Object)("code")));
_jemaahrec.attended = BA.ObjectToString(_item.Get((Object)("attended")));
_jemaahrec.status = BA.ObjectToString(_item.Get((Object)("accepted")));
mostCurrent._lstjemaahbiasa.Add((Object)(_jemaahrec));
 };
 }
_getdropout();
 }
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseJemaah Ralat: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),true);
 };
return "";
}
/**
 * Stores the invitation template from the first array element and then starts the cut-off request.
 */
public static String  _parsemessage(String _data) throws Exception{
JSONParser _parser = null;
List _group = null;
Map _item = null;
_parser = new JSONParser();
try {
_parser.Initialize(_data);
_group = _parser.NextArray();
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _group.Get((int) (0)));
_invitation_msg = BA.ObjectToString(_item.Get((Object)("invitation_msg")));
_getcutofftime();
 }
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseMessage Ralat: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA))),true);
 };
return "";
}
/**
 * Last link of the chain. It fills the walk-in list, works out the day and cut-off texts for the
 * selected week, clears and rebuilds the whole card list from all four lists, and finally hides
 * the progress dialog.
 */
public static String  _parsewalkin(String _data) throws Exception{
JSONParser _parser = null;
List _group = null;
Map _item = null;
_jemaahrec _jemaahrec = null;
Map _weekitem = null;
dateutils._period _offset = null;
String _ds = "";
String[] _hhmm = null;
String _cutoffdate = "";
String _day = "";
String _cutoff = "";
_parser = new JSONParser();
_group = new List();
try {
_parser.Initialize(_data);
_group.Initialize();
_group = _parser.NextArray();
mostCurrent._lstwalkin.Clear();
for (int _i = 0; _i <= _group.getSize()-1; _i++) {
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _group.Get(_i));
if (_item.Get((Object)("id"))!= null && !_item.Get((Object)("id")).equals("")) {
_jemaahrec = new _jemaahrec();
_jemaahrec.count = BA.NumberToString((_i+1));
_jemaahrec.id = BA.ObjectToString(_item.Get((Object)("id")));
_jemaahrec.rec_id = BA.ObjectToString(_item.Get((Object)("rec_id")));
_jemaahrec.name = BA.ObjectToString(_item.Get((Object)("name")));
_jemaahrec.hp_number = BA.ObjectToString(_item.Get((Object)("hp_number")));
_jemaahrec.sms_sent = BA.ObjectToString(_item.Get((Object)("sms_sent")));
_jemaahrec.wa_sent = BA.ObjectToString(_item.Get((Object)("wa_sent")));
_jemaahrec.code = BA.ObjectToString(_item.Get((Object)("code")));
_jemaahrec.attended = BA.ObjectToString(_item.Get((Object)("attended")));
_jemaahrec.status = BA.ObjectToString(_item.Get((Object)("accepted")));
mostCurrent._lstwalkin.Add((Object)(_jemaahrec));
 };
 }
_offset = new dateutils._period();
// The spinner's selected index is also the _weeklist index, because _parseweek filled both in the
// same loop.
_weekitem = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _weeklist.Get(mostCurrent._jumaat.getSelectedIndex()));
_ds = BA.ObjectToString(_weekitem.Get((Object)("day")))+" 13:00:00";
// The cut-off time (HH:mm) is subtracted from 13:00 on the selected day
_hhmm = Regex.Split(":",_cut_off_time);
// A minus sign is prefixed so the period runs backwards: "02:30" gives -2 hours and -30 minutes,
// so 13:00 becomes 10:30, which _hari renders as "jam 10:30 pagi, ".
_offset.Hours = (int) (Double.parseDouble("-"+_hhmm[(int) (0)]));
_offset.Minutes = (int) (Double.parseDouble("-"+_hhmm[(int) (1)]));
// The DateTime format is shared by the whole process, and other handlers change it. It is set here
// so DateParse reads _ds, and DateTime.Date writes _cutoffdate as "yyyy-MM-dd HH:mm:ss", which
// _hari then splits on the space and the colons.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_cutoffdate = DateTime.Date(dateutils._addperiod(mostCurrent.activityBA,DateTime.DateParse(_ds),_offset));
Common.LogImpl("56881329",_cutoffdate,0);
// The day text has no time part, so _hari returns only the date. The cut-off text includes the
// time.
_day = _hari(BA.ObjectToString(_weekitem.Get((Object)("day"))));
_cutoff = _hari(_cutoffdate);
Common.LogImpl("56881333",_cutoff,0);
// Row order is: main list, spacer, dropped header and rows, spacer, committee header and rows,
// spacer, walk-in header and rows, two spacers, four count rows, then five blank rows. Each member
// row's value is its record id; every other row gets a fixed X tag.
mostCurrent._lstjemaah._clear();
for (int _i = 0; _i <= mostCurrent._lstjemaahbiasa.getSize()-1; _i++) {
_jemaahrec = (_jemaahrec)(mostCurrent._lstjemaahbiasa.Get(_i));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),_jemaahrec.count,_jemaahrec.id,_jemaahrec.name,_jemaahrec.status,_jemaahrec.hp_number,_jemaahrec.code,_day,_cutoff,_jemaahrec.wa_sent,_jemaahrec.sms_sent,_jemaahrec.attended,_jemaahrec.rec_id).getObject()),(Object)(_jemaahrec.id));
 }
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X1"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","TELAH DIGUGURKAN DARI SENARAI","","","","","","","","","").getObject()),(Object)("X2"));
if (mostCurrent._lstjemaahdigugurkan.getSize()>0) {
for (int _l = 0; _l <= mostCurrent._lstjemaahdigugurkan.getSize()-1; _l++) {
_jemaahrec = (_jemaahrec)(mostCurrent._lstjemaahdigugurkan.Get(_l));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),_jemaahrec.count,_jemaahrec.id,_jemaahrec.name,_jemaahrec.status,_jemaahrec.hp_number,_jemaahrec.code,_day,_cutoff,_jemaahrec.wa_sent,_jemaahrec.sms_sent,_jemaahrec.attended,_jemaahrec.rec_id).getObject()),(Object)(_jemaahrec.id));
 }
 }else {
// An empty group shows a single "- TIADA -" row with id -1. That row is drawn blue and at size 12,
// like a count row.
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","-1","- TIADA -","","","","","","","","","").getObject()),(Object)("X2-1"));
 };
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X3"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","SENARAI AJK/PETUGAS YANG HADIR","","","","","","","","","").getObject()),(Object)("X4"));
if (mostCurrent._lstajk.getSize()>0) {
for (int _l = 0; _l <= mostCurrent._lstajk.getSize()-1; _l++) {
_jemaahrec = (_jemaahrec)(mostCurrent._lstajk.Get(_l));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),_jemaahrec.count,_jemaahrec.id,_jemaahrec.name,_jemaahrec.status,_jemaahrec.hp_number,_jemaahrec.code,_day,_cutoff,_jemaahrec.wa_sent,_jemaahrec.sms_sent,_jemaahrec.attended,_jemaahrec.rec_id).getObject()),(Object)(_jemaahrec.id));
 }
 }else {
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","-1","- TIADA -","","","","","","","","","").getObject()),(Object)("X4-1"));
 };
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X5"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","SENARAI WALK-IN/SIMPANAN","","","","","","","","","").getObject()),(Object)("X6"));
if (mostCurrent._lstwalkin.getSize()>0) {
for (int _l = 0; _l <= mostCurrent._lstwalkin.getSize()-1; _l++) {
_jemaahrec = (_jemaahrec)(mostCurrent._lstwalkin.Get(_l));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),_jemaahrec.count,_jemaahrec.id,_jemaahrec.name,_jemaahrec.status,_jemaahrec.hp_number,_jemaahrec.code,_day,_cutoff,_jemaahrec.wa_sent,_jemaahrec.sms_sent,_jemaahrec.attended,_jemaahrec.rec_id).getObject()),(Object)(_jemaahrec.id));
 }
 }else {
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","-1","- TIADA -","","","","","","","","","").getObject()),(Object)("X6-1"));
 };
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X7-1"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X7-2"));
// Counts are passed in the phone slot so they appear in the phone label. They count only the kept
// records: 40, 5 and 3 give a total of 48 in the -3 row.
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","-1","JUMLAH AHLI KARIAH YANG HADIR","",BA.NumberToString(mostCurrent._lstjemaahbiasa.getSize()),"","","","","","","").getObject()),(Object)("X7-3"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","-1","JUMLAH AJK/PETUGAS YANG HADIR","",BA.NumberToString(mostCurrent._lstajk.getSize()),"","","","","","","").getObject()),(Object)("X7-4"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","-1","JUMLAH WALK-IN YANG HADIR","",BA.NumberToString(mostCurrent._lstwalkin.getSize()),"","","","","","","").getObject()),(Object)("X7-5"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","-3","JUMLAH KESELURUHAN","",BA.NumberToString(mostCurrent._lstjemaahbiasa.getSize()+mostCurrent._lstajk.getSize()+mostCurrent._lstwalkin.getSize()),"","","","","","","").getObject()),(Object)("X7-6"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X7"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X8"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X9"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X10"));
mostCurrent._lstjemaah._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createitem(mostCurrent._lstjemaah._asview().getWidth(),"","","","","","","","","","","","").getObject()),(Object)("X11"));
// The dialog is hidden here, at the end of a successful chain.
Common.ProgressDialogHide();
 }
       catch (Exception e125) {
			processBA.setLastException(e125);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseWalkin Ralat: "+Common.LastException(mostCurrent.activityBA).getMessage()),true);
 };
return "";
}
/**
 * Fills the week spinner and _weeklist from the same array and selects the first week whose day is
 * today or later. If there is none, the first week's id is used but the spinner keeps its default
 * selection. The member list is then loaded for that week. An empty array throws at Get(0) and
 * ends in a toast.
 */
public static String  _parseweek(String _data) throws Exception{
JSONParser _parser = null;
List _weeks = null;
String _day = "";
Map _item = null;
String _today = "";
boolean _datefound = false;
_parser = new JSONParser();
try {
_parser.Initialize(_data);
_weeks = _parser.NextArray();
// Both today's date and each day string are read with this format, so the day strings must match
// it.
DateTime.setDateFormat("yyyy-MM-dd");
_weeklist.Clear();
mostCurrent._jumaat.Clear();
for (int _i = 0; _i <= _weeks.getSize()-1; _i++) {
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _weeks.Get(_i));
_day = BA.ObjectToString(_item.Get((Object)("day")));
mostCurrent._jumaat.Add(_day);
_weeklist.Add(_item.getObject());
_today = DateTime.Date(DateTime.getNow());
// Select the first week that is today or later
if (!_datefound) {
if (DateTime.DateParse(_today)<=DateTime.DateParse(_day)) {
mostCurrent._jumaat.setSelectedIndex(_i);
_datefound = true;
 };
 };
 }
if (_datefound) {
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _weeklist.Get(mostCurrent._jumaat.getSelectedIndex()));
 }else {
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _weeklist.Get((int) (0)));
 };
_jumaatday = (int) (BA.ObjectToNumber(_item.Get((Object)("id"))));
_getjemaahlist();
 }
       catch (Exception e22) {
			processBA.setLastException(e22);
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ParseWeek Ralat: "+Common.LastException(mostCurrent.activityBA).getMessage()),true);
 };
return "";
}
/**
 * Passes the delivery report on to Delivered in this activity through CallSubNew3.
 */
public static String  _phs_smsdelivered(String _number,IntentWrapper _intent) throws Exception{
Common.LogImpl("57340033","SMS delivered.",0);
Common.CallSubNew3(processBA,jemaahlist.getObject(),"Delivered",(Object)(_number),(Object)(_intent));
return "";
}
public static String  _phs_smssentstatus(boolean _success,String _errormessage,String _number,IntentWrapper _intent) throws Exception{
Common.LogImpl("57405569","SMS status:"+BA.ObjectToString(_success),0);
// Passed on as "number||message_id||error"
Common.CallSubNew3(processBA,jemaahlist.getObject(),"Sent",(Object)(_success),(Object)(_number+"||"+BA.ObjectToString(_intent.GetExtra("message_id"))+"||"+_errormessage));
return "";
}
/**
 * Re-initializes the player held by main on every call, then plays the beep asset for 1 or the
 * button asset for any other number.
 */
public static String  _playsound(int _no) throws Exception{
mostCurrent._main._mp.Initialize2(processBA,"MP");
if (_no==1) {
mostCurrent._main._mp.Load(File.getDirAssets(),"beep-30b.wav");
 }else {
mostCurrent._main._mp.Load(File.getDirAssets(),"button-33a.wav");
 };
mostCurrent._main._mp.Play();
return "";
}
/**
 * Process globals, reset once per process. They are kept apart from _globals so they survive
 * changes of instance.
 */
public static String  _process_globals() throws Exception{
_weeklist = new anywheresoftware.b4a.objects.collections.List();
_jumaatday = (int) (0);
_invitation_msg = "";
_cut_off_time = "";
return "";
}
/**
 * Sends a possibly long text as a multipart SMS through SmsManager, reached by JavaObject
 * reflection. The sent and delivered broadcasts carry the phone number and the record id as
 * message_id, and the phone events listener passes them back to _phs_smssentstatus and
 * _phs_smsdelivered. Errors are only logged.
 */
public static String  _sendsms(String _number,String _aid,String _message) throws Exception{
try {
JavaObject _ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
JavaObject _smsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), new JavaObject().InitializeStatic("android.telephony.SmsManager").RunMethod("getDefault",(Object[]) Common.Null));
// divideMessage splits the text into parts that each fit in one SMS.
JavaObject _parts = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _smsmanager.RunMethod("divideMessage",new Object[]{_message}));
int _partcount = (int) (BA.ObjectToNumber(_parts.RunMethod("size",(Object[]) Common.Null)));
IntentWrapper _sentintent = new IntentWrapper();
_sentintent.Initialize("b4a.smssent","");
_sentintent.PutExtra("phone",(Object)(_number));
_sentintent.PutExtra("message_id",(Object)(_aid));
// The request code follows the member, so a later text does not take over this one's reports.
JavaObject _pisent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), new JavaObject().InitializeStatic("android.app.PendingIntent").RunMethod("getBroadcast",new Object[]{_ctxt.getObject(),_aid.hashCode(),_sentintent.getObject(),PendingIntent.FLAG_UPDATE_CURRENT}));
IntentWrapper _deliveredintent = new IntentWrapper();
_deliveredintent.Initialize("b4a.smsdelivered","");
_deliveredintent.PutExtra("phone",(Object)(_number));
_deliveredintent.PutExtra("message_id",(Object)(_aid));
JavaObject _pidelivery = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), new JavaObject().InitializeStatic("android.app.PendingIntent").RunMethod("getBroadcast",new Object[]{_ctxt.getObject(),_aid.hashCode(),_deliveredintent.getObject(),PendingIntent.FLAG_UPDATE_CURRENT}));
JavaObject _sentintents = new JavaObject();
JavaObject _deliveryintents = new JavaObject();
_sentintents.InitializeNewInstance("java.util.ArrayList",(Object[]) Common.Null);
_deliveryintents.InitializeNewInstance("java.util.ArrayList",(Object[]) Common.Null);
// Only the last part carries the sent/delivered intents
for (int _i = 0; _i <= _partcount-2; _i++) {
_sentintents.RunMethod("add",new Object[]{Common.Null});
_deliveryintents.RunMethod("add",new Object[]{Common.Null});
 }
_sentintents.RunMethod("add",new Object[]{_pisent.getObject()});
_deliveryintents.RunMethod("add",new Object[]{_pidelivery.getObject()});
// A null service centre address makes the system use its default.
_smsmanager.RunMethod("sendMultipartTextMessage",new Object[]{_number,Common.Null,_parts.getObject(),_sentintents.getObject(),_deliveryintents.getObject()});
 }
       catch (Exception e57) {
			processBA.setLastException(e57);
Common.LogImpl("57536676","JemaahList>SendSMS: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Called through CallSubNew3 from _phs_smssentstatus, with the packed text split back into number,
 * id and error. Failures are only logged and shown; the server status is not changed here.
 */
public static String  _sent(boolean _success,String _result) throws Exception{
String _phone = "";
String[] _parts = null;
String _aid = "";
String _error = "";
_phone = "";
try {
// The separator is escaped because Regex.Split takes a regular expression.
_parts = Regex.Split("\\|\\|",_result);
_phone = _parts[(int) (0)];
_aid = _parts[(int) (1)];
_error = _parts[(int) (2)];
if (_success) {
Common.LogImpl("57667720","SMS ID "+_aid+" for "+_phone+" has been successfully sent at "+DateTime.Date(DateTime.getNow()),0);
 }else {
Common.LogImpl("57667722","Failed to send SMS ID "+_aid+" for "+_phone,0);
Common.LogImpl("57667723","Error: "+_error,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat ketika menghantar SMS ke "+_phone+"!"+BA.ObjectToString(Common.Chr((int) (10)))+_error),true);
 };
 }
       catch (Exception e19) {
			processBA.setLastException(e19);
Common.LogImpl("57667727","JemaahList>phs_SmsSentStatus: "+Common.LastException(mostCurrent.activityBA).getMessage(),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat ketika menghantar SMS ke "+_phone+"!"+BA.ObjectToString(Common.Chr((int) (10)))+Common.LastException(mostCurrent.activityBA).getMessage()),true);
 };
return "";
}
/**
 * Starts the update at once. It runs up to its Wait For and finishes when the Update job's jobdone
 * arrives.
 */
public static void  _updatesmsstatus(String _id,String _status) throws Exception{
ResumableSub_UpdateSMSStatus rsub = new ResumableSub_UpdateSMSStatus(null,_id,_status);
rsub.resume(processBA, null);
}
/**
 * State machine behind UpdateSMSStatus. State 3 starts the job and suspends, 11 takes the finished
 * job from the result, 4 and 6 log the reply on success, 7 releases the job, and 10 ends. While
 * catchState is 9, an exception jumps to state 9, which logs it; with catchState 0 it is rethrown.
 */
public static class ResumableSub_UpdateSMSStatus extends BA.ResumableSub {
public ResumableSub_UpdateSMSStatus(dalrilor.mobile.jemaahlist parent,String _id,String _status) {
this.parent = parent;
this._id = _id;
this._status = _status;
}
dalrilor.mobile.jemaahlist parent;
String _id;
String _status;
httpjob _jupdate = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Steps through states until one returns, either at the end state or when it suspends.
    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_jupdate = new httpjob();
_jupdate._initialize(processBA,"Update",jemaahlist.getObject());
_jupdate._download2(jemaahlist.mostCurrent._main._gdomain+jemaahlist.mostCurrent._main._gjsmsstatus,new String[]{"id",_id,"status",_status});
// Suspends here; resume is called again with the finished job as result[0].
Common.WaitFor("jobdone", processBA, this, (Object)(_jupdate));
this.state = 11;
return;
case 11:
this.state = 4;
_jupdate = (httpjob) result[0];
if (true) break;

case 4:
this.state = 7;
if (_jupdate._success) {
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("57733255",_jupdate._getstring(),0);
 if (true) break;

case 7:
this.state = 10;
_jupdate._release();
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
Common.LogImpl("57733258","JemaahList>UpdateSMSStatus: "+Common.LastException(jemaahlist.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
}
catch (Exception e0) {
// A catchState of 0 means no handler is active, so the error leaves the sub.
if (catchState == 0)
    throw e0;
else {
    state = catchState;
    processBA.setLastException(e0);}
}
        }
    }
}
/**
 * Same flow as _updatesmsstatus, but against the WhatsApp status endpoint.
 */
public static void  _updatewhatsappstatus(String _id,String _status) throws Exception{
ResumableSub_UpdateWhatsAppStatus rsub = new ResumableSub_UpdateWhatsAppStatus(null,_id,_status);
rsub.resume(processBA, null);
}
/**
 * Same states as ResumableSub_UpdateSMSStatus; only the endpoint and the log text differ.
 */
public static class ResumableSub_UpdateWhatsAppStatus extends BA.ResumableSub {
public ResumableSub_UpdateWhatsAppStatus(dalrilor.mobile.jemaahlist parent,String _id,String _status) {
this.parent = parent;
this._id = _id;
this._status = _status;
}
dalrilor.mobile.jemaahlist parent;
String _id;
String _status;
httpjob _jupdate = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_jupdate = new httpjob();
_jupdate._initialize(processBA,"Update",jemaahlist.getObject());
_jupdate._download2(jemaahlist.mostCurrent._main._gdomain+jemaahlist.mostCurrent._main._gjwhatsappstatus,new String[]{"id",_id,"status",_status});
Common.WaitFor("jobdone", processBA, this, (Object)(_jupdate));
this.state = 11;
return;
case 11:
this.state = 4;
_jupdate = (httpjob) result[0];
if (true) break;

case 4:
this.state = 7;
if (_jupdate._success) {
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("57864327",_jupdate._getstring(),0);
 if (true) break;

case 7:
this.state = 10;
_jupdate._release();
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
Common.LogImpl("57864330","JemaahList>UpdateWhatsAppStatus: "+Common.LastException(jemaahlist.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
}
catch (Exception e0) {
if (catchState == 0)
    throw e0;
else {
    state = catchState;
    processBA.setLastException(e0);}
}
        }
    }
}
/**
 * Polls every 5 ms until the layout has a width, then fixes its size and runs afterFirstLayout
 * once for the current instance.
 */
static class WaitForLayout implements Runnable{

	@Override
	public void run() {
		// Stops if an earlier run already handled the layout or if no instance is current.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;

		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Freezes the measured size into the layout params before create code adds views.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}

}
}
