/*
 * Runs a started Android service that repeatedly sets a randomly chosen image as the wallpaper.
 * Each start command stops any earlier worker thread, then starts a new one. That thread sets up
 * the notification, copies the image paths carried by the intent into a private media folder, and
 * then loops. Each round picks one copy, scales it in setWallpaper (with swap matching the chosen
 * orientation), may open AdActivity, and sleeps. The changer field is the only state the start
 * command, the worker and onDestroy share; interrupting it is what ends the loop.
 */
package com.seldedor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Random;

public class Wallpaper_Changer extends Service {

    /**
     * Handler bound to the background HandlerThread's looper; onDestroy quits that looper through
     * it so the thread ends.
     */
    private ServiceHandler serviceHandler;

    /**
     * The one live worker thread; each start command replaces it after interrupting the previous
     * one.
     */
    private Thread changer;

    @Override
    public void onCreate() {
        //starting background work
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which waits until the thread has prepared
        // its looper.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        Looper serviceLooper = thread.getLooper();
        serviceHandler = new ServiceHandler(serviceLooper);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        //getting random images from a folder and changing it to wallpaper

        if (changer != null) {
            // Interrupting ends the old worker at its next sleep. If it is busy copying or
            // decoding, the interrupt flag stays set and that sleep throws at once.
            changer.interrupt();
        }
        changer = new Thread(new Runnable() {
            public void run() {
                Intent notificationIntent = new Intent(Wallpaper_Changer.this, MainActivity.class);
                // An explicit mutability flag is required for PendingIntents on newer Android
                // releases; tapping the notification opens MainActivity.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(Wallpaper_Changer.this, 0,
                                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This id must match the one given to the Notification.Builder below. Creating
                    // a channel whose id already exists does not add a second channel.
                    String id = "android.app.extra.NOTIFICATION_CHANNEL_ID";
                    CharSequence name = "Foreground Service";
                    int importance = NotificationManager.IMPORTANCE_LOW;

                    NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                    mChannel.setLightColor(Color.BLUE);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                // Indexes read later are 1 for target screen, 2 for scaling mode, 3 for
                // orientation and 4 for the interval in minutes.
                String[] options = intent.getStringArrayExtra("options");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    final Notification.Builder builder = new Notification.Builder(Wallpaper_Changer.this, "android.app.extra.NOTIFICATION_CHANNEL_ID")
                            .setOngoing(true)
                            .setContentTitle("Automatic wallpaper changer")
                            .setContentText("Activity running")
                            .setSmallIcon(R.drawable.wallpaper)
                            .setContentIntent(pendingIntent)
                            .setPriority(Notification.PRIORITY_MIN)
                            .setCategory(Notification.CATEGORY_SERVICE);

                    // Runs on API 26 and above, where MainActivity starts a foreground service;
                    // below that it starts a plain one.
                    startForeground(10, builder.build());
                }
                BitmapFactory.Options optionsBp = new BitmapFactory.Options();
                optionsBp.inScaled = false;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(
                        Wallpaper_Changer.this);
                // Number of f_0 … f_(len-1) path extras; a missing extra gives 0, so nothing is
                // copied.
                int len = intent.getIntExtra("fLength", 0);

                //deleting any old folders
                if (new File(getFilesDir().getPath() + File.separator + "media").exists()) {
                    System.out.println(deleteDirectory(new File(getFilesDir().getPath() + File.separator + "media")));
                }
                System.out.println(new File(getFilesDir().getPath() + File.separator + "media").mkdirs());

                //copying files to app directory
                for (int i = 0; i < len; i++) {
                    // Each source is copied whole into media under its own file name. A failed
                    // copy is only logged, and the loop goes on with the next path.
                    try (FileChannel src = new FileInputStream(intent.getStringExtra("f_" + i)).getChannel();
                         FileChannel dest = new FileOutputStream(getFilesDir().getPath() + File.separator + "media" +
                                 File.separator + (new File(intent.getStringExtra("f_" + i)).getName())).getChannel()) {
                        dest.transferFrom(src, 0, src.size());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The loop ends when the thread is interrupted, by a new start or by onDestroy.
                Random rnd = new Random();
                //changing the wallpaper until the thread is interrupted
                while (true) {
                    try {
                        // The folder is listed again every round, so the pool is whatever the copy
                        // step left there.
                        File[] copies = (new File(getFilesDir().getPath() + File.separator +
                                "media")).listFiles();

                        //decode the chosen copied image and apply it as wallpaper
                        if (copies != null) {
                            //generating random index; the listing of media holds fewer than len
                            //copies when a copy failed or two images share a name
                            int num = rnd.nextInt(copies.length);
                            // An empty listing makes nextInt throw, and an undecodable file gives
                            // a null bitmap that fails inside setWallpaper. Both reach the catch
                            // below, so the round is skipped, not the loop.
                            Bitmap image = BitmapFactory.decodeFile(copies[num].getAbsolutePath());
                            setWallpaper(wallpaperManager, image, options);
                        }

                        //random interstitial ads
                        Intent inte = new Intent(Wallpaper_Changer.this, AdActivity.class);
                        inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // nextInt(2) is 0 or 1, so AdActivity is started in about half of the
                        // rounds; NEW_TASK is needed to start an activity from a service.
                        if (rnd.nextInt(2) > 0) {
                            startActivity(inte);
                        }
                    } catch (Exception e) {
                        // Any failure in a round is logged, and the thread still sleeps and tries
                        // again next round.
                        e.printStackTrace();
                    }
                    //We will wait for some time before changing the wallpaper once again.
                    try {
                        // The minutes in options[4] may have a fraction: "1.5" gives 90000 ms.
                        Thread.sleep((long) (Double.parseDouble(options[4]) * 60L * 1000L));
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep is the only way out of the loop; returning
                        // ends the worker thread.
                        return;
                    }
                }
            }
        });
        changer.start();
        // The system may restart the service after killing it, calling onStartCommand again with
        // the last intent.
        return START_REDELIVER_INTENT;
    }

    //deleting the folder from app
    boolean deleteDirectory(File directoryToBeDeleted) {
        // listFiles returns null for a plain file, which ends the recursion; children are deleted
        // before their parent so it is empty.
        File[] allContents = directoryToBeDeleted.listFiles();
        if (allContents != null) {
            for (File file : allContents) {
                deleteDirectory(file);
            }
        }
        // Only the top-level delete result is returned; failures on children are ignored.
        return directoryToBeDeleted.delete();
    }

    //scales the image according to the chosen options and sets it on the chosen screens
    private void setWallpaper(WallpaperManager wallpaperManager, Bitmap image, String[] options) {
        try {
            // System resources give the full display size in pixels for the current orientation.
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Height goes in first, so tArr[0] is the new height and tArr[1] the new width.
            int[] tArr = swap(height, width, options);
            height = tArr[0];
            width = tArr[1];
            System.out.println(image.getWidth() + " " + image.getHeight() + " " + width + " " + height);
            // Fit mode grows or shrinks the image by the smaller of the two gaps between screen
            // and image size, keeping the aspect ratio.
            if (options[2].equals("Fit image to screen")) {

                //we fit the image to the screen rather than cropping
                Bitmap scaled;
                // Example: image 1000x1900 on a 1080x1920 screen gives gaps 80 and 20. Since 80 >
                // 20, height becomes 1900 + 20 = 1920 and width becomes 1000 * 1920 / 1900 = 1010.
                if (width - image.getWidth() > height - image.getHeight()) {
                    scaled = Bitmap.createScaledBitmap(image, (image.getWidth() * (image.getHeight() + Math.min(width - image.getWidth(), height - image.getHeight())) / image.getHeight()), (image.getHeight() + Math.min(width - image.getWidth(), height - image.getHeight())), true);
                } else {
                    // Example: image 1000x500 on a 1080x1920 screen gives gaps 80 and 1420. Width
                    // becomes 1000 + 80 = 1080 and height becomes 500 * 1080 / 1000 = 540.
                    scaled = Bitmap.createScaledBitmap(image, (image.getWidth() + Math.min(width - image.getWidth(), height - image.getHeight())), (image.getHeight() * (image.getWidth() + Math.min(width - image.getWidth(), height - image.getHeight())) / image.getWidth()), true);
                }
                System.out.println(scaled.getWidth() + " " + scaled.getHeight());
                // When the scaled image fits within the manager's desired size, it is centred on a
                // canvas of that size. Otherwise the scaled bitmap is set as it is.
                if (wallpaperManager.getDesiredMinimumWidth() >= scaled.getWidth() && wallpaperManager.getDesiredMinimumHeight() >= scaled.getHeight()) {
                    // Example: desired 2160x1920 and scaled 1080x540 give offsets 540 and 690.
                    int width_r = Math.max(0, wallpaperManager.getDesiredMinimumWidth() - scaled.getWidth()) / 2;
                    int height_r = Math.max(0, wallpaperManager.getDesiredMinimumHeight() - scaled.getHeight()) / 2;
                    // A new ARGB_8888 bitmap starts fully transparent, so the border around the
                    // centred image stays transparent.
                    Bitmap wallpaper = Bitmap.createBitmap(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight(), Bitmap.Config.ARGB_8888);
                    int[] arr = new int[scaled.getWidth() * scaled.getHeight()];
                    scaled.getPixels(arr, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
                    // The stride is the scaled width, matching how the pixel array was filled
                    // above.
                    wallpaper.setPixels(arr, 0, scaled.getWidth(), width_r, height_r, scaled.getWidth(), scaled.getHeight());

                    // Each of the three target-screen choices picks its own flags. A value
                    // matching none of them leaves the wallpaper unchanged.
                    if (options[1].equals("Only Home Screen")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // A null crop hint uses the whole bitmap; true allows the wallpaper to
                            // be backed up; FLAG_SYSTEM targets the home screen.
                            wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else {
                            // Before API 24 there is no per-screen choice, so every option sets
                            // the single system wallpaper.
                            wallpaperManager.setBitmap(wallpaper);
                        }
                    } else if (options[1].equals("Only Lock Screen")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_LOCK);
                        } else {
                            wallpaperManager.setBitmap(wallpaper);
                        }
                    } else if (options[1].equals("Both home and lock screen")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                        } else {
                            wallpaperManager.setBitmap(wallpaper);
                        }
                    }
                } else {
                    if (options[1].equals("Only Home Screen")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wallpaperManager.setBitmap(scaled, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else {
                            wallpaperManager.setBitmap(scaled);
                        }
                    } else if (options[1].equals("Only Lock Screen")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wallpaperManager.setBitmap(scaled, null, true, WallpaperManager.FLAG_LOCK);
                        } else {
                            wallpaperManager.setBitmap(scaled);
                        }
                    } else if (options[1].equals("Both home and lock screen")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wallpaperManager.setBitmap(scaled, null, true, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                        } else {
                            wallpaperManager.setBitmap(scaled);
                        }
                    }
                }
            } else if (options[2].equals("Stretch image to fit screen")) {
                // Stretch mode scales straight to the screen size, ignoring the image's aspect
                // ratio.
                Bitmap stretch = Bitmap.createScaledBitmap(image, width, height, true);
                if (options[1].equals("Only Home Screen")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(stretch, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else {
                        wallpaperManager.setBitmap(stretch);
                    }
                } else if (options[1].equals("Only Lock Screen")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(stretch, null, true, WallpaperManager.FLAG_LOCK);
                    } else {
                        wallpaperManager.setBitmap(stretch);
                    }
                } else if (options[1].equals("Both home and lock screen")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(stretch, null, true, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                    } else {
                        wallpaperManager.setBitmap(stretch);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //swaps the dimensions when the device orientation differs from the chosen orientation
    private int[] swap(int x, int y, String[] options) {
        // Dimensions swap only when the current orientation and the chosen one (options[3])
        // disagree. Example: a 1920x1080 landscape display with "Portrait" chosen becomes height
        // 1920 and width 1080.
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && options[3].equals("Portrait")) || (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && options[3].equals("Landscape"))) {
            int t = x;
            x = y;
            y = t;
        }
        return new int[]{x, y};
    }

    //stopping service
    @Override
    public void onDestroy() {
        if (changer != null) {
            // Interrupting lets the worker's sleep throw, so its loop returns.
            changer.interrupt();
        }
        // Quitting the looper lets the background HandlerThread finish.
        serviceHandler.getLooper().quit();
        stopSelf();
    }

    //handling messages sent to the service
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // arg1 is taken as a start id; stopSelf(int) stops the service only if that id is the
            // most recent start.
            stopSelf(msg.arg1);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }
}
