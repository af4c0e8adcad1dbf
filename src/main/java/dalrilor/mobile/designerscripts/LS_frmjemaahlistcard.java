/*
 * Lays out one list card row. After scaling at rate 0.3, six labels are pinned to the top and
 * spread across columns given as fractions of the width, and lblaccepted shares lblcounter's
 * column. Each width is the difference of two fractions.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmjemaahlistcard{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
// lblcounter gets no top here, so it keeps the top that scaling gave it. For width 1000 it spans
// about 10 to 60.
Props.get("lblcounter").vw.setLeft((int)((0.01d)*width));
Props.get("lblcounter").vw.setWidth((int)((0.06d)*width - (0.01d)*width));
Props.get("lblname").vw.setTop((int)((0d)*height));
Props.get("lblname").vw.setLeft((int)((0.07d)*width));
Props.get("lblname").vw.setWidth((int)((0.6d)*width - (0.07d)*width));
// lblstatus fills the narrow column from 0.61 to 0.66, which is about 50 pixels for width 1000.
Props.get("lblstatus").vw.setTop((int)((0d)*height));
Props.get("lblstatus").vw.setLeft((int)((0.61d)*width));
Props.get("lblstatus").vw.setWidth((int)((0.66d)*width - (0.61d)*width));
Props.get("lblhp").vw.setTop((int)((0d)*height));
Props.get("lblhp").vw.setLeft((int)((0.67d)*width));
Props.get("lblhp").vw.setWidth((int)((0.87d)*width - (0.67d)*width));
Props.get("lblwhatsapp").vw.setTop((int)((0d)*height));
Props.get("lblwhatsapp").vw.setLeft((int)((0.88d)*width));
Props.get("lblwhatsapp").vw.setWidth((int)((0.93d)*width - (0.88d)*width));
Props.get("lblsms").vw.setTop((int)((0d)*height));
Props.get("lblsms").vw.setLeft((int)((0.94d)*width));
Props.get("lblsms").vw.setWidth((int)((0.99d)*width - (0.94d)*width));
Props.get("lblaccepted").vw.setTop((int)((0d)*height));
Props.get("lblaccepted").vw.setLeft((int)((0.01d)*width));
Props.get("lblaccepted").vw.setWidth((int)((0.06d)*width - (0.01d)*width));
}
}
