package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * One ad: its numeric id, an image and a target url.
 */
public class AdData extends Jsonable {
    public int id;
    public String image;
    public String url;
}
