package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;

/**
 * One order in the consumption records.
 */
public class VideoOrderList implements Serializable {
    public String repairOrderUId;
    public String repairSetMealName;
    public String repairOrderPrice;
    /** true Alipay, false WeChat. */
    public boolean repairOrderPayStyle;
    public boolean repairOrderIsPay;
    public String repairOrderCreateTime;
}
