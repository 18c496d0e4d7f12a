/*
 * Looks up the text passed in the "location" extra on one of several online dictionary and
 * translation sites inside a WebView. urls and titles are parallel arrays indexed by a site
 * position. The action bar holds a refresh item at index 0 and a site chooser at index 1. Choosing
 * a row in the chooser popup sets currentWay and calls switchWay, which updates the chooser icon
 * and title and loads urls[position] followed by location. Refresh reloads currentWay the same
 * way. While a page loads, the WebViewClient shows a progress dialog. switchWay uses the menu and
 * location set up in onActionBarCreate, and onCreate first calls it with position 0.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.util.Analytics;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import text.DensityUtil;

public class TranslationActivity extends SupperActivity
        implements View.OnClickListener,AdapterView.OnItemClickListener{
    @InjectView(R.id.act_translation_web)
    WebView webView;

    /**
     * Set in onActionBarCreate from the extra and appended as-is to the chosen site URL.
     */
    private String location;
    private final String defaultTitle = "在线字典";

    /**
     * Order must match titles, the popup rows and the cases in switchWay, since all are indexed by
     * the same position.
     */
    private String urls[] = new String[]{
            "http://dict.baidu.com/s?wd=", //百度
            "http://mobile.wikipedia.org/transcode.php?go=", //维基百科
            "http://translate.google.com/m/translate?sl=auto&tl=zh-CN&hl=zh-CN&q=",//google
            "http://m.youdao.com/translate?inputtext=", //有道
            "http://www.iciba.com/", //词霸
    };

    private String[] titles = new String[]{"-Baidu", "-维基百科", "-Google", "-Youdao", "-金山词霸"};

    /**
     * Index of the site shown now; refresh reloads this one.
     */
    private int currentWay = 0;//默认百度
    /** The engine chooser, while it is open. */
    private PopupWindow mPopupWindow;



    @Override
    protected int getContentView() {
        return R.layout.act_translation;
    }

    public static Intent createIntent(Context ctx, String locationStr) {
        Intent intent = new Intent(ctx, TranslationActivity.class);
        // The "location" key must match the one read back in onActionBarCreate.
        intent.putExtra("location", locationStr);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        location = getIntent().getStringExtra("location");
        // Starts with the first suffix, matching the switchWay(0) call in onCreate.
        String title = defaultTitle+titles[0];
        ActionBarMenu menu = new ActionBarMenu(title);
        List<ActionBarMenu.ActionBarMenuItem> items = new ArrayList<>();
        // Item order matters: onActionBarClick and switchWay find the refresh button as child 0
        // and the chooser as child 1.
        ActionBarMenu.ActionBarMenuItem refreshItem = new ActionBarMenu.ActionBarMenuItem(getRefreshView());
        refreshItem.setClickable(true);
        items.add(refreshItem);
        ActionBarMenu.ActionBarMenuItem choiceItem = new ActionBarMenu.ActionBarMenuItem(getChoiceView());
        choiceItem.setClickable(true);
        items.add(choiceItem);

        menu.setItems(items);
        return menu;
    }

    private ImageView getRefreshView() {
        ImageView backBtn = new ImageView(this);
        int size = DensityUtil.dip2px(this, 40);
        // With integer division, a 40dp size that becomes 120 px gives 15 px of padding on each
        // side.
        int padding = size / 8;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        backBtn.setPadding(padding, padding, padding, padding);
        backBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backBtn.setLayoutParams(lp);
        backBtn.setImageResource(R.drawable.ic_refresh_white);
        int colorId = R.color.skin_action_bar_icon_col;
        backBtn.setColorFilter(getResources().getColor(colorId));
        backBtn.setTag("skin:skin_action_bar_icon_col:tint");
        // Uses a ripple background where supported, otherwise a drawable background resource.
        if (Analytics.supportsRipple()) {
            setBackClickRipple(backBtn);
        } else {
            backBtn.setBackgroundResource(R.drawable.sl_back_bg);
        }
        return backBtn;
    }

    private ImageView getChoiceView() {
        ImageView backBtn = new ImageView(this);
        int size = DensityUtil.dip2px(this, 40);
        // Smaller padding than the refresh icon, so the site logo fills more of the button: 120 px
        // gives 6 px.
        int padding = size / 20;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        backBtn.setPadding(padding, padding, padding, padding);
        backBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backBtn.setLayoutParams(lp);
        // Replaced by the matching site logo as soon as switchWay runs.
        backBtn.setImageResource(R.drawable.icon_bing_tl_selector);
        if (Analytics.supportsRipple()) {
            setBackClickRipple(backBtn);
        } else {
            backBtn.setBackgroundResource(R.drawable.sl_back_bg);
        }
        return backBtn;
    }



    @Override
    public void onActionBarClick(View v) {
        super.onActionBarClick(v);
        // Compares view identity against the menu's child views to tell the two action bar items
        // apart.
        if(v == getActionBarMenu().getChildItemView(0)){
            //点击直接刷新
            switchWay(currentWay);
        }else if(v == getActionBarMenu().getChildItemView(1)){
            //点击有下拉列表
            showSortMethodPopupWindow();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSettings settings = webView.getSettings();
        // With no cache, refresh always fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置webview属性
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //设置客户端
        webView.setWebViewClient(new PageWebViewClient());
        switchWay(0);
        setClick();
    }

    private void switchWay(int position) {
        // Closes the chooser after a pick, so selecting a row both switches the site and hides the
        // list.
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        //修改logo图片
        ImageView logo = (ImageView) getActionBarMenu().getChildItemView(1);
        TextView titleTv = getActionBarMenu().getTitleView();
        switch (position) {
            case 0:
                logo.setImageResource(R.drawable.icon_baidu_tl_selector);
                break;
            case 1:
                logo.setImageResource(R.drawable.icon_wikipedia_tl_selector);
                break;
            case 2:
                logo.setImageResource(R.drawable.icon_google_tl_selector);
                break;
            case 3:
                logo.setImageResource(R.drawable.icon_youdao_tl_selector);
                break;
            // Position 4 leaves the logo unchanged; the popup only offers positions 0 to 3.
            default:
                break;
        }
        titleTv.setText(defaultTitle+titles[position]);
        // For example, position 0 with location "apple" loads urls[0] with "apple" appended.
        webView.loadUrl(urls[position] + location);
    }

    private void closePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void setClick() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The popup rows are in the same order as urls, so the row position is used directly as
        // the site index.
        currentWay = position;
        switchWay(currentWay);
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view,url);
            // Returning true stops the WebView from loading a blank URL; other URLs fall through
            // to the default handling.
            if(url == null || url.trim().length() == 0){
                return true;
            }else{
                //在这里定义链接打开方式
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with closeProgressDialog in onPageFinished, so the dialog covers each page
            // load.
            showProgressDialog("努力加载中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeProgressDialog();
        }
    }

    /**
     * popwindow弹窗
     */
    private void showSortMethodPopupWindow() {
        // This fills inflater, which is used on the next line.
        loadInflater();
        View contentView = inflater.inflate(R.layout.popup_translation_way, null);

        // The popup is half the screen width, for example 540 px on a screen 1080 px wide.
        int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
        String[] sortMethods = new String[]{"百度翻译","维基百科", "谷歌翻译", "有道"};
        ListView lv = (ListView)contentView.findViewById(R.id.pop_translation_way_lv);
        lv.setOnItemClickListener(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,R.layout.popup_translation_lv_item,
                R.id.popup_translation_item_tv,sortMethods);
        lv.setAdapter(arrayAdapter);

        // Closes any earlier popup before creating a new one, so only one chooser is open at a
        // time.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // The final true makes the popup focusable; with the background set below, a tap outside
        // it dismisses it.
        mPopupWindow = new PopupWindow(contentView,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A tap on the popup's own content area outside the list rows also closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
            }
        });
        // 需要设置一下此参数，点击外边可消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 在底部显示
        int offY = DensityUtil.dip2px(this,2);
        // Anchors the popup below the chooser icon, shifted down by 2dp.
        mPopupWindow.showAsDropDown(getActionBarMenu().getChildItemView(1),0, offY);

    }

}
