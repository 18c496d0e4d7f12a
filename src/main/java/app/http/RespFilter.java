/*
 * Contract for inspecting or replacing a parsed response object by type.
 */
package app.http;

import java.lang.reflect.Type;

public interface RespFilter {
    public Object filter(Object data, Type resultType);
}
