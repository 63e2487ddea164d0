/*
 * Holds static arrays of lowercase file extensions for images, audio and documents, each returned
 * as a List view over the public array. Arrays.asList gives a fixed-size list backed by that
 * array, so set writes through to the shared array, while add and remove throw
 * UnsupportedOperationException.
 */
package upload;

import java.util.Arrays;
import java.util.List;

public class FileExtensions {

    public static String[] imageExtensions = new String[]{"jpg","jpeg","png","gif"};
    public static String[] audioExtensions = new String[]{"m4a", "aac", "mp3"};
    public static String[] documentExtensions = new String[]{"docx", "pdf", "xlsx", "pptx"};

    public static List<String> getDocumentExtensions() {
        return Arrays.asList(documentExtensions);
    }

    public static List<String> getImageExtensions() {
        return Arrays.asList(imageExtensions);
    }

    public static List<String> getAudioExtensions() {
        return Arrays.asList(audioExtensions);
    }


}
