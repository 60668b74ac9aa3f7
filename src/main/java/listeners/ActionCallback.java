package listeners;

/**
 * 通用接口，只有完成或者错误的回调事件
 */
public interface ActionCallback {

    /**
     * 完成时回调方法
     */
    void onComplete();

    /**
     * 出错时回调方法
     */
    void onError();
}
