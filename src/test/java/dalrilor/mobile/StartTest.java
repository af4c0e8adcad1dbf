package dalrilor.mobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    @Test
    public void appStartsIntoMainWithTheStoreCreated() throws Exception {
        main m = start(main.class, null);
        System.out.println(texts(m.getWindow().getDecorView()));
        assertTrue(new java.io.File(m.getFilesDir(), "dalrilor.db").exists());
        config._getlocalversion(main.processBA);
        assertEquals("1.0", main._glocalversion);
    }
}
