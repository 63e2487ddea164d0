/*
 * Shows one image from a local file path full screen, with a long-press context menu whose share
 * and open actions are passed to the parent fragment. The parent's ActionListener and
 * SurveyUiListener are looked up in onResume and dropped in onPause, so menu actions and
 * visibility reports reach the parent only while this fragment is resumed. The image load is
 * tagged so onDestroyView can cancel it, and the menu and accessibility listeners are detached
 * there so the destroyed view does not keep the fragment referenced.
 */
package app.calendar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.concurrency.ApiClientProvider;
import app.logging2.EvdeDexLog;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;

import java.io.File;

import ui.selection.ActionListener;

import com.squareup.picasso.Callback;

/**
 * Fragment for viewing a full size image.
 */

public class ImageViewerFragment extends Fragment implements MenuItem.OnMenuItemClickListener {
    /**
     * Serves both as the log tag and as the tag on the image request, so cancelTag in
     * onDestroyView cancels only requests made here.
     */
    private static final String TAG = "z0";

    /**
     * Bundle key under which newInstance stores the path and onCreate reads it back.
     */
    private static String imageUriKey = "imageUri";
    private String imageUri;
    private ImageView imageView;
    private SurveyUiListener callbacks;
    private ActionListener listener;

    public ImageViewerFragment() {}

    public static ImageViewerFragment newInstance(String imageUri) {
        Bundle arguments = new Bundle();
        arguments.putString(imageUriKey, imageUri);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private Menu menu;

    /**
     * Share and open are shown, and save hidden, only when imageUri is non-empty; the menu is kept
     * so onDestroyView can detach the item listeners.
     */
    private void onCreateImageContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.image_context_menu, menu);
        if (!TextUtils.isEmpty(imageUri)) {
            // display context menu for share
            menu.findItem(R.id.shareItem).setVisible(true);
            menu.findItem(R.id.shareItem).setOnMenuItemClickListener(ImageViewerFragment.this);
            // display context menu for open
            menu.findItem(R.id.openItem).setVisible(true);
            menu.findItem(R.id.openItem).setOnMenuItemClickListener(ImageViewerFragment.this);
            // hide save option
            menu.findItem(R.id.saveItem).setVisible(false);
        }
        this.menu = menu;
    }

    /**
     * Each field is set only when the parent implements that interface; otherwise it keeps its old
     * value, which onPause has already set to null.
     */
    protected void resolveParentListeners() {
        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof ActionListener) {
            listener = (ActionListener) getParentFragment();
        }
        if (parentFragment instanceof SurveyUiListener) {
            callbacks = (SurveyUiListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; imageUri has to be non-null by onViewCreated, because
        // new File(null) throws NullPointerException.
        if (getArguments() != null) {
            imageUri = getArguments().getString(imageUriKey);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_viewer_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        callbacks = null;
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleanup of the menu and image listeners runs only if onViewCreated got as far as finding
        // the image view.
        if (imageView != null) {
            if (menu != null) {
                // Detach the menu item listeners so they don't keep this fragment referenced
                int menuItemCount = menu.size();
                for (int i = 0; i < menuItemCount; i++) {
                    MenuItem item = menu.getItem(i);
                    EvdeDexLog.instance.warning(TAG, "Nullify item " + item);
                    if (item != null) {
                        item.setOnMenuItemClickListener(null);
                    }
                }
                menu = null;
            }

            imageView.setOnCreateContextMenuListener(null);
            ViewCompat.setAccessibilityDelegate(imageView, null);
            imageView = null;
        }
        // Cancels the tagged load so its callback does not act on the destroyed view; onSuccess
        // also guards with getView.
        ApiClientProvider.getClient(requireContext()).cancelTag(TAG);
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ClickTracer.onMenuItemClickEnter(item);
        try {
            // The listener is read once so the whole click uses one value; it is null whenever the
            // fragment is not resumed, and returning false then reports the click as not handled.
            ActionListener currentListener = listener;
            if (currentListener == null) {
                ClickTracer.onMenuItemClickExit();
                return false;
            }
            if (item.getItemId() == R.id.shareItem) {
                currentListener.onItemAction(imageUri, ActionListener.ItemAction.SHARE);
                ClickTracer.onMenuItemClickExit();
                return true;
            } else if (item.getItemId() == R.id.openItem) {
                currentListener.onOpenRequested(imageUri);
                ClickTracer.onMenuItemClickExit();
                return true;
            }
            ClickTracer.onMenuItemClickExit();
            return false;
        } catch (Throwable e) {
            ClickTracer.onMenuItemClickExit();
            throw e;
        }
    }

    @Override
    public void onPause() {
        // The parent is told the viewer is hidden before the listeners are dropped, and they stay
        // null until onResume looks them up again.
        if (callbacks != null) {
            callbacks.onVisibility(false);
        }
        callbacks = null;
        listener = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are looked up on every resume because onPause clears them.
        resolveParentListeners();
        if (callbacks != null) {
            callbacks.onVisibility(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (imageView != null) {
            imageView.requestFocus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity there is no input method service or menu inflater to use, so setup
        // stops here.
        if (getActivity() == null) {
            return;
        }

        EvdeDexLog.instance.debug(TAG, "onViewCreated: ImageUriString: " + imageUri);

        // hide screen keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard using the window token of the newly created view.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        imageView = view.findViewById(R.id.fullImage);
        imageView.setOnCreateContextMenuListener((menu, v, menuInfo) -> onCreateImageContextMenu(menu, v, menuInfo));
        // Each populated accessibility event marks the image long-clickable and not clickable, so
        // accessibility services offer the long press that opens the context menu.
        ViewCompat.setAccessibilityDelegate(imageView, new AccessibilityDelegateCompat() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                host.setClickable(false);
                host.setLongClickable(true);
            }
        });

        // Loads the file asynchronously; on success the loading indicator is hidden and the image
        // shown, both looked up through getView in case the view has been destroyed meanwhile.
        ApiClientProvider.getClient(requireContext()).load(new File(imageUri))
                .tag(TAG)
                .into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                View root = getView();
                if (root != null) {
                    root.findViewById(R.id.loadingIndicator).setVisibility(View.GONE);
                    root.findViewById(R.id.fullImage).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }
}
