// Stand-in for Play services' LocationSettingsStates: the states a settings check saw; the app reads none of them.
package com.google.android.gms.location;

public class LocationSettingsStates {
}
