package app.events2;

/**
 * The interface under which Tracker wraps the in-app service in its logging and safe proxies.
 */
public interface GetCardUseCase extends InAppService {
}
