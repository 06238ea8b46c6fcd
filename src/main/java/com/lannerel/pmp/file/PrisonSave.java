/*
 * Root object of save.json. Its one annotated field holds every mine, so the exclusion strategy
 * keeps it.
 */
package com.lannerel.pmp.file;

import com.lannerel.pmp.mines.PrisonMine;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrisonSave {

    @SerializedName("prisonMines")
    public ArrayList<PrisonMine> prisonMines = new ArrayList<PrisonMine>();

}
