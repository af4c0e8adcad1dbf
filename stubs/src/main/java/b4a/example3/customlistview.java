// Stand-in for the toolkit's CustomListView library module (not served by any registry): a
// vertical, scrolling list of panels, each kept with a value.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
    private ViewGroup base;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<Object>();

    /** Called by the layout loader with the view that the layout declares for the list. */
    public void _designercreateview(Object base) {
        this.base = (ViewGroup) base;
        ScrollView sv = new ScrollView(this.base.getContext());
        items = new LinearLayout(this.base.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.base.addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void _add(B4XViewWrapper panel, Object value) {
        View v = (View) panel.getObject();
        items.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.getHeight()));
        values.add(value);
    }

    public void _clear() {
        items.removeAllViews();
        values.clear();
    }

    public B4XViewWrapper _asview() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
    }

    /** The index of the item that holds the view, or -1. */
    public int _getitemfromview(B4XViewWrapper view) {
        View v = (View) view.getObject();
        while (v != null && v.getParent() != items)
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v == null ? -1 : items.indexOfChild(v);
    }

    public B4XViewWrapper _getpanel(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildAt(index));
    }

    public int _getsize() {
        return values.size();
    }

    public Object _getvalue(int index) {
        return values.get(index);
    }
}
