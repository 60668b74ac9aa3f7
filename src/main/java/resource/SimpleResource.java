package resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple resource wrapping an arbitrary object that requires no pooling or recycling.
 *
 * @param <T> The type of data returned by the resource.
 */
public class SimpleResource<T> implements Resource<T> {
  protected final T data;

  /**
   * Null data is rejected here, so get and getResourceClass never see null.
   */
  public SimpleResource(T data) {
    this.data = Preconditions.checkNotNull(data);
  }

  /**
   * Reports the runtime class of data, which may be a subclass of T.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) data.getClass();
  }

  @Override
  public final T get() {
    return data;
  }

  @Override
  public final int getSize() {
    // Size is fixed at 1 whatever the wrapped object holds.
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
