/*
 * Centres an input panel over the middle 60 percent of the width and the 10 to 50 percent band of
 * the height. It then sizes its label, text field and save button to the panel width.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmjemaah{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
Props.get("pnlinput").vw.setLeft((int)((width)*(0.2d)));
Props.get("pnlinput").vw.setWidth((int)((width)*(0.8d) - (width)*(0.2d)));
Props.get("pnlinput").vw.setTop((int)((height)*(0.1d)));
Props.get("pnlinput").vw.setHeight((int)((height)*(0.5d) - (height)*(0.1d)));
Props.get("label5").vw.setWidth(Props.get("pnlinput").vw.getWidth());
// The text field sits two scaled units under label5, and its height and the button height are
// fixed multiples of Scale.
Props.get("txttemp").vw.setTop((int)(Props.get("label5").vw.getTop()+Props.get("label5").vw.getHeight()+Scale*2d));
Props.get("txttemp").vw.setHeight((int)(100d*Scale));
Props.get("txttemp").vw.setWidth(Props.get("pnlinput").vw.getWidth());
Props.get("btnsave").vw.setWidth(Props.get("pnlinput").vw.getWidth());
Props.get("btnsave").vw.setHeight((int)(80d*Scale));
// The button is anchored to the panel bottom, so the panel height and the button height must be
// set before this line.
Props.get("btnsave").vw.setTop((int)(Props.get("pnlinput").vw.getHeight()-Props.get("btnsave").vw.getHeight()-Scale*2d));
}
}
