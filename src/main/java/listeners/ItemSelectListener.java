/*
 * Generic callback reporting which item was selected and at what position.
 */
package listeners;

public interface ItemSelectListener<T> {
    void onItemSelected(T item, int position);
}
