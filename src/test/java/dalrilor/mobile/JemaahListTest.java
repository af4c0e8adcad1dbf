/*
 * Robolectric tests for the jemaah list screen, opened from main's menu against the test server.
 * expectedValues rebuilds the list's order of values from four server requests for a week, putting
 * a placeholder value where a section is empty. The tests compare the screen with it after first
 * opening, after choosing another week, and after answers are handed directly to the screen's
 * parsers. Other tests cover the SMS and chat buttons with their delivery reports, a missing leave
 * to send, failed and malformed answers, the back button and the date wording of _hari.
 */
package dalrilor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import b4a.example3.customlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JemaahListTest extends AppTestBase {

    private static customlistview list() {
        return jemaahlist.mostCurrent._lstjemaah;
    }

    private static void loaded() throws Exception {
        loaded(JemaahListTest::list);
    }

    private Activity openList() throws Exception {
        Activity a = open("Jemaah List");
        loaded();
        return a;
    }

    /** The list's values in order, as the week's answers on the server make them. */
    private ArrayList<Object> expectedValues(int week) throws Exception {
        // Regular members come first, with no placeholder. The delisted=1 members, the committee
        // and the delisted=2 members each follow two fixed rows, and eleven fixed rows close the
        // list.
        ArrayList<Object> v = new ArrayList<Object>();
        addIds(v, fetch("jemaah?day=" + week + "&delisted=0"), null);
        v.add("X1");
        v.add("X2");
        addIds(v, fetch("jemaah?day=" + week + "&delisted=1"), "X2-1");
        v.add("X3");
        v.add("X4");
        addIds(v, fetch("committee?day=" + week), "X4-1");
        v.add("X5");
        v.add("X6");
        addIds(v, fetch("jemaah?day=" + week + "&delisted=2"), "X6-1");
        for (String x : new String[] {"X7-1", "X7-2", "X7-3", "X7-4", "X7-5", "X7-6", "X7", "X8", "X9", "X10", "X11"})
            v.add(x);
        return v;
    }

    /**
     * Adds each record's id. For an empty answer it adds the placeholder instead, which is null
     * for the first section, so an empty regular list expects a null value.
     */
    private static void addIds(ArrayList<Object> v, JSONArray records, String none) throws Exception {
        for (int i = 0; i < records.length(); i++)
            v.add(records.getJSONObject(i).getString("id"));
        if (records.length() == 0)
            v.add(none);
    }

    private static ArrayList<Object> values() {
        return values(list());
    }

    /**
     * Gives -1 when the value is not in the list.
     */
    private static int indexOf(Object value) {
        return values().indexOf(value);
    }

    @Test
    public void openingFillsTheListForTheFirstWeekFromToday() throws Exception {
        openList();
        JSONArray weeks = fetch("week?date=2020-07-01");
        // The expected week is the first dated today or later, else index 0.
        int chosen = firstFromToday(weeks, "day");
        JSONObject week = weeks.getJSONObject(chosen);
        assertEquals(chosen, jemaahlist.mostCurrent._jumaat.getSelectedIndex());
        assertEquals(week.getInt("id"), jemaahlist._jumaatday);
        // The whole order of values must match the server's answers for the chosen week.
        assertEquals(expectedValues(week.getInt("id")), values());

        JSONArray members = fetch("jemaah?day=" + week.getInt("id") + "&delisted=0");
        JSONObject m = members.getJSONObject(0);
        assertEquals("1", card(list(), 0, 4).getText().toString());
        // Child 1 sits at 61% of the list width, truncated.
        assertEquals((int) (0.61 * list()._asview().getWidth()), ((android.widget.AbsoluteLayout.LayoutParams) card(list(), 0, 1).getLayoutParams()).x);
        assertEquals(m.getString("rec_id"), card(list(), 0, 4).getTag());
        assertEquals(m.getString("name").toUpperCase(), card(list(), 0, 0).getText().toString());
        assertEquals(m.getString("hp_number"), card(list(), 0, 2).getText().toString());
        int[] statusColours = {Color.YELLOW, Color.GREEN, Color.RED, Color.BLACK};
        // An accepted value of 0 to 3 picks yellow, green, red or black for child 1's text.
        assertEquals(statusColours[m.getInt("accepted")], card(list(), 0, 1).getCurrentTextColor());
        assertEquals(m.getString("sms_sent").equals("1") ? Color.GRAY : Color.rgb(8, 145, 4), card(list(), 0, 5).getCurrentTextColor());
        assertEquals(m.getString("wa_sent").equals("1") ? Color.GRAY : Color.rgb(8, 145, 4), card(list(), 0, 3).getCurrentTextColor());
        assertEquals(m.getString("attended").equals("1"), card(list(), 0, 6).getVisibility() == View.VISIBLE);
        String day = week.getString("day");
        // The invitation names the week's day twice through _hari and ends with a link whose code
        // joins member id, member code and week id with dashes.
        String text = "Assalamualaikum " + m.getString("name") + ". Anda dijemput ke _solat Jumaat_ pada *" + jemaahlist._hari(day)
                + "*. Sila sahkan kehadiran sebelum jam 10:30 pagi, " + jemaahlist._hari(day) + " di https://example.invalid/auth2.php?code="
                + m.getString("id") + "-" + m.getString("code") + "-" + week.getInt("id") + " *Terima kasih*";
        assertEquals(text, card(list(), 0, 3).getTag());
        // The chat and SMS buttons carry the same text.
        assertEquals(text, card(list(), 0, 5).getTag());

        // The grand total in row X7-6 adds regular, committee and delisted=2 records; X7-3 shows
        // the regular count alone.
        int total = members.length() + fetch("committee?day=" + week.getInt("id")).length()
                + fetch("jemaah?day=" + week.getInt("id") + "&delisted=2").length();
        assertEquals("JUMLAH KESELURUHAN", card(list(), indexOf("X7-6"), 0).getText().toString());
        assertEquals(String.valueOf(total), card(list(), indexOf("X7-6"), 2).getText().toString());
        assertEquals(String.valueOf(members.length()), card(list(), indexOf("X7-3"), 2).getText().toString());
    }

    @Test
    public void anEmptySectionShowsTiada() throws Exception {
        openList();
        // An empty committee answer is parsed, and the wait covers the list being rebuilt.
        jemaahlist._parsecommittee("[]");
        waitUntil(() -> indexOf("X4-1") > 0 && idleScreen());
        // The placeholder row X4-1 then reads - TIADA - and row X7-4 reads 0.
        assertEquals("- TIADA -", card(list(), indexOf("X4-1"), 0).getText().toString());
        assertEquals("0", card(list(), indexOf("X7-4"), 2).getText().toString());
    }

    @Test
    public void choosingAnotherWeekReloadsItsLists() throws Exception {
        openList();
        Spinner weeks = jemaahlist.mostCurrent._jumaat.getObject();
        int shown = jemaahlist._jumaatday, n = weeks.getCount();
        // A selection that code makes loads nothing; a user's pick loads that week.
        jemaahlist.mostCurrent._jumaat.setSelectedIndex((weeks.getSelectedItemPosition() + 1) % n);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(shown, jemaahlist._jumaatday);
        int other = (weeks.getSelectedItemPosition() + 1) % n;
        int id = fetch("week?date=2020-07-01").getJSONObject(other).getInt("id");
        weeks.setSelection(other);
        waitUntil(() -> jemaahlist._jumaatday == id);
        loaded();
        assertEquals(expectedValues(id), values());
    }

    @Test
    public void tappingSmsSendsTheTextAndTheDeliveryReportMarksItSent() throws Exception {
        openList();
        String recId = (String) card(list(), 0, 4).getTag();
        String phone = "6" + card(list(), 0, 2).getText().toString().replace("-", "");
        String text = ((String) card(list(), 0, 5).getTag()).replace("*", "").replace("_", "");
        card(list(), 0, 5).performClick();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
        assertEquals(phone, sent.getDestinationAddress());
        assertEquals(text, String.join("", sent.getParts()));
        // The text is long enough to be split into parts, and the first part carries no sent
        // intent; the reports are fired on the last part.
        assertTrue(sent.getParts().size() > 1);
        assertNull(sent.getSentIntents().get(0));
        // A second text, sent before these reports come, must not take them over.
        card(list(), 1, 5).performClick();
        // The toast below must still name the first text's phone.
        sent.getSentIntents().get(sent.getParts().size() - 1).send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        sent.getDeliveryIntents().get(sent.getParts().size() - 1).send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        waitUntil(() -> "SMS telah dihantar ke ".concat(phone).equals(ShadowToast.getTextOfLatestToast()));
        // A sound is started on delivery; since MediaPlayer sounds are short here, it may already
        // have ended.
        ShadowMediaPlayer.State played = shadowOf(main._mp.getObject()).getState();
        assertTrue(played == ShadowMediaPlayer.State.STARTED || played == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        // The server's regular list for the shown week records sms_sent as 1.
        serverShows("jemaah?day=" + jemaahlist._jumaatday + "&delisted=0", recId, "sms_sent", "1");
        // The waiting sub, not JobDone, takes the finished update and logs the server's answer.
        String answer = "[{\"rec_id\":\"" + recId + "\",\"status\":\"1\"}]";
        waitUntil(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(answer)));
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().noneMatch(l -> l.msg.startsWith("JobName = Update")));
        jemaahlist._getjemaahlist();
        loaded();
        // After a reload, the SMS button shows gray for the record now marked as sent.
        assertEquals(Color.GRAY, card(list(), 0, 5).getCurrentTextColor());
    }

    @Test
    public void aFailedSendReportShowsTheError() throws Exception {
        openList();
        card(list(), 0, 5).performClick();
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        // A sent report with RESULT_ERROR_NO_SERVICE gives a toast that names the phone and ends
        // in the error's name.
        sent.getSentIntents().get(sent.getParts().size() - 1).send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_NO_SERVICE, null);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("!\nNO_SERVICE"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ralat ketika menghantar SMS ke " + sent.getDestinationAddress()));
    }

    @Test
    public void withoutLeaveToSendNothingIsSent() throws Exception {
        openList();
        main._gallowedtosend = false;
        // With sending not allowed, no multipart send reaches SmsManager.
        card(list(), 0, 5).performClick();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void tappingWhatsAppOpensTheChatAndMarksItSent() throws Exception {
        openList();
        String recId = (String) card(list(), 0, 4).getTag();
        String phone = "6" + card(list(), 0, 2).getText().toString().replace("-", "");
        card(list(), 0, 3).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The same number rule as SMS applies: a leading 6 and no dashes.
        assertTrue(chat.getDataString().startsWith("https://wa.me/" + phone + "?text="));
        assertEquals(card(list(), 0, 3).getTag(), chat.getData().getQueryParameter("text"));
        serverShows("jemaah?day=" + jemaahlist._jumaatday + "&delisted=0", recId, "wa_sent", "1");
    }

    @Test
    public void aFailedRequestClosesTheDialogAndSaysSo() throws Exception {
        server.stop();
        open("Jemaah List");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("JobDone Ralat: "));
        assertTrue(idleScreen());
    }

    @Test
    public void aMalformedAnswerShowsTheParsersError() throws Exception {
        openList();
        // Text that is not JSON makes the week parser toast its error and close the progress
        // dialog.
        jemaahlist._parseweek("<html>");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ParseWeek Ralat: "));
        assertTrue(idleScreen());
    }

    @Test
    public void theBackButtonClosesTheScreen() throws Exception {
        Activity a = openList();
        a.findViewById(R.id.cmdback).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hariWritesMalayDatesWithTheTimeOfDay() throws Exception {
        openList();
        // A date alone gives the day, the month name and the year; a time adds a 12-hour hour
        // without padding and a word for the part of the day.
        assertEquals("18hb Disember 2026", jemaahlist._hari("2026-12-18"));
        assertEquals("jam 12:00 tengahari, 01hb Januari 2027", jemaahlist._hari("2027-01-01 12:00:00"));
        // Hour 0 prints as 0, so 00:00 is tengah malam and 00:15 is pagi; 14:05 becomes 2:05
        // petang and 21:30 becomes 9:30 malam.
        assertEquals("jam 0:00 tengah malam, 01hb Januari 2027", jemaahlist._hari("2027-01-01 00:00:00"));
        assertEquals("jam 0:15 pagi, 01hb Januari 2027", jemaahlist._hari("2027-01-01 00:15"));
        assertEquals("jam 10:30 pagi, 05hb Mac 2027", jemaahlist._hari("2027-03-05 10:30:00"));
        assertEquals("jam 2:05 petang, 05hb Mac 2027", jemaahlist._hari("2027-03-05 14:05:00"));
        assertEquals("jam 9:30 malam, 05hb Mac 2027", jemaahlist._hari("2027-03-05 21:30:00"));
        // Text that is not a date, or month 13, gives an empty string.
        assertEquals("", jemaahlist._hari("next friday"));
        assertEquals("Disember", jemaahlist._bulan("12"));
        assertEquals("", jemaahlist._bulan("13"));
    }

    @Test
    public void theFirstWeekDatedTodayOrLaterIsChosenElseTheFirst() throws Exception {
        openList();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long day = 86400000L;
        String past = f.format(new Date(System.currentTimeMillis() - 7 * day));
        String future = f.format(new Date(System.currentTimeMillis() + 7 * day));
        // With past, today and future weeks the middle one is chosen, id 7 at index 1; with only
        // past weeks the first one is chosen, id 5.
        jemaahlist._parseweek("[{\"id\":\"6\",\"day\":\"" + past + "\"},{\"id\":\"7\",\"day\":\"" + TODAY + "\"},{\"id\":\"8\",\"day\":\"" + future + "\"}]");
        assertEquals(7, jemaahlist._jumaatday);
        assertEquals(1, jemaahlist.mostCurrent._jumaat.getSelectedIndex());
        loaded();
        jemaahlist._parseweek("[{\"id\":\"5\",\"day\":\"" + past + "\"},{\"id\":\"6\",\"day\":\"" + past + "\"}]");
        assertEquals(5, jemaahlist._jumaatday);
    }

    @Test
    public void recordsWithoutAnIdAreSkippedAndTheOthersKeepTheirPlaceInTheCount() throws Exception {
        openList();
        // The second record has an empty id and the third has none, so both are dropped; the kept
        // records count 1 and 4, their places in the answer.
        jemaahlist._parsejemaah("[{\"id\":\"1\",\"name\":\"A\"},{\"id\":\"\",\"name\":\"B\"},{\"name\":\"C\"},{\"id\":\"4\",\"name\":\"D\"}]");
        List<Object> l = jemaahlist.mostCurrent._lstjemaahbiasa.getObject();
        assertEquals(2, l.size());
        assertEquals("1", ((jemaahlist._jemaahrec) l.get(0)).count);
        assertEquals("4", ((jemaahlist._jemaahrec) l.get(1)).count);
        // The regular total X7-3 counts only the two kept records.
        waitUntil(() -> indexOf("X7-3") > 0 && card(list(), indexOf("X7-3"), 2).getText().toString().equals("2"));
        // The kept records are the list's first two values.
        assertEquals(Arrays.asList("1", "4"), values().subList(0, 2));
    }
}
