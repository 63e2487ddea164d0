/*
 * Supplies the Activity that the selection handlers use to inflate menus and start the action
 * mode.
 */
package ui.selection;

import android.app.Activity;

/**
 * 分离Activity依赖接口
 */
public interface ActivityProvider {
    Activity getActivity();
}
