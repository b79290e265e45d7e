/*
 * Image button whose texture region, when named, is taken from the battle interface atlas and sets
 * the button's size. With isCenter true, x is treated as the horizontal centre: a region 100 wide
 * at x 300 starts at x 250.
 */
package com.solsavan.towerdefence.buttons;

import com.solsavan.towerdefence.screens.LoadingScreen;

public class Button extends ButtonObject {
	String regionName;
	//
		//Button without region
		//
		public Button(int x, int y){
			super(x,y);
		}
		//
		//Button with a region from the battle interface atlas
		//
		public Button(int x, int y, String regionName){
			super(x,y);
			this.regionName = regionName;
			this.region = LoadingScreen.getInterfaceBattleAtlas().findRegion(regionName);
			setSize(region.getRegionWidth(),region.getRegionHeight());
		}
		
		public Button(float x, float y, String regionName, boolean isCenter){
			super(x,y);
			this.regionName = regionName;
			this.region = LoadingScreen.getInterfaceBattleAtlas().findRegion(regionName);
			setSize(region.getRegionWidth(),region.getRegionHeight());
			if(isCenter){
				setX(getX()-getWidth()/2);
			}
		}

		public void resume() {}
}
