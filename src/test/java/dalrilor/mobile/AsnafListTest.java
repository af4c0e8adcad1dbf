/*
 * Robolectric tests for the asnaf list screen. Each test opens it from main's menu against the
 * test server and compares what the list shows with what the server answers to the same requests.
 * The helpers read the custom list of asnaflist.mostCurrent: card(list, i, c) reads child c of row
 * i's card, and count(row) reads the count of the summary row whose value is row. The tests cover
 * programme choice, the summary rows, the accept dialog, single and bulk SMS, the chat link, a
 * failed request and the back button.
 */
package dalrilor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import b4a.example3.customlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsnafListTest extends AppTestBase {
    /**
     * Values of the fixed rows that follow every recipient row, in order, so the list holds the
     * recipients plus these 16 rows.
     */
    static final String[] SUMMARY = {"X1", "X2", "X2-1", "X2-2", "X2-3", "X3", "X4", "X5", "X6", "X7", "X8", "X9", "X10", "X11", "X12", "X13"};

    /**
     * Read through mostCurrent, so it is valid only while the asnaf screen is current.
     */
    private static customlistview list() {
        return asnaflist.mostCurrent._lstasnaf;
    }

    private static void loaded() throws Exception {
        loaded(AsnafListTest::list);
    }

    private Activity openList() throws Exception {
        Activity a = open("Asnaf List");
        loaded();
        return a;
    }

    private static ArrayList<Object> values() {
        return values(list());
    }

    /**
     * _findvalueindex gives the row holding the value, or -1 if there is none; child 1 of that
     * row's card is read as the count.
     */
    private static String count(String row) throws Exception {
        return card(list(), asnaflist._findvalueindex(row), 1).getText().toString();
    }

    /**
     * Asks the server for the programme the screen has chosen, so it follows _programid.
     */
    private JSONArray recipients() throws Exception {
        return fetch("asnaf?program_id=" + asnaflist._programid);
    }

    private void serverShows(String recId, String field, String value) throws Exception {
        serverShows("asnaf?program_id=" + asnaflist._programid, recId, field, value);
    }

    @Test
    public void openingFillsTheListForTheFirstProgrammeFromToday() throws Exception {
        openList();
        JSONArray programmes = fetch("asnafprogram?date=2020-01-01");
        // The expected choice is the first programme dated today or later, else index 0.
        int chosen = firstFromToday(programmes, "program_date");
        JSONObject p = programmes.getJSONObject(chosen);
        assertEquals(chosen, asnaflist.mostCurrent._lstprogram.getSelectedIndex());
        assertEquals(p.getInt("id"), asnaflist._programid);

        JSONArray r = recipients();
        ArrayList<Object> expected = new ArrayList<Object>();
        // accepted counts records whose accepted field is the string "1"; sr, sm and pt are summed
        // as numbers.
        int accepted = 0, sr = 0, sm = 0, pt = 0;
        for (int i = 0; i < r.length(); i++) {
            JSONObject o = r.getJSONObject(i);
            expected.add(o.getString("id"));
            accepted += o.getString("accepted").equals("1") ? 1 : 0;
            sr += o.getInt("sr");
            sm += o.getInt("sm");
            pt += o.getInt("pt");
        }
        expected.addAll(Arrays.asList(SUMMARY));
        assertEquals(expected, values());

        JSONObject o = r.getJSONObject(0);
        assertEquals("1", card(list(), 0, 4).getText().toString());
        // Child 1 sits at 49% of the list width, truncated: a width of 480 gives 235.
        assertEquals((int) (0.49 * list()._asview().getWidth()), ((android.widget.AbsoluteLayout.LayoutParams) card(list(), 0, 1).getLayoutParams()).x);
        assertEquals(o.getString("rec_id"), card(list(), 0, 4).getTag());
        assertEquals(o.getString("name").toUpperCase(), card(list(), 0, 0).getText().toString());
        assertEquals(o.getString("ic_number"), card(list(), 0, 1).getText().toString());
        assertEquals(o.getString("hp_number"), card(list(), 0, 2).getText().toString());
        // Gray once sent, else rgb(8, 145, 4); child 5 is the SMS button and child 3 the chat
        // button.
        assertEquals(o.getString("sms_sent").equals("1") ? Color.GRAY : Color.rgb(8, 145, 4), card(list(), 0, 5).getCurrentTextColor());
        assertEquals(o.getString("wa_sent").equals("1") ? Color.GRAY : Color.rgb(8, 145, 4), card(list(), 0, 3).getCurrentTextColor());
        assertEquals(o.getString("accepted").equals("1"), card(list(), 0, 6).getVisibility() == View.VISIBLE);
        // Child 5's tag holds the invitation, with Tuan when sex is "1" and Puan otherwise, and
        // the date written by _hari.
        assertEquals("Assalamualaikum " + (o.getString("sex").equals("1") ? "Tuan " : "Puan ") + o.getString("name")
                + ". Anda dijemput menerima _sumbangan_ pada " + asnaflist._hari(p.getString("program_date")) + ". *Terima kasih*",
                card(list(), 0, 5).getTag());

        // With 10 recipients of whom 3 accepted, X2 shows 10, X2-2 shows 3 and X2-3 shows 7.
        assertEquals(String.valueOf(r.length()), count("X2"));
        assertEquals(String.valueOf(accepted), count("X2-2"));
        assertEquals(String.valueOf(r.length() - accepted), count("X2-3"));
        assertEquals(Arrays.asList(String.valueOf(sr), String.valueOf(sm), String.valueOf(pt), String.valueOf(sr + sm + pt)),
                Arrays.asList(count("X5"), count("X6"), count("X7"), count("X8")));
        View bulkRow = (View) list()._getpanel(asnaflist._findvalueindex("X11")).getObject();
        assertEquals(main._mnucolor, ((ColorDrawable) bulkRow.getBackground()).getColor());
        // An unknown value gives -1.
        assertEquals(-1, asnaflist._findvalueindex("X99"));
    }

    @Test
    public void theFirstProgrammeDatedTodayOrLaterIsChosenElseTheFirst() throws Exception {
        openList();
        String past = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        // With one past programme and one dated today, the second is chosen (id 2, index 1); with
        // only a past one, the first is chosen (id 3).
        asnaflist._parseprogram("[{\"id\":\"1\",\"program_name\":\"A\",\"program_date\":\"" + past
                + "\"},{\"id\":\"2\",\"program_name\":\"B\",\"program_date\":\"" + TODAY + "\"}]");
        assertEquals(2, asnaflist._programid);
        assertEquals(1, asnaflist.mostCurrent._lstprogram.getSelectedIndex());
        loaded();
        asnaflist._parseprogram("[{\"id\":\"3\",\"program_name\":\"A\",\"program_date\":\"" + past + "\"}]");
        assertEquals(3, asnaflist._programid);
    }

    @Test
    public void choosingAnotherProgrammeReloadsItsRecipients() throws Exception {
        openList();
        Spinner programmes = asnaflist.mostCurrent._lstprogram.getObject();
        // Takes any index but the selected one, which needs at least two programmes on the server.
        int other = programmes.getSelectedItemPosition() == 0 ? 1 : 0;
        int id = fetch("asnafprogram?date=2020-01-01").getJSONObject(other).getInt("id");
        programmes.setSelection(other);
        waitUntil(() -> asnaflist._programid == id);
        loaded();
        JSONArray r = recipients();
        // The rows are the new programme's recipients plus the 16 summary rows.
        assertEquals(r.length() + SUMMARY.length, list()._getsize());
        assertEquals(r.getJSONObject(0).getString("id"), list()._getvalue(0));
    }

    /**
     * Assumes the list rows follow the server's order, since the index found here is used on the
     * list.
     */
    private int notAccepted() throws Exception {
        JSONArray r = recipients();
        for (int i = 0; i < r.length(); i++) {
            if (!r.getJSONObject(i).getString("accepted").equals("1"))
                return i;
        }
        throw new AssertionError("every recipient has accepted");
    }

    /**
     * Returns the first touchable Button whose text matches exactly, else null; a null result for
     * a dialog's button also means the dialog has closed.
     */
    private Button dialogButton(Activity a, String text) {
        for (View v : a.findViewById(android.R.id.content).getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text))
                return (Button) v;
        }
        return null;
    }

    @Test
    public void yesInTheDialogRecordsTheDonation() throws Exception {
        Activity a = openList();
        int i = notAccepted();
        String recId = (String) card(list(), i, 4).getTag();
        String received = count("X2-2"), balance = count("X2-3");
        // Tapping the name opens the accept dialog.
        card(list(), i, 0).performClick();
        assertTrue(texts(a.findViewById(android.R.id.content)).contains("TERIMA SUMBANGAN"));
        assertNull(dialogButton(a, ""));
        dialogButton(a, "YA").performClick();
        // Accepting moves one from balance to received: X2-2 rises by one and X2-3 falls by one.
        waitUntil(() -> card(list(), i, 6).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(Integer.parseInt(received) + 1), count("X2-2"));
        assertEquals(String.valueOf(Integer.parseInt(balance) - 1), count("X2-3"));
        assertNull(dialogButton(a, "YA"));
        serverShows(recId, "accepted", "1");
        // Reloading from the server still shows the mark, so it was stored and not only drawn.
        asnaflist._getasnaflist();
        loaded();
        assertEquals(View.VISIBLE, card(list(), i, 6).getVisibility());
    }

    @Test
    public void noInTheDialogChangesNothing() throws Exception {
        Activity a = openList();
        int i = notAccepted();
        String received = count("X2-2");
        card(list(), i, 0).performClick();
        dialogButton(a, "TIDAK").performClick();
        waitUntil(() -> dialogButton(a, "TIDAK") == null);
        assertEquals(View.GONE, card(list(), i, 6).getVisibility());
        assertEquals(received, count("X2-2"));
        // The server still holds "0" for that record.
        assertEquals("0", find(recipients(), "rec_id", (String) card(list(), i, 4).getTag()).getString("accepted"));
    }

    @Test
    public void tappingSmsSendsTheTextAndTheDeliveryReportMarksItSent() throws Exception {
        openList();
        String recId = (String) card(list(), 0, 4).getTag();
        // Numbers gain a leading 6 and lose their dashes, so 012-3456789 becomes 60123456789.
        String phone = "6" + card(list(), 0, 2).getText().toString().replace("-", "");
        card(list(), 0, 5).performClick();
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals(phone, sent.getDestinationAddress());
        // The sent text is the tag with * and _ removed, split into parts that join back to it.
        assertEquals(((String) card(list(), 0, 5).getTag()).replace("*", "").replace("_", ""), String.join("", sent.getParts()));
        int last = sent.getParts().size() - 1;
        // Only the last part's sent and delivery intents are fired, each with RESULT_OK, and that
        // is enough for the toast and the server update.
        sent.getSentIntents().get(last).send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        sent.getDeliveryIntents().get(last).send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        waitUntil(() -> ("SMS telah dihantar ke " + phone).equals(ShadowToast.getTextOfLatestToast()));
        serverShows(recId, "sms_sent", "1");
    }

    @Test
    public void theBulkButtonSendsOneSmsToEveryRecipientGivenLeaveToSend() throws Exception {
        openList();
        ArrayList<String> phones = new ArrayList<String>();
        JSONArray r = recipients();
        for (int i = 0; i < r.length(); i++)
            phones.add("6" + r.getJSONObject(i).getString("hp_number").replace("-", ""));
        View row = (View) list()._getpanel(asnaflist._findvalueindex("X11")).getObject();
        Button bulk = (Button) ((android.view.ViewGroup) row).getChildAt(0);
        assertTrue(bulk.getText().toString().endsWith("HANTAR SMS KEPADA SEMUA ASNAF DALAM PROGRAM INI"));
        // When sending is not allowed a tap sends nothing; once allowed, one text goes to each
        // recipient in the server's order.
        main._gallowedtosend = false;
        bulk.performClick();
        assertTrue(ShadowSmsManagerParts.sentTo.isEmpty());
        main._gallowedtosend = true;
        bulk.performClick();
        assertEquals(phones, ShadowSmsManagerParts.sentTo);
        // Each text's report names its own recipient.
        ShadowSmsManagerParts.reports.get(0).send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
        waitUntil(() -> ("SMS telah dihantar ke " + phones.get(0)).equals(ShadowToast.getTextOfLatestToast()));
        serverShows(r.getJSONObject(0).getString("rec_id"), "sms_sent", "1");
    }

    @Test
    public void tappingWhatsAppOpensTheChatAndMarksItSent() throws Exception {
        openList();
        String recId = (String) card(list(), 0, 4).getTag();
        // A tag with #, & and a newline checks that the link encodes the text: decoding the query
        // parameter gives it back unchanged.
        card(list(), 0, 3).setTag("Jumpa di #2 & bawa IC\n*Terima kasih*");
        card(list(), 0, 3).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        String phone = "6" + card(list(), 0, 2).getText().toString().replace("-", "");
        assertTrue(chat.getDataString().startsWith("https://wa.me/" + phone + "?text="));
        assertEquals(card(list(), 0, 3).getTag(), chat.getData().getQueryParameter("text"));
        serverShows(recId, "wa_sent", "1");
    }

    @Test
    public void aFailedRequestClosesTheDialogAndSaysSo() throws Exception {
        // The server is stopped before the screen opens, so its first request fails; the toast
        // starts with "JobDone Ralat: " and no progress dialog is left showing.
        server.stop();
        open("Asnaf List");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("JobDone Ralat: "));
        assertTrue(idleScreen());
    }

    @Test
    public void theBackButtonClosesTheScreen() throws Exception {
        Activity a = openList();
        // R.id.cmdback closes the screen by finishing the activity.
        a.findViewById(R.id.cmdback).performClick();
        assertTrue(a.isFinishing());
    }
}
