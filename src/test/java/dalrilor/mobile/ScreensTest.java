/*
 * Robolectric tests that start the main activity, open each screen by tapping its menu title
 * through the base class's tap helper, and check where that screen's views land by reading their
 * AbsoluteLayout.LayoutParams. A second test logs in, taps Logout, and checks the logged-out state
 * twice: once in the static fields of main and once after config reloads the stored login.
 */
package dalrilor.mobile;

import android.app.Activity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class ScreensTest extends AppTestBase {
    /**
     * Reads a view's absolute position and size. The cast holds only while the view's parent is an
     * AbsoluteLayout, such as BALayout, and findViewById gives null for an id that is not on the
     * current screen.
     */
    private static AbsoluteLayout.LayoutParams at(Activity a, int id) {
        return (AbsoluteLayout.LayoutParams) a.findViewById(id).getLayoutParams();
    }

    @Test
    public void eachFormOpensFromTheMenuWhereItsScriptPlacesIt() throws Exception {
        main m = start(main.class, null);
        Activity a = tap(m, "Login");
        assertTrue(a instanceof login);
        int panel = at(a, R.id.pnlmain).width;
        // The logo is 80% of the panel's width and centred in it. For a 400-wide panel it is 320
        // wide, at x = (400 - 320) / 2 = 40.
        assertEquals((int) (panel * 0.8), at(a, R.id.imglogo).width);
        assertEquals((panel - at(a, R.id.imglogo).width) / 2, at(a, R.id.imglogo).x);

        a = tap(m, "Find QR");
        // The width and height come from the activity's content view, so each percentage is
        // checked against the screen's real size. The width is reused below for Display Jemaah.
        int width = a.findViewById(android.R.id.content).getWidth();
        assertEquals((int) (0.8 * width), at(a, R.id.cmdfind).x);
        // label1 starts exactly where label2 ends, so the two stack with no gap between them.
        assertEquals(at(a, R.id.label2).y + at(a, R.id.label2).height, at(a, R.id.label1).y);

        a = tap(m, "Scan Barcode");
        int height = a.findViewById(android.R.id.content).getHeight();
        assertEquals((int) (0.1 * height), at(a, R.id.pnldrawing).y);
        assertEquals((int) (0.72 * height), at(a, R.id.jumaat).y);

        a = tap(m, "Display Jemaah");
        assertEquals((int) (width * 0.2), at(a, R.id.pnlinput).x);
        assertEquals(at(a, R.id.pnlinput).width, at(a, R.id.btnsave).width);
        assertTrue(at(a, R.id.btnsave).y + at(a, R.id.btnsave).height < at(a, R.id.pnlinput).height);

        assertTrue(tap(m, "Logout") instanceof logout);
    }

    @Test
    public void theLogoutScreenRecordsTheLogout() throws Exception {
        main m = start(main.class, null);
        logIn();
        tap(m, "Logout");
        assertEquals("false", main._gloggedin);
        // Reloading the login through config shows that the stored state was changed, not only the
        // field that the logout screen set.
        config._getlogin(main.processBA);
        assertEquals("false", main._gloggedin);
        assertEquals("", main._guser);
    }
}
