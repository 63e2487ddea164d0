/*
 * A chat-list row for a consumer voice message: it shows download or play controls, a duration
 * label and a progress bar that tracks playback. bindMessage picks the mode from whether a full
 * local file path exists, and the FileActions helper swaps icons between the downloaded,
 * download-required and downloading states. Playback goes through the shared AudioPlayer taken
 * from the messaging manager. The holder registers itself as a listener while playing and removes
 * itself on stop, on completion and on recycle. updatePlayState keeps isPlaying, the progress bar
 * and the accessibility description in step.
 */
package app.ui.viewholder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ams.ChatItem;
import app.ams.ChatMessage;
import app.concurrency.AudioPlayer;
import app.concurrency.DateUtils2;
import app.core.AppContextHolder;
import app.core.Callback2;
import app.crypto3.PlayableItem;
import app.logging2.EvdeDexLog;
import app.message.Message2;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import tables.BlobTable;
import drawable.FileActions;
import messaging.MessagingFacade;
import upload.DocumentType;

import com.evdedex.lpdatepicker.ui.CustomTextView;

public class VoiceViewHolder extends AutoSmileFaceStrategy implements PlayableItem {

    private static final String VOICE_VIEW = "AmsConsumerVoiceViewHolder";
    /**
     * rowId and duration stay -1 until bindMessage fills them from the bound item.
     */
    private long rowId = -1;
    private long duration = -1;
    ImageView playButton;
    ProgressBar progressBar;
    CustomTextView durationText;
    ValueAnimator progressAnimator;
    boolean isLoaded = false;
    private String previewUri;
    ImageView downloadButton;
    /**
     * durationMs is 0 until loadDuration succeeds, so formatDuration gives an empty string before
     * then.
     */
    int durationMs;
    private boolean isPlaying = false;
    private String fileName;
    private FileActions loadStatusHelper;
    AudioPlayer audioPlayer;
    private String conversationId;

    public VoiceViewHolder(@NonNull View itemView, ChatMessage.ConsumerType messageType, String conversationId) {
        super(itemView, messageType);

        playButton = itemView.findViewById(R.id.voicePlayPauseButton);
        progressBar = itemView.findViewById(R.id.voiceProgressBar);
        durationText = itemView.findViewById(R.id.voiceDurationText);
        downloadButton = itemView.findViewById(R.id.voiceDownloadButton);
        this.conversationId = conversationId;

        // Every holder gets the player from the same manager, and playVoiceMessage stops that
        // player before each new play.
        audioPlayer = MessagingFacade.getInstance().getManager().getMetadataStore();

        loadStatusHelper = new FileActions(itemView, messageType) {
            @Override
            public void showDownloaded() {
                stopProgressAnimation();
                statusIcon.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void showDownloadRequired() {
                stopProgressAnimation();
                statusIcon.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                statusIcon.setImageResource(R.drawable.download_icon);
                // Rebinds the click with the previewUri, duration, rowId and fileName cached by
                // the latest bindMessage.
                bindDownloadClick(previewUri, duration, rowId, fileName);
            }

            @Override
            public void showDownloading() {
                statusIcon.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                startProgressAnimation();
            }
        };

    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        EvdeDexLog.instance.debug(VOICE_VIEW, "recycle: recycling AmsConsumerVoiceViewHolder");
        // The animator and the player listener are released only when this row was playing; the
        // flags are reset in every case.
        if (isPlaying) {
            progressAnimator.cancel();
            progressBar.setProgress(0);
            audioPlayer.getListeners().removeListener(this);
        }
        isLoaded = false;
        isPlaying = false;
    }


    private String formatDuration() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        // For 75000 ms, minutes is 1 and seconds is 15, and the two plural strings are appended
        // with no separator between them. For 500 ms both values are 0 and the result is empty.
        int minutes = durationMs / 1000 / 60;
        int seconds = durationMs / 1000 % 60;
        StringBuilder sb = new StringBuilder();
        if (minutes > 0)
        {
            String minutesString = resources.getQuantityString(R.plurals.minutes,
                    minutes);
            sb.append(String.format(minutesString, minutes));
        }
        if (seconds > 0) {
            String secondString = resources.getQuantityString(R.plurals.seconds,
                    seconds);
            sb.append(String.format(secondString, seconds));
        }
        return sb.toString();
    }

    private String getPlayingStatus() {
        // Called only from refreshDescription, after that method has checked that the context is
        // not null.
        return isPlaying ? getContext().getString(ThemeStyleIds.nowPlaying) : "";
    }

    private void updateProgress(ValueAnimator animation) {
        progressBar.setProgress((int) animation.getAnimatedValue());
    }

    private void downloadVoiceFile(String previewUri, long duration, long rowId, final String fileName, View v) {
        // When authentication for the conversation fails, the row plays the fail animation and no
        // download is started.
        if (!MessagingFacade.getInstance().getManager().engagementManager.checkAuthentication(conversationId)) {
            EvdeDexLog.instance.debug(VOICE_VIEW, "onClick: Socket not ready, play fail animation");
            loadStatusHelper.playFailAnimation();
            return;
        }

        EvdeDexLog.instance.debug(VOICE_VIEW, "onClick: Download voice file " + previewUri);
        // DocumentType.VOICE selects voice handling, and conversationId is passed in two argument
        // positions.
        MessagingFacade.getInstance().getManager().uploadPhotoInBackground(DocumentType.VOICE, conversationId, conversationId, previewUri, duration, rowId, fileName);
    }


    private void togglePlayback(String fullImagePath, View view) {
        if (isPlaying) {
            EvdeDexLog.instance.debug(VOICE_VIEW, "Play/pause button clicked. Stop playing");
            stopPlaying();
        } else {
            EvdeDexLog.instance.debug(VOICE_VIEW, "Play/pause button clicked. Start playing file: " + fullImagePath);
            playVoiceMessage(fullImagePath);
        }
    }

    public void playVoiceMessage(String filePath) {
        EvdeDexLog.instance.debug(VOICE_VIEW, "playVoiceMessage: play audio file: " + filePath);
        // The holder registers before stopping the current playback, so it is listed as a listener
        // before the new file starts.
        audioPlayer.getListeners().addListener(this);
        audioPlayer.stop();
        audioPlayer.play(filePath, filePath, new AudioPlayer.Listener() {
            @Override
            public void onStarted(String md5, int durationMillis) {
                updatePlayState(true);
                // The bar runs from 0 to the file's length over that many milliseconds in linear
                // time. For 4000 ms, the bar has max 4000 and shows 2000 after two seconds.
                progressAnimator = ValueAnimator.ofInt(0, durationMillis);
                progressAnimator.setDuration(durationMillis);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressBar.setMax(durationMillis);
                progressAnimator.addUpdateListener(animation -> onAnimationUpdate(animation));
                progressAnimator.start();
            }

            private void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((int) animation.getAnimatedValue());
            }

            @Override
            public void onCompleted(boolean successfully, String error) {
                EvdeDexLog.instance.debug(VOICE_VIEW, "onPlaybackCompleted: audio playback reached end of file");
                // Runs whether or not playback succeeded, removing this holder and resetting the
                // button and progress.
                audioPlayer.getListeners().removeListener(VoiceViewHolder.this);
                updatePlayState(false);
            }
        });
    }

    @Override
    public void refreshDescription() {
        Context context = getContext();
        if (context != null) {
            final String description = context.getResources().getString(ThemeStyleIds.voiceMessage);
            String voiceMessageDescription = context.getResources().getString(ThemeStyleIds.consumerPrefix) + " " + description;
            messageView.setContentDescription(voiceMessageDescription);
            // The four parts are joined with ", " even when some are empty; for example, when
            // nothing is playing the text ends with ", ".
            String fullDescription = String.format("%s, %s, %s, %s", description, formatDuration(), getTimeDescription(), getPlayingStatus());
            setAccessibilityText(fullDescription);
        }

    }

    /**
     * Attaches this row to playback that is already running. For a start of 1500 and a duration of
     * 4000, the bar animates from 1500 to 4000 over the remaining 2500 ms.
     */
    public void setCurrentPlaying(String filePath, int startPositionMillis, int durationMillis) {
        EvdeDexLog.instance.debug(VOICE_VIEW, "setCurrentPlaying: binding currently playing file. FilePath = " + filePath + ", Location = " + startPositionMillis + ", Duration = " + durationMillis);
        updatePlayState(true);
        audioPlayer.getListeners().addListener(this);
        EvdeDexLog.instance.debug(VOICE_VIEW, "setCurrentPlaying: current location: " + audioPlayer.getCurrentLocation());
        progressAnimator = ValueAnimator.ofInt(startPositionMillis, durationMillis);
        progressAnimator.setDuration(durationMillis - startPositionMillis);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressBar.setMax(durationMillis);
        progressAnimator.addUpdateListener(this::updateProgress);
        progressAnimator.start();
        audioPlayer.playFrom(filePath, new AudioPlayer.Listener() {
            @Override
            public void onStarted(String uri, int duration) {

            }

            @Override
            public void onCompleted(boolean success, String error) {
                EvdeDexLog.instance.debug(VOICE_VIEW, "onPlaybackCompleted: audio playback reached end of file");
                audioPlayer.getListeners().removeListener(VoiceViewHolder.this);
                updatePlayState(false);
            }
        });

    }

    protected void bindDownloadClick(String previewUri, long duration, long rowId, String fileName) {
        // The lambda captures the values at bind time, so a later bind is needed to change what
        // the click downloads.
        downloadButton.setOnClickListener(v -> onDownloadClick(this, previewUri, duration, rowId, fileName, v));
    }

    private void loadDuration(String filePath) {
        AudioPlayer.getDuration(filePath, new Callback2<Integer, Exception>() {
            @Override
            public void onSuccess(Integer durationMillis) {
                EvdeDexLog.instance.debug(VOICE_VIEW, "onSuccess: set the duration string from milliseconds: " + durationMillis);
                durationText.setVisibility(View.VISIBLE);
                String durationStr = DateUtils2.formatDuration(durationMillis);
                durationText.setText(durationStr);
                // Stored so that formatDuration can build the spoken duration for accessibility.
                durationMs = durationMillis;
                refreshDescription();
            }

            @Override
            public void onError(Exception error) {
                EvdeDexLog.instance.warning(VOICE_VIEW, "onError: error getting the voice file duration. Set 00:00", error);
                // On error durationMs keeps its earlier value and only the label shows "00:00".
                durationText.setText("00:00");
                refreshDescription();
            }
        });
    }

    protected void bindPlayClick(String fullImagePath) {
        playButton.setOnClickListener(v -> onPlayClick(this, fullImagePath, v));
    }

    /**
     * The false branch cancels progressAnimator when a playback path has created the animator.
     */
    private void updatePlayState(boolean play) {
        // isPlaying is set first so that refreshDescription, called at the end, reads the new
        // state through getPlayingStatus.
        isPlaying = play;
        Drawable d;
        if (play) {
            d = ContextCompat.getDrawable(itemView.getContext(), R.drawable.pause_icon);
            playButton.setContentDescription(AppContextHolder.instance.getAppContext().getString(R.string.pauseDescription));
        } else {
            d = ContextCompat.getDrawable(itemView.getContext(), R.drawable.play_icon);
            playButton.setContentDescription(AppContextHolder.instance.getAppContext().getString(R.string.playDescription));
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            progressBar.setProgress(0);
        }
        playButton.setImageDrawable(d);
        refreshDescription();
    }

    public void bindMessage(String fullDiskPath, BlobTable.PreviewResult loadStatus, ChatItem listItem) {
        durationText.setVisibility(View.INVISIBLE);
        // These cached values are what showDownloadRequired uses when it rebinds the download
        // click later.
        previewUri = listItem.getFileMessage().getPreviewUri();
        duration = listItem.getMessage().getDuration();
        rowId = listItem.getFileMessage().getRowId();
        fileName = listItem.getMessage().getFileName();
        // TextUtils.isEmpty treats both null and "" as missing, which sends the row to download
        // mode.
        if (!TextUtils.isEmpty(fullDiskPath)) {
            EvdeDexLog.instance.debug(VOICE_VIEW, downloadButton.hashCode() + " fullImagePath available loadStatus = " + loadStatus);
            playButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.play_icon));
            loadDuration(fullDiskPath);
            bindPlayClick(fullDiskPath);
            loadStatusHelper.onFullFileAvailable(loadStatus);
        } else {
            EvdeDexLog.instance.debug(VOICE_VIEW, downloadButton.hashCode() + " previewUri available loadStatus = " + loadStatus);
            bindDownloadClick(previewUri, duration, rowId, fileName);
            loadStatusHelper.onPreviewAvailable(loadStatus);

        }
    }

    @Override
    public void stopPlaying() {
        EvdeDexLog.instance.debug(VOICE_VIEW, "stopPlaying: stop playing audio file");
        // The listener is removed before the player is stopped, and then the button and the
        // progress bar are reset.
        audioPlayer.getListeners().removeListener(this);
        audioPlayer.stop();
        updatePlayState(false);
    }

    @Override
    public void restoreState(Bundle savedInstanceState, Message2 listItem) {
        super.restoreState(savedInstanceState, listItem);
        loadStatusHelper.restoreState(savedInstanceState);
        // The saved file row id wins; the current rowId is only the fallback when the bundle has
        // no value.
        rowId = savedInstanceState.getLong("EXTRA_FILE_ROW_ID", rowId);
        String localFilePath = savedInstanceState.getString("EXTRA_LOCAL_URL", null);
        // The play click is rebound from the saved local path only while isLoaded is false and the
        // path is not empty.
        if (!isLoaded && !TextUtils.isEmpty(localFilePath)) {
            loadDuration(localFilePath);
            bindPlayClick(localFilePath);
        }
        refreshDescription();
    }

    @Override
    public int resend(Message2 failedMessage, ChatMessage.ConsumerType messageType) {
        EvdeDexLog.instance.debug(VOICE_VIEW, "resend: resending message: " + EvdeDexLog.instance.maskPii(failedMessage.getMessage()));
        // rowId is the file row id from the last bind or restore, and the final false is passed to
        // the manager as given.
        return MessagingFacade.getInstance().getManager().resendMessageWithDialog(failedMessage.getEventId(), failedMessage.getDialogId(), rowId, messageType, false);
    }

    // Click handlers wrapped with click tracing
    static void onDownloadClick(VoiceViewHolder voiceViewHolder, String str, long j, long j2, String str2, View view) {
        // onClickEnd sits in finally, so tracing is closed even when the handler throws.
        ClickTracer.onClickStart(view);
        try {
            voiceViewHolder.downloadVoiceFile(str, j, j2, str2, view);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    static void onPlayClick(VoiceViewHolder voiceViewHolder, String str, View view) {
        // Like onDownloadClick, this brackets the toggle with click tracing and always ends the
        // trace.
        ClickTracer.onClickStart(view);
        try {
            voiceViewHolder.togglePlayback(str, view);
        } finally {
            ClickTracer.onClickEnd();
        }
    }
}
