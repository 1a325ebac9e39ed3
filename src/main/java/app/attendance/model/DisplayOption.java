/*
 * Wraps a display label for an option. It keeps only the label.
 */
package app.attendance.model;

public class DisplayOption {
    public String display;
    public DisplayOption(String label, String value) {
        display = label;
    }
}
