/*
 * Turns structured rich-content elements (text buttons, text blocks, images, maps, nested layouts,
 * quick replies and carousels) into Android views through visitor callbacks, appending each new
 * view to the shared `container` field. The first visit creates the root container and reports a
 * content ratio through notifyDimension. Nested layouts and carousels swap `container` for a fresh
 * group, let their children visit into it, then add it to the previous container and restore it.
 * Corner radii come from per-element corner flags that visitLayout sets beforehand. Map and
 * carousel-arrow clicks go through static wrappers that bracket the work with ClickTracer
 * enter/exit calls.
 */
package app.viewbuilder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evdedex.lp_structured_content.ui.customlayout.RoundedCornersLayout;
import com.evdedex.lp_structured_content.ui.quickreplies.QuickRepliesControl;
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager;

import java.util.List;

import app.action.BaseAction;
import model.Action;
import model.ClickableElement;
import app.gallery.ImageLoader;
import app.gallery.ImagePagerAdapter;
import app.gallery.PageChangeAccessibilityListener;
import app.gallery.StructuredContentPageListener;
import logging.Logger;
import app.messaging.util.AccessibilityUtilsKt;
import app.messaging.util.MessageActionsKt;
import app.net.ClickTracer;
import listener.RenderContext;
import co.uk.Nationwide.Mobile.R;
import app.richcontent.ImageBlock;
import app.richcontent.LocationBlock;
import app.richcontent.RichCard;
import app.richcontent.TextBlock;
import app.richcontent.TextStyle2;
import layout.BorderedLayout;
import layout.PaddedContainer;
import layout.RepliesGrid;

/**
 * Builds carousel from structured message content
 * The carousel is a view pager composed of individual templates, each corresponds to an element view
 * This class knows how to construct all element views
 */
public class ViewBuilderVisitor extends BaseViewBuilder {

    /**
     * Image loader that visitImage prefers over messagingListener whenever it is non-null; set
     * through setViewListener.
     */
    public ImageLoader viewListener;
    /**
     * View group that new element views are appended to. It is null until the first visit creates
     * a root, and visitLayout and visitCarousel point it at a child group temporarily. After all
     * visits it holds the root that getContainer returns.
     */
    public ViewGroup container = null;

    /**
     * All arguments go to BaseViewBuilder; fields used below such as context, renderContext,
     * messagingListener, barcodeResult, isVoice and isScrolling are inherited from it.
     */
    public ViewBuilderVisitor(Context context, RenderContext renderContext, PagerListener messageingListener, ScrollPercentListener barcodeResult, boolean isVoice, boolean isScrolling) {
        super(context, renderContext, messageingListener, barcodeResult, isVoice, isScrolling);
    }

    /**
     * Returns the root built by the visits, or null if no visit has created one yet.
     */
    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Builds a button-like row for a RichCard: inflates the button layout, gives it a rounded
     * background, styles the text, picks the enabled or disabled look, binds actions and sets the
     * accessibility description before appending.
     */
    @Override
    public void visitText(final RichCard element) {
        ensureContainer();

        final LayoutInflater inflater = LayoutInflater.from(context);

        final RelativeLayout richCardView = (RelativeLayout) inflater.inflate(R.layout.button_layout, container, false);
        final TextView textView = richCardView.findViewById(R.id.button_text);

        // A resource value of 0 or less leaves the inflated line setting unchanged.
        final Integer lines = context.getResources().getInteger(R.integer.button_max_lines);
        if (lines > 0) {
            textView.setLines(lines);
        }

        float topLeftRadius = 0f;
        float topRightRadius = 0f;
        float bottomRightRadius = 0f;
        float bottomLeftRadius = 0f;

        // Each radius is applied only when the two compared corner flags are equal (both true or
        // both false); otherwise that corner stays square at 0.
        if (element.top == element.right) {
            topLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_left));
        }

        if (element.right == element.bottom) {
            topRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_right));
        }

        if (element.bottom == element.left) {
            bottomRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_right));
        }

        if (element.left == element.top) {
            bottomLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_left));
        }

        // Each corner takes two array entries, an x and a y radius, both set to the same value
        // here.
        float[] cornerParams = new float[8];
        cornerParams[0] = topRightRadius;
        cornerParams[1] = topRightRadius;
        cornerParams[2] = bottomRightRadius;
        cornerParams[3] = bottomRightRadius;
        cornerParams[4] = bottomLeftRadius;
        cornerParams[5] = bottomLeftRadius;
        cornerParams[6] = topLeftRadius;
        cornerParams[7] = topLeftRadius;
        final GradientDrawable border = new GradientDrawable();
        border.mutate();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(ContextCompat.getColor(context, R.color.button_background));
        // A zero-width stroke means this card background has no border; applyBorder strokes the
        // text view's own background instead.
        border.setStroke(0, 0);
        border.setCornerRadii(cornerParams);
        richCardView.setBackground(border);

        textView.setText(element.getTitle());


        // Empty GradientDrawable for the text view, so that applyBorder can later cast the text
        // view background to GradientDrawable and stroke it.
        GradientDrawable border2 = new GradientDrawable();
        int paddingTop = textView.getPaddingTop();
        int paddingBottom = textView.getPaddingBottom();
        int paddingLaLeft = 0;

        // Three looks: a link whose CSS class is "text" is underlined on a plain background; the
        // messageInput flag or CSS class "button" gets the button drawable plus side padding that
        // clears its rounded corners; anything else gets the plain background. getCssClass must
        // not return null here.
        if (element.isLinkAction() && element.getCssClass().equals("text")) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.setBackground(border2);
        } else if (container.getResources().getBoolean(R.bool.messageInput) || element.getCssClass().equals("button")) {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.button_background));
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.button_corner_radius);
            // Side padding is how far the corner curve intrudes at the vertical padding depth;
            // e.g. corner radius 20 with top and bottom padding 8 gives 20 - sqrt(400 - 144) = 4
            // pixels.
            paddingLaLeft = computeMaxRadius(paddingTop, paddingBottom, padding);
        } else {
            textView.setBackground(border2);
        }
        // Left and right padding are equal and stay 0 outside the button branch; top and bottom
        // padding are kept as inflated.
        textView.setPadding(paddingLaLeft, paddingTop, paddingLaLeft, paddingBottom);

        TextStyle2 styleSheet = element.getStyle();

        // We don't override if this is going to become a button. We can be a text with
        // CSS class "button". Button background/color override will happen later
        if (!element.getCssClass().equals("button")) {
            applyTextBackground(richCardView, styleSheet);
        }
        // shouldBeBlocked yields a nullable Boolean: TRUE always disables, FALSE never does, and
        // null disables only when this is not the last message; e.g. null with isLastMessage()
        // false gives disabled = true.
        Boolean disable = MessageActionsKt.shouldBeBlocked(element);
        boolean disabled = (Boolean.TRUE.equals(disable)) || (!isLastMessage() && !Boolean.FALSE.equals(disable));
        final boolean hasActions = MessageActionsKt.containOnlyPublishActions(element);
        // The disabled look needs all three conditions: containOnlyPublishActions is true,
        // isAlwaysEnabled() is false, and the disabled rule above holds.
        if (hasActions && !isAlwaysEnabled() && disabled) {
            applyDisabledText(textView, richCardView, styleSheet);
        } else {
            applyEnabledText(textView, styleSheet, element.isLinkAction());
        }

        bindActions(element, richCardView);
        final String title = element.getDescription();
        // The action-description slot uses the element description, falling back to the title when
        // the description is empty; the element text fills the text slot.
        setDescription(richCardView, "", "", element.getText(), TextUtils.isEmpty(title) ? element.getTitle() : title);
        addToContainer(richCardView);
    }

    /**
     * Applies the enabled style, adds the enabled border colour for non-link text when the
     * messageInput flag is set, and enables the text view. Reads resources through container, so
     * container must already exist.
     */
    public final void applyEnabledText(TextView textView, TextStyle2 styleSheet, final boolean isLinkAction) {
        applyTextStyle(textView, styleSheet, true);
        if (!isLinkAction && container.getResources().getBoolean(R.bool.messageInput)) {
            applyBorder(textView, styleSheet, R.color.enabled_border);
        }
        textView.setEnabled(true);
    }


    /**
     * Disables both the card and its text view and adds the disabled border under the messageInput
     * flag; unlike the enabled path, link text is not exempt.
     */
    public final void applyDisabledText(TextView textView, RelativeLayout richCard, TextStyle2 styleSheet) {
        richCard.setEnabled(false);
        applyDisabledStyle(textView, styleSheet);
        if (container.getResources().getBoolean(R.bool.messageInput)) {
            applyBorder(textView, styleSheet, R.color.disabled_border);
        }
        textView.setEnabled(false);
    }

    /**
     * Renders a plain text element with rounded corners and text direction.
     */
    @Override
    public void visitTextBlock(TextBlock element) {
        ensureContainer();

        final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_layout, container, false);
        textView.setText(element.getText());

        float topLeftRadius = 0f;
        float topRightRadius = 0f;
        float bottomRightRadius = 0f;
        float bottomLeftRadius = 0f;

        // Same matching-flags rule as visitText: a corner is rounded only when its two compared
        // flags are equal.
        if (element.top == element.right) {
            topLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_left));
        }

        if (element.right == element.bottom) {
            topRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_right));
        }

        if (element.bottom == element.left) {
            bottomRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_right));
        }

        if (element.left == element.top) {
            bottomLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_left));
        }

        final GradientDrawable border = new GradientDrawable();
        border.mutate();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(context.getResources().getColor(R.color.button_background));
        border.setStroke(0, 0);
        border.setCornerRadii(new float[]{topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius, topLeftRadius, topLeftRadius});
        textView.setBackground(border);

        applyTextStyle(textView, element.getStyle(), false);
        // Must run before addToContainer, because it inspects the container's current last child,
        // which is the view just before this text.
        adjustLastPadding(textView);

        final String description = element.getDescription();
        // Accessibility text falls back to the visible text when no description is given.
        final String accessibilityText = TextUtils.isEmpty(description) ? element.getText() : description;

        // getRtl is a nullable Boolean: null follows the locale, false forces left-to-right and
        // true forces right-to-left.
        if (element.getRtl() == null) {
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        } else {
            textView.setTextDirection(!element.getRtl() ? View.TEXT_DIRECTION_LTR : View.TEXT_DIRECTION_RTL);
        }

        // With neither a description nor text, the view is hidden from accessibility services
        // instead of being given an empty description.
        if (TextUtils.isEmpty(accessibilityText)) {
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            setDescription(textView, context.getString(R.string.text_description), "", "", accessibilityText);
        }
        addToContainer(textView);
    }

    /**
     * Renders an image element inside a rounded-corner layout.
     *
     * @param element main element to visit
     */
    @Override
    public void visitImage(ImageBlock element) {
        ensureContainer();

        final LayoutInflater inflater = LayoutInflater.from(context);

        final RoundedCornersLayout imageElement = (RoundedCornersLayout) inflater.inflate(R.layout.image_layout, container, false);
        final ImageView imageView = imageElement.findViewById(R.id.image_view);

        float topLeftRadius = 0f;
        float topRightRadius = 0f;
        float bottomRightRadius = 0f;
        float bottomLeftRadius = 0f;

        // Unlike text elements, images use the flags directly: top rounds top-left, right rounds
        // top-right, bottom rounds bottom-right and left rounds bottom-left.
        if (element.top) {
            topLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_left));
        }
        if (element.right) {
            topRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_right));
        }
        if (element.bottom) {
            bottomRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_right));
        }
        if (element.left) {
            bottomLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_left));
        }
        // Width is 0 inside a border-line layout, otherwise the border_padding dimension (see
        // getBorderWidth).
        float borderWidth = getBorderWidth(element);
        int borderColor = container.getResources().getColor(R.color.border_color);

        imageElement.d(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);

        imageElement.c(element.top, element.right, element.bottom, element.left);

        imageElement.setBorderColor(borderColor);
        imageElement.setBorderWidth(borderWidth);


        // With neither loader set, no image is requested and the view stays empty.
        if (viewListener != null) {
            viewListener.loadImage(imageView, element.getUrl());
        } else if (messagingListener != null) {
            messagingListener.loadImage(imageView, element.getUrl());
        }
        bindActions(element, imageElement);
        String description = element.getDescription();
        // altText and actionDescription both come from the first action's display name, or are
        // empty when there are no actions.
        String altText = getFirstLabel(element);
        String actionDescription = getImageDescription(element, context.getResources());

        // Hidden from accessibility only when both the description and the first action name are
        // empty; otherwise the image view itself becomes focusable and carries the description.
        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(actionDescription)) {
            ViewCompat.setImportantForAccessibility(imageView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ViewCompat.setImportantForAccessibility(imageElement, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            imageView.setFocusable(true);
            ViewCompat.setImportantForAccessibility(imageView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            setDescription(imageView, this.context.getString(R.string.image_description), actionDescription, altText, element.getDescription());
        }
        addToContainer(imageElement);
        // Same disabled rule as visitText, applied to the rounded layout after it has been added
        // to the container.
        Boolean disable = MessageActionsKt.shouldBeBlocked(element);
        boolean disabled = (Boolean.TRUE.equals(disable)) || (!isLastMessage() && !Boolean.FALSE.equals(disable));
        if (!isAlwaysEnabled() && disabled && MessageActionsKt.containOnlyPublishActions(element)) {
            imageElement.setEnabled(false);
        }

    }

    /**
     * Returns the first action's display name, or an empty string for a null or empty action list;
     * the result is whatever getDisplayName returns, hence nullable.
     */
    @Nullable
    public final String getFirstLabel(@NonNull ClickableElement element) {
        List<BaseAction> list = element.getActions();
        if ((list == null) || list.isEmpty()) {
            return "";
        }
        return list.get(0).getDisplayName();
    }

    /**
     * Returns the first action's display name, or an empty string when the image has no actions;
     * resources is not read.
     */
    @Nullable
    public final String getImageDescription(@NonNull ImageBlock element, @NonNull Resources resources) {
        List<BaseAction> actions = element.getActions();
        if (actions == null || actions.isEmpty()) {
            return "";
        }
        return actions.get(0).getDisplayName();
    }

    /**
     * Creates Map and draw marker on the location specified
     */
    @Override
    public void visitMap(final LocationBlock element) {
        // Builds a rounded map element; the map contents are set up asynchronously in bindMap once
        // the map is ready.
        ensureContainer();
        final LayoutInflater inflater = LayoutInflater.from(context);

        final RoundedCornersLayout mapView = (RoundedCornersLayout) inflater.inflate(R.layout.map_layout, container, false);

        final MapView mapElement = mapView.findViewById(R.id.map_view);
        final boolean top = element.top;
        final boolean right = element.right;
        final boolean bottom = element.bottom;
        final boolean left = element.left;
        float topLeftRadius = 0f;
        float topRightRadius = 0f;
        float bottomRightRadius = 0f;
        float bottomLeftRadius = 0f;
        // Same direct flag-to-corner mapping as visitImage.
        if (top) {
            topLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_left));
        }
        if (right) {
            topRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_top_right));
        }
        if (bottom) {
            bottomRightRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_right));
        }
        if (left) {
            bottomLeftRadius = adjustDimension(element, context.getResources().getDimension(R.dimen.radius_bottom_left));
        }
        float borderWidth = getBorderWidth(element);
        int borderColor = container.getResources().getColor(R.color.border_color);

        mapView.d(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
        mapView.c(top, right, bottom, left);
        mapView.setBorderColor(borderColor);
        mapView.setBorderWidth(borderWidth);

        // If the layout has no map view, nothing is added to the container for this element.
        if (mapElement != null) {
            // MapView needs its onCreate lifecycle call before getMapAsync; null means there is no
            // saved state to restore.
            mapElement.onCreate(null);
            String title = context.getString(R.string.map_description);
            // The description is set here, before the async callback, because bindMap copies the
            // view's content description onto the map.
            setDescription(mapElement, title, "", element.getText(), element.getDescription());
            mapElement.getMapAsync((map) -> bindMap(element, mapElement, map));

            Logger.INSTANCE.log("ViewBuilderVisitor", "onGlobalLayout: setting PreDraw listener ");
            // One-shot pre-draw listener sets the map height to two-thirds of its measured width,
            // e.g. width 900 gives height 600. It removes itself so it runs once, and returning
            // true lets that draw proceed; the second log still shows the old height because the
            // new params apply on the next layout.
            mapElement.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewGroup.LayoutParams layoutParams = mapElement.getLayoutParams();
                    Logger.INSTANCE.log("ViewBuilderVisitor", "onGlobalLayout: map dimensions: Height= " + mapElement.getHeight() + ", Width=" + mapElement.getWidth());
                    int height = mapElement.getWidth() * 2 / 3;
                    layoutParams.height = height;
                    Logger.INSTANCE.log("ViewBuilderVisitor", "onGlobalLayout: map dimensions (after change): Height= " + mapElement.getHeight() + ", Width=" + mapElement.getWidth());
                    mapElement.setLayoutParams(layoutParams);
                    mapElement.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });

            // Added with a plain addView instead of addToContainer, so no weight is applied and
            // the inflated layout params are kept.
            container.addView(mapView);
        }
    }

    /**
     * Places a marker on the element's location and wires the click handling of the map.
     */
    public final void bindMap(LocationBlock element, MapView mapView, GoogleMap map) {
        // Sets up the map, drops a titled marker at the element's coordinates and moves the camera
        // there at the resource zoom level. Click handlers are wired only when the action list is
        // non-null. Finally it copies the MapView's content description onto the map, using an
        // empty string when there is none.
        MapsInitializer.initialize(context.getApplicationContext());
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setMapToolbarEnabled(false);
        LatLng position = new LatLng(element.getLatitude(), element.getLongitude());
        map.addMarker(new MarkerOptions().position(position)).setTitle(mapView.getResources().getString(R.string.map_marker_title));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, container.getResources().getInteger(R.integer.MAP_ZOOM)));
        final List actions = element.getActions();
        if (actions != null) {
            final ViewBuilderVisitor visitor = this;
            mapView.setOnClickListener(v -> onMapViewClicked(visitor, actions, element, v));
            // The marker listener returns false, so the map's default marker behaviour still runs
            // after the actions are performed.
            map.setOnMarkerClickListener(marker -> visitor.onMarkerClick(actions, element, marker));
        }
        CharSequence contentDescription = mapView.getContentDescription();
        map.setContentDescription((contentDescription == null ? "" : contentDescription).toString());
    }

    /**
     * Static click entry point; the finally block guarantees ClickTracer.onClickExit runs even if
     * an action throws.
     */
    public static void onMapViewClicked(ViewBuilderVisitor visitor, List actions, LocationBlock element, View view) {
        ClickTracer.onClickEnter(view);
        try {
            visitor.dispatchMapClick(actions, element, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Runs the location's actions through the inherited performActions.
     */
    public final void dispatchMapClick(List actions, LocationBlock element, View v) {
        performActions(actions, element);
    }

    public final boolean onMarkerClick(List actions, LocationBlock element, Marker marker) {
        performActions(actions, element);
        return false;
    }

    /**
     * The built description is set on the view passed in.
     */
    public final void setDescription(View view, String title, String description, String text, String actionDescription) {
        String accessibilityDescription = buildContentDescription(view, title, description, text, actionDescription);
        view.setContentDescription(accessibilityDescription);
    }

    /**
     * Triples the top padding when the preceding child is a button, image, map, rounded layout or
     * button row (a RelativeLayout holding button_text), e.g. 8 becomes 24. On an empty container
     * getChildAt(-1) returns null, so nothing changes.
     */
    public final void adjustLastPadding(TextView textView) {
        View lastView = container.getChildAt(container.getChildCount() - 1);
        if (lastView != null && (lastView instanceof Button || lastView instanceof ImageView || lastView instanceof MapView
                || lastView instanceof RoundedCornersLayout
                || (lastView instanceof RelativeLayout && lastView.findViewById(R.id.button_text) != null))) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() * 3, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Inserts a divider after position when the following child qualifies. It returns the
     * divider's index so the caller's increment skips over it; e.g. position 0 followed by an
     * ImageView inserts at 1 and returns 1, and the loop resumes at 2. The last child never gets a
     * trailing divider, because nextView is then null and no condition matches.
     */
    public final int insertDivider(LayoutInflater inflater, int position, boolean isHorizontal) {
        int layoutId = isHorizontal ? R.layout.horizontal_divider : R.layout.vertical_divider;
        View currentView = container.getChildAt(position);
        View nextView = container.getChildAt(position + 1);
        if ((nextView != null && nextView.getId() == R.id.element_container) ||
                (nextView instanceof Button) ||
                (nextView instanceof MapView) ||
                (nextView instanceof ImageView) ||
                (nextView instanceof LinearLayout) ||
                (nextView instanceof TextView && isHorizontal) ||
                (!(currentView instanceof TextView) && nextView instanceof TextView)) {

            View dividerView = inflater.inflate(layoutId, container, false);
            dividerView.setBackgroundColor(dividerView.getResources().getColor(R.color.border_color));
            container.addView(dividerView, position + 1);
            position += 1;
        }
        return position;
    }

    /**
     * In a LinearLayout, every child gets weight 1: full width and wrapped height when vertical,
     * and full width and height when horizontal, so horizontal children share space until
     * visitLayout reweights them. Any other container uses addView's default params.
     */
    public final void addToContainer(@NonNull View view) {
        ViewGroup.LayoutParams layoutParams = null;
        if (container instanceof LinearLayout) {
            if (((LinearLayout) container).getOrientation() == LinearLayout.VERTICAL) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            ((LinearLayout.LayoutParams) layoutParams).weight = 1.0f;
            ((LinearLayout) container).addView(view, layoutParams);
        } else {
            container.addView(view);
        }
    }

    /**
     * For elements having border/dropShadow and GroupElement. The GroupElement drawable is root so its that
     * containing all the elements and the border around it.
     * In case a grouped element has border also
     */
    public final void applyGroupStyle(BorderedLayout element, ViewGroup container) {
        container.setBackground(context.getResources().getDrawable(R.drawable.group_background));
        applyPadding(container);
        // applyMargins casts the view's params to LinearLayout.LayoutParams, which holds for views
        // that visitLayout inflates against a LinearLayout parent.
        applyMargins(element, container);
    }

    /**
     * The text view background must be a GradientDrawable. Stroke colour priority is the style's
     * border colour, then the style's text colour, then requiredColorId; when both the
     * messageBubble and messageBubbleRoomRecords flags are true, requiredColorId is used
     * regardless. A style border radius replaces any per-corner radii.
     */
    public final void applyBorder(TextView textElement, TextStyle2 styleSheet, int requiredColorId) {
        boolean bubble = textElement.getResources().getBoolean(R.bool.messageBubble);
        Float borderWidth = context.getResources().getDimension(R.dimen.border_width);
        GradientDrawable border = (GradientDrawable) textElement.getBackground();
        border.mutate();
        if (!bubble || !textElement.getResources().getBoolean(R.bool.messageBubbleRoomRecords)) {// not bubble display.
            if ((styleSheet.getBorderColor() != null)) {
                border.setStroke((int) (float) borderWidth, (styleSheet.getBorderColor()));
            } else if (styleSheet.getColor() != null) {
                border.setStroke((int) (float) borderWidth, (styleSheet.getColor()));
            } else {
                border.setStroke((int) (float) borderWidth, ContextCompat.getColor(context, requiredColorId));
            }
        } else {
            border.setStroke((int) (float) borderWidth, ContextCompat.getColor(context, requiredColorId));
        }

        if (styleSheet.getBorderRadius() != null) {
            border.setCornerRadius(styleSheet.getBorderRadius());
        }
    }

    /**
     * The card background must be a GradientDrawable, as visitText sets it before calling this.
     * The colour comes from the style's background colour, falling back to text_background, and is
     * always text_background under the same two bubble flags as applyBorder.
     */
    public final void applyTextBackground(RelativeLayout textElement, TextStyle2 styleSheet) {
        boolean bubble = textElement.getResources().getBoolean(R.bool.messageBubble);
        GradientDrawable backgroundDrawable = (GradientDrawable) textElement.getBackground();
        backgroundDrawable.mutate();
        if (!bubble || !textElement.getResources().getBoolean(R.bool.messageBubbleRoomRecords)) {// not bubble display.
            if (styleSheet.getBackgroundColor() != null) {
                backgroundDrawable.setColor(styleSheet.getBackgroundColor());
            } else {
                backgroundDrawable.setColor(ContextCompat.getColor(context, R.color.text_background));
            }
        } else {
            backgroundDrawable.setColor(ContextCompat.getColor(context, R.color.text_background));
        }
    }

    /**
     * Sets corner flags by position among siblings. For a horizontal row of three, index 0 gets
     * (true, true, true, false), index 1 gets (true, false, true, false) and index 2 gets (true,
     * false, true, true). Size 1 is handled by the caller before this is reached.
     */
    public final void applyCornerFlags(int index, boolean isVertical, int size, Action element) {
        if (index == 0) {
            if (isVertical) {
                element.setCorners(false, true, true, true);
            } else {
                element.setCorners(true, true, true, false);
            }
        } else if (index == size - 1) {
            if (isVertical) {
                element.setCorners(true, true, false, true);
            } else {
                element.setCorners(true, false, true, true);
            }
        } else {
            if (isVertical) {
                element.setCorners(false, true, false, true);
            } else {
                element.setCorners(true, false, true, false);
            }
        }
    }

    /**
     * Sets the padding
     */
    public final void applyPadding(ViewGroup groupViewContainer) {
        // The border_padding dimension is truncated to whole pixels and applied equally to all
        // four sides.
        int padding = (int) context.getResources().getDimension(R.dimen.border_padding);
        groupViewContainer.setPadding(padding, padding, padding, padding);
    }

    /**
     * For elements inside a GroupElement or having a border
     */
    public final void applyElementCorners(BorderedLayout element, Action crfChild, int index, int size) {
        // A horizontal layout nested in a parent with a "border" border, or in a vertical
        // border-line parent that is not borderLess, takes its position and orientation from the
        // parent's element list. For example, the second of three rows in such a vertical parent
        // gives index 1, size 3 and vertical, so each of its children gets (false, true, false,
        // true). A size of 1 sets all four flags instead.
        boolean isVertical = element.isVertical();
        if (element.getParent() != null && element.getParent() instanceof BorderedLayout) {
        /*
            border-child_1
            border-child-child_1
            border-child-child_2
            border-child_2
        */
            BorderedLayout parent = (BorderedLayout) element.getParent();
            boolean parentHasBorderLine = parent.isBorderLine() && parent.isVertical() && !parent.getBorder().equalsIgnoreCase("borderLess");
            if (!element.isVertical() && (parent.getBorder().equalsIgnoreCase("border") || parentHasBorderLine)) {
                List<Action> siblingElements = parent.getElements();
                index = siblingElements.indexOf(element); // get index as related to grandparent
                size = siblingElements.size(); // get total number of sibling group elements
                isVertical = ((BorderedLayout) element.getParent()).isVertical();
            }
        }
        if (size == 1) {
            crfChild.setCorners(true, true, true, true);
            return;
        }
        applyCornerFlags(index, isVertical, size, crfChild);
    }

    /**
     * Horizontal distance from the edge to a corner arc of the given radius at depth padding:
     * radius - sqrt(radius² - (radius - padding)²), truncated to an int. For example, radius 20
     * with padding 8 gives 4, padding 20 gives 20, and padding 25 gives 0 through the early
     * return.
     */
    public final int computeRadius(int radius, int padding) {
        int d = radius - padding;
        if (d < 0) {
            return 0;
        }
        return radius - ((int) Math.sqrt(Math.pow(radius, 2) - Math.pow(radius - padding, 2)));
    }

    /**
     * Uses the larger intrusion of the top and bottom paddings, so the text clears both corner
     * curves.
     */
    public final int computeMaxRadius(int topPadding, int bottomPadding, int radius) {
        int a = computeRadius(radius, topPadding);
        int b = computeRadius(radius, bottomPadding);
        return Math.max(a, b);
    }

    /**
     * Set upper container if still not initialized
     */
    public final void ensureContainer() {
        if (container == null) {
            LinearLayout defaultContainer = new LinearLayout(context);
            defaultContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            defaultContainer.setOrientation(LinearLayout.VERTICAL);
            defaultContainer.setBackground(context.getResources().getDrawable(R.drawable.group_background));
            container = defaultContainer;
            notifyDimension(R.dimen.default_content_ratio);
        }
    }

    /**
     * Visit LayoutElement element, construct the view from template or by using parameters
     * use recursion to construct complex objects
     */
    @Override
    public void visitLayout(final BorderedLayout element) {
        Logger.INSTANCE.log("ViewBuilderVisitor",
                "Visited LayoutElement element");

        final String border = element.getBorder();
        final int layout = element.isVertical() ? R.layout.vertical_layout : R.layout.horizontal_layout;
        final LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating against a throwaway LinearLayout without attaching makes the XML layout params
        // resolve to LinearLayout.LayoutParams, which the margin and weight casts below rely on.
        LinearLayout view = (LinearLayout) inflater.inflate(layout, new LinearLayout(context), false);

        // At the root, a vertical dropShadow layout gets the shadow, and any other border except
        // borderLess (even an empty one) gets the group style. Nested, only an exact "dropShadow"
        // or "border" value gets a background. The border value must not be null.
        ViewGroup upperContainer = container;
        if (container == null) {
            if (element.isVertical() && border.equals("dropShadow")) {
                view.setBackground(context.getResources().getDrawable(R.drawable.drop_shadow));
            } else if (!border.equals("borderLess")) {
                applyGroupStyle(element, view);
            }
            container = view;
            notifyDimension(R.dimen.default_content_ratio);
            upperContainer = null;
        } else {
            container = view;
            if (border.equals("dropShadow")) {
                view.setBackground(context.getResources().getDrawable(R.drawable.drop_shadow));
            } else if (border.equals("border")) {
                applyGroupStyle(element, view);
            }
        }

        // Children visit into this new view, since container now points to it. Corner flags are
        // cleared for borderLess, dropShadow or non-border-line layouts and computed otherwise.
        for (int i = 0; i < element.getElements().size(); i++) {
            final Action child = element.getElements().get(i);

            if (border.equals("borderLess")
                    || border.equals("dropShadow")
                    || (element.isBorderLine() == false)) {
                child.setCorners(false, false, false, false);
            } else {
                applyElementCorners(element, child, i, element.getElements().size());
            }
            Logger.INSTANCE.log("ViewBuilderVisitor",
                    "ViewBuilderVisitorAccepting element. i = " + i + "Element type: " + child.getType());
            // accept dispatches to the visit method for the child's type; a nested layout recurses
            // and restores container before returning here.
            child.accept(this);
        }

        // getChildCount is re-read on each pass because inserted dividers grow the list, and i++
        // steps past the divider index returned by insertDivider.
        int i = 0;
        if (element.isVertical()) {
            while (i < container.getChildCount()) {
                if (border.equals("borderLess")) {
                    break;
                }
                i = insertDivider(inflater, i, false);
                i++;
            }
        } else {
            // k counts original children only, because dividers are skipped by the index jump.
            // Weight is (100 - percentage) / 100, e.g. 30 gives 0.7 and 70 gives 0.3. Children
            // beyond the list, or every child when the list is empty, get weight 1.
            int k = 0;
            while (i < container.getChildCount()) {
                View child = container.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (element.getPercentages().size() > 0 && k < element.getPercentages().size()) {
                    float weightForPerentage = (100.f - (Integer) element.getPercentages().get(k)) / 100.f;
                    params.weight = weightForPerentage;
                } else {
                    params.weight = 1;
                }
                child.setLayoutParams(params);
                // Dividers go in when the border is empty but the layout is border-line, or when
                // the border is non-empty and not borderLess.
                if ((border.isEmpty() && element.isBorderLine()) || (!border.isEmpty() && !border.equals("borderLess"))) {
                    i = insertDivider(inflater, i, true);
                }
                i++;
                k++;
            }
        }

        // A nested layout is attached to the container it replaced, which is then restored; a root
        // layout remains the container.
        if (upperContainer != null) {
            upperContainer.addView(container);
            container = upperContainer;
        }

        // Set on the restored parent or on the root, whichever container is current after the
        // swap.
        container.setContentDescription(renderContext.toString());
    }

    @Override
    public void visitQuickReplies(RepliesGrid element) {
        // Inflated against a throwaway LinearLayout so the control gets LinearLayout params
        // without being attached.
        final LayoutInflater inflater = LayoutInflater.from(context);

        QuickRepliesControl imageElement = (QuickRepliesControl) inflater.inflate(R.layout.quick_replies_layout, new LinearLayout(context), false);
        imageElement.j(element, 0, isVoice, isScrolling);
        // Quick replies only become the container when none exists yet. The message row is told
        // (onPageReset) in either case.
        if (container == null) {
            container = imageElement;
            // Quick replies report the wide content ratio, whereas text and layout roots report
            // the default ratio.
            notifyDimension(R.dimen.wide_content_ratio);
        }
        PagerListener fragment = this.messagingListener;
        if (fragment != null) {
            fragment.onPageReset();
        }
    }

    @Override
    public void visitCarousel(PaddedContainer element) {

        // The element padding, converted from dp to pixels, becomes the gap between carousel
        // pages.
        final int padding = element.getPadding();
        final LayoutInflater inflater = LayoutInflater.from(context);

        // A null parent means the root's XML layout params are not applied; it gets default params
        // when added to a parent container.
        View pagerElement = inflater.inflate(R.layout.carousel_layout, null, false);

        View view = pagerElement.findViewById(R.id.carousel_pager);
        CustomViewPager carouselView = (CustomViewPager) view;
        carouselView.setClipToPadding(false);
        carouselView.setPageMargin(dpToPx(carouselView.getContext(), padding));
        // A null element list counts as zero pages for the delegate and the log.
        int pageCount = element.getElements() != null ? element.getElements().size() : 0;
        carouselView.setAccessibilityDelegate(new PagerAccessibilityDelegate(pageCount));
        carouselView.addOnPageChangeListener(new StructuredContentPageListener(messagingListener));

        // Arrows are set up only while a screen reader is active.
        if (AccessibilityUtilsKt.isScreenReaderActive(context)) {
            setupPagerArrows(carouselView, (RelativeLayout) pagerElement);
        }
        carouselView.setActivated(true);

        // Same swap-and-restore as visitLayout; the carousel_layout root must be a RelativeLayout
        // for these casts. As the root, the carousel reports the wide content ratio.
        ViewGroup upperContainer = container;
        if (container == null) {
            container = (RelativeLayout) pagerElement;
            notifyDimension(R.dimen.wide_content_ratio);
        } else {
            container = (RelativeLayout) pagerElement;
        }

        Logger.INSTANCE.log("ViewBuilderVisitor",
                "Creating CustomViewPagerAdapter in carousel. Total elements: " + pageCount);
        // The adapter receives the elements together with isLastMessage() and isAlwaysEnabled(),
        // which it uses when building each page.
        carouselView.setAdapter(new ImagePagerAdapter(context, element.getElements(),
                messagingListener, renderContext, isLastMessage(), isAlwaysEnabled()));

        if (upperContainer != null) {
            upperContainer.addView(container);
            container = upperContainer;
        }
    }

    /***
     * Set the margins of the element. Using square image as example:
     *
     * borderParent
     * <-s-> <---m---> <-s->
     * ____________________
     * |     [  ] ]       |   ^  m == margin
     * |     [  ] ]       |   |  s == spacing
     * |                  |   |
     * |                  |   |
     * |                  |   m
     * |_________________ |   v
     */
    public final void applyMargins(Action element, View view) {
        // Gives the view fixed 2-pixel margins on every side when the element's parent is a
        // BorderedLayout; the view's params must be LinearLayout.LayoutParams.
        if (element.getParent() != null && element.getParent() instanceof BorderedLayout) {
            BorderedLayout group = (BorderedLayout) element.getParent();
            if (group != null) {
                ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(2, 2, 2, 2);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Only used in accessibility mode, sets right and left buttons to navigate through carousel cards
     *
     * @param carouselView carousel view
     * @param carousel     relative layout holding the carousel
     */
    public final void setupPagerArrows(CustomViewPager carouselView, RelativeLayout carousel) {
        // The counter view goes to PageChangeAccessibilityListener, so it can follow page changes
        // from the arrows or from swipes.
        View elementCounter = carousel.findViewById(R.id.element_counter);

        //handle left/first arrow view
        ImageView firstArrowView = carousel.findViewById(R.id.previous_arrow);
        firstArrowView.setVisibility(View.VISIBLE);
        firstArrowView.setOnClickListener(v -> onPrevArrowClicked(carouselView, v));


        //handle right/last arrow view
        ImageView lastArrowView = carousel.findViewById(R.id.next_arrow);
        lastArrowView.setVisibility(View.VISIBLE);
        lastArrowView.setOnClickListener(v -> onNextArrowClicked(carouselView, v));

        carouselView.addOnPageChangeListener(new PageChangeAccessibilityListener(carouselView, elementCounter));

        // When the carousel layout itself gains focus, focus is passed on to the previous arrow,
        // so navigation lands on a control.
        carousel.setOnFocusChangeListener((v, isNavigationFocused) -> {
            if (isNavigationFocused) {
                v.clearFocus();
                firstArrowView.requestFocus();
            }
        });
    }

    /**
     * Static click entry point; the finally block ensures ClickTracer.onClickExit runs even if
     * paging throws.
     */
    public static void onPrevArrowClicked(CustomViewPager carouselView, View view) {
        ClickTracer.onClickEnter(view);
        try {
            onPrevClick(carouselView, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    public static void onNextArrowClicked(CustomViewPager carouselView, View view) {
        ClickTracer.onClickEnter(view);
        try {
            onNextClick(carouselView, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Wraps around backwards: with 4 pages, page 2 goes to page 1 and page 0 goes to page 3. Does
     * nothing without an adapter.
     */
    public static void onPrevClick(CustomViewPager carouselView, View ignoredV) {
        PagerAdapter adapter = carouselView.getAdapter();
        if (adapter == null) {
            return;
        }
        int lastPosition = adapter.getCount() - 1;
        int current = carouselView.getCurrentItem();
        if (current > 0) {
            carouselView.setCurrentItem(current - 1, true);
        } else {
            carouselView.setCurrentItem(lastPosition, true);
        }
    }


    /**
     * Wraps around forwards: with 4 pages, page 3 goes to page 0. Does nothing without an adapter.
     */
    public static void onNextClick(CustomViewPager carouselView, View ignoredV) {
        PagerAdapter adapter = carouselView.getAdapter();
        if (adapter == null) {
            return;
        }
        int lastPosition = adapter.getCount() - 1;
        int current = carouselView.getCurrentItem();
        if (current < lastPosition) {
            carouselView.setCurrentItem(current + 1, true);
        } else {
            carouselView.setCurrentItem(0, true);
        }
    }

    /**
     * A child element's corner radius is reduced by the group's border padding, so its corners
     * follow the group's outer curve; e.g. radius 16 with padding 4 gives 12. A top-level element
     * keeps the full radius.
     */
    public final float adjustDimension(Action e, float dimension) {
        if (e.getParent() == null) {
            return dimension;
        }
        return dimension - context.getResources().getDimension(R.dimen.border_padding);
    }

    /**
     * Returns 0 for children of a border-line BorderedLayout, otherwise the border_padding
     * dimension. Reads resources through container, so ensureContainer must have run first.
     */
    public final float getBorderWidth(Action element) {
        if ((element.getParent() instanceof BorderedLayout) && ((BorderedLayout) element.getParent()).isBorderLine()) {
            return 0;
        }
        return container.getResources().getDimension(R.dimen.border_padding);
    }

    public void setViewListener(ImageLoader viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * When a page gains accessibility focus, the delegate scrolls the pager to bring it into view.
     * On the first such event it raises the offscreen page limit to the page count, so every page
     * stays created for a screen reader.
     */
    public class PagerAccessibilityDelegate extends View.AccessibilityDelegate {

        public final int pageCount;
        public boolean offscreenLimitSet;
        public final int screenWidth;

        public PagerAccessibilityDelegate(int pages) {
            pageCount = pages;
            offscreenLimitSet = false;
            // Screen width from the system display metrics, captured once at construction.
            screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && host instanceof CustomViewPager) {
                CustomViewPager pager = (CustomViewPager) host;
                int pageViewWidth = pager.getWidth();
                // A page that is not the first is shifted by the screen space the pager does not
                // use; e.g. child left 1000, screen 1080 and pager 1000 give a scroll of 920.
                int offsetPx = child.getLeft();
                if (offsetPx > 0) {
                    offsetPx -= (screenWidth - pageViewWidth);
                }
                pager.scrollTo(offsetPx, 0);
                if (!offscreenLimitSet) {
                    pager.setOffscreenPageLimit(pageCount);
                    offscreenLimitSet = true;
                }
            }
            // The event is still passed to the default handling, so accessibility services receive
            // it.
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }

    /**
     * Reads the dimen as a float through TypedValue, so the resource must be a float-typed value,
     * and passes it to barcodeResult.onScroll; does nothing if barcodeResult is null.
     */
    public final void notifyDimension(int dimen) {
        if (barcodeResult != null) {
            final TypedValue tv = new TypedValue();
            context.getResources().getValue(dimen, tv, true);
            float percent = tv.getFloat();
            barcodeResult.onScroll(percent);
        }
    }

}
