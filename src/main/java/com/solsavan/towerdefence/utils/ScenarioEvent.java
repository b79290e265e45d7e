/*
 * Describes a game moment that scenario entries react to: a type from the enum, a level number, an
 * optional callback and one extra integer. Constructors without the extra value leave
 * additionalInfo at -1, and the type-only one leaves level at 0.
 */
package com.solsavan.towerdefence.utils;

public class ScenarioEvent {
	public enum Type { SYSTEM_RUN, BEFORE_LEVEL_START, LEVEL_START, BEFORE_LEVEL_END, AFTER_LEVEL_END, GARAGE_ENTER, GARAGE_EXIT, STRATEGIC_CAPTURED, ABILITY_WINDOW_ENTER, FREE_EVENT;
	}

	public Type type;
	public int level;
	public Runnable callback;
	public int additionalInfo = -1;

	public ScenarioEvent(Type type) {
		this.type = type;
	}

	public ScenarioEvent(Type type, int level) {
		this.type = type;
		this.level = level;
	}

	public ScenarioEvent(Type type, int level, Runnable callback) {
		this.type = type;
		this.level = level;
		this.callback = callback;
	}

	public ScenarioEvent(Type type, int level, int additionalInfo, Runnable callback) {
		this.type = type;
		this.level = level;
		this.callback = callback;
		this.additionalInfo = additionalInfo;
	}
}
