/*
 * Wraps one public icon string given at construction; there is no no-argument constructor.
 */
package cn.fenvomex.supereliminationpenyl.event;

public class TemplateEvent {

    public String icon;

    public TemplateEvent(String icon) {
        this.icon = icon;
    }
}
