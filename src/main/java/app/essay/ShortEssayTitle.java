/*
 * Serializable value holder that pairs an id string with a name string. The constructor sets both,
 * and setters can replace them; the static getter exposes the fixed serialization version.
 */
package app.essay;

import java.io.Serializable;

public class ShortEssayTitle implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

    public ShortEssayTitle(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
