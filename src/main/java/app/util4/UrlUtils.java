package app.util4;

/**
 * Utilities used for generating/resolving urls
 */
public class UrlUtils {

    /**
     * Resolve the absolute url.
     *
     * @param domain - The Domain
     * @param path   - The Path
     * @return The url formed
     */
    public static String resolveUrl(final String domain, final String path) {

        String url = path;
        // Paths starting with "http" are returned unchanged. Otherwise any path in the domain is
        // dropped and path is appended to its scheme and host.
        if (domain != null && !path.startsWith("http")) {

            String separator = !path.startsWith("/") ? "/" : "";

            int idx = domain.indexOf("/", 8);

            String base = idx > -1 ? domain.substring(0, domain.indexOf("/", 8)) : domain;

            url = base + separator + path;
        }

        return url;
    }
}
