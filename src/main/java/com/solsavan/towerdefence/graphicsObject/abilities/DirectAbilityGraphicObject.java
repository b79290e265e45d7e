/*
 * Runs a two-click ability. A click on the ability button enters targeting mode and pauses the
 * battle. A later click on the battle background applies the ability at that point and resumes the
 * battle. Subclasses supply activate, disactivate and use. The active flag, read by both
 * listeners, keeps the two clicks in step, and a clear overlay on the button shows while targeting
 * is on.
 */
package com.solsavan.towerdefence.graphicsObject.abilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.buttons.BaseAbilityButton;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.RegionGroup;
import com.solsavan.towerdefence.objects.abilities.AbstractAbility;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;
import com.solsavan.towerdefence.screens.PanelUnits;
import com.solsavan.towerdefence.utils.ClickListenerCustom;

public abstract class DirectAbilityGraphicObject extends AbilityGraphicObject {

	/**
	 * Tells whether targeting mode is on. Both listeners flip it together with the pause state and
	 * the overlay's visibility, so these four must always change as a group.
	 */
	boolean active = false;
	RegionGroup regionClear;

	// Toggles targeting mode; the battle is paused while an ability is being aimed
	public ClickListenerCustom buttonListener = new ClickListenerCustom() {
		@Override
		public void click(Actor actor, float x, float y) {
			// On planet 4, selection is refused until the tutorial message for using the rig has
			// been shown. In that case the flag, pause state and overlay stay unchanged.
			if(GdxGame.selectPlanet.id==4&&!GameScreen.stageMessages.isMessageShown(Constants.TUTORIAL_LEVEL_4_RIG_USE))
			{
				GdxGame.purchaseHelper.showToast(GdxGame.lang.getString("cant_select_ability"));
			}else
			if(active){
				GameScreen.battleScreen.setResume();
				disactivate();
				active = false;
				regionClear.setVisible(false);
			}
			else
			{
				GameScreen.battleScreen.setPause();
				activate();
				active = true;
				regionClear.setVisible(true);
			}
		}
	};

	// Applies the ability at the clicked map position while targeting mode is on
	public ClickListener mapListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Background clicks are ignored outside targeting mode. Targeting always ends after
			// one use, whether or not use found a target.
			if(active){
				use(x,y);
				disactivate();
				active = false;
				GameScreen.battleScreen.setResume();
				regionClear.setVisible(false);
			}
		}
	}
			;

	abstract void activate();
	abstract void disactivate();
	abstract void use(float x, float y);

	public DirectAbilityGraphicObject(AbstractAbility ability, BaseAbilityButton button, BattleScreen background, PanelUnits panel) {
		super(ability, button, background, panel);
		// Every instance adds its map listener to the whole battle background, so several direct
		// abilities all receive each background click and only the active ones react.
		button.setClickListener(buttonListener);
		background.addListener(mapListener);

		// The overlay is created hidden and attached as a child of the button, so it is drawn over
		// the button.
		regionClear = new RegionGroup(LoadingScreen.getInterfaceBattleAtlas(), 10, 9, "button-ability-clear-unselect");
		regionClear.setVisible(false);
		button.addActor(regionClear);
	}

}
