// Stand-in for Play services' SettingsApi: answers SUCCESS when the providers the requests need are on, else RESOLUTION_REQUIRED.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

  public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
    LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    boolean satisfied = true;
    for (LocationRequest locationRequest : request.requests) {
      satisfied &= locationRequest.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : gps || network;
    }
    // Gives only SUCCESS or RESOLUTION_REQUIRED with empty states; Play services can also answer
    // SETTINGS_CHANGE_UNAVAILABLE and fills the states.
    Status status = new Status(satisfied ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED);
    return new PendingResult<>(new LocationSettingsResult(status, new LocationSettingsStates()));
  }
}
