/*
 * Hot-word record for search; unlike the other records here it does not extend Jsonable.
 */
package com.velrolin.animate.storage.beans;

public class HotWord  {
    public int dramaid;
    public String cnTitle;
    public String jpTitle;
    public String word;
    public String tag;
    public int tagid;
    public String imageUrl;
}
