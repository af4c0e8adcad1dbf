/*
 * Centres a logo on pnlmain at 80 percent of its width and sizes two labels at 15 percent. The
 * user and password fields and the login button are then lined up against them. Later steps read
 * positions set by earlier ones, so reordering the statements changes the result.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmlogin{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
Props.get("imglogo").vw.setWidth((int)(Props.get("pnlmain").vw.getWidth()*0.8d));
// For a pnlmain width of 500, the logo is 400 wide and starts at 50.
Props.get("imglogo").vw.setLeft((int)((Props.get("pnlmain").vw.getWidth()-Props.get("imglogo").vw.getWidth())/2d));
Props.get("imglogo").vw.setTop((int)(50d*Scale));
Props.get("label1").vw.setWidth((int)(Props.get("pnlmain").vw.getWidth()*0.15d));
Props.get("label2").vw.setWidth((int)(Props.get("pnlmain").vw.getWidth()*0.15d));
Props.get("cmdlogin").vw.setWidth(Props.get("imglogo").vw.getWidth());
// The fields are placed five scaled units right of the labels' current lefts. The labels are then
// moved back to five units left of txtuser.
Props.get("txtuser").vw.setLeft((int)(Props.get("label1").vw.getLeft()+Props.get("label1").vw.getWidth()+Scale*5d));
Props.get("txtpass").vw.setLeft((int)(Props.get("label2").vw.getLeft()+Props.get("label2").vw.getWidth()+Scale*5d));
Props.get("cmdlogin").vw.setLeft(Props.get("imglogo").vw.getLeft());
Props.get("cmdlogin").vw.setTop((int)(Props.get("txtpass").vw.getTop()+Props.get("txtpass").vw.getHeight()+30d*Scale));
Props.get("label1").vw.setLeft((int)(Props.get("txtuser").vw.getLeft()-Props.get("label1").vw.getWidth()-Scale*5d));
// label2 is aligned against txtuser, not txtpass.
Props.get("label2").vw.setLeft((int)(Props.get("txtuser").vw.getLeft()-Props.get("label2").vw.getWidth()-Scale*5d));
}
}
