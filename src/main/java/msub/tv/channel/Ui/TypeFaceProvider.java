/*
 * Callers pass a bare font name, for example "title", which resolves to "fonts/title.ttf". The map
 * is static, so every caller in the process shares it, and a cached face is returned without using
 * the context.
 */
package msub.tv.channel.Ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets (assets/fonts/<name>.ttf), each loaded once and kept.
 */
public class TypeFaceProvider {
    private static final Map<String, Typeface> sTypeFaces = new HashMap<>();

    public static Typeface getTypeFace(Context context, String name) {
        Typeface typeface = sTypeFaces.get(name);
        if (typeface == null) {
            // createFromAsset throws if the asset is missing, and then nothing is stored, so the
            // next call tries again.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            sTypeFaces.put(name, typeface);
        }
        return typeface;
    }
}
