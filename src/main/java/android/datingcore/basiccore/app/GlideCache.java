/*
 * Empty AppGlideModule subclass, so Glide runs with its default configuration.
 */
package android.datingcore.basiccore.app;

import com.bumptech.glide.module.AppGlideModule;

public class GlideCache extends AppGlideModule {
}
