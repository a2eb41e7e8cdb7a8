/*
 * List of Drama entries plus an isUndecided flag.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.List;

public class DramasData extends Jsonable {
    public List<Drama> dramas;

    public boolean isUndecided;

}
