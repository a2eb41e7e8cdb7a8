/*
 * Result holding an int Code, a Message string and an int Data value.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class BaseIntData extends Jsonable {
    public int Code;
    public String Message;
    public int Data;
}
