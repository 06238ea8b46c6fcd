/*
 * Deserialiser for mine data that reads an integer revision key and builds a PrisonMine to match.
 * With no revision or revision 0, it expects the mine's fields nested under data: two corner
 * locations, a name, a timer and an entry map. It then assembles a PrisonMine with a CubeSelection
 * from them. Any other revision is passed back to the context as a PrisonMine and then marked
 * revision 1.
 */
package com.lannerel.pmp.file.adapters;

import com.lannerel.pmp.entries.PrisonEntryMap;
import com.lannerel.pmp.mines.CubeSelection;
import com.lannerel.pmp.mines.PrisonMine;
import com.lannerel.pmp.util.PrisonTimer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.bukkit.Location;

public class PrisonMineVersionPatcher implements JsonDeserializer<Object> {

    private static final String rev          = "revision";
    private static final String data         = "data";

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        // A missing revision key counts as 0.
        int version = 0;
        if (jsonObject.get(rev) != null) {
            version = jsonObject.get(rev).getAsInt();
        }

        PrisonMine prisonMine = null;
        if (version == 0) {
            // In this layout the mine's fields sit one level down, under the data key, not on the
            // top-level object.
            JsonObject element = jsonObject.get(data).getAsJsonObject();

            Location cuboidMin = context.deserialize(element.get("cuboidMin"), Location.class);
            Location cuboidMax = context.deserialize(element.get("cuboidMax"), Location.class);
            String mineName = element.get("mineName").getAsString();
            PrisonTimer prisonTimer = context.deserialize(element.get("prisonTimer"), PrisonTimer.class);
            PrisonEntryMap prisonEntryMap = context.deserialize(element.get("prisonEntryMap"),
                    PrisonEntryMap.class);

            prisonMine = new PrisonMine(mineName);
            CubeSelection selection = new CubeSelection();

            // cuboidMax and cuboidMin become the selection's max and min corners exactly as
            // stored, with no reordering here.
            selection.setMax(cuboidMax);
            selection.setMin(cuboidMin);

            prisonMine.setSelection(selection);
            prisonMine.setEntryMap(prisonEntryMap);
            prisonMine.setTimer(prisonTimer);

            // This branch returns without calling setRevision.
            return prisonMine;
        } else {
            // The whole top-level object goes to the context as a PrisonMine.
            prisonMine = context.deserialize(jsonObject, PrisonMine.class);
            prisonMine.setRevision(1);
        }

        return prisonMine;
    }
}
