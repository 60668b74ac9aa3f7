package listeners;

/**
 * 通用接口，返回结果为boolean值
 */
public interface BooleanCallback {

    /**
     * 获取到返回的结果
     */
    void onResult(boolean result);
}
