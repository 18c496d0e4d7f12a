/*
 * Binds one row of an upload list whose data is either a Book2 or a BookItem. The row shows the
 * title with its file extension removed, an author line, a cover and the item's upload state.
 * onBindItem runs bindText and bindImage, while onRefreshView reruns only bindText, so progress
 * and status changes repaint without reloading the cover. The UploadListStatus attached to the
 * item drives visibility: an unavailable row shows just the file-limit message, and otherwise the
 * done, loading, failed and cancelled bits each toggle one view. The send button forwards clicks
 * to the item's state-change listener.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.sk.ui.adapter.AdapterItem;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;
import com.app.model.Book2.BookType;
import com.app.util.ImageLoaderUtil;
import app.holder.base.AbstractItemHolder;
import bookdetail.BookItem;
import app.net.CdnUrlUtil;
import text.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The item carries an UploadListStatus as its state alongside the AdapterItem data, and the holder
 * itself serves as the click listener.
 */
public class UserUploadListHolderNew extends AbstractItemHolder<AdapterItem, UploadListStatus> implements View.OnClickListener{

    // Join point descriptors handed to the TestReader aspect
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onResetViewsPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;
    private static JoinPoint.StaticPart onClickPart = null;

    private final String TAG = UserUploadListHolderNew.class.getSimpleName();

    ImageView coverImage;

    TextView titleText;

    TextView authorText;

    ImageView checkImage;

    ProgressBar progressBar;

    TextView errorTipsText;
    TextView fileMaxMsgText;
    TextView dividerText;

    ImageView sendButton;

    // 0 loads the cover image, other modes show a default cover by file type
    private int mode = 0;

    static {
        initJoinPoints();
    }

    /**
     * Filled once when the class loads, so the static parts exist before any callback builds a
     * join point; each records a method's name, class and signature for the TestReader aspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UserUploadListHolderNew.java", UserUploadListHolderNew.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.UserUploadListHolderNew", "android.view.View",
                "view", "", "void"), 41);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.UserUploadListHolderNew", "", "", "", "void"),
                55);
        onResetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.UserUploadListHolderNew", "", "", "", "void"),
                62);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.UserUploadListHolderNew", "", "", "", "void"),
                67);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.UserUploadListHolderNew", "", "", "", "void"),
                71);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.UserUploadListHolderNew", "", "", "", "void"),
                77);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.UserUploadListHolderNew", "", "", "", "void"), 84);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.UserUploadListHolderNew", "", "", "", "void"),
                163);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.holder.UserUploadListHolderNew", "android.view.View", "v",
                "", "void"), 226);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        coverImage      = find(R.id.item_user_upload_list_iv);
        titleText       = find(R.id.item_user_upload_list_title);
        authorText      = find(R.id.item_user_upload_list_author);
        checkImage      = find(R.id.item_user_upload_list_check_img);
        progressBar     = find(R.id.item_user_upload_list_progressBar);
        errorTipsText   = find(R.id.item_user_upload_list_err_tips);
        fileMaxMsgText  = find(R.id.item_user_upload_list_file_max_msg);
        dividerText     = find(R.id.item_user_upload_list_divider);
        sendButton      = find(R.id.item_user_upload_list_send_book);
        // Only sendButton gets this holder as its listener, which is why onClick reacts to that
        // view alone.
        sendButton.setOnClickListener(this);
    }

    /**
     * mode is fixed for the holder's life; bindImage reads it on every bind to choose between
     * loading the real cover (0) and a default cover by file type (any other value).
     */
    public UserUploadListHolderNew(View root, Context context, int mode) {
        super(root, context);
        this.mode = mode;
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        bindText();
        bindImage();
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(onResetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Refresh rewrites text, visibility, check state and progress, but leaves the cover as it
        // was last bound.
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
        // Calls onRecycleItem first, which fires its own join point, then drops the cover and
        // title view references.
        onRecycleItem();
        this.coverImage  = null;
        this.titleText   = null;
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);

        // Only the hidden case is handled here: the background turns white when isShowDivider is
        // false and is left unchanged otherwise.
        if(!getItem().getState().isShowDivider()) {
            dividerText.setBackgroundColor(Color.WHITE);
        }

        AdapterItem item = getItem().getData();
        // Starts from the anonymous-author label; an author that is null or only whitespace keeps
        // it.
        String author = "作者:匿名";
        String title = null;
        if(item instanceof Book2){
            Book2 book2Package = (Book2)item;
            title = book2Package.getBookTitle();
            if(book2Package.getBookAuthor() != null && book2Package.getBookAuthor().trim().length() > 0) {
                author = "作者:" + book2Package.getBookAuthor();
            }
        }else{
            // Any data that is not a Book2 is cast to BookItem.
            BookItem bookItem = (BookItem)item;
            title = bookItem.getTitle();
            if(bookItem.getAuthor() != null && bookItem.getAuthor().trim().length() > 0) {
                author = "作者:" + bookItem.getAuthor();
            }
        }

        // Cuts from the last dot onward, so "notes.v2.txt" becomes "notes.v2"; a title with no dot
        // passes through unchanged.
        if(StringUtils.isNotEmpty(title) && title.contains(".")) {
            title = title.substring(0, title.lastIndexOf("."));
        }

        titleText.setText(title);
        authorText.setText(author);


        UploadListStatus status = getItem().getState();

        // An unavailable file hides the progress, check, error and send views, shows only the
        // file-limit message and skips every state bit below.
        if(!status.isAvailable()){
            progressBar.setVisibility(View.GONE);
            checkImage.setVisibility(View.GONE);
            errorTipsText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            fileMaxMsgText.setVisibility(View.VISIBLE);
            return;
        }

        // These visibility settings are a baseline; the flag checks that follow set each view's
        // final visibility.
        fileMaxMsgText.setVisibility(View.GONE);
        checkImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorTipsText.setVisibility(View.VISIBLE);
        // getStatesUI is a bit set, so several flags can hold at once; for example, LOADING
        // together with FAILED shows both the progress bar and the error text.
        if( (status.getStatesUI() & UploadListStatus.STATE_DONE) == UploadListStatus.STATE_DONE ){
            checkImage.setVisibility(View.VISIBLE);
        }else{
            checkImage.setVisibility(View.GONE);
        }
        if( ((status.getStatesUI() & UploadListStatus.STATE_LOADING) == UploadListStatus.STATE_LOADING) ){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }

        if( ((status.getStatesUI() & UploadListStatus.STATE_FAILED) == UploadListStatus.STATE_FAILED)){
            errorTipsText.setVisibility(View.VISIBLE);
            errorTipsText.setText(status.getErrTips());
        }else{
            errorTipsText.setVisibility(View.GONE);
        }

        // The send button appears only for a cancelled upload, and it is the one view whose clicks
        // reach the listener through onClick.
        if(((status.getStatesUI() & UploadListStatus.STATE_CANCELLED) == UploadListStatus.STATE_CANCELLED)){
            sendButton.setVisibility(View.VISIBLE);
        }else{
            sendButton.setVisibility(View.GONE);
        }

        // The drawable follows the checked state even when the done bit has hidden the image.
        if(getItem().getState().isChecked()){
            checkImage.setImageResource(R.drawable.cb_checked);
        }else{
            checkImage.setImageResource(R.drawable.cb_normal);
        }

        int progress = status.getProgress();

        progressBar.setProgress(progress);
    }

    /**
     * Chooses the cover by data type and mode. Mode 0 sets a placeholder and then hands a URL to
     * ImageLoaderUtil. Other modes show a fixed cover per file type and only load an image for
     * types that have no fixed cover.
     */
    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);

        AdapterItem item = getItem().getData();
        if(item instanceof Book2){
            Book2 book2Package = (Book2)item;
            if(this.mode == 0){
                coverImage.setImageResource(R.drawable.ic_book_default);
                // Loads only when the raw cover URL has non-whitespace text; if
                // getGenericBookCoverURL throws, the trace is printed and loadImage still receives
                // a null URL over the placeholder.
                if(book2Package.getBookCoverURL() != null && book2Package.getBookCoverURL().trim().length() != 0) {
                    String coverUrl = null;
                    try{
                        coverUrl = book2Package.getGenericBookCoverURL();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ImageLoaderUtil.loadImage(coverUrl , book2Package, coverImage);
                }
            }else{
                BookType bookType = book2Package.getBookType();
                // PDF and PDFV2 share one cover, UNKNOW gets the generic placeholder, and any
                // remaining type loads its generic cover URL.
                if( bookType == BookType.PDF || bookType == BookType.PDFV2 ){
                    coverImage.setImageResource(R.drawable.cover_default_pdf);
                }else if( bookType == BookType.EPUB ){
                    coverImage.setImageResource(R.drawable.cover_default_epub);
                }else if( bookType == BookType.TXT ){
                    coverImage.setImageResource(R.drawable.cover_default_txt);
                }else if( bookType == BookType.UNKNOW ){
                    coverImage.setImageResource(R.drawable.ic_book_default);
                }else{
                    try{
                        ImageLoaderUtil.loadImage( book2Package.getGenericBookCoverURL() , book2Package, coverImage);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }else{
            String bookCoverURL = null;
            BookItem bookItem = (BookItem)item;
            if(this.mode == 0){
                coverImage.setImageResource(R.drawable.ic_book_default);
                // Paths that already start with "http", which includes "https", are used as they
                // are; the rest go through CdnUrlUtil.appendUrlForCDN.
                bookCoverURL = bookItem.getImg().startsWith("http")
                        ? bookItem.getImg()
                        : CdnUrlUtil.appendUrlForCDN( bookItem.getImg() );
                ImageLoaderUtil.loadImage(bookCoverURL, bookItem, coverImage);
            }else{
                // The type is read from the lower-cased title's extension, so "Guide.PDF" matches
                // ".pdf"; unlike the mode 0 branch, the fallback passes getImg() to the loader
                // without the CDN step.
                String bookTitle = bookItem.getTitle().toLowerCase();
                if( bookTitle.endsWith(".pdf") || bookTitle.endsWith(".pdfv2") ){
                    coverImage.setImageResource(R.drawable.cover_default_pdf);
                }else if( bookTitle.endsWith(".epub") ){
                    coverImage.setImageResource(R.drawable.cover_default_epub);
                }else if( bookTitle.endsWith(".txt") ){
                    coverImage.setImageResource(R.drawable.cover_default_txt);
                }else{
                    coverImage.setImageResource(R.drawable.ic_book_default);
                    try{
                        ImageLoaderUtil.loadImage(bookItem.getImg(), bookItem, coverImage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        TestReader.aspectOf().before(point);
        // Passes the whole item, the clicked view and the row position to the listener; nothing
        // happens when no listener is set.
        if(v == this.sendButton){
            if(getItem().getOnAdapterItemStateChangeListener() != null) {
                getItem().getOnAdapterItemStateChangeListener().onStateChanged(getItem(), v, getPosIndex());
            }
        }
    }
}
