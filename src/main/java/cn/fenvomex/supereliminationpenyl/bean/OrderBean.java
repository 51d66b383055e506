/*
 * Data model holding a single order id.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class OrderBean {


    /**
     * repairOrderUId : example3213224132
     */

    public String repairOrderUId;

}
