/*
 * Multi-select mode for the message list, driven by an ActionMode. A long press on a row starts
 * selection and the action mode, and later taps toggle rows. Selected positions are kept in the
 * inherited list, and selectedValues maps each one to a File for a shareable file row or to the
 * row text otherwise. updateSelection keeps both stores in step and refreshes the action menu,
 * which offers delete for text only and share or open for a single file. Ending the action mode
 * clears both stores and tells the observer.
 */
package ui.selection;

import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.ams.FileItem;
import app.logging2.EvdeDexLog;
import app.messages.MessageViewHolder;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;

/**
 * 文件多选操作
 */
public class MultiSelectHandler extends SelectionHandler implements ActionMode.Callback, MenuItem.OnMenuItemClickListener {

    /**
     * Log tag for the debug lines written by this class.
     */
    public static final String TAG = "i";
    /**
     * File submenu item that holds share and open. It is assigned in onCreateActionMode and only
     * valid while an action mode exists.
     */
    public MenuItem multiItem;
    /**
     * Delete item of the action mode, assigned together with multiItem.
     */
    public MenuItem singleItem;
    /**
     * Set when the mode is created and cleared when it is destroyed; updateActionMenu does nothing
     * while it is null.
     */
    public ActionMode actionMode;

    /**
     * Whether selection mode is on; only setSelectionActive changes it, and that method also
     * starts or finishes the action mode.
     */
    public boolean selectionActive = false;

    /**
     * Maps a position to its selected value: a File for a shareable file row, the message text for
     * any other row. Keys iterate in ascending position order.
     */
    public SparseArray<Object> selectedValues = new SparseArray<>();

    public MultiSelectHandler(ArrayList<Integer> selectedPositions, boolean fileSelected) {
        super(selectedPositions, fileSelected);
    }

    @Override
    public void restoreSelection() {
        // Positions passed to the constructor switch selection mode back on; their values are
        // filled in later as the rows bind through bindSelectionState.
        if (selectedPositions.size() > 0) {
            setSelectionActive(true);
        }
    }

    public final boolean onSelectLongClick(int position,  MessageViewHolder holder, FileItem item, View v) {
        return beginSelection(position, holder, item);
    }

    public final void toggleSelection(int position,  MessageViewHolder holder, FileItem item) {

        if (!isSelectionMode()) {
            return;
        }

        // A null item is a text message and can always be toggled; a file item can be toggled only
        // when it is shareable.
        if (item != null && !isShareable(item)) {
            return;
        }

        // The view's selected flag is the source of truth: it is flipped first and updateSelection
        // reads it back.
        final boolean isSelected = !holder.itemView.isSelected();
        holder.itemView.setSelected(isSelected);
        updateSelection(position, holder, item);
    }

    public final boolean beginSelection(int position, MessageViewHolder holder, FileItem item) {

        // Returns false while already selecting, so a long-click listener returning this result
        // does not consume the event.
        if (isSelectionMode()) {
            return false;
        }

        if (item != null && !isShareable(item)) {
            return false;
        }

        setSelectionActive(true);
        final boolean isSelected = true;
        holder.itemView.setSelected(isSelected);
        updateSelection(position, holder, item);

        return true;
    }

    public final void setSelectionActive(boolean active) {
        // This early return also stops recursion: finishing the mode leads to onDestroyActionMode
        // and clearSelection, which call back here with false and return at once.
        if (selectionActive == active) {
            return;
        }

        // The flag is set before startActionMode because onCreateActionMode refuses to create the
        // mode unless selection mode is already on.
        selectionActive = active;

        if (active) {
            // start action mode
            activityProvider.getActivity().startActionMode(MultiSelectHandler.this);
        } else {
            // close active action mode
            if (actionMode != null) {
                actionMode.finish();
            }
        }

        EvdeDexLog.instance.debug(TAG, "set Selectable : " + active);
    }

    public final void bindSelectionState(int position, MessageViewHolder holder, FileItem item) {
        // With nothing in the list, the row's state comes from selectedValues alone.
        if (selectedPositions == null  || selectedPositions.size() == 0) {
            holder.itemView.setSelected(isPositionSelected(position));
            return;
        }

        if (selectedPositions.contains(position)) {
            holder.itemView.setSelected(true);
            // A row listed as selected, for instance after restoreSelection, gets its value
            // recorded on bind, which brings selectedValues back in line with the list.
            updateSelection(position, holder, item);
        }else{
            updateActionMenu();
            holder.itemView.setSelected(isPositionSelected(position));
        }
    }

    public void bindClickListener(int position,  MessageViewHolder holder, FileItem item) {
        // Row taps toggle selection through the ClickTracer wrapper and have no effect outside
        // selection mode.
        holder.setItemClickListener(v -> ctr_handleItemClick(MultiSelectHandler.this, position, holder, item, v));
    }

    public final void bindLongClickListener(int position,  MessageViewHolder holder, FileItem item) {
        holder.setItemLongClickListener(v -> onItemLongClick(position,  holder, item, v));
    }

    @Override
    public void bindItem(int position, MessageViewHolder holder, FileItem item) {
        // Listeners are bound first; the selection state comes last because it may call
        // updateSelection and refresh the menu.
        bindLongClickListener(position, holder, item);
        bindClickListener(position, holder, item);
        bindSelectionState(position, holder, item);
    }

    @Override
    public boolean hasFileSelection() {
        return anyFileSelected();
    }

    /**
     * Gets the selected positions
     */
    @Override
    public ArrayList<Integer> getSelectedPositions() {
        // Returns the live list, not a copy, so a caller's changes alter this handler's state.
        return selectedPositions;
    }

    @Override
    public View.OnClickListener createClickListener(int position, MessageViewHolder holder, FileItem item) {
        return v -> ctr_handleCheckClick(MultiSelectHandler.this, position, holder, item, v);
    }

    @Override
    public View.OnLongClickListener createLongClickListener(int position,  MessageViewHolder holder, FileItem item) {
        return v -> onSelectLongClick(position, holder, item, v);
    }

    @Override
    public boolean isSelectionMode() {
        return selectionActive;
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {
        // Disable long click
        holder.itemView.setLongClickable(false);
    }

    public final void toggleFromView(int position, MessageViewHolder holder, FileItem item, View v) {
        toggleSelection(position, holder, item);
    }

    public final void toggleFromTap(int position,  MessageViewHolder holder, FileItem item, View v) {
        toggleSelection(position, holder, item);
    }

    public static void ctr_handleCheckClick(MultiSelectHandler r, int position,  MessageViewHolder holder, FileItem item, View v) {
        ClickTracer.onClickEnter(v);
        try {
            r.toggleFromView(position, holder, item, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    public static void ctr_handleItemClick(MultiSelectHandler r, int position,  MessageViewHolder holder, FileItem item, View v) {
        ClickTracer.onClickEnter(v);
        try {
            r.toggleFromTap(position, holder, item, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    public final boolean onItemLongClick(int position,  MessageViewHolder holder, FileItem item, View v) {
        return beginSelection(position, holder, item);
    }

    /**
     * MultiSelectHandler - Section: Action Mode
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // Returning false aborts the action mode; selection must already be on, as
        // setSelectionActive arranges.
        if (!isSelectionMode()) {
            return false;
        }

        // Called when the action mode is created; startActionMode() was called
        this.actionMode = mode;

        // The observer is told only once the mode really exists; onDestroyActionMode sends the
        // matching end.
        observer.onSelectionStarted();
        MenuInflater inflater = activityProvider.getActivity().getMenuInflater();
        inflater.inflate(R.menu.action_mode_menu, menu);

        singleItem = menu.findItem(R.id.actionDelete);
        multiItem = menu.findItem(R.id.actionFile);
        // Share and open sit in the file item's submenu and go to onMenuItemClick; delete and the
        // file item itself are handled in onActionItemClicked.
        multiItem.getSubMenu().findItem(R.id.actionShare).setOnMenuItemClickListener(this);
        multiItem.getSubMenu().findItem(R.id.actionOpen).setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        return false; // Return false if nothing is done
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Called when the user selects a contextual menu item
        if (item.getItemId() == R.id.actionDelete) {
            // Delete sends all selected values as one newline-separated string, with file rows
            // included as their paths.
            String message = buildSelectedText();
            actionListener.onDeleteRequested(message);
            mode.finish(); // Action picked, so close the CAB
            return true;
        } else if (item.getItemId() == R.id.actionFile) {
            // The file item only opens its submenu, so the click is consumed with no further
            // action.
            return true;
        } else {
            return false;
        }
    }

    public final void updateSelection(int position, MessageViewHolder holder, FileItem item) {

        final boolean isSelected = holder.itemView.isSelected();

        // Example: a shareable row at position 4 stores a File for its full image path; a text row
        // stores holder.getText().
        Object value = isShareable(item) ? new File(item.getFullImagePath()) : holder.getText();
        if (isSelected) {
            selectedValues.put(position, value);
            // The contains check stops a rebind of an already selected row from adding it twice.
            if (!selectedPositions.contains(position)) {
                selectedPositions.add(position);
            }
        } else {
            selectedValues.delete(position);
            // Integer.valueOf removes by value: remove(3) with an int would drop the element at
            // index 3, not position 3.
            selectedPositions.remove(Integer.valueOf(position));
        }
        updateActionMenu();
    }

    public final void clearSelection() {
        selectedValues.clear();
        // Both stores are emptied before the mode ends, so onDestroyActionMode, reached through
        // finish, finds nothing left to clear.
        selectedPositions.clear();
        setSelectionActive(false);
    }

    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Reached both when the user closes the mode and through finish in setSelectionActive. In
        // the second case selectionActive is already false, so clearSelection does not finish the
        // mode again.
        clearSelection();
        observer.onSelectionEnded();
        // Cleared last so that updateActionMenu stops touching the menu items of a finished mode.
        actionMode = null;
    }

    /**
     * 更新actionMode UI
     */
    public final void updateActionMenu() {

        // Without a mode the menu items are not assigned, so there is nothing to update.
        if (actionMode == null) {
            return;
        }

        // Examples: with no rows, selection ends. One row holding a file shows only the file
        // submenu. Two or more rows including any file hide both items. Text-only rows show
        // delete.
        if (selectedPositions.size() == 0) {
            setSelectionActive(false);
        } else if (selectedPositions.size() == 1 && anyFileSelected()) {
            singleItem.setVisible(false);
            multiItem.setVisible(true);
        } else if (selectedPositions.size() > 1 && anyFileSelected()) {
            singleItem.setVisible(false);
            multiItem.setVisible(false);
        } else {
            singleItem.setVisible(true);
            multiItem.setVisible(false);
        }
    }

    public final String buildSelectedText() {
        StringBuilder builder = new StringBuilder();
        // Example: position 2 holding "hi" and position 5 holding "ok" give "hi\nok", with no
        // trailing newline.
        for (int i = 0; i < selectedValues.size(); i++) {
            EvdeDexLog.instance.debug(TAG, "mSelectedPositions.keyAt(i) = " + selectedValues.keyAt(i));
            builder.append(selectedValues.get(selectedValues.keyAt(i)));
            if (i < selectedValues.size() - 1) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }


    public final boolean anyFileSelected() {

        // The sizes differ while restored positions are not yet bound, so until then the flag
        // passed to the constructor gives the answer.
        if (this.selectedValues.size() != selectedPositions.size()) {
            return fileSelected;
        }

        if (selectedValues != null) {
            for (int i = 0; i < selectedValues.size(); i++) {
                if (selectedValues.get(selectedValues.keyAt(i)) instanceof File) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ClickTracer.onMenuItemClickEnter(item);
        try {
            // Takes the lowest selected position. The submenu is shown only when one row is
            // selected and it holds a file, so that entry is the file.
            int keyAt = selectedValues.keyAt(0);
            File file = (File) selectedValues.get(keyAt);
            if (file == null) {
                return false;
            }

            if (item.getItemId() == R.id.actionShare) {
                actionListener.onItemAction(file.getPath(), ActionListener.ItemAction.SHARE);
                return true;
            }
            if (item.getItemId() == R.id.actionOpen) {
                actionListener.onOpenRequested(file.getPath());
                return true;
            }
            return false;
        } finally {
            ClickTracer.onMenuItemClickExit();
        }
    }

    public final boolean isPositionSelected(int position) {
        // True only for positions with a recorded value, so a restored position counts once its
        // row has been bound.
        return selectedValues.get(position) != null;
    }
}
