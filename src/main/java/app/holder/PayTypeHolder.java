/*
 * Binds one payment-method row by setting its label and, when there is one, its icon. Both binding
 * and refreshing go through bindText.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.PayType;
import com.yq.R;
import app.holder.base.AbstractItemHolder;
import text.StringUtils;

/**
 * 支付方式.
 */
public class PayTypeHolder extends
        AbstractItemHolder<PayType, ItemState> {
    ImageView iconView;
    TextView textView;

    public PayTypeHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        iconView = (ImageView) find(R.id.item_pay_type_iv);
        textView = (TextView) find(R.id.item_pay_type_tv);
    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    private void bindText() {
        // Any exception, such as a missing item, is printed and swallowed, so the row keeps
        // whatever was set before the failure.
        try {
            PayType payType = getItem().getData();
            String text = payType.getText();
            // An empty or null label is cleared to "" so a reused row does not show the previous
            // label.
            if (StringUtils.isNotEmpty(text)) {
                textView.setText(text);
            } else{
                textView.setText("");
            }
            
            // Only positive ids are treated as icon resources. With zero, the image view keeps its
            // current image.
            if(payType.getIcon()>0){
                // 设置图标
                iconView.setImageResource(payType.getIcon());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
    }
}
