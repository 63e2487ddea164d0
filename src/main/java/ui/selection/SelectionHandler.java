/*
 * Base for the list selection strategies. The constructor takes an optional list of selected
 * positions, creating an empty one for null, and a flag saying whether a file was among them. The
 * Activity provider, action listener and observer are set afterwards through setters. isShareable
 * is the common test for whether a file item may be shared or opened.
 */
package ui.selection;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ams.FileItem;
import app.messages.MessageViewHolder;

/**
 * 列表选择基础类
 */
public abstract class SelectionHandler {

    public ArrayList<Integer> selectedPositions;
    public ActionListener actionListener;
    public ActivityProvider activityProvider;

    public boolean fileSelected = false;

    public SelectionObserver observer;

    /**
     * A non-null list is kept by reference, not copied, so the caller and this handler share the
     * same contents.
     */
    public SelectionHandler(ArrayList<Integer> selectedPositions, boolean fileSelected) {
        this.fileSelected = fileSelected;
        if (selectedPositions == null) {
            this.selectedPositions = new ArrayList<>();
        } else {
            this.selectedPositions = selectedPositions;
        }
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public boolean isShareable(FileItem item) {
        // TextUtils.isEmpty treats null and "" alike. Example: an item with a file type and path
        // "/files/IMG_1.jpg" is shareable, while one whose path contains "VOICE" (case-sensitive)
        // or that has no type is not.
        return item != null && !TextUtils.isEmpty(item.getFileType()) && !TextUtils.isEmpty(item.getFullImagePath()) && !item.getFullImagePath().contains("VOICE");
    }

    public void setActivityProvider(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setObserver(SelectionObserver observer) {
        this.observer = observer;
    }

    /**
     * Binds selection-related listeners and state to a view
     */
    public abstract void bindItem(int position,  MessageViewHolder holder, FileItem item);

    public abstract boolean hasFileSelection();

    /**
     * Gets the selected positions
     */
    public abstract ArrayList<Integer> getSelectedPositions();

    public abstract View.OnClickListener createClickListener(int position, MessageViewHolder holder, FileItem item);

    public abstract View.OnLongClickListener createLongClickListener(int position, MessageViewHolder holder, FileItem item);

    /**
     * Checks if currently in selection mode
     */
    public abstract boolean isSelectionMode();

    /**
     * Sets up the view holder based on selection mode
     */
    public abstract void configureViewHolder(RecyclerView.ViewHolder holder);

    /**
     * Restores the selection state
     */
    public abstract void restoreSelection();
}
