/*
 * Starts cropping of one selected image. It takes the tapped row's position, stores it in
 * DisplaySelectedImageActivity.currentIndex and launches CropImageActivity with the image's file
 * Uri and an options object packed in a bundle. The result comes back under request code 203.
 */
package app.selectedimages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.g.a.a.h;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import app.scanner.listeners.ActivityBinder;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

import java.io.File;

public class CropClickListener implements View.OnClickListener {
    public final SelectedImageAdapter.ImageViewHolder holder;
    private final SelectedImageAdapter adapter;

    public CropClickListener(SelectedImageAdapter.ImageViewHolder holder, SelectedImageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // No position: this row is being removed, so there is nothing to crop.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The adapter's listener must be an ActivityBinder, or this cast throws; the binder
        // supplies the host activity.
        ActivityBinder binder = (ActivityBinder) adapter.listener;
        DisplaySelectedImageActivity activity = binder.activity;
        activity.currentIndex = position;
        // The path is read from the activity's own adapter, not from the adapter field held here,
        // so the two must agree on order for the tapped position to match.
        Uri uri = Uri.fromFile(new File(activity.adapter.paths.get(position)));
        h options = new h();
        options.a();
        options.a();
        // open the crop screen for the tapped image
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        // The source and options travel nested in a bundle under CROP_IMAGE_EXTRA_BUNDLE rather
        // than as direct extras.
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, 203);
    }
}
