/*
 * Declares an injection method that takes the educational carousel fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraEducationalCarouselFragment;

public interface ChainHandler {
    void injectEducationalCarousel(SyneTraEducationalCarouselFragment fragment);
}
