/*
 * Shows a sign-in reward overlay: coupon and bean counts come from a Signer, and recommended books
 * appear only when the signer offers at least three. updateSigner fills in the counts and the
 * recommendation area. show reveals the overlay, runs a scale animation, checks the shelf status
 * of the listed books in a background task and records view statistics. The "add all" button runs
 * a fetch-by-ids task, then a local database task, and resets or locks the button from each
 * outcome. Most methods need a signer with a non-null activity, so show and the click handlers do
 * nothing before updateSigner has run. Stay-time tracking resumes on creation, resume and show,
 * and pauses on hiding, removal or opening a book.
 */
package activity.sign;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.adapter.SignAwardRecommendAdapter;
import com.yq.base.SupperActivity;
import com.zalratec.task.BookListByIdsTask;
import com.zalratec.task.BookAddToDBTask;
import com.yq.task.specialbook.CheckBookExistsTask;
import com.app.util.UserManager;
import com.app.util.StatisticsUtil;
import com.app.util.Analytics;
import com.app.model.Book2;
import com.app.model.Book;
import bookdetail.BookItem;
import app.stat.StatUploadHelper;
import app.stat.SF;
import app.stat2.PageLifecycleTracker;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import text.DensityUtil;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示签到奖励的弹层
 */

public class AwardView implements View.OnClickListener, FamiliarRecyclerView.OnItemClickListener {
    private View rootView; // 根布局
    private Signer signer;
    private View contentView; // 内容布局
    private View recommendLayout; // 推荐布局
    private FamiliarRecyclerView recommendRecycler; // 推荐列表
    private ImageView lightningImage; // 无推荐图标
    private LinearLayout numberLayout; // 获得奖励布局
    private ImageView closeImage; // 关闭按钮
    private TextView couponNumber; // 优惠券数目
    private TextView beanNumber; // 阅币数目
    private TextView changeBtn; // 全部加入书架按钮
    private RelativeLayout topLayout; // 上部布局
    /**
     * Pixel width given to topLayout when there are no beans. A non-zero bean count gives it full
     * width instead.
     */
    private int defaultWidth; // 默认宽度
    private SignAwardRecommendAdapter recommendAdapter;
    private List<BookItem> recommendBooks; // 推荐书籍
    /**
     * When set, show starts this animator on contentView instead of its built-in scale animation.
     * hide only acts while hideAnimator is null.
     */
    private Animator showAnimator; // 显示动画
    private Animator hideAnimator; // 隐藏动画
    /**
     * Ids of the books placed in the adapter, rebuilt together with it. While null or empty, a
     * shelf check just re-enables the add-all button.
     */
    private List<String> bookIds; // 推荐书籍的ID列表
    
    /**
     * The constructor is private, so this is the only way to build an instance.
     */
    public static AwardView create(Context context) {
        return new AwardView(context);
    }

    private AwardView(Context context) {
        init(context);
    }

    /**
     * 初始化控件
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // Inflated without a parent, so the caller must add getRootView() to a container itself.
        rootView = View.inflate(context, R.layout.sign_award_layout, null);
        contentView = rootView.findViewById(R.id.sign_award_content);
        recommendLayout = rootView.findViewById(R.id.sign_award_recommend_layout);
        numberLayout = (LinearLayout) rootView.findViewById(R.id.sign_award_number_layout);
        couponNumber = (TextView) rootView.findViewById(R.id.sign_award_coupon_number);
        beanNumber = (TextView) rootView.findViewById(R.id.sign_award_bean_number);
        changeBtn = (TextView) rootView.findViewById(R.id.sign_award_change_btn);
        lightningImage = (ImageView) rootView.findViewById(R.id.sign_award_lightting);
        closeImage = (ImageView) rootView.findViewById(R.id.sign_award_close);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.sign_award_top_layout);
        recommendRecycler = (FamiliarRecyclerView) rootView.findViewById(R.id.sign_award_recommend_recycler);

        // A listener on the root makes it clickable, so touches on the dimmed area are consumed.
        // onClick ignores them because only the close and add-all buttons are matched.
        rootView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        changeBtn.setOnClickListener(this);

        // The overlay starts hidden until show is called.
        rootView.setVisibility(View.GONE);
        // Converts 250dp to pixels for the current screen density.
        defaultWidth = DensityUtil.dip2px(context, 250.0F); // 默认宽度设置为250dp

        PageLifecycleTracker.onResume(this);
    }

    public View getRootView() {
        // 防止根布局为空
        if (rootView == null) {
            // Re-inflates from the signer's activity, so this path needs signer to be set already.
            init(signer.getActivity());
        }

        return rootView;
    }

    public void onResume() {
        // 填充书架状态
        checkBooksOnShelf(bookIds);

        PageLifecycleTracker.onResume(this);
    }

    /**
     * 检查是否有推荐数据
     */
    private void checkHasRecommendData() {
        if (!isContext()) {
            return;
        }

        recommendBooks = signer.getRecommendBooks();

        LinearLayout.LayoutParams recommendLayoutParams = (LinearLayout.LayoutParams) recommendLayout
                .getLayoutParams();
        RelativeLayout.LayoutParams numberLayoutParams = (RelativeLayout.LayoutParams)
                numberLayout.getLayoutParams();

        // With no books or fewer than three, the panel wraps its content. It shows the lightning
        // icon, hides the list and button, and pulls the number layout 35dp down with a negative
        // margin. The existing adapter is left in place.
        if (recommendBooks == null || recommendBooks.size() < 3) {
            recommendLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            numberLayoutParams.bottomMargin = -DensityUtil.dip2px(signer.getActivity(), 35.0F); // 没有推荐图书时,隐藏一点bottomMargin
            recommendLayout.setBackgroundResource(R.drawable.sign_recomment_bg);

            recommendRecycler.setVisibility(View.GONE);
            changeBtn.setVisibility(View.GONE);
            lightningImage.setVisibility(View.VISIBLE);

            return;
        }

        recommendLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        numberLayoutParams.bottomMargin = 0;
        recommendLayout.setBackgroundResource(R.drawable.sh_sign_recommend_book_bg);

        recommendRecycler.setVisibility(View.VISIBLE);
        changeBtn.setVisibility(View.VISIBLE);
        lightningImage.setVisibility(View.GONE);

        recommendRecycler.setOnItemClickListener(this);

        // 防止多次添加数据
        if (recommendAdapter == null || recommendAdapter.getItemCount() < 3) {
            bookIds = new ArrayList<>();
            // Cover width is the first getScreenSize value minus 68dp and two 28dp gaps, split
            // into three. Example at density 3 on a 1080px screen: 1080 - 204 - 168 = 708, and 708
            // / 3 = 236px.
            int coverWidth = (int) (((signer.getScreenSize())[0] - DensityUtil.dip2px(signer.getActivity(),
                    68.0F) - DensityUtil.dip2px(signer.getActivity(), 28.0F) * 2) / 3.0f);
            recommendAdapter = new SignAwardRecommendAdapter(signer.getActivity(), coverWidth);
            recommendRecycler.setAdapter(recommendAdapter);
            // At most six books are shown: ten recommendations give the first six, four give all
            // four.
            for (int i = 0, size = recommendBooks.size() > 6 ? 6 : recommendBooks.size(); i <
                    size; i++) {
                BookItem item = recommendBooks.get(i);
                recommendAdapter.addItem(item, null);
                bookIds.add(item.getId());
            }
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新签到器,并重新加载数据
     *
     * @param signer 新的签到器
     */

    public void updateSigner(Signer signer) {
        if (signer == null) {
            return;
        }

        this.signer = signer;
        int couponNum = signer.getCouponNumber();
        int beanNum = signer.getBeanNumber();
        couponNumber.setText(String.valueOf(couponNum));

        int width = defaultWidth;
        // A zero bean count hides the bean text and keeps the default width. Any other count fills
        // the row and shows the number.
        if (beanNum == 0) {
            beanNumber.setVisibility(View.GONE);
        } else {
            width = LinearLayout.LayoutParams.MATCH_PARENT;
            beanNumber.setText(String.valueOf(beanNum));
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout
                .getLayoutParams();
        layoutParams.width = width;
        // setLayoutParams is needed for the changed width to trigger a new layout.
        topLayout.setLayoutParams(layoutParams);

        checkHasRecommendData();
    }

    /**
     * 显示弹层
     */

    public void show() {
        // Without a signer and activity the overlay is not shown at all.
        if (!isContext()) {
            return;
        }

        if (rootView == null) {
            return;
        }
        // Restarts stay-time tracking, since hide, removal or a book click may have paused it.
        PageLifecycleTracker.onResume(this);
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        // 加载标记是否有数据
        checkHasRecommendData();

        // 填充书架状态
        checkBooksOnShelf(bookIds);
        if (showAnimator != null) {
            // 显示动画
            showAnimator.setTarget(contentView);
            showAnimator.start();
        } else {
            // The update listener copies each animated value into both scaleX and scaleY, so the
            // content grows from nothing to full size over 500 ms.
            ValueAnimator alphaAnim = ObjectAnimator.ofFloat(contentView, "scale", new float[]{0f,
                    1f});
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    contentView.setScaleX(value);
                    contentView.setScaleY(value);
                }
            });
            alphaAnim.setDuration(500);
            alphaAnim.start();
        }
        // The page-view event is sent only when the list is visible, that is when at least three
        // books were recommended.
        if (recommendRecycler.getVisibility() == View.VISIBLE) {
            HashMap<String, String> map = new HashMap<>();
            map.put("偏好", hobbyName());
            Analytics.onEvent(signer.getActivity(), "Sign_Book_PV", map);
        }
        Map<String, String> pageHistoryHashMap = null;
        // Page history is attached only when the host is a SupperActivity. Otherwise null is
        // passed.
        if (signer.getActivity() instanceof SupperActivity) {
            pageHistoryHashMap = ((SupperActivity)signer.getActivity()).getPageHistoryMap();
        }
        StatUploadHelper.addToDB(signer.createStatRecord(ActionType.view, StatPage.page_self.name(),getParentPageName()).setPage(getPageName()).addPageHistoryMap(pageHistoryHashMap));
        // 书籍曝光统计
        if (recommendBooks != null && recommendBooks.size() > 0) {
            for (BookItem item : recommendBooks) {
                StatUploadHelper.addToDB(signer.createStatRecord(ActionType.view, "书籍_item",getParentPageName(), item.buildParamsMap()).setPage(getPageName()));
            }
        }
    }

    private String hobbyName() {
        // Hobby id 1 and id 22 get their own labels. Every other id, including 0, falls to the
        // default label.
        int sex = UserManager.getHobbyId();
        switch (sex) {
            case 1:
                return "男生";
            case 22:
                return "出版";
            default:
                return "女生";
        }
    }

    /**
     * 隐藏弹层
     */
    public void hide() {
        if (rootView == null) {
            return;
        }

        // The overlay is hidden only while it is visible, so repeated hide calls report stay time
        // just once.
        if (hideAnimator == null) {
            if (rootView.getVisibility() == View.VISIBLE) {
                rootView.setVisibility(View.GONE);
                tjPauseTime();
            }
        }
    }


    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        if (recommendAdapter == null || !isContext()) {
            return;
        }

        // Only BookItem data opens a detail page. Other item types are ignored.
        Object item = recommendAdapter.getItem(position).getData();
        if (item instanceof BookItem) {
            BookItem book = (BookItem) item;
            String bookId = book.getId();
            Intent intent = BookDetailsActivity.createIntent(signer.getActivity(), bookId, book.getTitle(), "signer");

            // The current activity's intent is passed on so the detail page can carry over the
            // source page list.
            Intent i = null;
            if (signer != null && signer.getActivity() != null) {
                i = signer.getActivity().getIntent();
            }
            SupperActivity.putFromAddressAndPageListToIntent(intent, StatPage.qian_dao_tui_jian.name(), i);
            SupperActivity.putSfToIntent(SF.create("008"),intent);
            signer.getActivity().startActivity(intent);
            StatUploadHelper.addToDB(signer.createStatRecord(ActionType.click, "书籍_item",getParentPageName(), book.buildParamsMap()).setPage(getPageName()));
            // Stay time is closed here because the user is leaving for the detail page.
            tjPauseTime();
        }
    }

    private String getPageName() {
        return StatPage.qian_dao_tui_jian.name();
    }

    private String getParentPageName() {
        return   "签到";
    }

    @Override
    public void onClick(View v) {
        if (signer == null) {
            return;
        }

        if (v == closeImage) {
            signer.dismiss();
        } else if (v == changeBtn) {
            // The button is disabled at once so repeated taps don't start more tasks.
            // updateAddShelfBtnStatus re-enables it after a failure.
            changeBtn.setEnabled(false);
            changeBtn.setText("正在加入...");
            loadBooks();

            // 一键加入
            Analytics.onEvent("Sign_Book_Add_All");
        }
    }

    /**
     * 删除自身,让窗口消失
     */
    public void removeSelf() {
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);

            // Stay time is reported only if the overlay was still visible, since hide already
            // reported it otherwise.
            if (rootView.getVisibility() == View.VISIBLE) {
                tjPauseTime();
            }
        }
    }

    /**
     * 检查书籍在书架上的状态
     *
     * @param bookIds 书籍ID列表
     */
    private void checkBooksOnShelf(List<String> bookIds) {
        if (bookIds == null || bookIds.size() == 0) {
            updateAddShelfBtnStatus(false);
            return;
        }

        if (isContext()) {
            new CheckBookExistsTask(signer.getActivity(), bookIds) {
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    // The button state follows the task's isAdded() result once the check
                    // completes, whether or not it succeeded.
                    updateAddShelfBtnStatus(isAdded());
                }
            }.execute();
        }
    }

    /**
     * 更新书籍到书架按钮的状态
     *
     * @param added true表示全部已加入书架
     */
    private void updateAddShelfBtnStatus(boolean added) {
        // The button is locked grey when added is true and restored to its active green style
        // otherwise.
        if (changeBtn != null) {
            if (added) {
                changeBtn.setEnabled(false);
                changeBtn.setText("均已加入书架");
                changeBtn.setTextColor(0xffffffff);
                changeBtn.setBackgroundResource(R.drawable.sh_gray_radio15);
            } else {
                changeBtn.setEnabled(true);
                changeBtn.setText("全部加入书架");
                changeBtn.setTextColor(0xff45bc4d);
                changeBtn.setBackgroundResource(R.drawable.sh_sign_add_shelf_bg);
            }
        }
    }

    /**
     * 加载书籍
     */
    private void loadBooks() {
        if (!isContext()) {
            return;
        }

        if (recommendAdapter == null) {
            return;
        }

        // Ids are joined twice: with ":::" for the request and with "," for statistics. Ids a, b
        // and c give "a:::b:::c" and "a,b,c".
        int bookSize = recommendAdapter.getItemCount();
        StringBuffer buffer = new StringBuffer();
        StringBuffer storageIds = new StringBuffer();
        for (int i = 0; i < bookSize; i++) {
            Object object = recommendAdapter.getItem(i).getData();

            if (object instanceof BookItem) {
                String bookId = ((BookItem) object).getId();
                buffer.append(bookId);
                storageIds.append(bookId);

                if (i < bookSize - 1) {
                    buffer.append(":::");
                    storageIds.append(",");
                }
            }
        }

        new BookListByIdsTask(signer.getActivity(), buffer.toString()) {
            @Override
            protected void onSuccess(List<Book> books) throws Exception {
                // On success the fetched books go to the local database, and one add event is
                // logged per title.
                handleBooks(books);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // A failed fetch shows a retry toast and re-enables the add-all button.
                super.onException(e);
                if (isContext()) {
                    ToastUtil.show(signer.getActivity(), "加入失败，请重试");
                }
                updateAddShelfBtnStatus(false);
            }

            protected void handleBooks(List<Book> books) throws Exception {
                // super.onSuccess runs before the database insert, so the task's own success
                // handling comes first.
                super.onSuccess(books);
                addBookToDB(books);

                for (Book2 book : books) {
                    Analytics.onEvent("Sign_Book_Add_Done", book.getBookTitle());
                }
            }
        }.execute();

        // The click record is written right after the fetch starts, whatever the fetch's later
        // outcome.
        Map<String, String> map = new HashMap<>();
        map.put("book_id", storageIds.toString());
        StatRecord statRecord = signer.createStatRecord(ActionType.click, "加入书架_button",getParentPageName(),map);
        statRecord.setPage(getPageName());
        StatUploadHelper.addToDB(statRecord);
    }

    /**
     * 发送停留时长统计
     */
    private void tjPauseTime() {
        if (signer == null) {
            return;
        }

        // Closes the stay-time record for this overlay's page started by
        // PageLifecycleTracker.onResume.
        PageLifecycleTracker.onPause(this,PageLifecycleTracker.get_act_sr(getPageName(),null));
    }

    /**
     * 添加书籍到本地数据库
     *
     * @param books 书籍
     */
    private void addBookToDB(List<? extends Book2> books) {
        if (!isContext()) {
            return;
        }

        // A database failure gets the same toast and button reset as a failed fetch.
        new BookAddToDBTask(signer.getActivity(), books) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                handleSuccess(aBoolean);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                if (isContext()) {
                    ToastUtil.show(signer.getActivity(), "加入失败，请重试");
                }
                updateAddShelfBtnStatus(false);
            }

            protected void handleSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                if (isContext()) {
                    ToastUtil.show(signer.getActivity(), "已加入书架！");
                }
                // After a successful insert the button shows the all-added state, and
                // SupperActivity is notified that the book list changed.
                updateAddShelfBtnStatus(true);

                SupperActivity.notifyBookListChanged(0);

                // Each stored book is tagged with source code "008", the same code attached when a
                // book's detail page is opened from this overlay.
                List<Book2> books = getBookList();
                if (books != null && books.size() > 0) {
                    for (Book2 book : books) {
                        book.setBookSF(SF.create("008"));
                    }
                }
            }
        }.execute();
    }

    /**
     * Shared guard for every step that needs the signer's activity for context, toasts or starting
     * screens.
     */
    private boolean isContext() {
        return signer != null && signer.getActivity() != null;
    }
}
