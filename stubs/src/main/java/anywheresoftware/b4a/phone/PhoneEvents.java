// Stand-in for the UI toolkit's phone library (not served by any registry): listens for the SMS
// sent and delivered reports that the app asks for, and raises <prefix>_smssentstatus and
// <prefix>_smsdelivered in the module.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
    /**
     * Only the SMS sent and delivered reports are listened for here, while the toolkit's
     * PhoneEvents also raises events for other phone broadcasts, such as battery and connectivity
     * changes.
     */
    public void Initialize(final BA ba, String eventName) {
        final String prefix = eventName.toLowerCase(BA.cul);
        IntentFilter filter = new IntentFilter("b4a.smssent");
        filter.addAction("b4a.smsdelivered");
        BA.applicationContext.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                IntentWrapper iw = AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
                String phone = intent.getStringExtra("phone");
                if (intent.getAction().equals("b4a.smsdelivered")) {
                    ba.raiseEvent(this, prefix + "_smsdelivered", phone, iw);
                    return;
                }
                int code = getResultCode();
                ba.raiseEvent(this, prefix + "_smssentstatus", code == Activity.RESULT_OK, error(code), phone, iw);
            }
        }, filter);
    }

    private static String error(int code) {
        switch (code) {
            case Activity.RESULT_OK: return "";
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE: return "GENERIC_FAILURE";
            case SmsManager.RESULT_ERROR_NO_SERVICE: return "NO_SERVICE";
            case SmsManager.RESULT_ERROR_NULL_PDU: return "NULL_PDU";
            case SmsManager.RESULT_ERROR_RADIO_OFF: return "RADIO_OFF";
            default: return "ERROR " + code;
        }
    }
}
