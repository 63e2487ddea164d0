package app.concurrency;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Patterns;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the link preview of the first URL in a text: the page's title, description, image and
 * site name, from its Open Graph meta tags (the title tag when there is no og:title). The page is
 * read off the main thread; the listener hears the result on the main thread.
 */
public class PreviewFetcher {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PreviewFetcher");
        thread.setDaemon(true);
        return thread;
    });
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final Handler main = new Handler(Looper.getMainLooper());

    /** The first web URL in the text (with https:// when it has no scheme); null when there is none. */
    public static String extractUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String url = matcher.group();
        return url.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? url : "https://" + url;
    }

    /** The key under which PreviewCache keeps the text's preview: its URL. */
    public static String getCacheKey(String text) {
        return extractUrl(text);
    }

    public void fetch(ParseListener listener, String text) {
        listener.onParseStarted();
        String url = extractUrl(text);
        SourceContent content = new SourceContent();
        content.setUrl(url);
        content.setFinalUrl("");
        content.setTitle("");
        content.setDescription("");
        content.setSiteName("");
        if (url == null) {
            main.post(() -> listener.onParseCompleted(content, true));
            return;
        }
        WORKER.execute(() -> {
            boolean failed = !read(url, content);
            main.post(() -> listener.onParseCompleted(content, failed));
        });
    }

    private static boolean read(String url, SourceContent content) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = HTTP.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            String html = body.string();
            content.setHtmlCode(html);
            content.setFinalUrl(response.request().url().toString());
            Matcher meta = META.matcher(html);
            while (meta.find()) {
                String key = null;
                String value = null;
                Matcher attribute = ATTRIBUTE.matcher(meta.group());
                while (attribute.find()) {
                    String name = attribute.group(1).toLowerCase();
                    String text = attribute.group(3) != null ? attribute.group(3) : attribute.group(4);
                    if (name.equals("property") || name.equals("name")) {
                        key = text.toLowerCase();
                    } else if (name.equals("content")) {
                        value = Html.fromHtml(text).toString();
                    }
                }
                if (key != null && value != null) {
                    content.metaTags.put(key, value);
                }
            }
            String title = content.metaTags.get("og:title");
            if (title == null) {
                Matcher tag = TITLE.matcher(html);
                title = tag.find() ? Html.fromHtml(tag.group(1).trim()).toString() : "";
            }
            content.setTitle(title);
            content.setDescription(orEmpty(content.metaTags.containsKey("og:description")
                    ? content.metaTags.get("og:description") : content.metaTags.get("description")));
            content.setImages(orEmpty(content.metaTags.get("og:image")));
            content.setSiteName(orEmpty(content.metaTags.get("og:site_name")));
            content.setSuccess(true);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
