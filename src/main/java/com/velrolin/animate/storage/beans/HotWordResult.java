/*
 * Wrapper of a state string and one HotWordData.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class HotWordResult extends Jsonable  {

    public String state;
    public HotWordData data;
}
