/*
 * Wrapper of a state string and a BaseData carrying code and desc.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

/**
 * 基础服务json数据
 */
public class BaseResult extends Jsonable  {

    public String state;
    public BaseData data;

}
