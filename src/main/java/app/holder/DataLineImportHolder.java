/*
 * Binds a DataLineItem to a row with a title, a description and a local image resource. Unlike the
 * other holders, it casts without a type check, so the item's data must be a DataLineItem.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.DataLineItem;
import com.yq.R;
import com.yq.ah.BaseHolder;

public class DataLineImportHolder extends BaseHolder {
    private TextView descView;
    private TextView titleView;

    private ImageView imgView;


    public DataLineImportHolder(View convertView, Context mContext) {
        super(convertView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = find(R.id.item_data_line_title);
        descView = find(R.id.item_data_line_title_desc);
        imgView = find((R.id.item_data_line_img));
    }


    @Override
    protected void onBindItem() {
        // Data of any other type throws ClassCastException here.
        DataLineItem dataLineItem = (DataLineItem) getItem().getData();
        titleView.setText(dataLineItem.getTitle());
        descView.setText(dataLineItem.getTitleDesc());
        // getImgId is used directly as a drawable resource id.
        imgView.setImageResource(dataLineItem.getImgId());
    }

    @Override
    protected void onRecycleItem() {

    }

    /**
     * A refresh does nothing, so changes to the item show only after a new bind.
     */
    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {

    }
}
