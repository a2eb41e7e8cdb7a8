/*
 * Serializable play source with names, url, playType and a DramaEpisode list. Java serialization
 * of that list also needs each DramaEpisode to be Serializable, which it is.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.io.Serializable;
import java.util.List;

public class CopyrightPlay extends Jsonable implements Serializable {
    public String name;
    public String cnName;
    public String url;
    public String playType;
    public List<DramaEpisode> lst;
}
