/*
 * Serializable wrapper holding the VipRechargeItem list for VIP levels, stored by reference and
 * null until set.
 */
package app.resp;

import com.app.model.VipRechargeItem;

import java.io.Serializable;
import java.util.List;

public class RespVipLevelWrapper implements Serializable {
    
    /**
     * Fixed at 1, so Java serialization does not derive a version from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Vip等级的ITEM
     */
    private List<VipRechargeItem> vipLevelItems;

    /**
     * @return the vipLevelItems
     */
    public List<VipRechargeItem> getVipLevelItems() {
        return vipLevelItems;
    }

    /**
     * @param vipLevelItems
     *            the vipLevelItems to set
     */
    public void setVipLevelItems(List<VipRechargeItem> vipLevelItems) {
        this.vipLevelItems = vipLevelItems;
    }
}
