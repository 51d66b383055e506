/*
 * Data model holding two payment flags, both false unless set.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class PayParamBean {

    /**
     * repairPayStatus : true
     * repairPayType : true
     */

    public boolean repairPayStatus;
    public boolean repairPayType;

}
