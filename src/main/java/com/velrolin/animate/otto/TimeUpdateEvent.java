/*
 * Time-update signal without payload; subscribers receive an empty instance.
 */
package com.velrolin.animate.otto;

public class TimeUpdateEvent {

    public TimeUpdateEvent() {}

}
