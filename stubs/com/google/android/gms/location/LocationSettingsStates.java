// Stand-in for Play services' LocationSettingsStates: which location providers were on at the check.
package com.google.android.gms.location;

public class LocationSettingsStates {

  public final boolean gpsPresent;
  public final boolean networkLocationPresent;

  public LocationSettingsStates(boolean gpsPresent, boolean networkLocationPresent) {
    this.gpsPresent = gpsPresent;
    this.networkLocationPresent = networkLocationPresent;
  }
}
