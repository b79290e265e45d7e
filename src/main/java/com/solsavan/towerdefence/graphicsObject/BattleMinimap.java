/*
 * Draws the battle minimap: a background chosen by the number of unit rows, one icon per living
 * ally and enemy placed by its share of the map width, and strategic point markers. A separate
 * alert background blinks while the player's tower has lost health within the last two seconds.
 * Every frame reads the shared GameScreen.battleScreen, so that screen and its lists must exist
 * before construction and drawing.
 */
package com.solsavan.towerdefence.graphicsObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.solsavan.towerdefence.GameScreen;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class BattleMinimap extends Group{
	RegionGroup background;
	RegionGroup backgroundAlert;
	TextureRegion allyRegion = LoadingScreen.getBattleAtlas().findRegion("minimap-icon-ally");
	TextureRegion enemyRegion = LoadingScreen.getBattleAtlas().findRegion("minimap-icon-enemy");
	ArrayList<GraphicsObject> row;
	ArrayList<StrategicPointObject> rowStrat;
	GraphicsObject unit;
	StrategicPointObject unitStrat;
	ArrayList<MinimapStrategicPoint> points;
	float timer,oldHealth;
	float paddingBottom = 6;
	float space = 20;
	float timeout = 2f;
	
	public BattleMinimap(float x,float y){
		super();
		setBounds(x, y, 311, 65);
		setBackground();
		addActor(background);
		// backgroundAlert is not added as a child, so its position is made absolute here, and draw
		// renders it by hand after the children.
		backgroundAlert.setVisible(false);
		backgroundAlert.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f),Actions.delay(0.5f),Actions.fadeIn(0.5f))));
		backgroundAlert.setPosition(getX()+backgroundAlert.getX(),getY()+backgroundAlert.getY());
	}
	
	public void setBackground(){
		int size = GameScreen.battleScreen.units.size();
		background = new RegionGroup(0,0,"minimap-background-"+size);
		backgroundAlert = new RegionGroup(0,0,"minimap-background-alert-"+size);
		// Centres the chosen background vertically inside the fixed 65-unit height.
		setY(getY()+(getHeight()-background.getHeight())/2);
	}
	
	@Override
	public void draw(Batch batch, float delta) {
		backgroundAlert.setVisible(isOurTowerGettingDamage());
		super.draw(batch, delta);
		backgroundAlert.drawModifAndColor(batch, delta);
		for(int i = 0; i < GameScreen.battleScreen.units.size(); i++){
			row = GameScreen.battleScreen.units.get(i);
			// Index 0 of each row is skipped; icons start at the second entry.
			for(int j = 1; j < row.size(); j++){
				unit = row.get(j);
				// x is the unit's map x scaled to the minimap width; e.g. x 1500 on a 3000-wide
				// map with width 311 lands 155.5 in. y steps 20 per row above a 6-unit padding.
				if(unit.state != Constants.STATE_DEAD) batch.draw(allyRegion, getX()+unit.getX()/GameScreen.battleScreen.widthMap*getWidth(), getY()+paddingBottom+i*space);
			}
		}
		for(int i = 0; i < GameScreen.battleScreen.enemy.size(); i++){
			row = GameScreen.battleScreen.enemy.get(i);
			for(int j = 1; j < row.size(); j++){
				unit = row.get(j);
				if(unit.state != Constants.STATE_DEAD)	batch.draw(enemyRegion, getX()+unit.getX()/GameScreen.battleScreen.widthMap*getWidth(), getY()+paddingBottom+i*space);
			}
		}
		// Strategic points are built lazily on the first draw; as children, they appear from the
		// next draw on.
		if(points == null) initStrategicPoints();
	}

	public void resume() {
	}
	
	public boolean isOurTowerGettingDamage(){
		// Called once per draw, this counts the timer down by frame time. Any drop in tower health
		// since the last call resets the timer to two seconds, so the alert stays on for two
		// seconds after the latest hit. oldHealth starts at 0, so the first call does not trigger
		// it for a positive health.
		if(timer >= 0) timer -= Gdx.graphics.getDeltaTime();
		if(oldHealth > GameScreen.battleScreen.healthTowerMy) timer = timeout;
		oldHealth = GameScreen.battleScreen.healthTowerMy;
		return (timer > 0);
	}
	
	public void initStrategicPoints(){
		points = new ArrayList<MinimapStrategicPoint>();
		MinimapStrategicPoint point;
		for(int i = 0; i < GameScreen.battleScreen.points.size(); i++){
			rowStrat = GameScreen.battleScreen.points.get(i);
			for(int j = 0; j < rowStrat.size(); j++){
				unitStrat = rowStrat.get(j);
				point = new MinimapStrategicPoint(0,paddingBottom+i*space,unitStrat);
				points.add(point);
				addActor(point);
			}
		}
	}
}
