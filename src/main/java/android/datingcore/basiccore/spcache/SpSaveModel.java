/*
 * Holds a value together with an int saveTime and a long currentTime. The no-argument constructor
 * leaves value null and both numbers zero, and the setters fill them in afterwards.
 */
package android.datingcore.basiccore.spcache;

public class SpSaveModel<T> {

    private int saveTime;

    private T value;

    private long currentTime;

    public SpSaveModel(){

    }

    public SpSaveModel(int saveTime, T value, long currentTime) {
        this.saveTime = saveTime;
        this.value = value;
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public T getValue() {
        return value;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
