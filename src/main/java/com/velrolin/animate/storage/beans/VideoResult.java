/*
 * JSON-mapped response holding a state string and one VideoData payload.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class VideoResult extends Jsonable {
    public String state;
    public VideoData data;
}
