// Stand-in for the UI toolkit's runtime (not served by any registry): a panel (a view group).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }
}
