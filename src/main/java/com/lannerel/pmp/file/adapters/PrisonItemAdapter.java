/*
 * Writes a PrisonItem as amount, durability, material name, material data and item meta, and
 * rebuilds it from the same keys. The scalar parts are stored directly. Data and meta are passed
 * to the Gson context, so they go through whatever adapters that Gson instance has, such as the
 * ItemMeta hierarchy adapter registered in PrisonJsonFile.
 */
package com.lannerel.pmp.file.adapters;

import com.lannerel.pmp.util.PrisonItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class PrisonItemAdapter implements JsonSerializer<PrisonItem>, JsonDeserializer<PrisonItem> {

    private static final String amount     = "amount";
    private static final String durability = "durability";

    private static final String type     = "type";
    private static final String data     = "data";
    private static final String itemMeta = "itemMeta";

    @Override
    public JsonElement serialize(PrisonItem src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.add(amount, new JsonPrimitive(src.getAmount()));
        result.add(durability, new JsonPrimitive(src.getDurability()));

        result.add(type, new JsonPrimitive(src.getType().name()));
        result.add(data, context.serialize(src.getData()));

        result.add(itemMeta, context.serialize(src.getItemMeta()));
        return result;
    }

    @Override
    public PrisonItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        int am = jsonObject.get(amount).getAsInt();
        // getAsShort narrows the stored number, so the saved durability must fit in a short.
        short dur = jsonObject.get(durability).getAsShort();
        // The material is stored by its enum name. Material.valueOf throws
        // IllegalArgumentException if no constant has that name.
        Material mat = Material.valueOf(jsonObject.get(type).getAsString());
        MaterialData matdata =
                context.deserialize(jsonObject.get(data), MaterialData.class);
        ItemMeta meta = context.deserialize(jsonObject.get(itemMeta), ItemMeta.class);

        // The item is built from the scalars first, then its data is set and its meta last. Both
        // come from the context, so a JSON null for either passes null to its setter.
        PrisonItem itemStack = new PrisonItem(mat, am, dur);

        itemStack.setData(matdata);
        itemStack.setItemMeta(meta);

        return itemStack;
    }

}
