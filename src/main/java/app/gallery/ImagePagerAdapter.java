/*
 * Feeds a ViewPager with one page per Action. instantiateItem runs a ViewBuilderVisitor over the
 * action, adds the resulting container to the pager and returns it as the page key.
 * isViewFromObject and destroyItem rely on that key. Every page gets the same width fraction,
 * computed from a resource factor and the display densities.
 */
package app.gallery;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import model.Action;
import listener.RenderContext;
import co.uk.Nationwide.Mobile.R;
import app.viewbuilder.EmptyPagerListener;
import app.viewbuilder.PagerListener;
import app.viewbuilder.ViewBuilderVisitor;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter implements ImageLoader {
    public Context context;
    public List<Action> items;
    public PagerListener imageLoader;
    /**
     * Each page's visitor gets this empty listener. The adapter sets itself as the visitor's view
     * listener, and its loadImage forwards to imageLoader when one is set.
     */
    public PagerListener defaultLoader = new EmptyPagerListener();
    public RenderContext loadOptions;
    public boolean enableZoom;
    public boolean showIndicator;

    public ImagePagerAdapter(
            Context context,
            List<Action> items,
            PagerListener imageLoader,
            RenderContext loadOptions,
            boolean enableZoom,
            boolean showIndicator
    ) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.loadOptions = loadOptions;
        this.enableZoom = enableZoom;
        this.showIndicator = showIndicator;
    }

    @Override
    public void loadImage(ImageView view, String url) {
        if (imageLoader != null) {
            imageLoader.loadImage(view, url);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public final int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private float getContainerWidth() {
        TypedValue value = new TypedValue();
        context.getResources().getValue(R.dimen.n, value, true);
        // The factor is used only when the resource is stored as a fraction. Any other type yields
        // 0, which leaves just the 0.1 added below.
        float xBigScreenFactor = value.type == TypedValue.TYPE_FRACTION ? value.getFraction(1.0f, 1.0f) : 0.0f;
        float screenWidth = getScreenWidth();
        // Multiplying and then dividing by the screen width gives back the factor itself, for a
        // non-zero width.
        float baseGalleryWidth = xBigScreenFactor * screenWidth / screenWidth;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        float density = context.getResources().getDisplayMetrics().density;
        // For example, a factor of 0.8 with scaledDensity 3.3 and density 3.0 gives (0.8 + 0.1) ×
        // 1.1 = 0.99 of the pager width per page.
        return (baseGalleryWidth + .1f) * scaledDensity / density;
    }

    @Override
    public float getPageWidth(int position) {
        return getContainerWidth();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewBuilderVisitor visitor = new ViewBuilderVisitor(context, loadOptions, defaultLoader, null, enableZoom, showIndicator);
        visitor.setViewListener(this);
        items.get(position).accept(visitor);
        container.addView(visitor.getContainer());
        // Each page view carries its adapter position as a tag, so the position can be read later
        // from the view alone.
        visitor.getContainer().setTag(R.id.carousel_page_position, position);
        return visitor.getContainer();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
