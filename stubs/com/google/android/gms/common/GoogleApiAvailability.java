// Stand-in for Play services' GoogleApiAvailability: the stand-in is present, so services answer SUCCESS.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {

  public static final GoogleApiAvailability instance = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return instance;
  }

  /**
   * Always SUCCESS, whatever the context. The real GoogleApiAvailability checks the Play services
   * installed on the device.
   */
  public int isGooglePlayServicesAvailable(Context context) {
    return ConnectionResult.SUCCESS;
  }

  public boolean isPlayServicesPossiblyUpdating(Context context, int errorCode) {
    return errorCode == ConnectionResult.SERVICE_UPDATING;
  }

  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
    return new AlertDialog.Builder(activity)
        .setMessage("Google Play services error " + errorCode)
        .setOnCancelListener(cancelListener)
        .create();
  }
}
