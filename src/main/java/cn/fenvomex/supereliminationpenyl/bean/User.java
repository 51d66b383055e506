package cn.fenvomex.supereliminationpenyl.bean;

/**
 * The signed-in user; repairUserIsInfinite is true for a member (unlimited use).
 */
public class User {
    public String repairUserUId;
    public String repairUserPhone;
    public boolean repairUserIsInfinite;
}
