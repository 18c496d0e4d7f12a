/*
 * Plain serializable bean for one sign card: title, description, image and icon strings plus a
 * MsgLandModel. Each field has a getter and setter with no checks, so any field may be null.
 */
package app.resp;

import com.app.model.MsgLandModel;

import java.io.Serializable;

public class RespSignCard implements Serializable {


    private static final long serialVersionUID = 1L;
    private String title;
    private String description;
    private String img;
    /**
     * The setter keeps the given object itself, so later changes to it show through getLand.
     */
    private MsgLandModel land;
    private String icon;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(final String img) {
        this.img = img;
    }

    public MsgLandModel getLand() {
        return this.land;
    }

    public void setLand(final MsgLandModel land) {
        this.land = land;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }
}
