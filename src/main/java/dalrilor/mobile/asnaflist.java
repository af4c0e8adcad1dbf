/*
 * Shows the invitation list for one program. It fetches the programs, the invitation text and the
 * records for the selected program over HTTP, then renders one card per record followed by summary
 * rows in a custom list view. From that list the user can send SMS one by one or in bulk, open a
 * chat link, or confirm that a contribution was received. Control runs from activity_create, which
 * starts the message and program jobs, to _jobdone, which routes each reply by job name to a
 * parser; _parseprogram picks a program and starts the record job, and _parseasnaf builds the
 * list. Static state (_programlist, _programid, _invitation_msg) links these steps, and SMS sent
 * and delivered reports return through phs events that send status updates back to the server.
 */
package dalrilor.mobile;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The lifecycle methods below start one process-wide BA, defer all event raising until the first
 * layout has a size, and then dispatch named events such as activity_create and activity_resume to
 * the static underscore handlers further down.
 */
public class asnaflist extends Activity implements B4AActivity{
	/**
	 * The instance that the static handlers reach through mostCurrent; onCreate and onResume set
	 * it, and onPause clears it unless dontPause is set.
	 */
	public static asnaflist mostCurrent;
	/**
	 * Static, so a WaitForLayout left over from an earlier post stops once any instance has run
	 * its first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime; it is true only for the first create in the process,
	 * and afterFirstLayout clears it right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate and reused by later instances, so event subs are looked
	 * up once through loadHtSubs.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Held weakly so a paused instance can still be collected; onCreate finishes it when a new
     * instance starts while it is alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Null until the first key press, then caches whether an activity_keypress sub exists so the
     * lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4xdialog _dialog = null;
/**
 * Holds one map per program, in the same order as the items in lstprogram, so a spinner position
 * can index this list directly.
 */
public static anywheresoftware.b4a.objects.collections.List _programlist = null;
/**
 * Filled by _parseasnaf with one _asnafrec per record whose id is not empty; btnbulk_click sends
 * to exactly these records.
 */
public anywheresoftware.b4a.objects.collections.List _lstasnafselected = null;
/**
 * The id of the program whose records are loaded; _getasnaflist sends it as the program_id form
 * field.
 */
public static int _programid = 0;
public anywheresoftware.b4a.objects.SpinnerWrapper _lstprogram = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllistcard = null;
/**
 * The invitation template from the server; [D], [N] and [J] are replaced with the date text, the
 * name and the title when a message is built.
 */
public static String _invitation_msg = "";
public static String _cut_off_time = "";
/**
 * These card labels are rebound each time _createitem loads the card layout, so after a list build
 * they refer to the views of the last card created.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblcounter = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblkp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwhatsapp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsms = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaccepted = null;
/**
 * Each item is stored with a value: the record id for record cards and keys such as "X2-2" for
 * summary rows, which _findvalueindex searches.
 */
public b4a.example3.customlistview _lstasnaf = null;
public main _main = null;
public starter _starter = null;
public dbutils _dbutils = null;
public config _config = null;
public login _login = null;
public settings _settings = null;
public logout _logout = null;
public jemaahlist _jemaahlist = null;
public scanbarcode _scanbarcode = null;
public displayjemaah _displayjemaah = null;
public findqr _findqr = null;
public global _global = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Every field is kept as the string from the JSON; sr, sm and pt are converted to numbers with
 * _cint only when _parseasnaf totals them.
 */
public static class _asnafrec {
public boolean IsInitialized;
public String count;
public String id;
public String name;
public String ic_number;
public String hp_number;
public String sex;
public String code;
public String sr;
public String sm;
public String pt;
public String rec_id;
public String status;
public String sms_sent;
public String wa_sent;
/**
 * Marks the record as initialized and sets each field to an empty string.
 */
public void Initialize() {
IsInitialized = true;
count = "";
id = "";
name = "";
ic_number = "";
hp_number = "";
sex = "";
code = "";
sr = "";
sm = "";
pt = "";
rec_id = "";
status = "";
sms_sent = "";
wa_sent = "";
}
@Override
 public String toString() {
  // Delegates to BA.TypeToString, which formats the record's fields for logging.
  return BA.TypeToString(this, false);
}}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Steps run in this order: make or reuse the process BA, finish any stale instance,
        // request the window feature, then set an empty BALayout and wait for its size.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // This is null only on the first create in the process; later creates keep the existing BA
        // and its loaded subs.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "dalrilor.mobile", "dalrilor.mobile.asnaflist");
            processBA.loadHtSubs(this.getClass());
            // BALayout uses the display density to scale dip values in layouts loaded later.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            // A stale instance may remain when an earlier one paused without finishing, and it is
            // finished so that mostCurrent and the shared BA serve a single screen.
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (asnaflist).");
                p.finish();
            }
        }
        // Events are treated as paused until afterFirstLayout clears the flag, so nothing reaches
        // the handlers before the layout exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The no-title feature must be requested before setContentView, which comes two steps
        // later.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // The shared activity BA is cleared until afterFirstLayout sets a weak reference to the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout check is posted only when the starter helper returns true; otherwise
        // the helper is given wl to run once the starter service is ready.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
    /**
     * Polls every 5 ms until the layout has a non-zero width, then fixes its size and runs
     * afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // the layout has no size yet, try again shortly
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is copied into the layout params so later loaded layouts get a
            // fixed parent size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Builds the activity BA and wrapper, initializes globals, then raises activity_create and
     * activity_resume in that order.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout, and in that
        // case this one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "dalrilor.mobile", "dalrilor.mobile.asnaflist");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter is reset so views from the new layout are numbered from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the events are raised through the shell first, and the wrapper is then
        // rebound to activityBA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "dalrilor.mobile.asnaflist", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be set before the activity globals, and both before
        // activity_create, because the handlers read fields such as _programlist and
        // _lstasnafselected.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (asnaflist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the create event so any later create in the process gets FirstTime false.
        isFirst = false;
        // The create handler may start something that replaces this instance; if it does, the
        // resume is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (asnaflist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and up, so the menu is
        // rebuilt with items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
/**
 * The list is created on the first item; onCreateOptionsMenu reads it to fill the menu.
 */
public void addMenuItem(B4AMenuItem item) {
if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// The home button is turned on only when an activity_actionbarhomeclick sub exists, and
		// reflection keeps this working without a compile-time ActionBar reference.
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the menu, and the stored items are then not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no stored items, false is returned so the menu is not shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged for the bar are shown as actions if there is room, through
                    // reflection on API 11 and up.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul to match the lowercased names of the subs.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
	 @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises activity_actionbarhomeclick; every other item falls through to
        // the framework.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
     public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    	super.onPrepareOptionsMenu(menu);
	    // Returning true keeps the menu displayable whatever the hook does.
	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
	    return true;
	    
    }
    protected void onStart() {
        super.onStart();
	    processBA.runHook("onstart", this, null);
    }
    protected void onStop() {
        super.onStop();
	    processBA.runHook("onstop", this, null);
    }
    /**
     * The focus event is raised only if a matching sub exists, which avoids a failed lookup on
     * every focus change.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as sender and reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class that status jobs and CallSubNew3 use as the event target for this
     * activity.
     */
    public static Class<?> getObject() {
		return asnaflist.class;
	}	
    @Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one so that later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		// Order matters here: dismiss dialogs, raise activity_pause, then mark the BA paused and
		// drop mostCurrent, then record this instance for the next onCreate.
		super.onPause();
        // _activity is null when the activity pauses before its first layout ran, and no pause
        // event is raised then.
        if (_activity == null)
            return;
        // A pause from an instance that is no longer current is ignored so it cannot raise events
        // for the new one.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (asnaflist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (asnaflist) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event still fires but the BA stays active and mostCurrent
        // is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference stops a later onCreate from finishing an activity that is already
		// gone.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is restored before the resume message runs, so the static handlers reach
        // this instance again.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume; it raises activity_resume only if its activity is still the current
     * one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A pause or a newer instance between the post and the run makes the resume a no-op.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (asnaflist) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The BA dispatches the result to any pending callback first, and then the hook is told
		// the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and creates fresh view and list wrappers
		// for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hooks take precedence; after them, keys go to activity_keypress when that sub exists,
        // and otherwise to the framework.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is handled in a posted message and is reported as
			// consumed right away.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// Other keys are handled inline, and they reach the framework only when the sub
				// returns false for a key other than back.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and reads the Boolean result: null or true means consumed, while
	 * false on the back key finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, such as from a sub that returns nothing, is treated as consumed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// The same rule applies as for key down: null or true consumes the key, and false
			// passes it to the framework.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		// Raises activity_permissionresult once per permission.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			// permissions and grantResults are read at the same index, so each name is paired with
			// its own grant result.
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            // Raised as from a different thread so each result event is queued rather than run
            // inside this callback.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}
	public static void initializeProcessGlobals() {
		try {
			// The globals live in main's class, found by package name through reflection; any
			// failure is rethrown unchecked and stops startup.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Clears the program and selection lists, loads the screen layout, and then starts two HTTP jobs
 * whose replies arrive later in _jobdone.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_programlist.Initialize();
mostCurrent._lstasnafselected.Initialize();
mostCurrent._activity.LoadLayout("frmAsnafList",mostCurrent.activityBA);
// The message and program jobs run in parallel, and the cards take their message tags from
// _invitation_msg as it stands when _parseasnaf runs.
_getinvitationmessage();
_getprogramlist();
anywheresoftware.b4a.keywords.Common.LogImpl("511272203","Initializing event listener...",0);
// Delivery and sent-status broadcasts arrive as phs_SmsDelivered and phs_SmsSentStatus below. One
// listener serves the process, so it is made on the first create only.
if (_firsttime) { 
new anywheresoftware.b4a.phone.PhoneEvents().Initialize(processBA,"phs");};
return "";
}
/**
 * Posts a status change for one record to the accepted-status endpoint and logs the reply; it
 * waits for jobdone without blocking the caller.
 */
public static class ResumableSub_UpdateAcceptedStatus extends BA.ResumableSub {
public ResumableSub_UpdateAcceptedStatus(asnaflist parent,String _id,String _status) {
this.parent = parent;
this._id = _id;
this._status = _status;
}
asnaflist parent;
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
//C
this.state = 1;
// A break leaves the switch and the loop picks up the new state, so each case runs once before
// moving on.
if (true) break;

case 1:
//try
this.state = 10;
// catchState 9 routes an exception raised in states 3 to 7 to the logging state instead of
// throwing.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
_jupdate = new httpjob();
_jupdate._initialize(parent.processBA,"Update",asnaflist.getObject());
// The record id and the new status go as form fields to the accepted-status URL, which is built by
// joining main's domain and path.
_jupdate._download2(parent.mostCurrent._main._gdomain /*String*/ +parent.mostCurrent._main._gacceptedstatus /*String*/ ,new String[]{"id",_id,"status",_status});
// Registers this sub for the job's jobdone and returns; the job's reply later resumes it at state
// 11 with the job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_jupdate));
this.state = 11;
return;
case 11:
//C
this.state = 4;
_jupdate = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 7;
// The reply body is logged only on success, and a failed job moves straight to release.
if (_jupdate._success /*boolean*/ ) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("512582919",_jupdate._getstring(),0);
 if (true) break;

case 7:
//C
this.state = 10;
// The job is released on both the success and failure paths.
_jupdate._release();
;
if (true) break;

case 9:
//C
this.state = 10;
this.catchState = 0;
// Any exception in the request steps ends here: it is logged, and the sub finishes at state 10.
anywheresoftware.b4a.keywords.Common.LogImpl("512582922","Main>UpdateWhatsAppStatus: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e0) {
            // With catchState 0, which is set outside the guarded steps, the exception propagates
            // to the caller.
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                // The exception is stored so LastException in state 9 can read its message.
                parent.processBA.setLastException(e0);
            }
        }
    }
}
}
/**
 * No pause work is done; the state lives in fields that outlive pauses.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Sends the invitation SMS to every record in _lstasnafselected, one _sendsms call each, when
 * _gallowedtosend is set. Every message gets the date of the program currently selected in
 * lstprogram.
 */
public static String  _btnbulk_click() throws Exception{
String _name = "";
String _phone = "";
String _rec_id = "";
String _msg = "";
String _day = "";
String _gender = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _program = null;
{
final int step8 = 1;
// The limit is size minus one, so an empty list gives -1 and nothing is sent.
final int limit8 = (int) (mostCurrent._lstasnafselected.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_asnafrec _rec = (_asnafrec)(mostCurrent._lstasnafselected.Get(_i));
_name = "";
_phone = "";
_rec_id = "";
_msg = "";
_day = "";
_gender = "";
_name = _rec.name /*String*/ ;
// A leading 6 is prepended and dashes are removed, for example "012-345 6789" becomes "6012345
// 6789" (spaces are kept).
_phone = "6"+_rec.hp_number /*String*/ .replace("-","");
_rec_id = _rec.rec_id /*String*/ ;
_program = new anywheresoftware.b4a.objects.collections.Map();
// The date comes from the program selected in lstprogram when the button is pressed, which is
// looked up again for each record.
_program.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_programlist.Get(mostCurrent._lstprogram.getSelectedIndex())));
_day = _hari(BA.ObjectToString(_program.Get((Object)("program_date"))));
// Only sex "1" gets "Tuan", and any other value, including empty, gets "Puan".
if ((_rec.sex /*String*/ ).equals("1")) { 
_gender = "Tuan";}
else {
_gender = "Puan";};
// For example, a template "Jemputan [J] [N] pada [D]" with sex "1" and name "ALI" gives "Jemputan
// Tuan ALI pada " followed by the _hari text.
_msg = _invitation_msg.replace("[D]",_day);
_msg = _msg.replace("[N]",_name);
_msg = _msg.replace("[J]",_gender);
// Asterisks and underscores are removed from the SMS text, as lblsms_click also does.
_msg = _msg.replace("*","");
_msg = _msg.replace("_","");
// The toast and log run for each record, even when this device may not send.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Menghantar SMS kepada "+_name+" ("+_phone+")"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("511862043","Menghantar SMS kepada "+_name+" ("+_phone+")",0);
if (mostCurrent._main._gallowedtosend /*boolean*/ ) { 
_sendsms(_phone,_rec_id,_msg);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("511862046","This device is not allowed to send SMS!",0);
 };
 }
};
return "";
}
public static String  _bulan(String _b) throws Exception{
String _s = "";
_s = "";
// _cint turns the text into a number, so "03" and "3" both map to "Mac"; a value outside 1 to 12
// leaves the result empty.
switch (mostCurrent._config._cint(mostCurrent.activityBA,_b)) {
case 1: {
_s = "Januari";
 break; }
case 2: {
_s = "Februari";
 break; }
case 3: {
_s = "Mac";
 break; }
case 4: {
_s = "April";
 break; }
case 5: {
_s = "Mei";
 break; }
case 6: {
_s = "Jun";
 break; }
case 7: {
_s = "Julai";
 break; }
case 8: {
_s = "Ogos";
 break; }
case 9: {
_s = "September";
 break; }
case 10: {
_s = "Oktober";
 break; }
case 11: {
_s = "November";
 break; }
case 12: {
_s = "Disember";
 break; }
}
;
if (true) return _s;
return "";
}
public static String  _cmdback_click() throws Exception{
// Closes this screen and returns to the previous activity.
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds one 30 dip card at the given width by loading frmAsnafListCard into a new panel; that
 * load rebinds the label fields, which are then filled and tagged for this row.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createitem(int _width,String _count,String _id,String _name,String _ic,String _hp,String _gender,String _code,String _d,String _recid,String _smssent,String _wasent,String _accepted) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
String _title = "";
String _msg = "";
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = mostCurrent._xui.CreatePanel(processBA,"");
// The height is fixed at 30 dip; the layout is loaded afterwards so it is sized to this panel.
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_pnl.LoadLayout("frmAsnafListCard",mostCurrent.activityBA);
_pnl.SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("511993097","Name:"+_name+" id:"+_id+" category:"+_code+" rec_id:"+_recid,0);
// The builder pushes red and pops it with no text, so setting it on a label clears that label's
// text.
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_csb.Initialize();
_csb.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Pop();
mostCurrent._pnllistcard.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblcounter.setText(BA.ObjectToCharSequence(_count));
// Tags carry per-row data for the click handlers: recid on lblcounter, smssent on lblname, wasent
// on lblhp, and the message on lblwhatsapp and lblsms; the handlers read children by index, so the
// layout order and these tags must stay in step.
mostCurrent._lblcounter.setTag((Object)(_recid));
// An id of "0" marks a summary row: its name is kept as given and the IC label turns red, while
// every other row shows its name in upper case.
if ((_id.equals("0") == false)) { 
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_name.toUpperCase()));
 }else {
mostCurrent._lblname.setText(BA.ObjectToCharSequence(_name));
mostCurrent._lblkp.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
mostCurrent._lblname.setTag((Object)(_smssent));
// An empty count marks spacer and summary rows, whose name is shown in red.
if ((_count).equals("")) { 
mostCurrent._lblname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);};
mostCurrent._lblkp.setText(BA.ObjectToCharSequence(_ic));
mostCurrent._lblhp.setText(BA.ObjectToCharSequence(_hp));
mostCurrent._lblhp.setTag((Object)(_wasent));
// A sent flag of "1" grays the label, and any other value shows it in green, ARGB 255, 8, 145, 4.
if ((_smssent).equals("1")) { 
mostCurrent._lblsms.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);}
else {
mostCurrent._lblsms.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (8),(int) (145),(int) (4)));};
if ((_wasent).equals("1")) { 
mostCurrent._lblwhatsapp.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);}
else {
mostCurrent._lblwhatsapp.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (8),(int) (145),(int) (4)));};
// Rows without a phone number have both action labels cleared and get no message tag from this
// call.
if (_hp.equals("")) { 
mostCurrent._lblwhatsapp.setText(BA.ObjectToCharSequence(_csb.getObject()));
mostCurrent._lblsms.setText(BA.ObjectToCharSequence(_csb.getObject()));
 }else {
if ((_gender).equals(BA.NumberToString(1))) { 
_title = "Tuan";
 }else {
_title = "Puan";
 };
// The card keeps asterisks and underscores in its message tag; only the SMS path strips them.
_msg = _invitation_msg.replace("[D]",_d);
_msg = _msg.replace("[N]",_name);
_msg = _msg.replace("[J]",_title);
mostCurrent._lblwhatsapp.setTag((Object)(_msg));
mostCurrent._lblsms.setTag((Object)(_msg));
 };
// The accepted marker is visible only when the status is exactly "1".
if ((_accepted).equals("1")) { 
mostCurrent._lblaccepted.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lblaccepted.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The B4XView panel is rewrapped as a PanelWrapper around the same ViewGroup for the return type.
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_pnl.getObject()));
return null;
}
/**
 * Runs from _phs_smsdelivered: it plays sound 1, logs the delivery, and reports status "1" for the
 * message_id extra, which _sendsms set to the record's rec_id.
 */
public static String  _delivered(String _phone,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
try { 
_playsound((int) (1));
// The DateTime format is process-wide, so code that parses dates sets its own format first, as
// _parseprogram does.
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd hh:mma");
anywheresoftware.b4a.keywords.Common.LogImpl("512779524","SMS ID "+BA.ObjectToString(_intent.GetExtra("message_id"))+" delivered to "+_phone+" at "+anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow()),0);
// The server update starts asynchronously, and the toast shows before it completes.
_updatesmsstatus(BA.ObjectToString(_intent.GetExtra("message_id")),"1");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SMS telah dihantar ke "+_phone),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("512779528","Main>phs_SmsDelivered: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat ketika menghantar SMS ke "+_phone+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Scans the list values from index 0 and returns the first match; for example "X2-2" returns the
 * index of the accepted-count row, and -1 is returned when nothing matches.
 */
public static int  _findvalueindex(String _v) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._lstasnaf._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if ((mostCurrent._lstasnaf._getvalue(_i)).equals(_v)) { 
if (true) return _i;
 };
 }
};
if (true) return (int) (-1);
return 0;
}
/**
 * Shows a progress dialog that stays up until _jobdone reports a failure or _parseasnaf finishes
 * or fails.
 */
public static String  _getasnaflist() throws Exception{
httpjob _j = null;
_j = new httpjob();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Memuat senarai Asnaf..."));
_j._initialize(processBA,"Asnaf",asnaflist.getObject());
// The current _programid is sent as program_id, so set it before calling.
_j._download2(mostCurrent._main._gdomain /*String*/ +mostCurrent._main._gasnaf /*String*/ ,new String[]{"program_id",BA.NumberToString(_programid)});
return "";
}
public static String  _getinvitationmessage() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"Message",asnaflist.getObject());
// A plain GET, whose reply _jobdone routes to _parsemessage under the name "Message".
_j._download(mostCurrent._main._gdomain /*String*/ +mostCurrent._main._gasnafmessage /*String*/ );
return "";
}
public static String  _getprogramlist() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(processBA,"Program",asnaflist.getObject());
// The date field is sent with a fixed value, and the reply is parsed by _parseprogram under the
// name "Program".
_j._download2(mostCurrent._main._gdomain /*String*/ +mostCurrent._main._gasnafprogram /*String*/ ,new String[]{"date","2020-01-01"});
return "";
}
public static String  _globals() throws Exception{
// Each activity instance gets fresh wrappers here before activity_create loads the layout that
// binds them.
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._dialog = new b4xdialog();
mostCurrent._lstasnafselected = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lstprogram = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._pnllistcard = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcounter = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblkp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwhatsapp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsms = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblaccepted = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstasnaf = new b4a.example3.customlistview();
return "";
}
// Turns a "yyyy-MM-dd HH:mm" value into Malay text, e.g. "jam 3:30 petang, 5hb Mac 2021"
public static String  _hari(String _d) throws Exception{
String _datepart = "";
String _timepart = "";
String[] _parts = null;
String[] _ymd = null;
String[] _timeparts = null;
String _period = "";
String _hour = "";
int _h = 0;
_datepart = "";
_timepart = "";
try { 
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_timeparts = new String[(int) (0)];
java.util.Arrays.fill(_timeparts,"");
// For "2021-03-05 15:30", parts becomes ["2021-03-05", "15:30"] and ymd becomes ["2021", "03",
// "05"], giving "05hb Mac 2021"; the day keeps any leading zero.
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_d);
_ymd = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_parts[(int) (0)]);
_datepart = _ymd[(int) (2)]+"hb "+_bulan(_ymd[(int) (1)])+" "+_ymd[(int) (0)];
// Input without a time part skips this block, so the result is the date text alone.
if (_parts.length>1 && (_parts[(int) (1)]).equals("") == false) { 
_timeparts = new String[(int) (0)];
java.util.Arrays.fill(_timeparts,"");
_timeparts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_parts[(int) (1)]);
_h = mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)]);
// Hour 12 is "tengahari", 00:00 is "tengah malam", hour 0 with minutes and hours 1 to 11 are
// "pagi", 13 to 19 are "petang", and any other hour is "malam".
if (_h==12) { 
_period = " tengahari, ";
 }else if(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])==0 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (1)])==0) { 
_period = " tengah malam, ";
 }else if(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])==0 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (1)])!=0) { 
_period = " pagi, ";
 }else if(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])>=1 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])<=11) { 
_period = " pagi, ";
 }else if(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])>=13 && mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])<=19) { 
_period = " petang, ";
 }else {
_period = " malam, ";
 };
// The hour becomes 12-hour style: 15 gives "3", 12 stays "12", and 0 stays "0"; the minutes are
// copied unchanged.
if (mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])==12) { 
_hour = "12";
 }else if(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])>12) { 
_hour = BA.NumberToString(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)])-12);
 }else {
_hour = BA.NumberToString(mostCurrent._config._cint(mostCurrent.activityBA,_timeparts[(int) (0)]));
 };
_timepart = "jam "+_hour+":"+_timeparts[(int) (1)]+_period;
 };
// The time text goes first, so "15:30" on that date yields "jam 3:30 petang, 05hb Mac 2021".
_datepart = _timepart+_datepart;
 } 
       catch (Exception e29) {
			processBA.setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("512058664",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return _datepart;
}
/**
 * Routes a finished job by its name, and each job is released at the end whatever the outcome.
 */
public static String  _jobdone(httpjob _j) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("511599873","JobName = "+_j._jobname /*String*/ +", Success = "+BA.ObjectToString(_j._success /*boolean*/ ),0);
if (_j._success /*boolean*/ ) { 
// The switch index follows the order of the listed names; "OtherFunction" and any other name,
// including the "Update" status jobs, do nothing here.
switch (BA.switchObjectToInt(_j._jobname /*String*/ ,"Message","Program","Asnaf","OtherFunction")) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("511599877",_j._getstring(),0);
_parsemessage(_j._getstring());
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("511599880",_j._getstring(),0);
_parseprogram(_j._getstring());
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.LogImpl("511599883",_j._getstring(),0);
_parseasnaf(_j._getstring());
 break; }
case 3: {
 break; }
default: {
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("511599889","Ralat: "+_j._errormessage /*String*/ ,0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("JobDone Ralat: "+_j._errormessage /*String*/ ),anywheresoftware.b4a.keywords.Common.True);
 };
_j._release();
return "";
}
/**
 * The sub gets a null parent, and it reaches only static members through it.
 */
public static void  _lblname_click() throws Exception{
ResumableSub_lblName_Click rsub = new ResumableSub_lblName_Click(null);
rsub.resume(processBA, null);
}
/**
 * Asks for confirmation that a row's contribution was received; on yes it sends status "1", shows
 * the row's marker, and adjusts the two count rows by one.
 */
public static class ResumableSub_lblName_Click extends BA.ResumableSub {
public ResumableSub_lblName_Click(asnaflist parent) {
this.parent = parent;
}
asnaflist parent;
int _index = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _pnllist = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pnlview = null;
String _name = "";
String _id = "";
anywheresoftware.b4a.objects.LabelWrapper _accepted = null;
int _result = 0;
int _idxaccepted = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _plist = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pview = null;
anywheresoftware.b4a.objects.LabelWrapper _count_accepted = null;
int _idxbalance = 0;
anywheresoftware.b4a.objects.LabelWrapper _count_balance = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The clicked label is the sender, and the list maps it back to its item index.
_index = parent.mostCurrent._lstasnaf._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
_pnllist = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnllist = parent.mostCurrent._lstasnaf._getpanel(_index);
_pnlview = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Card children are read by index: 0 for the name text, 4 for the tag used as the id, and 6 for
// the accepted marker.
_pnlview = _pnllist.GetView((int) (0));
_name = _pnlview.GetView((int) (0)).getText();
_id = BA.ObjectToString(_pnlview.GetView((int) (4)).getTag());
_accepted = new anywheresoftware.b4a.objects.LabelWrapper();
_accepted = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnlview.GetView((int) (6)).getObject()));
// The dialog is set up on the activity root on each click, and then styled.
parent.mostCurrent._dialog._initialize /*String*/ (parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mostCurrent._activity.getObject()));
parent.mostCurrent._dialog._title /*String*/  = "TERIMA SUMBANGAN";
parent.mostCurrent._dialog._titlebarcolor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.Green;
parent.mostCurrent._dialog._titlebartextcolor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.Black;
parent.mostCurrent._dialog._backgroundcolor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.White;
parent.mostCurrent._dialog._bodytextcolor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.Black;
parent.mostCurrent._dialog._buttonscolor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.Blue;
parent.mostCurrent._dialog._buttonstextcolor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.White;
// Waits for the dialog's complete event; the chosen button comes back as an int in result[0] at
// state 5.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, (Object)(parent.mostCurrent._dialog._show /*int*/ (BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Sumbangan telah diterima oleh:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_name+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),"YA","TIDAK","")));
this.state = 5;
return;
case 5:
//C
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//if
this.state = 4;
// Only the positive button continues; any other response ends the sub with nothing changed.
if (_result==parent.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
// The status request runs in the background, and the marker is shown at once without waiting for
// the server.
_updateacceptedstatus(_id,"1");
_accepted.setVisible(anywheresoftware.b4a.keywords.Common.True);
_idxaccepted = 0;
// The count rows are found by their keys, and the number sits in child 1; for example accepted 3
// and balance 7 become 4 and 6.
_idxaccepted = _findvalueindex("X2-2");
_plist = new anywheresoftware.b4a.objects.B4XViewWrapper();
_plist = parent.mostCurrent._lstasnaf._getpanel(_idxaccepted);
_pview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pview = _plist.GetView((int) (0));
_count_accepted = new anywheresoftware.b4a.objects.LabelWrapper();
_count_accepted = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pview.GetView((int) (1)).getObject()));
_count_accepted.setText(BA.ObjectToCharSequence(mostCurrent._config._cint(mostCurrent.activityBA,_count_accepted.getText())+1));
_idxbalance = 0;
_idxbalance = _findvalueindex("X2-3");
_plist = parent.mostCurrent._lstasnaf._getpanel(_idxbalance);
_pview = _plist.GetView((int) (0));
_count_balance = new anywheresoftware.b4a.objects.LabelWrapper();
_count_balance = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pview.GetView((int) (1)).getObject()));
_count_balance.setText(BA.ObjectToCharSequence(parent.mostCurrent._config._cint(parent.mostCurrent.activityBA,_count_balance.getText())-1));
 if (true) break;

case 4:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _complete(int _result) throws Exception{
}
public static String  _lblsms_click() throws Exception{
int _idx = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _views = null;
anywheresoftware.b4a.objects.B4XViewWrapper _row = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lblphone = null;
String _tonumber = "";
String _rec_id = "";
String _txt = "";
_views = new anywheresoftware.b4a.objects.B4XViewWrapper();
_row = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblphone = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The clicked label's item gives the card, and the handler reads the phone text from child 2,
// rec_id from the tag on child 4, and the message from the tag on child 5.
_idx = mostCurrent._lstasnaf._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_row = mostCurrent._lstasnaf._getpanel(_idx);
_views = _row.GetView((int) (0));
_lblphone = _views.GetView((int) (2));
// The same prefix rule as in bulk sending applies: a leading 6 is added and dashes are removed.
_tonumber = "6"+_lblphone.getText().replace("-","");
_rec_id = BA.ObjectToString(_views.GetView((int) (4)).getTag());
_txt = BA.ObjectToString(_views.GetView((int) (5)).getTag());
_txt = _txt.replace("*","").replace("_","");
try { 
// A row with empty message text sends nothing, and without device permission the attempt is only
// logged.
if (_tonumber.equals("")==anywheresoftware.b4a.keywords.Common.False && _txt.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._main._gallowedtosend /*boolean*/ ) { 
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd hh:mma");
anywheresoftware.b4a.keywords.Common.LogImpl("512648465","Sending message to "+_tonumber+"...",0);
anywheresoftware.b4a.keywords.Common.LogImpl("512648466","Message: "+_txt,0);
_sendsms(_tonumber,_rec_id,_txt);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("512648469","Message received for "+_tonumber,0);
anywheresoftware.b4a.keywords.Common.LogImpl("512648470","This device is not allowed to send SMS!",0);
 };
 };
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
anywheresoftware.b4a.keywords.Common.LogImpl("512648474","Main>Activity_Resume: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Opens a browser intent to a chat URL made of the prefixed number and the URI-encoded message
 * from child 3's tag.
 */
public static String  _lblwhatsapp_click() throws Exception{
int _idx = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _views = null;
anywheresoftware.b4a.objects.B4XViewWrapper _row = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lblphone = null;
String _tonumber = "";
String _rec_id = "";
String _txt = "";
_views = new anywheresoftware.b4a.objects.B4XViewWrapper();
_row = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblphone = new anywheresoftware.b4a.objects.B4XViewWrapper();
_idx = mostCurrent._lstasnaf._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_row = mostCurrent._lstasnaf._getpanel(_idx);
_views = _row.GetView((int) (0));
_lblphone = _views.GetView((int) (2));
_tonumber = "6"+_lblphone.getText().replace("-","");
_rec_id = BA.ObjectToString(_views.GetView((int) (4)).getTag());
_txt = BA.ObjectToString(_views.GetView((int) (3)).getTag());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser("https://wa.me/"+_tonumber+"?text="+android.net.Uri.encode(_txt)));
// The row is reported as sent as soon as the intent starts, without any confirmation that the
// message went out.
_updatewhatsappstatus(_rec_id,"1");
return "";
}
/**
 * The spinner position indexes _programlist directly because _parseprogram fills both in the same
 * loop.
 */
public static String  _lstprogram_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _program = null;
_program = new anywheresoftware.b4a.objects.collections.Map();
_program.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_programlist.Get(_position)));
_programid = (int) (BA.ObjectToNumber(_program.Get((Object)("id"))));
_getasnaflist();
return "";
}
/**
 * Rebuilds the whole list from the record JSON array: record cards, a count row, accepted and
 * balance rows, category totals, the bulk-send button, and spacer rows.
 */
public static String  _parseasnaf(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.List _inlist = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _in = null;
asnaflist._asnafrec _rec = null;
anywheresoftware.b4a.objects.collections.Map _program = null;
String _day = "";
int _count = 0;
int _srtotal = 0;
int _smtotal = 0;
int _pttotal = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _enabledcd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _pressedcd = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_lst = new anywheresoftware.b4a.objects.collections.List();
try { 
_parser.Initialize(_json);
_lst.Initialize();
_inlist = new anywheresoftware.b4a.objects.collections.List();
_inlist = _parser.NextArray();
// The list is cleared before it is refilled, so the bulk send never reaches records from a program
// shown earlier.
mostCurrent._lstasnafselected.Clear();
{
final int step4 = 1;
final int limit4 = (int) (_inlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_in = new anywheresoftware.b4a.objects.collections.Map();
_in.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_inlist.Get(_i)));
// Entries with a missing or empty id are skipped, but count still uses the array position, so if
// only entries 1 and 3 are valid they show "1" and "3".
if (_in.Get((Object)("id"))!= null && (_in.Get((Object)("id"))).equals((Object)("")) == false) { 
_rec = new asnaflist._asnafrec();
_rec.count /*String*/  = BA.NumberToString(_i+1);
_rec.id /*String*/  = BA.ObjectToString(_in.Get((Object)("id")));
_rec.name /*String*/  = BA.ObjectToString(_in.Get((Object)("name")));
_rec.ic_number /*String*/  = BA.ObjectToString(_in.Get((Object)("ic_number")));
_rec.hp_number /*String*/  = BA.ObjectToString(_in.Get((Object)("hp_number")));
_rec.sex /*String*/  = BA.ObjectToString(_in.Get((Object)("sex")));
// The JSON keys category and accepted are stored as code and status.
_rec.code /*String*/  = BA.ObjectToString(_in.Get((Object)("category")));
_rec.rec_id /*String*/  = BA.ObjectToString(_in.Get((Object)("rec_id")));
_rec.status /*String*/  = BA.ObjectToString(_in.Get((Object)("accepted")));
_rec.sms_sent /*String*/  = BA.ObjectToString(_in.Get((Object)("sms_sent")));
_rec.wa_sent /*String*/  = BA.ObjectToString(_in.Get((Object)("wa_sent")));
_rec.sr /*String*/  = BA.ObjectToString(_in.Get((Object)("sr")));
_rec.sm /*String*/  = BA.ObjectToString(_in.Get((Object)("sm")));
_rec.pt /*String*/  = BA.ObjectToString(_in.Get((Object)("pt")));
mostCurrent._lstasnafselected.Add((Object)(_rec));
 };
 }
};
_program = new anywheresoftware.b4a.objects.collections.Map();
// The date on every card comes from the program selected in the spinner, formatted once by _hari.
_program.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_programlist.Get(mostCurrent._lstprogram.getSelectedIndex())));
_day = _hari(BA.ObjectToString(_program.Get((Object)("program_date"))));
// Clearing before adding keeps the item indexes aligned with _lstasnafselected; the summary rows
// follow.
mostCurrent._lstasnaf._clear();
{
final int step26 = 1;
final int limit26 = (int) (mostCurrent._lstasnafselected.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
_rec = (asnaflist._asnafrec)(mostCurrent._lstasnafselected.Get(_i));
// Each card's list value is the record id, so _findvalueindex can find a record as well as a
// summary key.
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),_rec.count /*String*/ ,_rec.id /*String*/ ,_rec.name /*String*/ ,_rec.ic_number /*String*/ ,_rec.hp_number /*String*/ ,_rec.sex /*String*/ ,_rec.code /*String*/ ,_day,_rec.rec_id /*String*/ ,_rec.sms_sent /*String*/ ,_rec.wa_sent /*String*/ ,_rec.status /*String*/ ).getObject())),_rec.id /*String*/ );
 }
};
// A card with every field empty serves as a blank spacer row.
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","","","","","","","","","","","").getObject())),"X1");
// The "X2" row shows the number of valid records in its IC field; the id "0" marks it as a summary
// row.
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","BILANGAN ASNAF",BA.NumberToString(mostCurrent._lstasnafselected.getSize()),"","","","","","","","").getObject())),"X2");
_count = (int) (0);
_srtotal = (int) (0);
_smtotal = (int) (0);
_pttotal = (int) (0);
{
final int step37 = 1;
final int limit37 = (int) (mostCurrent._lstasnafselected.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit37 ;_i = _i + step37 ) {
_rec = (asnaflist._asnafrec)(mostCurrent._lstasnafselected.Get(_i));
// The children totals add up each record's converted sr, sm and pt values; for example (2,1,0) and
// (1,0,1) give SR 3, SM 1, PT 1 and a total of 5.
_srtotal = (int) (_srtotal+mostCurrent._config._cint(mostCurrent.activityBA,_rec.sr /*String*/ ));
_smtotal = (int) (_smtotal+mostCurrent._config._cint(mostCurrent.activityBA,_rec.sm /*String*/ ));
_pttotal = (int) (_pttotal+mostCurrent._config._cint(mostCurrent.activityBA,_rec.pt /*String*/ ));
// Only status "1" counts as accepted, and the balance is the rest; for example 10 records with 4
// accepted show 4 and 6.
if ((_rec.status /*String*/ ).equals("1")) { 
_count = (int) (_count+1);};
 }
};
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","","","","","","","","","","","").getObject())),"X2-1");
// lblName_Click finds these rows by their keys "X2-2" and "X2-3" and changes their numbers by one.
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","SUMBANGAN DITERIMA",BA.NumberToString(_count),"","","","","","","","").getObject())),"X2-2");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","BAKI SUMBANGAN",BA.NumberToString((mostCurrent._lstasnafselected.getSize()-_count)),"","","","","","","","").getObject())),"X2-3");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","","","","","","","","","","","").getObject())),"X3");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","KATEGORI ANAK-ANAK","","","","","","","","","").getObject())),"X4");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","     Sekolah Rendah (SR)",BA.NumberToString(_srtotal),"","","","","","","","").getObject())),"X5");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","     Sekolah Menengah (SM)",BA.NumberToString(_smtotal),"","","","","","","","").getObject())),"X6");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","     Pengajian Tinggi (PT)",BA.NumberToString(_pttotal),"","","","","","","","").getObject())),"X7");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","0","JUMLAH",BA.NumberToString((_srtotal+_smtotal+_pttotal)),"","","","","","","","").getObject())),"X8");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","","","","","","","","","","","").getObject())),"X9");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","","","","","","","","","","","").getObject())),"X10");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = mostCurrent._xui.CreatePanel(processBA,"");
_sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_enabledcd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_pressedcd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Both states use a corner radius of 10 dip: blue when enabled and a lighter blue when pressed.
_enabledcd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_pressedcd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (109),(int) (109),(int) (228)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_sd.Initialize();
_sd.AddState(_sd.State_Enabled,(android.graphics.drawable.Drawable)(_enabledcd.getObject()));
_sd.AddState(_sd.State_Pressed,(android.graphics.drawable.Drawable)(_pressedcd.getObject()));
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// The row is 65 dip tall, and the 60 dip button spans from 10% to 90% of the screen width.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._lstasnaf._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)));
_p.setColor(mostCurrent._main._mnucolor /*int*/ );
// The event prefix btnBulk routes clicks to _btnbulk_click.
_b.Initialize(mostCurrent.activityBA,"btnBulk");
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_csb.Initialize();
_csb.Color(anywheresoftware.b4a.keywords.Common.Colors.Green).Pop();
// A glyph from the FontAwesome typeface comes before the label text, and both are bold at size 14.
_csb.Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME()).Size((int) (14)).Bold().Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf086)))).Append(BA.ObjectToCharSequence(" HANTAR SMS KEPADA SEMUA ASNAF DALAM PROGRAM INI")).PopAll();
_b.setText(BA.ObjectToCharSequence(_csb.getObject()));
_b.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_b.setBackground((android.graphics.drawable.Drawable)(_sd.getObject()));
_p.AddView((android.view.View)(_b.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._lstasnaf._add(_p,"X11");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","","","","","","","","","","","").getObject())),"X12");
mostCurrent._lstasnaf._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createitem(mostCurrent._lstasnaf._asview().getWidth(),"","","","","","","","","","","","").getObject())),"X13");
// The dialog from _getasnaflist is hidden only after the whole list is built.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 } 
       catch (Exception e180) {
			processBA.setLastException(e180);
// A parse failure hides the dialog and shows the exception in a toast, which may leave the list
// only partly built.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ParseAsnaf Ralat: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Takes invitation_msg from the first object of the JSON array into the static template; an empty
 * array ends in the catch with a toast.
 */
public static String  _parsemessage(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.Map _in = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_lst = new anywheresoftware.b4a.objects.collections.List();
_in = new anywheresoftware.b4a.objects.collections.Map();
try { 
_parser.Initialize(_json);
_lst = _parser.NextArray();
_in.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lst.Get((int) (0))));
_invitation_msg = BA.ObjectToString(_in.Get((Object)("invitation_msg")));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ParseMessage Ralat: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA))),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Refills the spinner and _programlist in step, selects the first program that is not over yet,
 * sets _programid, and then requests its records.
 */
public static String  _parseprogram(String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _in = null;
boolean _isfound = false;
String _program_date = "";
String _today = "";
anywheresoftware.b4a.objects.collections.Map _program = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_lst = new anywheresoftware.b4a.objects.collections.List();
try { 
_parser.Initialize(_json);
_lst = _parser.NextArray();
// The format must be set before the DateParse calls below, since the format is shared by the whole
// process.
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd");
// Both lists are cleared together so that position i in one matches position i in the other.
_programlist.Clear();
mostCurrent._lstprogram.Clear();
{
final int step5 = 1;
final int limit5 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_in = new anywheresoftware.b4a.objects.collections.Map();
_in.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lst.Get(_i)));
mostCurrent._lstprogram.Add(BA.ObjectToString(_in.Get((Object)("program_name"))));
_program_date = BA.ObjectToString(_in.Get((Object)("program_date")));
_programlist.Add((Object)(_in.getObject()));
_today = anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow());
// select the first program that is not over yet
if (_isfound==anywheresoftware.b4a.keywords.Common.False) { 
// Dates are compared at day level; for example, on 2021-03-05 the programs dated 03-01, 03-05 and
// 03-10 select index 1, since equal dates count.
if (anywheresoftware.b4a.keywords.DateTime.DateParse(_today)<=anywheresoftware.b4a.keywords.DateTime.DateParse(_program_date)) { 
mostCurrent._lstprogram.setSelectedIndex(_i);
_isfound = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 }
};
_program = new anywheresoftware.b4a.objects.collections.Map();
_program.Initialize();
// With no upcoming program, the first program's id is used and the spinner keeps its default
// selection; an empty list throws here and ends in the catch without a record request.
if (_isfound==anywheresoftware.b4a.keywords.Common.False) { 
_program.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_programlist.Get((int) (0))));
 }else {
_program.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_programlist.Get(mostCurrent._lstprogram.getSelectedIndex())));
 };
_programid = (int) (BA.ObjectToNumber(_program.Get((Object)("id"))));
_getasnaflist();
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ParseProgram Ralat: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _phs_smsdelivered(String _phone,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("512320769","SMS delivered.",0);
// Forwards the phone and intent to Delivered in this activity's context.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,asnaflist.getObject(),"Delivered",(Object)(_phone),(Object)(_intent));
return "";
}
public static String  _phs_smssentstatus(boolean _success,String _error,String _phone,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("512386305","SMS status:"+BA.ObjectToString(_success),0);
// Joins the phone, the message_id extra and the error with "||" into one string, which _sent
// splits in the same order.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,asnaflist.getObject(),"Sent",(Object)(_success),(Object)(_phone+"||"+BA.ObjectToString(_intent.GetExtra("message_id"))+"||"+_error));
return "";
}
public static String  _playsound(int _no) throws Exception{
// Main's shared player is reinitialized on each call; 1 picks the beep asset, and any other value
// picks the button asset.
mostCurrent._main._mp /*anywheresoftware.b4a.objects.MediaPlayerWrapper*/ .Initialize2(processBA,"MP");
if (_no==1) { 
mostCurrent._main._mp /*anywheresoftware.b4a.objects.MediaPlayerWrapper*/ .Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"beep-30b.wav");
 }else {
mostCurrent._main._mp /*anywheresoftware.b4a.objects.MediaPlayerWrapper*/ .Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button-33a.wav");
 };
mostCurrent._main._mp /*anywheresoftware.b4a.objects.MediaPlayerWrapper*/ .Play();
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, so the program list, the id and the template survive activity recreation.
_programlist = new anywheresoftware.b4a.objects.collections.List();
_programid = 0;
_invitation_msg = "";
_cut_off_time = "";
return "";
}
/**
 * Sends the message as a multipart SMS through the platform SmsManager, attaching sent and
 * delivery intents that carry the phone and rec_id back to the report handlers.
 */
public static String  _sendsms(String _phone,String _rec_id,String _message) throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _smsmanager = null;
anywheresoftware.b4j.object.JavaObject _parts = null;
int _size = 0;
anywheresoftware.b4a.objects.IntentWrapper _sentintent = null;
anywheresoftware.b4a.objects.IntentWrapper _deliveryintent = null;
anywheresoftware.b4j.object.JavaObject _pisent = null;
anywheresoftware.b4j.object.JavaObject _pidelivery = null;
anywheresoftware.b4j.object.JavaObject _sentintents = null;
anywheresoftware.b4j.object.JavaObject _deliveryintents = null;
int _i = 0;
try { 
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
// getDefault is called statically through JavaObject reflection.
_smsmanager = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), new anywheresoftware.b4j.object.JavaObject().InitializeStatic("android.telephony.SmsManager").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// split the message into SMS-sized parts
_parts = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _smsmanager.RunMethod("divideMessage",(Object[])(new String[]{_message})));
// The part count sets how many null placeholders are added below.
_size = (int) (BA.ObjectToNumber(_parts.RunMethod("size",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_sentintent = new anywheresoftware.b4a.objects.IntentWrapper();
_sentintent.Initialize("b4a.smssent","");
_sentintent.PutExtra("phone",(Object)(_phone));
// _delivered and the sent relay read message_id to find which record to update.
_sentintent.PutExtra("message_id",(Object)(_rec_id));
// The request code follows the record, so a later text does not take over this one's reports.
_pisent = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), new anywheresoftware.b4j.object.JavaObject().InitializeStatic("android.app.PendingIntent").RunMethod("getBroadcast",new Object[]{_ctxt.getObject(),(Object)(_rec_id.hashCode()),_sentintent.getObject(),(Object)(android.app.PendingIntent.FLAG_UPDATE_CURRENT)}));
_deliveryintent = new anywheresoftware.b4a.objects.IntentWrapper();
_deliveryintent.Initialize("b4a.smsdelivered","");
_deliveryintent.PutExtra("phone",(Object)(_phone));
_deliveryintent.PutExtra("message_id",(Object)(_rec_id));
// The delivery intent uses the same request code as the sent one but a different action, so the
// two are kept as separate pending intents.
_pidelivery = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), new anywheresoftware.b4j.object.JavaObject().InitializeStatic("android.app.PendingIntent").RunMethod("getBroadcast",new Object[]{_ctxt.getObject(),(Object)(_rec_id.hashCode()),_deliveryintent.getObject(),(Object)(android.app.PendingIntent.FLAG_UPDATE_CURRENT)}));
_sentintents = new anywheresoftware.b4j.object.JavaObject();
_deliveryintents = new anywheresoftware.b4j.object.JavaObject();
_sentintents.InitializeNewInstance("java.util.ArrayList",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_deliveryintents.InitializeNewInstance("java.util.ArrayList",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// only the last part carries the sent and delivered intents
{
final int step24 = 1;
// The loop runs size minus 2 times; for 3 parts it adds two nulls before the real intents, and for
// 1 part it adds none.
final int limit24 = (int) (_size-2);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
_sentintents.RunMethod("add",new Object[]{anywheresoftware.b4a.keywords.Common.Null});
_deliveryintents.RunMethod("add",new Object[]{anywheresoftware.b4a.keywords.Common.Null});
 }
};
_sentintents.RunMethod("add",new Object[]{_pisent.getObject()});
_deliveryintents.RunMethod("add",new Object[]{_pidelivery.getObject()});
// A null service center lets the platform use its default.
_smsmanager.RunMethod("sendMultipartTextMessage",new Object[]{_phone,anywheresoftware.b4a.keywords.Common.Null,_parts.getObject(),_sentintents.getObject(),_deliveryintents.getObject()});
 } 
       catch (Exception e29) {
			// A send failure is only logged; the caller is not told and no status is updated.
			processBA.setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("512714020","AsnafList>SendSMS: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Receives the joined string from _phs_smssentstatus and splits it back into phone, id and error;
 * a success is only logged, and a failure is logged and shown in a toast.
 */
public static String  _sent(boolean _success,String _result) throws Exception{
String[] _parts = null;
String _phone = "";
String _id = "";
String _error = "";
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_phone = "";
_id = "";
_error = "";
try { 
// The pipes are escaped because Regex.Split takes a pattern, not a literal.
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|\\|",_result);
_phone = _parts[(int) (0)];
_id = _parts[(int) (1)];
_error = _parts[(int) (2)];
if (_success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("512845064","SMS ID "+_id+" for "+_phone+" has been successfully sent at "+anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow()),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("512845066","Failed to send SMS ID "+_id+" for "+_phone,0);
anywheresoftware.b4a.keywords.Common.LogImpl("512845067","Error: "+_error,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat ketika menghantar SMS ke "+_phone+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_error),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("512845071","Main>phs_SmsSentStatus: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ralat ketika menghantar SMS ke "+_phone+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs the sub until its first WaitFor and returns; the caller continues before the server
 * replies.
 */
public static void  _updateacceptedstatus(String _id,String _status) throws Exception{
ResumableSub_UpdateAcceptedStatus rsub = new ResumableSub_UpdateAcceptedStatus(null,_id,_status);
rsub.resume(processBA, null);
}
public static void  _updatesmsstatus(String _id,String _status) throws Exception{
// Called from _delivered with status "1" once a delivery report arrives.
ResumableSub_UpdateSMSStatus rsub = new ResumableSub_UpdateSMSStatus(null,_id,_status);
rsub.resume(processBA, null);
}
public static void  _updatewhatsappstatus(String _id,String _status) throws Exception{
// Called from _lblwhatsapp_click as soon as the chat intent is started.
ResumableSub_UpdateWhatsAppStatus rsub = new ResumableSub_UpdateWhatsAppStatus(null,_id,_status);
rsub.resume(processBA, null);
}
/**
 * Follows the same state sequence as the accepted-status sub, but posts to the SMS-status
 * endpoint.
 */
public static class ResumableSub_UpdateSMSStatus extends BA.ResumableSub {
public ResumableSub_UpdateSMSStatus(asnaflist parent,String _id,String _status) {
this.parent = parent;
this._id = _id;
this._status = _status;
}
asnaflist parent;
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
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
_jupdate = new httpjob();
_jupdate._initialize(parent.processBA,"Update",asnaflist.getObject());
// The id is the rec_id taken from the delivery intent, together with the status, sent to the
// SMS-status URL.
_jupdate._download2(parent.mostCurrent._main._gdomain /*String*/ +parent.mostCurrent._main._gsmsstatus /*String*/ ,new String[]{"id",_id,"status",_status});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_jupdate));
this.state = 11;
return;
case 11:
//C
this.state = 4;
_jupdate = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 7;
if (_jupdate._success /*boolean*/ ) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("512910599",_jupdate._getstring(),0);
 if (true) break;

case 7:
//C
this.state = 10;
_jupdate._release();
;
 if (true) break;

case 9:
//C
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("512910602","Main>UpdateSMSStatus: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                parent.processBA.setLastException(e0);
            }
        }
    }
}
}
/**
 * Follows the same state sequence as the other status subs, but posts to the chat-status endpoint.
 */
public static class ResumableSub_UpdateWhatsAppStatus extends BA.ResumableSub {
public ResumableSub_UpdateWhatsAppStatus(asnaflist parent,String _id,String _status) {
this.parent = parent;
this._id = _id;
this._status = _status;
}
asnaflist parent;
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
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
_jupdate = new httpjob();
_jupdate._initialize(parent.processBA,"Update",asnaflist.getObject());
// The rec_id from the card tag and the status go to the chat-status URL.
_jupdate._download2(parent.mostCurrent._main._gdomain /*String*/ +parent.mostCurrent._main._gwhatsappstatus /*String*/ ,new String[]{"id",_id,"status",_status});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_jupdate));
this.state = 11;
return;
case 11:
//C
this.state = 4;
_jupdate = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 7;
if (_jupdate._success /*boolean*/ ) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("513041671",_jupdate._getstring(),0);
 if (true) break;

case 7:
//C
this.state = 10;
_jupdate._release();
;
 if (true) break;

case 9:
//C
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("513041674","Main>UpdateWhatsAppStatus: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                parent.processBA.setLastException(e0);
            }
        }
    }
}
}
}
