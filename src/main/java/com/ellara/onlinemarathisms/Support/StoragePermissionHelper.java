/*
 * Runs static checks before external storage is read or written. On API 23 and up, if the
 * permission is missing, it either shows a rationale dialog whose yes button makes the request
 * through ReadStoragePermissionListener or WriteStoragePermissionListener, or it asks the system
 * directly. Either way it returns false, so the caller has to act again once the activity gets the
 * grant result.
 */
package com.ellara.onlinemarathisms.Support;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class StoragePermissionHelper {

    private static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkWriteStoragePermission(Context context) {
        // Below API 23, permissions are granted at install time, so true is returned without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // This is true when the user has already denied once without choosing never to be
                // asked again, so an explanation dialog goes first. The cast means the context
                // must be an Activity.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("External storage permission is necessary");
                    builder.setPositiveButton(android.R.string.yes, new WriteStoragePermissionListener(context));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // On a first request, or after a permanent denial, the system prompt is used
                    // directly with code 123, the same code WriteStoragePermissionListener sends.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
                // False means the request is still pending, not refused. The answer arrives later
                // in the activity's permission callback.
                return false;
            } else
                return true;
        } else
            return true;
    }

    public static boolean checkReadStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Works the same as the write check, but for READ_EXTERNAL_STORAGE with request code
            // 111.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("External storage permission is necessary");
                    builder.setPositiveButton(android.R.string.yes, new ReadStoragePermissionListener(context));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                }
                return false;
            } else
                return true;
        } else
            return true;
    }

}
