/*
 * Data model for a dialog item with a name, content text, an icon resource id and a flag.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class DialogBean{
    /**
     * Private with no getter; only the five-argument constructor sets it.
     */
    private int types;
    public String name;
    public String contont;
    public int icon;
    public boolean isok;

    /**
     * Leaves types at 0.
     */
    public DialogBean(String name, String contont, int icon, boolean isok) {
        this.name = name;
        this.contont = contont;
        this.icon = icon;
        this.isok = isok;
    }
    public DialogBean(int types,String name, String contont, int icon, boolean isok) {
        this.types = types;
        this.name = name;
        this.contont = contont;
        this.icon = icon;
        this.isok = isok;
    }
}
