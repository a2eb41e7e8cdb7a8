/*
 * Empty class with no state; an instance carries only its type.
 */
package com.velrolin.animate.otto;

public class FanUpdateTipEvent {
}
