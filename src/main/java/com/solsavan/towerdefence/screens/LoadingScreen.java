/*
 * Shows an animated loading screen while a shared libGDX AssetManager swaps texture atlases
 * between the menu and battle, then installs the next screens. The constructor queues loads and
 * unloads by loading type. initRegion builds the panels and chains a fade that sets the loading
 * flag. draw then pumps the manager each frame, moves the progress bar, and once loading completes
 * replaces GameScreen's static screen references. The static getters hand out loaded atlases by
 * path and return null when one is unavailable. The atlas and manager are static, so every
 * instance shares them, and dispose or resetAssetManager clears them for all.
 */
package com.solsavan.towerdefence.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.TextGameObject;
import com.solsavan.towerdefence.utils.ScreenBase;
import com.solsavan.towerdefence.utils.SoundEffect;

import java.util.Random;

public class LoadingScreen extends ScreenBase {
	/**
	 * Shared by all instances. The first constructor creates it and queues the interface-global
	 * and tutorial atlases; dispose or resetAssetManager sets it back to null so the next
	 * constructor builds a fresh one.
	 */
	private static AssetManager assetManager;
	private static TextureAtlas atlasLoadingScreen = null;
	RegionGroup regionTopPanel;
	RegionGroup regionBottomPanel;
	RegionGroup regionBlack;
	
	
	RegionGroup regionProgressBar;
	RegionGroup regionProgressBarBottom;
	
	RegionGroup regionMonitor;
	RegionGroup regionColor;
	TextGameObject tipText;
	
	/**
	 * Stays false until the fade chained in initRegion finishes, so draw does not pump
	 * assetManager before the panels have slid in.
	 */
	boolean loading;
	long lastTime = System.currentTimeMillis();
	int typeLoading = Constants.LOADING_TYPE_MENU;
	boolean backgroundLoading = false;
	boolean isTutorialLoaded = false;
	/**
	 * Counts finished draws during battle loading; see the trace in draw.
	 */
	int frameCounter = 0;
	
	/**
	 * Only set for battle loading; handed to the selected planet once the battle atlases are
	 * loaded.
	 */
	int backgroundId;
	

	public LoadingScreen(int typeLoading) {
		if(atlasLoadingScreen == null)
			atlasLoadingScreen = new TextureAtlas(Gdx.files.internal("data/texture/loading-texture.atlas"));
		if(assetManager==null) {
			assetManager = new AssetManager();
			assetManager.load("data/texture/interface-global.atlas", TextureAtlas.class);
			assetManager.load("data/texture/tutorial.atlas", TextureAtlas.class);
		}
		if (GdxGame.musicEffect == null) {
			GdxGame.musicEffect = new SoundEffect();
		}
		GameScreen.loadingScreen = this;
		this.setName("loading");
		this.setBounds(0, 0, GdxGame.widthView, GdxGame.heightView);
		
		this.typeLoading = typeLoading;
		if (typeLoading == Constants.LOADING_TYPE_BATTLE) {
			GdxGame.purchaseHelper.showADMob(false, null);
			final String namePlanet = GdxGame.selectPlanet.getNamePlanets();
			// Takes the single character third from the end of the planet name as the background
			// number. A name ending in 412 gives 4 and so background-4.atlas; a non-digit there
			// makes parseInt throw.
			backgroundId = Integer.parseInt(namePlanet.substring(namePlanet.length() - 3, namePlanet.length() - 2));
			// Unloads the menu atlases before queuing battle ones. An exception from either unload
			// is swallowed, and if the first throws, the second is skipped.
			try {
				assetManager.unload("data/texture/blue-star-system.atlas");
				assetManager.unload("data/texture/interface-menu.atlas");
			} catch (Exception e) {
				
			}
			
			assetManager.load("data/texture/background-" + backgroundId + ".atlas", TextureAtlas.class);
			assetManager.load("data/texture/battle.atlas", TextureAtlas.class);
			assetManager.load("data/texture/interface-battle.atlas", TextureAtlas.class);
			// initRegion must run before the next line, which needs regionProgressBarBottom.
			initRegion();
			// Progress runs from 0 to 1 and the bar slides up to 800 pixels, so 0.25 gives 200.
			// draw then adds its own move on every frame.
			final float amountX = assetManager.getProgress() * 800;
			regionProgressBarBottom.addAction(Actions.moveBy(amountX, 0, 15.0f));
		} else if (typeLoading == Constants.LOADING_TYPE_MENU) {
			GdxGame.purchaseHelper.showADMob(true, null);
			initRegion();
			assetManager.load("data/texture/blue-star-system.atlas", TextureAtlas.class);
			assetManager.load("data/texture/interface-menu.atlas", TextureAtlas.class);
		} else if (typeLoading == Constants.LOADING_TYPE_BATTLE_BACK) {
			GdxGame.purchaseHelper.showADMob(true, null);
			initRegion();
			assetManager.load("data/texture/blue-star-system.atlas", TextureAtlas.class);
			assetManager.load("data/texture/interface-menu.atlas", TextureAtlas.class);
			//Удаляем исходный атлас фона
			final String namePlanet = GdxGame.selectPlanet.getNamePlanets();
			// Same third-from-last character rule as the battle branch, so the unloaded background
			// matches the one loaded for the battle while the selected planet is unchanged.
			final int backgroundId = Integer.parseInt(namePlanet.substring(namePlanet.length() - 3, namePlanet.length() - 2));
			try {
				assetManager.unload("data/texture/background-" + backgroundId + ".atlas");
				assetManager.unload("data/texture/interface-battle.atlas");
				assetManager.unload("data/texture/battle.atlas");
			} catch (Exception e) {
				
			}
		}
		System.gc();//принудительно запускаем сборщик мусора
	}
	
	/**
	 * Returns null instead of throwing when the battle atlas is not loaded or assetManager is
	 * null. The other atlas getters below follow the same pattern.
	 */
	public static TextureAtlas getBattleAtlas() {
		TextureAtlas atlas = null;
		try {
			atlas = assetManager.get("data/texture/battle.atlas", TextureAtlas.class);
		} catch (Exception e) {
			
		}
		
		return atlas;
	}
	
	public static TextureAtlas getLoadingAtlas() {
		return atlasLoadingScreen;
	}
	
	public static TextureAtlas getBackgroundAtlas() {
		final String namePlanet = GdxGame.selectPlanet.getNamePlanets();
		// The name parse sits outside the try, so a bad planet name throws rather than returning
		// null.
		final int backgroundId = Integer.parseInt(namePlanet.substring(namePlanet.length() - 3, namePlanet.length() - 2));
		TextureAtlas atlas = null;
		try {
			atlas = assetManager.get("data/texture/background-" + backgroundId + ".atlas", TextureAtlas.class);
		} catch (Exception e) {
			
		}
		
		return atlas;
	}
	
	public static TextureAtlas getStarSystemAtlas() {
		TextureAtlas atlas = null;
		try {
			atlas = assetManager.get("data/texture/blue-star-system.atlas", TextureAtlas.class);
		} catch (Exception e) {
			
		}
		
		return atlas;
	}
	
	public static TextureAtlas getInterfaceBattleAtlas() {
		TextureAtlas atlas = null;
		try {
			atlas = assetManager.get("data/texture/interface-battle.atlas", TextureAtlas.class);
		} catch (Exception e) {
			
		}
		
		return atlas;
	}
	
	public static TextureAtlas getInterfaceGlobalAtlas() {
		TextureAtlas atlas = null;
		try {
			atlas = assetManager.get("data/texture/interface-global.atlas", TextureAtlas.class);
		} catch (Exception e) {
			
		}
		
		return atlas;
	}
	
	public static TextureAtlas getInterfaceMenuAtlas() {
		TextureAtlas atlas = null;
		try {
			atlas = assetManager.get("data/texture/interface-menu.atlas", TextureAtlas.class);
		} catch (Exception e) {
			
		}
		
		return atlas;
	}
	
	public static TextureAtlas getTutorialAtlas() {
		TextureAtlas atlas = null;
		try {
			atlas = assetManager.get("data/texture/tutorial.atlas", TextureAtlas.class);
		} catch (Exception e) {
			
		}
		
		return atlas;
	}

	/**
	 * Disposes and clears the shared atlas and manager, ignoring failures such as a null
	 * reference. The next constructor then rebuilds both and requeues the global and tutorial
	 * atlases.
	 */
	public static void resetAssetManager() {
		try {
			atlasLoadingScreen.dispose();
		} catch (Exception e) {
		}
		atlasLoadingScreen = null;
		try {
			assetManager.dispose();
		} catch (Exception e) {
		}
		assetManager = null;
	}
	
	/**
	 * Performs the same static teardown as resetAssetManager, so disposing one instance also
	 * clears the atlases that other code reads through the static getters.
	 */
	public void dispose(){
		try {
			atlasLoadingScreen.dispose();
		} catch (Exception e) {
		}
		atlasLoadingScreen = null;
		try {
			assetManager.dispose();
		} catch (Exception e) {
		}
		
		assetManager = null;
	}
	
	private Color getStarSystemColor() {
		// Green and red star types map to their own colors; any other value falls back to blue.
		return GdxGame.typeSelectSystem == Constants.TYPE_GREEN_STAR ? Constants.COLOR_STAR_SYSTEM_GREEN : GdxGame.typeSelectSystem == Constants.TYPE_RED_STAR ? Constants.COLOR_STAR_SYSTEM_RED : Constants.COLOR_STAR_SYSTEM_BLUE;
	}
	
	@Override
	public boolean keyPressed(int keyCode) {
		return true;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		//Загрузка начинается после появления экрана загрузки
		if(loading){
			switch (typeLoading) {
			case Constants.LOADING_TYPE_BATTLE://Загрузка миссии
				// update loads a step and returns true once the queue is empty, so this branch
				// repeats on every later draw while the screen stays up.
				if(assetManager.update()){
					GameScreen.startScreen = null;
					GameScreen.mainMenu = null;
					GameScreen.mapPanelScreen = null;
					GameScreen.starSystemBackground = null;
					GameScreen.starSystemPanel = null;
					GameScreen.mapBackgroundScreen = null;

					GameScreen.abilityUpgradeScreen = null;
					GdxGame.musicManager.setMusic(Constants.MUSIC_GAME);
					GdxGame.selectPlanet.setIdBackground(backgroundId);//Обновляем задник миссии
					// Trace: the first finished draw builds the battle screens and the counter
					// becomes 1. Draws two to six raise it to 6. From the seventh draw on, the
					// counter stays at 6 and the screens are installed.
					if (frameCounter == 0) {
						GameScreen.battleScreen = new BattleScreen();
						GameScreen.panelUnitsScreen = new PanelUnits();
					}
					if (frameCounter > 5) {
						GameScreen.setScreenPanel(GameScreen.panelUnitsScreen);//Инициализируем панель управления при битве
						GameScreen.setScreenMap(GameScreen.battleScreen);
					}
					if (frameCounter <= 5) {
						frameCounter++;
					}
					
				}
				break;
			case Constants.LOADING_TYPE_MENU://Выход в главное меню
				if(assetManager.update()){
					GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);
					// A new MainMenu is built on each draw in which update returns true.
					GameScreen.mainMenu = new MainMenu();
				}
				break;
				
			case Constants.LOADING_TYPE_BATTLE_BACK://Возврат на карту
				if ( assetManager.update() ) {
					// Clears the battle screens, then builds map screens tinted with the current
					// star system color.
					GameScreen.battleScreen = null;
					GameScreen.panelUnitsScreen = null;
					GameScreen.constructorScreen = null;
					GameScreen.pauseScreen = null;
					GameScreen.winMenuScreen = null;
					GameScreen.tutorialScreen = null;
					GameScreen.scenarioScreen = null;
					GdxGame.musicManager.setMusic(Constants.MUSIC_MENU);
					GameScreen.mapBackgroundScreen = new MapBackground(getStarSystemColor());
					GameScreen.mapPanelScreen = new MapPanel();
					GameScreen.setScreenMap(GameScreen.mapBackgroundScreen);
					GameScreen.setScreenPanel(GameScreen.mapPanelScreen);
					if (GameScreen.winMenuScreen != null) {
						boolean win = GameScreen.winMenuScreen.win;
					}
				}
				
				break;

			default:
				break;
			}
			
		}
		
		// Time since the previous draw; 16 ms gives 0.016 s, so the bar reaches the current
		// progress position, progress times 800, about one frame later.
		final float duration = ((System.currentTimeMillis() - lastTime) / 1000.0f);
		final float amountX = assetManager.getProgress() * 800;
		regionProgressBarBottom.addAction(Actions.moveTo(amountX, regionProgressBarBottom.getY(), duration));
		lastTime = System.currentTimeMillis();
		// Drawn in this order so the panels, monitor and tip text sit above the progress bars.
		regionProgressBar.drawWithColor(batch, parentAlpha);
		regionProgressBarBottom.drawWithColor(batch, parentAlpha);
		regionTopPanel.drawWithColor(batch, parentAlpha);
		regionBottomPanel.drawWithColor(batch, parentAlpha);
	    regionMonitor.drawWithColor(batch, parentAlpha);
	    tipText.draw(batch, parentAlpha);

	}
	
	public void initRegion(){
		// The top panel starts above the screen and the bottom panel just below it, set on the
		// next lines; both slide in over 0.2 s.
		regionTopPanel = new RegionGroup(atlasLoadingScreen, 0, GdxGame.heightView, "top-panel");
		regionBottomPanel = new RegionGroup(atlasLoadingScreen, 0, 0, "bottom-panel");
		regionBottomPanel.setY(-regionBottomPanel.getHeight());
		regionBlack = new RegionGroup(atlasLoadingScreen, 0, 0, "black-rect");
		regionBlack.setSize(GdxGame.widthView, GdxGame.heightView);
		
		final MoveToAction moveBottomPanel = Actions.moveTo(0, -17f, 0.2f);
		// Both panels end 17 pixels past the screen edges. With heightView 480 and a 100-pixel
		// panel, the top one ends at y 397.
		final MoveToAction moveTopPanel = Actions.moveTo(0, GdxGame.heightView - regionTopPanel.getHeight() + 17f, 0.2f);
		
		regionTopPanel.addAction(moveTopPanel);
		regionBottomPanel.addAction(moveBottomPanel);
		
		// Runs at the end of the progress bar fade. It starts loading in draw, resets lastTime so
		// the first bar move is not timed from construction, and makes the bar, monitor and tip
		// visible.
		Runnable runLoading = new Runnable(){
	    	@Override
	    	public void run(){
	    		loading = true;
				lastTime = System.currentTimeMillis();
				regionProgressBar.setColor(1, 1, 1, 1f);
				regionMonitor.setColor(1, 1, 1, 1);
				tipText.setColor(1, 1, 1, 1);
	    	}
	    };
	    
		// Placed 17 pixels below the top panel's unshifted bottom edge, so 480 - 100 - 17 gives y
		// 363.
		regionProgressBarBottom = new RegionGroup(atlasLoadingScreen, 0, GdxGame.heightView - regionTopPanel.getHeight() - 17, "loading-progress-bar-bottom");
		regionProgressBarBottom.setColor(1, 1, 1, 0f);
		// The 0.05 s delay plus the 0.15 s fade equals the 0.2 s panel slide, so loading starts
		// once the panels are in place.
		regionProgressBarBottom.addAction(Actions.delay(0.05f, Actions.sequence(Actions.alpha(1f, 0.15f), Actions.run(runLoading))));
		
		regionProgressBar = new RegionGroup(atlasLoadingScreen, 0, GdxGame.heightView - regionTopPanel.getHeight() - 17, "loading-progress-bar");
		regionProgressBar.setColor(1, 1, 1, 0f);
		regionMonitor = new RegionGroup(atlasLoadingScreen, 0, 20, "loading-monitor");
		// Centres the monitor horizontally; an 800-wide view and a 400-wide monitor give x 200.
		regionMonitor.setX(GdxGame.widthView/2 - regionMonitor.getWidth()/2);
		regionMonitor.setColor(1, 1, 1, 0);
		
		regionColor = new RegionGroup(atlasLoadingScreen, 0, 0, "point");
		regionColor.setSize(this.getWidth(), this.getHeight());
		ColorAction colorAction = Actions.color(new Color(1f, 1f, 1f, 1f), 0.3f);
		regionColor.addAction(colorAction);
		
		tipText = new TextGameObject(21);
		Random rand = new Random();
		// nextInt(TIPS_NUMBER), which is 20, picks a key from "tip-0" to "tip-19".
		String text = GdxGame.lang.getString("tip-" + rand.nextInt(Constants.TIPS_NUMBER));
		// Centres the tip on the monitor and wraps it 30 pixels narrower than the monitor. It
		// stays hidden until runLoading sets its alpha.
		tipText.setTextCenteredOnPositionWithWrap(text, regionMonitor.getX() + regionMonitor.getWidth() / 2, regionMonitor.getY() + regionMonitor.getHeight() / 2,
				true, false, (int) regionMonitor.getWidth() - 30);
		tipText.setColor(1, 1, 1, 0);
	}

}
