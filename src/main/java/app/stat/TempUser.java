/*
 * A serializable type holding nothing but its serial version.
 */
package app.stat;

import java.io.Serializable;

/** The temporary user a statistics upload answers with. */
public class TempUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
