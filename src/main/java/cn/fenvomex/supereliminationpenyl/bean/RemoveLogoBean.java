/*
 * Declares an empty class with no fields or methods.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class RemoveLogoBean {
}
