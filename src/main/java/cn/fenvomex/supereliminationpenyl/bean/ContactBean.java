/*
 * Data model for a contact entry (icon, name, number) together with app version information (APK
 * address, whether to remind, version number).
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class ContactBean {

    /**
     * repairContactIcon : example3213224132
     * repairContactName : example3213224132
     * repairContactNumber : example3213224132
     * repairEditionApkAddress : example3213224132
     * repairEditionIsRemind : true
     * repairEditionNumber : example3213224132
     */

    public String repairContactIcon;
    public String repairContactName;
    public String repairContactNumber;
    public String repairEditionApkAddress;
    /**
     * A primitive boolean, false unless it is set.
     */
    public boolean repairEditionIsRemind;
    public String repairEditionNumber;

    /**
     * Sets only the name. The other string fields stay null and repairEditionIsRemind stays false
     * until they are assigned.
     */
    public ContactBean(String repairContactName) {
        this.repairContactName = repairContactName;
    }
}
