/*
 * Data record for one episode; besides extending Jsonable it implements Serializable, so standard
 * Java serialization applies.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.io.Serializable;

public class DramaEpisode extends Jsonable implements Serializable {
    public int id;
    public int copyrightid;
    public int seq;
    public int snum;
    public int realnum;
    public String name;
    public String origin;
    public boolean isEmpty;
}
