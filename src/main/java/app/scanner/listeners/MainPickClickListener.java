/*
 * The same three-way image source handler as ImagePickClickListener, but for MainActivity's
 * floating menu. Camera and document clicks make the same calls. The gallery branch first replaces
 * the static MainActivity.selectedImages with an empty list, then hands that list to the picker it
 * configures.
 */
package app.scanner.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import c.f.b.S;

import in.ralvevia.achal.scanphotopdf.MainActivity;
import in.ralvevia.achal.scanphotopdf.R;

import app.pdf.home.HomeFragment;

import java.util.ArrayList;

public class MainPickClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainPickClickListener(MainActivity activity) {


        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Cleared on every click before any branch runs, so any home screen list selection is
        // dropped.
        HomeFragment.selectedPositions.clear();
        try {
            if (v == activity.cameraButton) {

                S.a(activity, 0);
            } else if (v == activity.documentButton) {
                S.a((Context) activity, 0);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 7457 lets MainActivity tell this image result apart when it
                // returns.
                activity.startActivityForResult(intent, 7457);


            } else if (v == activity.galleryButton) {

                // A new list is created on each gallery click, and the static field now points at
                // the same list the picker receives below.
                MainActivity.selectedImages = new ArrayList<>();
                // configure and open the image picker
                c.c.a.b.b_2 picker = new c.c.a.b.b_2.a_2(activity);
                picker.a.k = R.style.ImagePickerTheme;
                picker.a.l = true;
                picker.a.m = false;
                picker.a.h = -1;
                picker.a.e = "Folder";
                picker.a.f = "Tap to select";
                picker.a.p = "selected";
                picker.a.g = "Done";
                picker.a();
                picker.a.a(MainActivity.selectedImages);
                picker.a.n = true;
                picker.a.a("Camera");
                picker.a.b(Environment.getExternalStorageDirectory().getPath());
                picker.b();
            }
            // Also runs when the click matched no branch; documentButton is not hidden here.
            activity.fabMenu.close(true);
            activity.cameraButton.setVisibility(View.GONE);
            activity.galleryButton.setVisibility(View.GONE);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, which skips the menu closing and hiding.
            e.printStackTrace();
        }
    }
}
