package app.timing;

import java.util.concurrent.TimeUnit;

public class CacheDurations {

	/**
	 * Seven days, expressed in seconds.
	 */
	public static final long sevenDaySeconds = TimeUnit.DAYS.toSeconds(7);

	/**
	 * Thirty 365-day years, expressed in seconds.
	 */
	public static final long thirtyYearSeconds = TimeUnit.DAYS.toSeconds(10950L);

}
