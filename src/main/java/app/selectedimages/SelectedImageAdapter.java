/*
 * Backs the reorderable list of chosen images, where each row shows a Glide-loaded preview of a
 * file path plus crop, remove and drag handles. The holder wires the crop and remove listeners
 * once, and these read the row position at click time. Binding attaches the drag-start touch
 * listener. moveItem reorders paths for drag-and-drop.
 */
package app.selectedimages;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.ralvevia.achal.scanphotopdf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.scanner.drag.RowMoveListener;
import app.scanner.drag.RowTouchCallback;

public class SelectedImageAdapter extends RecyclerView.Adapter implements RowMoveListener {

    /**
     * This is the same list object passed to the constructor, so removals and moves here are
     * visible to whoever else holds it.
     */
    public ArrayList<String> paths;
    public Context context;
    public RowTouchCallback callback;
    public SelectedImageListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_image_layout, parent, false);
        return new ImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        try {
            String path = paths.get(i);
            File file = new File(path);
            // set the file as the load source and show it in the preview
            Glide.with(context).load(file).into(holder.selectedImage);
            // The touch listener is set again on every bind because holders are recycled across
            // rows.
            holder.arrangeImage.setOnTouchListener(new ImageTouchListener(this, holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Swaps the entry step by step toward its target. From 1 to 3, the entry at 1 ends at 3, and
     * the old entries at 2 and 3 move to 1 and 2. When from equals to, nothing is swapped but the
     * move is still notified.
     */
    public boolean moveItem(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(paths, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(paths, i, i - 1);
            }
        }
        Log.i("onItemMove", "onItemMove: " + from + "//" + to);
        notifyItemMoved(from, to);
        return true;
    }

    public void onRowMoved(int from, int to) {

    }

    public void onRowDismissed(int position) {

    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedImage;
        public ImageView crossImage, editImage, arrangeImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.selectedimage);
            crossImage = itemView.findViewById(R.id.image_cross);
            editImage = itemView.findViewById(R.id.image_edit);
            arrangeImage = itemView.findViewById(R.id.image_arrange);
            editImage.setOnClickListener(new CropClickListener(this, SelectedImageAdapter.this));
            crossImage.setOnClickListener(new RemoveClickListener(this, SelectedImageAdapter.this));
        }
    }

    public SelectedImageAdapter(Context context, ArrayList<String> paths, SelectedImageListener listener, RowTouchCallback callback) {
        this.context = context;
        this.paths = paths;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Declares no methods; CropClickListener casts the supplied instance to ActivityBinder to
     * reach the host activity.
     */
    public interface SelectedImageListener {

    }

}
