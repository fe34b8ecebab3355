/*
 * Thin Gson wrappers that turn JSON text into maps or lists of a fixed generic type, plus one
 * method that writes a map as an array of one-entry objects. Each parse method builds a fresh Gson
 * and a TypeToken for its target type and returns null instead of throwing when parsing fails.
 */
package com.pelrimex.xlpay.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonTool {

    /**
     * 将map例如：{orderInfo = 提货码}集合形式转成Json {"方法参数名":" 参数内容"}，注意，在参数内容前有一个空格字符串
     * @return
     */
    private static String mapToJsonEntries(Map<? extends Object, ? extends Object> map) {
        String ret = "";
        if (map != null) {
            // Each entry becomes its own single-key object in a JSON array, with a space prepended
            // to the value by string concatenation: {orderInfo=abc} gives [{"orderInfo":" abc"}],
            // a null value gives " null", an empty map gives [] and a null map gives "".
            List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
            for (Map.Entry<? extends Object, ? extends Object> pairs : map.entrySet()) {
                Map<Object, Object> map2 = new LinkedHashMap<Object, Object>();
                map2.put(pairs.getKey(), " " + pairs.getValue());
                list.add(map2);
            }
            Gson gson = new Gson();
            ret = gson.toJson(list);
        }
        return ret;
    }

    /**
     * 将Json转成map集合形式,Map<String,String>类型
     * @param json
     * @return 返回Map<String, String>类型参数集合，失败则为null
     */
    public static Map<String, String> parseStringMap(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type available at run time so Gson
        // knows what to build.
        Type mapType = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> map = null;
        try {
            // Gson returns null for null or empty input; malformed JSON throws and is swallowed,
            // so null covers both cases.
            map = gson.fromJson(json, mapType);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 将Json转成map集合形式,Map<String,Object>类型
     * @param json
     * @return 返回Map<String,Object>类型参数集合，失败则为null
     */
    public static Map<String, Object> parseObjectMap(String json) {
        Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
        Map<String, Object> map = null;
        try {
            // With Object values Gson yields Double for every JSON number, maps for nested objects
            // and lists for arrays.
            map = gson.fromJson(json, mapType);
            if (map.containsKey("msg")) {
                map.get("msg");
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 将json转成List集合形式,List<Map<String,String>>类型
     * @param json
     * @return 返回List<Map<String, String>>类型参数集合，失败则为null
     */
    private static List<Map<String, String>> parseListOfStringMaps(String json) {
        Gson gson = new Gson();
        Type mapType = new TypeToken<List<Map<String, String>>>() {
        }.getType();
        List<Map<String, String>> list = null;
        try {
            // The top-level JSON must be an array of objects; a top-level object or malformed text
            // gives null.
            list = gson.fromJson(json, mapType);
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * 将json转成List<Object>集合形式
     * @param json
     * @return 返回List<Object>类型参数集合，失败则为null
     */
    private static List<Object> parseObjectList(String json) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Object>>() {
        }.getType();
        List<Object> list = null;
        try {
            // Elements come back as Gson's default Java types: Double, String, Boolean, maps or
            // lists.
            list = gson.fromJson(json, listType);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 将json转成List<Map<String,Object>>类型
     * @param json
     * @return 返回List<Map<String,Object>>类型集合，失败则为null
     */
    private static List<Map<String, Object>> parseListOfObjectMaps(String json) {
        Gson gson = new Gson();
        Type mapType = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        List<Map<String, Object>> list = null;
        try {
            list = gson.fromJson(json, mapType);
        } catch (Exception e) {
        }

        return list;
    }
}
