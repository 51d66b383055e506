/*
 * Serializable data model for two kinds of notice. Each kind has its own PictureNotice content, a
 * read flag and a log id.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    /**
     * pictureMemberNotice : {"pictureMemberNoticeContent":"公告内容","pictureMemberNoticeCreateTime":null,"pictureMemberNoticeTitle":"公告标题","pictureMemberNoticeUId":"d4503c92cafa428e8b173b892dad16e2"}
     * pictureMemberNoticeLogIsRead : true
     * pictureMemberNoticeLogUId : example3213224132
     * pictureNotice : {"pictureMemberNoticeContent":"公告内容","pictureMemberNoticeCreateTime":null,"pictureMemberNoticeTitle":"公告标题","pictureMemberNoticeUId":"97f7ff9cd1f44c4198bd6c39cac0930b"}
     * pictureNoticeLogIsRead : true
     * pictureNoticeLogUId : example3213224132
     * pictureNoticeUId : example3213224132
     */

    public PictureNotice pictureMemberNotice;
    /**
     * Primitive boolean, so a notice counts as unread (false) unless the flag is set.
     */
    public boolean pictureMemberNoticeLogIsRead;
    public String pictureMemberNoticeLogUId;
    /**
     * PictureNotice declares fields for both notice kinds; this one is read through its
     * pictureNotice* fields.
     */
    public PictureNotice pictureNotice;
    /**
     * Same default as the member notice flag: false means unread.
     */
    public boolean pictureNoticeLogIsRead;
    public String pictureNoticeLogUId;
    public String pictureNoticeUId;


}
