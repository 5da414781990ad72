// Stand-in for the device's wallpaper service, for every Robolectric run (robolectric.properties
// registers it): Robolectric 4.18.1's own shadow of WallpaperManager can't load at SDK 35. Like the
// device, it keeps one wallpaper for the home screen and one for the lock screen, whichever
// context set them, and it answers the desired size from the display.
package stubs;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    private static volatile Bitmap home;
    private static volatile Bitmap lock;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            home = fullImage;
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            lock = fullImage;
        }
        return 1;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The wallpaper last set on FLAG_SYSTEM (home) or FLAG_LOCK, or null. */
    public static Bitmap getBitmap(int which) {
        return which == WallpaperManager.FLAG_LOCK ? lock : home;
    }

    /** Robolectric resets no state of a shadow that a config names: a run calls this itself. */
    public static void reset() {
        home = null;
        lock = null;
    }
}
