package cn.fenvomex.supereliminationpenyl.network;

/**
 * The JSON envelope of every reply: code (0 ok for the app, 200 for feedback), msg, data, and the
 * access_token that login replies carry beside the code.
 */
public class XResponse<T> {
    public int code;
    public String msg;
    public T data;
    public String access_token;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
