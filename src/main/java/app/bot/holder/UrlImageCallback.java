/*
 * Picasso callback for link-preview images that shows the holder's thumbnail when the image loads
 * and hides it when loading fails.
 */
package app.bot.holder;

import android.view.View;

import com.squareup.picasso.Callback;

public class UrlImageCallback implements Callback {
    private final BotUrlViewHolder holder;

    public UrlImageCallback(BotUrlViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.thumbnail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception exception) {
        holder.thumbnail.setVisibility(View.GONE);
    }
}
