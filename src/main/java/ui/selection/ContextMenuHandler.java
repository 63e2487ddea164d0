/*
 * Selection handler that offers row actions through a long-press context menu instead of a
 * multi-select mode. Binding a row installs a context-menu creator on its itemView. When the menu
 * is built it shows share and open for a shareable file item, or delete for a text message, and
 * each choice reaches the ActionListener through a ClickTracer wrapper. It keeps no selection
 * state, so its selection queries return false or null. Without an activityProvider no menu is
 * filled, and actionListener must be set before an item is chosen.
 */
package ui.selection;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ams.FileItem;
import app.messages.MessageViewHolder;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;

/**
 * 长按列表弹出文件操作菜单
 */
public class ContextMenuHandler extends SelectionHandler {

    public ContextMenuHandler(ArrayList<Integer> selectedPositions, boolean fileSelected) {
        super(selectedPositions, fileSelected);
    }

    @Override
    public void bindItem(int position, MessageViewHolder holder, FileItem item) {
        registerContextMenu(holder, item);
    }

    @Override
    public boolean hasFileSelection() {
        return false;
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        // Returns null rather than an empty list, so callers must check for null before reading
        // positions.
        return null;
    }

    @Override
    public View.OnClickListener createClickListener(int position, MessageViewHolder holder, FileItem item) {
        return null;
    }

    @Override
    public View.OnLongClickListener createLongClickListener(int position, MessageViewHolder holder, FileItem item) {
        // The returned listener gives false, leaving the long press unconsumed so the view goes on
        // to show its context menu.
        registerContextMenu(holder, item);
        return v -> {
            return false;
        };
    }

    @Override
    public boolean isSelectionMode() {
        return false;
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void restoreSelection() {
        // Context menu doesn't maintain selection state
    }

    public final void registerContextMenu(MessageViewHolder messageViewHolder, FileItem item) {
        messageViewHolder.itemView.setOnCreateContextMenuListener(
                (menu, v, menuInfo) -> populateContextMenu(messageViewHolder, item, menu, v, menuInfo));
    }


    /**
     * menuItem is not used; the item's full image path is reported as a SHARE action, and
     * returning true marks the click as handled.
     */
    public final boolean shareItem(FileItem item, MenuItem menuItem) {
        actionListener.onItemAction(item.getFullImagePath(), ActionListener.ItemAction.SHARE);
        return true;
    }

    /**
     * Brackets the action with ClickTracer enter and exit calls; the finally block makes exit run
     * even when the action throws, and the open and delete wrappers below follow the same pattern.
     */
    public static boolean ctr_onShareMenuItemClick(ContextMenuHandler r, FileItem item, MenuItem menuItem) {
        ClickTracer.onMenuItemClickEnter(menuItem);
        try {
            return r.shareItem(item, menuItem);
        } finally {
            ClickTracer.onMenuItemClickExit();
        }
    }

    public final boolean openItem(FileItem item, MenuItem menuItem) {
        actionListener.onOpenRequested(item.getFullImagePath());
        return true;
    }

    public static boolean ctr_onOpenMenuItemClick(ContextMenuHandler r, FileItem item, MenuItem menuItem) {
        ClickTracer.onMenuItemClickEnter(menuItem);
        try {
            return r.openItem(item, menuItem);
        } finally {
            ClickTracer.onMenuItemClickExit();
        }
    }

    public final boolean deleteItem(String message, MenuItem menuItem) {
        actionListener.onDeleteRequested(message);
        return true;
    }

    /**
     * Reports the row's message text, captured when the menu was built, so deletion acts on the
     * text shown at that moment.
     */
    public static boolean ctr_onDeleteMenuItemClick(ContextMenuHandler r, String message, MenuItem menuItem) {
        ClickTracer.onMenuItemClickEnter(menuItem);
        try {
            return r.deleteItem(message, menuItem);
        } finally {
            ClickTracer.onMenuItemClickExit();
        }
    }

    /**
     * Runs each time the menu opens. The row text is read up front so the delete handler can keep
     * it. When the item is not null but not shareable, nothing changes after inflation, so the
     * menu resource's own visibility applies.
     */
    public final void populateContextMenu(MessageViewHolder messageViewHolder, FileItem item, ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (activityProvider != null) {
            String message = messageViewHolder.getText();
            MenuInflater inflater = activityProvider.getActivity().getMenuInflater();
            inflater.inflate(R.menu.context_menu, menu);

            // Example: a file item with a type and a path without VOICE shows share and open and
            // hides delete. A null item stands for a plain message and gets only delete.
            if (item != null) {
                if (isShareable(item)) {
                    menu.findItem(R.id.contextShare).setVisible(true);
                    menu.findItem(R.id.contextShare).setOnMenuItemClickListener(menuItem -> ctr_onShareMenuItemClick(ContextMenuHandler.this, item, menuItem));
                    menu.findItem(R.id.contextOpen).setVisible(true);
                    menu.findItem(R.id.contextOpen).setOnMenuItemClickListener(menuItem -> ctr_onOpenMenuItemClick(ContextMenuHandler.this, item, menuItem));
                    menu.findItem(R.id.contextDelete).setVisible(false);
                }
            } else {
                menu.findItem(R.id.contextDelete).setOnMenuItemClickListener(menuItem -> ctr_onDeleteMenuItemClick(ContextMenuHandler.this, message, menuItem));
                menu.findItem(R.id.contextDelete).setVisible(true);
                menu.findItem(R.id.contextShare).setVisible(false);
                menu.findItem(R.id.contextOpen).setVisible(false);
            }
        }
    }

}
