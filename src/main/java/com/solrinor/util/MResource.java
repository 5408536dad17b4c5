package com.solrinor.util;

import android.content.Context;

/**
 * Looks up the camera screens' resources (layouts, ids, strings, drawables, colours, styles) by
 * name, so that the camera code does not depend on the app's R class.
 */
public class MResource {

    /**
     * The id of the resource of the given type ("layout", "id", "string", …) and name in the
     * app's package, or 0 when there is none.
     */
    public static int getIdByName(Context context, String className, String name) {
        // A misspelled name or type gives 0 rather than an exception, and the lookup by name is
        // slower than an R field.
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
