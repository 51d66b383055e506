/*
 * Serializable data model for an item with an original picture, an effect picture that may be
 * null, and an id.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;

public class FreeBean implements Serializable {

    /**
     * aspExpEffectPic : null
     * aspExpOrgPic : https://cdn.example/images/AppIcon.jpeg
     * aspExpUId : 1f4eea94a4de4307900823c6fe9af171
     */

    public String aspExpEffectPic;
    /**
     * Holds a picture URL in the sample data.
     */
    public String aspExpOrgPic;
    public String aspExpUId;

}
