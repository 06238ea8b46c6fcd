/*
 * Collects graphs and their plotters, then on a daemon timer builds a JSON report of server facts
 * and every plotter's current value, and POSTs it. The constructor reads or creates the shared
 * settings file, and start schedules the task once. post runs on the timer thread, so a plotter
 * added later appears in the next report and getValue is called off the main thread. A failed
 * report is logged, and the next one is still sent on schedule.
 */
package com.lannerel.pmp.metrics;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Usage reports: soon after start() and then every 15 minutes, off the main thread, POSTs the
 * server's guid, the plugin and server versions, the players online and each graph's values to
 * "url/plugin/<plugin name>". plugins/PluginMetrics/config.yml holds "opt-out", "guid" and "url".
 */
public class Metrics {

    private static final String defaultUrl = "http://report.mcstats.org";
    /**
     * Both values are milliseconds: the first report goes out 2 s after start, then one every
     * 900000 ms.
     */
    private static final long firstDelay = 2000;
    private static final long pingInterval = 15 * 60 * 1000;

    private Plugin plugin;
    private boolean optOut;
    private String guid;
    private String url;
    private List<Graph> graphs = new ArrayList<Graph>();
    private Timer timer;

    /**
     * Missing keys get defaults and are written back before anything is read, so afterwards the
     * file holds all three settings; a failed save escapes as IOException and no Metrics is made.
     */
    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
        File configFile = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        if (!config.contains("opt-out")) config.set("opt-out", false);
        if (!config.contains("guid")) config.set("guid", UUID.randomUUID().toString());
        if (!config.contains("url")) config.set("url", defaultUrl);
        config.save(configFile);
        optOut = config.getBoolean("opt-out");
        guid = config.getString("guid");
        url = config.getString("url");
    }

    public Graph createGraph(String name) {
        Graph graph = new Graph(name);
        graphs.add(graph);
        return graph;
    }

    /**
     * Starts the reports, unless the server opted out; false then.
     */
    public boolean start() {
        if (optOut) {
            return false;
        }
        // The null check means repeated calls schedule only one task, and the daemon thread does
        // not keep the process alive at shutdown.
        if (timer == null) {
            timer = new Timer("Metrics", true);
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Catching here keeps the Timer alive, because an exception escaping a
                    // TimerTask ends the Timer thread and with it every later report.
                    try {
                        post();
                    } catch (IOException | RuntimeException e) {
                        plugin.getLogger().warning("Could not send usage report to " + url + ": " + e);
                    }
                }
            }, firstDelay, pingInterval);
        }
        return true;
    }

    private void post() throws IOException {
        JsonObject report = new JsonObject();
        report.addProperty("guid", guid);
        report.addProperty("plugin_version", plugin.getDescription().getVersion());
        report.addProperty("server_version", Bukkit.getVersion());
        report.addProperty("players_online", Bukkit.getOnlinePlayers().size());
        JsonObject graphValues = new JsonObject();
        for (Graph graph : graphs) {
            JsonObject values = new JsonObject();
            for (Plotter plotter : graph.plotters) {
                // A later plotter with the same name replaces the earlier one's value in the JSON
                // object; graphs with the same name behave the same way.
                values.addProperty(plotter.name, plotter.getValue());
            }
            graphValues.add(graph.name, values);
        }
        report.add("graphs", graphValues);

        byte[] body = report.toString().getBytes(StandardCharsets.UTF_8);
        // The plugin name is URL-encoded, so a name with a space, such as "My Mines", becomes
        // "My+Mines" in the path.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "/plugin/" + URLEncoder.encode(plugin.getName(), "UTF-8")).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.addRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // Any status other than 200 becomes an IOException, which the timer task logs as a failed
        // report.
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
    }

    public static class Graph {
        private String name;
        private List<Plotter> plotters = new ArrayList<Plotter>();

        /**
         * Private, so graphs are made only through createGraph, which also registers them for
         * reporting.
         */
        private Graph(String name) {
            this.name = name;
        }

        public void addPlotter(Plotter plotter) {
            plotters.add(plotter);
        }
    }

    public abstract static class Plotter {
        private String name;

        public Plotter(String name) {
            this.name = name;
        }

        public abstract int getValue();
    }
}
