package rendering;

import app.richcontent.ImageBlock;
import app.richcontent.LocationBlock;
import app.richcontent.RichCard;
import app.richcontent.TextBlock;
import layout.BorderedLayout;
import layout.PaddedContainer;
import layout.RepliesGrid;

/**
 * Visits each kind of structured-content element; a view builder turns each into its view.
 */
public interface LayoutVisitor {
    void visitText(RichCard element);

    void visitTextBlock(TextBlock element);

    void visitImage(ImageBlock element);

    void visitMap(LocationBlock element);

    void visitLayout(BorderedLayout element);

    void visitQuickReplies(RepliesGrid element);

    void visitCarousel(PaddedContainer element);
}
