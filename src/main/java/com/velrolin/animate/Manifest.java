/*
 * Holds the permission name declared for receiving MiPush messages.
 */
package com.velrolin.animate;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE;

        static {
            MIPUSH_RECEIVE = "com.velrolin.animate.permission.MIPUSH_RECEIVE";
        }
    }
}
