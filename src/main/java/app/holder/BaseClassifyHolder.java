/*
 * Turns a listing timestamp into a label for subclasses: 今天, 昨天 or 前天 for recent days, otherwise a
 * short or full date, always followed by 上架.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.holder.BaseHolder2;

import text.DateUtils;

public abstract class BaseClassifyHolder extends BaseHolder2 {
    public BaseClassifyHolder(View view, Context context)
    {
        super(view, context);
    }
    
    protected String getStandardDate(long timeData)
    {
        StringBuilder builder = new StringBuilder();
        // values with fewer than 13 digits are seconds, not milliseconds
        if (String.valueOf(timeData).length() < 13) {
            timeData *= 1000;
        }
        // Whole days elapsed, cut down by long division: a value 30 hours old gives 1 and so 昨天. A
        // future timestamp gives zero or less and falls into 今天.
        long day = (long)Math.ceil((System.currentTimeMillis() - timeData)/ 24 / 60 / 60 / 1000);
        if (day < 1L) {
            builder.append("今天");
        } else if ((day >= 1L) && (day < 2L)) {
            builder.append("昨天");
        } else if ((day >= 2L) && (day < 3L)) {
            builder.append("前天");
        } else  if(day > 365) {
            builder.append(DateUtils.formatDate(timeData, "yyyy.MM.dd"));
        }else {
            builder.append(DateUtils.formatDate(timeData, "MM.dd"));
        }
        return builder.append("上架").toString();
    }
}
