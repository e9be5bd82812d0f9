package com.ellara.onlinemarathisms.Activities;

import android.content.DialogInterface;

/**
 * NO button of the exit dialog: only closes the dialog.
 */
final class ExitDialogNoListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Uses the dialog passed in, so this listener works for any dialog it is set on.
        dialogInterface.dismiss();
    }
}
