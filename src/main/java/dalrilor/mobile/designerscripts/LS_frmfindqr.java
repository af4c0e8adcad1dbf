/*
 * Arranges a search screen after scaling at rate 0.3. A text field and a button share the top row,
 * and two pairs of labels stack under the field in a narrow and a wide column. The image fills the
 * width below them. Several tops are chained from the bottoms of other views, so the order of
 * statements decides which positions are read.
 */
package dalrilor.mobile.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_frmfindqr{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> Props,int width,int height,float Scale){
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Props);
Props.get("imgqr").vw.setLeft((int)((0d)*width));
Props.get("imgqr").vw.setWidth((int)((1d)*width - (0d)*width));
// label1's top is read here as scaling left it, before label1 is moved further down.
Props.get("imgqr").vw.setTop((int)(Props.get("label1").vw.getTop()+Props.get("label1").vw.getHeight()));
// The image height is what remains of pnlmain below the image top, after reserving lblversion's
// height.
Props.get("imgqr").vw.setHeight((int)(Props.get("pnlmain").vw.getHeight()-Props.get("imgqr").vw.getTop()-Props.get("lblversion").vw.getHeight()));
Props.get("txtuser").vw.setLeft((int)((0.02d)*width));
Props.get("txtuser").vw.setWidth((int)((0.8d)*width - (0.02d)*width));
Props.get("cmdfind").vw.setLeft((int)((0.8d)*width));
Props.get("cmdfind").vw.setWidth((int)((1d)*width - (0.8d)*width));
// label2 and label3 sit directly under txtuser, and label1 and label4 sit directly under label2,
// so label2 must be placed before label1 and label4.
Props.get("label2").vw.setTop((int)(Props.get("txtuser").vw.getTop()+Props.get("txtuser").vw.getHeight()));
Props.get("label3").vw.setTop((int)(Props.get("txtuser").vw.getTop()+Props.get("txtuser").vw.getHeight()));
Props.get("label1").vw.setTop((int)(Props.get("label2").vw.getTop()+Props.get("label2").vw.getHeight()));
Props.get("label4").vw.setTop((int)(Props.get("label2").vw.getTop()+Props.get("label2").vw.getHeight()));
// For width 1000 the narrow column spans 20 to 100 and the wide column spans 110 to 1000.
Props.get("label2").vw.setLeft((int)((0.02d)*width));
Props.get("label2").vw.setWidth((int)((0.1d)*width - (0.02d)*width));
Props.get("label1").vw.setLeft((int)((0.02d)*width));
Props.get("label1").vw.setWidth((int)((0.1d)*width - (0.02d)*width));
Props.get("label3").vw.setLeft((int)((0.11d)*width));
Props.get("label3").vw.setWidth((int)((1d)*width - (0.11d)*width));
Props.get("label4").vw.setLeft((int)((0.11d)*width));
Props.get("label4").vw.setWidth((int)((1d)*width - (0.11d)*width));
}
}
