/*
 * Data model holding a status string and an image URL.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class MokaBean {
    
    /**
     * status : 1
     * imageUrl : https://cdn.example/images/1624859787150htXrAF
     *
     */

    public String status;
    public String imageUrl;
}
