/*
 * Reports a change from an old to a new string value, with an offset and a grand total.
 */
package listeners;

/**
 * 值变化的监听回调的借口
 */
public interface ValueChangeListener<T> {
    void onValueChanged(String oldValue, String newValue, int offset, int grandTotal);
}
