/*
 * One class models both a task relation and the task itself. A relation uses flag, frequency,
 * sort, id, whetherCompleted and a nested repairSetTask. A task uses the repairSetTask* fields.
 * repairSetRelations lists further relations of the same type, so the class also serves as a
 * container. Which fields are filled depends on where the object sits in the nested data.
 */
package cn.fenvomex.supereliminationpenyl.bean;

import java.util.List;

public class AppTaskLogBean {

    /**
     * flag : true
     * repairSetRelationFrequency : 3
     * repairSetRelationSort : 1
     * repairSetRelationUId : 187e257e20f94d2bb057533a74c5e256
     * repairSetRelations : [{"flag":true,"repairSetRelationFrequency":0,"repairSetRelationSort":2,"repairSetRelationUId":"4f8062d044104a77b80f7015c783599f","repairSetTask":{"flag":false,"repairSetTaskClerkCode":"3f5fdca68b8343f1861bfd0e7652bfc0","repairSetTaskClerkDescribe":"4312314asdasd","repairSetTaskClerkPicture":"/Users/someuser/Downloads/120b6c170450fdf1b6f46b0d784be556.jpeg","repairSetTaskIntroduction":"这是一个显示给用户的分享描述描述username刚刚完成了邀请任务，具体如下：","repairSetTaskName":"测试发送加入该课程的引导语","repairSetTaskShareContent":"这是一个显示给用户的分享描述qweqwe","repairSetTaskShareLink":"111","repairSetTaskSharePicture":"https://cdn.example/images/AppIcon.jpeg","repairSetTaskShareTitle":"这里是一个显示给好友的分享标题","repairSetTaskUId":"72a956caf3794ddaad289c83e1e15312"},"whetherCompleted":false},{"flag":false,"repairSetRelationFrequency":0,"repairSetRelationSort":1,"repairSetRelationUId":"b63e4884897a4fba94bde195136aeb1b","repairSetTask":{"flag":false,"repairSetTaskClerkCode":"200003295aax4f39999ab6aa66f0c17x","repairSetTaskClerkDescribe":"DescribeDe DescribeDescri 额恶趣味去问奇偶数企鹅群啊","repairSetTaskClerkPicture":"http://cdn.example/images/AppIcon.jpeg","repairSetTaskIntroduction":"任务说明","repairSetTaskName":"接收者昵称不变只在任务列表隐藏","repairSetTaskShareContent":"分享内容","repairSetTaskShareLink":"https://cdn.example/images/AppIcon.jpeg","repairSetTaskSharePicture":"分享图片","repairSetTaskShareTitle":"分享标题","repairSetTaskUId":"datas"},"whetherCompleted":false},{"flag":false,"repairSetRelationFrequency":0,"repairSetRelationSort":3,"repairSetRelationUId":"2bf50abc8192464aa69d76e821cd4ff8","repairSetTask":{"flag":false,"repairSetTaskClerkCode":"2cd0f72438604439b5638c00763f5defd1","repairSetTaskClerkDescribe":"下面写一个最精简的脚本例子（带注释），官方的基础例子也写在下面。","repairSetTaskClerkPicture":"https://cdn.example/images/AppIcon.jpeg","repairSetTaskIntroduction":"这是一个显示给用户的分享描述题的分享描述描下一个最精简的脚本例子（带注释），官方的基础例子也写在下面。","repairSetTaskName":"下面写一个最精简的脚本例子（带注释），官方的基础例子也写在下面。","repairSetTaskShareContent":"基础例子","repairSetTaskShareLink":"基础例子","repairSetTaskSharePicture":"基础例子","repairSetTaskShareTitle":"基础例子","repairSetTaskUId":"3579f0cf0ed740b7a307b0b31c6cc726"},"whetherCompleted":false}]
     * repairSetTask : {"flag":false,"repairSetTaskClerkCode":"200003295aax4f39999ab6aa66f0c17x","repairSetTaskClerkDescribe":"DescribeDe DescribeDescri 额恶趣味去问奇偶数企鹅群啊","repairSetTaskClerkPicture":"http://cdn.example/images/AppIcon.jpeg","repairSetTaskIntroduction":"任务说明","repairSetTaskName":"接收者昵称不变只在任务列表隐藏","repairSetTaskShareContent":"分享内容","repairSetTaskShareLink":"https://cdn.example/images/AppIcon.jpeg","repairSetTaskSharePicture":"分享图片","repairSetTaskShareTitle":"分享标题","repairSetTaskUId":"datas"}
     * whetherCompleted : true
     * completeCollection : false
     */

    public boolean flag;
    /**
     * Declared as a String even though the sample shows a number, so it must be parsed before any
     * numeric comparison.
     */
    public String repairSetRelationFrequency;
    /**
     * Also a String. Ordering relations by this value as text puts "10" before "2", so it needs
     * parsing for numeric order.
     */
    public String repairSetRelationSort;
    public String repairSetRelationUId;
    /**
     * The task attached to this relation. It is the same class, with only its repairSetTask*
     * fields and flag in use.
     */
    public AppTaskLogBean repairSetTask;
    /**
     * Tells whether this relation's task has been completed; it is false unless set.
     */
    public boolean whetherCompleted;
    /**
     * A separate flag from whetherCompleted; both default to false.
     */
    public boolean completeCollection;
    /**
     * This and the repairSetTask* fields below are filled on the nested task object, not on the
     * relation.
     */
    public String repairSetTaskClerkCode;
    public String repairSetTaskClerkDescribe;
    public String repairSetTaskClerkPicture;
    public String repairSetTaskIntroduction;
    public String repairSetTaskName;
    public String repairSetTaskShareContent;
    /**
     * The sample data shows this field and the share-picture field holding either a URL or plain
     * text, so their content is not guaranteed to be a link.
     */
    public String repairSetTaskShareLink;
    public String repairSetTaskSharePicture;
    public String repairSetTaskShareTitle;
    public String repairSetTaskUId;
    /**
     * Relations nested under this object, each with its own nested task.
     */
    public List<AppTaskLogBean> repairSetRelations;


}
