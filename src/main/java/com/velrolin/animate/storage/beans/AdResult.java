package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * Response wrapper: a state string plus a single ad payload.
 */
public class AdResult extends Jsonable {
    public String state;
    public AdData data;
}
