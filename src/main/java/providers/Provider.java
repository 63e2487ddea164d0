package providers;

/**
 * A switch the analytics SDK reads: AppHelper's default provider decides whether fragments are
 * named by tag or class only, and the in-app service's privacy setting whether a new visitor starts
 * opted out.
 */
public interface Provider {

    boolean isEnabled();
}
