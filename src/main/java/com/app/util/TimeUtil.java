/*
 * Turns a past timestamp into a short Chinese elapsed-time phrase relative to now. Each call first
 * wraps its argument in a join point, built from the static part set up once below, and hands it
 * to the aspect's before advice.
 */
package com.app.util;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TimeUtil {
    private static final JoinPoint.StaticPart STANDARD_DATE_PART;

    static {
        Factory factory = new Factory("TimeUtil.java", TimeUtil.class);
        STANDARD_DATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getStandardDate", "com.yq.util.TimeUtil", "long", "timeData", "",
                        "java.lang.String"), 13);
    }

    //获取标准时间
    public static String getStandardDate(long timeData) {
        //执行前通知切面
        JoinPoint point = Factory.makeJP(STANDARD_DATE_PART, null, null, Conversions.longObject(timeData));
        TestReader.aspectOf().before(point);
        StringBuffer sb = new StringBuffer();
        //如果前面数据的位数小于13，补齐位数
        long t = String.valueOf(timeData).length() < 13 ? timeData * 1000 : timeData;

        //时间差 毫秒
        long time = System.currentTimeMillis() - t;
        //时间差 秒
        long total = (long) Math.ceil(time / 1000);
        //时间差 分钟
        long _T = time / 60;
        // Rounds up partial minutes: 90000 ms gives _T of 1500, which is 1.5, so min is 2.
        long min = (long) Math.ceil(_T / 1000f);
        //时间差 小时
        long _TT = _T / 60;
        long hour = (long) Math.ceil(_TT / 1000f);
        //时间差 天
        long _TTT = time / 24 / 60 / 60;
        long day = (long) Math.ceil(_TTT / 1000f);
        // Each unit is used only when it exceeds 1, so a day count of 1 falls through to hours.
        if (day - 1 > 0) {
            sb.append(day + "天");
        } else if (hour - 1 > 0) {
            // Rounding up can reach 24 hours, which is shown as one day.
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (min - 1 > 0) {
            if (min == 60) {
                sb.append("1小时");
            } else {
                sb.append(min + "分钟");
            }
        } else if (total - 1 > 0) {
            if (total == 60) {
                sb.append("1分钟");
            } else {
                sb.append(total + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        // Every result except the just-now text gets the ago suffix.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }
}
