/*
 * Reads and writes objects as pretty-printed JSON using a Gson instance built once in init.
 * Serialisation is opt-in: plugin classes only contribute fields marked with SerializedName, two
 * AWT shape classes are written whole, and Bukkit types such as Location, World and ItemMeta go
 * through dedicated adapters. Both load and save handle failures by printing the stack trace, so
 * callers only ever see a null result or nothing.
 */
package com.lannerel.pmp.file;

import com.lannerel.pmp.file.adapters.AbstractElementAdapter;
import com.lannerel.pmp.file.adapters.ItemMetaAdapter;
import com.lannerel.pmp.file.adapters.LocationAdapter;
import com.lannerel.pmp.file.adapters.PrisonItemAdapter;
import com.lannerel.pmp.file.adapters.WorldAdapter;
import com.lannerel.pmp.mines.Selection;
import com.lannerel.pmp.util.PrisonItem;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class PrisonJsonFile extends PrisonFile {

    /**
     * Built in init, which the superclass constructor calls, so it is set before any constructor
     * here returns.
     */
    private Gson gson;

    public PrisonJsonFile(File file, String child) {
        super(file, child);
    }

    public PrisonJsonFile(String parent, String child) {
        super(parent, child);
    }

    public PrisonJsonFile(String pathname) {
        super(pathname);
    }

    public PrisonJsonFile(URI uri) {
        super(uri);
    }

    public PrisonJsonFile(JavaPlugin plugin, String filePath) {
        super(plugin, filePath);
    }

    @Override
    public void init() {
        GsonBuilder builder = new GsonBuilder();

        // Classes not of this plugin, whose fields are all written as they are.
        final ArrayList<Class<?>> saveNormal = new ArrayList<Class<?>>();
        saveNormal.add(Polygon.class);
        saveNormal.add(Rectangle.class);
        // Only fields annotated with @SerializedName are written
        builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                // Checked first, so fields of the listed classes are kept even without the
                // annotation.
                if (saveNormal.contains(field.getDeclaringClass())) {
                    return false;
                }

                if (field.getAnnotation(SerializedName.class) == null) {
                    return true;
                }

                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });

        builder.registerTypeAdapter(Selection.class, new AbstractElementAdapter<Selection>(true));
        // The hierarchy registration applies this adapter to any ItemMeta implementation. The
        // other adapters match only their exact declared type.
        builder.registerTypeHierarchyAdapter(ItemMeta.class, new ItemMetaAdapter());
        builder.registerTypeAdapter(Location.class, new LocationAdapter());
        builder.registerTypeAdapter(World.class, new WorldAdapter());
        builder.registerTypeAdapter(PrisonItem.class, new PrisonItemAdapter());

        builder.setPrettyPrinting();

        gson = builder.create();
    }

    @Override
    public <T> T load(Class<T> clazz) {
        // Syntax or I/O failure and a missing file all return null.
        try (FileReader reader = new FileReader(this)) {
            // Gson also returns null for an empty file.
            return gson.fromJson(reader, clazz);
        } catch (JsonSyntaxException | JsonIOException | IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void save(Object object) {
        // On first save, creates the parent directories and an empty file. If creating the file
        // fails, nothing is written.
        if (!exists()) {
            getParentFile().mkdirs();
            try {
                createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // Serialised before the file is opened, so a serialisation failure leaves the old save.
        String json = gson.toJson(object);
        FileWriter fileWriter = null;
        try {
            // Truncates the existing file immediately.
            fileWriter = new FileWriter(this);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The writer is closed in finally whether or not write or flush succeeds.
        try {
            fileWriter.write(json);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
