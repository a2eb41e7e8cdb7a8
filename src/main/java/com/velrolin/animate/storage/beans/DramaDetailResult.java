/*
 * Wrapper of a state string and one DramaDetail.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class DramaDetailResult extends Jsonable  {

    public String state;
    public DramaDetail data;
}
