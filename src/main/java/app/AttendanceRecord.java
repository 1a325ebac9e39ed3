/*
 * Serializable holder for one attendance entry's date, in time and out time strings.
 */
package app;

import java.io.Serializable;

public class AttendanceRecord implements Serializable{

	public String date;
	public String inTime;
	public String outTime;

}
