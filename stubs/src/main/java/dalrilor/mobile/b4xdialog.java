// Stand-in for the toolkit's XUI Views B4XDialog (not served by any registry), written from its
// caller in asnaflist: a dialog over the parent panel, in the title, colours and button texts that
// the caller sets, that raises Complete with the chosen response.
package dalrilor.mobile;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper.XUI;

public class b4xdialog {
    public String _title = "";
    public int _titlebarcolor, _titlebartextcolor, _backgroundcolor, _bodytextcolor, _buttonscolor, _buttonstextcolor;
    private BA ba;
    private B4XViewWrapper parent;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.ba = ba;
        this.parent = parent;
        return "";
    }

    /** Shows the dialog and returns the object that raises Complete(result) when a button is chosen. */
    public Object _show(String text, String yes, String no, String cancel) {
        // The toolkit's B4XDialog.Show returns a ResumableSub for Wait For, while here a plain
        // object is returned and Complete is raised with that object as sender.
        final Object completer = new Object();
        final B4XViewWrapper overlay = XUI.CreatePanel(ba, "");
        final View cover = (View) overlay.getObject();
        overlay.setColor(Color.argb(128, 0, 0, 0));
        cover.setClickable(true);
        LinearLayout box = new LinearLayout(ba.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(_backgroundcolor);
        box.addView(label(_title, _titlebarcolor, _titlebartextcolor));
        box.addView(label(text, _backgroundcolor, _bodytextcolor));
        LinearLayout buttons = new LinearLayout(ba.context);
        buttons.setGravity(Gravity.END);
        String[] texts = {yes, cancel, no};
        final int[] results = {XUI.DialogResponse_Positive, XUI.DialogResponse_Cancel, XUI.DialogResponse_Negative};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i].length() == 0)
                continue;
            Button b = new Button(ba.context);
            b.setText(texts[i]);
            b.setTextColor(_buttonstextcolor);
            b.setBackgroundColor(_buttonscolor);
            final int result = results[i];
            b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ViewGroup) parent.getObject()).removeView(cover);
                    ba.raiseEventFromUI(completer, "complete", result);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(8, 8, 8, 8);
            buttons.addView(b, lp);
        }
        box.addView(buttons);
        int w = parent.getWidth(), h = parent.getHeight();
        parent.AddView(cover, 0, 0, w, h);
        overlay.AddView(box, w / 10, h / 4, w * 8 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        return completer;
    }

    private TextView label(String text, int background, int textColor) {
        TextView t = new TextView(ba.context);
        t.setText(text);
        t.setBackgroundColor(background);
        t.setTextColor(textColor);
        t.setPadding(16, 12, 16, 12);
        return t;
    }
}
