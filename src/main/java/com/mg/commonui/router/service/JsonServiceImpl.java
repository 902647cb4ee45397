package com.mg.commonui.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter's serialization service, backed by Gson. A new Gson is made per call, and no state is
 * kept, so init has no work.
 */
@Route(path = "/framework/service/json")
public class JsonServiceImpl implements SerializationService {

    /**
     * Json to object
     * @param text         A json string.
     * @param clazz        Object type.
     * @param <T>          Type
     * @return instance of clazz
     */
    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        // A null text gives null, not an exception.
        return new Gson().fromJson(text, clazz);
    }

    /**
     * Object to Json
     * @param object       The object need to convert.
     * @return Json string.
     */
    @Override
    public String object2Json(Object object) {
        return new Gson().toJson(object);
    }

    @Override
    public <T> T parseObject(String text, Type type) {
        return new Gson().fromJson(text, type);
    }

    @Override
    public void init(Context context) {

    }
}
