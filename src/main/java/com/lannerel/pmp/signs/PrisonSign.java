/*
 * Holds one sign's location, serialized by Gson under the name signLocation.
 */
package com.lannerel.pmp.signs;

import com.google.gson.annotations.SerializedName;

import org.bukkit.Location;

public class PrisonSign {

    @SerializedName("signLocation")
    private Location location;

}
