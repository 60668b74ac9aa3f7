package listeners;

import android.os.Bundle;

/**
 * 通用接口，返回结果为Bundle对象
 */
public interface BundleCallback<T> {

    /**
     * 开始时回调方法
     */
    void onStart();

    /**
     * 获取到返回的Bundle
     */
    void onResult(Bundle bundle);
}
