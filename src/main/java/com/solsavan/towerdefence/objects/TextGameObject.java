/*
 * Renders a string through a BitmapFontCache attached to a scene2d Group, using fonts from a
 * static registry keyed as name-size. initFonts or loadFont must fill that registry before the
 * sized constructors look fonts up, and resetStaticFields disposes and clears it. Each setText
 * variant stores the string, lays out the glyphs at the origin and keeps the resulting
 * GlyphLayout. The positioning methods and subclasses use that layout to align the text, and draw
 * applies the actor colour on every frame.
 */
package com.solsavan.towerdefence.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.solsavan.towerdefence.GdxGame;

import java.util.HashMap;
import java.util.Map;

public class TextGameObject extends Group {

	protected boolean filter = false;

	protected String text = "";
	/**
	 * Holds the last number shown through setText(int), or -999999 for none. Every other text
	 * setter resets it, so a later numeric call always lays the text out again.
	 */
	private int intText = -999999;

	protected GlyphLayout textBounds;

	protected BitmapFontCache cache;
	private static HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	protected int activeFontSize = 0;
	/**
	 * The five-argument setTextCenteredOnPosition and the WithWrap variant overwrite this wrap
	 * width for all later calls.
	 */
	protected int wrapWidth = GdxGame.widthView;
	protected String fontType = "";
	BitmapFont font;

	public TextGameObject(int fontSize) {
		activeFontSize = fontSize;
		font = fonts.get("aller" + "-" + fontSize);
		cache = new BitmapFontCache(font);
	}

	public TextGameObject(String fontType, int fontSize) {
		activeFontSize = fontSize;
		this.fontType = fontType;
		font = fonts.get(fontType + "-" + fontSize);
		cache = new BitmapFontCache(font);
	}

	/**
	 * fontKey is a full key, such as "aller-23-shadow".
	 */
	public TextGameObject(String fontKey) {
		font = fonts.get(fontKey);
		cache = new BitmapFontCache(font);
	}

	/**
	 * Sets up no font or cache, and it is the only constructor that disables touch input.
	 */
	public TextGameObject() {
		setTouchable(Touchable.disabled);
	}

	public static void resetStaticFields() {
		if (fonts != null) {
			TextGameObject.disposeFonts();
			fonts.clear();
		}
	}

	/**
	 * Disposes each font but leaves the entries in the map; resetStaticFields clears them
	 * afterwards.
	 */
	public static void disposeFonts() {
		for (Map.Entry<String, BitmapFont> entry : fonts.entrySet()) {
			entry.getValue().dispose();
		}
	}

	public static void initFonts() {

		TextGameObject.loadFont("aller", "14");
		TextGameObject.loadFont("aller", "17");
		TextGameObject.loadFont("aller", "18");
		TextGameObject.loadFont("aller", "19");
		TextGameObject.loadFont("aller", "20");
		TextGameObject.loadFont("aller", "21");
		TextGameObject.loadFont("aller", "23");
		TextGameObject.loadFont("aller", "23-shadow");
	}

	public static void loadFont(String fontName, String size) {

		// Pairs data/font/name-size.png, with linear filtering, with the matching .fnt file,
		// stored under a key such as aller-23-shadow.
		TextureRegion region = new TextureRegion(new Texture(Gdx.files.internal("data/font/"
				+ fontName + "-" + size + ".png"), false));
		region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fonts.put(fontName + "-" + size,
				new BitmapFont(Gdx.files.internal("data/font/" + fontName + "-" + size + ".fnt"),
						region, false));

	}

	public void setOnCreateFilter(Boolean filter) {
		this.filter = filter;
	}

	public GlyphLayout getTextBounds() {
		return textBounds;
	}

	public BitmapFont getBitmapFont() {
		return font;
	}

	public BitmapFontCache getBitmapFontCache() {
		return cache;
	}

	public synchronized void setText(String str) {
		// A null string is shown as "0".
		if (str == null) {
			this.text = "0";
		} else {
			this.text = str;
		}
		this.intText = -999999;
		this.textBounds = cache.setText(this.text, 0, 0);
	}

	public synchronized void setText(String str, int wrap) {
		if (str == null) {
			this.text = "0";
		} else {
			this.text = str;
		}
		this.intText = -999999;
		this.textBounds = cache.setText(this.text, 0, 0, wrap, Align.left, true);
	}

	/**
	 * Calling setText(5) twice lays out the glyphs only once.
	 */
	public synchronized void setText(int text) {
		// skip re-layout when the same number is already shown
		if (intText != text) {
			this.text = Integer.toString(text);
			this.intText = text;
			this.textBounds = cache.setText(this.text, 0, 0);
		}
	}

	public synchronized void setText(float f) {
		this.intText = -999999;
		this.text = Float.toString(f);
		this.textBounds = cache.setText(this.text, 0, 0);
	}

	public void setTextCenteredOnPosition(String str, float x, float y,
			int wrapWidth, boolean respectScreenSize) {
		this.wrapWidth = wrapWidth;
		setTextCenteredOnPosition(str, x, y, respectScreenSize);
	}

	public synchronized void setTextCenteredOnPosition(String str, float x,
			float y, boolean respectScreenSize) {

		if (str == null) {
			this.text = "0";
		} else {
			this.text = str;
		}

		this.intText = -999999;
		// Clamps x to the range 120 to 360 and y to at most 750, so x = 400 becomes 360. With
		// bounds of 80 by 20 at (200, 100), the text is placed at (160, 110).
		if (respectScreenSize) {
			if (x > 360) {
				x = 360;
			} else if (x < 120) {
				x = 120;
			}
			if (y > 750) {
				y = 750;
			}
		}

		textBounds = cache.setText(this.text, 0, 0, wrapWidth, Align.left, true);
		this.setPosition(x - (textBounds.width / 2), y + (textBounds.height / 2));
	}

	public synchronized void setTextCenteredOnPosition(String str, float x,
			float y, boolean respectScreenSize, boolean left) {

		if (str == null) {
			this.text = "0";
		} else {
			this.text = str;
		}
		this.intText = -999999;
		// Both branches lay out the text the same way; left only decides whether x is the left
		// edge or the centre.
		if (!left) {
			this.textBounds = cache.setText(this.text, 0, 0, wrapWidth, Align.left, true);
			this.setPosition(x - (textBounds.width / 2), y + (textBounds.height / 2));
		} else {
			this.textBounds = cache.setText(this.text, 0, 0, wrapWidth, Align.left, true);
			this.setPosition(x, y + (textBounds.height / 2));
		}
	}

	public synchronized void setTextCenteredOnPositionWithWrap(String str, float x,
			float y, boolean respectScreenSize, boolean left, int wrap) {
		this.wrapWidth = wrap;
		if (str == null) {
			this.text = "0";
		} else {
			this.text = str;
		}
		this.intText = -999999;
		// Sets the cache to white at alpha 0.2 before layout; draw later recolours every glyph
		// from the actor colour.
		this.cache.setColor(1, 1, 1, .2f);
		if (!left) {
			this.textBounds = cache.setText(this.text, 0, 0, wrapWidth, Align.left, true);
			this.setPosition(x - (textBounds.width / 2), y + (textBounds.height / 2));
		} else {
			this.textBounds = cache.setText(this.text, 0, 0, wrapWidth, Align.left, true);
			this.setPosition(x, y + (textBounds.height / 2));
		}
	}

	public synchronized String getText() {
		return text;
	}

	public void clearText() {
		text = "";
		intText = -999999;
	}

	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		cache.setColor(this.getColor().r, this.getColor().g, this.getColor().b,
				this.getColor().a);
	}

	public void setPosition(int alignment, float x, float y) {

		// Case 2 puts the right edge at x, case 3 also raises y by the text height, case 5 centres
		// the text on (x, y), and any other value uses x and y unchanged. Every case except the
		// default needs textBounds from an earlier setText.
		switch (alignment) {
		case 2:
			setPosition(x - textBounds.width, y);
			break;
		case 3:
			setPosition(x - textBounds.width, textBounds.height + y);
			break;
		case 5:
			setPosition(x - (textBounds.width / 2), y + (textBounds.height / 2));
			break;
		default:
			setPosition(x, y);
			break;
		}
	}

	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		cache.setPosition(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (text.length() > 0) {
			cache.setColors(this.getColor().r, this.getColor().g, this.getColor().b,
					this.getColor().a * parentAlpha);
			// Copies the cache colour to the batch, then restores opaque white so that later
			// sprites are not tinted.
			batch.setColor(cache.getColor());
			cache.draw(batch);

			batch.setColor(1, 1, 1, 1);
		}
	}

}
