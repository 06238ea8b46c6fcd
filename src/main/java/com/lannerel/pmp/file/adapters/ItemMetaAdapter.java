/*
 * Converts item meta to and from a JSON object holding only the lore list under the key "lore".
 * Nothing else the meta carried is written, so meta read back has lore and nothing more.
 */
package com.lannerel.pmp.file.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stores an item's meta by its lore.
 */
public class ItemMetaAdapter implements JsonSerializer<ItemMeta>, JsonDeserializer<ItemMeta> {

    private static final String lore = "lore";

    @Override
    public JsonElement serialize(ItemMeta src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.add(lore, context.serialize(src.getLore()));
        return result;
    }

    @Override
    public ItemMeta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        ItemMeta meta = new ItemMeta();
        // The TypeToken keeps the List<String> element type that erasure would drop, so the lines
        // come back as strings.
        List<String> lines = context.deserialize(json.getAsJsonObject().get(lore), new TypeToken<List<String>>() {}.getType());
        meta.setLore(lines);
        return meta;
    }
}
