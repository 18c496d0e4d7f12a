/*
 * Holds a recharge order's id and html as sent; only the id has a setter, so the html keeps
 * whatever it was filled with.
 */
package app.stat;

import java.io.Serializable;

/** A recharge order the server made: its id and the page that pays it. */
public class RechargeOrderResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String html;
    private String orderId;

    public String getHtml() {
        return html;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
