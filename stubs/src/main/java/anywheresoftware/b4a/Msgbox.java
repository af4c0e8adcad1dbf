// Stand-in for the UI toolkit's runtime (not served by any registry): closes the runtime's open dialog
// when an activity pauses.
package anywheresoftware.b4a;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean onlyProgressDialog) {
        isDismissing = true;
        Common.ProgressDialogHide();
    }
}
