/*
 * Holds one selectable option: a value, its display label, and note and tip text, all filled in
 * through setters; OptionLoader builds these from asset JSON.
 */
package app.data;

public class OptionItem {
    private String value;
    private String label;
    private String note;
    private String tip;

    public String getValue() {
        return this.value;
    }

    public String getNote() {
        return this.note;
    }

    public String getLabel() {
        return this.label;
    }

    public void setValue(String val) {
        this.value = val;
    }

    public void setNote(String val) {
        this.note = val;
    }

    public void setTip(String val) {
        this.tip = val;
    }

    public void setLabel(String val) {
        this.label = val;
    }

    /**
     * Prints the value, not the label.
     */
    @Override
    public String toString() {
        return this.value;
    }
}
