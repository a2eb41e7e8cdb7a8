/*
 * Button entry with an Index, an Action int, a Data string and a Label.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class ButtonAction extends Jsonable {
    public int Index;
    public int Action;
    public String Data;
    public String Label;
}
