/*
 * Data model grouping function-log records by a month label. The same class also serves as the
 * outer container, through list.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.util.List;

public class RecordsBean {


    /**
     * yearMonthDate : 2019年08月
     * repairFunctionLogList : [{"repairFunctionLogFinal":"8665268ffc114930bf61663010e95976.png","repairFunctionLogUId":"74bacf63985f49aba30d9d9e78741e6f","repairFunctionLogUpdateTime":"2019-08-21 20:21:28"}]
     */

    public String yearMonthDate;
    /**
     * The records of this month group.
     */
    public List<RecordBean> repairFunctionLogList;


    /**
     * yearMonthDate : 2019年08月
     * list : [{"yearMonthDate":"2019年08月","repairFunctionLogList":[{"yearMonthDate":"2019年08月","repairFunctionLogFinal":"8665268ffc114930bf61663010e95976.png","repairFunctionLogUId":"74bacf63985f49aba30d9d9e78741e6f","repairFunctionLogUpdateTime":"2019-08-21 20:21:28"},{"yearMonthDate":"2019年08月","repairFunctionLogFinal":"57299c09c8de48858f7a3a48bbd63e62.png","repairFunctionLogUId":"21d7d86934e74218ac91cc8ff9244454","repairFunctionLogUpdateTime":"2019-08-21 18:29:06"}]}]
     */

    public List<RecordsBean> list;

}
