// Stand-in for the UI toolkit's runtime (not served by any registry): the base wrapper of a view,
// placed by left, top, width and height in its absolute-position parent.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** The view's absolute-position parameters, made from whatever parameters it had. */
    public static AbsoluteLayout.LayoutParams params(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof AbsoluteLayout.LayoutParams)
            return (AbsoluteLayout.LayoutParams) lp;
        AbsoluteLayout.LayoutParams a = lp == null ? new AbsoluteLayout.LayoutParams(0, 0, 0, 0)
                : new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0);
        v.setLayoutParams(a);
        return a;
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getLeft() {
        return params(getObject()).x;
    }

    public int getTop() {
        return params(getObject()).y;
    }

    public int getWidth() {
        return params(getObject()).width;
    }

    public int getHeight() {
        return params(getObject()).height;
    }

    public void setLeft(int left) {
        params(getObject()).x = left;
        getObject().requestLayout();
    }

    public void setTop(int top) {
        params(getObject()).y = top;
        getObject().requestLayout();
    }

    public void setWidth(int width) {
        params(getObject()).width = width;
        getObject().requestLayout();
    }

    public void setHeight(int height) {
        params(getObject()).height = height;
        getObject().requestLayout();
    }
}
