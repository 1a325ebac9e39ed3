// Stand-in for Play services' FusedLocationProviderApi: last location and updates come from the platform LocationManager; a new request for a listener replaces its old one.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

  public final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

  public Location getLastLocation(GoogleApiClient client) {
    LocationManager manager = (LocationManager) client.context.getSystemService(android.content.Context.LOCATION_SERVICE);
    Location newest = null;
    for (String provider : manager.getProviders(true)) {
      Location location = manager.getLastKnownLocation(provider);
      if (location != null && (newest == null || location.getTime() > newest.getTime())) {
        newest = location;
      }
    }
    return newest;
  }

  public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
    removeLocationUpdates(client, listener);
    LocationManager manager = (LocationManager) client.context.getSystemService(android.content.Context.LOCATION_SERVICE);
    // Uses one platform provider and ignores fastestInterval, unlike Play services, which fuses
    // sources and honours it.
    String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    android.location.LocationListener forwarder = new android.location.LocationListener() {
      @Override
      public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
      }
    };
    forwarders.put(listener, forwarder);
    // Calls back on the main looper, not, as in Play services, on the calling thread's looper.
    manager.requestLocationUpdates(provider, request.interval, 0, forwarder, Looper.getMainLooper());
  }

  public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    android.location.LocationListener forwarder = forwarders.remove(listener);
    if (forwarder != null) {
      ((LocationManager) client.context.getSystemService(android.content.Context.LOCATION_SERVICE)).removeUpdates(forwarder);
    }
  }
}
