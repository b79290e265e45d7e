/*
 * Fills the battle screen's per-road obstacle lists from the selected planet's JSON: pits, blocks,
 * force fields, teleports and slow zones. The constructor takes the screen's own lists, fills them
 * in place, and calls one init method per kind. Each init method adds three empty road lists, then
 * creates an object for each JSON entry and files it under its number-road. Field initializers
 * read the battle atlas and GdxGame.selectPlanet, so both must be ready before construction.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.constants.Constants;
import com.solsavan.towerdefence.graphicsObject.BlockObject;
import com.solsavan.towerdefence.graphicsObject.ForceField;
import com.solsavan.towerdefence.graphicsObject.PitObject;
import com.solsavan.towerdefence.graphicsObject.SlowSpeedObject;
import com.solsavan.towerdefence.graphicsObject.TeleportObject;
import com.solsavan.towerdefence.screens.BattleScreen;
import com.solsavan.towerdefence.screens.LoadingScreen;

import java.util.ArrayList;

public class FileLoadingBlocks {
	/**
	 * These are the same list objects the BattleScreen holds, so objects added here appear on the
	 * screen directly.
	 */
	private final ArrayList<ArrayList<PitObject>> pit;
	private final ArrayList<ArrayList<BlockObject>> blocks;
	private final ArrayList<ArrayList<ForceField>> forceFields;
	private final ArrayList<ArrayList<TeleportObject>> teleportObjects;
	private final ArrayList<ArrayList<SlowSpeedObject>> slowObjects;
	
	BattleScreen background;
	
	public TextureRegion regionBlock = LoadingScreen.getBattleAtlas().findRegion("block");
	public TextureRegion regionForceField = LoadingScreen.getBattleAtlas().findRegion("forceField");
	public TextureRegion regionTeleportIn = LoadingScreen.getBattleAtlas().findRegion("teleport-in");
	public TextureRegion regionTeleportOut = LoadingScreen.getBattleAtlas().findRegion("teleport-out");
	
	/**
	 * Read once at construction; a planet selected later is not seen by this instance.
	 */
	JsonObject jsonObjectSelectPlanets = GdxGame.selectPlanet.getJsonObject();
	
	/**
	 * Scratch values overwritten for each JSON entry; they only carry data to the constructors in
	 * the current loop.
	 */
	float x;
	int numberRoad;
	int duration;
	int price;
	int hp;
	
	public FileLoadingBlocks(BattleScreen background){
		this.background = background;
		this.pit = background.pit;
		this.blocks = background.blocks;
		this.forceFields = background.forceFields;
		this.teleportObjects = background.teleportObjects;
		this.slowObjects = background.slowObjects;
		initPit();
		initBlocks();
		initForceField();
		initTeleportObjects();
		initSlowObjects();
	}
	
	public void initPit(){
		// There are always three road lists, whatever the planet's road count. A number-road
		// outside 0 to 2 makes get() throw IndexOutOfBoundsException.
		pit.add(new ArrayList<PitObject>());
		pit.add(new ArrayList<PitObject>());
		pit.add(new ArrayList<PitObject>());
		// Pits reuse the screen's airstrike crater region.
		TextureRegion region = background.regionCraterAirstrike;
		
		// A planet without a pits key simply ends up with three empty lists.
		if(jsonObjectSelectPlanets.has("pits")){
			JsonObject jsonObjectElement;
			JsonArray jsonObjectPit = jsonObjectSelectPlanets.get("pits").getAsJsonArray();
			if(jsonObjectPit !=null){
				for(int i = 0; i<jsonObjectPit.size(); i++){
					PitObject onePit;
					// Each entry needs x, number-road, duration and price; for example, {"x": 500,
					// "number-road": 1, "duration": 3, "price": 50} adds one pit to road 1.
					jsonObjectElement= jsonObjectPit.get(i).getAsJsonObject();
					x = jsonObjectElement.get("x").getAsFloat();
					numberRoad = jsonObjectElement.get("number-road").getAsInt();
					duration = jsonObjectElement.get("duration").getAsInt();
					price = jsonObjectElement.get("price").getAsInt();
					onePit = new PitObject(background, x, numberRoad, duration, price, region);
					pit.get(numberRoad).add(onePit);
				}
			}
			
		}
		
	}
	
	public void initBlocks(){
		blocks.add(new ArrayList<BlockObject>());
		blocks.add(new ArrayList<BlockObject>());
		blocks.add(new ArrayList<BlockObject>());
		
		if(jsonObjectSelectPlanets.has("blocks")){
			JsonObject jsonObjectElement;
			JsonArray jsonObjectBlocks = jsonObjectSelectPlanets.get("blocks").getAsJsonArray();
			if(jsonObjectBlocks !=null){
				for(int i = 0; i<jsonObjectBlocks.size(); i++){
					
					jsonObjectElement= jsonObjectBlocks.get(i).getAsJsonObject();
					x = jsonObjectElement.get("x").getAsFloat();
					numberRoad = jsonObjectElement.get("number-road").getAsInt();
					// Blocks and force fields read only x, number-road and hp.
					hp = jsonObjectElement.get("hp").getAsInt();
					blocks.get(numberRoad).add(new BlockObject(x, numberRoad, hp, regionBlock));
				}
			}
		}
	}
	
	public void initForceField(){
		forceFields.add(new ArrayList<ForceField>());
		forceFields.add(new ArrayList<ForceField>());
		forceFields.add(new ArrayList<ForceField>());
		if(jsonObjectSelectPlanets.has("force-fields")){
			JsonObject jsonObjectElement;
			JsonArray jsonObjectForceField = jsonObjectSelectPlanets.get("force-fields").getAsJsonArray();
			if(jsonObjectForceField !=null){
				for(int i = 0; i<jsonObjectForceField.size(); i++){
					
					jsonObjectElement= jsonObjectForceField.get(i).getAsJsonObject();
					x = jsonObjectElement.get("x").getAsFloat();
					numberRoad = jsonObjectElement.get("number-road").getAsInt();
					hp = jsonObjectElement.get("hp").getAsInt();
					forceFields.get(numberRoad).add(new ForceField(x, numberRoad, hp, regionForceField));
				}
			}
		}
	}
	
	public void initTeleportObjects(){
		teleportObjects.add(new ArrayList<TeleportObject>());
		teleportObjects.add(new ArrayList<TeleportObject>());
		teleportObjects.add(new ArrayList<TeleportObject>());
		if(jsonObjectSelectPlanets.has("teleports")){
			JsonObject jsonObjectElement;
			JsonArray jsonObjectTeleport = jsonObjectSelectPlanets.get("teleports").getAsJsonArray();
			if(jsonObjectTeleport !=null){
				for(int i = 0; i<jsonObjectTeleport.size(); i++){
					
					jsonObjectElement= jsonObjectTeleport.get(i).getAsJsonObject();
					// Each teleports entry holds a teleport-in and a teleport-out object, each
					// with its own x, number-road and hp.
					JsonObject jsonObjectTeleportIn= jsonObjectElement.getAsJsonObject().get("teleport-in").getAsJsonObject();
					JsonObject jsonObjectTeleportOut= jsonObjectElement.getAsJsonObject().get("teleport-out").getAsJsonObject();
					
					x = jsonObjectTeleportIn.get("x").getAsFloat();
					int numberRoadIn = jsonObjectTeleportIn.get("number-road").getAsInt();
					hp = jsonObjectTeleportIn.get("hp").getAsInt();
					// Both ends use the screen's airstrike animation region as their second
					// region.
					TeleportObject teleportIn = new TeleportObject(Constants.TELEPORT_IN,x, numberRoadIn, hp, regionTeleportIn, background.regionAnimationAirStrike);
					teleportIn.setTeleportType(Constants.TELEPORT_IN);
					
					x = jsonObjectTeleportOut.get("x").getAsFloat();
					int numberRoadOut = jsonObjectTeleportOut.get("number-road").getAsInt();
					hp = jsonObjectTeleportOut.get("hp").getAsInt();
					TeleportObject teleportOut = new TeleportObject(Constants.TELEPORT_OUT,x, numberRoadOut, hp, regionTeleportOut, background.regionAnimationAirStrike);
					teleportOut.setTeleportType(Constants.TELEPORT_OUT);
					
					// Only the entrance holds a link to its exit. The two ends may sit on
					// different roads, so each is filed under its own road.
					teleportIn.setTeleportOut(teleportOut);
					
					teleportObjects.get(numberRoadIn).add(teleportIn);
					teleportObjects.get(numberRoadOut).add(teleportOut);
					
				}
				
				
				
			}
		}
	}

	public void initSlowObjects(){
		slowObjects.add(new ArrayList<SlowSpeedObject>());
		slowObjects.add(new ArrayList<SlowSpeedObject>());
		slowObjects.add(new ArrayList<SlowSpeedObject>());
		if(jsonObjectSelectPlanets.has("slow-speed")){
			JsonObject jsonObjectElement;
			JsonArray jsonObjectSlowSpeed = jsonObjectSelectPlanets.get("slow-speed").getAsJsonArray();
			if(jsonObjectSlowSpeed !=null){
				for(int i = 0; i<jsonObjectSlowSpeed.size(); i++){
					
					jsonObjectElement= jsonObjectSlowSpeed.get(i).getAsJsonObject();
					x = jsonObjectElement.get("x").getAsFloat();
					numberRoad = jsonObjectElement.get("number-road").getAsInt();
					// Slow zones take only a position and a road; no hp is read.
					slowObjects.get(numberRoad).add(new SlowSpeedObject(x, numberRoad));
				}
			}
		}
	}
	
}
