// Stand-in for the UI toolkit's runtime (not served by any registry): a button made in code, whose
// click raises <event>_click in the module.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.widget.Button;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ButtonWrapper extends ViewWrapper<Button> {
    public void Initialize(BA ba, String eventName) {
        setObject(new Button(ba.context));
        LayoutBuilder.wireEvents(ba, getObject(), eventName);
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }
}
