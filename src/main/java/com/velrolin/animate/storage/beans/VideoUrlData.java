/*
 * Plain JSON-mapped record of one video link: several URL strings, a number, a play type and a URL
 * id.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class VideoUrlData extends Jsonable {
    public String videourl;
    public int num;
    public int playtype;
    public String urlid;
    public String url;
    public String weburl;
}
