/*
 * Popup entry with ids, type and level, title and content text, and a PopTotal count. Its buttons
 * are an ArrayList of ButtonAction.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.ArrayList;

public class PopButton extends Jsonable {
    public int Id;
    public int type;
    public int Level;
    public String Content;
    public String Title;
    public ArrayList <ButtonAction> Buttons;
    public int PopTotal;
}
