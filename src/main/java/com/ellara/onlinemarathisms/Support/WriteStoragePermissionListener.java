/*
 * Handles the positive button of the write-storage rationale dialog built by
 * StoragePermissionHelper. A click asks the system for WRITE_EXTERNAL_STORAGE.
 */
package com.ellara.onlinemarathisms.Support;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

final class WriteStoragePermissionListener implements DialogInterface.OnClickListener {
    final Context context;

    WriteStoragePermissionListener(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Request code 123 matches the direct request in checkWriteStoragePermission. The cast
        // requires the context to be an Activity, which receives the result.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }
}
