// Stand-in for the dictionary's server (stubs/ only, not part of the app): the characters of
// stubs/data/kangxi.json and the answers' data built from them, named field by field as the app's
// beans (net.netbean.*, bean.BushouBean) read them.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class DictionaryData {
    /** The fields of KangxiZiciBean that are copied from the data as they are. */
    private static final String[] ZICI_FIELDS = {"id", "zi", "py", "pinyin", "zhuyin", "bushou",
            "buwaibihua", "zongbihua", "jiegou", "wubi", "sijiao", "jianti", "fanti", "kangxi", "shiyi"};

    private final JsonObject root;
    private final Map<String, JsonObject> chars = new LinkedHashMap<>();

    DictionaryData(Path file) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement c : root.getAsJsonArray("chars")) {
            chars.put(c.getAsJsonObject().get("zi").getAsString(), c.getAsJsonObject());
        }
    }

    /** The character's entry, or null when the data does not hold it. */
    JsonObject get(String zi) {
        return zi == null ? null : chars.get(zi);
    }

    /** The n-th character, going round the data (the study tab's character of the day). */
    JsonObject daily(int n) {
        List<JsonObject> list = new ArrayList<>(chars.values());
        return list.get(Math.floorMod(n, list.size()));
    }

    /** A `<style>` block; text size 1, 2, 3 = small, middle, large (anything else = 1). */
    static String style(int textSize) {
        int px = textSize == 3 ? 22 : textSize == 2 ? 19 : 16;
        return "<style>body{font-size:" + px + "px;line-height:1.8;color:#333333;}"
                + "p{margin:0 0 0.6em 0;}</style>";
    }

    static String unicode(String zi) {
        return String.format(Locale.ROOT, "%04X", zi.codePointAt(0));
    }

    /** KangxiZiciBean. */
    JsonObject zici(JsonObject c, int textSize) {
        JsonObject out = new JsonObject();
        for (String field : ZICI_FIELDS) {
            out.add(field, c.get(field));
        }
        out.addProperty("unicode", unicode(c.get("zi").getAsString()));
        out.addProperty("style", style(textSize));
        return out;
    }

    /** ShuowenZiciBean: the Kangxi fields, the Shuowen texts, swjz/swjzzhu/swjzjizhuan by flag 1/2/4. */
    JsonObject swjz(JsonObject c, int textSize, long flag) {
        JsonObject out = zici(c, textSize);
        out.remove("unicode");
        for (Map.Entry<String, JsonElement> text : c.getAsJsonObject("shuowen").entrySet()) {
            String key = text.getKey();
            long bit = key.equals("swjz") ? 1 : key.equals("swjzzhu") ? 2 : key.equals("swjzjizhuan") ? 4 : 0;
            if (bit == 0 || (flag & bit) != 0) {
                out.add(key, text.getValue());
            }
        }
        return out;
    }

    /** ShuowenYuanliuBean: the origin text (HTML) with its style. */
    JsonObject yuanliu(JsonObject c, int textSize) {
        JsonObject out = new JsonObject();
        out.add("content", c.get("yuanliu"));
        out.addProperty("style", style(textSize));
        out.addProperty("unicode", unicode(c.get("zi").getAsString()));
        out.add("zi", c.get("zi"));
        return out;
    }

    /** KangxiYuantuBean: the dictionary page the character stands on. */
    JsonObject yuantu(JsonObject c) {
        int page = c.get("yuantuPage").getAsInt();
        JsonObject out = new JsonObject();
        out.add("id", c.get("id"));
        out.addProperty("imgPage", page);
        out.addProperty("imgType", 1);
        out.addProperty("imgUrl", String.format(Locale.ROOT, "img/kangxi/page_%04d.png", page));
        out.add("zi", c.get("zi"));
        return out;
    }

    /** KangxiMinsuBean. */
    JsonObject minsu(JsonObject c) {
        JsonObject out = c.getAsJsonObject("minsu").deepCopy();
        out.add("zi", c.get("zi"));
        return out;
    }

    /** ShuowenZiyuanWrapper: the images of one script; extra = the script's description ("" when none). */
    JsonObject ziyuan(JsonObject c, String category) {
        String zi = c.get("zi").getAsString();
        JsonObject scripts = c.getAsJsonObject("ziyuan");
        JsonArray labels = category != null && scripts.has(category)
                ? scripts.getAsJsonArray(category) : new JsonArray();
        JsonArray content = new JsonArray();
        for (int i = 0; i < labels.size(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("category", category);
            img.addProperty("imgUrl", "img/ziyuan/" + category + "/" + unicode(zi) + "_" + (i + 1) + ".png");
            img.add("label", labels.get(i));
            img.addProperty("top", i + 1);
            img.addProperty("typeMore", labels.size());
            img.addProperty("zi", zi);
            content.add(img);
        }
        JsonObject notes = root.getAsJsonObject("ziyuanExtra");
        JsonObject out = new JsonObject();
        out.addProperty("extra", labels.size() > 0 ? notes.get(category).getAsString() : "");
        out.add("content", content);
        return out;
    }

    /**
     * List of KangxiZiciBean: with Chinese in q, the characters of q that the data holds (null when
     * none, i.e. -200); otherwise the characters with a reading (py, '#'-separated) starting with q.
     */
    JsonArray search(String q, int textSize) {
        JsonArray out = new JsonArray();
        boolean chinese = q.codePoints().anyMatch(
                cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN);
        if (chinese) {
            q.codePoints().distinct().mapToObj(Character::toString).map(chars::get)
                    .filter(c -> c != null).forEach(c -> out.add(zici(c, textSize)));
            return out.size() == 0 ? null : out;
        }
        String prefix = q.trim().toLowerCase(Locale.ROOT);
        if (prefix.isEmpty()) {
            return out;
        }
        for (JsonObject c : chars.values()) {
            for (String py : c.get("py").getAsString().split("#")) {
                if (py.startsWith(prefix)) {
                    out.add(zici(c, textSize));
                    break;
                }
            }
        }
        return out;
    }

    /**
     * BushouBean: {"bushous":[{"name","catalogs":[{"bihua","zis"}]}]}, the radicals in data order,
     * their characters grouped by remaining strokes (buwaibihua). A radical's name is the radical,
     * or its entry in bushouNames ("水#氵": radical, '#', variant form).
     */
    JsonObject bushou() {
        Map<String, TreeMap<Integer, JsonArray>> radicals = new LinkedHashMap<>();
        for (JsonObject c : chars.values()) {
            radicals.computeIfAbsent(c.get("bushou").getAsString(), k -> new TreeMap<>())
                    .computeIfAbsent(c.get("buwaibihua").getAsInt(), k -> new JsonArray())
                    .add(c.get("zi"));
        }
        JsonObject names = root.getAsJsonObject("bushouNames");
        JsonArray bushous = new JsonArray();
        radicals.forEach((radical, groups) -> {
            JsonArray catalogs = new JsonArray();
            groups.forEach((bihua, zis) -> {
                JsonObject catalog = new JsonObject();
                catalog.addProperty("bihua", bihua);
                catalog.add("zis", zis);
                catalogs.add(catalog);
            });
            JsonObject bushou = new JsonObject();
            bushou.addProperty("name", names.has(radical) ? names.get(radical).getAsString() : radical);
            bushou.add("catalogs", catalogs);
            bushous.add(bushou);
        });
        JsonObject out = new JsonObject();
        out.add("bushous", bushous);
        return out;
    }
}
