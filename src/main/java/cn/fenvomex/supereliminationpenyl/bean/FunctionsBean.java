/*
 * Data model for a function entry with a display flag, a name, a point cost and a numeric id.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class FunctionsBean {


    /**
     * repairFunctionIsDisplay : false
     * repairFunctionName : 背景色
     * repairFunctionPoint : 0                积分
     * repairFunctionUId : 0
     */

    public boolean repairFunctionIsDisplay;
    public String repairFunctionName;
    /**
     * A String even though it holds a point value, so it must be parsed before any arithmetic.
     */
    public String repairFunctionPoint;
    /**
     * An int here, whereas most other id fields in these models are Strings.
     */
    public int repairFunctionUId;

}
