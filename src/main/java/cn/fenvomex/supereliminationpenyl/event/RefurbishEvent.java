/*
 * Holds one public, mutable order identifier string. The value can be set through the one-argument
 * constructor or the setter and read back through the getter or the field, and it stays null when
 * the no-argument constructor is used.
 */
package cn.fenvomex.supereliminationpenyl.event;

public class RefurbishEvent {

    public String certificateOrderUId;

    public RefurbishEvent() {
    }

    public RefurbishEvent(String certificateOrderUId) {
        this.certificateOrderUId = certificateOrderUId;
    }

    public String getCertificateOrderUId() {
        return certificateOrderUId;
    }

    public void setCertificateOrderUId(String certificateOrderUId) {
        this.certificateOrderUId = certificateOrderUId;
    }
}
