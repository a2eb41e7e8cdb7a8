/*
 * Serializable wrapper around one tag string, as held in Drama.taglst.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.io.Serializable;

public class DramaTag extends Jsonable implements Serializable {
    public String tag;
}
