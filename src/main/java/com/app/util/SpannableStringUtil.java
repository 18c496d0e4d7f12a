/*
 * Builds styled text for TextViews. Bracketed titles and an optional "@name" prefix become
 * colored, underline-free spans whose clicks go to the highlight listener of an
 * ExpandableSpanTextView. Static helpers color given substrings with no click action, and
 * setTvDate writes a relative time. setTvSpanText gathers regex matches, prepends the reply name,
 * then passes the list to buildClickableText. The night flag is the only instance state and is
 * read when spans are drawn.
 */
package com.app.util;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.model.AppContast;
import com.yq.widget.ExpandableSpanTextView;
import text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringUtil {
    /**
     * Read inside updateDrawState on each redraw, so a change also recolors spans already set once
     * the view redraws.
     */
    private boolean night = false;

    public void setNight(boolean night) {

        this.night = night;
    }

    /**
     * 创建SpannableStringBuilder
     */
    private SpannableStringBuilder buildClickableText(String str, final String replyId, ArrayList<String> spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        if (spans == null || spans.size() == 0)
            return builder;

        for (final String span : spans) {
            // Only the first occurrence is spanned, so duplicate matches get the same range. Every
            // entry comes from str itself, so it is found.
            int end = str.indexOf(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ExpandableSpanTextView stv = null;
                    if (widget instanceof ExpandableSpanTextView)
                        stv = (ExpandableSpanTextView) widget;
                    // Clicks from any view other than an ExpandableSpanTextView are ignored.
                    if (stv == null)
                        return;
                    ExpandableSpanTextView.OnHighlightTextListener listener = stv.getOnHighlightTextListener();
                    if (listener == null)
                        return;
                    // Only the reply prefix added by setTvSpanText starts with "@". substring(1)
                    // drops the "@" but keeps the trailing space, so "@Tom " passes "Tom ".
                    if (span.startsWith("@")) {
                        if (replyId != null)
                            listener.onNickName(replyId, span.substring(1, span.length()));
                        return;
                    }

                    // Any other span is a regex match that still includes its brackets, e.g.
                    // "《三体》".
                    listener.onBookName(span);
                }

                @Override
                public void updateDrawState(TextPaint ds) {

                    super.updateDrawState(ds);
                    if (night)
                        ds.setColor(0xff2a4a74);//夜间模式
                    else
                        ds.setColor(AppContast.MAIN_THEME_COLOR);

                    // Removes the default link underline so spans read as colored text.
                    ds.setUnderlineText(false);
                }
            }, end, end + span.length(), 0);
        }

        return builder;
    }

    public static void setTvDate(long timeMilli, TextView show) {
        long now = System.currentTimeMillis();
        long interval = now - timeMilli;

        // A future timestamp leaves the TextView unchanged.
        if (interval < 0)
            return;

        // The fixed-width pattern lets the fields be cut by index: year 0-4, month 5-7, day 8-10.
        // substring(5,11) gives "MM月dd日" and substring(0,11) adds the year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日,HH:mm");
        Date date = new Date(timeMilli);
        Date nowDate = new Date(now);
        String dateStr = format.format(date);
        String nowDateStr = format.format(nowDate);

        // 取出年份
        int y1 = Integer.parseInt(dateStr.substring(0, 4));
        int y2 = Integer.parseInt(nowDateStr.substring(0, 4));
        int absy = y2 - y1;
        if (absy == 0) {
            // Under one hour shows whole minutes, e.g. 150000 ms gives "2分钟前".
            if (interval < 3600000) {
                show.setText((int) (interval / 1000 / 60)+"分钟前");

            } else {
                int m1 = Integer.parseInt(dateStr.substring(5, 7));
                int m2 = Integer.parseInt(nowDateStr.substring(5, 7));

                int d1 = Integer.parseInt(dateStr.substring(8, 10));
                int d2 = Integer.parseInt(nowDateStr.substring(8, 10));

                // The same month and day shows whole hours, e.g. 7200000 ms gives "2小时前". An
                // earlier day this year shows "MM月dd日".
                if (m1 - m2 == 0 && d2 - d1 == 0) {
                    show.setText((int) (interval / 1000 / 3600) + "小时前");
                } else
                    show.setText(dateStr.substring(5, 11));
            }

        } else if (absy >= 1) {
            // A difference of one year or more shows the full date. A negative difference cannot
            // occur because interval is not negative.
            show.setText(dateStr.substring(0, 11));
        }
    }

    /**
     * 通过判断一段字符串中的符号，对应符号内的内容添加spanText着色效果
     */
    public void setTvSpanText(String str, String reId, String reName, TextView show) {
        // Null or empty input shows fixed placeholder text instead.
        if (StringUtils.isEmpty(str)) {
            show.setText("好书，值得一看。");
            return;
        }

        str = str.trim();
        ArrayList<String> strList = new ArrayList<String>();
        // Matches lazily from 《, [ or a literal | up to the next ], 》 or |. group(0) keeps the
        // delimiters, e.g. "看《三体》吧" yields "《三体》".
        gatherSpannableStrings(strList, str, "[《|\\[](.*?)[\\]|》]");
        if (StringUtils.isNotEmpty(reName)) {
            // Span offsets come from indexOf on the final string, so prepending after gathering
            // still yields correct ranges.
            String temp = "@" + reName + " ";
            strList.add(temp);
            str = temp + str;
        }

        // Without this movement method the ClickableSpans never receive touches.
        show.setMovementMethod(ExpandableSpanTextView.SpanMovement.getInstance());
        show.setText(buildClickableText(str, reId, strList));
    }

    private void gatherSpannableStrings(ArrayList<String> c, String s, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher mat = pattern.matcher(s);
        while (mat.find()) {
            c.add(mat.group(0));
        }
    }

    public static SpannableStringBuilder setTvSpanTextColor(String str, String rules, int color) {
        int begin = str.indexOf(rules);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        // Falls back to the rule with symbols removed by format, then searches again.
        if (begin == -1) {
            rules = format(rules);
            begin = str.indexOf(rules);
        }

        // If neither form is found, the text is returned uncolored.
        if (begin == -1)
            return builder;

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, begin, begin + rules.length(), 0);

        return builder;
    }

    /**
     * 去掉字符串中的特殊符号，结果为空时返回原字符串
     */
    public static String format(String s) {
        // If replaceAll throws, temp stays empty and the original string is returned.
        String temp = "";
        try {
            //替换掉非常规符号
            temp = s.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]",
                    "");
        } catch (Exception e) {
        }
        // A result with nothing left falls back to the input, e.g. "!!" becomes "" and "!!" is
        // returned.
        if (!StringUtils.isEmpty(temp))
            return temp;
        else
            return s;
    }

    /**
     * 对指定的字符串str进行特殊标签着色,着色部分不能点击
     *
     * @param color 要着色的颜色
     */
    public static SpannableStringBuilder getSpanColorText(String str, String[] rules, int color) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        if (rules == null || rules.length == 0)
            return builder;

        for (String span : rules) {
            // Each rule colors only its first occurrence, and rules not found are skipped.
            int end = str.indexOf(span);
            if (end == -1)
                continue;
            // ClickableSpan is used here only for its draw-state hook; onClick does nothing.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, end, end + span.length(), 0);
        }

        return builder;
    }

    /**
     * 对指定的字符串str进行特殊标签着色,着色部分不能点击
     *
     * @param color 要着色的颜色
     */
    public static SpannableStringBuilder getSpanColorTextBySign(String str, String[] rules, int color) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        if (rules == null || rules.length == 0)
            return builder;

        // end holds the start of the previous rule's match, or -1 if it was not found.
        int end = -1;
        for (int i = 0; i < rules.length; i++) {
            String span = rules[i];
            if (end >= 0) {
                // Searches after the previous match, so repeated rules color successive
                // occurrences, e.g. {"#","#"} on "#a#" colors index 0 and then 2. After a miss,
                // the next rule searches from the start again.
                end = str.indexOf(span, end + rules[i - 1].length());// 下一个起点为上次匹配的结尾
            } else
                end = str.indexOf(span);
            if (end == -1)
                continue;

            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, end, end + span.length(), 0);
        }

        return builder;
    }

}
