/*
 * One editor layer. types decides which fields matter: imgMoudle for types 0, 3 and 4, bgcolor for
 * type 1, and the text and styling fields for type 2. isShow marks whether the layer is hidden.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class EditorBean {
    public int ids;   //标识
    private int isShow=0;  //1是隐藏了，默认为0是没有隐藏
    //“0”是用户添加的图片
    //"1"是背景色
    //"2"是文字
    //"3"是用户上传的人像抠图
    //"4"是来源于素材库的抠图
    public int types;

    /**
     * An image reference, used only by types 0, 3 and 4.
     */
    public String imgMoudle;  // 0  3  4

    /**
     * A colour string for type 1, parsed with Color.parseColor when the layer is drawn.
     */
    public String bgcolor;   //1

    public String text;  //2
    //颜色
    public int color=-1;
    //字体样式， 默认样式就直接为空
    public String typeface;
    //字体类型："2"—加粗、"3"—斜体，其他为正常
    public String zitiType;
    //阴影颜色
    public String yinyingcolor;
    //描边颜色
    public String miaobiancolor;

    /**
     * Returns 1 for a hidden layer and 0 otherwise.
     */
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public EditorBean() {
    }

    /**
     * Builds an image layer from a type and an image reference. The other fields keep their
     * defaults.
     */
    public EditorBean(int types, String imgpath) {
        this.types = types;
        this.imgMoudle = imgpath;
    }
}
