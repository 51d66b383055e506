/*
 * Serializable data model for promotion entries. The same class is both a single entry (the
 * repairExtension* strings) and a container. channel, two and three each nest one entry of the
 * same type, list holds more entries, and one holds BannersBean items. Two booleans tell whether
 * promotion is shown on the home screen and on the "my" screen. Which fields are filled depends on
 * where the object sits in the nested data.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;
import java.util.List;

public class SoftwareBean implements Serializable {


    /**
     * repairExtensionDetailDrawing : example3213224132
     * repairExtensionRetention : example3213224132
     * repairExtensionApk : example3213224132
     * repairExtensionIcon : example3213224132
     * repairExtensionPosition : example3213224132
     * repairExtensionMainDrawing : example3213224132
     * repairExtensionIntroduce : example3213224132
     * repairExtensionBanner : example3213224132
     * repairExtensionApkName : example3213224132
     * repairExtensionName : example3213224132
     */

    public String repairExtensionDetailDrawing;
    /**
     * This field and the eight string fields after it describe a single entry. On a container
     * object they stay null.
     */
    public String repairExtensionRetention;
    public String repairExtensionApk;
    public String repairExtensionIcon;
    /**
     * A String that holds a position label or code, not a number.
     */
    public String repairExtensionPosition;
    public String repairExtensionMainDrawing;
    public String repairExtensionIntroduce;
    public String repairExtensionBanner;
    public String repairExtensionApkName;
    public String repairExtensionName;

    /**
     * two : null
     * three : {"repairExtensionDetailDrawing":"example3213224132","repairExtensionRetention":"example3213224132","repairExtensionApk":"example3213224132","repairExtensionIcon":"example3213224132","repairExtensionPosition":"example3213224132","repairExtensionMainDrawing":"example3213224132","repairExtensionIntroduce":"example3213224132","repairExtensionBanner":"example3213224132","repairExtensionApkName":"example3213224132","repairExtensionName":"example3213224132"}
     * channel : null
     * list : [{"repairExtensionDetailDrawing":"example3213224132","repairExtensionRetention":"example3213224132","repairExtensionApk":"example3213224132","repairExtensionIcon":"example3213224132","repairExtensionPosition":"example3213224132","repairExtensionMainDrawing":"example3213224132","repairExtensionIntroduce":"example3213224132","repairExtensionBanner":"example3213224132","repairExtensionApkName":"example3213224132","repairExtensionName":"example3213224132"}]
     * repairChannelHomePromotion : true
     * repairChannelMyPromotion : true
     */

    public SoftwareBean channel;
    /**
     * Tells whether promotion is shown on the home screen; false unless set.
     */
    public boolean repairChannelHomePromotion;
    /**
     * Tells whether promotion is shown on the "my" screen; false unless set.
     */
    public boolean repairChannelMyPromotion;
    /**
     * May be null, as in the sample, so check it before use.
     */
    public SoftwareBean two;
    /**
     * A single nested entry that uses only its repairExtension* fields.
     */
    public SoftwareBean three;
    /**
     * Nested entries of the same type, each using only its repairExtension* fields.
     */
    public List<SoftwareBean> list;

    /**
     * repairExtensionDetailDrawing : 第三方
     * repairExtensionRetention : 信息留存
     * repairExtensionApk : APK
     * repairExtensionIcon : Icon
     * repairExtensionPosition : 为顶部广告
     * repairExtensionMainDrawing : 大图模式
     * repairExtensionIntroduce : 下面教你一个非常精简&#xff08;精确到极致&#xff09;的Mock教程，可以在实践中理解Mock的用法。下面教你一个非常精简&#xff08;精确到极致&#xff09;的Mock教程，可以在实践中理解Mock的用法。
     * repairExtensionBanner :
     * repairExtensionApkName : 应用APK
     * repairExtensionName : 广告联盟
     */

    public List<BannersBean> one;

}
