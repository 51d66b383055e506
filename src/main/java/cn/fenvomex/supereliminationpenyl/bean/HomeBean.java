/*
 * Serializable data model for a home-screen function entry with a classify number, icon address,
 * name, subtitle and id. Because it is Serializable, it can be put into an Intent or a Bundle
 * whole.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {

    /**
     * pictureFunctionClassify : 2
     * pictureFunctionCreateTime : null
     * pictureFunctionIconAddress : https://cdn.example/images/AppIcon.jpeg
     * pictureFunctionIconName : null
     * pictureFunctionIsDisplay : false
     * pictureFunctionName : 智能抠图改2
     * pictureFunctionSubtitle : 精准抠图1
     * pictureFunctionUId : 47ministerial8bb0-dfd0-4194-9b35-68862d453906725944271969157516291461951853218
     */

    public int pictureFunctionClassify;
    /**
     * May be null, as in the sample.
     */
    public String pictureFunctionCreateTime;
    public String pictureFunctionIconAddress;
    public String pictureFunctionIconName;
    /**
     * A String even though the sample value is a boolean, so checks must compare the text, for
     * example with "true".
     */
    public String pictureFunctionIsDisplay;
    public String pictureFunctionName;
    public String pictureFunctionSubtitle;
    public String pictureFunctionUId;

}
