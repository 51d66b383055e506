/*
 * Data model pairing a name with an int type.
 */
package cn.fenvomex.supereliminationpenyl.bean;

public class OpenBean {

    public int types;
    public String name;

    public OpenBean(String name, int types) {
        this.name = name;
        this.types = types;
    }
}
