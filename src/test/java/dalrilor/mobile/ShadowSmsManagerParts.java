package dalrilor.mobile;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import android.app.PendingIntent;

import java.util.ArrayList;

/**
 * The phone's part of SmsManager that Robolectric lacks: divideMessage splits a text as a phone
 * would, 160 characters in one part or 153 a part (70 and 67 where the text is not plain GSM/ASCII).
 * It also keeps the address and the delivery report of every text sent, for tests of sending to many.
 */
@Implements(SmsManager.class)
public class ShadowSmsManagerParts extends ShadowSmsManager {
    public static final ArrayList<String> sentTo = new ArrayList<String>();
    public static final ArrayList<PendingIntent> reports = new ArrayList<PendingIntent>();

    @Implementation
    protected void sendMultipartTextMessage(String destination, String scAddress, ArrayList<String> parts,
                                            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        sentTo.add(destination);
        reports.add(deliveryIntents.get(deliveryIntents.size() - 1));
        super.sendMultipartTextMessage(destination, scAddress, parts, sentIntents, deliveryIntents);
    }

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        boolean plain = text.chars().allMatch(c -> c >= 10 && c < 127);
        int single = plain ? 160 : 70, part = plain ? 153 : 67;
        ArrayList<String> parts = new ArrayList<String>();
        if (text.length() <= single) {
            parts.add(text);
            return parts;
        }
        for (int i = 0; i < text.length(); i += part)
            parts.add(text.substring(i, Math.min(text.length(), i + part)));
        return parts;
    }
}
