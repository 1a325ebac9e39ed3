// Stand-in for Play services' LocationServices: the location API and its fused provider and settings entry points.
package com.google.android.gms.location;

public class LocationServices {
  public static final Object API = "LocationServices.API";
  public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
  public static final SettingsApi SettingsApi = new SettingsApi();
}
