package com.ellara.onlinemarathisms.Activities;

import android.content.DialogInterface;

/**
 * Rate button of the exit dialog: opens the rating link.
 */
final class ExitDialogRateListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogRateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is not dismissed here and the main screen stays open behind the rating link.
        activity.openRateLink();
    }
}
