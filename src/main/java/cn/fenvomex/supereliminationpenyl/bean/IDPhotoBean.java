/*
 * Data model holding the ID photo image and the print layout image.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class IDPhotoBean {

    /**
     * idPhotoImage : example3213224132
     * printLayoutImage : example3213224132
     */

    public String idPhotoImage;
    public String printLayoutImage;

}
