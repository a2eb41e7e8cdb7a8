/*
 * Total count plus PopButton entries held in a field named List.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.ArrayList;

public class PopData extends Jsonable {
    public int Total;
    public ArrayList <PopButton> List ;

}
