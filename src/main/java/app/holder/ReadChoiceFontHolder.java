/*
 * Binds one font choice row in the reading settings and picks its layout from the status's
 * getStateUI value. States 2 and 3 show the download button, 3 as a disabled percentage and 2 as
 * an enabled "下载", and start loading a preview image in the background. States 0 and 1 show the
 * font's Chinese name drawn in that font, and state 1 highlights it. A refresh reruns only
 * bindText, so progress updates redraw the button without starting another image load. A tap on
 * the download button is passed on through dispatchClick only in state 2.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.BitmapLoadTask;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.FontStyle;
import com.app.model.ReadFontItem;
import com.app.model.ReadFontStatus;
import com.app.util.PathUtil;
import com.yq.util.old.BookPathUtils;

import theme.ThemeManager;

import java.math.BigDecimal;

/**
 * Description: 阅读页设置-字体修改holder
 */
public class ReadChoiceFontHolder extends BaseHolder implements View.OnClickListener {

    private ImageView iconImage;
    private TextView titleText;
    private LinearLayout notDownloadLayout;
    private TextView downloadSizeText;
    private TextView downloadButton;
    private ImageView checkedImage;
    private TextView dividerText;

    public ReadChoiceFontHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        iconImage = (ImageView) find(R.id.item_read_choice_font_title);
        titleText = (TextView) find(R.id.item_read_choice_font_title_tv);
        notDownloadLayout = (LinearLayout) find(R.id.item_read_choice_font_not_download);
        downloadSizeText = (TextView) find(R.id.item_read_choice_font_download_size);
        downloadButton = (TextView) find(R.id.item_read_choice_font_download);
        downloadButton.setOnClickListener(this);

        checkedImage = (ImageView) find(R.id.item_read_choice_font_checked);
        dividerText = (TextView) find(R.id.item_read_choice_font_divider);
    }


    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    private void bindImage() {
        final ReadFontItem fontItem = getItem().getData();        //字体对象
        final ReadFontStatus status = getItem().getState();       //字体对应的下载状态对象

        int state = status.getStateUI();

        if (state == 2 || state == 3) {
            String img_url = fontItem.getImg();
            String savePath = PathUtil.getImagePath(BookPathUtils.toMd5(img_url));
            // The view's tag holds this load's save path. If the row is rebound to another font
            // before the load finishes, the tag no longer matches and the old callback leaves the
            // view alone.
            iconImage.setTag(savePath);
            new BitmapLoadTask(getMyContext(), img_url, savePath) {
                @Override
                protected void onSuccess(Bitmap bitmap) throws Exception {
                    super.onSuccess(bitmap);
                    // A null bitmap changes nothing, so the row keeps whatever it showed before.
                    if (bitmap != null && getSavePath().equals(iconImage.getTag())) {
                        iconImage.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.GONE);
                        iconImage.setImageBitmap(bitmap);
                    }

                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    // On failure the row falls back to showing the font name, but only if the view
                    // still belongs to this load.
                    super.onException(e);
                    //加载失败的样皮
                    if (getSavePath().equals(iconImage.getTag())) {
                        iconImage.setVisibility(View.GONE);
                        titleText.setVisibility(View.VISIBLE);
                        String titleName = fontItem.getNameCN();
                        titleText.setText(titleName);
                    }
                }
            }.execute();
        }
    }


    private void bindText() {

        ReadFontItem fontItem = getItem().getData();
        ReadFontStatus status = getItem().getState();
        long bookSize = fontItem.getSize();
        // A size of 0 hides the size label instead of showing "0.0K".
        if (bookSize == 0) {
            downloadSizeText.setVisibility(View.GONE);
        } else {
            downloadSizeText.setVisibility(View.VISIBLE);
            downloadSizeText.setText(bytes2kb(bookSize));
        }
        final int state = status.getStateUI();
        if (state == 3 || state == 2) {
            // True puts the button in the disabled progress form (state 3); false gives the
            // enabled download form (state 2).
            setDownloadTvUI(status.getStateUI() == 3, status.getProgress());
        }
        if (state == 0 || state == 1) {
            String titleName = fontItem.getNameCN();
            titleText.setText(titleName);
            titleText.setTextColor(getColor(R.color.col_353C46));
            Typeface tf = FontStyle.getTypeface(fontItem.getUrl(), getMyContext());
            titleText.setTypeface(tf);
            // Any typeface other than Typeface.DEFAULT is drawn at 17dp, and the default one at
            // 15dp.
            if (tf != Typeface.DEFAULT) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            } else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            // The text colour is set to the normal dark colour just above and replaced here only
            // for state 1, so a reused row never keeps the highlight.
            if (state == 1) {
                if (ThemeManager.getInstance().getThemeName().equals("night")) {
                    titleText.setTextColor(getColor(R.color.col_2a4a74));
                } else {
                    titleText.setTextColor(getColor(R.color.col_529bff));
                }
            }
        }
        if (fontItem.isShowDivider()) {
            dividerText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so rows stay the same height whether or not it
            // is drawn.
            dividerText.setVisibility(View.INVISIBLE);
        }
    }

    private void setDownloadTvUI(boolean isDownLoad, int progress) {
        if (isDownLoad) {
            downloadButton.setEnabled(false);
            // "%d%%" prints the progress followed by a literal percent sign, for example 45 gives
            // "45%".
            downloadButton.setText(String.format("%d%%", progress));
            if (ThemeManager.getInstance().getThemeName().equals("night")) {
                downloadButton.setTextColor(getColor(R.color.col_353C46));
            } else {
                downloadButton.setTextColor(getColor(R.color.col_919191));
            }
        } else {
            downloadButton.setText("下载");
            downloadButton.setEnabled(true);
            if (ThemeManager.getInstance().getThemeName().equals("night")) {
                downloadButton.setTextColor(getColor(R.color.col_2a4a74));
            } else {
                downloadButton.setTextColor(getColor(R.color.col_529bff));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == downloadButton) {
            // Only state 2 forwards the click. In state 3 the button is also disabled by
            // setDownloadTvUI.
            if (((ReadFontStatus) getItem().getState()).getStateUI() == 2)
                getItem().dispatchClick(v, posIndex);
        }
    }

    private int getColor(int resId) {
        return getMyContext().getResources().getColor(resId);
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

    /**
     * 字节转为M或K文本
     */
    private String bytes2kb(long bytes) {
        // Divides by 1048576 to 2 decimals, rounding up. 2,500,000 bytes gives 2.3842… and becomes
        // 2.39, so the result is "2.39M".
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        // Only values above 1 return megabytes. Exactly 1048576 bytes gives 1.00, falls through
        // and returns "1024.0K". 500,000 bytes gives 0.48, falls through and returns "488.29K".
        if (returnValue > 1)
            return returnValue + "M";
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue + "K";
    }
}
