// Stand-in for the toolkit's HttpUtils2 library module (not served by any registry), written from
// its callers: one HTTP GET whose end comes back to the target module as the JobDone event.
package dalrilor.mobile;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import anywheresoftware.b4a.BA;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    Object _target;
    String _url;
    byte[] _response;

    public String _initialize(BA ba, String name, Object target) {
        _jobname = name;
        _target = target;
        return "";
    }

    public String _download(String link) {
        _url = link;
        httputils2service._submitjob(this);
        return "";
    }

    /** Sends the name and value pairs URL-encoded in the query. */
    public String _download2(String link, String[] parameters) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(link);
        for (int i = 0; i < parameters.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(URLEncoder.encode(parameters[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
        }
        return _download(sb.toString());
    }

    public String _getstring() throws UnsupportedEncodingException {
        return new String(_response, "UTF-8");
    }

    public String _release() {
        _response = null;
        return "";
    }
}
