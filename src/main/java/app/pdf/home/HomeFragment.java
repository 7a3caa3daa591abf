/*
 * Builds PdfFile rows from the entries of StoragePaths.pdfDirectory, sorted with
 * LastModifiedComparator, and shows them in a RecyclerView through PdfListAdapter. Selection state
 * lives in the static selectedPositions list and the static actionMode, and refreshAdapter pushes
 * both lists into the adapter after each change. The options menu re-sorts the adapter's list in
 * place, and the action dialog hands the row position to FileOptionsListener. An interstitial ad
 * is requested once in onCreate and is shown from shareFile and openScanner only when it reports
 * loaded.
 */
package app.pdf.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import app.scanner.listeners.RecyclerTouchListener;
import app.selectedimages.PdfListAdapter;
import app.pdf.file.PdfFile;
import app.pdf.storage.StoragePaths;

import in.ralvevia.achal.scanphotopdf.MainActivity;
import in.ralvevia.achal.scanphotopdf.UserGuide;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;


/**
 * Lists the files in StoragePaths.pdfDirectory as PDF rows. A tap opens an action dialog unless selection
 * mode is active. A long press starts selection mode, and further taps then toggle rows.
 */
public class HomeFragment extends Fragment  {



    /**
     * Points the adapter at the current selection and item list, then redraws every row; it needs
     * adapter to be set, and onViewCreated sets it only when the directory held entries.
     */
    public void refreshAdapter() {
        adapter.selectedPositions = selectedPositions;
        adapter.pdfItems = pdfItems;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);


        // The ad is created and loaded once per fragment, before the view exists. shareFile and
        // openScanner check isLoaded, so an ad that is still loading is not shown.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(in.ralvevia.achal.scanphotopdf.R.string.interstitial_adUnitId));


        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);

    }


    public PdfListAdapter adapter;
    public ArrayList<PdfFile> pdfItems;
    public static RelativeLayout homeLayout;

    public LinearLayout emptyView;

    public RecyclerView recyclerView;
    public boolean multiSelectMode = false;
    public InterstitialAd interstitialAd = null;

    public boolean longPressed = false;

    public static File[] pdfFiles;

    /**
     * Holds row indices, not files, and is static, so every HomeFragment instance shares it and
     * refreshAdapter passes it to the adapter; a sort reorders rows without touching it, so the
     * stored indices then point at whichever files moved into those rows.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Taps and toggleSelection branch on whether this is null; the long-press handler sets it.
     */
    public static ActionMode actionMode;
    public ActionMode.Callback actionModeCallback = new SelectionActionModeCallback(this);

    public HomeFragment() {
        // Clearing the shared static list gives each new fragment an empty selection.
        selectedPositions.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(in.ralvevia.achal.scanphotopdf.R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pdfItems = new ArrayList<>();

        homeLayout = getView().findViewById(in.ralvevia.achal.scanphotopdf.R.id.home_fragment);
        emptyView = getView().findViewById(in.ralvevia.achal.scanphotopdf.R.id.tv1);
        recyclerView = getView().findViewById(in.ralvevia.achal.scanphotopdf.R.id.pdflist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));


        // mkdir creates only the last path segment, so if a parent is missing the directory stays
        // absent and listFiles then returns null.
        File file = new File(StoragePaths.pdfDirectory);
        if (!file.exists()) {
            file.mkdir();
        }
        // listFiles returns null when the path is not a readable directory and an empty array when
        // it has no entries; both cases show emptyView.
        pdfFiles = file.listFiles();

        if (pdfFiles != null && pdfFiles.length > 0) {
            emptyView.setVisibility(View.GONE);


            Log.i("get_directory", "get_directory: ");
            // Sorting before the loop fixes the row order: row i of pdfItems is built from
            // pdfFiles[i].
            Arrays.sort(pdfFiles, new LastModifiedComparator(this));

            for (int i = 0; i < pdfFiles.length; i++) {
                File pdfFile = pdfFiles[i];

                // Sizes use binary units: 1,572,864 bytes is 1536 KB, which is 1.5 MB.
                double file_size_bytes = pdfFile.length();
                double file_size_in_KB = file_size_bytes / 1024;
                double file_size_in_MB = file_size_in_KB / 1024;

                Locale locale = Locale.getDefault();
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(locale);
                // Forcing '.' keeps MB text such as "1.50MB" unchanged in locales whose decimal
                // separator is a comma.
                otherSymbols.setDecimalSeparator('.');
                otherSymbols.setGroupingSeparator('.');

                String file_size_text = "";
                // The test is strictly greater than 1. Exactly 1,048,576 bytes gives 1.0 MB, fails
                // the test and shows as "1024KB", while 512,000 bytes gives 500 KB and "500KB".
                if (file_size_in_MB > 1) {
                    file_size_text = (new DecimalFormat("0.00", otherSymbols).format(file_size_in_MB) + "MB");
                } else {
                    // Math.round yields a whole number, so 1.4 KB shows as "1KB" and 0.4 KB shows
                    // as "0KB".
                    file_size_text = (new DecimalFormat("0").format(Math.round(file_size_in_KB)) + "KB");
                }


                // size gets the raw byte count, so size sorting compares bytes rather than the
                // rounded text. The date text uses a 12-hour clock with an AM/PM marker in the
                // default locale.
                pdfItems.add(new PdfFile(pdfFile.getName(),
                        pdfFile.lastModified(),
                        new SimpleDateFormat("MM/dd/yyyy hh:mm a", locale).format(pdfFile.lastModified()),
                        file_size_bytes, file_size_text, pdfFile.getAbsolutePath()));

            }

            // The adapter is created only in this branch. With an empty directory it stays null,
            // and the sort cases check for that.
            adapter = new PdfListAdapter(pdfItems, selectedPositions, getContext());
            recyclerView.setAdapter(adapter);



        } else {
            emptyView.setVisibility(View.VISIBLE);
        }



        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                recyclerView, new PdfListOwnerHolder(this) {

            public void onClick(View view, int position) {
                if (actionMode == null) {
                    showActionDialog(position);
                } else {
                    toggleSelection(position);
                }

            }

            public void onLongClick(View view, int position) {
                if (actionMode == null) {
                    // Action mode has to exist before toggleSelection runs, because
                    // toggleSelection does nothing while actionMode is null. The cast requires an
                    // AppCompatActivity host.
                    actionMode = ((AppCompatActivity) getContext()).startActionMode(actionModeCallback);
                }

                toggleSelection(position);
            }
        }));


    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(in.ralvevia.achal.scanphotopdf.R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {

            case in.ralvevia.achal.scanphotopdf.R.id.action_guide:
                Intent intent = new Intent(getContext(), UserGuide.class);
                startActivity(intent);
                break;
            case in.ralvevia.achal.scanphotopdf.R.id.action_rate:

                // only a MainActivity host can rate the app
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).rateApp();
                }
                break;
            case in.ralvevia.achal.scanphotopdf.R.id.dateAescending:
                // Each sort case reorders adapter.pdfItems in place and redraws. The guard skips
                // the sort when no adapter was created or the list is empty.
                if (adapter != null && adapter.pdfItems.size() > 0) {
                    Collections.sort(adapter.pdfItems, PdfFile.SortComparators.dateAscending);
                    adapter.notifyDataSetChanged();
                }
                break;
            case in.ralvevia.achal.scanphotopdf.R.id.dateDescending:
                if (adapter != null && adapter.pdfItems.size() > 0) {
                    Collections.sort(adapter.pdfItems, PdfFile.SortComparators.dateDescending);
                    adapter.notifyDataSetChanged();
                }
                break;
            case in.ralvevia.achal.scanphotopdf.R.id.nameAescending:
                if (adapter != null && adapter.pdfItems.size() > 0) {
                    Collections.sort(adapter.pdfItems, PdfFile.SortComparators.nameAscending);
                    adapter.notifyDataSetChanged();
                }
                break;
            case in.ralvevia.achal.scanphotopdf.R.id.nameDescending:
                if (adapter != null && adapter.pdfItems.size() > 0) {
                    Collections.sort(adapter.pdfItems, PdfFile.SortComparators.nameDescending);
                    adapter.notifyDataSetChanged();
                }
                break;
            case in.ralvevia.achal.scanphotopdf.R.id.sizeAescending:
                if (adapter != null && adapter.pdfItems.size() > 0) {
                    Collections.sort(adapter.pdfItems, PdfFile.SortComparators.sizeAscending);
                    adapter.notifyDataSetChanged();
                }
                break;
            case in.ralvevia.achal.scanphotopdf.R.id.sizeDescending:
                if (adapter != null && adapter.pdfItems.size() > 0) {
                    Collections.sort(adapter.pdfItems, PdfFile.SortComparators.sizeDescending);
                    adapter.notifyDataSetChanged();
                }
                break;

        }

        // Returns false for every item, handled or not, so the framework treats the selection as
        // not consumed.
        return false;
    }

    /**
     * A tap on a row outside selection mode: the action dialog for that row.
     */
    public void onItemClick(int position) {
        showActionDialog(position);
    }

    public void showActionDialog(final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("PDF Action");
        // The same array goes to FileOptionsListener together with the row position, so the dialog
        // and the listener both see the choices in this order.
        String[] items = {"Open File", "Delete File", "Rename File", "Share File"};

        builder.setItems(items, new FileOptionsListener(this, pos, items));
        builder.create().show();

    }

    public void openFile(String path) {
        File pdfToOpen = new File(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it, and
        // the read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri = Uri.fromFile(pdfToOpen);

        //Update For Android 7.0+
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            String provider = "com.example.scanphotopdf.imagepicker.provider";
            uri = FileProvider.getUriForFile(getActivity(), provider, pdfToOpen);
        }

        intent.setDataAndType(uri, "application/pdf");


        try {
            // ActivityNotFoundException is caught, so a failed launch shows a snackbar instead of
            // crashing.
            getContext().startActivity(Intent.createChooser(intent, "Open File"));
        } catch (ActivityNotFoundException e) {
            showSnackbar("No app to read PDF File");
        }

    }

    public void shareFile(String path) {
        File fileWithinMyDir = new File(path);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The file travels as EXTRA_STREAM rather than as intent data, and the wildcard type
        // leaves the choice of receiving app open.
        intent.setType("*/*");

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri newUri = Uri.fromFile(fileWithinMyDir);

        // This uses the same SDK test and authority as openFile, so both places must change
        // together if the provider changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            newUri = FileProvider.getUriForFile(getActivity(),
                    "com.example.scanphotopdf.imagepicker.provider", fileWithinMyDir);

        }

        intent.putExtra(Intent.EXTRA_STREAM, newUri);
        try {
            getContext().startActivity(Intent.createChooser(intent, "Share File "));
        } catch (ActivityNotFoundException e) {
            showSnackbar("No app to read PDF File");
        }





        // The ad shows only after the share chooser has been started and only once loading has
        // finished. The listener attached right after show handles the ad's later events.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialReloadListener(this));
        }

    }

    public void showSnackbar(String msg) {
        try {
            // Any exception, such as Snackbar finding no suitable parent for homeLayout, is
            // printed and swallowed, so a failed message does not crash the screen.
            Snackbar.make(homeLayout, msg, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedPositions.contains(position)) {
                // Removing at the index returned by indexOf deletes the value itself. With [5, 0],
                // toggling 0 finds index 1 and leaves [5], whereas remove(position) with an int
                // would delete the 5 at index 0.
                selectedPositions.remove(selectedPositions.indexOf(position));
            } else {
                selectedPositions.add(position);
            }

            // Deselecting the last row finishes action mode; otherwise the title shows the count,
            // for example "3 Selected".
            if (selectedPositions.size() > 0) {
                actionMode.setTitle("" + selectedPositions.size() + " Selected");
            } else {
                actionMode.finish();
            }

            refreshAdapter();
        }
    }

    public void selectAll() {
        // Rebuilds the selection as every index from 0 to itemCount-1, so 5 rows give [0, 1, 2, 3,
        // 4] and the title "5 Selected". It expects both actionMode and adapter to be set.
        selectedPositions.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (actionMode != null && !selectedPositions.contains(i)) {
                selectedPositions.add(i);
            }
        }

        // With no rows the list stays empty, and action mode is finished instead.
        if (selectedPositions.size() > 0) {
            actionMode.setTitle("" + selectedPositions.size() + " Selected");
        } else {
            actionMode.finish();
        }

        refreshAdapter();

    }

    public void openScanner() {
        // A loaded ad is shown first, and the listener set here handles what follows; otherwise
        // MainActivity starts at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialOpenMainListener(this));
        } else {
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
        }
    }
}
