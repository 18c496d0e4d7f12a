/*
 * Lets the user enter or paste a 12-character letter-and-digit code, sends it to the server
 * through an exchange task, and shows a full-screen dialog describing the award received. onResume
 * prefills the field from the clipboard when it holds a valid code, and a text watcher keeps the
 * exchange button enabled only while the field holds one. A non-null result builds the dialog by
 * award type, then clears both the field and the clipboard. Tapping the dialog content passes the
 * result's landing target, with page-history data, to LandUtil. The record row opens a web page
 * listing past exchanges.
 */
package com.yq.activity;

import app.net.CdnUrlUtil;
import app.net.UmengConfigLoader;

import app.resp.UrlInfo;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resp2.ExchangeResult;

import bookdetail.BookInfo;

import app.dialog.ShieldDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.fragment.BookShelfFragment;
import com.app.model.LandModel;
import com.zalratec.task.UserExchangeTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.KeyBoardManager;
import com.app.util.Analytics;
import com.app.util.LandUtil;
import com.yq.util.old.BookPathUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import roboguice.inject.InjectView;

import text.DateUtils;
import text.GsonHolder;
import text.StringUtils;
import text.ToastUtil;

/**
 * Screen for redeeming exchange codes.
 */
public class UserExchangeCenterActivity extends SupperActivity implements View.OnClickListener {


    /**
     * Filled by id from the act_exchange_center layout; onCreate touches these only after
     * super.onCreate has run.
     */
    @InjectView(R.id.act_exchange_center_code_edi)
    EditText codeEdit;

    @InjectView(R.id.act_exchange_center_exchange_btn)
    Button exchangeButton;

    @InjectView(R.id.act_exchange_center_back_iv)
    ImageView backIcon;

    @InjectView(R.id.act_exchange_center_record_layout)
    LinearLayout recordLayout;

    /**
     * Allowed characters of an exchange code
     */
    private static final String NUMBER_CODE_REG = "[a-zA-Z0-9]*";


    /**
     * Last text read from the clipboard in onResume; it is checked right after being assigned.
     */
    String clipboardText;

    /**
     * Latest field contents, refreshed on every text change before the button state is recomputed.
     */
    String inputCode;

    /**
     * Set in onCreate and dereferenced in onResume, which depends on onCreate always running
     * first.
     */
    private ClipboardManager clipboardManager;

    /**
     * Plain explicit intent; no extras are added, so the screen needs no input to start.
     */
    public static Intent createIntent(Context ctx) {
     	return new Intent(ctx, UserExchangeCenterActivity.class);
     }

    @Override
    protected int getContentView() {
    	return R.layout.act_exchange_center;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three views share this activity as listener; onClick tells them apart by comparing
        // view identity.
        backIcon.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        // Attached before any text is set, so the clipboard prefill in onResume also updates the
        // button state.
        codeEdit.addTextChangedListener(textWatcher);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefill the code field with a valid code found on the clipboard
        if (clipboardManager.hasPrimaryClip()) {
            ClipData.Item temp = clipboardManager.getPrimaryClip().getItemAt(0);
            if(temp == null || temp.getText() == null) {
                return;
            }
            clipboardText = temp.getText().toString();

            // Only a valid code replaces the field. For example, a copied "ABCD1234EFGH" is filled
            // in and enables the button, while a copied "hello" leaves the field as typed.
            if (isLegitimateCode(clipboardText)) {
                codeEdit.setText(clipboardText);
            }
        }

    }

    /**
     * Checks whether the given text is a valid exchange code.
     *
     * @param str exchange code
     * @return true if it has 12 letters or digits
     */
    private boolean isLegitimateCode(String str) {
        // The regex's star accepts any length, so this check is what fixes the length at 12. Null
        // and empty are rejected first. For example, "abc123" fails on length, "abc123def456"
        // passes, and "abc123def45!" fails the regex.
        if (StringUtils.isEmpty(str) || str.length() != 12) {
            return false;
        }
        return Pattern.compile(NUMBER_CODE_REG, Pattern.CASE_INSENSITIVE).matcher(str).matches();
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            this.finish();
        } else if (v == exchangeButton) {
            // The watcher usually keeps the button disabled for empty input, but this check still
            // shows a toast and stops before any request is made.
            String code = codeEdit.getText().toString();
            if (StringUtils.isEmpty(code)) {
                ToastUtil.show(this,"请输入兑换码!");
                return;
            }
            handleExchange(code);
        } else if (v == recordLayout) {
            // If the config loader returns null, a fixed fallback page is opened; otherwise its
            // exchange-record address is used.
            UrlInfo mUrlInfo = UmengConfigLoader.getIrcUrlInfo() ;
            startActivity(WebViewActivity.createIntent(UserExchangeCenterActivity.this,
            		"兑换记录",
                    mUrlInfo==null?"http://c.reader.example/WebResource/page/spa/prizeManage.html?hostsdk=fullscreen":mUrlInfo.getExchangeRecord(),
                    true));

            // The analytics event is logged after the web page has been started.
            Analytics.onEvent("Convert_Code_Record");
        }
    }

    /**
     * Sends the exchange code to the server.
     *
     * @param code exchange code
     */
    private void handleExchange(String code) {
        // Anonymous task subclass whose hooks each call super first: onPreExecute shows progress,
        // onSuccess shows the award, and onFinally hides progress.
        new UserExchangeTask(this, code) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在处理...");
            }

            @Override
            protected void onSuccess(ExchangeResult exchangeResult) throws Exception {
                super.onSuccess(exchangeResult);
                // A null result shows no dialog and keeps the field and clipboard intact, so the
                // user can retry with the same code.
                if (exchangeResult == null) {
                    return;
                }
                // The dialog is built before resetUI. Clearing the field then fires the watcher,
                // which disables the button.
                showExchangeSuccessDialogByResult(exchangeResult);
                resetUI();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Closes the progress dialog opened in onPreExecute.
                closeProgressDialog();
            }

        }.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyBoardManager.getInstance(this).hideSoftInputFromAct(this);
    }

    private void resetUI() {
        codeEdit.setText("");
        try {
            // Emptying the clipboard keeps the next onResume from refilling the code just
            // redeemed. Any exception is printed and ignored, so the UI reset still counts as
            // done.
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the exchange button only while the input is a valid code
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s; both hold the same text at this point.
            inputCode = codeEdit.getText().toString();
            exchangeButton.setEnabled(isLegitimateCode(inputCode));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Shows the dialog describing the award that was received.
     */
    private void showExchangeSuccessDialogByResult(ExchangeResult exchangeResult) {
        final AlertDialog dialog = ShieldDialog.create(this);

        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_success_layout, null);

        dialog.setView(getLayoutInflater().inflate(R.layout.dialog_exchange_success_layout, null));
        // The dialog is shown first, and its window is configured afterwards: content replaced by
        // view1, sized to the full screen width and height, with the trans_black_50 background.
        dialog.show();

        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setContentView(view1);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = SupperApplication.getScreenWidth();
        wl.height = SupperApplication.getScreenHeight();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_black_50)));
        window.setAttributes(wl);


        ImageView closeImageView = (ImageView) view1.findViewById(R.id.dialog_exchange_close_imageView);

        LinearLayout layout = (LinearLayout) view1.findViewById(R.id.dialog_exchange_success_center);

        View contentV = null;

        // Award types are 0 for a coupon, 1 for VIP days, 2 for a physical prize, and 3 or 4 for a
        // book. Any other value leaves contentV null.
        int awardType = exchangeResult.getAwardType();
        // Stays empty for book awards and unknown types, so only types 0 to 2 log the done event
        // below.
        String umname = "";
        if (awardType == 0) {// coupon
            contentV = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_include_coupon, null);
            TextView numTextView = (TextView) contentV.findViewById(R.id.dialog_exchange_include_coupon_num);
            numTextView.setText(String.format("%d", exchangeResult.getCoupon()));
            TextView endDateTextView = (TextView) contentV.findViewById(R.id.dialog_exchange_include_end_date);
            // Parsed to milliseconds and reformatted as yyyy.MM.dd. If parsing throws, the trimmed
            // raw string is shown unchanged.
            String expire = exchangeResult.getExpire().trim();
            try {
                long timeInMillis = DateUtils.getMillonsByDateStr(expire);
                expire = DateUtils.formatDate(timeInMillis, "yyyy.MM.dd");
            } catch (Exception e) {
                e.printStackTrace();
            }

            endDateTextView.setText(expire);
            // For example, a coupon of 50 gives the event name "50代金券".
            umname = exchangeResult.getCoupon() + "代金券";
        } else if (awardType == 1) {  // VIP
            contentV = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_include_vip, null);
            TextView vipTextView = (TextView) contentV.findViewById(R.id.dialog_exchange_include_vip_day);
            // For example, a count of 30 is shown as 30 days and gives the event name "30天VIP".
            vipTextView.setText(String.format("恭喜您获得%d天的VIP资格", exchangeResult.getCount()));
            umname = exchangeResult.getCount() + "天VIP";
        } else if (awardType == 2) {// physical prize
            contentV = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_include_sw, null);
            TextView descTextView = (TextView) contentV.findViewById(R.id.dialog_exchange_sw_desc);
            descTextView.setText(exchangeResult.getName());
            ProgressBar ivPro = (ProgressBar) contentV.findViewById(R.id.dialog_exchange_imageView_pro);
            ImageView imageView = (ImageView) contentV.findViewById(R.id.dialog_exchange_imageView);
            // The prize picture loads asynchronously with its own progress bar and fallback image;
            // the dialog does not wait for it.
            handSolidImageDownload(exchangeResult.getImg(), imageView, ivPro);
            umname = exchangeResult.getName();
        } else if ( awardType == 3 || awardType == 4 ){  // book: 3 limited-time free, 4 free

            // Sends the bookshelf refresh event as soon as a book award arrives, before the dialog
            // content is built.
            BookShelfFragment.sendRefreshEvent();

            contentV = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_include_book, null);

            ImageView mBookIcon = (ImageView) contentV.findViewById(R.id.dialog_exchange_include_book_icon);
            TextView mBookTitle = (TextView) contentV.findViewById(R.id.dialog_exchange_include_book_title);
            TextView mBookAuthor = (TextView) contentV.findViewById(R.id.dialog_exchange_include_book_author);
            TextView mBookType = (TextView) contentV.findViewById(R.id.dialog_exchange_include_book_type);
            TextView mBookDesc = (TextView) contentV.findViewById(R.id.dialog_exchange_include_book_desc);
            TextView mFreeDay = (TextView) contentV.findViewById(R.id.dialog_exchange_include_book_free_day);

            // Without book info, the book layout is still added, but with the layout's default
            // texts and no cover.
            if (exchangeResult.getBookInfo() != null) {
                BookInfo mBookInfo = exchangeResult.getBookInfo();

                mBookTitle.setText(mBookInfo.getTitle());
                mBookAuthor.setText(mBookInfo.getAuthor());

                mBookType.setText(awardType == 4 ? "免费" : "限时免费");

                // Type 4 gives an empty day string, so the free-day view keeps its layout
                // visibility. For type 3 with 7 days, day is "7天" and the free-day view is made
                // visible with that text.
                String day = awardType == 4 ? "" : exchangeResult.getDays()+ "天";
                mBookDesc.setText(String.format("恭喜您获得《%s》\n%2s免费阅读资格",mBookInfo.getTitle(),day));
                if (StringUtils.isNotEmpty(day)) {
                    mFreeDay.setVisibility(View.VISIBLE);
                    mFreeDay.setText(day);
                }

                // The cover URL is first passed through the CDN helper before loading.
                ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(exchangeResult.getImg()), mBookIcon);
            }

        }

        if (StringUtils.isNotEmpty(umname)) {
            Analytics.onEvent("Convert_Code_Done", umname);
        }

        layout.addView(contentV);

        // The whole centre area is clickable. The landing model is fetched when the click happens
        // and gets this page's history data attached. A return of 1 from handLand logs the entity
        // event with the award name.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                LandModel land = exchangeResult.getLand();
                land.setTempIntentData(getTempParentMap());

                int ret = LandUtil.handLand(UserExchangeCenterActivity.this , land);
                if (ret == 1) {
                    Analytics.onEvent("Convert_Code_Entity",exchangeResult.getName());
                }
            }
        });

        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog; no landing or analytics happen on close.
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the data passed on to the page opened from the award dialog.
     * @return HashMap
     */
    private Map<String,String> getTempParentMap() {
        // Always holds this class's name and the page history. URL parameters are added as JSON
        // only when getCurPageParams returns a non-empty map.
        Map<String,String> tempParentMap = new HashMap<String,String>();
        tempParentMap.put("_s_from_m_address_e_",getClass().getName());
        tempParentMap.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(getIntent(), null));
        Map<String, Object> map = getCurPageParams();
        if (map != null && map.size() > 0) {
            tempParentMap.put("KEY_FROM_URL_PARAMS", GsonHolder.getGson().toJson(map));
        }
        return tempParentMap;
	}
	/**
	 * Loads the image of a physical prize, showing a progress bar meanwhile.
	 * @param iv target image view
	 */
	private void handSolidImageDownload(String img, final ImageView iv,final ProgressBar ivPro) {
            // The MD5 of the CDN-adjusted URL names the cache entry "exchange_solid_<md5>.jpgx",
            // which ImageLoaderUtil attaches to the URL under key "id".
            String path = BookPathUtils.toMd5(CdnUrlUtil.appendUrlForCDN(img));
            String key = "id";
            String value = "exchange_solid_" + path + ".jpgx";
            String url = ImageLoaderUtil.addSuffixForImageLoader(CdnUrlUtil.appendUrlForCDN(img), key, value);
            // loadImage is used with a listener instead of binding the view directly, so the
            // progress bar and the fallback are handled here. A failure or a null bitmap shows the
            // default drawable; a cancel only hides the progress bar.
            ImageLoader.getInstance().loadImage(url, ImageLoaderUtil.getDisplayImageOptions(0),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            ivPro.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            ivPro.setVisibility(View.GONE);
                            iv.setImageResource(R.drawable.exchange_success_default);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            ivPro.setVisibility(View.GONE);
                            if (loadedImage == null) {
                                iv.setImageResource(R.drawable.exchange_success_default);
                            } else {
                                iv.setImageBitmap(loadedImage);
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            ivPro.setVisibility(View.GONE);
                        }
                    });
	}

}
