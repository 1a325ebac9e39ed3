/*
 * A Serializable pair of label and detail text for one report row.
 */
package app.attendance.model;

import java.io.Serializable;

public class ReportRow implements Serializable {
    public String label;
    public String detail;
}
