/*
 * Carries one public boolean flag, which is false when the no-argument constructor is used.
 */
package cn.fenvomex.supereliminationpenyl.event;

public class ShareEvent {

    public boolean isOk;

    public ShareEvent() {
    }

    public ShareEvent(boolean isOk) {
        this.isOk = isOk;
    }
}
