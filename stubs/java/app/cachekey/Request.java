/*
 * Stand-in, written from its caller (CacheKey), for the request of the library whose cache key the
 * first commit copies here; that library is not in the first commit.
 */
package app.cachekey;

final class Request
{
    final Object key;

    Request(Object key)
    {
        this.key = key;
    }
}
