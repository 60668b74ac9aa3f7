/*
 * Glide ResourceDecoder that wraps the given File unchanged in a FileResource, ignoring the
 * requested width, height and options.
 */
package glideloader;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

/**
 * 直接将本地文件包装为资源返回
 */
public class FileModelLoaderFactory implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File file, int width, int height, Options options) {
        return new FileResource(file);
    }

    @Override
    public boolean handles(File file, Options options) {
        // Returning true for any file means this decoder accepts every File source it is offered.
        return true;
    }
}
