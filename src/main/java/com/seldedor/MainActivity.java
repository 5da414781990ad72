/*
 * Lets the user pick a folder of images, previews them, and starts the Wallpaper_Changer service
 * with those image paths and the chosen settings, while placing Unity Ads banners and loading
 * interstitial and rewarded ads. onCreate sets the layout, starts the ad SDK, reads a five-entry
 * options array from DB (path, target, fit, orientation, duration) and hands it to wall. wall
 * binds the views of the current layout to that array, and it is called again after every
 * setContentView(activity_main) because inflating the layout creates new views without listeners.
 * The browse button swaps in the file chooser, and showPath walks folders there. The apply button
 * saves the options on a background thread and passes the paths and options to the service as
 * intent extras.
 */
package com.seldedor;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldedor.databinding.ActivityMainBinding;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Shows the rewarded placement as soon as it finishes loading. Loading is started only by a
     * successful apply, so the ad appears right after the service is started; a failed load is
     * only logged.
     */
    private final IUnityAdsLoadListener loadListenerReward = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            UnityAds.show(MainActivity.this, "Rewarded_Android", new UnityAdsShowOptions(), null);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };

    /**
     * Shows the interstitial as soon as it loads, and loading starts when SDK initialization
     * completes, so it appears shortly after launch.
     */
    private final IUnityAdsLoadListener loadListenerInter = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            UnityAds.show(MainActivity.this, "Interstitial_Android", new UnityAdsShowOptions(), null);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The content view must be set before wall runs, because wall finds every view by id in
        // the current layout.
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Initialization is asynchronous, and the false argument turns off test mode. The
        // interstitial load and the first banners happen only in the completion callback, so they
        // wait until the SDK is ready.
        UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                UnityAds.load("Interstitial_Android", loadListenerInter);
                // Each of the four containers gets one banner, unless the chooser, which has none
                // of them, is shown by then.
                int[] containerIds = {R.id.b1container, R.id.b2container, R.id.b3container, R.id.b4container};
                for (int containerId : containerIds) {
                    LinearLayout container = findViewById(containerId);
                    // findViewById returns null when the current layout lacks the id, which is the
                    // case while the file chooser is showing.
                    if (container == null) {
                        continue;
                    }
                    // Every banner in this class uses the same placement and 300x50 size, and each
                    // BannerView can sit in only one parent, so each container gets its own
                    // instance.
                    BannerView bannerAd = new BannerView(MainActivity.this, "Banner_Android", new UnityBannerSize(300, 50));
                    bannerAd.load();
                    container.addView(bannerAd);
                }
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                System.out.println(error.toString() + "  " + message);
            }
        });
        DB db = new DB(this);
        // wall indexes options[0] to options[4], so read must return at least five entries. The
        // database is closed before wall runs because wall opens its own DB when it needs one.
        String[] options = db.read();
        db.close();
        wall(options);
    }


    /**
     * The options array is shared by reference with every listener created here, so spinner
     * changes and apply write into the same array. The long-press handler swaps in a fresh array
     * by calling wall again.
     */
    private void wall(final String[] options) {
        // processing layout for target spinner
        ViewGroup bContainer = findViewById(R.id.b1container);
        Spinner targetSpinner = findViewById(R.id.spinner1);
        // A selection is restored by looking up the stored string, so options[1] must equal one of
        // these localized labels exactly. ArrayAdapter.getPosition returns -1 for a value that is
        // not in the list.
        ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{getString(R.string.Only_Lock_Screen), getString(R.string.Only_Home_Screen), getString(R.string.Both_home_and_lock_screen)});
        targetSpinner.setAdapter(adapter_state);
        targetSpinner.setSelection(adapter_state.getPosition(options[1]));
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed label, not a position, so the service and the database both
                // receive the text shown in the spinner.
                options[1] = (String) parent.getItemAtPosition(position);
                Log.v("item", (String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The home/lock choice is offered only from API 24 up. Below that the spinner is hidden,
        // but options[1] still keeps and passes on its stored value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            targetSpinner.setVisibility(View.GONE);
        } else {
            targetSpinner.setVisibility(View.VISIBLE);
        }
        // processing layout for fit image spinner
        ViewGroup bContainer2 = findViewById(R.id.b2container);
        Spinner fitSpinner = findViewById(R.id.spinner2);
        ArrayAdapter<String> adapter_state2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{getString(R.string.Stretch_image_to_fit_screen), getString(R.string.Fit_image_to_screen)});
        fitSpinner.setAdapter(adapter_state2);
        fitSpinner.setSelection(adapter_state2.getPosition(options[2]));
        fitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                options[2] = (String) parent.getItemAtPosition(position);
                Log.v("item", (String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // processing layout for orientation spinner
        ViewGroup bContainer3 = findViewById(R.id.b3container);
        Spinner orientationSpinner = findViewById(R.id.spinner3);
        // These labels are not string resources, so options[3] holds "Landscape" or "Portrait" in
        // every locale.
        ArrayAdapter<String> adapter_state3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"Landscape", "Portrait"});
        orientationSpinner.setAdapter(adapter_state3);
        orientationSpinner.setSelection(adapter_state3.getPosition(options[3]));
        orientationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                options[3] = (String) parent.getItemAtPosition(position);
                Log.v("item", (String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // processing layout for duration field
        ViewGroup bContainer4 = findViewById(R.id.b4container);
        EditText dur = findViewById(R.id.dur);
        // The duration is restored and later saved as raw text, and it is not parsed in this
        // class.
        dur.setText(options[4]);
        // processing buttons
        Button browse = findViewById(R.id.browse);
        EditText pathText = findViewById(R.id.path);
        // Both the preview gallery below and the apply check read this field's text, so it starts
        // with the saved folder.
        pathText.setText(options[0]);
        // processing the function of browse button
        browse.setOnClickListener(new View.OnClickListener() {

            public boolean isDir(String path) {
                // File.list returns null when the path is not a directory or cannot be read, so an
                // unreadable folder counts as not a directory.
                return new File(path).list() != null;
            }

            // When given a non-directory, returns to the main layout with the path filled in; when
            // given a directory, rebuilds the chooser with one button per subfolder.
            public void showPath(String path) {
                if (!isDir(path)) {
                    // wall builds its preview from options[0]; the path is written into the new
                    // field only afterwards, and apply reads the field.
                    setContentView(R.layout.activity_main);
                    wall(options);
                    ((EditText) findViewById(R.id.path)).setText(path);
                } else {
                    // After this swap pathText still refers to the EditText of the main layout it
                    // replaced. That detached view keeps its text and serves as the chooser's
                    // current-path tracker.
                    setContentView(R.layout.file_chooser);
                    ((TextView) findViewById(R.id.text)).setText(R.string.Long_press_to_select);
                    // Exit rebinds the main layout from options. Browsing changes only the
                    // detached field, so options[0] is unchanged and the previous folder comes
                    // back.
                    findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setContentView(R.layout.activity_main);
                            wall(options);
                        }
                    });
                    // Only names are returned; each one is joined to the tracked path below, and
                    // callers set that path equal to the path argument before calling showPath.
                    String[] fl = new File(path).list();
                    LinearLayout l2 = findViewById(R.id.l2);
                    // list() returned non-null for this path just above, because isDir succeeded
                    // on it.
                    for (String fn : fl) {
                        // Only subfolders get a button, so plain files never appear in the
                        // chooser.
                        if (!isDir(pathText.getText().toString() + "/" + fn)) {
                            continue;
                        }
                        Button sub = new Button(MainActivity.this);
                        sub.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        sub.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        sub.setText(fn);
                        sub.setTextColor(Color.parseColor("#ffffff"));
                        sub.setAllCaps(false);
                        if (isDir(pathText.getText().toString() + "/" + fn)) sub.setBackgroundColor(Color.parseColor("#000088"));
                        else sub.setBackgroundColor(Color.parseColor("#0a0aff"));
                        l2.addView(sub);
                        // Each folder button is followed by its own banner in the list.
                        BannerView bannerAd = new BannerView(MainActivity.this, "Banner_Android", new UnityBannerSize(300, 50));
                        bannerAd.load();
                        l2.addView(bannerAd);
                        if (isDir(pathText.getText().toString() + "/" + fn)) {
                            sub.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap descends one level, for example "/storage/emulated/0"
                                    // plus "DCIM" gives "/storage/emulated/0/DCIM". Because
                                    // showPath inflates a fresh chooser, l2 starts empty and
                                    // buttons do not pile up.
                                    pathText.setText(String.format("%s/%s", pathText.getText().toString(), fn));
                                    showPath(pathText.getText().toString());
                                }
                            });

                            // long pressing a folder stores it as the chosen folder and returns to the main layout
                            sub.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // The main layout must be set before wall looks up its views.
                                    // updateFolder stores the folder, and re-reading gives an
                                    // array whose options[0] is that folder, so the preview and
                                    // the new listeners use it.
                                    setContentView(R.layout.activity_main);
                                    DB db = new DB(MainActivity.this);
                                    db.updateFolder(path + "/" + fn);
                                    String[] options = db.read();
                                    wall(options);
                                    db.close();
                                    return true;
                                }
                            });
                        } else sub.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String temp = (pathText.getText().toString() + "/" + fn);
                                pathText.setText(temp);
                                showPath(temp);
                            }
                        });
                    }
                }
            }

            @Override
            public void onClick(View view) {
                // Both storage permissions are requested when either one is denied. The request
                // returns at once, and the chooser opens whatever the user answers.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                    // On API 29 and up, when the image query returns no rows, the app's system
                    // settings page is opened so access can be granted by hand. NEW_TASK lets that
                    // page start as a separate task.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !checkPermission()) {
                        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent2.addCategory(Intent.CATEGORY_DEFAULT);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        Toast.makeText(MainActivity.this, getString(R.string.Please_grant_the_required_permissions), Toast.LENGTH_LONG).show();
                    }
                }
                setContentView(R.layout.file_chooser);
                // The chooser always starts at the external storage root, for example
                // "/storage/emulated/0", and not at the saved folder.
                String temp = Environment.getExternalStorageDirectory().toString();
                pathText.setText(temp);
                showPath(temp);
            }
        });

        // Builds the preview: one banner first, then each image followed by a banner. filePath
        // keeps the image paths in display order for apply. fileLength is a one-element array
        // because the loop increments it, and the apply listener can capture only effectively
        // final locals.
        LinearLayout wall = findViewById(R.id.wall);
        ArrayList<String> filePath = new ArrayList<>();
        int[] fileLength = {0};
        BannerView bannerAd = new BannerView(MainActivity.this, "Banner_Android", new UnityBannerSize(300, 50));
        bannerAd.load();
        wall.addView(bannerAd);
        ArrayList<File> ff = new ArrayList<>();
        if (isDir(pathText.getText().toString())) {
            // On API 29 and up, the images are taken from MediaStore, ordered by display name, and
            // DATA gives each image's absolute file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver contentResolver = getApplicationContext().getContentResolver();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Images.Media.DATA};
                String selection = MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?";
                // The storage root and its slash are stripped and "%" is appended for a prefix
                // match. For example, "/storage/emulated/0/Pictures" gives "Pictures/%", which
                // also matches images in subfolders.
                String[] selectionArgs = {(pathText.getText().toString() + "/").replace(Environment.getExternalStorageDirectory().toString() + "/", "") + "%"};
                Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, MediaStore.Images.Media.DISPLAY_NAME + " ASC");

                int column_dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    ff.add(new File(cursor.getString(column_dataIndex)));
                }
                cursor.close();
            }
            // Falls back to listing the folder directly when the query found nothing or the API is
            // below 29. Unlike the prefix query, this lists only the top level, in no guaranteed
            // order.
            if (ff.size() == 0 && new File(pathText.getText().toString()).listFiles() != null) {
                ff = new ArrayList<>(Arrays.asList(Objects.requireNonNull(new File(pathText.getText().toString()).listFiles())));
            }
            for (File f : ff) {
                // The extension test is case-sensitive, so "IMG.JPG" is skipped, and skipped files
                // are not added to filePath or counted.
                if (!f.getAbsolutePath().endsWith(".jpg") && !f.getAbsolutePath().endsWith(".jpeg") && !f.getAbsolutePath().endsWith(".png")) {
                    continue;
                }
                ImageView picture = new ImageView(this);
                filePath.add(f.getAbsolutePath());
                // Decoded at about the screen's width, so that a folder of camera photos fits in
                // memory.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
                // Ceiling division of image width by screen width. On a 1080-pixel-wide screen, a
                // 4000-pixel-wide image gives 3999/1080+1 = 4, so it decodes 1000 pixels wide. A
                // 3000-pixel-wide image gives 3, which the decoder rounds down to the power of two
                // 2, so it decodes 1500 pixels wide. An unreadable file leaves outWidth at -1, and
                // -2/1080+1 = 1.
                bounds.inSampleSize = (bounds.outWidth - 1) / getResources().getDisplayMetrics().widthPixels + 1;
                bounds.inJustDecodeBounds = false;
                picture.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath(), bounds));
                wall.addView(picture);
                BannerView bannerAd2 = new BannerView(MainActivity.this, "Banner_Android", new UnityBannerSize(300, 50));
                bannerAd2.load();
                wall.addView(bannerAd2);
                fileLength[0]++;
            }
        }
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 33 up, notification permission is requested with an explanatory toast.
                // The request does not block, so the rest of the click still runs.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(MainActivity.this, getString(R.string.So_you_can_see_when_the_app_is_active), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, 102);
                }
                if (isDir(pathText.getText().toString())) {
                    // Each click on apply with a valid folder appends one more banner to the
                    // gallery.
                    BannerView bannerAd = new BannerView(MainActivity.this, "Banner_Android", new UnityBannerSize(300, 50));
                    bannerAd.load();
                    wall.addView(bannerAd);
                    // Uses the count from when wall last built the preview; the folder is not
                    // scanned again here.
                    if (fileLength[0] > 0) {
                        // A running instance is stopped first, so the new start delivers the
                        // current file list and options.
                        if (isServiceRunning(Wallpaper_Changer.class)) {
                            stopService(new Intent(MainActivity.this, Wallpaper_Changer.class));
                        }
                        Intent intent = new Intent(MainActivity.this, Wallpaper_Changer.class);
                        // Paths go as indexed extras, with "fLength" as the count: three images
                        // give fLength 3 and f_0, f_1, f_2.
                        intent.putExtra("fLength", filePath.size());
                        for (int j = 0; j < filePath.size(); j++)
                            intent.putExtra("f_" + j, filePath.get(j));
                        // Copies the values now on screen into options, so the saved row and the
                        // service extras agree with what the user sees.
                        options[0] = pathText.getText().toString();
                        options[1] = (String) targetSpinner.getSelectedItem();
                        options[2] = (String) fitSpinner.getSelectedItem();
                        options[3] = (String) orientationSpinner.getSelectedItem();
                        options[4] = dur.getText().toString();
                        // The database write runs on its own thread so that apply does not wait on
                        // it.
                        class update extends Thread {
                            @Override
                            public void run() {
                                DB db = new DB(MainActivity.this);
                                db.update(options);
                            }
                        }
                        update u = new update();
                        u.start();
                        intent.putExtra("options", options);
                        UnityAds.load("Rewarded_Android", loadListenerReward);
                        // From API 26 up, a background app must use startForegroundService, and
                        // the platform then expects the service to call startForeground promptly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getApplicationContext().startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                        Toast.makeText(MainActivity.this, getString(R.string.Service_started), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.No_images_in_the_chosen_directory), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.Please_select_a_valid_directory), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns true only when the image query returns at least one row. A device with access but no
     * images also returns false.
     */
    private boolean checkPermission() {
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DISPLAY_NAME + " ASC");
        int column_dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    private boolean isDir(String path) {
        return new File(path).list() != null;
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name. From API 26 up, getRunningServices returns only the caller's own
        // services, which is all this check needs.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the settings page or from a shown ad, so
        // the dialog can appear many times per session.
        Random random = new Random();
        String[] texts = {getString(R.string.Enjoy_adfree_experience_and_support_the_developers), getString(R.string.Discover_more_apps)};
        String[] status = {getString(R.string.Press_OK_to_purchase_premium), ""};
        // nextInt(2) gives 0 or 1. The same index picks the title, the message and the link so
        // they stay paired, and choice 1 has an empty message.
        int choice = random.nextInt(2);
        String[] links = {"https://play.google.com/store/apps/details?id=com.example.premium", "https://play.google.com/store/apps/developer?id=Example+Developer"};
        new AlertDialog.Builder(this).setTitle(texts[choice]).setMessage(status[choice])
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[choice])));
                    dialog.dismiss();
                }).show();
    }
}
