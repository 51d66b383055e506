/*
 * Data model for one function-log record, with the result file, id, update time, a grouping label
 * and a type value.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class RecordBean {


    /**
     * repairFunctionLogFinal : 8665268ffc114930bf61663010e95976.png
     * repairFunctionLogUId : 74bacf63985f49aba30d9d9e78741e6f
     * repairFunctionLogUpdateTime : 2019-08-21 20:21:28
     */
    public int type;

    /**
     * The type field is public, so it can be read directly or through this getter.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String repairFunctionLogFinal;
    public String repairFunctionLogUId;
    public String repairFunctionLogUpdateTime;

    /**
     * Copies the month label of the group this record belongs to, as shown in the sample for
     * RecordsBean.
     */
    public String yearMonthDate;

}
