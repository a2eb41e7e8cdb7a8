/*
 * Wrapper of a state string and one DramasData.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class DramasResult extends Jsonable  {

    public String state;
    public DramasData data;
}
