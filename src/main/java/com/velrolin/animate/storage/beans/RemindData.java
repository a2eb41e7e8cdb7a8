/*
 * Holds a list of RemindFan entries.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.List;

public class RemindData extends Jsonable {
    public List<RemindFan> tiplst;
}
