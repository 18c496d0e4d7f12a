package app.stat;


import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class RechargeOrderResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String html;
    private String orderId;
}
