// Stand-in for the toolkit's HttpUtils2 library module (not served by any registry): runs each
// job's request on a background thread and raises JobDone, with the job as sender, in the job's
// target module on the main thread.
package dalrilor.mobile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class httputils2service {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void _submitjob(final httpjob job) {
        pool.execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(job._url).openConnection();
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(30000);
                    int code = c.getResponseCode();
                    InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) > 0; )
                        out.write(buf, 0, n);
                    job._response = out.toByteArray();
                    job._success = code < 300;
                    if (!job._success)
                        job._errormessage = code + " " + c.getResponseMessage() + ": " + new String(job._response, "UTF-8");
                    c.disconnect();
                } catch (Exception e) {
                    job._success = false;
                    job._errormessage = e.toString();
                }
                BA.of(job._target).raiseEventFromDifferentThread(job, null, 0, "jobdone", true, new Object[] {job});
            }
        });
    }
}
