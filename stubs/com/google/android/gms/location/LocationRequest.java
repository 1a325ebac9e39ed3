// Stand-in for Play services' LocationRequest: the priority and intervals of a location request.
package com.google.android.gms.location;

public class LocationRequest {

  public static final int PRIORITY_HIGH_ACCURACY = 100;

  /**
   * Defaults to 0 here; Play services defaults to balanced power.
   */
  public int priority;
  public long interval;
  public long fastestInterval;

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public LocationRequest setInterval(long interval) {
    this.interval = interval;
    return this;
  }

  public LocationRequest setFastestInterval(long fastestInterval) {
    this.fastestInterval = fastestInterval;
    return this;
  }
}
