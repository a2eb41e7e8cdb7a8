/*
 * Event carrying a single int state in a public field.
 */
package com.velrolin.animate.otto;

public class FollowStateEvent {
    public int state;

    public FollowStateEvent(int state) {
        this.state = state;
    }
}
