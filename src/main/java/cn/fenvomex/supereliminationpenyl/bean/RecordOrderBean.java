/*
 * Serializable data model grouping order records under a year string.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;
import java.util.List;

public class RecordOrderBean implements Serializable {

    /**
     * year : 2019
     * list : [{"aspExpCategory":2,"aspExpCreateTime":null,"aspExpFinalPic":"https://cdn.example/images/AppIcon.jpeg","aspExpIsDelete":false,"aspExpIsDisplay":false,"aspExpIsHot":false,"aspExpIsTran":true,"aspExpMark":"null","aspExpOrgPic":"https://cdn.example/images/AppIcon.jpeg","aspExpPosition":0,"aspExpStatus":2,"aspExpStatusDate":null,"aspExpTemplate":"[{字段：字段}]","aspExpTitle":"label2","aspExpTranPic":"https://cdn.example/images/AppIcon.jpeg","aspExpTranTime":"2021-06-2318:42:40","aspExpUId":"1387663e685143278dab9f3695994193","aspExpWeChat":"null"}]
     */

    public String year;
    /**
     * Order items for this year, in the order they arrive.
     */
    public List<VideoOrderList> list;


}
