/*
 * Payload-free event; Otto matches subscribers by class, so the type is the whole message.
 */
package com.velrolin.animate.otto;

public class AnimateLookEvent {

    public AnimateLookEvent() {}

}
