/*
 * Scales all views at rate 0.3, then puts a logo in an upper band and a welcome label in a lower
 * band. Both span the middle 80 percent of the screen width.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmdashboard{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
Props.get("imglogo").vw.setLeft((int)((width)*(0.1d)));
Props.get("imglogo").vw.setWidth((int)((width)*(0.9d) - (width)*(0.1d)));
Props.get("imglogo").vw.setTop((int)((height)*(0.1d)));
// For height 1000 the logo runs from 100 to 500 and the label from 510 to 900, leaving a gap of
// about 10.
Props.get("imglogo").vw.setHeight((int)((height)*(0.5d) - (height)*(0.1d)));
Props.get("lblwelcome").vw.setLeft((int)((width)*(0.1d)));
Props.get("lblwelcome").vw.setWidth((int)((width)*(0.9d) - (width)*(0.1d)));
Props.get("lblwelcome").vw.setTop((int)((height)*(0.51d)));
Props.get("lblwelcome").vw.setHeight((int)((height)*(0.9d) - (height)*(0.51d)));
}
}
