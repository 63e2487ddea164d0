/*
 * Extends the URI upload builder with a label and start and end offsets. Its with-methods return
 * this type so they chain with each other, while inherited with-methods return UriUploadBuilder,
 * and only the label and end offset have getters here.
 */
package upload;

public class LabeledUploadBuilder extends UriUploadBuilder {
    public String label;
    public long startOffset;
    public long endOffset;

    public long getEndOffset() {
        return endOffset;
    }

    public LabeledUploadBuilder withLabel(String label) {
        this.label = label;
        return this;
    }

    public LabeledUploadBuilder withEndOffset(long endOffset) {
        this.endOffset = endOffset;
        return this;
    }

    public LabeledUploadBuilder withStartOffset(long startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    public String getLabel() {
        return label;
    }
}
