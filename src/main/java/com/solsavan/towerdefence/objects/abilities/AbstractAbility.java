package com.solsavan.towerdefence.objects.abilities;

public class AbstractAbility
{

	protected AbilityUseType use_type;

	/**
	 * Используется :
	 * <p>
	 * 0 - на одну цель
	 * <p>
	 * 1 - на радиус / угол
	 * <p>
	 * 2 - на карту
	 */

	public enum AbilityUseType
	{
		/**
		 * The order matches the codes 0, 1, 2 above.
		 */
		DIRECT, AREA, ALL
	}

}
