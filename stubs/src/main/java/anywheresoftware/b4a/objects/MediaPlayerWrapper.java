// Stand-in for the UI toolkit's runtime (not served by any registry): plays a sound file with
// Android's MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    private BA ba;

    /**
     * The event name is ignored, so the end of playback raises no _Complete event, unlike the
     * toolkit's MediaPlayer.
     */
    public void Initialize2(BA ba, String eventName) {
        if (getObject() != null)
            getObject().release();
        this.ba = ba;
        setObject(new MediaPlayer());
    }

    public void Load(String dir, String fileName) throws IOException {
        MediaPlayer mp = getObject();
        mp.reset();
        if (dir.equals(File.getDirAssets())) {
            AssetFileDescriptor fd = ba.context.getAssets().openFd(fileName);
            mp.setDataSource(fd);
            fd.close();
        } else
            mp.setDataSource(new java.io.File(dir, fileName).getPath());
        mp.prepare();
    }

    public void Play() {
        getObject().start();
    }
}
