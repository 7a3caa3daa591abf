package app.scanner.listeners;

import android.util.Log;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

import java.io.File;

public class ImagePickedListener extends f.a.a.a_2 {
    public final DisplaySelectedImageActivity activity;

    public ImagePickedListener(DisplaySelectedImageActivity activity) {
        this.activity = activity;
    }

    // adds the picked image to the selection and refreshes the list
    @Override
    public void a(File file, f.a.a.c_2 type, int requestNumber) {
        Log.i("imageFile", "onImagePicked: " + file);
        // The path goes into a static list, so the selection outlives this activity instance.
        DisplaySelectedImageActivity.selectedImagePaths.add(file.getAbsolutePath());
        activity.adapter.notifyDataSetChanged();
    }
}
