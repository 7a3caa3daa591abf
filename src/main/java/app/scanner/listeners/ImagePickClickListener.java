/*
 * Handles the camera, document and gallery buttons of DisplaySelectedImageActivity's floating menu
 * by starting the matching way to add images, then collapses the menu. The gallery branch hands
 * the activity's pickedImages list to the picker it configures.
 */
package app.scanner.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import c.f.b.S;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;
import in.ralvevia.achal.scanphotopdf.R;

import app.pdf.home.HomeFragment;

public class ImagePickClickListener implements View.OnClickListener {
    public final DisplaySelectedImageActivity activity;

    public ImagePickClickListener(DisplaySelectedImageActivity activity) {


        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // HomeFragment's static selection is cleared on every click, before any source is chosen.
        HomeFragment.selectedPositions.clear();
        try {
            if (v == activity.cameraButton) {
                S.a(activity, 0);
            } else if (v == activity.documentButton) {

                S.a((Context) activity, 0);
                // The document button asks any app that returns content for an image of any image
                // type.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // 7457 is the request code that marks this result when it comes back to the
                // activity's onActivityResult.
                activity.startActivityForResult(intent, 7457);

            } else if (v == activity.galleryButton) {

                // configure and open the image picker
                c.c.a.b.b_2 picker = new c.c.a.b.b_2.a_2(activity);
                picker.a.p = "in";
                picker.a.k = R.style.ImagePickerTheme;
                picker.a.l = true;
                picker.a.m = false;
                picker.a.h = -1;
                picker.a.e = "Folder";
                picker.a.f = "Tap to select";
                picker.a.g = "Done";
                picker.a();
                // The activity's own pickedImages list is passed unchanged, whereas
                // MainPickClickListener passes a freshly created list.
                picker.a.a(activity.pickedImages);
                picker.a.n = true;
                picker.a.a("Camera");
                picker.a.b(Environment.getExternalStorageDirectory().getPath());
                picker.b();
            }
            // Runs after whichever branch matched, and also when the view is none of the three. It
            // closes the menu and hides the camera and gallery buttons, but leaves documentButton
            // visible.
            activity.fabMenu.close(true);
            activity.cameraButton.setVisibility(View.GONE);
            activity.galleryButton.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any exception from the branches is printed and dropped, which also skips the menu
            // closing and hiding above.
            e.printStackTrace();
        }
    }
}
