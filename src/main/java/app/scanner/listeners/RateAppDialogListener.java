package app.scanner.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.ralvevia.achal.scanphotopdf.MainActivity;

public class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity.PlayStoreVersionTask holder;

    public RateAppDialogListener(MainActivity.PlayStoreVersionTask holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Builds the store link from this app's own package name, so the link follows any change
        // of application id.
        holder.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + holder.activity.getPackageName())));
    }
}
