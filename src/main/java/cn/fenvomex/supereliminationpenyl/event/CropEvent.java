/*
 * Declares an event class with no fields or methods, so its instances carry no data.
 */
package cn.fenvomex.supereliminationpenyl.event;

public class CropEvent {

}
