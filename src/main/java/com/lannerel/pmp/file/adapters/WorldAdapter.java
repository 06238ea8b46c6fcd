/*
 * Writes a World as a bare JSON string of its name, and reads it back by looking that name up
 * among the server's loaded worlds.
 */
package com.lannerel.pmp.file.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * Stores a World by its name, as LocationAdapter does.
 */
public class WorldAdapter implements JsonSerializer<World>, JsonDeserializer<World> {

    @Override
    public JsonElement serialize(World src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getName());
    }

    @Override
    public World deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Bukkit.getWorld gives null when no loaded world has this name, so a saved world that is
        // absent at load reads as null.
        return Bukkit.getWorld(json.getAsString());
    }
}
