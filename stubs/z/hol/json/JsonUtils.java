/*
 * Stand-in for the maker's z.hol JSON helper (outside code no registry serves), written on Gson.
 */
package z.hol.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Null when the text is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJsonTree(JsonElement json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Each element of a JSON array as one object; anything but an array gives an empty list.
     */
    public static <T> List<T> fromJsonList(JsonElement json, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(GSON.fromJson(element, type));
            }
        }
        return list;
    }
}
