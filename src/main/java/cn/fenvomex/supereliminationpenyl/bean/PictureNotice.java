package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;

/**
 * Holds both member notice keys and plain notice keys; only the set in use gets filled.
 */
public class PictureNotice implements Serializable {

    /**
     * pictureMemberNoticeContent : 公告内容
     * pictureMemberNoticeCreateTime : null
     * pictureMemberNoticeTitle : 公告标题
     * pictureMemberNoticeUId : d4503c92cafa428e8b173b892dad16e2
     */

    public String pictureMemberNoticeContent;
    public String pictureMemberNoticeCreateTime;
    public String pictureMemberNoticeTitle;
    public String pictureMemberNoticeUId;

    /**
     * pictureNoticeContent : 公告内容
     * pictureNoticeCreateTime : null
     * pictureNoticeTitle : 公告标题
     * pictureNoticeUId : 97f7ff9cd1f44c4198bd6c39cac0930b
     */

    public String pictureNoticeContent;
    public String pictureNoticeCreateTime;
    public String pictureNoticeTitle;
    public String pictureNoticeUId;

}
