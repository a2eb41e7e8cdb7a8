/*
 * Result pair of an int code and a desc string.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class RemindActionData extends Jsonable {
    public int code;
    public String desc;

}
