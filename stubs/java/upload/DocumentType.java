// Stand-in for the chat SDK's document type (the SDK is not served), written from its callers
// (app/util/FileSharingUtils, the file view holders, DownloadDocumentTask): the kinds of file that
// a conversation shares, known by their extension.
package upload;

import androidx.annotation.Nullable;

public enum DocumentType {
    PDF("pdf", Category.DOCUMENT),
    DOCX("docx", Category.DOCUMENT),
    PPTX("pptx", Category.DOCUMENT),
    XLSX("xlsx", Category.DOCUMENT),
    VOICE("m4a", Category.VOICE),
    UNKNOWN("", Category.UNKNOWN);

    /** What a conversation does with a file of the type. */
    public enum Category {
        DOCUMENT,
        VOICE,
        UNKNOWN
    }

    private final String extension;
    private final Category category;

    DocumentType(String extension, Category category) {
        this.extension = extension;
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * The type of a file with the extension given, in any case, or of a file name (what follows its
     * last dot); UNKNOWN for the others.
     */
    public static DocumentType fromExtension(@Nullable String extension) {
        if (extension != null && !extension.isEmpty()) {
            String ext = extension.substring(extension.lastIndexOf('.') + 1);
            for (DocumentType type : values()) {
                if (!type.extension.isEmpty() && type.extension.equalsIgnoreCase(ext)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
