/*
 * Replacement, written from its caller (resource.UnitTransformation), for the transformation type the
 * copied Glide code imports under this name: Glide's own, which it extends.
 */
package transformation;

public interface Transformation<T> extends com.bumptech.glide.load.Transformation<T> {
}
