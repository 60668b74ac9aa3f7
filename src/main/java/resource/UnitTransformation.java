/*
 * Glide transformation that hands back every resource unchanged, with one shared instance for all
 * types.
 */
package resource;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

/** A simple {@link Transformation} that does not modify the provided {@link Resource}. */
public final class UnitTransformation<T> implements Transformation<T> {
  private static final Transformation<?> instance = new UnitTransformation<>();

  @SuppressWarnings("unchecked")
  public static <T> UnitTransformation<T> getInstance() {
    // The single instance is cast to any T, because transform returns its input without using
    // anything specific to T.
    return (UnitTransformation<T>) instance;
  }

  private UnitTransformation() {
  }

  @Override
  public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Adds nothing to the digest, so this transformation does not change Glide's disk cache key.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}
