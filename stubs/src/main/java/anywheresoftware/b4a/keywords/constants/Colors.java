// Stand-in for the UI toolkit's runtime (not served by any registry): colour values.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int White = Color.WHITE, Black = Color.BLACK, Red = Color.RED, Green = Color.GREEN,
            Blue = Color.BLUE, Yellow = Color.YELLOW, Gray = Color.GRAY;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }

    public static int RGB(int red, int green, int blue) {
        return Color.rgb(red, green, blue);
    }
}
