/*
 * Replacement, written from its caller (resource.SimpleResource), for the precondition helper the
 * copied Glide code imports under this name; it hands on to Glide's own.
 */
package util;

public final class Preconditions {
  private Preconditions() {
  }

  public static <T> T checkNotNull(T arg) {
    return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
  }
}
