/*
 * Renders a selectable hobby card: bindText fills the title and description from a HobbyItem, then
 * fills up to three book slots with titles and cover images. It then styles the card by whether
 * the item's state reports it as checked. Binding and refreshing both run bindText, so a change of
 * state appears when refresh is called. Checked cards get the selected text color, show the book
 * row only when books were filled, and get a background chosen by the item's tag type. Unchecked
 * cards hide the books and use the default background.
 */
package app.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bookdetail.BookItem;
import app.resp.HobbyItem;
import app.net.CdnUrlUtil;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.util.ImageLoaderUtil;

import drawable.RoundedRectDrawableBuilder;
import text.DensityUtil;
import text.StringUtils;

import java.util.List;

public class HobbyChoiceHolder extends BaseHolder2 {

    TextView titleView;
    TextView descView;

    LinearLayout booksLayout;

    private final int selectedColor;
    private final int unselectedColor;

    public HobbyChoiceHolder(View itemView, Context context) {
        super(itemView, context);

        // Fixed ARGB literals, so these colors do not follow theme resources.
        selectedColor = 0xff353C46;
        unselectedColor = 0xff919191;

    }

    @Override
    protected void onInitViews(View view) {
        titleView = (TextView) find(R.id.item_hobby_choice_title);
        descView = (TextView) find(R.id.item_hobby_choice_desc);
        booksLayout = (LinearLayout) find(R.id.item_hobby_choice_books);
    }

    @Override
    protected void onBindItem() {
        bindText();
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

    private void bindText() {

        boolean showBooks = false;

        // Default tag type for the background when the data is not a HobbyItem, so a checked row
        // of another type gets the case 2 background.
        int hobby = 2;
        Object data = getItem().getData();
        if (data instanceof HobbyItem) {
            hobby = ((HobbyItem) data).getTagType();
            titleView.setText(((HobbyItem) data).getTitle());
            descView.setText(((HobbyItem) data).getDesc());
            List<BookItem> books = ((HobbyItem) data).getBooks();
            // Books are laid out only when the item asks for them and the list is non-empty.
            // Otherwise showBooks stays false and the slot views keep their earlier contents,
            // though the whole row is hidden further down.
            if (((HobbyItem)data).isShowBooks() && books != null && books.size() > 0) {
                showBooks = true;

                // at most three book slots in the layout
                int len = books.size() > 3 ? 3 : books.size();
                // Walks all three slots even when fewer books exist, so slots left over from an
                // earlier item are hidden. With two books, len is 2, slots 0 and 1 are filled and
                // slot 2 is set GONE.
                for (int i = 0; i < 3; i++) {
                    LinearLayout ll = null;
                    if (i == 0) {
                        ll = (LinearLayout) booksLayout.findViewById(R.id.item_hobby_choice_book0);
                    }
                    if (i == 1) {
                        ll = (LinearLayout) booksLayout.findViewById(R.id.item_hobby_choice_book1);
                    }

                    if (i == 2) {
                        ll = (LinearLayout) booksLayout.findViewById(R.id.item_hobby_choice_book2);
                    }

                    if (ll != null && i >= len) {
                        ll.setVisibility(View.GONE);
                        continue;
                    }

                    if (ll != null) {
                        ll.setVisibility(View.VISIBLE);
                        BookItem book = books.get(i);
                        // Each slot layout must hold the cover image as child 0 and the title text
                        // as child 1, or these casts fail.
                        ImageView iv = (ImageView) ll.getChildAt(0);
                        TextView tv = (TextView) ll.getChildAt(1);
                        tv.setText(book.getTitle());
                        bindImage(book.getImg(), iv);
                    }
                }
            }
        }

        // Styling depends only on the state, so a state that is not ItemState leaves colors,
        // visibility and background unchanged.
        Object status = getItem().getState();
        if (status instanceof ItemState) {
            if (((ItemState) status).isChecked()) {

                descView.setTextColor(selectedColor);
                titleView.setTextColor(selectedColor);

                if (showBooks) {
                    booksLayout.setVisibility(View.VISIBLE);
                } else {
                    booksLayout.setVisibility(View.GONE);
                }
                getRootView().setBackgroundDrawable(makeCheckBackground(hobby));
            } else {
                descView.setTextColor(unselectedColor);
                titleView.setTextColor(unselectedColor);

                booksLayout.setVisibility(View.GONE);
                // -1 matches no case, which forces the default background for unchecked cards.
                getRootView().setBackgroundDrawable(makeCheckBackground(-1));
            }
        }
    }

    private void bindImage(String imgUrl, ImageView iv) {
        // An empty URL skips the loader and shows the default cover directly.
        if (StringUtils.isEmpty(imgUrl)) {
            iv.setImageResource(R.drawable.ic_book_default);
            return;
        }

        // The loader gets the CDN-adjusted URL plus the raw URL, and any exception falls back to
        // the default cover so binding carries on.
        try {
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(imgUrl), imgUrl, iv, R.drawable.ic_book_default);
        } catch (Exception e) {
            iv.setImageResource(R.drawable.ic_book_default);
        }
    }

    private Drawable makeCheckBackground(int hobby) {
        RoundedRectDrawableBuilder background = null;

        int radius = DensityUtil.dip2px(getMyContext(), 14);
        int padding = DensityUtil.dip2px(getMyContext(), 7);
        int borderWidthSelected = DensityUtil.dip2px(getMyContext(), 1.3f);
        int borderWidthDefault = DensityUtil.dip2px(getMyContext(), 0.7f);

        // Tag types 1, 2 and 22 each get their own fill and border colors with the thicker
        // selected border. Every other value, including -1, gets the default colors with the
        // thinner border.
        switch (hobby) {
            case 1:
                background = new RoundedRectDrawableBuilder(0x7f93c0ff, 0xffffff, radius, padding, borderWidthSelected, 0xff93c0ff);
                break;
            case 2:
                background = new RoundedRectDrawableBuilder(0x7fff87ba, 0xffffff, radius, padding, borderWidthSelected, 0xffff87ba);
                break;
            case 22:
                background = new RoundedRectDrawableBuilder(0x7f00d37d, 0xffffff, radius, padding, borderWidthSelected, 0xff00d37d);
                break;
            default:
                background = new RoundedRectDrawableBuilder(0x66b2b2b2, 0xffffff, radius, padding, borderWidthDefault, 0xffe3e3e3);
                break;
        }

        // A single state entry, in which focused maps to opaque white.
        ColorStateList textColor = new ColorStateList(
                new int[][]{
                        {android.R.attr.state_focused},
                }, new int[]{
                0xffffffff
        });
        background.setColorStateList(textColor);
        return background;
    }
}
