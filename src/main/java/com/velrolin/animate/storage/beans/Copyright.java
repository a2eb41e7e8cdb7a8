package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class Copyright extends Jsonable {
    public int id;
    public String name;
    public String cnName;
    public String url;
}
