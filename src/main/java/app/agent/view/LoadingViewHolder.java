/*
 * Chat row that only shows an animated loading icon: it is hidden with the body and time at
 * construction, when text is set and on recycle, and shown and started by showLoading.
 */
package app.agent.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import co.uk.Nationwide.Mobile.R;

public class LoadingViewHolder extends AgentBaseViewHolder {
    public ImageView loadingIcon;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        loadingIcon = itemView.findViewById(R.id.loadingIconId);
        loadingIcon.setVisibility(View.GONE);
        bodyText.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        loadingIcon.setVisibility(View.GONE);
        // The icon's drawable must be an AnimationDrawable or this cast throws; stopping here
        // keeps a reused row from animating.
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnim.stop();
    }

    @Override
    public void setMessageText2(String text) {
        super.setMessageText2(text);
        loadingIcon.setVisibility(View.GONE);
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnim.stop();
    }

    public void showLoading() {
        timeText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingIcon.getDrawable();
        loadingAnim.start();
    }
}
