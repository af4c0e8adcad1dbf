package dalrilor.mobile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The app's start under Robolectric, its host here (run by ./start): the stand-in server and main
 * start; given a menu entry's name (-Dstart.menu), it is tapped and its screen loads. Prints what the
 * screen shows and writes a PNG of it (-Dstart.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        main m = start(main.class, null);
        Activity screen = m;
        String entry = System.getProperty("start.menu", "").trim();
        if (entry.length() > 0) {
            screen = tap(m, entry);
            settle(screen);
        }
        View content = screen.findViewById(android.R.id.content);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String t : texts(content))
            System.out.println(t);
        Bitmap b = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(b));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /** Waits until no progress dialog shows and the screen's texts have stayed the same for a while. */
    private static void settle(Activity screen) throws Exception {
        final ArrayList<String>[] last = new ArrayList[] {null};
        final long[] since = {0};
        waitUntil(() -> {
            ArrayList<String> now = texts(screen.findViewById(android.R.id.content));
            if (!idleScreen() || !now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 700;
        });
    }
}
