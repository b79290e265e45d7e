/*
 * Empty common base that groups strategic abilities under the shared ability type.
 */
package com.solsavan.towerdefence.objects.abilities.strategic;

import com.solsavan.towerdefence.objects.abilities.AbstractAbility;

public class AbstractStrategicAbility extends AbstractAbility {
}
