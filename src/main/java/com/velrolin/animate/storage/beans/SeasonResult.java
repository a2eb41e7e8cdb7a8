/*
 * Wrapper of a state string and one SeasonData.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 季度服务json数据
 */
public class SeasonResult extends Jsonable  {

    public String state;
    public SeasonData data;

}
