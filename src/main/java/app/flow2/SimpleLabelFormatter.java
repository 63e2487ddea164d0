package app.flow2;

public class SimpleLabelFormatter implements StringEncoder {

	// Turns a qualified name into "Loading <simple name>"
	@Override
	public String encode(String screenName) {
		// With no dot the whole name is kept, so "a.b.Home" and "Home" both give "Loading Home".
		int lastDot = screenName.lastIndexOf(".");
		if (lastDot >= 0) {
			screenName = screenName.substring(lastDot+1);
		}

		return "Loading "+screenName;
	}
}
