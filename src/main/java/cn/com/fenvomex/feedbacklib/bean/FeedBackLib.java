package cn.com.fenvomex.feedbacklib.bean;

import java.io.Serializable;

/**
 * One item of the feedback server: a feedback type (backId, backName) or a common problem
 * (commonId, issue and its answer).
 */
public class FeedBackLib implements Serializable {
    public String backId;
    public String backName;
    public String commonId;
    public String issue;
    public String answer;
}
