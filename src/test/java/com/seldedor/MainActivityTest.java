/*
 * Robolectric tests that drive the launcher activity's settings screen: the saved defaults, the
 * promo dialog, folder browsing, the image preview and Apply, which saves the settings and starts
 * Wallpaper_Changer. The tests build real folders and image files in emulated external storage,
 * launch the activity, click its views, and then check the views, toasts, started intents and
 * started services that result. Saved settings go through DB, whose read() returns an array
 * ordered folder, screens, scaling, orientation and duration. Tests seed that array with
 * updateFolder before a launch and check it with read() after Apply.
 */
package com.seldedor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The application that the activity runs in; its shadow records the services started and
     * stopped and grants permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The emulated external storage root, whose top-level folders the browse tests expect to
     * appear as buttons.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /** A folder of external storage holding the named files; .jpg, .jpeg and .png ones are images. */
    static File folder(File parent, String name, String... files) throws IOException {
        File dir = new File(parent, name);
        dir.mkdirs();
        for (String file : files) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
                // Any name ending in "g" gets PNG bytes, so a.jpg, b.jpeg and c.png all decode as
                // images whatever their extension. notes.txt and d.gif end otherwise and get text.
                if (file.endsWith("g")) {
                    // A 16x9 bitmap; the preview test checks that width of 16 to show that a small
                    // image is shown at its own size.
                    Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    out.write("notes".getBytes());
                }
            }
        }
        return dir;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as a posted click result or dialog
        // dismissal, before the test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at the direct children of the ViewGroup with that id, so nested views are not
     * found. An id that is missing or is not a ViewGroup makes this throw.
     */
    private static <T extends View> List<T> children(Activity activity, int id, Class<T> type) {
        ViewGroup group = activity.findViewById(id);
        List<T> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(type.cast(group.getChildAt(i)));
            }
        }
        return found;
    }

    private static List<String> folderButtons(Activity activity) {
        List<String> names = new ArrayList<>();
        // R.id.l2 is the list the browser fills with one button per subfolder, with banners mixed
        // in among them.
        for (Button button : children(activity, R.id.l2, Button.class)) {
            names.add(button.getText().toString());
        }
        // Sorted so that the assertions do not depend on the order in which the activity added the
        // buttons.
        Collections.sort(names);
        return names;
    }

    private static Button folderButton(Activity activity, String name) {
        for (Button button : children(activity, R.id.l2, Button.class)) {
            if (button.getText().toString().equals(name)) {
                return button;
            }
        }
        // Fails the test when no button's text matches the folder name exactly.
        throw new AssertionError("no button for " + name);
    }

    private static String selected(Activity activity, int spinner) {
        // The spinners hold string entries, so the selected item is compared as its label.
        return (String) ((Spinner) activity.findViewById(spinner)).getSelectedItem();
    }

    @Test
    public void opensTheSettingsScreenWithTheSavedSettings() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity instanceof MainActivity);
        assertFalse(((AppCompatActivity) activity).getSupportActionBar().isShowing());
        // With nothing saved yet, the screen shows these defaults: home screen only, fit,
        // portrait, a duration of 30 and an empty path.
        assertEquals("Only Home Screen", selected(activity, R.id.spinner1));
        assertEquals("Fit image to screen", selected(activity, R.id.spinner2));
        assertEquals("Portrait", selected(activity, R.id.spinner3));
        assertEquals("30", ((EditText) activity.findViewById(R.id.dur)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.path)).getText().toString());
        // Each of the four banner containers gets exactly one banner.
        for (int container : new int[]{R.id.b1container, R.id.b2container, R.id.b3container, R.id.b4container}) {
            assertEquals(1, children(activity, container, BannerView.class).size());
        }

        // This activity is only created, not started or resumed, and the browse list must still
        // exist after the click and an idle.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        activity.findViewById(R.id.browse).performClick();
        idle();
        assertNotNull(activity.findViewById(R.id.l2));
    }

    @Test
    public void promoDialogOpensTheLinkOfItsTitleOrCloses() throws Exception {
        Start.launch();
        // The first launch shows the promo dialog; the negative button must close it without
        // starting anything.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        Activity activity = Start.launch();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title picks the offer. When it is the ad-free text, the positive button must open a
        // link containing "details?id="; with the other title it must not.
        boolean premium = shadowOf(dialog).getTitle().toString().equals(app.getString(R.string.Enjoy_adfree_experience_and_support_the_developers));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(premium, link.getDataString().contains("details?id="));
    }

    @Test
    public void browseOpensFoldersExitsAndLongPressChoosesOne() throws Exception {
        // Two images and one text file; Music/Albums makes Music a folder with one subfolder.
        File pictures = folder(root, "Pictures", "a.jpg", "b.png", "notes.txt");
        folder(root, "Music/Albums");
        Activity activity = Start.launch();

        activity.findViewById(R.id.browse).performClick();
        // Without storage permissions, browse opens this app's details settings page and shows a
        // toast, yet it still lists the folders.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Please grant the required permissions", ShadowToast.getTextOfLatestToast());
        assertEquals("Long press to select", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertEquals(List.of("Music", "Pictures"), folderButtons(activity));
        // Two banners are placed among the folder buttons.
        assertEquals(2, children(activity, R.id.l2, BannerView.class).size());

        // A click opens the folder and lists its subfolders; Exit then leaves the path empty
        // because nothing was chosen.
        folderButton(activity, "Music").performClick();
        assertEquals(List.of("Albums"), folderButtons(activity));
        activity.findViewById(R.id.exit).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.path)).getText().toString());

        activity.findViewById(R.id.browse).performClick();
        // A long press chooses the folder: the path field gets it, the preview shows its 2 images
        // but not notes.txt, and DB saves it at index 0.
        folderButton(activity, "Pictures").performLongClick();
        assertEquals(pictures.getPath(), ((EditText) activity.findViewById(R.id.path)).getText().toString());
        assertEquals(2, children(activity, R.id.wall, ImageView.class).size());
        assertEquals(pictures.getPath(), new DB(app).read()[0]);
    }

    @Test
    public void browseWithPermissionsOrWithoutSubfolders() throws Exception {
        // With both permissions granted, browse neither opens settings nor shows a toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder(root, "notes", "notes.txt");
        Activity activity = Start.launch();

        activity.findViewById(R.id.browse).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(List.of("notes"), folderButtons(activity));

        folderButton(activity, "notes").performClick();
        // A folder with no subfolders lists no buttons.
        assertEquals(List.of(), folderButtons(activity));
        activity.findViewById(R.id.exit).performClick();
        // Exit brings back the settings screen with its Apply button.
        assertTrue(activity.findViewById(R.id.apply).isShown());
    }

    @Test
    public void previewShowsTheSavedFoldersImagesOnly() throws Exception {
        // Of these five files, only a.jpg, b.jpeg and c.png hold image bytes, so the preview shows
        // 3.
        File pictures = folder(root, "Pictures", "a.jpg", "b.jpeg", "c.png", "notes.txt", "d.gif");
        new DB(app).updateFolder(pictures.getPath());

        Activity activity = Start.launch();

        assertEquals(pictures.getPath(), ((EditText) activity.findViewById(R.id.path)).getText().toString());
        List<ImageView> pictureViews = children(activity, R.id.wall, ImageView.class);
        assertEquals(3, pictureViews.size());
        assertEquals(16, ((BitmapDrawable) pictureViews.get(0).getDrawable()).getBitmap().getWidth());
        // The preview places 4 banners among its images.
        assertEquals(4, children(activity, R.id.wall, BannerView.class).size());

        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        // Inserts a 1280x720 JPEG through MediaStore into DCIM/Camera.
        try (OutputStream out = app.getContentResolver().openOutputStream(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo))) {
            Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The saved folder is DCIM, and the photo is still found one level below it, in Camera.
        new DB(app).updateFolder(root.getPath() + "/DCIM");
        pictureViews = children(Start.launch(), R.id.wall, ImageView.class);
        assertEquals(1, pictureViews.size());
        // The 1280-wide photo comes back 320 wide, a quarter of its width, while the 16-wide files
        // above kept their size.
        assertEquals(320, ((BitmapDrawable) pictureViews.get(0).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void applySavesTheSettingsAndStartsTheChanger() throws Exception {
        File pictures = folder(root, "Pictures", "a.jpg", "b.png");
        new DB(app).updateFolder(pictures.getPath());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Wallpaper_Changer.class);
        // Reports a changer as already running, so Apply must stop it (checked below) before it
        // starts a new one.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        Activity activity = Start.launch();

        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spinner2)).setSelection(0);
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(0);
        ((EditText) activity.findViewById(R.id.dur)).setText("0.5");
        // Index 2 of the screens spinner is "Both home and lock screen", and index 0 of the other
        // two spinners is "Stretch image to fit screen" and "Landscape".
        activity.findViewById(R.id.apply).performClick();

        // The order of the options extra and of the saved settings: folder, screens, scaling,
        // orientation, duration.
        String[] options = {pictures.getPath(), "Both home and lock screen", "Stretch image to fit screen", "Landscape", "0.5"};
        // Apply asks for the notification permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Wallpaper_Changer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Wallpaper_Changer.class.getName(), service.getComponent().getClassName());
        // The images are passed as a count under "fLength" plus one extra per image, "f_0" and
        // "f_1".
        assertEquals(2, service.getIntExtra("fLength", 0));
        List<String> images = new ArrayList<>(List.of(service.getStringExtra("f_0"), service.getStringExtra("f_1")));
        // Sorted because the order in which Apply lists the folder's files is not fixed.
        Collections.sort(images);
        assertEquals(List.of(pictures.getPath() + "/a.jpg", pictures.getPath() + "/b.png"), images);
        assertArrayEquals(options, service.getStringArrayExtra("options"));
        // Apply also shows the rewarded ad, which is seen here through the log line that show
        // writes.
        assertTrue(ShadowLog.getLogsForTag("UnityAds").stream().anyMatch(log -> log.msg.equals("show Rewarded_Android")));
        assertEquals("Service started", ShadowToast.getTextOfLatestToast());

        long deadline = System.currentTimeMillis() + 10_000;
        // The settings can reach DB after the click returns, so the test polls for up to 10 s
        // until the duration reads "0.5".
        while (!new DB(app).read()[4].equals("0.5") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertArrayEquals(options, new DB(app).read());
        // A new launch must restore every saved setting into the spinners and the duration field.
        activity = Start.launch();
        assertEquals("Both home and lock screen", selected(activity, R.id.spinner1));
        assertEquals("Stretch image to fit screen", selected(activity, R.id.spinner2));
        assertEquals("Landscape", selected(activity, R.id.spinner3));
        assertEquals("0.5", ((EditText) activity.findViewById(R.id.dur)).getText().toString());
    }

    @Test
    public void applyRefusesAFolderWithoutImagesOrAPathThatIsNoFolder() throws Exception {
        // A saved folder that holds only a text file.
        new DB(app).updateFolder(folder(root, "Empty", "notes.txt").getPath());
        Activity activity = Start.launch();

        activity.findViewById(R.id.apply).performClick();
        assertEquals("No images in the chosen directory", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.path)).setText(root.getPath() + "/missing");
        activity.findViewById(R.id.apply).performClick();
        // A path that does not exist gets its own toast, and neither case starts the service.
        assertEquals("Please select a valid directory", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
