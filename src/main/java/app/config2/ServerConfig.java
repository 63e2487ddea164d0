/*
 * Picks the backend host name for the selected environment, which starts as production and can be
 * changed through the public field. Alpha uses a fixed host name, while QA and production read
 * theirs from string resources.
 */
package app.config2;

import app.core.AppContextHolder;
import co.uk.Nationwide.Mobile.R;

public class ServerConfig {
	public Environment2 environment;

	public enum Environment2 {
		PRODUCTION, ALPHA, QA;

		public static Environment2[] allValues() {
			return new Environment2[]{PRODUCTION, ALPHA, QA};
		}
	}

	public ServerConfig() {
		environment = Environment2.PRODUCTION;
	}

	public String getHost() {
		switch (environment) {
			case ALPHA:
				return "lptag-a.evdedex.net";
			case QA:
				return AppContextHolder.instance.getContext().getResources().getString(R.string.qaHost);
			case PRODUCTION:
			default:
				return AppContextHolder.instance.getContext().getResources().getString(R.string.productionHost);
		}
	}
}
