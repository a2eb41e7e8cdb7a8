package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

import java.util.List;

public class VideoData extends Jsonable {
    public int total;
    public List<CopyrightPlay> playlst;
}
