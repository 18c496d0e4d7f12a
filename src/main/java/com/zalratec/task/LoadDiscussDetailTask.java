/*
 * Fetches one page of a discussion thread and converts three differently shaped server responses
 * into a single DiscussResult. run() picks the source by kind: a book post from BookClubService, a
 * book comment from the same service, or a chapter thread from ApiService. It then copies the
 * opening item into a HeaderEntity and each reply into a ListEntity. onSuccess hands the end flag,
 * the header and the replies to hooks that are empty here, so a subclass overrides them to receive
 * the data.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import app.net.BookClubService;
import com.app.model.BookCommentItem;
import com.app.model.BookPostItem;
import com.app.model.CommentReply;
import com.app.model.DiscussResult;
import com.app.model.DiscussResult.HeaderEntity;
import com.app.model.DiscussResult.ListEntity;
import com.yq.base.BaseRoboAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LoadDiscussDetailTask extends BaseRoboAsyncTask<DiscussResult> {

    /**
     * One-based page number. Page 1 is the only page whose header is passed on by onSuccess.
     */
    private int pageIndex = 1;
    private String objectId;
    private int kind = 0;// 0=帖子, 1/2=书评, 3=章节讨论

    public LoadDiscussDetailTask(Context context, String objectId, int kind,
            int pageIndex) {
        super(context);
        this.objectId = objectId;
        this.kind = kind;
        this.pageIndex = pageIndex;
    }

    /**
     * Each branch leaves headerEntity null when the response has no opening item, and listEntities
     * null when it has no replies. Only the non-null parts are set on the result. A kind outside 0
     * to 3 matches no case, so an empty DiscussResult is returned without its end flag being set.
     */
    @Override
    protected DiscussResult run() throws Exception {
        DiscussResult discussResult = new DiscussResult();
        List<ListEntity> listEntities = null;
        HeaderEntity headerEntity = null;
        switch (kind) {
        // For a post, the header comes from the post author and the post intro, and replyCount
        // becomes the comment count. The praise users come from the reply wrapper, not from the
        // post itself.
        case 0:
            BookClubService service = new BookClubService();
            com.app.model.BookPostReply reply = service.getBookPostReplyResult(
                    objectId, pageIndex);
            BookPostItem post = reply.getPost();
            if (post != null) {
                headerEntity = new HeaderEntity();
                headerEntity.setUserId(post.getUser().getId());
                headerEntity.setIcon(post.getUser().getIcon());
                headerEntity.setNick(post.getUser().getNick());
                headerEntity.setIntro(post.getUser().getIntro()) ;
                
                headerEntity.setDate(post.getAddTime());
                headerEntity.setContent(post.getIntro());
                headerEntity.setPraiseCount(post.getPraiseCount());
                headerEntity.setCommentCount(post.getReplyCount());
                headerEntity.setUsers(reply.getPraiseUsers());
            }
               List<com.app.model.BookPostReplyItem> replyItems = reply
                    .getReplies();
            // An empty reply list is treated like null, so listEntities stays null instead of
            // becoming an empty list.
            if (replyItems != null && replyItems.size() > 0) {
                listEntities = new ArrayList<ListEntity>(replyItems.size());
                for (com.app.model.BookPostReplyItem replyItem : replyItems) {
                    ListEntity listEntity = new ListEntity();
                    listEntity.setId(replyItem.getReplyId());
                    listEntity.setDate(replyItem.getAddTime());
                    listEntity.setContent(replyItem.getIntro());
                    listEntity.setReplyUser(replyItem.getUser());
                    listEntity.setFollowUser(replyItem.getFloorUser());
                    listEntities.add(listEntity);
                }
            }
            discussResult.setEnd(reply.isEnd());
            break;
        // Kinds 1 and 2 make the same request, because kind is not passed to the service. Both
        // therefore load the same data for a given objectId.
        case 1:
        case 2:
            BookClubService service1 = new BookClubService();
            com.app.model.CommentReplyNew result = service1.getBookCommentReplyNew(
                    objectId, pageIndex);
            BookCommentItem comment = result.getComment();
            if (comment != null) {
                headerEntity = new HeaderEntity();
                headerEntity.setUserId(comment.getUser().getId());
                headerEntity.setIcon(comment.getUser().getIcon());
                headerEntity.setNick(comment.getUser().getNick());
                headerEntity.setDate(comment.getDate());
                headerEntity.setContent(comment.getContent());
                // Unlike a post, a comment header also carries a star ranking from getRanking and
                // the book. Its praise count is read from getRank and its comment count from
                // getReply.
                headerEntity.setStars(comment.getRanking());
                headerEntity.setBook(comment.getBook());
                headerEntity.setPraiseCount(comment.getRank());
                headerEntity.setCommentCount(comment.getReply());
                headerEntity.setUsers(result.getPraises());
            }
            List<CommentReply> replys = result.getReplys();
            if (replys != null && replys.size() > 0) {
                listEntities = new ArrayList<ListEntity>(replys.size());
                for (CommentReply reply1 : replys) {
                    ListEntity listEntity = new ListEntity();
                    listEntity.setId(reply1.getId());
                    listEntity.setDate(reply1.getDate());
                    listEntity.setContent(reply1.getContent());
                    listEntity.setReplyUser(reply1.getUser());
                    listEntity.setFollowUser(reply1.getFloorUser());
                    listEntities.add(listEntity);
                }
            }
            discussResult.setEnd(result.isEnd());
            break;
        case 3:
            ApiService service11 = new ApiService();
            com.app.model.ChapterThread chapterThread = service11.getChapterThread(
                    objectId, pageIndex, 40);
            com.app.model.ChapterDiscuss discuss = chapterThread.getDiscuss();
            if (discuss != null) {
                headerEntity = new HeaderEntity();
                headerEntity.setUserId(discuss.getUser().getId());
                headerEntity.setIcon(discuss.getUser().getIcon());
                headerEntity.setNick(discuss.getUser().getNick());
                headerEntity.setDate(discuss.getCreateDate());
                headerEntity.setContent(discuss.getContent());
                headerEntity.setPraiseCount(discuss.getPariseNum());
                headerEntity.setCommentCount(discuss.getReplyNum());
                headerEntity.setUsers(chapterThread.getPraises());
            }
            List<com.app.model.CommentReply> replys5 = chapterThread
                    .getReplys();
            if (replys5 != null && replys5.size() > 0) {
                listEntities = new ArrayList<ListEntity>(replys5.size());
                for (com.app.model.CommentReply reply1 : replys5) {
                    ListEntity listEntity = new ListEntity();
                    listEntity.setId(reply1.getId());
                    listEntity.setDate(reply1.getDate());
                    listEntity.setContent(reply1.getContent());
                    listEntity.setReplyUser(reply1.getUser());
                    listEntity.setFollowUser(reply1.getFloorUser());
                    listEntities.add(listEntity);
                }
            }
            discussResult.setEnd(chapterThread.isEnd());
            break;
        }
        if (headerEntity != null) {
            discussResult.setHeaderEntity(headerEntity);
        }
        if (listEntities != null) {
            discussResult.setListEntity(listEntities);
        }
        return discussResult;
    }

    /**
     * A null result is turned into an IllegalArgumentException instead of being delivered.
     * Otherwise the hooks run in order: the end flag first, then the header only when pageIndex is
     * 1, then the reply list.
     */
    @Override
    protected void onSuccess(DiscussResult discussResult) throws Exception {
        super.onSuccess(discussResult);
        if (discussResult == null) {
            throw new IllegalArgumentException("This discussResult is null");
        }
        isEnd(discussResult.isEnd());
        if (pageIndex == 1) {
            onHeaderEntity(discussResult.getHeaderEntity());
        }
        onListEntity(discussResult.getListEntity());
    }

    /**
     * Empty hook. Override it to receive the thread's opening item; it is called only for page 1.
     */
    protected void onHeaderEntity(DiscussResult.HeaderEntity entity) {

    }

    /**
     * Empty hook. Override it to receive this page's converted replies; it is called on every
     * successful page.
     */
    protected void onListEntity(List<DiscussResult.ListEntity> entities) {

    }

    /**
     * Empty hook. It is called first in onSuccess with the end flag copied from the response.
     */
    protected void isEnd(boolean end) {

    }

    public int getPageIndex() {
        return pageIndex;
    }
}
