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

/**
 * Writes an element of an abstract type with its concrete class recorded beside its fields, so it
 * reads back as the same subclass. With fullClassName false only the simple name is written, and
 * the class is looked up in the package of the abstract type.
 */
public class AbstractElementAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    private static final String className = "class";

    private boolean fullClassName;

    public AbstractElementAdapter(boolean fullClassName) {
        this.fullClassName = fullClassName;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the runtime class so the subclass's own fields are written. The result must be a
        // JSON object, because the class name is added to it.
        JsonObject result = context.serialize(src, src.getClass()).getAsJsonObject();
        Class<?> clazz = src.getClass();
        // JsonObject.add replaces a member of the same name, so a field serialized as "class"
        // would be overwritten.
        result.add(className, new JsonPrimitive(fullClassName ? clazz.getName() : clazz.getSimpleName()));
        return result;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Every stored object must carry the "class" member.
        String name = json.getAsJsonObject().get(className).getAsString();
        if (!fullClassName) {
            // typeOfT must be a plain Class here. For an abstract type in com.lannerel.pmp.mines,
            // "CubeSelection" becomes "com.lannerel.pmp.mines.CubeSelection".
            name = ((Class<?>) typeOfT).getPackage().getName() + "." + name;
        }
        try {
            // The "class" member stays in json, and the concrete class reads it with the other
            // fields.
            return context.deserialize(json, Class.forName(name));
        } catch (ClassNotFoundException e) {
            throw new JsonParseException("Unknown class: " + name, e);
        }
    }
}
