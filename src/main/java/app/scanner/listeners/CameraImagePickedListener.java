/*
 * Reacts to a file handed to MainActivity by opening DisplaySelectedImageActivity with that file's
 * absolute path, so the image goes straight to the preview screen.
 */
package app.scanner.listeners;

import android.content.Intent;
import android.util.Log;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;
import in.ralvevia.achal.scanphotopdf.MainActivity;

import java.io.File;

public class CameraImagePickedListener extends f.a.a.a_2 {
    public final MainActivity activity;

    public CameraImagePickedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(File file, f.a.a.c_2 type, int requestNumber) {
        Log.i("imageFile", "onImagePicked: " + file);
        Intent intent = new Intent(activity.getApplicationContext(), DisplaySelectedImageActivity.class);
        // The receiving activity gets two extras: "Capture_Image_Name" holds the absolute path,
        // and "Images" is set to "Camera" to mark where the path came from.
        intent.putExtra("Capture_Image_Name", file.getAbsolutePath());
        intent.putExtra("Images", "Camera");
        // Request code 0, so any result returns to MainActivity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
