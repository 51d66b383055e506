package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One class for two shapes: welfare centre extensions in the first group of fields and advert
 * banners in the second. Serializable, so it can travel in an Intent or Bundle.
 */
public class BannersBean implements Serializable {

    /**
     * repairExtensionDetailDrawing : 详情图片
     * repairExtensionRetention : 信息留存
     * repairExtensionApk : APK
     * repairExtensionIcon : Icon
     * repairExtensionPosition : 01
     * repairExtensionMainDrawing : 大图模式
     * repairExtensionIntroduce : 下面教你一个非常精简&#xff08;精确到极致&#xff09;的Mock教程，可以在实践中理解Mock的用法。下面教你一个非常精简&#xff08;精确到极致&#xff09;的Mock教程，可以在实践中理解Mock的用法。
     * repairExtensionBanner :
     * repairExtensionApkName : 应用APK
     * repairExtensionName : 广告联盟
     */
    //福利中心
    public String repairExtensionDetailDrawing;
    public String repairExtensionRetention;
    public String repairExtensionApk;
    public String repairExtensionIcon;
    /**
     * Text, e.g. "01" in the sample, so a leading zero is kept.
     */
    public String repairExtensionPosition;
    public String repairExtensionMainDrawing;
    public String repairExtensionIntroduce;
    public String repairExtensionBanner;
    public String repairExtensionApkName;
    public String repairExtensionName;

    /**
     * repairAdvertIsJump : false
     * repairAdvertType : 1
     * repairAdvertLink : https://cdn.example/images/AppIcon.jpeg
     * repairAdvertLinkStyle : true
     * repairAdvertPicture : https://cdn.example/images/AppIcon.jpeg
     * repairAdvertTitle : 测试广告1
     */
    //广告区
    public boolean repairAdvertIsJump;
    public int repairAdvertType;
    public String repairAdvertLink;
    public boolean repairAdvertLinkStyle;
    public String repairAdvertPicture;
    public String repairAdvertTitle;

    /**
     * Floating adverts nest further BannersBean entries, which are Serializable too.
     */
    public int repairAdvertFloatType;
    public List<BannersBean> repairAdvertFloatList;

}
