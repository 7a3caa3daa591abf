/*
 * Binds PdfFile entries to rows by position and shades each row whose position appears in a shared
 * selection list. Both lists are held by reference, so the owner changes them and then notifies
 * the adapter. removeItem also deletes the file on disk.
 */
package app.selectedimages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.file.PdfFile;

import in.ralvevia.achal.scanphotopdf.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the PDF list: name, date and size text. Rows whose positions are in selectedPositions
 * are marked.
 */
public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> {
    public ArrayList<PdfFile> pdfItems;
    /**
     * Holds indexes, not files, so removing a row shifts which file each later entry marks unless
     * the owner updates the list.
     */
    public ArrayList<Integer> selectedPositions;
    public Context context;

    public PdfListAdapter(ArrayList<PdfFile> pdfItems, ArrayList<Integer> selectedPositions, Context context) {
        this.pdfItems = pdfItems;
        this.selectedPositions = selectedPositions;
        this.context = context;
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new PdfViewHolder(LayoutInflater.from(context).inflate(R.layout.pdf_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        PdfFile pdf = pdfItems.get(position);
        holder.name.setText(pdf.name);
        holder.date.setText(pdf.date);
        holder.size.setText(pdf.sizeText);
        // contains scans the list from the start. Colour 0 is transparent, and setting it also
        // clears the shade from a recycled row that was selected before.
        holder.itemView.setBackgroundColor(selectedPositions.contains(position)
                ? ContextCompat.getColor(context, R.color.selectedRow) : 0);
    }

    @Override
    public int getItemCount() {
        return pdfItems.size();
    }

    /**
     * Deletes the file at this position from the folder and its row from the list. The callers
     * redraw the list once they are done removing.
     */
    public void removeItem(int position) {
        // The file goes first, while get(position) still names it. remove then shifts every later
        // row down by one, so position 3 now holds what was at 4.
        new File(pdfItems.get(position).path).delete();
        pdfItems.remove(position);
    }

    public static class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView name, date, size;

        public PdfViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pdf_name);
            date = itemView.findViewById(R.id.pdf_date);
            size = itemView.findViewById(R.id.pdf_size);
        }
    }
}
