package cn.fenvomex.supereliminationpenyl.bean;

/**
 * Terms text and two addresses; null in the sample.
 */
public class AgreeBean {

    /**
     * certificateWebAddress : null
     * certificateWebContent : 服务条款内容
     * repairAboutAddress : null
     */

    public String certificateWebAddress;
    public String certificateWebContent;
    public String repairAboutAddress;

}
