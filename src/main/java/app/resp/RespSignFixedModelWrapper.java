/*
 * Serializable wrapper around one untyped list of entrance entries, which is stored and returned
 * as the same reference with no checks.
 */
package app.resp;

import java.io.Serializable;
import java.util.List;

public class RespSignFixedModelWrapper  implements Serializable {


    private static final long serialVersionUID = 1L;

    private List<Object> signFixedEntrance;

    public List<Object> getSignFixedEntrance() {
        return this.signFixedEntrance;
    }

    public void setSignFixedEntrance(final List<Object> signFixedEntrance) {
        this.signFixedEntrance = signFixedEntrance;
    }
}
