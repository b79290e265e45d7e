/*
 * Builds vehicle sprites by compositing a track, a body and up to two gun images, placed by JSON
 * constructor points, into two shared 1024x1024 atlases: one for player units and one for enemies.
 * Each changed area is then pushed to the matching GL texture. resetStaticFields must run first.
 * tryGenerateUnitAnimation or tryGenerateEnemyAnimation finds the part JSON,
 * generateAnimation(track, body, gun) copies its points into instance fields, and the private
 * generateAnimation draws the frames plus a freeze-tinted copy, caching their regions in static
 * maps keyed by part ids. generateBullets, getParametersElement and getPointBodyToGun reuse the
 * fields left by the last build, and resume rebuilds the textures from the pixmaps.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.unitDefault.BulletDefaultObject;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class FrameAnimator {

	/**
	 * CPU-side copies of the two atlases, kept so textures can be rebuilt and patches re-uploaded.
	 * pixmap256 is the 256x256 scratch buffer that updateSubTexture copies through. All of these
	 * stay null until resetStaticFields runs.
	 */
	private static Pixmap globalPixmapUnits, globalPixmapEnemies, pixmap256;
	private static Texture globalTextureUnits, globalTextureEnemies;
	/**
	 * Static, so every animator shares them. The key is the build key (unit keys start with "u"),
	 * and the value is the frame list: seven frames for a unit, one for an enemy.
	 */
	private static HashMap<String, ArrayList<TextureRegion>> arrayRegionUnits;
	private static HashMap<String, ArrayList<TextureRegion>> arrayRegionEnemies;
	/**
	 * One freeze-tinted region per build key. The size of the enemy map also counts the enemy cell
	 * pairs in use, which places the next enemy and decides when the enemy atlas is wiped.
	 */
	private static HashMap<String, TextureRegion> regionsFreezeEnemies;
	private static HashMap<String, TextureRegion> regionsFreezeUnits;

	/**
	 * Multiplies every JSON point and shift, while the loaded part images are drawn at their own
	 * pixel size.
	 */
	public float scale = 0.4f;
	/**
	 * Used only to form nameUnit.
	 */
	int number = 0;
	/**
	 * Parsed from the "select-units" and "units" preferences by initJsons; both stay null until
	 * then.
	 */
	JsonObject jsonSelect, jsonUnit;
	/**
	 * Frame size from the last build, including a 2 px margin. Regions are cut at one pixel less
	 * in each direction. generateBullets mirrors bullet x across withFrame.
	 */
	int withFrame = 0;
	int heightFrame = 0;
    /**
     * Slots 0, 1 and 2 choose fixed start cells in the unit atlas; any other value, including the
     * default -1, uses the fourth placement.
     */
    private int currUnitSlotNumb = -1;

	/**
	 * Side of one square atlas cell in pixels.
	 */
	private final int SLOT_SIZE = 170;

	TextureRegion icon;
	// параметры трека
	String nameUnit, nameTrack, nameTrackBackground, nameBody;
	/**
	 * Index 0 and index 1 are the two gun mounts; a null name means that mount is empty.
	 */
	String[] nameGun = new String[2];
	String[] nameGunBackground = new String[2];
	/**
	 * Point on the track image where the body anchor goes. Subtracting pointBody from it gives the
	 * body's offset on the track.
	 */
	Position pointTrack = new Position();
	/**
	 * Offset of the track background layer from the track.
	 */
	Position shiftTrackBackground = new Position();
	// параметры корпуса
	Position pointBody = new Position();
	// параметры точки оси пушки
	Position[] pointBodyToGun = new Position[2];
	// параметры точки пули
	Position[] pointBulletPosition = new Position[2];
	Position[] bulletID = new Position[2];
	// параметры позиции пушки
	Position[] pointGun = new Position[2];
	/**
	 * Offset of each gun's background layer. It is also added to the first bullet of each pair
	 * that generateBullets makes.
	 */
	Position[] shiftPointGunBackground = new Position[2];
	/**
	 * Set by each build to the most negative gun overhang left of the body (0 when there is none).
	 * Subtracting it shifts the drawn layers and the bullet and pivot x values right so the
	 * overhang stays inside the frame.
	 */
	int correctLeftGun = 0;

	// данные таблицы
	int price;
	float speed;

	/**
	 * Skips initJsons, so loadElementsId and getNameUnits see no preference data until
	 * reinitFrameAnimator or initJsons is called.
	 */
	public FrameAnimator() {
		params = new Hashtable<>();
	}

	public FrameAnimator(int number) {
		params = new Hashtable<>();
		this.number = number;
		initJsons();
	}

	/**
	 * Must run before any build or resume. The pixmaps start fully transparent in RGBA4444, and
	 * linear filtering keeps scaled sprites smooth.
	 */
	public static void resetStaticFields() {
		dispose();
		globalPixmapUnits = new Pixmap(1024, 1024, Pixmap.Format.RGBA4444);
		globalPixmapEnemies = new Pixmap(1024, 1024, Pixmap.Format.RGBA4444);
		pixmap256 = new Pixmap(256, 256, Pixmap.Format.RGBA4444);
		globalTextureUnits = new Texture(globalPixmapUnits);
		globalTextureUnits.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		globalTextureEnemies = new Texture(globalPixmapEnemies);
		globalTextureEnemies.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The maps are allocated once and reused afterwards. dispose has already emptied them, so
		// the clear calls here find nothing left.
		if (arrayRegionUnits == null) {
			arrayRegionUnits = new HashMap<>();
		} else {
			arrayRegionUnits.clear();
		}
		if (arrayRegionEnemies == null) {
			arrayRegionEnemies = new HashMap<>();
		} else {
			arrayRegionEnemies.clear();
		}
		if (regionsFreezeUnits == null) {
			regionsFreezeUnits = new HashMap<>();
		} else {
			regionsFreezeUnits.clear();
		}
		if (regionsFreezeEnemies == null) {
			regionsFreezeEnemies = new HashMap<>();
		} else {
			regionsFreezeEnemies.clear();
		}
	}

	/**
	 * Each dispose sits in its own try, so a null or already released member does not stop the
	 * rest. The maps are emptied but kept, and their regions are not detached. A new
	 * resetStaticFields is needed before the next build.
	 */
	public static void dispose() {
		try {
			globalPixmapUnits.dispose();
		} catch (Exception e) {}
		globalPixmapUnits = null;
		try {
			globalPixmapEnemies.dispose();
		} catch (Exception e) {}
		globalPixmapEnemies = null;
		try {
			pixmap256.dispose();
		} catch (Exception e) {}
		pixmap256 = null;
		try {
			globalTextureUnits.dispose();
		} catch (Exception e) {}
		globalTextureUnits = null;
		try {
			globalTextureEnemies.dispose();
		} catch (Exception e) {}
		globalTextureEnemies = null;
		if (arrayRegionUnits != null) {
			arrayRegionUnits.clear();
		}
		if (arrayRegionEnemies != null) {
			arrayRegionEnemies.clear();
		}
		if (regionsFreezeUnits != null) {
			regionsFreezeUnits.clear();
		}
		if (regionsFreezeEnemies != null) {
			regionsFreezeEnemies.clear();
		}
	}

	/**
	 * Replaces both textures with fresh uploads of the pixmaps, which hold every patch drawn so
	 * far. It then points every cached region at the new texture so regions already handed out
	 * keep drawing. The pixmaps must be non-null, so resetStaticFields must have run.
	 */
	public static void resume() {

		try {
			globalTextureUnits.dispose();
		} catch (Exception e) {}
		globalTextureUnits = null;

		try {
			globalTextureEnemies.dispose();
		} catch (Exception e) {}
		globalTextureEnemies = null;

		globalTextureUnits = new Texture(globalPixmapUnits);
		globalTextureUnits.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		for (HashMap.Entry<String,ArrayList<TextureRegion>> entry : arrayRegionUnits.entrySet()) {
			for (TextureRegion tex : entry.getValue()) tex.setTexture(globalTextureUnits);
		}
		for (HashMap.Entry<String,TextureRegion> entry : regionsFreezeUnits.entrySet()) {
			entry.getValue().setTexture(globalTextureUnits);
		}

		globalTextureEnemies = new Texture(globalPixmapEnemies);
		globalTextureEnemies.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		for (HashMap.Entry<String,ArrayList<TextureRegion>> entry : arrayRegionEnemies.entrySet()) {
			for (TextureRegion tex : entry.getValue()) tex.setTexture(globalTextureEnemies);
		}
		for (HashMap.Entry<String,TextureRegion> entry : regionsFreezeEnemies.entrySet()) {
			entry.getValue().setTexture(globalTextureEnemies);
		}
	}

	private void checkEnemyAtlasSpace() {
		// 1024 / 170 = 6 cells per side, 6 * 6 / 2 = 18 enemies, since each enemy takes two cells
		// (frame and freeze copy). Once all 18 pairs are taken, the whole enemy atlas is wiped
		// and every cached enemy region is detached and forgotten.
		int maxEnemyUnitsInAtlas = (int)(Math.pow(globalPixmapEnemies.getWidth()/SLOT_SIZE, 2) / 2);
		if (regionsFreezeEnemies.size() >= maxEnemyUnitsInAtlas) {
			// Blending is switched off so the fill overwrites pixels with transparent white
			// instead of blending over them.
			globalPixmapEnemies.setBlending(Pixmap.Blending.None);
			globalPixmapEnemies.setColor(1, 1, 1, 0);
			globalPixmapEnemies.fill();
			globalPixmapEnemies.setBlending(Pixmap.Blending.SourceOver);
			try {
				globalTextureEnemies.dispose();
				globalTextureEnemies = null;
			} catch (Exception e) {}
			// The new texture is uploaded from the now-blank pixmap. Every cached enemy region is
			// detached from the texture before the maps are cleared, so the build that called this
			// starts again at enemy cell pair 0.
			globalTextureEnemies = new Texture(globalPixmapEnemies);
			globalTextureEnemies.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			for (HashMap.Entry<String,ArrayList<TextureRegion>> entry : arrayRegionEnemies.entrySet()) {
				for (TextureRegion tex : entry.getValue()) tex.setTexture(null);
			}
			for (HashMap.Entry<String,TextureRegion> entry : regionsFreezeEnemies.entrySet()) {
				entry.getValue().setTexture(null);
			}
			arrayRegionEnemies.clear();
			regionsFreezeEnemies.clear();
		}
	}

	/**
	 * A preference that is missing leaves the earlier parsed object in place rather than resetting
	 * it to null.
	 */
	public void initJsons() {
		if (GdxGame.preference.contains("select-units")) {
			jsonSelect = new JsonParser().parse(GdxGame.preference.getString("select-units"))
					.getAsJsonObject();
		}
		if (GdxGame.preference.contains("units")) {
			jsonUnit = new JsonParser().parse(GdxGame.preference.getString("units")).getAsJsonObject();
		}
	}

	/**
	 * Keys are the unit number written in decimal. Returns null when the unit has no entry.
	 * jsonUnit must already be parsed.
	 */
	public JsonObject loadElementsId(int unitNumber) {
		if (jsonUnit.has("" + unitNumber)) {
			return jsonUnit.get("" + unitNumber).getAsJsonObject();
		}
		return null;
	}

	/**
	 * Re-reads the preferences for the new number. The cached params and regions are left as they
	 * are.
	 */
	public void reinitFrameAnimator(int number) {
		this.number = number;
		initJsons();
	}

	/**
	 * Rebuilds from the name and point fields that generateAnimation(track, body, gun) last
	 * filled, storing the result under currHashMapKey.
	 */
	public ArrayList<TextureRegion> generateAnimation() {
		return generateAnimation(nameUnit, nameTrack, nameTrackBackground, nameBody, nameGun,
				nameGunBackground, pointTrack, shiftTrackBackground, pointBody, pointBodyToGun, pointGun,
				shiftPointGunBackground);
	}

	/**
	 * Sum of the first-upgrade damage of each gun in the last generateBullets call.
	 */
	float damageMax = 0;
	
	/**
	 * Needs a finished build, since it reads the gun JSON and points left by it. For each present
	 * gun it makes a pair per bullet position: one bullet shifted by the gun-background offset and
	 * one at the bare point. Guns are keyed 0 and 1; a missing gun has no key. Example: track x
	 * 100, body x 40, mount x 50, gun pivot x 20, bullet-x 30, scale 0.4, correctLeftGun 0 gives
	 * (60+50-20+30)*0.4 = 48.
	 */
	public HashMap<Integer, ArrayList<BulletDefaultObject>> generateBullets(int side) {
		damageMax = 0;
		HashMap<Integer, ArrayList<BulletDefaultObject>> array = new HashMap<>();
		BulletDefaultObject bullet, bulletAtPoint;
		for (int i = 0; i < 2; i++) {

			ArrayList<BulletDefaultObject> bulletsDefault = new ArrayList<>();

			if (gun != null) {
				if (gun[i] != null) {

					int size;

					ArrayList<Float> xBullet = new ArrayList<>();
					ArrayList<Float> yBullet = new ArrayList<>();

					JsonArray bulletPosition = gun[i].get("bullet-position").getAsJsonArray();
					size = bulletPosition.size();
					for (int j = 0; j < size; j++) {
						Position bulletPoint = new Position();
						bulletPoint.x = bulletPosition.get(j).getAsJsonObject().get("bullet-x").getAsInt();
						bulletPoint.y = bulletPosition.get(j).getAsJsonObject().get("bullet-y").getAsInt();
						// The track-to-body x gap is taken as an absolute value, while the y gap
						// keeps its sign.
						xBullet.add((Math.abs(pointTrack.x - pointBody.x) + pointBodyToGun[i].x
								- pointGun[i].x + bulletPoint.x) * scale - correctLeftGun);
						yBullet.add((pointTrack.y - pointBody.y + pointBodyToGun[i].y - pointGun[i].y
								+ bulletPoint.y) * scale);
						// Keeps only the last position of each gun, in unmirrored frame
						// coordinates; getGunPosition returns it.
						pointBulletPosition[i] = new Position(xBullet.get(xBullet.size() - 1),
								yBullet.get(yBullet.size() - 1));
					}

					// Only the first upgrade entry is read.
					int upgrade = 0;
					JsonObject upgradeParams = gun[i].get("upgrade").getAsJsonArray()
							.get(upgrade).getAsJsonObject();
					int damageType = gun[i].get("damage-type").getAsInt();
					int bulletLength = upgradeParams.get("length").getAsInt();
					// The reload delay comes from the upgrade's "speed", while the flight speed
					// comes from the gun's "bullet-speed".
					long bulletDelay = upgradeParams.get("speed").getAsInt();
					float bulletSpeed = gun[i].get("bullet-speed").getAsInt();
					damageMax += upgradeParams.get("damage").getAsFloat();
					float damage = upgradeParams.get("damage").getAsFloat();
					TextureRegion bulletRegion = LoadingScreen.getBattleAtlas()
							.findRegion(gun[i].get("bullet-region").getAsString());

					float shiftGunBackgroundX = shiftPointGunBackground[i].x;
					// Side 2 reverses flight direction and mirrors x across the frame. Example:
					// withFrame 150, x 48 and a region 10 px wide give 150-48-10 = 92; the
					// background shift is negated too.
					if (side == 2) {
						bulletSpeed = -bulletSpeed;
				
                        shiftGunBackgroundX = -shiftGunBackgroundX;
						for (int k = 0; k < xBullet.size(); k++) {
							xBullet.set(k, withFrame - xBullet.get(k) - bulletRegion.getRegionWidth());
						}
					}

					for (int j = 0; j < xBullet.size(); j++) {
						// Every bullet of one gun gets the same id and shot animation list; the
						// list may be null.
						int idGun = gun[i].get("id").getAsInt();
						ArrayList<TextureRegion> animationShotBattle = loadAnimationShotBattle(idGun);
						bullet = new BulletDefaultObject(idGun,
								xBullet.get(j) + shiftGunBackgroundX * scale,
								yBullet.get(j) + shiftPointGunBackground[i].y * scale,
								damage, damageType, bulletLength, bulletSpeed, bulletDelay, bulletRegion, side, 0, animationShotBattle);
						bulletAtPoint = new BulletDefaultObject(idGun, xBullet.get(j), yBullet.get(j), damage, damageType,
								bulletLength, bulletSpeed, bulletDelay, bulletRegion, side, 0, animationShotBattle);
						bulletsDefault.add(bullet);
						bulletsDefault.add(bulletAtPoint);
					}
					array.put(i, bulletsDefault);
				}
			}

		}
		return array;
	}

	/**
	 * Gun ids 303–305 and 306–308 get shot frames, and any other id gets null. The enemy version
	 * is chosen when nameTrack contains "enemy" and always uses the 303 or 306 names, whatever the
	 * exact id. The unit 306 family has 13 frames: 0001–0009, then 0010–0013. findRegion returns
	 * null for names the atlas lacks.
	 */
	private ArrayList<TextureRegion> loadAnimationShotBattle(int id) {
		ArrayList<TextureRegion> list = null;
		if (id >= 303 && id <= 305) {
			list = new ArrayList<>();
			if (!nameTrack.contains("enemy")) {
				for (int i = 1; i <= 3; i++) {
					list.add(LoadingScreen.getBattleAtlas().findRegion("shot-gun-battle-" + id + "-" + i));
				}
			} else {
				for (int i = 1; i <= 2; i++) {
					list.add(LoadingScreen.getBattleAtlas().findRegion("shot-gun-enemy-battle-303-" + i));
				}
			}
		} else if (id >= 306 && id <= 308) {
			list = new ArrayList<>();
			if (!nameTrack.contains("enemy")) {
				for (int i = 1; i <= 9; i++) {
					list.add(LoadingScreen.getBattleAtlas().findRegion("animation-shot-306-000" + i));
				}
				for (int i = 10; i < 14; i++) {
					list.add(LoadingScreen.getBattleAtlas().findRegion("animation-shot-306-00" + i));
				}
			} else {
				for (int i = 1; i <= 3; i++) {
					list.add(LoadingScreen.getBattleAtlas().findRegion("gun-shot-enemy-306-" + i));
				}
			}
		}
		return list;
	}

	/**
	 * Gun pivot points in frame coordinates, using the same offsets as the bullets but without the
	 * gun pivot or bullet point. Entries for mounts the body lacks stay null, and there is no
	 * mirroring for side.
	 */
	public Position[] getPointBodyToGun() {
		Position[] position = new Position[2];
		if (pointBodyToGun[0] != null) {
			position[0] = new Position(
					(Math.abs(pointTrack.x - pointBody.x) + pointBodyToGun[0].x) * scale - correctLeftGun,
					(pointTrack.y - pointBody.y + pointBodyToGun[0].y) * scale);
		}
		if (pointBodyToGun[1] != null) {
			position[1] = new Position(
					(Math.abs(pointTrack.x - pointBody.x) + pointBodyToGun[1].x) * scale - correctLeftGun,
					(pointTrack.y - pointBody.y + pointBodyToGun[1].y) * scale);
		}
		return position;
	}

	/**
	 * Filled once per build by getParametersElement and cleared by tryGenerateEnemyAnimation when
	 * it rebuilds, so repeated calls return the same table.
	 */
	private final Hashtable<String, Float> params;

	/**
	 * Returns null before the first build. Each distance is how far a gun's first bullet reaches
	 * past the frame's right edge: bullet x 48, withFrame 150 and length 200 give 98. The second
	 * gun adds only half its price by integer division (75 gives 37). speed is horse-power / 100.
	 */
	public Hashtable<String, Float> getParametersElement() {
		if (!params.isEmpty()) {
			return params;
		}
		float distance0 = 0;
		float distance1 = 0;
		price = 0;
		if (gun == null)
			return null;
		if (gun[0] != null) {
			price += gun[0].get("price").getAsInt();

			int bulletX = gun[0].get("bullet-position").getAsJsonArray().get(0).getAsJsonObject()
					.get("bullet-x").getAsInt();
			int upgrade = 0;
			int bulletLength = gun[0].get("upgrade").getAsJsonArray().get(upgrade).getAsJsonObject()
					.get("length").getAsInt();
			distance0 = ((Math.abs(pointTrack.x - pointBody.x) + pointBodyToGun[0].x - pointGun[0].x
					+ bulletX) * scale - correctLeftGun) - withFrame + bulletLength;
		}

		if (gun[1] != null) {
			price += gun[1].get("price").getAsInt() / 2;
			int upgrade = 0;
			JsonObject upgradeParams = gun[1].get("upgrade").getAsJsonArray().get(upgrade)
					.getAsJsonObject();
			int bulletX = gun[1].get("bullet-position").getAsJsonArray().get(0).getAsJsonObject()
					.get("bullet-x").getAsInt();
			int bulletLength = upgradeParams.get("length").getAsInt();
			distance1 = ((Math.abs(pointTrack.x - pointBody.x) + pointBodyToGun[1].x - pointGun[1].x
					+ bulletX) * scale - correctLeftGun) - withFrame + bulletLength;
		}
		price += body.get("price").getAsInt();
		price += track.get("price").getAsInt();
		float hp = body.get("upgrade").getAsJsonArray().get(0).getAsJsonObject().get("health").getAsInt();
		float horsePower = track.get("upgrade").getAsJsonArray().get(0).getAsJsonObject()
				.get("horse-power").getAsFloat();
		float trackId = track.get("id").getAsInt();
		speed = horsePower / 100;
		params.put("speed", speed);
		params.put("distance0", distance0);
		params.put("distance1", distance1);
		params.put("health", hp);
		params.put("price", (float) price);
		params.put("track-id", trackId);
		params.put("body-id", (float) body.get("id").getAsInt());

		return params;
	}

	/**
	 * Needs a finished build. An empty mount reports id 0.
	 */
	public int[] getGunId() {
		int[] gunIds = new int[2];
		if (gun[0] != null) {
			gunIds[0] = gun[0].get("id").getAsInt();
		}
		if (gun[1] != null) {
			gunIds[1] = gun[1].get("id").getAsInt();
		}

		return gunIds;
	}

	/**
	 * The array set by the last generateBullets, not a copy.
	 */
	public Position[] getGunPosition() {
		return pointBulletPosition;
	}

	/**
	 * Returns -1 when there is no selection data or when the number has no entry.
	 */
	public int getNameUnits(int number) {
		if (jsonSelect == null)
			return -1;
		if (jsonSelect.has("" + number)) {
			return jsonSelect.get("" + number).getAsInt();
		} else {
			return -1;
		}

	}

	/**
	 * builtHashMapKey is the key of this animator's last build, which its part fields, points and
	 * frame size describe.
	 */
	private String currHashMapKey, prevHashMapKey, builtHashMapKey;

	/**
	 * Unit keys start with "u" and enemy keys do not, so the two lookups cannot find the same key.
	 */
	public TextureRegion getRegionFreeze() {
		if (regionsFreezeUnits.containsKey(currHashMapKey))
			return regionsFreezeUnits.get(currHashMapKey);
		if (regionsFreezeEnemies.containsKey(currHashMapKey))
			return regionsFreezeEnemies.get(currHashMapKey);
		return null;
	}

	private ArrayList<TextureRegion> getCachedData(boolean isEnemy, String key) {
		if (!isEnemy && arrayRegionUnits.containsKey(key))
			return arrayRegionUnits.get(key);
		if (isEnemy && arrayRegionEnemies.containsKey(key))
			return arrayRegionEnemies.get(key);
		return null;
	}

	/**
	 * Drops the previous unit's frames and freeze region unless the key is the bare "u" or they
	 * were already dropped.
	 */
	public void unitCleared() {
		// The regions are detached before removal so any copies still held by callers no longer
		// point into the atlas. The key is exactly "u" only when a unit had no JSON entry and
		// nothing was built.
		if (prevHashMapKey!=null && !prevHashMapKey.equals("u") && arrayRegionUnits.containsKey(prevHashMapKey)) {
			for (TextureRegion tex : arrayRegionUnits.get(prevHashMapKey)) tex.setTexture(null);
			arrayRegionUnits.remove(prevHashMapKey);
		}
		if (prevHashMapKey!=null && !prevHashMapKey.equals("u") && regionsFreezeUnits.containsKey(prevHashMapKey)) {
			regionsFreezeUnits.get(prevHashMapKey).setTexture(null);
			regionsFreezeUnits.remove(prevHashMapKey);
		}
	}

	/**
	 * The result is null when the unit has no entry, leaving currHashMapKey as the bare "u". The
	 * slot number is kept for the unit atlas placement.
	 */
	public ArrayList<TextureRegion> tryGenerateUnitAnimation(int numberUnits, String constructorElements) {
		JsonObject jsonIds;

		ArrayList<TextureRegion> list;
		// The old key is saved so the build can drop that unit's frames once the new ones exist.
		if (currHashMapKey != null) prevHashMapKey = new String(currHashMapKey);
		currHashMapKey = "u";
		currUnitSlotNumb = numberUnits;
		jsonIds = loadElementsId(numberUnits);
		if (jsonIds == null) {
			list = null;
		} else {
			int trackId = jsonIds.get("track-id").getAsInt();
			int bodyId = jsonIds.get("body-id").getAsInt();
			int gun1 = jsonIds.get("gun-id-1").getAsInt();
			int gun2 = jsonIds.get("gun-id-2").getAsInt();
			int[] gunId = new int[] { gun1, gun2 };
			list = tryGenerateEnemyAnimation(trackId, bodyId, gunId, constructorElements);
		}
		return list;
	}

	public ArrayList<TextureRegion> tryGenerateEnemyAnimation(int trackId, int bodyId, int[] gunId,
			String constructorElements) {
		// Only the "u" set by tryGenerateUnitAnimation survives as a prefix; enemy keys are the
		// bare ids. Track 12, body 3 and guns 301 and 0 give "1233010" for an enemy and "u1233010"
		// for a unit.
		if (currHashMapKey == null || !currHashMapKey.equals("u")) currHashMapKey = "";
		currHashMapKey = currHashMapKey+String.valueOf(trackId)+String.valueOf(bodyId)+String.valueOf(gunId[0])+String.valueOf(gunId[1]);
		// The cache is searched only when this animator's last build was of this key, so nameTrack
		// picks its cache and the part fields still describe it. Otherwise, and on the first
		// call, the unit is built.
		if (currHashMapKey.equals(builtHashMapKey)) {
			ArrayList<TextureRegion> cachedData = getCachedData(nameTrack.contains("enemy"), currHashMapKey);
			if (cachedData != null) return cachedData;
		}
		// Cleared so the next getParametersElement recomputes for the new parts.
		params.clear();
		builtHashMapKey = currHashMapKey;
		// The returned JSON must hold "track-object", "body-object" and "gun-object" arrays whose
		// entries carry an "id".
		JsonObject json = GdxGame.getJson(constructorElements);
		JsonArray jsonArrayTrack = json.get("track-object").getAsJsonArray();
		JsonArray jsonArrayBody = json.get("body-object").getAsJsonArray();
		JsonArray jsonArrayGun = json.get("gun-object").getAsJsonArray();
		track = null;
		body = null;
		gun = new JsonObject[2];
		// Linear search where the last matching id wins. With no match, track or body stays null.
		// An unmatched gun leaves that mount empty.
		for (int i = 0; i < jsonArrayTrack.size(); i++) {
			if (trackId == jsonArrayTrack.get(i).getAsJsonObject().get("id").getAsInt()) {
				track = jsonArrayTrack.get(i).getAsJsonObject();
			}
		}

		for (int i = 0; i < jsonArrayBody.size(); i++) {
			if (bodyId == jsonArrayBody.get(i).getAsJsonObject().get("id").getAsInt()) {
				body = jsonArrayBody.get(i).getAsJsonObject();
			}
		}

		for (int i = 0; i < jsonArrayGun.size(); i++) {
			if (gunId[0] == jsonArrayGun.get(i).getAsJsonObject().get("id").getAsInt()) {
				gun[0] = jsonArrayGun.get(i).getAsJsonObject();
			}
		}
		for (int i = 0; i < jsonArrayGun.size(); i++) {
			if (gunId[1] == jsonArrayGun.get(i).getAsJsonObject().get("id").getAsInt()) {
				gun[1] = jsonArrayGun.get(i).getAsJsonObject();
			}
		}
		return generateAnimation(track, body, gun);
	}

	/**
	 * Part JSON of the last build. gun stays null until then, which generateBullets and
	 * getParametersElement check for.
	 */
	JsonObject track = null, body = null;
	JsonObject[] gun = null;

	/**
	 * Only the fields are filled here. The part objects passed in are not stored, so
	 * generateBullets and getParametersElement use the track, body and gun fields set by
	 * tryGenerateEnemyAnimation. When a part lacks "constructor-back", its background name and
	 * shift keep the earlier build's values.
	 */
	public ArrayList<TextureRegion> generateAnimation(JsonObject track, JsonObject body, JsonObject[] gun) {
		nameUnit = "elemeny-" + number;
		JsonObject jsonConstructorTrack = track.get("constructor").getAsJsonObject();
		nameTrack = jsonConstructorTrack.get("region-name").getAsString();
		pointTrack.x = jsonConstructorTrack.get("point-x").getAsInt();
		pointTrack.y = jsonConstructorTrack.get("point-y").getAsInt();
		if (jsonConstructorTrack.has("constructor-back")) {
			JsonObject jsonConstructorBack = jsonConstructorTrack.get("constructor-back")
					.getAsJsonObject();
			nameTrackBackground = jsonConstructorBack.get("region-name").getAsString();
			shiftTrackBackground.x = jsonConstructorBack.get("shift-x").getAsInt();
			shiftTrackBackground.y = jsonConstructorBack.get("shift-y").getAsInt();
		}
		JsonObject jsonConstructorBody = body.get("constructor").getAsJsonObject();
		nameBody = jsonConstructorBody.get("region-name").getAsString();
		pointBody.x = jsonConstructorBody.get("point-x").getAsInt();
		pointBody.y = jsonConstructorBody.get("point-y").getAsInt();
		JsonArray arrayBodyToGun = jsonConstructorBody.get("point-to-gun").getAsJsonArray();
		int size = arrayBodyToGun.size();
		// The body may list at most two gun points. When it lists fewer, any later entry keeps its
		// earlier value or stays null.
		for (int i = 0; i < size; i++) {
			pointBodyToGun[i] = new Position();
			pointBodyToGun[i].x = arrayBodyToGun.get(i).getAsJsonObject().get("point-to-gun-x").getAsInt();
			pointBodyToGun[i].y = arrayBodyToGun.get(i).getAsJsonObject().get("point-to-gun-y").getAsInt();
		}
		JsonObject jsonConstructorGun, jsonGunBack;
		for (int i = 0; i < 2; i++) {
			if (gun[i] == null) {
				nameGun[i] = null;
			} else {
				jsonConstructorGun = gun[i].get("constructor").getAsJsonObject();
				nameGun[i] = jsonConstructorGun.get("region-name").getAsString();
				pointGun[i] = new Position();
				pointGun[i].x = jsonConstructorGun.get("point-x").getAsInt();
				pointGun[i].y = jsonConstructorGun.get("point-y").getAsInt();
				if (jsonConstructorGun.has("constructor-back")) {
					jsonGunBack = jsonConstructorGun.get("constructor-back").getAsJsonObject();
					nameGunBackground[i] = jsonGunBack.get("region-name").getAsString();
					shiftPointGunBackground[i] = new Position();
					shiftPointGunBackground[i].x = jsonGunBack.get("shift-x").getAsInt();
					shiftPointGunBackground[i].y = jsonGunBack.get("shift-y").getAsInt();
				}
			}
		}
		return generateAnimation();
	}

	/**
	 * Draws the finished sprite in three stages. It sizes a canvas for body plus guns, draws the
	 * back layers into bodyWithGun and the front gun images into bodyWithGunLast, then sets them
	 * on the track. Units get seven frames in their slot cells, enemies get one frame, and both
	 * get a freeze-tinted copy in the next cell. The parameters hold the same values as the
	 * fields.
	 */
	private ArrayList<TextureRegion> generateAnimation(String nameUnit, String nameTrack,
			String nameTrackBackground, String nameBody, String[] nameGun, String[] nameGunBackground,
			Position pointTrack,
			Position shiftTrackBackground, Position pointBody, Position[] pointBodyToGun,
			Position[] pointGun, Position[] shiftPointGunBackground) {
		int correctLeft0 = 0, correctLeft1 = 0;
		Pixmap track = loadPixmap(nameTrack);

		ArrayList<Pixmap> tracksAnim = new ArrayList<Pixmap>();
		// Only units load the seven animated track frames, nameTrack-0001 to -0007.
		if (!nameTrack.contains("enemy")) {
			for (int i = 1; i < 8; i++) {
				tracksAnim.add(loadPixmap(nameTrack + "-000" + i));
			}
		}

		// Loaded for every build, so the background name must point to an existing image.
		Pixmap trackBackground = loadPixmap(nameTrackBackground);
		Pixmap body = loadPixmap(nameBody);
		Pixmap freeze = loadPixmap("freeze");

		Pixmap gun0 = null, gun1 = null, gunBack1 = null, gunBack0 = null;
		Pixmap.Format format = Pixmap.Format.RGBA4444;
		int widthBodyGun, heightBodyGun;
		int widthBodyGun0, widthBodyGun1;
		int heightBodyGun1;
		correctLeftGun = 0;
		heightBodyGun = 0;
		 widthBodyGun0 = 0;  widthBodyGun1 = 0;

		if (nameGun[0] != null) {
			gun0 = loadPixmap(nameGun[0]);
			gunBack0 = loadPixmap(nameGunBackground[0]);
			// Negative when the gun reaches left of the body's origin. For example, a mount x of
			// 20 and a pivot x of 60 at scale 0.4 give 8-24 = -16.
			correctLeft0 = (int) (pointBodyToGun[0].x * scale - pointGun[0].x * scale);
			// Right edge of the gun background layer, never less than the body width.
			widthBodyGun0 = (int) (pointBodyToGun[0].x * scale - pointGun[0].x * scale
					+ gunBack0.getWidth() + shiftPointGunBackground[0].x * scale);
			if (widthBodyGun0 < body.getWidth()) {
				widthBodyGun0 = body.getWidth();
			}
			heightBodyGun = (int) (pointBodyToGun[0].y * scale - pointGun[0].y * scale + gun0.getHeight()
					+ shiftPointGunBackground[0].y * scale);
		}
		// The second mount also needs a body gun point.
		if (nameGun[1] != null && pointBodyToGun[1] != null) {
			gun1 = loadPixmap(nameGun[1]);
			gunBack1 = loadPixmap(nameGunBackground[1]);
			correctLeft1 = (int) (pointBodyToGun[1].x * scale - pointGun[1].x * scale);
			widthBodyGun1 = (int) (pointBodyToGun[1].x * scale - pointGun[1].x * scale
					+ gunBack1.getWidth() + shiftPointGunBackground[1].x * scale);
			if (widthBodyGun1 < body.getWidth()) {
				widthBodyGun1 = body.getWidth();
			}
			heightBodyGun1 = (int) (pointBodyToGun[1].y * scale - pointGun[1].y * scale + gun1.getHeight()
					+ shiftPointGunBackground[1].y * scale);
			if (heightBodyGun1 > heightBodyGun) {
				heightBodyGun = heightBodyGun1;
			}
		}

		int correctLeft;
		if (widthBodyGun0 > widthBodyGun1) {
			widthBodyGun = widthBodyGun0;
		} else {
			widthBodyGun = widthBodyGun1;
		}
		// The more negative of the two overhangs becomes correctLeftGun, and the canvas grows by
		// its size. Overhangs of -16 and 4 give -16 and add 16 px.
		if (correctLeft0 < 0 || correctLeft1 < 0) {
			if (correctLeft0 < correctLeft1) {
				correctLeftGun = correctLeft0;
			} else {
				correctLeftGun = correctLeft1;
			}
			correctLeft = -correctLeftGun;
			widthBodyGun += correctLeft;
		}

		// The canvas is never shorter than the body.
		if (body.getHeight() > heightBodyGun) {
			heightBodyGun = body.getHeight();
		}
		Pixmap bodyWithGun = new Pixmap(widthBodyGun, heightBodyGun, format);
		Pixmap bodyWithGunLast = new Pixmap(widthBodyGun, heightBodyGun, format);
		if (gun1 != null) {
			// JSON y grows up from the bottom while pixmap y grows down. The top of the layer is
			// therefore canvas height minus mount y, minus (gun height minus pivot y), minus the
			// shift. Gun 1's background is drawn first so gun 0's background lies over it.
			bodyWithGun.drawPixmap(gunBack1,
					(int) (pointBodyToGun[1].x * scale - pointGun[1].x * scale
							+ shiftPointGunBackground[1].x * scale - correctLeftGun),
					(int) (bodyWithGun.getHeight() - pointBodyToGun[1].y * scale
							- ((gun1.getHeight() - pointGun[1].y * scale)
									+ shiftPointGunBackground[1].y * scale)));
		}
		if (gun0 != null) {
			bodyWithGun.drawPixmap(gunBack0,
					(int) (pointBodyToGun[0].x * scale - pointGun[0].x * scale
							+ shiftPointGunBackground[0].x * scale - correctLeftGun),
					(int) (bodyWithGun.getHeight() - pointBodyToGun[0].y * scale
							- ((gun0.getHeight() - pointGun[0].y * scale)
									+ shiftPointGunBackground[0].y * scale)));
		}
		// The body sits on the canvas bottom, moved right by any gun overhang.
		bodyWithGun.drawPixmap(body, -correctLeftGun, bodyWithGun.getHeight() - body.getHeight());
		if (gun0 != null) {
			bodyWithGunLast.drawPixmap(gun0,
					(int) (pointBodyToGun[0].x * scale - pointGun[0].x * scale - correctLeftGun),
					(int) (bodyWithGun.getHeight() - pointBodyToGun[0].y * scale
							- ((gun0.getHeight() - pointGun[0].y * scale))));
		}
		if (gun1 != null) {
			bodyWithGunLast.drawPixmap(gun1,
					(int) (pointBodyToGun[1].x * scale - pointGun[1].x * scale - correctLeftGun),
					(int) (bodyWithGun.getHeight() - pointBodyToGun[1].y * scale
							- ((gun1.getHeight() - pointGun[1].y * scale))));
		}

		// Negative when the body anchor reaches left of the track anchor. Track x 30 and body x 80
		// at scale 0.4 give -20, so everything moves 20 px right.
		int correctLeftBody = 0;
		if ((int) (pointTrack.x * scale - pointBody.x * scale) < 0) {
			correctLeftBody = (int) (pointTrack.x * scale - pointBody.x * scale);
		}

		// The frame is as wide as whichever reaches further right: the body-and-gun canvas or the
		// shifted track. Example: 20+12-32+100 = 100 against 20+110 = 130, so 130, and 132 after
		// the margin. Its height ends exactly at the track's bottom edge before the margin.
		withFrame = (int) (-correctLeftBody + pointTrack.x * scale - pointBody.x * scale
				+ bodyWithGun.getWidth());

		if (-correctLeftBody + track.getWidth() + shiftTrackBackground.x * scale > withFrame) {
			withFrame = (int) (-correctLeftBody + track.getWidth() + shiftTrackBackground.x * scale);
		}
		heightFrame = (int) (pointTrack.y * scale - pointBody.y * scale + bodyWithGun.getHeight());
		int startX, startY;
		heightFrame += 2;
		withFrame += 2;

		Pixmap currPixmap;
		HashMap<String, TextureRegion> currFreezeHashMap;
		Texture currTexture;
		HashMap<String, ArrayList<TextureRegion>> currArrayRegion;

		// A full enemy atlas is wiped before its texture and maps are picked below.
		if (nameTrack.contains("enemy")) checkEnemyAtlasSpace();
		if (!nameTrack.contains("enemy")) {currPixmap = globalPixmapUnits;currFreezeHashMap=regionsFreezeUnits;currTexture=globalTextureUnits;currArrayRegion=arrayRegionUnits;} else {currPixmap = globalPixmapEnemies;currFreezeHashMap=regionsFreezeEnemies;currTexture=globalTextureEnemies;currArrayRegion=arrayRegionEnemies;}
		// A fresh list replaces any list cached under the same key.
		currArrayRegion.put(currHashMapKey, new ArrayList<TextureRegion>());

		boolean isEnemy;

		if (!nameTrack.contains("enemy")) {
			isEnemy = false;

			// Start cells are (0,0), (340,170), (680,340) and otherwise (0,680). The seven frames
			// run left to right across columns 0 to 850 and wrap to x 0 on the next row. Slot 1
			// uses 340 to 850 on row 170, then 0 to 340 on row 340.
			if (currUnitSlotNumb==0) {
				startX = 0;
				startY = 0;
			} else if (currUnitSlotNumb == 1) {
				startX = SLOT_SIZE*2;
				startY = SLOT_SIZE;
			} else if (currUnitSlotNumb == 2) {
				startX = SLOT_SIZE*4;
				startY = SLOT_SIZE*2;
			} else {
				startX = 0;
				startY = SLOT_SIZE*4;
			}

			int countFrame = 0;
			int unitStarXTemp = startX;
			// The previous unit's frames are released only now, after the new key has its own
			// list.
			if (prevHashMapKey!=null && !prevHashMapKey.equals("u") && currArrayRegion.containsKey(prevHashMapKey)) {
				for (TextureRegion tex : currArrayRegion.get(prevHashMapKey)) tex.setTexture(null);
				currArrayRegion.remove(prevHashMapKey);
			}
			int i;
			for (int j=startY; j<=startY+SLOT_SIZE && countFrame<7; j+=SLOT_SIZE) {
				i = unitStarXTemp;
				for (; i<globalPixmapUnits.getWidth()-SLOT_SIZE && countFrame<7; countFrame++,i+=SLOT_SIZE) {

					// The slot is cleared to transparent with blending off, then blending goes
					// back to SourceOver for compositing. Layers are drawn back to front: track frame at the
					// background offset, body with rear guns, track frame, then front guns.
					globalPixmapUnits.setBlending(Pixmap.Blending.None);
					globalPixmapUnits.setColor(0,0,0,0);
					globalPixmapUnits.fillRectangle(i,j,SLOT_SIZE,SLOT_SIZE);
					globalPixmapUnits.setBlending(Pixmap.Blending.SourceOver);
					globalPixmapUnits.drawPixmap(tracksAnim.get(countFrame),
							(int)(shiftTrackBackground.x*scale - correctLeftBody - correctLeftGun)+i,
							(int)(bodyWithGun.getHeight()+pointTrack.y*scale - pointBody.y*scale - tracksAnim.get(countFrame).getHeight() - shiftTrackBackground.y*scale+j));
					globalPixmapUnits.drawPixmap(bodyWithGun,
							(int)(pointTrack.x*scale - pointBody.x*scale - correctLeftBody)+i, j);
					globalPixmapUnits.drawPixmap(tracksAnim.get(countFrame),
							-correctLeftBody + i - correctLeftGun,
							(int)(bodyWithGun.getHeight()+pointTrack.y*scale - pointBody.y*scale - track.getHeight())+j);
					globalPixmapUnits.drawPixmap(bodyWithGunLast,
							(int)(pointTrack.x*scale - pointBody.x*scale - correctLeftBody)+i, j);

					// Uploads the 256 px patch that holds the new cell before cutting the region
					// from the texture.
					updateSubTexture(isEnemy, i, j);
					TextureRegion region = new TextureRegion(currTexture, i, j, withFrame - 1, heightFrame - 1);
					currArrayRegion.get(currHashMapKey).add(region);
				}
				unitStarXTemp = 0;
			}

		} else {
			isEnemy = true;

			// Enemies take cell pairs, three per row: pair n starts at x n%3*340 and y n/3*170.
			// Pair 4 is at (340,170), and its freeze copy goes to (510,170).
			startX = regionsFreezeEnemies.size() % 3 * SLOT_SIZE*2;
			startY = regionsFreezeEnemies.size() / 3 * SLOT_SIZE;

			globalPixmapEnemies.drawPixmap(trackBackground,
					(int) (shiftTrackBackground.x * scale - correctLeftBody - correctLeftGun) + startX,
					(int) (bodyWithGun.getHeight() + pointTrack.y * scale - pointBody.y * scale
							- trackBackground.getHeight() - shiftTrackBackground.y * scale + startY));

			globalPixmapEnemies.drawPixmap(bodyWithGun,
					(int) (pointTrack.x * scale - pointBody.x * scale - correctLeftBody) + startX, startY);
			globalPixmapEnemies.drawPixmap(track, -correctLeftBody + startX - correctLeftGun,
					(int) (bodyWithGun.getHeight() + pointTrack.y * scale - pointBody.y * scale
							- track.getHeight()) + startY);
			globalPixmapEnemies.drawPixmap(bodyWithGunLast,
					(int) (pointTrack.x * scale - pointBody.x * scale - correctLeftBody) + startX, startY);

			updateSubTexture(isEnemy, startX, startY);
			TextureRegion region = new TextureRegion(currTexture, startX, startY, withFrame - 1,
					heightFrame - 1);
			// Enemy regions are mirrored horizontally.
			region.flip(true, false);
			currArrayRegion.get(currHashMapKey).add(region);
		}

		// The freeze copy goes one cell down and right for units (slot 1 gives (510,340)) and one
		// cell right for enemies.
		if (!isEnemy) {
			startX += SLOT_SIZE;
			startY += SLOT_SIZE;
		} else {
			startX += SLOT_SIZE;
		}
		currPixmap.drawPixmap(trackBackground,
				(int) (shiftTrackBackground.x * scale - correctLeftBody - correctLeftGun) + startX,
				(int) (bodyWithGun.getHeight() + pointTrack.y * scale - pointBody.y * scale
						- trackBackground.getHeight() - shiftTrackBackground.y * scale + startY));
		currPixmap.drawPixmap(bodyWithGun,
				(int) (pointTrack.x * scale - pointBody.x * scale - correctLeftBody) + startX, startY);
		currPixmap.drawPixmap(track, -correctLeftBody + startX - correctLeftGun,
				(int) (bodyWithGun.getHeight() + pointTrack.y * scale - pointBody.y * scale
						- track.getHeight()) + startY);
		currPixmap.drawPixmap(bodyWithGunLast,
				(int) (pointTrack.x * scale - pointBody.x * scale - correctLeftBody) + startX, startY);

		Color color = new Color();
		Color colorMask = new Color();
		// The freeze image's color is blended over each composed pixel, with alpha equal to the
		// freeze pixel's alpha times the composed alpha. Transparent areas stay clear, and at
		// alphas 0.5 and 0.8 the tint is drawn at 0.4.
		for (int x = 0; x < withFrame; x++) {
			for (int y = 0; y < heightFrame; y++) {
				com.badlogic.gdx.graphics.Color.rgba8888ToColor(color, currPixmap.getPixel(x + startX, y + startY));
				com.badlogic.gdx.graphics.Color.rgba8888ToColor(colorMask, freeze.getPixel(x, y));
				colorMask.a = colorMask.a * color.a;
				currPixmap.drawPixel(x + startX, y + startY, com.badlogic.gdx.graphics.Color.rgba8888(colorMask));
			}
		}

		// The region is cut from the texture after the upload. Unit copies replace the previous
		// unit's copy.
		updateSubTexture(isEnemy, startX, startY);
		currFreezeHashMap.put(currHashMapKey, new TextureRegion(currTexture,
				startX, startY, withFrame - 1, heightFrame - 1));
		if (isEnemy) currFreezeHashMap.get(currHashMapKey).flip(true, false);
		if (!isEnemy && prevHashMapKey!=null && !prevHashMapKey.equals("u") && currFreezeHashMap.containsKey(prevHashMapKey)) {
			currFreezeHashMap.get(prevHashMapKey).setTexture(null);
			currFreezeHashMap.remove(prevHashMapKey);
		}
		// The loaded parts and the two canvases are temporary; the atlas pixmaps keep the result.
		track.dispose();
		for (Pixmap trackFrame : tracksAnim) trackFrame.dispose();
		body.dispose();
		trackBackground.dispose();
		freeze.dispose();
		if (gun0 != null) gun0.dispose();
		if (gun1 != null) gun1.dispose();
		if (gunBack0 != null) gunBack0.dispose();
		if (gunBack1 != null) gunBack1.dispose();
		bodyWithGun.dispose();
		bodyWithGunLast.dispose();
		return currArrayRegion.get(currHashMapKey);
	}

	/**
	 * Copies a 256x256 window of the atlas, starting at the given cell, into the scratch pixmap
	 * and uploads it into the bound texture at the same place. The window is clamped inside the
	 * atlas, so a start x of 850 becomes 1024-256 = 768. The scratch is cleared and drawn with
	 * blending off so pixels are copied exactly. GL calls need the render thread.
	 */
	private void updateSubTexture(boolean isEnemy, int srcX, int srcY) {
		pixmap256.setBlending(Pixmap.Blending.None);
		pixmap256.setColor(1,1,1,0);
		pixmap256.fill();
		Texture workingTex;
		Pixmap workingPixmap;
		if (!isEnemy) {
			workingTex = globalTextureUnits;
			workingPixmap = globalPixmapUnits;
		} else {
			workingTex = globalTextureEnemies;
			workingPixmap = globalPixmapEnemies;
		}
		Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, workingTex.getTextureObjectHandle());
		int width = workingPixmap.getWidth();
		int height = workingPixmap.getHeight();
		int dstWidth = pixmap256.getWidth();
		int dstHeight = pixmap256.getHeight();

		if (srcX + dstWidth > width) srcX = width - dstWidth;
		else if (srcX < 0) srcX = 0;
		if (srcY + dstHeight > height) srcY = height - dstHeight;
		else if (srcY < 0) srcY = 0;

		pixmap256.drawPixmap(workingPixmap, 0, 0, srcX, srcY, dstWidth, dstHeight);

		Gdx.gl.glTexSubImage2D(GL20.GL_TEXTURE_2D, 0, srcX, srcY, dstWidth, dstHeight,
				GL20.GL_RGBA, pixmap256.getGLType(), pixmap256.getPixels());
		pixmap256.setBlending(Pixmap.Blending.SourceOver);
	}

	/**
	 * Writes a PNG under the external "OLOLO" folder and returns its absolute path, or null on
	 * failure. Only failures other than GdxRuntimeException and FileNotFoundException are logged.
	 */
	public static String saveScreenshot(Pixmap pixmap, String name) {
		FileHandle image = Gdx.files.external("OLOLO/"+name+".png");
		try {
			OutputStream stream = image.write(false);
			byte[] bytes = PNG.toPNG(pixmap);
			stream.write(bytes);
			stream.close();
			return image.file().getAbsolutePath();
		} catch (GdxRuntimeException e) { } catch (FileNotFoundException e) {	} catch (Exception e) {
			Gdx.app.log("ERROR", e.toString()); }
		return null;
	}

	/**
	 * Value from the last generateBullets, or whatever setDamageMax set after it.
	 */
	public float getDamageMax() {
		return damageMax;
	}

	public void setDamageMax(float damageMax) {
		this.damageMax = damageMax;
	}

	/**
	 * Reads data/elements/<name>.png from internal files and throws GdxRuntimeException when it
	 * cannot be read. The caller owns the pixmap and must dispose it.
	 */
	public Pixmap loadPixmap(String name) {
		return new Pixmap(Gdx.files.internal("data/elements/" + name + ".png"));
	}
}
