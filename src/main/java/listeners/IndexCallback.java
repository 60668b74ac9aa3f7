/*
 * Single-method callback that receives the index of the page just selected.
 */
package listeners;

/**
 * 通用接口，返回选中的索引
 */
public interface IndexCallback {

    void onPageSelected(int index);
}
