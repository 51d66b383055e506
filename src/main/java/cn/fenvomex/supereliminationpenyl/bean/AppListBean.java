/*
 * Data model for linked app entries. Each entry has string fields for its icon, link, name, sort
 * and id. repairChainSet nests another entry of the same type for the set it belongs to, and list
 * carries entries grouped as a list of lists.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.util.List;

public class AppListBean {

    /**
     * repairChainIcon : example3213224132
     * repairChainLink : example3213224132
     * repairChainName : example3213224132
     * repairChainSet : {"repairChainIcon":"example3213224132","repairChainLink":"example3213224132","repairChainName":"example3213224132","repairChainSetName":"example3213224132","repairChainSetNumber":"example3213224132","repairChainSort":"example3213224132","repairChainUId":"example3213224132"}
     * repairChainSetName : example3213224132
     * repairChainSetNumber : example3213224132
     * repairChainSort : example3213224132
     * repairChainUId : example3213224132
     */

    public String repairChainIcon;
    public String repairChainLink;
    public String repairChainName;
    /**
     * Same type nested one level down. Its own fields carry the set's name and number.
     */
    public AppListBean repairChainSet;
    public String repairChainSetName;
    public String repairChainSetNumber;
    public String repairChainSort;
    public String repairChainUId;
    /**
     * The outer list holds the groups and each inner list holds the entries of one group.
     */
    public List<List<AppListBean>> list;

}
