/*
 * Wraps a map-service reply as a status code, an address and a payload of type T, and converts
 * between JSON and this wrapper with Gson. fromJson and toJson both build their Gson type through
 * type(), so Gson knows which class the content field holds even though generics are erased at run
 * time. Before parsing, fromJson drops an empty content value, and it turns any text that is not a
 * JSON object into an entity with status 1.
 */
package com.bradevio.qb.pro.model.base;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 百度地图 网络数据解析实体类
 * 
 * @param <T>
 */
public class BaiduMapEntity<T> implements Serializable {

    private static final long serialVersionUID = -4879066957356074492L;

    private int status;
    private String address;
    private T content;

    public BaiduMapEntity() {
        super();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /**
     * 客户端将服务器端返回的JSON字符串转换为JAVA对象
     * 
     * @param c
     *            实体类的CLASS
     * @return
     */
    public static BaiduMapEntity fromJson(String json, Class<?> c) {
        BaiduMapEntity entity;
        // json must not be null, because startsWith is called on it directly. Only text wrapped in
        // braces is parsed; anything else goes to the else branch, where status is 1 and address
        // and content stay null.
        if (json.startsWith("{") && json.endsWith("}")) {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            // An empty string or empty array in content is removed so Gson never has to map it
            // onto T, and content is left null; for example {"status":0,"content":""} yields
            // status 0 with null content.
            if (object.has("content") && (object.get("content").toString().equals("\"\"") || object.get("content").toString().equals("[]"))) {
                object.remove("content");
            }
            Log.e("content", object.toString());
            Gson gson = new GsonBuilder().serializeNulls().create();
            Type type = type(BaiduMapEntity.class, c);
            entity = gson.fromJson(object, type);
        } else {
            entity = new BaiduMapEntity();
            entity.setStatus(1);
        }
        return entity;
    }

    @SuppressWarnings("unchecked")
    public String toJson(Class<T> cls) {
        Gson gson = new Gson();
        Type type = type(BaiduMapEntity.class, cls);
        return gson.toJson(this, type);
    }

    /**
     * Gives Gson the generic form BaiduMapEntity<args>, which a plain class literal cannot
     * express; the owner type is null because the class is top-level.
     */
    static ParameterizedType type(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
