package cn.fenvomex.supereliminationpenyl.event;

/**
 * Asks MainActivity to switch to tab 0, 1 or 2 (home, records, myself).
 */
public class JumpEvent {
    private int jump;

    public JumpEvent(int jump) {
        this.jump = jump;
    }

    public int getJump() {
        return jump;
    }
}
