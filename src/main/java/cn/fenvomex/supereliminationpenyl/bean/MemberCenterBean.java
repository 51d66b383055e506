/*
 * Data model for one membership plan with flags, sort order, limits, name, prices, points, type
 * and id.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class MemberCenterBean {


    /**
     * repairSetMealIsForever : false
     * repairSetMealIsPitch : true
     * repairSetMealIsSort : 7
     * repairSetMealLimitTimes : 3
     * repairSetMealName : 这里显示给用户看
     * repairSetMealOriginalPrice : 3644.00
     * repairSetMealPoint : 5
     * repairSetMealPresentPrice : 65848000.10
     * repairSetMealSeveral : 50.00
     * repairSetMealSpecificDate : 2
     * repairSetMealType : 0
     * repairSetMealUId : 1627147842055
     */

    public boolean repairSetMealIsForever;
    public boolean repairSetMealIsPitch;
    public int repairSetMealIsSort;
    /**
     * Kept as a String, so it needs parsing before numeric use.
     */
    public String repairSetMealLimitTimes;
    public String repairSetMealName;
    /**
     * Prices are Strings that keep their two-decimal text, so they must be parsed before any
     * comparison or arithmetic.
     */
    public String repairSetMealOriginalPrice;
    public int repairSetMealPoint;
    public String repairSetMealPresentPrice;
    public String repairSetMealSeveral;
    public String repairSetMealSpecificDate;
    public int repairSetMealType;
    /**
     * Boxed Long, so it can be null; unboxing a null value throws NullPointerException.
     */
    public Long repairSetMealUId;

    /**
     * An int, whereas repairSetMealSeveral above is a String.
     */
    public int certificateSetMealSeveral;
}
