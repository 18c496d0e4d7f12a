/*
 * Backs a country search list whose entries are plain strings holding a country name, a "+" and a
 * numeric code. notifyData replaces the held strings and notifies observers, and getView shows
 * each full string in a text row, reusing recycled rows through a tag holder. The public
 * getCountryCode and getCountryName take a list position, fetch the string through getItem and
 * parse it with the private string overloads. Every method first passes a join point built from
 * its static descriptor to TestReader's before advice.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Adapter for the country search result list.
 */
public class PopSearchCountryAdapter extends BaseAdapter {
    /**
     * One static descriptor per method, built once by initJoinPoints; the two getCountryCode
     * overloads and the two getCountryName overloads each get their own part.
     */
    private static JoinPoint.StaticPart countryCodeAtPart = null;
    private static JoinPoint.StaticPart countryNameAtPart = null;
    private static JoinPoint.StaticPart notifyDataPart = null;
    private static JoinPoint.StaticPart getCountPart = null;
    private static JoinPoint.StaticPart getItemPart = null;
    private static JoinPoint.StaticPart getItemIdPart = null;
    private static JoinPoint.StaticPart getViewPart = null;
    private static JoinPoint.StaticPart countryCodeFromStringPart = null;
    private static JoinPoint.StaticPart countryNameFromStringPart = null;
    /**
     * The strings currently shown, read by position in getCount, getItem and getView; notifyData
     * refills this same list rather than replacing it.
     */
    private List<String> countries;
    private LayoutInflater inflater;

    static {
        initJoinPoints();
    }

    // Builds the static join point parts passed to the TestReader advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("PopSearchCountryAdapter.java", PopSearchCountryAdapter.class);
        countryCodeAtPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCountryCode", "com.yq.adapter.PopSearchCountryAdapter", "int",
                "position", "", "java.lang.String"), 35);
        countryNameAtPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCountryName", "com.yq.adapter.PopSearchCountryAdapter", "int",
                "position", "", "java.lang.String"), 43);
        notifyDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "notifyData", "com.yq.adapter.PopSearchCountryAdapter", "java.util.List",
                "searchResult", "", "void"), 50);
        getCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCount", "com.yq.adapter.PopSearchCountryAdapter", "", "", "", "int"), 61);
        getItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItem", "com.yq.adapter.PopSearchCountryAdapter", "int", "position", "",
                "java.lang.Object"), 66);
        getItemIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItemId", "com.yq.adapter.PopSearchCountryAdapter", "int", "position", "",
                "long"), 71);
        getViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView", "com.yq.adapter.PopSearchCountryAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                77);
        countryCodeFromStringPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCountryCode", "com.yq.adapter.PopSearchCountryAdapter",
                "java.lang.String", "str", "", "java.lang.String"), 95);
        countryNameFromStringPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCountryName", "com.yq.adapter.PopSearchCountryAdapter",
                "java.lang.String", "str", "", "java.lang.String"), 109);
    }

    public PopSearchCountryAdapter(Context context) {
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field has no initializer, so this creates an empty list on construction and getCount
        // returns 0 until notifyData runs.
        if (countries == null) countries = new ArrayList<>();
    }

    public String getCountryCode(int position) {
        JoinPoint point = Factory.makeJP(countryCodeAtPart, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        // getItem calls countries.get, so a position outside 0 to size minus 1 throws
        // IndexOutOfBoundsException; null comes back only when a null entry was stored.
        String item = (String) getItem(position);
        if (item != null) return getCountryCode(item);
        return null;
    }

    public String getCountryName(int position) {
        JoinPoint point = Factory.makeJP(countryNameAtPart, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        String item = (String) getItem(position);
        if (item != null) return getCountryName(item);
        return null;
    }

    public void notifyData(List<String> searchResult) {
        JoinPoint point = Factory.makeJP(notifyDataPart, this, this, searchResult);
        TestReader.aspectOf().before(point);
        // A null result leaves the current list and rows untouched and sends no change
        // notification, while an empty list clears every row.
        if (null != searchResult) {
            countries.clear();
            // Elements are copied into the held list, so later changes to the caller's list do not
            // change what is shown until the next notifyData.
            for (String search : searchResult) {
                countries.add(search);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        JoinPoint point = Factory.makeJP(getCountPart, this, this);
        TestReader.aspectOf().before(point);
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        JoinPoint point = Factory.makeJP(getItemPart, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        JoinPoint point = Factory.makeJP(getItemIdPart, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinPoint point = Factory.makeJP(getViewPart, this, this,
                new Object[]{Conversions.intObject(position), convertView, parent});
        TestReader.aspectOf().before(point);
        CountryViewHolder holder;
        if (convertView == null) {
            holder = new CountryViewHolder();
            // Rows are inflated without a parent, and only when no recycled view is offered; the
            // holder stored as the tag saves the findViewById lookup on reuse.
            convertView = inflater.inflate(R.layout.item_login_choose_country_list, null);
            holder.countryName = (TextView) convertView.findViewById(R.id.item_login_choose_country_list_country);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }
        // The whole entry is shown, including the "+" and the code, not just the parsed name.
        holder.countryName.setText(countries.get(position));
        return convertView;
    }


    private String getCountryCode(String str) {
        JoinPoint point = Factory.makeJP(countryCodeFromStringPart, this, this, str);
        TestReader.aspectOf().before(point);
        String countryCode = null;
        // The pattern finds the first run of one to four digits anywhere in the string. Example:
        // "Chad +235" gives "235", while a run of five digits such as "12345" yields only "1234".
        // A string with no digit gives an empty string, not null.
        Pattern patt = Pattern.compile("([0-9]{1,4})");
        Matcher matcher = patt.matcher(str);
        if (matcher.find()) {
            countryCode = matcher.group();
        }
        return (null == countryCode) ? "" : countryCode;
    }

    private String getCountryName(String str) {
        JoinPoint point = Factory.makeJP(countryNameFromStringPart, this, this, str);
        TestReader.aspectOf().before(point);
        if (null == str) return "";
        // Keeps everything before the first "+", so "Chad +235" gives "Chad " with its trailing
        // space. Each entry must contain "+": without one, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return str.substring(0, str.indexOf("+"));
    }


    private static class CountryViewHolder {
        TextView countryName;
    }
}
