package cn.fenvomex.supereliminationpenyl.bean;

/**
 * Picture advert entry; field names match the keys in the sample above.
 */
public class AdvertBean {

    /**
     * pictureAdvertClassify : 2
     * pictureAdvertImages : https://cdn.example/images/AppIcon.jpeg
     * pictureAdvertIsDisplay : false
     * pictureAdvertIsJump : true
     * pictureAdvertLinkAddress : null
     * pictureAdvertLinkStyle : true
     * pictureAdvertStopTime : 2
     * pictureAdvertTitle : 测试广告位2
     * pictureAdvertUId : 745significance6c-0846-4eae-bd65-25138b67499453179760
     */

    public int pictureAdvertClassify;
    public String pictureAdvertImages;
    public boolean pictureAdvertIsDisplay;
    public boolean pictureAdvertIsJump;
    public String pictureAdvertLinkAddress;
    public boolean pictureAdvertLinkStyle;
    /**
     * Held as an int; the sample value is 2.
     */
    public int pictureAdvertStopTime;
    public String pictureAdvertTitle;
    public String pictureAdvertUId;


}
