/*
 * Insets the menu picture five scaled units from the left and places the label five units past the
 * picture's right edge. The picture keeps its scaled width.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmmenucard{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
Props.get("mnupic").vw.setLeft((int)(Scale*5d));
Props.get("mnulabel").vw.setLeft((int)(Props.get("mnupic").vw.getLeft()+Props.get("mnupic").vw.getWidth()+Scale*5d));
}
}
