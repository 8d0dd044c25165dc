/*
 * Static helpers that each load one Rockwell variant from the app's assets by file name and return
 * it as a Typeface. No result is cached, so every call reads the asset again and builds a new
 * Typeface object.
 */
package com.selmerel.android.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

//    this  have different type of fonts for changing the text fonts used in the whole project.

    public static Typeface rockwellFont(Context context){
        // Typeface.createFromAsset throws a RuntimeException when the named file is missing, so
        // each name must match the asset file exactly.
        Typeface face = Typeface.createFromAsset(context.getAssets(),
                "Rockwell.ttf");
        return face;
    }

    public static Typeface rockwell_BoldFont(Context context){
        // Names with spaces are looked up literally at the root of the assets folder, so renaming
        // a font file means changing this string.
        Typeface face_bold = Typeface.createFromAsset(context.getAssets(),
                "Rockwell Bold.ttf");
        return face_bold;
    }

    public static Typeface rockwell_BoldItalicFont(Context context){
        Typeface face_bolditalic = Typeface.createFromAsset(context.getAssets(),
                "Rockwell Bold Italic.ttf");
        return face_bolditalic;
    }

    public static Typeface rockwell_ExtraBoldFont(Context context){
        Typeface face_extrabold = Typeface.createFromAsset(context.getAssets(),
                "Rockwell Extra Bold.ttf");
        return face_extrabold;
    }

    public static Typeface rockwell_ItalicFont(Context context){
        Typeface face_italic = Typeface.createFromAsset(context.getAssets(),
                "Rockwell Italic.ttf");
        return face_italic;
    }
}
