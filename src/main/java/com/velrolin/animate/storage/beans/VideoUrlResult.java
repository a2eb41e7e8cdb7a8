/*
 * JSON-mapped response pairing a state string with one VideoUrlData payload.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class VideoUrlResult extends Jsonable {
    public String state;
    public VideoUrlData data;
}
