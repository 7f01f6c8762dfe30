// Stand-in for FontAwesome: no icon font ships, so applying it changes nothing.
package com.eqot.fontawesome;

import android.content.Context;
import android.view.View;

public class FontAwesome {

    public static void applyToAllViews(Context context, View view) {
    }
}
