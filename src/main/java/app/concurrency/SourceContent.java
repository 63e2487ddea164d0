/*
 * Mutable holder for one fetched page: its HTML, title, description, URLs, site name, images and
 * meta tags, plus a success flag. Plain getters and setters read and write the public fields.
 * toString prints every field, including the full HTML.
 */
package app.concurrency;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;

public class SourceContent {
    public boolean success;
    public String htmlCode;
    public String raw;
    public String title;
    public String description;
    public String url;
    public String finalUrl;
    public String canonicalUrl;
    public String siteName;
    /**
     * images starts as an empty string and metaTags as an empty map, while the other strings start
     * null until set.
     */
    public String images = "";
    public HashMap<String, String> metaTags = new HashMap<>();
    /**
     * raw and urlData have no accessors, and canonicalUrl has only a setter, so code uses these
     * fields directly. urlData always holds two slots, both null at first.
     */
    public String[] urlData = new String[2];

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getImages() {
        return images;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getHtmlCode() {
        return htmlCode;
    }

    public void setHtmlCode(String htmlCode) {
        this.htmlCode = htmlCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCanonicalUrl(String canonicalUrl) {
        this.canonicalUrl = canonicalUrl;
    }

    /**
     * The given map replaces the default one by reference, so later changes by the caller show up
     * here.
     */
    public void setMetaTags(HashMap<String, String> metaTags) {
        this.metaTags = metaTags;
    }

    @NonNull
    @Override
    public String toString() {
        return "SourceContent{" +
                "success=" + success +
                ", htmlCode='" + htmlCode + '\'' +
                ", raw='" + raw + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", finalUrl='" + finalUrl + '\'' +
                ", canonicalUrl='" + canonicalUrl + '\'' +
                ", siteName='" + siteName + '\'' +
                ", images='" + images + '\'' +
                ", metaTags=" + metaTags +
                ", urlData=" + Arrays.toString(urlData) +
                '}';
    }
}
