/*
 * Supplies the app package name from a Context provider. Each get call fetches a fresh Context and
 * runs it through providePackageName, which passes getPackageName and a non-null message to
 * n3.d_2.c.
 */
package eventstore;

import android.content.Context;

public final class PackageNameFactory implements n3.b_2<String> {

  private final f7.a_2<Context> provider;

  public PackageNameFactory(f7.a_2<Context> provider) {
    this.provider = provider;
  }

  public static PackageNameFactory create(f7.a_2<Context> provider) {
    return new PackageNameFactory(provider);
  }

  public static String providePackageName(Context context) {
    return n3.d_2.c(
        EventStoreConstants.packageNameOf(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return providePackageName(provider.get());
  }
}
