/*
 * Shows a single-choice list dialog built from a JSON options object and reports which row was
 * chosen. args[0] supplies titleLabel, cancelButtonLabel, items and accessibilityItems; a missing
 * field is logged and falls back to a default or an empty list. The ListView and its adapter are
 * built on the calling thread. The AlertDialog is created and shown on the UI thread and stored in
 * dialog, so that "hide" can dismiss it later. The same dialog is also set as the list's tag,
 * which ties the row listener to the dialog it sits in.
 */
package uk.co.zaldarix.plugins;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.Nationwide.Mobile.R;

import java.util.ArrayList;

import app.net.ClickTracer;

import logging.Logger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Picker extends CordovaPlugin {

	/**
	 * The latest shown dialog; it is written and cleared only inside UI-thread runnables, so a
	 * hide dismisses whatever dialog is current when its runnable runs.
	 */
	public AlertDialog dialog;

	/**
	 * Dismisses the picker.
	 */
	public synchronized void dismissDialog() {
		Runnable dismissRunnable = new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					// Clearing the field makes a repeated hide do nothing.
					dialog = null;
				}
			}
		};

		this.b.a().runOnUiThread(dismissRunnable);
	}

	/**
	 * Shows the picker.
	 */
	public synchronized void showPicker(JSONArray args, final CallbackContext callbackContext) {
		final Context context = this.b.a();
		// These defaults apply when args[0] lacks a label or is not an object. Each label is read
		// in its own try block, so a missing title does not discard the cancel label.
		String title = "Select one:";
		String cancelLabel = "Cancel";
		try {
			title = args.getJSONObject(0).getString("titleLabel");
		} catch (JSONException ex) {
			Logger.logException(ex, "Error during getting JSON items");
		}
		try {
			cancelLabel = args.getJSONObject(0).getString("cancelButtonLabel");
		} catch (JSONException ex) {
			Logger.logException(ex, "Error during getting JSON items");
		}
		final String finalTitle = title;
		
		final ListView listView = new ListView(this.b.a());
		listView.setAdapter(new ItemListAdapter(args));
		
		// The result is the zero-based index of the tapped item. The dialog dismissed here is the
		// one this list was shown in.
		listView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
					ClickTracer.onItemClickEnter(itemView, position);
					try {
						callbackContext.f(position);
						((AlertDialog) listView.getTag()).dismiss();
					} finally {
						ClickTracer.onItemClickExit();
					}
				}
			});

		final String finalCancelLabel = cancelLabel;
		Runnable showRunnable = new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(finalTitle);
				builder.setNegativeButton(finalCancelLabel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The Cancel button passes the string "cancel" to g, while a row tap
						// passes the numeric index to f, so the two outcomes are distinguishable.
						callbackContext.g("cancel");
					}
				}).setView(listView);
				dialog = builder.create();
				// The tag is set before show, so any tap, which can only happen once the dialog is
				// shown, finds its dialog.
				listView.setTag(dialog);
				dialog.show();
			}
		};

		this.b.a().runOnUiThread(showRunnable);
	}

	@Override
	public boolean c(String action, JSONArray args, final CallbackContext callbackContext) {
		Logger.log("Picker called with options: %s", args);

		// Any other action, including an unknown one, is logged and still returns true without a
		// reply.
		if ("show".equals(action)) {
			showPicker(args, callbackContext);
		} else if ("hide".equals(action)) {
			dismissDialog();
		}

		return true;
	}

	public class ItemListAdapter extends BaseAdapter {
		public ArrayList<CharSequence> items = new ArrayList<>();
		public ArrayList<CharSequence> accessibilityItems = new ArrayList<>();
		public LayoutInflater inflater = (LayoutInflater) b.a().getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);

		public ItemListAdapter(JSONArray args) {
			// Parsing items and accessibility labels in one place.
			items = parseItems(args, "items");
			accessibilityItems = parseItems(args, "accessibilityItems");
		}

		/**
		 * Reads args[0][itemsTag] as strings. A missing object or key, or an unreadable entry, is
		 * logged, and the result holds the entries parsed before the failure (an empty list if
		 * there were none).
		 */
		public final ArrayList<CharSequence> parseItems(JSONArray args, String itemsTag) {
			ArrayList<CharSequence> parsedItems = new ArrayList<>();
			try {
				JSONArray itemsArray = args.getJSONObject(0).getJSONArray(itemsTag);
				for (int i = 0; i < itemsArray.length(); i++) {
					parsedItems.add(itemsArray.getString(i));
				}
			} catch (JSONException ex) {
				Logger.logException(ex, "Error during getting JSON items");
			}
			return parsedItems;
		}

		public CharSequence getItem(int position) {
			return items.get(position);
		}
		
		public int getCount() {
			return items.size();
		}
		
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates picker_list_item and caches its text view in a ViewHolder tag; a
			// recycled row reads the holder back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.picker_list_item, parent, false);
				holder.text = convertView.findViewById(R.id.picker_list_item_text_view);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows need the label of their new position as well.
			if (position < accessibilityItems.size()) {
				holder.text.setContentDescription(accessibilityItems.get(position));
			} else {
				holder.text.setContentDescription(null);
			}
			holder.text.setText(this.items.get(position));
			return convertView;
		}
	}

	public static class ViewHolder {
		public TextView text;
	}

}
