// Stand-in for the UI toolkit's layout loader (not served by any registry), written from its callers:
// the designer scripts in dalrilor.mobile.designerscripts and the modules' LoadLayout calls. A layout
// is res/layout/<name lower-cased>.xml; its views are bound to the module's _<id> fields, their
// events to the module's subs, and the form's script places them.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw = new ViewWrapper<View>();
        final boolean fillWidth, fillHeight;

        ViewWrapperAndAnchor(View v, boolean fillWidth, boolean fillHeight) {
            vw.setObject(v);
            this.fillWidth = fillWidth;
            this.fillHeight = fillHeight;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view for a device larger or smaller than the designer's 320 x 480 dip; views that fill their parent keep that size. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> props) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double f = ((dm.widthPixels + dm.heightPixels) / dm.density / (320 + 480) - 1) * scaleRate + 1;
        for (ViewWrapperAndAnchor a : props.values()) {
            View v = a.vw.getObject();
            AbsoluteLayout.LayoutParams lp = ViewWrapper.params(v);
            lp.x = (int) Math.round(lp.x * f);
            lp.y = (int) Math.round(lp.y * f);
            if (!a.fillWidth)
                lp.width = (int) Math.round(lp.width * f);
            if (!a.fillHeight)
                lp.height = (int) Math.round(lp.height * f);
            if (v instanceof TextView)
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * f));
            v.requestLayout();
        }
    }

    public static void loadLayout(BA ba, ViewGroup parent, String layoutName) {
        Context ctx = ba.context;
        String file = layoutName.toLowerCase(BA.cul);
        int id = ctx.getResources().getIdentifier(file, "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + layoutName);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null);
        int width = size(parent, true), height = size(parent, false);
        LinkedHashMap<String, ViewWrapperAndAnchor> props = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            root.removeViewAt(0);
            parent.addView(v);
            collect(v, width, height, props);
        }
        String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
        try {
            Class<?> script = null;
            try {
                script = Class.forName(pkg + ".designerscripts.LS_" + file);
            } catch (ClassNotFoundException noScript) {
                // a form without a script keeps its views where the layout puts them
            }
            if (script != null)
                script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                        .invoke(null, props, width, height, Common.Density);
            bind(ba, props);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int set = lp == null ? 0 : width ? lp.width : lp.height;
        return set > 0 ? set : width ? v.getWidth() : v.getHeight();
    }

    /** Gives views that fill their parent a size, and keeps each view with an id under its lower-cased id name. */
    private static void collect(View v, int parentWidth, int parentHeight, LinkedHashMap<String, ViewWrapperAndAnchor> props) {
        AbsoluteLayout.LayoutParams lp = ViewWrapper.params(v);
        boolean fillWidth = lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
        boolean fillHeight = lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
        if (fillWidth)
            lp.width = parentWidth - lp.x;
        if (fillHeight)
            lp.height = parentHeight - lp.y;
        if (v.getId() != View.NO_ID)
            props.put(v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul), new ViewWrapperAndAnchor(v, fillWidth, fillHeight));
        if (v instanceof ViewGroup && v.getTag() == null) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), lp.width, lp.height, props);
        }
    }

    /** Sets the module's _<name> field to a wrapper of each view (or to the custom view that its tag names) and wires its events. */
    private static void bind(BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> props) throws Exception {
        Class<?> module = Class.forName(ba.className);
        Object instance = module.isInstance(ba.activity) ? ba.activity : null;
        for (java.util.Map.Entry<String, ViewWrapperAndAnchor> e : props.entrySet()) {
            View v = e.getValue().vw.getObject();
            Object value;
            if (v.getTag() instanceof String) {
                value = Class.forName((String) v.getTag()).getDeclaredConstructor().newInstance();
                value.getClass().getMethod("_designercreateview", Object.class).invoke(value, v);
            } else {
                wireEvents(ba, v, e.getKey());
                value = v;
            }
            Field f;
            try {
                f = module.getField("_" + e.getKey());
            } catch (NoSuchFieldException missing) {
                continue;
            }
            if (AbsObjectWrapper.class.isAssignableFrom(f.getType()))
                value = AbsObjectWrapper.ConvertToWrapper(f.getType().getDeclaredConstructor().newInstance(), v);
            f.set(instance, value);
        }
    }

    /** Raises <event>_click for a click, and <event>_itemclick for a user's pick in a spinner, where the module has the sub. */
    public static void wireEvents(final BA ba, View v, String eventName) {
        final String event = eventName.toLowerCase(BA.cul);
        if (v instanceof Spinner) {
            if (ba.subExists(event + "_itemclick"))
                ((Spinner) v).setOnItemSelectedListener(new SpinnerWrapper.ItemClick(ba, event));
        } else if (ba.subExists(event + "_click")) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, event + "_click");
                }
            });
        }
    }
}
