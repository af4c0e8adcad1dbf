// Stand-in for the UI toolkit's runtime (not served by any registry): key codes.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
