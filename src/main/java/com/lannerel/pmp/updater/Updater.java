/*
 * Checks a project's file list on a server for a newer release and, depending on UpdateType,
 * downloads it or only reports it. The constructor reads the shared settings and starts one
 * background thread running check, which may call download; both write the volatile result and
 * latestName on that thread. getResult and getLatestName join the thread before reading, and the
 * optional callback runs on the thread itself once the result is final.
 */
package com.lannerel.pmp.updater;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Asks the BukkitDev files API for the newest file of a project, in a thread of its own, and with
 * UpdateType.DEFAULT downloads it into the server's update folder when it is newer than the running
 * version. plugins/Updater/config.yml holds "disable" and "host", the address of the API.
 */
public class Updater {

    public enum UpdateType {
        // Downloads a newer file
        DEFAULT,
        // Only tells whether a newer file is out
        NO_DOWNLOAD
    }

    /**
     * SUCCESS is also the starting value. FAIL_DBO covers any failure to fetch or parse the list,
     * and FAIL_DOWNLOAD a failed copy of the newest file.
     */
    public enum UpdateResult {
        SUCCESS, NO_UPDATE, DISABLED, FAIL_DOWNLOAD, FAIL_DBO, UPDATE_AVAILABLE
    }

    /**
     * Called on the check thread once the result is settled; getResult works inside it because it
     * skips the join for its own thread.
     */
    public interface UpdateCallback {
        void onFinish(Updater updater);
    }

    private static final String defaultHost = "https://api.curseforge.com";

    private Plugin plugin;
    private int id;
    private File file;
    private UpdateType type;
    private boolean announce;
    private UpdateCallback callback;
    private String host;
    private Thread thread;
    private volatile UpdateResult result = UpdateResult.SUCCESS;
    private volatile String latestName;

    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        this(plugin, id, file, type, announce, null);
    }

    public Updater(Plugin plugin, int id, File file, UpdateType type, UpdateCallback callback) {
        this(plugin, id, file, type, false, callback);
    }

    private Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce, UpdateCallback callback) {
        this.plugin = plugin;
        this.id = id;
        this.file = file;
        this.type = type;
        this.announce = announce;
        this.callback = callback;

        File configFile = new File(plugin.getDataFolder().getParentFile(), "Updater/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        if (!config.contains("disable")) config.set("disable", false);
        if (!config.contains("host")) config.set("host", defaultHost);
        // A failed save is only logged; the settings read below still come from the loaded or
        // defaulted values.
        try {
            config.save(configFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.WARNING, "Could not save " + configFile, e);
        }
        host = config.getString("host");

        // When disabled, no thread starts, so thread stays null and getResult returns DISABLED at
        // once.
        if (config.getBoolean("disable")) {
            result = UpdateResult.DISABLED;
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, "Updater");
        thread.start();
    }

    private void check() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + "/servermods/files?projectIds=" + id).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.addRequestProperty("User-Agent", plugin.getName() + " Updater");
            JsonArray files;
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                files = JsonParser.parseReader(reader).getAsJsonArray();
            }
            if (files.size() == 0) {
                result = UpdateResult.NO_UPDATE;
            } else {
                // The last element is taken as the newest file. The version is the last
                // space-separated word of its name with one leading v or V removed, so "Mines
                // v2.10" gives "2.10".
                JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
                latestName = latest.get("name").getAsString();
                String[] words = latestName.split(" ");
                String latestVersion = words[words.length - 1].replaceFirst("^[vV]", "");
                if (!shouldUpdate(plugin.getDescription().getVersion(), latestVersion)) {
                    result = UpdateResult.NO_UPDATE;
                } else if (type == UpdateType.NO_DOWNLOAD) {
                    result = UpdateResult.UPDATE_AVAILABLE;
                } else {
                    download(latest.get("downloadUrl").getAsString());
                }
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException also covers malformed JSON, a missing field and a version number
            // too big for an int, so each of these ends as FAIL_DBO instead of ending the thread
            // without a result.
            result = UpdateResult.FAIL_DBO;
            plugin.getLogger().warning("The updater could not contact " + host + ": " + e);
        }
        if (announce) {
            plugin.getLogger().info("Update check: " + result + (latestName == null ? "" : ", latest file " + latestName));
        }
        if (callback != null) {
            callback.onFinish(this);
        }
    }

    /**
     * The download takes the name of the given file and replaces any earlier copy in the update
     * folder; mkdirs creates the folder if it does not exist yet.
     */
    private void download(String downloadUrl) {
        File folder = plugin.getServer().getUpdateFolderFile();
        folder.mkdirs();
        try (InputStream in = new URL(downloadUrl).openStream()) {
            Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            result = UpdateResult.SUCCESS;
            plugin.getLogger().info("Downloaded " + latestName + " into " + folder.getName() + "/" + file.getName());
        } catch (IOException e) {
            result = UpdateResult.FAIL_DOWNLOAD;
            plugin.getLogger().warning("Could not download " + downloadUrl + ": " + e);
        }
    }

    /**
     * Whether the remote version is higher, comparing the numbers between the dots in turn, so
     * 2.10 is newer than 2.9 and 2.0 equals 2.
     */
    static boolean shouldUpdate(String localVersion, String remoteVersion) {
        String[] local = localVersion.split("\\."), remote = remoteVersion.split("\\.");
        // A missing part counts as 0 and the first differing part decides. "1.2.3" against "1.2"
        // compares 3 with 0 and gives false, and equal versions reach the end, which also gives
        // false.
        for (int i = 0; i < Math.max(local.length, remote.length); i++) {
            int l = i < local.length ? leadingNumber(local[i]) : 0;
            int r = i < remote.length ? leadingNumber(remote[i]) : 0;
            if (l != r) {
                return r > l;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        // Only the digits at the start of a part count, so "3-beta" gives 3 and "beta" gives 0.
        String digits = part.replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Waits for the check to finish, unless called from the check itself (the callback).
     */
    public UpdateResult getResult() {
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is set again for the caller, and result is returned as it
                // stands at that moment.
                Thread.currentThread().interrupt();
            }
        }
        return result;
    }

    public String getLatestName() {
        // Joins the check first; the name stays null if the list was empty or the fetch failed
        // before a file was read.
        getResult();
        return latestName;
    }
}
