/*
 * Robolectric tests of app start and of the config helpers. They check that the first start
 * creates dalrilor.db with version 1.0 and the expected menu, and that a login survives a relaunch
 * while a store without its Settings rows is rebuilt logged out. They also cover the stored login
 * and logout, the barcode list, and text-to-number conversion. The relaunch tests depend on
 * restart, which stops the base class's server and calls newProcess before starting main again.
 */
package dalrilor.mobile;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import anywheresoftware.b4a.objects.collections.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    /**
     * Simulates a relaunch: it stops the server, calls newProcess, and then starts main again, so
     * the assertions after a call read whatever the new start loaded.
     */
    private main restart() throws Exception {
        server.stop();
        newProcess();
        return start(main.class, null);
    }

    @Test
    public void appStartsIntoMainWithTheStoreCreated() throws Exception {
        main m = start(main.class, null);
        assertTrue(new File(m.getFilesDir(), "dalrilor.db").exists());
        config._getlocalversion(main.processBA);
        assertEquals("1.0", main._glocalversion);
        // These are the texts found under the content view, in the order the texts helper returns
        // them. A renamed or reordered menu item fails this check.
        assertEquals(Arrays.asList("Selamat datang", "-", "Jemaah List", "Asnaf List", "Login", "Logout", "Find QR",
                "Scan Barcode", "Display Jemaah"), texts(m.findViewById(android.R.id.content)));
    }

    @Test
    public void aSecondStartKeepsTheStore() throws Exception {
        start(main.class, null);
        logIn();
        main m = restart();
        assertEquals("ali", main._guser);
        assertEquals("true", main._gloggedin);
        assertTrue(texts(m.findViewById(android.R.id.content)).contains("Ali bin Abu"));
    }

    @Test
    public void aStoreWhoseVersionIsLostIsRebuilt() throws Exception {
        main m = start(main.class, null);
        logIn();
        // Opens the same database file directly and empties Settings to imitate a lost version
        // row. After the restart, the cleared login and a version of 1.0 again show that the store
        // was rebuilt.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(m.getFilesDir(), "dalrilor.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM Settings");
        db.close();
        restart();
        assertEquals("false", main._gloggedin);
        assertEquals("", main._guser);
        config._getlocalversion(main.processBA);
        assertEquals("1.0", main._glocalversion);
    }

    @Test
    public void theLoginIsStoredAndLogoutClearsIt() throws Exception {
        start(main.class, null);
        logIn();
        // Blanks the fields first, so the values asserted next can only come from getlogin reading
        // the store.
        main._guser = main._gusername = main._gloggedin = "";
        config._getlogin(main.processBA);
        assertEquals(Arrays.asList("true", "ali", "Ali bin Abu", "012-3456789", "AJK"),
                Arrays.asList(main._gloggedin, main._guser, main._gusername, main._gmobile, main._grole));
        config._setlogout(main.processBA);
        config._getlogin(main.processBA);
        // After logout, the user is empty but the name, mobile and role read "-", not empty.
        assertEquals(Arrays.asList("false", "", "-", "-", "-"),
                Arrays.asList(main._gloggedin, main._guser, main._gusername, main._gmobile, main._grole));
    }

    @Test
    public void barcodesBuildTheList() throws Exception {
        start(main.class, null);
        config._initializebarcodes(main.processBA);
        config._setbarcodelist(main.processBA, "A1");
        config._setbarcodelist(main.processBA, "B2");
        assertEquals(2, config._listofbarcodes.getSize());
        assertEquals("A1", ((Map.MyMap) config._listofbarcodes.Get(0)).get("Barcode"));
        assertEquals("B2", ((Map.MyMap) config._listofbarcodes.Get(1)).get("Barcode"));
        // Calling initializebarcodes again empties the list instead of keeping the earlier
        // entries.
        config._initializebarcodes(main.processBA);
        assertEquals(0, config._listofbarcodes.getSize());
    }

    @Test
    public void numbersFromTextDropSeparatorsAndTruncate() throws Exception {
        // The BA argument is null, so these conversions need no process. "1,234.9" loses its comma
        // and truncates to 1234, and "-2.7" gives -2, which is truncation toward zero rather than
        // the floor of -3. Text that is not a number gives 0, and for dbl "12abc" also gives 0,
        // not 12.
        assertEquals(1234, config._cint(null, "1,234.9"));
        assertEquals(-2, config._cint(null, "-2.7"));
        assertEquals(0, config._cint(null, "abc"));
        assertEquals(1234.5, config._dbl(null, "1,234.5"), 0);
        assertEquals(0, config._dbl(null, "12abc"), 0);
    }
}
