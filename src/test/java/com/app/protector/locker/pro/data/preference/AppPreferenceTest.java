/*
 * Robolectric tests of AppPreference that write raw stored strings with putString and read them
 * back through its parsing accessors. They cover pattern dots in two JSON shapes, a string list
 * kept in one value, and a vault item. Each test takes the preference object from getInstance
 * after the static instance is cleared, so that no object from a previous test is carried over.
 */
package com.app.protector.locker.pro.data.preference;

import static org.junit.Assert.assertEquals;

import com.app.protector.locker.pro.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import vault.VaultItem;

@RunWith(RobolectricTestRunner.class)
public class AppPreferenceTest {

    private AppPreference preference;

    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
        preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Renders each dot as row,column and joins them with List.toString, so dots (0,1) and (2,3)
     * give [0,1, 2,3] and an empty pattern gives [].
     */
    private String dots() {
        List<String> cells = new ArrayList<>();
        for (PatternLockView.Dot dot : preference.getPatternDots()) {
            cells.add(dot.getRow() + "," + dot.getColumn());
        }
        return cells.toString();
    }

    @Test
    public void readsBothStoredPatternFormats() {
        // Written by this build (Gson with the Dot field names).
        preference.putString("pattern_key", "[{\"mRow\":0,\"mColumn\":1},{\"mRow\":2,\"mColumn\":3}]");
        assertEquals("[0,1, 2,3]", dots());
        // Written by an earlier build: renamed fields, the first is the row.
        preference.putString("pattern_key", "[{\"a\":4,\"b\":0},{\"a\":1,\"b\":2}]");
        assertEquals("[4,0, 1,2]", dots());
        preference.putString("pattern_key", "");
        // An empty stored value reads as no dots rather than failing to parse.
        assertEquals("[]", dots());
    }

    @Test
    public void listRules() {
        preference.appendToList("app_package_key", "x");
        preference.appendToList("app_package_key", "com.foo.bar");
        preference.appendToList("app_package_key", "com.foo");
        // Removal matches whole entries: com.foo goes, while com.foo.bar, which starts with it,
        // stays.
        preference.removeFromList("app_package_key", "com.foo");
        assertEquals("[x, com.foo.bar]", preference.getStringList("app_package_key").toString());
        preference.removeFromList("app_package_key", "x");
        // With one entry left, the stored string is just that entry, with no separator.
        assertEquals("com.foo.bar", preference.getString("app_package_key"));
        preference.removeFromList("app_package_key", "com.foo");
        // Removing an entry that is not present leaves the value as it was.
        assertEquals("com.foo.bar", preference.getString("app_package_key"));
        preference.removeFromList("app_package_key", "com.foo.bar");
        // Removing the last entry stores an empty string.
        assertEquals("", preference.getString("app_package_key"));

        preference.putString("app_package_key", "a‼‼b‼a");
        // The doubled ‼ yields no empty entry, and the repeated a is kept.
        assertEquals("[a, b, a]", preference.getStringList("app_package_key").toString());
        preference.removeFromList("app_package_key", "a");
        // removeFromList drops every copy of a, not only the first.
        assertEquals("[b]", preference.getStringList("app_package_key").toString());
    }

    @Test
    public void savedVaultItemIsListed() {
        preference.saveVaultItem(new VaultItem("id-1", "/sdcard/DCIM/a₱b.jpg", "DCIM", "a.jpg"));
        List<VaultItem> items = preference.getVaultItems();
        assertEquals(1, items.size());
        assertEquals("id-1", items.get(0).vaultId);
        // The path reads back with ₱ replaced by a plain P, while the id and the saved name come
        // back unchanged.
        assertEquals("/sdcard/DCIM/aPb.jpg", items.get(0).initAbsolutePath);
        assertEquals("a.jpg", items.get(0).savedName);
    }
}
