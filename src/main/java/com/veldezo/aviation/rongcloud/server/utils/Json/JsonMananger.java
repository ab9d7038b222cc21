/*
 * Converts between JSON text and Java objects with fastjson. Single beans, typed lists and
 * serialized objects each go through one static call.
 */
package com.veldezo.aviation.rongcloud.server.utils.Json;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.veldezo.aviation.rongcloud.server.network.http.HttpException;

import java.util.List;

public class JsonMananger {
    private final static String tag = JsonMananger.class.getSimpleName();
    static {
        // This is set in the static initializer, so it applies before this class's first parse. It
        // is a fastjson-wide static flag, so it also affects every other fastjson use in the
        // process.
        TypeUtils.compatibleWithJavaBean = true;
    }
    /**
     * 将json转换成bean对象
     */
    public static <T> T jsonToBean(String jsonData, Class<T> beanType) throws HttpException {

        T bean = JSON.parseObject(jsonData, beanType);
        return bean;
    }

    /**
     * 将json转换成bean集合
     */
    public static <T> List<T> jsonToList(String jsonData, Class<T> beanType) throws HttpException {

        List<T> beanList = JSON.parseArray(jsonData, beanType);
        return beanList;
    }

    /**
     * 将bean转换成json
     */
    public static String beanToJson(Object bean) throws HttpException {

        String json = JSON.toJSONString(bean);
        // Every serialization writes the full JSON to the error-level log.
        Log.e(tag,"beanToJson: "+json);
        return json;
    }

}
