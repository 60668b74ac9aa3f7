package listeners;

/**
 * 通用接口，当对象被销毁时调用
 */
public interface DismissCallback {

    /**
     * 销毁时回调方法
     */
    void onDismiss();
}
