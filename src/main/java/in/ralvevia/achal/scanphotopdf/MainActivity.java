/*
 * Runs the app's main screen: a drawer-based shell that asks for camera and storage permissions on
 * start, shows the generated-PDF fragment and wires the camera, gallery and document buttons to
 * click listeners. The first screen and every drawer choice go through selectDrawerItem, which
 * either swaps a fragment into the content frame or launches another screen, then closes the
 * drawer. Pick results come back through onActivityResult, where a gallery result becomes a list
 * of image paths sent on to the selected-image screen. A background task reads the store page for
 * this package and compares the version found there with the installed version name once it
 * finishes.
 */
package in.ralvevia.achal.scanphotopdf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import c.c.a.e.c_2;
import c.f.b.S;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;

import app.pdf.home.HomeFragment;
import app.scanner.listeners.CameraImagePickedListener;
import app.scanner.listeners.DrawerToggleListener;
import app.scanner.listeners.MainPickClickListener;
import app.scanner.listeners.MainToggleClickListener;
import app.scanner.pdf.ui.PermissionDialogClickListener;
import app.scanner.listeners.RateAppDialogListener;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Cursor imageCursor;
    /**
     * One request code is shared by every permission request, so onRequestPermissionsResult can
     * tell its own results apart.
     */
    public int permissionRequestCode = 1;
    /**
     * Static, so it is shared by every instance of this screen; each gallery result replaces it.
     */
    public static ArrayList<c_2> selectedImages;
    /**
     * Checked together: hasPermissions reports false if any one of them is missing, and every
     * request asks for all three again.
     */
    public String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public List<String> galleryImagePaths;
    public Dialog permissionDialog;

    public FloatingActionButton cameraButton;
    public FloatingActionButton galleryButton;
    public FloatingActionButton documentButton;
    public FloatingActionMenu fabMenu;

    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so a failure part way leaves later views
        // unwired but the screen still open and the version check still started.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            // Runtime permission requests exist only from API 23; below that, permissions are
            // granted at install and nothing is asked here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i("Permission length", "onCreate: " + requiredPermissions.length);
                if (!hasPermissions(MainActivity.this, requiredPermissions)) {
                    Log.d("TAG", "@@@ IN IF hasPermissions");
                    ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
                } else {
                    Log.d("TAG", "@@@ IN ELSE hasPermissions");
                }
            } else {
                Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
            }
            Log.i("onCreate", "onCreate: " + getFilesDir());

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            ((TextView) findViewById(R.id.title_text)).setText("Image To PDF");

            cameraButton = findViewById(R.id.camera);
            galleryButton = findViewById(R.id.gallary);
            documentButton = findViewById(R.id.document);
            fabMenu = findViewById(R.id.fab_menu);

            // The three buttons share one listener type, and each gets its own instance built from
            // this screen.
            cameraButton.setOnClickListener(new MainPickClickListener(this));
            galleryButton.setOnClickListener(new MainPickClickListener(this));
            documentButton.setOnClickListener(new MainPickClickListener(this));
            fabMenu.setOnMenuButtonClickListener(new MainToggleClickListener(this));

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new DrawerToggleListener(this, this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            // syncState after adding the listener makes the toolbar icon match the drawer's
            // current open or closed state.
            toggle.syncState();
            navigationView = findViewById(R.id.nav_view);

            // show the generated PDFs first, through the same handler as a drawer selection
            selectDrawerItem(R.id.generated_pdfs);

            // this is to listen when user choose an item from navigation drawer
            navigationView.setNavigationItemSelectedListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read before the update task starts, because onPostExecute compares the store version
        // against versionName.
        try {
            versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // execute runs doInBackground on a worker thread and onPostExecute back on the main
        // thread.
        new PlayStoreVersionTask().execute();
    }

    /**
     * Only the generated-PDF item produces a fragment; settings and user guide open screens with
     * request code 0, rate and share hand off to other apps through intents, and an unknown id
     * does nothing but close the drawer.
     */
    public final void selectDrawerItem(int drawerId) {
        Fragment fragment = null;
        switch (drawerId) {
            case R.id.generated_pdfs:
                fragment = new HomeFragment();
                break;

            case R.id.setting:
                startActivityForResult(new Intent(MainActivity.this, Settings.class), 0);
                break;

            case R.id.user_guide:
                try {
                    startActivityForResult(new Intent(MainActivity.this, UserGuide.class), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips the drawer close below, so the drawer stays open when
                    // the guide screen fails to start.
                    return;
                }
                break;
            case R.id.rate_us:
                rateApp();
                break;
            case R.id.share:
                shareApp();
                break;
        }
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();

            // replace removes whatever fragment sits in the content frame, so choosing the item
            // again never stacks HomeFragment instances.
            transaction.replace(R.id.content_frame, fragment, null);
            transaction.commit();
        }
        // closing the drawer
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        // Also runs after a launched screen or a swapped fragment, so every path except the
        // user-guide failure ends with the drawer closed.
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        selectDrawerItem(menuItem.getItemId());
        // Returning true marks the item as selected in the navigation view.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // finishAffinity also closes the activities below this one with the same affinity, so
            // back from here leaves the app instead of returning to an earlier screen.
            finishAffinity();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 112 only re-check the permissions; every other code goes
        // through the pick handling below.
        if (requestCode == 112) {
            try {
                if (hasPermissions(MainActivity.this, requiredPermissions)) {
                    return;
                } else {
                    boolean showRationale = false;
                    // A single permission that can still show a rationale is enough to choose
                    // asking again over the settings dialog.
                    for (String perm : requiredPermissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, perm)) {
                            showRationale = true;
                            break;
                        }
                    }
                    if (!(showRationale)) {
                        // user also CHECKED "never ask again"
                        showPermissionDialog();
                    } else {
                        // simply request permissions again
                        ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // Every result that is not 112 is passed on here first, whatever its code, before the
            // gallery case is checked.
            S.a(requestCode, resultCode, data, this, new CameraImagePickedListener(this));
            Intent intent = new Intent(MainActivity.this, DisplaySelectedImageActivity.class);
            intent.putExtra("Images", "Album");
            // Only an OK result with code 553 and non-null data counts as a gallery pick; for any
            // other result no screen is started.
            boolean returnedFromGallery = resultCode == Activity.RESULT_OK
                    && requestCode == 553
                    && data != null;
            if (returnedFromGallery) {
                selectedImages = c.c.a.b.b_2.a(data);
                // A fresh list each time, so paths from an earlier pick never carry over; a null
                // selection still sends an empty list.
                galleryImagePaths = new ArrayList<>();
                if (selectedImages != null) {
                    for (int i = 0, l = selectedImages.size(); i < l; i++) {
                        c_2 image = selectedImages.get(i);
                        galleryImagePaths.add(image.c);
                    }
                }
                intent.putStringArrayListExtra("Gallary_Image", (ArrayList<String>) galleryImagePaths);
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageCursor != null)
            imageCursor.close();
    }

    /**
     * Returns true below API 23, when context or permissions is null, or for an empty list;
     * otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // i walks grantResults in step with permissions, since the platform returns them as
            // parallel arrays.
            int i = 0;
            boolean showRationale = false;
            // For example, camera denied with a rationale and then storage denied without one: the
            // flag is set, then cleared as the dialog opens and the loop stops, so no second
            // request follows. An empty result array leaves the flag false and does nothing.
            for (String permission : permissions) {
                if (grantResults[i++] == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permission)) {
                        showRationale = true;
                    } else {
                        showRationale = false;
                        showPermissionDialog();
                        break;
                    }
                }
            }
                if (showRationale) {
                    // Asks again for all three permissions, not only the denied ones.
                    ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, permissionRequestCode);
                }
        }
    }

    /**
     * Request code 1 equals permissionRequestCode, but activity results and permission results
     * arrive through different callbacks; the chooser's result reaches onActivityResult and goes
     * through the non-112 pick handling like any other code.
     */
    public void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "Create and Compress PDF very fast and easy way.\n\nScan Photo PDF App\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivityForResult(Intent.createChooser(i, "Share via"), 1);

        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Opens the store listing for this package by viewing its web address with ACTION_VIEW.
     */
    public void rateApp() {
        String appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        startActivity(i);

    }

    //update checker code
    public String versionName;

    /**
     * Fetches the store page off the main thread, then on the main thread shows an update dialog
     * when the version found there is higher than the installed one.
     */
    public class PlayStoreVersionTask extends AsyncTask<Void, Void, String> {
        public final MainActivity activity = MainActivity.this;
        @Override
        public String doInBackground(Void... voids) {
            String newVersion = null;
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";

            try {
                Connection connection = Jsoup.connect(url);
                // After 30000 ms, that is 30 seconds, the fetch gives up with an IOException,
                // which leaves the result null.
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                Document document = connection.get();
                if (document != null) {
                    // Every element whose own text holds "Current Version" is visited, and
                    // newVersion ends as the text of the last sibling of the last such element
                    // that has siblings; with no match it stays null and no dialog appears.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements().size() > 0) {
                            for (Element ele1 : ele.siblingElements()) {
                                newVersion = ele1.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        public void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A screen that is finishing or already gone (as after a rotation, whose new screen runs
            // its own check) shows no dialog.
            if (onlineVersion != null && !onlineVersion.isEmpty() && !isFinishing() && !isDestroyed()) {
                try {
                    // Versions compare part by part as numbers, so "1.10" is higher than "1.9" and
                    // a missing part counts as 0. A part that is not a number shows no dialog.
                    String[] installed = versionName.split("\\."), online = onlineVersion.split("\\.");
                    // For example, installed "1.2" against online "1.2.1": the first two parts
                    // tie, the third is 1 against 0, so newer becomes 1, and the loop stops at the
                    // first part that differs.
                    int newer = 0;
                    for (int i = 0; newer == 0 && i < Math.max(installed.length, online.length); i++) {
                        newer = Integer.compare(i < online.length ? Integer.parseInt(online[i]) : 0,
                                i < installed.length ? Integer.parseInt(installed[i]) : 0);
                    }
                    // Only a strictly higher online version opens the dialog; an equal or lower
                    // one does nothing.
                    if (newer > 0) {
                        //show dialog
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("New Update Available")
                                .setMessage("Please Update This App For Better Performance")
                                .setNegativeButton("Cancel", null)
                                .setPositiveButton("Update", new RateAppDialogListener(this))
                                .create().show();
                    }
                } catch (NumberFormatException e) {
                    // the store page may show a version text that is not a number
                    e.printStackTrace();
                }
            }
            Log.d("update", "Current version " + versionName + "playstore version " + onlineVersion);
        }
    }

    /**
     * Not cancelable, so only the OK button closes it; the shown dialog is kept in
     * permissionDialog, replacing any earlier one.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PermissionDialogClickListener(this));
        permissionDialog = builder.show();
    }
}
