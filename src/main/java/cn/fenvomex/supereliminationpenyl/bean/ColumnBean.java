/*
 * Data model holding two channel codes and a flag for whether the channel charges.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class ColumnBean {

    /**
     * certificateChannelHomeCode : example3213224132
     * certificateChannelIsCharge : true
     * certificateChannelMyCode : example3213224132
     */

    public String certificateChannelHomeCode;
    /**
     * A primitive boolean, so it is false unless it is set.
     */
    public boolean certificateChannelIsCharge;
    public String certificateChannelMyCode;

}
