package cn.fenvomex.supereliminationpenyl.utls;

/**
 * Build facts sent to the server.
 */
public class BuildTools {
    /** The distribution channel of this build. */
    public static String getChannelStr() {
        return "official";
    }
}
