/*
 * Holds a release timestamp and version, read from preferences or given directly. Reports the time
 * left until that timestamp as raw milliseconds or as a day count plus a clock string.
 */
package com.solsavan.towerdefence.utils;

import com.badlogic.gdx.Preferences;

import java.util.Calendar;
import java.util.Date;

public class ReleaseManager {
	public Date releaseDate;
	public int nextVersion;

	public ReleaseManager(long releaseDate, int version) {
		update(releaseDate, version);
	}

	public ReleaseManager(Preferences preference) {
		this(preference.getLong("release_date"), preference.getInteger("release_version"));
	}

	public void update(long releaseDate, int version) {
		this.releaseDate = new Date(releaseDate);
		this.nextVersion = version;
	}

	public long getTimeToRelease() {
		return releaseDate.getTime() - Calendar.getInstance().getTimeInMillis();
	}

	public String getReadebleTimeToRelease() {
		long time = getTimeToRelease() / 1000; // Seconds
		int sec;
		int minute;
		int hours;
		int day;

		// Splits whole seconds: 93,784 s gives 1 day, 2 hours, 3 minutes and 4 seconds, printed as
		// "1 2:3:4" with no zero padding. A past date gives parts that are zero or negative.
		day = (int) Math.floor(time / (60 * 60 * 24));
		time -= (60 * 60 * 24) * day;
		hours = (int) Math.floor(time / (60 * 60));
		time -= hours * (60 * 60);
		minute = (int) Math.floor(time / 60);
		sec = (int) Math.floor(time - minute * 60);

		return day + " " + hours + ":" + minute + ":" + sec;
	}
}
