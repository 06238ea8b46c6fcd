/*
 * Converts a Bukkit Location to a flat JSON object with a world name, coordinates and view angles,
 * and converts it back. On reading, the name is resolved with Bukkit.getWorld, which gives null
 * when no loaded world has that name. A location read before its world loads therefore has no
 * world.
 */
package com.lannerel.pmp.file.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationAdapter implements JsonSerializer<Location>, JsonDeserializer<Location> {

    /**
     * These are the JSON key names, and deserialize looks each one up by name. Renaming any of
     * them stops saves written under the old name from being read.
     */
    private static final String worldName = "worldName";
    private static final String x         = "x";
    private static final String y         = "y";
    private static final String z         = "z";
    private static final String pitch     = "pitch";
    private static final String yaw       = "yaw";

    @Override
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        // A world that was not loaded when the location was read has no name left: it is saved as "".
        result.add(worldName, new JsonPrimitive(src.getWorld() == null ? "" : src.getWorld().getName()));
        result.add(x, new JsonPrimitive(src.getX()));
        result.add(y, new JsonPrimitive(src.getY()));
        result.add(z, new JsonPrimitive(src.getZ()));
        result.add(pitch, new JsonPrimitive(src.getPitch()));
        result.add(yaw, new JsonPrimitive(src.getYaw()));
        return result;
    }

    @Override
    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // All six keys must be present: a missing one makes get return null, and the following
        // getAs call throws.
        JsonObject jsonObject = json.getAsJsonObject();
        String world = jsonObject.get(worldName).getAsString();
        double xPos = jsonObject.get(x).getAsDouble();
        double yPos = jsonObject.get(y).getAsDouble();
        double zPos = jsonObject.get(z).getAsDouble();
        float pitchPos = jsonObject.get(pitch).getAsFloat();
        float yawPos = jsonObject.get(yaw).getAsFloat();
        // Location's constructor takes yaw before pitch, the reverse of the order written to the
        // JSON, so the arguments follow the constructor.
        return new Location(Bukkit.getWorld(world), xPos, yPos, zPos, yawPos, pitchPos);
    }
}
