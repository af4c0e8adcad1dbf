package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * Applies only the 0.3 auto-scale to all views and positions nothing individually.
 */
public class LS_frmlogout{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
}
}
