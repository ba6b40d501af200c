package com.shop.seller.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The data of the shop's back-end stand-in: every seed*.json of the seed folder (system property seller.seed.dir,
 * default stubs/seller-server) merged by top-level key into one JsonObject, held and changed in memory.
 * Writers synchronize on the Db.
 */
public class Db {
    public final JsonObject root = new JsonObject();
    /** ids made here are above every id of the seed files */
    private final AtomicLong ids = new AtomicLong(100000000L);

    private final File dir;

    Db(File dir) throws IOException {
        this.dir = dir;
        reload();
    }

    /** drops every change: the data is read again from the seed files (for tests that need the seed state) */
    public synchronized void reload() throws IOException {
        for (String key : new java.util.ArrayList<>(root.keySet())) {
            root.remove(key);
        }
        File[] files = dir.listFiles((d, name) -> name.startsWith("seed") && name.endsWith(".json"));
        if (files == null || files.length == 0) {
            throw new IOException("no seed*.json in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    root.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    public JsonArray list(String name) {
        synchronized (this) {
            JsonArray a = root.getAsJsonArray(name);
            if (a == null) {
                a = new JsonArray();
                root.add(name, a);
            }
            return a;
        }
    }

    /** the object of list listName whose idField is id; null if none */
    public JsonObject find(String listName, String idField, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : list(listName)) {
            if (e.isJsonObject()) {
                JsonElement v = e.getAsJsonObject().get(idField);
                if (v != null && !v.isJsonNull() && id.equals(v.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** the seller account (list "sellers") of the session */
    public JsonObject seller(String sellerId) {
        return find("sellers", "sellerId", sellerId);
    }

    /** o.key as a string; "" when absent or null */
    public static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** page 1-based; size <= 0 gives the whole list */
    public static JsonArray page(List<JsonElement> items, int page, int size) {
        JsonArray out = new JsonArray();
        if (size <= 0) {
            for (JsonElement e : items) {
                out.add(e);
            }
            return out;
        }
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    public static JsonArray page(JsonArray items, int page, int size) {
        List<JsonElement> l = new java.util.ArrayList<>();
        for (JsonElement e : items) {
            l.add(e);
        }
        return page(l, page, size);
    }
}
