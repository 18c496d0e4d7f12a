/*
 * Binds one balance-history row: when the item's data is a BalanceInfo, it fills in the name, the
 * creation date and the amount text. The amount gets a theme color for profits and a fixed loss
 * color otherwise. Any other data leaves the three views showing whatever they last held, and the
 * recycle, refresh and destroy hooks do nothing.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.model.BalanceInfo;

public class GoldBeansBalanceViewHolder extends BaseHolder2{
    private TextView contentView;
    private TextView timeView;
    private TextView countView;

    private int normalColor;
    private int lossColor;

    public GoldBeansBalanceViewHolder(View itemView, Context context){
        super(itemView, context);
        // Both colors are resolved once per holder, so binding does no resource lookups or
        // parsing.
        normalColor  = ContextCompat.getColor(getMyContext(), R.color.col_353C46);
        lossColor = Color.parseColor("#FF5A37");
    }


    @Override
    protected void onInitViews(View view){
        contentView = (TextView) find(R.id.item_my_gold_beans_content);
        timeView = (TextView) find(R.id.item_my_gold_beans_time);
        countView = (TextView) find(R.id.item_my_gold_beans_count_detail);
    }

    @Override
    protected void onBindItem(){
        // getData() can hold any object, so the instanceof check is the only guard against a wrong
        // item type.
        Object info = getItem().getData();
        if(info instanceof BalanceInfo){
            contentView.setText(((BalanceInfo)info).name);
            timeView.setText(((BalanceInfo)info).createDate);
            countView.setText(((BalanceInfo)info).getNumInfo());
            countView.setTextColor(((BalanceInfo)info).isProfit() ? normalColor : lossColor);
        }
    }

    @Override
    protected void onRecycleItem(){
    }

    @Override
    protected void onRefreshView(){
    }

    @Override
    protected void onDestroy(){
    }
}
