/*
 * Backs a country picker list built from a string array resource, showing a letter header above
 * the first entry of each run that shares an initial. The constructor reads the array once and
 * precomputes a map from initial to index for jumping to a letter. getView repeats the same
 * comparison with the previous entry to decide whether the header is visible, so the map and the
 * headers agree. The code and the name are parsed out of each raw entry only when asked for.
 */
package com.yq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.R;
import com.app.util.PinyinUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountryCodeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] countrys;
    private HashMap<String, Integer> alphaPositions = new HashMap<>();

    public CountryCodeListAdapter(Context ctx) {
        inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
        countrys = ctx.getResources().getStringArray(R.array.country_code_arrays);
        // Records the index where each run of equal initials starts. The first entry is compared
        // against "#", so it is recorded unless its own initial is "#". A letter that reappears
        // after a different letter is overwritten with the start index of its later run.
        for (int i = 0; i < countrys.length; i++) {
            String alphaInitial = getAlphaInitial(countrys[i]);
            String previous = i - 1 >= 0 ? getAlphaInitial(countrys[i - 1]) : "#";
            if (!alphaInitial.equals(previous)) {
                alphaPositions.put(alphaInitial, i);
            }
        }

    }

    /**
     * Returns null rather than an empty array when the resource has no entries.
     */
    public String[] getCountrys() {
        if (countrys == null || countrys.length == 0) {
            return null;
        }
        return countrys;
    }

    /**
     * Returns null when no initial was recorded, so callers must check before looking up a letter.
     */
    public HashMap<String, Integer> getAlphaPositions() {
        if (alphaPositions == null || alphaPositions.size() <= 0) {
            return null;
        }
        return alphaPositions;

    }

    public String getCountryCode(int position) {
        String raw = getRawItem(position);
        if (raw != null) {
            return parseCountryCode(raw);
        }
        return null;
    }

    public String getCountryName(int position) {
        String raw = getRawItem(position);
        if (raw != null) {
            return parseCountryName(raw);
        }
        return null;
    }

    @Override
    public int getCount() {
        return countrys.length;
    }

    @Override
    public Object getItem(int position) {
        return getRawItem(position);
    }

    /**
     * Returns null only when the array is empty. A position outside a non-empty array still throws
     * ArrayIndexOutOfBoundsException, and getCountryCode and getCountryName inherit that rule.
     */
    public String getRawItem(int position) {
        String str = null;
        if (countrys.length > 0) {
            str = countrys[position];
        }

        return str;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // Inflates the row and looks up the two text views only for a new row. Recycled rows reuse
        // the holder stored in the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_login_choose_country_list, null);
            holder.alphaText = (TextView) view
                    .findViewById(R.id.item_login_choose_country_list_alpha);
            holder.countryText = (TextView) view
                    .findViewById(R.id.item_login_choose_country_list_country);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.countryText.setText(countrys[position]);
        String alphaInitial = getAlphaInitial(countrys[position]);
        String previous = position - 1 >= 0 ? getAlphaInitial(countrys[position - 1]) : "#";
        // Hides the header when this entry shares its initial with the entry above, so a header
        // appears once per run. Row 0 is compared with "#", so it always shows a header unless its
        // own initial is "#".
        if (alphaInitial.equals(previous)) {
            holder.alphaText.setVisibility(View.GONE);
        } else {
            holder.alphaText.setVisibility(View.VISIBLE);
            holder.alphaText.setText(alphaInitial);
        }
        return view;
    }

    private String parseCountryCode(String str) {
        String ret = null;
        // Takes the first run of digits, capped at four. For an entry such as "Name+12345" it
        // returns "1234". An entry with no digit gives an empty string, never null.
        Pattern p = Pattern.compile("([0-9]{1,4})");

        Matcher m = p.matcher(str);
        if (m.find()) {
            ret = m.group();
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    private String parseCountryName(String str) {
        if (str == null) {
            return "";
        }
        // Keeps everything before the first "+". For an entry without "+", indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        return str.substring(0, str.indexOf("+"));
    }

    private static class ViewHolder {
        TextView alphaText;
        TextView countryText;
    }

    /**
     * Null or blank input yields "#". Otherwise only the first character is passed to
     * PinyinUtil.getPinyin, and its result is upper-cased.
     */
    public String getAlphaInitial(String str) {
        if (str == null || str.trim().length() == 0) {
            return "#";
        }

        return PinyinUtil.getPinyin(str.substring(0, 1)).toUpperCase();
    }
}
