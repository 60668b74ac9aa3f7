/*
 * Identifies a cache entry by the exact value object, compared by reference, together with an
 * equal request; the hash adds the value's hash to the request key's hash.
 */
package app.cachekey;

final class CacheKey
{
    final Object value;
    final Request request;

    volatile boolean valid;

    CacheKey(Object value,Request request)
    {
        this.value = value;
        this.request = request;
        valid = true;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CacheKey &&
                this.value == ((CacheKey)obj).value &&
                this.request.equals(((CacheKey)obj).request);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode() + request.key.hashCode();
    }
}
