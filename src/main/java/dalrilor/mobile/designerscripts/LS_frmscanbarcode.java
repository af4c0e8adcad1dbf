/*
 * Places the views of a scanning screen at fixed fractions of the screen. pnldrawing and pnlmain
 * take the same rectangle, with a button in its upper right corner and a seek bar along its
 * bottom. jumaat and pnlinfo form bands below. Each edge is a fraction of the width or height, so
 * the layout stretches with the screen.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmscanbarcode{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
// For a 1000 by 2000 screen, both panels span about 50 to 950 across and 200 to 1400 down.
Props.get("pnldrawing").vw.setLeft((int)((0.05d)*width));
Props.get("pnldrawing").vw.setWidth((int)((0.95d)*width - (0.05d)*width));
Props.get("pnldrawing").vw.setTop((int)((0.1d)*height));
Props.get("pnldrawing").vw.setHeight((int)((0.7d)*height - (0.1d)*height));
Props.get("pnlmain").vw.setLeft((int)((0.05d)*width));
Props.get("pnlmain").vw.setWidth((int)((0.95d)*width - (0.05d)*width));
Props.get("pnlmain").vw.setTop((int)((0.1d)*height));
Props.get("pnlmain").vw.setHeight((int)((0.7d)*height - (0.1d)*height));
Props.get("jumaat").vw.setLeft((int)((0.2d)*width));
Props.get("jumaat").vw.setWidth((int)((0.8d)*width - (0.2d)*width));
// jumaat spans 0.72 to 0.82 of the height and pnlinfo spans 0.84 to 0.98, both below the panels'
// 0.7 edge.
Props.get("jumaat").vw.setTop((int)((0.72d)*height));
Props.get("jumaat").vw.setHeight((int)((0.82d)*height - (0.72d)*height));
Props.get("pnlinfo").vw.setLeft((int)((0.05d)*width));
Props.get("pnlinfo").vw.setWidth((int)((0.95d)*width - (0.05d)*width));
Props.get("pnlinfo").vw.setTop((int)((0.84d)*height));
Props.get("pnlinfo").vw.setHeight((int)((0.98d)*height - (0.84d)*height));
Props.get("btnchangecamera").vw.setLeft((int)((0.8d)*width));
Props.get("btnchangecamera").vw.setWidth((int)((0.95d)*width - (0.8d)*width));
Props.get("btnchangecamera").vw.setTop((int)((0.1d)*height));
Props.get("btnchangecamera").vw.setHeight((int)((0.2d)*height - (0.1d)*height));
// seekbar1 covers 0.65 to 0.7 of the height, which is the bottom strip of both panels.
Props.get("seekbar1").vw.setLeft((int)((0.2d)*width));
Props.get("seekbar1").vw.setWidth((int)((0.8d)*width - (0.2d)*width));
Props.get("seekbar1").vw.setTop((int)((0.65d)*height));
Props.get("seekbar1").vw.setHeight((int)((0.7d)*height - (0.65d)*height));
}
}
