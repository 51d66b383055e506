package cn.fenvomex.supereliminationpenyl.bean;

/**
 * Share setup for a certificate; field names match the sample keys.
 */
public class CertificateShareBean {

    /**
     * repairShareBackground : null
     * repairShareCode : example3213224132
     * repairShareContent : 会显式分割多行描述内容
     * repairShareDescribe : 这里仅用于内部管理使用
     * repairShareLink : 分享链接
     * repairSharePicture : example3213224132
     * repairShareTitle : 这里仅用于内部管理使用
     * repairShareType : true   认证分享时方便留看那张图片分享成功
     */

    public String repairShareBackground;
    public String repairShareCode;
    public String repairShareContent;
    public String repairShareDescribe;
    public String repairShareLink;
    public String repairSharePicture;
    public String repairShareTitle;
    /**
     * Boxed, so it is null when absent; unboxing null throws NullPointerException.
     */
    public Boolean repairShareType;

}
