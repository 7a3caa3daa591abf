/*
 * Click listener holding the UserGuide activity; each click sends an ACTION_VIEW intent for the
 * guide video address, and whichever app handles that address opens it.
 */
package app.scanner.pdf.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.ralvevia.achal.scanphotopdf.R;
import in.ralvevia.achal.scanphotopdf.UserGuide;

/**
 * Opens the guide video's page, whose address is the guide_video_url string.
 */
public class OpenYoutubeClickListener implements View.OnClickListener {
    public final UserGuide activity;

    public OpenYoutubeClickListener(UserGuide activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The address is read from resources on every click; startActivity throws
        // ActivityNotFoundException when no installed app can view it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.guide_video_url))));
    }
}
