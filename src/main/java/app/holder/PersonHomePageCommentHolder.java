/*
 * Fills a comment row on a personal home page with the quoted comment, a line describing what was
 * commented on, and, for some types, the like and reply counts. The comment type, from 0 to 5,
 * drives both the counts and the description line. Refreshing does nothing, so the row changes
 * only on a new binding.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.PHCommentInfo;
import com.yq.R;
import com.yq.ah.BaseHolder;

public class PersonHomePageCommentHolder extends BaseHolder {

    private TextView contentView;
    private TextView typeView;
    private TextView praiseView;
    private TextView replyView;
    private LinearLayout replyLayout;

    public PersonHomePageCommentHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        contentView = (TextView) find(R.id.item_ph_comment_content);
        typeView = (TextView) find(R.id.item_ph_comment_type_tv);
        praiseView = (TextView) find(R.id.item_ph_comment_praise_tv);
        replyView = (TextView) find(R.id.item_ph_comment_reply_tv);
        replyLayout = (LinearLayout) find(R.id.item_ph_comment_reply_layout);
    }

    @Override
    protected void onBindItem() {
        // A null comment returns before any view is written.
        PHCommentInfo commentInfo = (PHCommentInfo) getItem().getData();
        if (commentInfo == null) {
            return;
        }
        
        setDataForCommentInfo(commentInfo);
    }
    
    private void setDataForCommentInfo(PHCommentInfo commentInfo){
        // 1. 点赞或回复统计
        int type = commentInfo.getCommentType();
        // Counts are shown only for types 0, 2 and 4. For example, type 0 with rank 12 and reply 3
        // shows "点赞 12" and "回复 3". Types 1, 3 and 5 leave both views unchanged.
        if (type == 0 || type == 2 || type == 4) {
            String praiseStr = "点赞 " + commentInfo.getRank();
            String replyStr = "回复 " + commentInfo.getReply();
            praiseView.setText(praiseStr);
            replyView.setText(replyStr);
        }
        
        // 2. 评论类型或被评类型
        String commentTypeStr = "";
        // Odd types add the original comment after the text of the even type before them. For
        // example, type 5 with name X, chapter Y and original Z gives "《X》 Y\n  原评论:Z". Any type
        // outside 0 to 5 leaves the line empty.
        if (type == 0) {
            commentTypeStr = "《" + commentInfo.getName() + "》";
        } else if (type == 1) {
            commentTypeStr = "《" + commentInfo.getName() + "》\n  原评论:"
                    + commentInfo.getOriginalContent();
        } else if (type == 2) {
            commentTypeStr = "  书荒互助";
        } else if (type == 3) {
            commentTypeStr = "  书荒互助\n  原评论:"
                    + commentInfo.getOriginalContent();
        } else if (type == 4) {
            commentTypeStr = "《" + commentInfo.getName() + "》 "
                    + commentInfo.getChapterName();
        } else if (type == 5) {
            commentTypeStr = "《" + commentInfo.getName() + "》 "
                    + commentInfo.getChapterName() + "\n  原评论:" + commentInfo.getOriginalContent();
        }
        
        // 3. 评论内容
        String content = "“" + commentInfo.getContent() + "”";

        // The content is wrapped in Chinese quotation marks. A null content is shown as the word
        // "null" inside them.
        contentView.setText(content);
        typeView.setText(commentTypeStr);
    }
    

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {

    }

}
