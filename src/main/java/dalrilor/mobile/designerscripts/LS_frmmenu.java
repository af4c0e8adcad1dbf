/*
 * Sizes a profile picture to two sevenths of pnlmain's width. The user label fills the rest of the
 * row, starting five scaled units to the picture's right.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmmenu{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
// For a pnlmain width of 700, the picture is 200 wide.
Props.get("profilepic").vw.setWidth((int)(Props.get("pnlmain").vw.getWidth()/7d*2d));
Props.get("lbluser").vw.setLeft((int)(Props.get("profilepic").vw.getWidth()+Scale*5d));
Props.get("lbluser").vw.setWidth(Props.get("pnlmain").vw.getWidth()-Props.get("lbluser").vw.getLeft());
}
}
