// Stand-in for the UI toolkit's cross-platform view wrapper (not served by any registry), written
// from its callers: any view, with panels made by XUI.CreatePanel.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() {
        return (View) getObject();
    }

    /**
     * The duration is ignored and the view jumps to its new place at once, unlike the toolkit's
     * B4XView, which animates the move over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        AbsoluteLayout.LayoutParams lp = ViewWrapper.params(view());
        lp.x = left;
        lp.y = top;
        lp.width = width;
        lp.height = height;
        view().requestLayout();
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutBuilder.loadLayout(ba, (ViewGroup) view(), layoutFile);
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        view().setBackground(d);
    }

    public void setColor(int color) {
        view().setBackgroundColor(color);
    }

    public B4XViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) view()).getChildAt(index));
    }

    public void AddView(View v, int left, int top, int width, int height) {
        ((ViewGroup) view()).addView(v, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public String getText() {
        return ((TextView) view()).getText().toString();
    }

    public Object getTag() {
        return view().getTag();
    }

    /** The laid-out width, or the width that was set while the view is not laid out yet. */
    public int getWidth() {
        int w = view().getWidth();
        ViewGroup.LayoutParams lp = view().getLayoutParams();
        return w == 0 && lp != null && lp.width > 0 ? lp.width : w;
    }

    public int getHeight() {
        int h = view().getHeight();
        ViewGroup.LayoutParams lp = view().getLayoutParams();
        return h == 0 && lp != null && lp.height > 0 ? lp.height : h;
    }

    public static class XUI {
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Negative = -2;
        public static final int DialogResponse_Cancel = -3;

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            BALayout panel = new BALayout(ba.context);
            LayoutBuilder.wireEvents(ba, panel, eventName);
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel);
        }
    }
}
