// Stand-in for the YouTube player library's localisation step, which replaces the default
// English dialog texts with the translations for a locale. This stand-in bundles no
// translations, so the map is left unchanged.
package b.s;

import java.util.Map;

public final class v {

    public static void a(Map<String, String> strings, String locale) {
    }
}
