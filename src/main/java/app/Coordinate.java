/*
 * Holds a position as two floats narrowed from doubles; the constructor takes longitude before
 * latitude.
 */
package app;

public class Coordinate {
                public float latitude = -1;
                public float longitude = -1;

                public Coordinate(double longitude, double latitude) {
                                this.latitude = (float)latitude;
                                this.longitude = (float)longitude;
                }
}
