/*
 * Dismisses the given dialog on click, as the rename prompt's cancel button does; the fragment
 * argument is not stored.
 */
package app.pdf.home;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener  implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(HomeFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;

    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
