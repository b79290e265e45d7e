/*
 * Loads a bitmap font from data/font/aller-<name>.fnt and .png and builds BitmapFontCache objects
 * that hold text placed at a given point. Each constructor composes the name part from a size and
 * an optional style, and stores it so getFont can load a fresh copy of the same font. The
 * overloads turn numbers into strings, replace null text with "0", and pass into a few String
 * versions that differ only in how they place the text.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class TextHelper {

    /**
     * Shared by every cache this helper returns; each call wraps it in a new BitmapFontCache.
     */
    private final BitmapFont font;
    String fontName;

    public TextHelper(int fontSize) {

        // A size of 14 loads aller-14.fnt, while the styled constructors insert the style after a
        // dash, as in aller-14-<style>.fnt.
        this.fontName = "" + fontSize;
        font = new BitmapFont(Gdx.files.internal("data/font/aller-" + fontSize + ".fnt"), Gdx.files.internal("data/font/aller-" + fontSize + ".png"), false);

    }

    public TextHelper(int fontSize, String style) {

        this.fontName = fontSize + "-" + style;
        font = new BitmapFont(Gdx.files.internal("data/font/aller-" + fontSize + "-" + style + ".fnt"), Gdx.files.internal("data/font/aller-" + fontSize + "-" + style + ".png"), false);

    }

    public TextHelper(String fontSize, String style) {

        this.fontName = fontSize + "-" + style;
        font = new BitmapFont(Gdx.files.internal("data/font/aller-" + fontSize + "-" + style + ".fnt"), Gdx.files.internal("data/font/aller-" + fontSize + "-" + style + ".png"), false);

    }

    public TextHelper(String fontName) {

        // getFont builds its path from fontName, which each constructor sets to its file's name part.
        this.fontName = fontName;

        font = new BitmapFont(Gdx.files.internal("data/font/aller-" + fontName + ".fnt"), Gdx.files.internal("data/font/aller-" + fontName + ".png"), false);

    }

    public BitmapFontCache getBitmapFontCache(String text) {

        if (text == null) {

            text = "0";

        }

        BitmapFontCache textCache = new BitmapFontCache(this.font);

        // The text is placed at the origin with no cap height offset, unlike the positioned
        // overloads.
        textCache.setText(text, 0, 0);

        return textCache;

    }

    public BitmapFontCache getBitmapFontCache(String text, float x, float y) {

        if (text == null) {

            text = "0";

        }

        BitmapFontCache textCache = new BitmapFontCache(this.font);

        // Adding the cap height moves the text up, so the capitals sit above y instead of hanging
        // below it.
        textCache.setText(text, x, this.font.getCapHeight() + y);

        return textCache;

    }

    public BitmapFontCache getBitmapFontCache(String text, float x, float y, boolean center) {

        if (text == null) {

            text = "0";

        }

        BitmapFontCache textCache = new BitmapFontCache(this.font);

        if (center) {

            // GlyphLayout measures the rendered width, and half of it is subtracted so x becomes
            // the horizontal center: a text 60 wide at x 100 starts at 70.
            textCache.setText(text, x - (new GlyphLayout(this.font, text).width / 2), this.font.getCapHeight() + y);

        } else {

            textCache.setText(text, x, this.font.getCapHeight() + y);

        }

        return textCache;

    }

    public BitmapFontCache getBitmapFontCache(float text, float x, float y, int align) {

        // Float.toString gives the same text as the "" + text of the other float overloads, so
        // 2.0f becomes "2.0".
        return getBitmapFontCache(Float.toString(text), x, y, align);

    }

    public BitmapFontCache getBitmapFontCache(int text, float x, float y, int align) {

        return getBitmapFontCache(Integer.toString(text), x, y, align);

    }

    public BitmapFontCache getBitmapFontCache(String text, float x, float y, int align) {

        float width;

        if (text == null) {

            text = "0";

        }

        BitmapFontCache textCache = new BitmapFontCache(this.font);

        // 2: right edge at x, 3: y used as is without cap height offset
        switch (align) {

            case 2:

                // For a text 40 wide at x 100, the cache starts at 60.
                width = new GlyphLayout(this.font, text).width;

                textCache.setText(text, x - width, this.font.getCapHeight() + y);

                break;

            case 3:

                textCache.setText(text, x, y);

                break;

            // Any other align value, including 0 and 1, places the text left-aligned at x, like
            // the three-argument overload.
            default:

                textCache.setText(text, x, this.font.getCapHeight() + y);
                break;

        }

        return textCache;

    }

    public BitmapFontCache getBitmapFontCache(int text) {

        return getBitmapFontCache("" + text);

    }

    public BitmapFontCache getBitmapFontCache(int text, float x, float y) {

        return getBitmapFontCache("" + text, x, y);

    }

    public BitmapFontCache getBitmapFontCache(float text) {

        return getBitmapFontCache("" + text);

    }

    public BitmapFontCache getBitmapFontCache(float text, float x, float y) {

        return getBitmapFontCache("" + text, x, y);

    }

    /**
     * Loads a new BitmapFont on every call instead of returning font, so each caller gets its own
     * instance to configure and dispose.
     */
    public BitmapFont getFont() {

        return new BitmapFont(Gdx.files.internal("data/font/aller-" + this.fontName + ".fnt"), Gdx.files.internal("data/font/aller-" + this.fontName + ".png"), false);

    }

}
