/*
 * Holds three Strings, each null until set, with a plain getter and setter for each.
 */
package android.datingcore.basiccore.entity;

public class OpenPageEntity {
    /**
     * The fields are public as well as having accessors, so code can change them directly without
     * going through the setters.
     */
    public String type;
    public String nameAlias;
    public String clazz;

    public String getClazz() {
        return clazz;
    }

    public String getNameAlias() {
        return nameAlias;
    }

    public String getType() {
        return type;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setNameAlias(String nameAlias) {
        this.nameAlias = nameAlias;
    }

    public void setType(String type) {
        this.type = type;
    }
}
