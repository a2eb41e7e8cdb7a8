/*
 * Lets any subclass serialize itself to JSON through the shared Jsoner.
 */
package com.velrolin.animate.common;

public class Jsonable {

    /**
     * 将对象转换为JSON字符串
     *
     * @return JSON字符串
     */
    public String toJson() {
        return Jsoner.getInstance().toJson(this);
    }

}
