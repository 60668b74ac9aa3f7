/*
 * Loads images into SimpleDraweeView widgets through Fresco, with lazy one-time pipeline setup.
 * Every public loader runs initFresco first, which builds a disk cache under App.cacheRoot and an
 * RGB_565 pipeline, then initializes Fresco once per process. The loaders then follow one pattern:
 * optionally swap in a fresh rounded hierarchy, and build an ImageRequest from a URL or a drawable
 * with downscaling ResizeOptions chosen by API level. They then reuse the view's old controller,
 * set the loading placeholder and attach the new controller. The thin wrappers differ only in what
 * they forward to loadImageFull, loadBlurredImage or loadImageInternal.
 */
package app.common;

import android.app.ActivityManager;
import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.MemoryCacheParamsSupplier;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalvora.transxapp.R;

import java.io.File;

/**
 * 用于加载网络资源的工具类，使用FreSco
 */
public class FrescoLoader {

    /**
     * Set to true before the pipeline is built and never reset, so initFresco does its work at
     * most once.
     */
    private static boolean initialized;

    public static void initFresco() {
        if (initialized) return;
        initialized = true;
        ActivityManager ac = (ActivityManager) App.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // The disk cache lives in App.cacheRoot/fresco, with smaller caps when the device reports
        // low or very low disk space.
        DiskCacheConfig cfgd = DiskCacheConfig.newBuilder(App.getApp())
                .setBaseDirectoryPath(new File(App.cacheRoot))
                .setBaseDirectoryName("fresco")
                .setMaxCacheSize(200 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(50 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(100 * 1024 * 1024)
                .setMaxCacheSize(80 * 1024 * 1024)
                .build();
        // Encoded-image memory limits come from MemoryCacheParamsSupplier, built from the
        // ActivityManager. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, at the cost of
        // alpha.
        ImagePipelineConfig cfg = ImagePipelineConfig.newBuilder(App.getApp())
                .setMainDiskCacheConfig(cfgd)
                .setEncodedMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(ac))
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        // Fresco must be initialized before a drawee controller builder is requested, which is why
        // each loader calls initFresco first.
        Fresco.initialize(App.getApp(), cfg);
    }

    public static void displayResource(SimpleDraweeView v, int resId) {
        // The 80 arrives as displayResourceScaled's radius, which is used as the resize width and
        // height in dp, not as a corner radius. No scale type is applied.
        displayResourceScaled(v, resId, null, 80);
    }

    public static void displayResourceScaled(SimpleDraweeView v, int resId, ScalingUtils.ScaleType scaleType, int radius) {
        // Resource id 0 means no resource, so nothing is loaded and the view keeps its current
        // image.
        if (resId == 0) return;
        if (v == null) return;
        initFresco();

        // Decodes the resource at radius × radius dp converted to pixels; for radius 80 the target
        // is dpToPx(80) in each dimension.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithResourceId(resId).
                setResizeOptions(new ResizeOptions(DensityUtils.dpToPx(radius), DensityUtils.dpToPx(radius)));

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequestBuilder.build()).setOldController(v.getController());
        AbstractDraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>()).build();

        GenericDraweeHierarchy draweeHierarchy = v.getHierarchy();
        // A null scaleType leaves whatever scale type the hierarchy already has.
        if (scaleType != null)
            draweeHierarchy.setActualImageScaleType(scaleType);
        v.setController(controller);
    }

    /**
     * 載入模糊圖片
     *
     * @Des 圓角
     **/
    public static void loadRoundedImage(SimpleDraweeView v, String url) {
        // Always rounds and goes through the blurred loader, so the image comes out blurred as
        // well as rounded.
        loadBlurredImage(v, url, true);
    }

    /**
     * 載入模糊圖片
     *
     * @Des 可選圓角
     **/
    public static void loadBlurredImage(SimpleDraweeView v, String url, boolean round) {
        if (v == null) return;
        initFresco();

        // Rounding builds a new default hierarchy, so hierarchy settings the view had before are
        // replaced; corners are fixed at 16 dp.
        if (round) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(DensityUtils.dpToPx(16));

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(v.getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            v.setHierarchy(hierarchy);
        }

        AbstractDraweeController controller = null;
        // With an empty or null URL no controller is built: only the placeholder is set, and the
        // view keeps whatever controller it already had.
        if (!TextUtils.isEmpty(url)) {

            ResizeOptions options = null;
            // Above API 23 the image is decoded at 50 dp square, otherwise at 20 dp. The blur then
            // runs on that small bitmap.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                options = new ResizeOptions(DensityUtils.dpToPx(50), DensityUtils.dpToPx(50));
            } else {
                options = new ResizeOptions(DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
            }

            // IterativeBoxBlurPostProcessor(10) blurs the downscaled bitmap with radius 10.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(options)       //模糊处理 裁剪
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(10))
                    .build();

            controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(v.getController())
                    .setImageRequest(request)
                    .build();
        }

        // The placeholder goes onto the current hierarchy, which is the fresh rounded one when
        // round is true.
        GenericDraweeHierarchy hierarchy = v.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.icon_loading, ScalingUtils.ScaleType.CENTER_CROP);
        v.setHierarchy(hierarchy);

        if (controller != null)
            v.setController(controller);
    }


    /**
     * 載入模糊背景
     *
     * @Des 載入模糊背景
     **/
    public static void loadBlurredBackground(SimpleDraweeView v, String url) {
        if (v == null) return;
        initFresco();

        AbstractDraweeController controller = null;
        // Follows loadBlurredImage without rounding, but decodes larger (300 dp above API 23, 200
        // dp otherwise) and blurs with radius 25.
        if (!TextUtils.isEmpty(url)) {
            ResizeOptions options = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                options = new ResizeOptions(DensityUtils.dpToPx(300), DensityUtils.dpToPx(300));
            } else {
                options = new ResizeOptions(DensityUtils.dpToPx(200), DensityUtils.dpToPx(200));
            }

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(options)       //模糊处理 裁剪
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(25))
                    .build();

            controller = Fresco.newDraweeControllerBuilder().setOldController(v.getController()).setImageRequest(request).build();
        }

        GenericDraweeHierarchy hierarchy = v.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.icon_loading, ScalingUtils.ScaleType.CENTER_CROP);
        v.setHierarchy(hierarchy);

        if (controller != null)
            v.setController(controller);
    }

    /**
     * 無網址時顯示性別圖片
     **/
    public static void loadImageWithPlaceholder(SimpleDraweeView v, String url, int sex) {
        // round is false, so the 16 dp radius is not applied; sex only matters when url is empty,
        // where getGenderImageRes picks the fallback drawable.
        loadImageFull(v, url, false, 16, sex);
    }

    /**
     * 無網址時顯示性別圖片
     *
     * @Des 可選圓角
     **/
    public static void loadImageWithRadius(SimpleDraweeView v, String url, boolean round, int radius) {
        // Forwards a fixed 5 dp corner radius and passes its own radius argument into
        // loadImageFull's sex slot, where it picks the fallback drawable for an empty url.
        loadImageFull(v, url, round, 5, radius);
    }

    /**
     * 圖片圓角樣式
     *
     * @Des 無網址時顯示性別圖片
     **/
    public static void loadImageFull(SimpleDraweeView v, String url, boolean round, int radius, int sex) {
        if (v == null) return;
        initFresco();

        // As in loadBlurredImage, rounding replaces the view's hierarchy with a fresh default one
        // using the given radius in dp.
        if (round) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(DensityUtils.dpToPx(radius));

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(v.getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            v.setHierarchy(hierarchy);
        }

        AbstractDraweeController controller = null;

        ImageRequestBuilder builder = null;
        // An empty URL falls back to a bundled drawable chosen by sex, so this loader always
        // attaches a controller.
        if (!TextUtils.isEmpty(url)) {
            builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        } else {
            builder = ImageRequestBuilder.newBuilderWithResourceId(getGenderImageRes(sex));
        }

        if (builder != null) {

            ResizeOptions options = null;
            // Decoded at 300 dp square above API 23, otherwise at 80 dp; there is no
            // post-processing, only downscaling.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                options = new ResizeOptions(DensityUtils.dpToPx(300), DensityUtils.dpToPx(300));
            } else {
                options = new ResizeOptions(DensityUtils.dpToPx(80), DensityUtils.dpToPx(80));
            }
            ImageRequest request = builder.setResizeOptions(options).build();
            PipelineDraweeControllerBuilder pipe = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(v.getController());
            controller = pipe.setControllerListener(new BaseControllerListener<ImageInfo>()).build();

        }

        GenericDraweeHierarchy hierarchy = v.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.icon_loading, ScalingUtils.ScaleType.CENTER_CROP);
        v.setHierarchy(hierarchy);

        if (controller != null)
            v.setController(controller);
    }


    /**
     * 本機圖片
     *
     * @Des 可選圓角
     **/
    public static void loadLocalRounded(SimpleDraweeView v, String url, boolean round) {
        loadImageInternal(v, "file://" + url, round, 0, 16, false);
    }


    /**
     * 本機圖片
     **/
    public static void loadLocalImage(SimpleDraweeView v, String url) {
        // Goes through loadImageWithRadius with round false, so its fixed 5 dp radius is not
        // applied. The URL is never empty, so the trailing 0 never selects a fallback.
        loadImageWithRadius(v, "file://" + url, false, 0);
    }


    /**
     * 無網址時顯示性別圖片
     **/
    public static void loadIndexedImage(SimpleDraweeView v, String url, int radius) {
        // The radius argument lands in loadImageInternal's sex slot and selects the fallback
        // drawable for an empty URL. round is false, so the 16 dp corner radius is unused.
        loadImageInternal(v, url, false, radius, 16, false);
    }

    /**
     * 無網址時顯示性別圖片
     *
     * @Des 可選圓角
     **/
    public static void loadRoundedIndexedImage(SimpleDraweeView v, String url, boolean round, int uint) {
        // uint is forwarded as sex, and the corner radius is fixed at 16 dp when round is true.
        loadImageInternal(v, url, round, uint, 16, false);
    }

    /**
     * 無網址時顯示性別圖片
     *
     * @Des 可選圓角, 指定半徑
     **/
    public static void loadRadiusIndexedImage(SimpleDraweeView v, String url, boolean round, int uint, int radius) {
        loadImageInternal(v, url, round, uint, radius, false);
    }

    /**
     * 圖片載入
     *
     * @Des 圓形優先於圓角
     **/
    public static void loadImageInternal(SimpleDraweeView v, String url, boolean round, int sex, int radius, boolean circle) {
        if (v == null) return;
        initFresco();

        // circle is checked first, so when circle and round are both true the view is a circle and
        // radius is ignored. Either branch replaces the hierarchy with a fresh default one.
        if (circle) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(circle);

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(v.getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            v.setHierarchy(hierarchy);
        } else if (round) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(DensityUtils.dpToPx(radius));

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(v.getResources()).build();
            hierarchy.setRoundingParams(roundingParams);
            v.setHierarchy(hierarchy);
        }

        AbstractDraweeController controller = null;

        ImageRequestBuilder builder = null;
        if (!TextUtils.isEmpty(url)) {
            builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));

        } else {
            builder = ImageRequestBuilder.newBuilderWithResourceId(getGenderImageRes(sex));

        }

        if (builder != null) {
            ResizeOptions options = null;
            // Decoded at only 50 dp square above API 23 and 20 dp otherwise, so these loaders give
            // small thumbnails.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                options = new ResizeOptions(DensityUtils.dpToPx(50), DensityUtils.dpToPx(50));
            } else {
                options = new ResizeOptions(DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
            }
            ImageRequest request = builder.setResizeOptions(options).build();
            PipelineDraweeControllerBuilder pipe = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(v.getController());
            controller = pipe.setControllerListener(new BaseControllerListener<ImageInfo>()).build();

        }

        GenericDraweeHierarchy hierarchy = v.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.icon_loading, ScalingUtils.ScaleType.CENTER_CROP);
        // FIT_CENTER is set on every call, overriding any scale type the view had, so the whole
        // image fits inside the view without cropping.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        v.setHierarchy(hierarchy);

        if (controller != null)
            v.setController(controller);
    }

    //    图片加载，性别关联图片
    private static int getGenderImageRes(int gender) {

        // Only the exact values 1, 2, 4, 8, 16 and 32 map to their own drawables. Anything else,
        // including 0 or a combination such as 3, gets icon_loading.
        return (gender == 1) ? R.drawable.gender_image_1 :
                (gender == 2) ? R.drawable.gender_image_2 :
                        (gender == 4) ? R.drawable.gender_image_3 :
                                (gender == 8) ? R.drawable.gender_image_4 :
                                        (gender == 16) ? R.drawable.gender_image_5 :
                                                (gender == 32) ? R.drawable.gender_image_6 : R.drawable.icon_loading;
    }
}
