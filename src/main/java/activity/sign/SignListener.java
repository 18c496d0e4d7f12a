/*
 * Callbacks through which sign-in code reports loaded data, status and tip changes, clicks and
 * failures.
 */
package activity.sign;

import com.app.model.Coupon;
import com.app.model.PunchPrize;
import com.app.model.PunchWeek;

public interface SignListener {

    void onDataLoaded(Coupon dailyCoupon);

    void onStatusChanged(PunchWeek punchWeek, boolean visible);

    void onTipsChanged(PunchPrize prize);

    void onEvent(ClickEvent clickEvent);

    void onFailure(ESource refresh, Exception e);
}
