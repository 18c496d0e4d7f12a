/*
 * Contract for editing a request's parameter map before the request is built.
 */
package app.http;

import java.lang.reflect.Type;
import java.util.Map;

public interface ParamFilter<T> {
    public T filter(Map<String, Object> params, String url, Type resultType);
}
