/*
 * Android service whose first onCreate in a process builds the process BA, runs main's process
 * globals and raises service_create, which passes that BA to config._servicecreate. onStartCommand
 * returns START_NOT_STICKY, so the system does not restart it after a kill, and onBind returns
 * null.
 */
package dalrilor.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * The app's starter service: its Service_Create runs before the first activity's Activity_Create
 * and opens (or builds) the local store.
 */
public class starter extends Service {
	public static starter mostCurrent;
	public static BA processBA;
public anywheresoftware.b4a.keywords.Common __c = null;
public dalrilor.mobile.config _config = null;

	public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Because processBA is static and set only here, service_create is raised once per
        // process.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "dalrilor.mobile", "dalrilor.mobile.starter");
		    processBA.loadHtSubs(this.getClass());
		    main.initializeProcessGlobals();
            BA.LogInfo("** Service (starter) Create **");
            processBA.raiseEvent(null, "service_create");
        }
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_NOT_STICKY;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static String  _service_create() throws Exception{
mostCurrent._config._servicecreate(processBA);
return "";
}
}
