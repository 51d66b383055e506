package cn.fenvomex.supereliminationpenyl.bean;

/**
 * Share content; field names match the sample keys.
 */
public class ShareBean {

    /**
     * pictureShareContent : 分享内容2
     * pictureShareIconAddress : https://cdn.example/images/AppIcon.jpeg
     * pictureShareLink : 分享链接2
     * pictureShareTitle : 分享标题2
     * pictureShareUId : e992f358dc854985a0ee2004dc44b26122猫
     */

    public String pictureShareContent;
    public String pictureShareIconAddress;
    public String pictureShareLink;
    public String pictureShareTitle;
    public String pictureShareUId;

}
