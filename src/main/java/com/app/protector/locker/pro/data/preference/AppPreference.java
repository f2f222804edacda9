/*
 * Keeps app settings in the private SharedPreferences file "APP_LOCK_SETTINGS" behind a lazily
 * created singleton, writing through apply. Lists live in one string joined by "‼", which
 * getStringList, appendToList and removeFromList split and rebuild. Vault items are such a list,
 * whose entries join four fields with "₱". Pattern dots and app launch times are JSON strings read
 * back with Gson, the dots either by direct mapping or by a manual tree walk.
 */
package com.app.protector.locker.pro.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.protector.locker.pro.patternlockview.PatternLockView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import vault.VaultItem;

import com.google.gson.internal.Streams;

public final class AppPreference {

    /**
     * Made by the first getInstance call; later calls return it and ignore their context.
     */
    public static AppPreference instance;
    public final SharedPreferences preferences;

    public AppPreference(Context context) {

        preferences = context.getSharedPreferences("APP_LOCK_SETTINGS", Context.MODE_PRIVATE);

    }

    public static AppPreference getInstance(Context context) {

        if (instance == null) {
            instance = new AppPreference(context);
        }

        return instance;

    }

    /**
     * apply updates memory at once and writes to disk in the background, reporting no write
     * failure.
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {

        return preferences.getString(key, "");

    }

    public int getInt(String key) {

        return preferences.getInt(key, -1);

    }

    public void saveVaultItem(VaultItem item) {
        // "₱" inside a field becomes "P", so the separator marks only field boundaries. For
        // example, "v1", "/a/x.jpg", "a/x.jpg" and "x.jpg" are stored as
        // "v1₱/a/x.jpg₱a/x.jpg₱x.jpg".
        String key = item.vaultId.replace("₱", "P") + "₱" + item.initAbsolutePath.replace("₱", "P") + "₱" + item.initRelativePath.replace("₱", "P") + "₱" + item.savedName.replace("₱", "P");
        appendToList("saved_vault_item_key", key);
    }

    public ArrayList<VaultItem> getVaultItems() {
        ArrayList<String> keys = getStringList("saved_vault_item_key");
        ArrayList<VaultItem> items = new ArrayList<>();
        for (String key : keys) {
            // Parts go to the VaultItem constructor in stored order. split drops trailing empty
            // parts, so an entry with fewer than four parts, such as one from an empty saved name,
            // throws and aborts the whole read.
            String[] values = key.split("₱");
            String coded_vital_data = values[0];
            String vault_id = values[1];
            String init_abs_path = values[2];
            String file_name = values[3];
            items.add(new VaultItem(coded_vital_data, vault_id, init_abs_path, file_name));
        }
        return items;
    }

    public ArrayList getStringList(String key) {
        String string = getString(key);
        // Empty pieces are dropped, so an unset key gives [] and "a‼‼b" gives [a, b].
        ArrayList<String> list = new ArrayList<>(Arrays.asList(string.split("‼")));
        list.removeAll(Collections.singleton(""));

        return list;

    }

    public void appendToList(String key, String value) {
        String string = getString(key);
        // Into an empty list the value goes with any "‼" turned into "!!"; otherwise it follows a
        // "‼" as given. Duplicates are kept.
        if (string.isEmpty())
            string = value.replace("‼", "!!");
        else string = string + "‼" + value;
        putString(key, string);
    }

    public void removeFromList(String key, String value) {
        String string = getString(key);
        // A leading "‼" lets every entry match as "‼" plus the quoted value before "‼" or the end.
        // All matches go, then the first "‼" is dropped. Removing "a" from "a‼b‼a" gives "‼b",
        // then "b"; the lookahead stops "ab" from matching.
        if (string.contains("‼"))
            string = ("‼" + string).replaceAll("‼" + Pattern.quote(value) + "(?=‼|$)", "").replaceFirst("‼", "");
        else if (string.equals(value)) string = "";

        putString(key, string);
    }

    private final String PATTERN_DOTS_KEY = "pattern_key";

    public List<PatternLockView.Dot> getPatternDots() {
        Gson gson = new GsonBuilder().create();
        String json = this.getString(PATTERN_DOTS_KEY);

        List<PatternLockView.Dot> list = new ArrayList<>();

        if (!json.isEmpty()) {
            // Text naming both mRow and mColumn is deserialized by Gson through the list type
            // token; other text takes the manual parse below.
            if (json.contains("mColumn") && json.contains("mRow")) {
                list = (List<PatternLockView.Dot>) gson.fromJson(json, new AppPreference$1().getType());
            } else {
                StringReader reader = new StringReader(json);
                JsonElement jsonElement;
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    // Trailing content after the first value is rejected, and parse errors are
                    // rethrown as JsonParseException.
                    jsonElement = Streams.parse(jsonReader);
                    if (!(jsonElement instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonParseException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonParseException(e);
                } catch (IOException e) {
                    throw new JsonParseException(e);
                } catch (NumberFormatException e) {
                    throw new JsonParseException(e);
                }
                // A top level that is not an array, or an element that is not an object, throws
                // instead of being skipped.
                if (!(jsonElement instanceof JsonArray)) {
                    throw new IllegalStateException("Not a JSON Array: " + jsonElement);
                }
                JsonArray valueAsJsonArray = (JsonArray) jsonElement;

                for (Object element : valueAsJsonArray) {
                    JsonElement value = (JsonElement) element;
                    if (!(value instanceof JsonObject)) {
                        throw new IllegalStateException("Not a JSON Object: " + value);
                    }
                    int row = 0, column = 0;
                    Map members = ((JsonObject) value).asMap();
                    Iterator keysIteratorForRow = members.keySet().iterator();
                    // Values are read by position in key order: the first is the row, the second
                    // the column, and any others are ignored. {"r":1,"c":2} gives Dot.of(1, 2); a
                    // single member leaves column 0.
                    int i = 0;
                    while (keysIteratorForRow.hasNext()) {
                        String tempKey = (String) keysIteratorForRow.next();
                        if (i == 0) row = ((JsonElement) members.get(tempKey)).getAsInt();
                        else if (i == 1) column = ((JsonElement) members.get(tempKey)).getAsInt();
                        i++;
                    }

                    list.add(PatternLockView.Dot.of(row, column));
                }
            }
        }
        return list;
    }

    private final String LAUNCH_TIME_KEY = "app_launch_time";

    public HashMap<String, Long> getAppLaunchTimes() {

        Gson gson = new GsonBuilder().create();
        String json = this.getString(LAUNCH_TIME_KEY);

        HashMap<String, Long> hashMap = new HashMap<>();

        // An unset key gives an empty map; otherwise the JSON object is read as String-to-Long
        // pairs.
        if (!json.isEmpty()) {
            hashMap = (HashMap<String, Long>) gson.fromJson(json, new AppPreference$2().getType());
        }

        return hashMap;
    }
}
