/*
 * Logout-finished signal with no fields; only its class carries meaning.
 */
package com.velrolin.animate.otto;

public class LogoutFinishEvent {

    public LogoutFinishEvent() {
    }

}
