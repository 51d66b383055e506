/*
 * Serializable data model for one function-log record. It links an original file and a result file
 * to a function id and a user id.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.io.Serializable;

public class ImageSegmentationBean implements Serializable {

    /**
     * channel : null
     * repairFunctionLogCreateTime : null
     * repairFunctionLogFinal : 8665268ffc114930bf61663010e95976.png
     * repairFunctionLogMark : 2
     * repairFunctionLogOriginal : 76092cc700f443b38471bc434f6f2166.jpg
     * repairFunctionLogUId : 74bacf63985f49aba30d9d9e78741e6f
     * repairFunctionUId : 94e86cd7b7fb4030af8f509ce11d174a
     * repairUserUId : 54685c896713484aa8192af64ddadf11
     */

    public String channel;
    public String repairFunctionLogCreateTime;
    /**
     * Holds the result file name, for example a .png name in the sample.
     */
    public String repairFunctionLogFinal;
    /**
     * A String even though the sample holds a number.
     */
    public String repairFunctionLogMark;
    /**
     * Holds the input file name.
     */
    public String repairFunctionLogOriginal;
    public String repairFunctionLogUId;
    public String repairFunctionUId;
    public String repairUserUId;

}
