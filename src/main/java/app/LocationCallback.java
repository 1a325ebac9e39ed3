/*
 * Single-method interface through which a Coordinate is handed to the implementer.
 */
package app;

public interface LocationCallback {
	
	public void onLocation(Coordinate coordinate);

}
