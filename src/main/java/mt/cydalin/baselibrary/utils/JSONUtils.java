package mt.cydalin.baselibrary.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON reading and writing of the library's beans.
 */
public class JSONUtils {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
