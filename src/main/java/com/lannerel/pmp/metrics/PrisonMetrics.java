/*
 * Registers usage statistics for the plugin. It builds a Metrics instance, adds a graph with two
 * plotters that count loaded mines by selection type, and then starts it. Each plotter rescans the
 * mine handler's list whenever its value is read, so the counts follow mines added or removed
 * later. A mine whose selection is neither cube nor polygonal appears in neither count.
 */
package com.lannerel.pmp.metrics;

import com.lannerel.pmp.PrisonMinePlugin;
import com.lannerel.pmp.mines.CubeSelection;
import com.lannerel.pmp.mines.PolygonalSelection;
import com.lannerel.pmp.mines.PrisonMine;

import java.io.IOException;

public class PrisonMetrics {

    /**
     * Set only when the Metrics constructor succeeds; without it there are no graphs and no
     * reports.
     */
    private Metrics metrics;

    public PrisonMetrics(PrisonMinePlugin plugin) {
        try {
            metrics = new Metrics(plugin);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Metrics.Graph mines = metrics.createGraph("prisonmines");
        mines.addPlotter(new Metrics.Plotter("cube") {
            @Override
            public int getValue() {
                int amount = 0;
                for (PrisonMine mine : plugin.getMineHandler().getPrisonMines()) {
                    // instanceof is false for a null selection, so a mine without a selection is
                    // not counted.
                    if (mine.getSelection() instanceof CubeSelection) {
                        amount++;
                    }
                }
                return amount;
            }
        });

        mines.addPlotter(new Metrics.Plotter("polygonal") {
            @Override
            public int getValue() {
                int amount = 0;
                for (PrisonMine mine : plugin.getMineHandler().getPrisonMines()) {
                    if (mine.getSelection() instanceof PolygonalSelection) {
                        amount++;
                    }
                }
                return amount;
            }
        });

        metrics.start();
    }

}
