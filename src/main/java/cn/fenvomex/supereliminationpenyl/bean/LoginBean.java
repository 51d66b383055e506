package cn.fenvomex.supereliminationpenyl.bean;

/**
 * 描述: 登陆接口返回信息
 */
public class LoginBean {
}
