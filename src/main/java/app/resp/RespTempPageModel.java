/*
 * Serializable wrapper holding a list of TempPageModel entries. The list stays null until setDics
 * is called.
 */
package app.resp;

import com.app.model.TempPageModel;

import java.io.Serializable;
import java.util.List;

public class RespTempPageModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private List<TempPageModel> dics;
    
    public RespTempPageModel() {
    }

    /**
     * Static accessor that exposes the fixed serialization version.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    
    /**
     * @return the dics
     */
    public List<TempPageModel> getDics() {
        return dics;
    }

    /**
     * @param dics
     *            the dics to set
     */
    public void setDics(List<TempPageModel> dics) {
        this.dics = dics;
    }
}
