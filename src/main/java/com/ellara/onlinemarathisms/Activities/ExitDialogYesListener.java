package com.ellara.onlinemarathisms.Activities;

import android.content.DialogInterface;

/**
 * YES button of the exit dialog: closes the app's main screen.
 */
final class ExitDialogYesListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // finish closes only the main screen; other activities in its task are left as they are.
        activity.finish();
    }
}
