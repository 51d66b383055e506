package cn.fenvomex.supereliminationpenyl.bean;

/**
 * Access key pair, token and endpoint for storage access; these are credentials, so keep instances
 * out of logs.
 */
public class OssBean {

    /**
     * accessKeyId: "YOUR_ACCESS_KEY_ID",
     * accessKeySecret: "YOUR_ACCESS_KEY_SECRET",
     * endpoint: "oss-cn-hangzhou.aliyuncs.com",
     * securityToken: "YOUR_SECURITY_TOKEN"
     */

    public String accessKeyId;
    public String accessKeySecret;
    public String endpoint;
    public String securityToken;

}
