package app.scanner.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import in.ralvevia.achal.scanphotopdf.DisplaySelectedImageActivity;

/**
 * Shows the layout while the button is checked. When unchecked, it uses GONE, so the layout also
 * stops taking space.
 */
public class LayoutVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final LinearLayout layout;

    public LayoutVisibilityListener(DisplaySelectedImageActivity activity, LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
