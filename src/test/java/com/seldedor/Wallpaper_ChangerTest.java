/*
 * Robolectric tests that start Wallpaper_Changer with the same extras Apply sends. Each test waits
 * until a wallpaper appears in ShadowWallpaperManager, then checks its size, pixels and screens,
 * the foreground notification, the loop's timing and the ad screen it opens. The field running
 * holds the last service started, and endTheChanger destroys it, joins its "changer" thread and
 * clears the shadow's static wallpapers. Tests that start a second service call it between runs,
 * so that a loop left alive cannot set a wallpaper that a later check reads. The options are
 * folder, screens, scaling, orientation and duration.
 */
package com.seldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import stubs.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Wallpaper_ChangerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    /** A red image of the given size, in a new file of external storage. */
    private String image(String name, int width, int height) throws IOException {
        // Written at the storage root, so the path returned is absolute.
        File file = new File(root, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The changer service that runs, if one does. */
    private Wallpaper_Changer running;

    /** The intent that Apply starts the changer with. */
    private Intent start(String[] options, String... images) {
        // The extras match those MainActivityTest expects from Apply: a count, the options, and
        // then "f_0" through "f_" + (count - 1).
        Intent intent = new Intent(app, Wallpaper_Changer.class).putExtra("fLength", images.length).putExtra("options", options);
        for (int i = 0; i < images.length; i++) {
            intent.putExtra("f_" + i, images[i]);
        }
        return intent;
    }

    /** Starts the changer as Apply does, and returns once it has set a wallpaper. */
    private Wallpaper_Changer change(String[] options, String... images) throws InterruptedException {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Wallpaper_Changer service = Robolectric.buildService(Wallpaper_Changer.class, start(options, images)).create().startCommand(0, 1).get();
        // Recorded at once so the @After method still stops the service if the wait below times
        // out.
        running = service;
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits up to 10 s for either screen, since some runs set only the lock screen.
        while (wallpaper(WallpaperManager.FLAG_SYSTEM) == null && wallpaper(WallpaperManager.FLAG_LOCK) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return service;
    }

    private static Bitmap wallpaper(int which) {
        return ShadowWallpaperManager.getBitmap(which);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Compared as one "WxH" string so that a failure shows both sides.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Stops the changer as the system does and waits for its loop to end, so that it sets no
     * wallpaper in a later run.
     */
    @After
    public void endTheChanger() throws InterruptedException {
        // Tests that started no service have nothing to stop.
        if (running == null) {
            return;
        }
        running.onDestroy();
        // The "changer" field is read by reflection, so renaming that field breaks this cleanup;
        // the join waits at most 10 s.
        ReflectionHelpers.<Thread>getField(running, "changer").join(10_000);
        running = null;
        // The shadow keeps its wallpapers in static fields across tests, so they are cleared here.
        ShadowWallpaperManager.reset();
    }

    @Test
    public void changesTheWallpaperThenWaitsTheDuration() throws Exception {
        File media = new File(app.getFilesDir(), "media");
        media.mkdirs();
        // A file left over from an earlier run. After this run the media folder holds only copies
        // named like the two images given.
        new File(media, "old.png").createNewFile();
        String[] options = {root.getPath(), "Both home and lock screen", "Stretch image to fit screen", "Landscape", "0.05"};

        Wallpaper_Changer service = change(options, image("a.png", 40, 20), image("b.jpg", 30, 60));

        Bitmap home = wallpaper(WallpaperManager.FLAG_SYSTEM);
        // Stretch with Landscape gives the 320x470 display's sides swapped, 470x320, whatever the
        // 40x20 image's shape.
        assertSize(470, 320, home);
        // With both screens chosen, the same bitmap object is set on both.
        assertSame(home, wallpaper(WallpaperManager.FLAG_LOCK));
        assertEquals(List.of("a.png", "b.jpg"), List.of(media.list()).stream().sorted().toList());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.drawable.wallpaper, notification.getSmallIcon().getResId());
        // The service runs in the foreground with an ongoing notification that uses the wallpaper
        // icon.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The duration 0.05 puts the next change between the two checks: it has not happened at
        // 1.5 s and has happened by 4.5 s.
        Thread.sleep(1500);
        assertSame(home, wallpaper(WallpaperManager.FLAG_SYSTEM));
        Thread.sleep(3000);
        assertNotSame(home, wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aNewStartOrDestroyEndsTheLoopBeforeIt() throws Exception {
        Wallpaper_Changer service = change(new String[]{"", "Only Lock Screen", "Stretch image to fit screen", "Portrait", "0.001"}, image("a.png", 10, 10));
        String[] options = {"", "Only Home Screen", "Stretch image to fit screen", "Portrait", "0.001"};
        // A second start must return START_REDELIVER_INTENT and replace the first loop. After a
        // reset, only the home screen gets set again, so the lock-only loop has ended.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start(options, image("b.png", 10, 10)), 0, 2));
        Thread.sleep(300);
        ShadowWallpaperManager.reset();
        Thread.sleep(300);
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
        assertNotNull(wallpaper(WallpaperManager.FLAG_SYSTEM));

        // After onDestroy, no loop sets a wallpaper any more, even with a duration as short as
        // 0.001.
        service.onDestroy();
        Thread.sleep(300);
        ShadowWallpaperManager.reset();
        Thread.sleep(300);
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void onAndroid8TheChangerRunsInTheForegroundToo() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Runs as Android 8 through reflection; the finally block restores the real value so that
        // later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            Wallpaper_Changer service = change(new String[]{"", "Only Home Screen", "Stretch image to fit screen", "Portrait", "0.005"}, image("a.png", 10, 10));
            assertNotNull(shadowOf(service).getLastForegroundNotification());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void fitPadsTheImageToTheDesiredSizeOnlyWhereItFits() throws Exception {
        change(new String[]{"", "Only Lock Screen", "Fit image to screen", "Portrait", "0.005"}, image("a.png", 160, 100));

        // Fit in portrait scales the 160x100 image to 320x200 and centres it on a 320x470 canvas,
        // so the image covers rows 135 to 334. Pixel (160,235) is red, and (160,100), above the
        // image, is 0.
        Bitmap lock = wallpaper(WallpaperManager.FLAG_LOCK);
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertSize(320, 470, lock);
        assertEquals(Color.RED, lock.getPixel(160, 235));
        assertEquals(0, lock.getPixel(160, 100));
        endTheChanger();

        change(new String[]{"", "Only Home Screen", "Fit image to screen", "Landscape", "0.005"}, image("b.png", 140, 100));
        // In landscape, the 140x100 image is scaled by 3.2 to reach a height of 320, which gives
        // 448x320 with no padding out to 470.
        assertSize(448, 320, wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
    }

    @Test
    @Config(qualifiers = "land")
    public void stretchSwapsTheSidesOnlyWhenTheScreenIsNotInTheChosenOrientation() throws Exception {
        change(new String[]{"", "Only Home Screen", "Stretch image to fit screen", "Landscape", "0.005"}, image("a.png", 10, 10));
        // Landscape on a landscape display keeps 470x320; Portrait then swaps to 320x470.
        assertSize(470, 320, wallpaper(WallpaperManager.FLAG_SYSTEM));
        endTheChanger();

        change(new String[]{"", "Only Home Screen", "Stretch image to fit screen", "Portrait", "0.005"}, image("a.png", 10, 10));
        assertSize(320, 470, wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void theLoopOpensTheAdScreenWhichShowsTheRewardedAd() throws Exception {
        change(new String[]{"", "Only Home Screen", "Stretch image to fit screen", "Portrait", "0.001"}, image("a.png", 10, 10));
        Intent ad = null;
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop opens the ad screen on its own; the test polls the started activities for up to
        // 10 s.
        while (ad == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ad = shadowOf(app).getNextStartedActivity();
        }
        // Ends the loop before the ad screen is built and checked.
        endTheChanger();

        assertNotNull(ad);
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, ad.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Building and resuming the ad screen must show the rewarded placement, which is seen here
        // through its log line.
        Robolectric.buildActivity(AdActivity.class, ad).setup();
        assertTrue(ShadowLog.getLogsForTag("UnityAds").stream().anyMatch(log -> log.msg.equals("show Rewarded_Android")));
    }
}
