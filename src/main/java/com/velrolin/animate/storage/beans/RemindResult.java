/*
 * Wrapper of a state string and one RemindData.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 追番json数据
 */
public class RemindResult extends Jsonable  {

    public String state;
    public RemindData data;

}
