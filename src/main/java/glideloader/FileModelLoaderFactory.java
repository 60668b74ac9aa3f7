package glideloader;

import com.bumptech.glide.load.engine.u_2;

import j2.g_2;
import j2.i_2;

import java.io.File;

/**
 * 直接将本地文件包装为资源返回
 */
public class FileModelLoaderFactory implements i_2<File, File> {

    /**
     * Wraps the file unchanged, so width, height and options have no effect.
     */
    @Override
    public u_2<File> a(File file, int width, int height, g_2 options) {
        return new FileResource(file);
    }

    /**
     * Accepts every file, so no file is ever refused here.
     */
    @Override
    public boolean b(File file, g_2 options) {
        return true;
    }
}
