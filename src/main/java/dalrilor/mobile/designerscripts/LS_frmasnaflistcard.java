/*
 * Lays out one row of a list card. After scaling all views at rate 0.3, seven labels are pinned to
 * the top edge and placed in columns given as fractions of the card width. Each width is the
 * difference of two fractions, so neighbouring columns leave a one-percent gap.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmasnaflistcard{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
// Each name looked up must exist in Props, or get returns null and the call throws
// NullPointerException.
Props.get("lblcounter").vw.setTop((int)((0d)*height));
Props.get("lblcounter").vw.setLeft((int)((0.01d)*width));
// For width 1000, left is 10 and width about 50: 0.06*1000 minus 0.01*1000, truncated by the int
// cast.
Props.get("lblcounter").vw.setWidth((int)((0.06d)*width - (0.01d)*width));
Props.get("lblname").vw.setTop((int)((0d)*height));
Props.get("lblname").vw.setLeft((int)((0.07d)*width));
Props.get("lblname").vw.setWidth((int)((0.48d)*width - (0.07d)*width));
Props.get("lblkp").vw.setTop((int)((0d)*height));
Props.get("lblkp").vw.setLeft((int)((0.49d)*width));
Props.get("lblkp").vw.setWidth((int)((0.68d)*width - (0.49d)*width));
Props.get("lblhp").vw.setTop((int)((0d)*height));
Props.get("lblhp").vw.setLeft((int)((0.69d)*width));
Props.get("lblhp").vw.setWidth((int)((0.87d)*width - (0.69d)*width));
Props.get("lblwhatsapp").vw.setTop((int)((0d)*height));
Props.get("lblwhatsapp").vw.setLeft((int)((0.88d)*width));
Props.get("lblwhatsapp").vw.setWidth((int)((0.93d)*width - (0.88d)*width));
Props.get("lblsms").vw.setTop((int)((0d)*height));
Props.get("lblsms").vw.setLeft((int)((0.94d)*width));
Props.get("lblsms").vw.setWidth((int)((0.99d)*width - (0.94d)*width));
// lblaccepted takes the same top and column as lblcounter, so the two occupy the same horizontal
// span.
Props.get("lblaccepted").vw.setTop((int)((0d)*height));
Props.get("lblaccepted").vw.setLeft((int)((0.01d)*width));
Props.get("lblaccepted").vw.setWidth((int)((0.06d)*width - (0.01d)*width));
}
}
