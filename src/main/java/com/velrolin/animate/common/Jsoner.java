package com.velrolin.animate.common;

import com.google.gson.Gson;

/**
 * JSON工具类,单例模式
 */
public class Jsoner {

    /**
     * One Gson instance serves every call through the shared singleton.
     */
    private Gson mGson;

    private static Jsoner sInstance;

    public static Jsoner getInstance() {
        if (sInstance == null) {
            sInstance = new Jsoner();
        }
        return sInstance;
    }

    /**
     * The private constructor keeps getInstance as the only way to get an instance.
     */
    private Jsoner() {
        mGson = new Gson();
    }

    /**
     * 将Java Object转为JSON字符串
     *
     * @param obj Java Object
     * @return JSON字符串
     */
    public String toJson(Object obj) {
        return mGson.toJson(obj);
    }

    /**
     * 将JSON字符串转为Java Object
     *
     * @param json    JSON字符串
     * @param classOf 目标类型的Class
     * @return Java Object
     */
    public <T> T fromJson(String json, Class<T> classOf) {
        // A null json string yields null rather than an exception.
        return mGson.fromJson(json, classOf);
    }
}
