// Stand-in for Play services' LocationSettingsRequest: the location requests whose settings are to be checked.
package com.google.android.gms.location;

import java.util.List;

public class LocationSettingsRequest {

  public final List<LocationRequest> requests;

  public LocationSettingsRequest(int version, List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configExtras) {
    this.requests = requests;
  }
}
