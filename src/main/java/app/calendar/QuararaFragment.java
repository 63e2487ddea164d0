/*
 * Shows a web page for a voice or video call inside a WebView and connects it to the Android host.
 * The arguments built by newInstance or createArguments are read in onCreate, and onViewCreated
 * uses them to pick the call style and load the page. While started, the fragment locks the screen
 * orientation and listens for broadcasts that may close the dialog. Camera and microphone requests
 * from the page go to handlePermissionRequest, then through the launcher registered in onAttach,
 * and come back to handlePermissionResults, which grants or denies the stored request. When hosted
 * by QuararaActivity, a one-second handler loop keeps the picture-in-picture views and mic icon in
 * step with the page.
 */
package app.calendar;

import app.quarara.QuararaActionListener;
import app.quarara.QuararaWebViewKt;
import app.quarara.PictureInPictureKt;

import app.ams.QuaraRaMetadata;
import app.ams.Dialog2;

import app.blocking.PermissionUtils;

import app.config2.RuntimeConfig;

import app.consumer.PreferenceStore;

import app.core.LocalBroadcastSubscription;

import app.logging2.EvdeDexLog;

import app.messaging.QuaraRaManager;

import chat.model.PermissionType;

import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import messaging.MessagingController;
import messaging.MessagingFacade;

import com.evdedex.infra.messaging_ui.activity.QuararaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * This Fragment shows the Quarara WebViewer.
 */
public class QuararaFragment extends Fragment implements QuararaActionListener {
    /**
     * Assigned in setupWebView and set to null in onDestroyView and onDestroy. The
     * QuararaWebViewKt helpers and PeriodicSnapshot read it, and PeriodicSnapshot stops once it is
     * null.
     */
    public WebView webView;

    /**
     * Read from the arguments in onCreate and left null when there are no arguments. The url is
     * loaded once in setupWebView.
     */
    public String url;
    /**
     * Compared with incoming ids in endCall, onQuararaReceived and closeDialogIfMatching to decide
     * whether an event belongs to this call.
     */
    public String dialogId;
    public String brandId;
    /**
     * Created on first registration and disabled and set to null in unregisterReceivers. Because
     * the field is cleared after disabling, the enable branch in the register methods runs only
     * when an earlier disable threw and left the field set.
     */
    public LocalBroadcastSubscription quararaReceiver;
    public LocalBroadcastSubscription updateReceiver;
    /**
     * Returned by PictureInPictureKt and unregistered directly on the activity, not through a
     * LocalBroadcastSubscription.
     */
    public BroadcastReceiver actionsReceiver;
    /**
     * Created only in onPageFinished when the host is QuararaActivity. While it is null,
     * PeriodicSnapshot does not reschedule and picture-in-picture changes start no loop.
     */
    public Handler handler;

    /**
     * Holds the latest page request until handlePermissionResults answers it. Each new request
     * overwrites the previous one.
     */
    public PermissionRequest permissionRequest;
    /**
     * Registered in onAttach and unregistered in onDetach, so it may be launched only between
     * those two calls.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Set in onAttach and reset to a no-op adapter in onDetach, so it is not null after the first
     * attach.
     */
    public SurveyUiListener listener;
    /**
     * A value of -1 means nothing is saved. It is also
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so restoring it in onStop without a saved value
     * clears any orientation lock.
     */
    public int savedOrientation = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // registerForActivityResult must be called before the fragment is created, and onAttach
        // runs early enough for that.
        registerPermissionLauncher();

        // A parent fragment that implements SurveyUiListener receives onMessage and onShown. In
        // every other case those calls go to a no-op adapter.
        if (getParentFragment() instanceof SurveyUiListener) {
            listener = (SurveyUiListener) getParentFragment();
        } else {
            listener = new SurveyUiListener.NoOpAdapter();
        }
    }

    public QuararaFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the same four keys as createArguments, and onCreate and onViewCreated read them back.
     * Null strings are allowed and come back as null fields.
     */
    public static QuararaFragment newInstance(@Nullable String url, @Nullable String dialogId, @Nullable String brandId,
                                               boolean isVideo) {
        QuararaFragment fragment = new QuararaFragment();
        Bundle args = new Bundle();
        args.putString("dialogId", dialogId);
        args.putString("url", url);
        args.putString("brandId", brandId);
        args.putBoolean("is_video", isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            dialogId = getArguments().getString("dialogId");
            brandId = getArguments().getString("brandId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_quarara_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, no call-mode message reaches the listener, and the view still loads.
        if (args != null) {
            applyCallMode(args.getBoolean("is_video"));
        }
        setupWebView(view);
        // A clickable root view takes touches itself, so they do not fall through to views behind
        // the fragment.
        view.setClickable(true);
    }

    @Override
    public void onDetach() {
        // The listener goes back to a no-op so that later callbacks cannot reach a parent that has
        // been detached.
        permissionLauncher.unregister();
        listener = new SurveyUiListener.NoOpAdapter();
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            webView.requestFocus();
        }
        // The orientation is locked before receivers are registered, and onStop undoes these
        // steps.
        holdCurrentOrientation();
        registerUpdateReceiver();
        registerQuararaReceivers();
    }

    @Override
    public void onStop() {
        unregisterReceivers();
        // Restores the orientation captured by holdCurrentOrientation. The reset to -1 lets the
        // next onStart capture it again instead of keeping the locked value.
        requireActivity().setRequestedOrientation(savedOrientation);
        savedOrientation = -1;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        webView = null;
        // Pending PeriodicSnapshot runs are dropped so that none runs after destroy.
        // unregisterReceivers only acts on receivers that are still set, for example one whose
        // unregister failed in onStop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        unregisterReceivers();
        super.onDestroy();
    }

    public void registerUpdateReceiver() {
        if (updateReceiver == null) {
            // Both close actions go through onUpdateReceived to onBroadcastReceived, which decides
            // whether the active dialog is affected.
            updateReceiver = new LocalBroadcastSubscription.Builder()
                    .addAction("BROADCAST_UPDATE_DIALOG_CLOSED")
                    .addAction("BROADCAST_UPDATE_CONVERSATION_CLOSED")
                    .build((context, intent) -> onUpdateReceived(context, intent));
        } else {
            updateReceiver.enable();
        }
    }

    @Override
    public void endCall(@Nullable String id) {
        // TextUtils.equals handles null, so two null ids count as a match and end the call.
        if (TextUtils.equals(id, dialogId)) {
            // The cancel request is sent before the screen is closed.
            QuaraRaManager.INSTANCE.sendCancelRequest(brandId, url, "endCall");
            finishQuarara();
        }
    }

    @Override
    public void muteMic() {
        QuararaWebViewKt.performMuteVoiceButtonClick(webView);
    }

    @Override
    public void muteVideo() {
        // After a video or camera button click, the consumer view visibility is applied again. The
        // mic click does not do this.
        QuararaWebViewKt.performVideoButtonClick(webView);
        updatePlaybackState();
    }

    @Override
    public void flipCamera() {
        QuararaWebViewKt.performCameraFlipButtonClick(webView);
        updatePlaybackState();
    }

    /**
     * Hold the current orientation and forces to remain in the same orientation
     */
    public final void holdCurrentOrientation() {
        // The current configuration orientation is read, not the requested one, so a screen held
        // in landscape locks to landscape.
        int config = getResources().getConfiguration().orientation;

        EvdeDexLog.INSTANCE.debug("QuararaFragment", "holdCurrentOrientation: config = " + (config == Configuration.ORIENTATION_PORTRAIT ? "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));
        EvdeDexLog.INSTANCE.debug("QuararaFragment", "holdCurrentOrientation: old orientation = " + requireActivity().getRequestedOrientation());
        // The value is saved only when nothing is saved yet, so a second call before onStop cannot
        // replace the original with the locked value.
        if (savedOrientation == -1) {
            savedOrientation = requireActivity().getRequestedOrientation();
        }
        EvdeDexLog.INSTANCE.debug("QuararaFragment", "holdCurrentOrientation: Getting old orientation: " + savedOrientation);

        // For ORIENTATION_UNDEFINED neither branch runs, and the requested orientation stays as it
        // was.
        if (config == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (config == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (isInPictureInPictureMode) {
            QuararaWebViewKt.changeConsumerViewsVisibility(webView, false);
        } else {
            QuararaWebViewKt.changeConsumerViewsVisibility(webView, true);
        }

        // Pending callbacks are removed before a new one is posted, so only one snapshot chain
        // runs. Nothing is posted if the page never created the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new PeriodicSnapshot(), 1000L);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(@NonNull View view) {
        webView = view.findViewById(R.id.quararaWebView);
        WebSettings webviewSettings = webView.getSettings();

        // The page cannot read content providers or local files. Media may play without a user
        // gesture, so call audio and video can start as soon as the page loads.
        webviewSettings.setAllowContentAccess(false);
        webviewSettings.setAllowFileAccess(false);

        webviewSettings.setMediaPlaybackRequiresUserGesture(false);

        // The QuararaWebViewKt helpers operate on the page through the WebView, so JavaScript
        // stays on.
        webviewSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // When the fragment is detached, the request is left unanswered and is not stored.
                if (getContext() == null) {
                    return;
                }
                handlePermissionRequest(request);
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                if (getContext() == null) {
                    return;
                }
                // Closes any child dialog with the tag "dialog" when the page withdraws its
                // request.
                String tag = "dialog";
                DialogFragment dialog = (DialogFragment) getChildFragmentManager().findFragmentByTag(tag);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                EvdeDexLog.INSTANCE.info("QuararaFragment", "PCI receive  error: " + rerr);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                EvdeDexLog.INSTANCE.info("QuararaFragment", "PCI receive http error: " + errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                EvdeDexLog.INSTANCE.info("QuararaFragment", "PCI receive  redirect: " + request);
                // Returning false lets the WebView load every navigation itself, and each one is
                // only logged.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                EvdeDexLog.INSTANCE.debug("QuararaFragment", "onPageFinished sdk - " + Build.VERSION.SDK_INT);
                // The length of the page HTML is written to the debug log after every page load.
                webView.evaluateJavascript(
                        "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                        html -> EvdeDexLog.INSTANCE.debug("HTML", "length " + (html == null ? 0 : html.length())));

                // keep checking the camera/mic state every second
                Activity activity = getActivity();
                // The null check creates the handler only once. The periodic state check runs only
                // when hosted by QuararaActivity.
                if (handler == null && activity instanceof QuararaActivity) {
                    // A Handler built without arguments uses the looper of the calling thread,
                    // here the WebView's UI thread, so snapshots run on the main thread.
                    handler = new Handler();
                    handler.postDelayed(new PeriodicSnapshot(), 1000L);
                }
            }
        });

        // Loading comes last, after both clients are set, so the callbacks for the first page
        // reach them.
        webView.loadUrl(url);
    }

    public final void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onPermissionResult(result));
    }

    private void registerQuararaReceivers() {
        // Registers a subscription for the received broadcast, routed to onQuararaReceived.
        if (quararaReceiver == null) {
            EvdeDexLog.INSTANCE.debug("QuararaFragment", "QuaraRaLogic cobrowsefragment registerQuararaReceivedReceiver");
            quararaReceiver = new LocalBroadcastSubscription.Builder()
                    .addAction("BROADCAST_QUARARA_RECEIVED")
                    .build((context, intent) -> onQuararaReceived(context, intent));
        } else {
            quararaReceiver.enable();
        }

        if (actionsReceiver == null) {
            // Passes this fragment as the QuararaActionListener, so the receiver can reach
            // endCall, muteMic, muteVideo and flipCamera. It is registered once until
            // unregisterReceivers clears it.
            actionsReceiver = PictureInPictureKt.registerForQuararaActions(requireActivity(), this);
        }
    }

    public final void onPermissionResult(Map<String, Boolean> result) {
        handlePermissionResults(result);
    }

    public final void onQuararaReceived(Context context, Intent intent) {
        String dialogId = intent.getStringExtra("dialogId");
        String brandId = intent.getStringExtra("brandId");
        // A missing flag reads as false, so only the metadata check can end the dialog in that
        // case.
        boolean dialogResolved = intent.getBooleanExtra("isMainDialogResolved", false);
        // Only broadcasts for this fragment's dialog are handled. Two null ids match because the
        // comparison is null-safe.
        boolean equals = TextUtils.equals(this.dialogId, dialogId);
        if (equals) {
            QuaraRaMetadata metadata = QuaraRaManager.INSTANCE.loadMetadata(brandId, dialogId);
            EvdeDexLog.INSTANCE.debug("QuararaFragment", "QuaraRaLogic cobrowsefragment registerQuararaReceivedReceiver brandId: " + brandId + " callback " + dialogId + "   mDialogId:" + this.dialogId + "   metdata: " + (metadata != null));
            // The dialog ends when stored metadata exists and is inactive, or when the main dialog
            // is resolved. With no metadata and no flag, nothing happens.
            if ((metadata != null && !metadata.isActive()) || dialogResolved) {
                endDialog();
            }
        }
    }

    public final void onUpdateReceived(Context context, Intent intent) {
        onBroadcastReceived(intent);
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    public final void finishQuarara() {
        Activity activity = getActivity();
        // In picture-in-picture mode, QuararaActivity handles the exit itself. In every other
        // case the activity is finished directly.
        if (activity != null && activity.isInPictureInPictureMode() && activity instanceof QuararaActivity) {
            ((QuararaActivity) activity).hideQuararaScreen();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The value from the page's mic observer is passed unchanged to the activity's mic icon.
     */
    public final void setActivityState(boolean isMuted) {
        FragmentActivity activity = getActivity();
        // The state is forwarded only when hosted by QuararaActivity. Other hosts ignore it.
        if (activity instanceof QuararaActivity) {
            ((QuararaActivity) activity).changePipVoiceIcon(isMuted);
        }
    }

    /**
     * Reschedules itself every second while the WebView and the handler exist. Clearing either one
     * ends the loop at the next tick.
     */
    public class PeriodicSnapshot implements Runnable {

        @Override
        public void run() {
            final WebView currentWebView = webView;
            if (currentWebView != null) {
                updatePlaybackState();
                if (handler != null) {
                    handler.postDelayed(this, 1000L);
                }
                // Registers the mic observer again on every tick, using the WebView captured at
                // the start of this run.
                QuararaWebViewKt.observeMicStateChanges(currentWebView, isMuted -> forwardActive(isMuted));
            }
        }

        /**
         * Returns Unit because the observer is a Kotlin function type that must return a value.
         */
        public final Unit forwardActive(Boolean isActive) {
            setActivityState(isActive);
            return Unit.INSTANCE;
        }
    }

    /**
     * Shows the consumer views unless a QuararaActivity host is in picture-in-picture mode. This
     * uses the same visibility rule as onPictureInPictureModeChanged.
     */
    public final void updatePlaybackState() {
        Activity activity = getActivity();

        // Hide the consumer views while in picture-in-picture mode.
        if (activity instanceof QuararaActivity && activity.isInPictureInPictureMode()) {
            QuararaWebViewKt.changeConsumerViewsVisibility(webView, false);
        } else {
            QuararaWebViewKt.changeConsumerViewsVisibility(webView, true);
        }
    }

    /**
     * Builds the same keys as newInstance for callers that create the fragment themselves.
     */
    public static Bundle createArguments(@Nullable String url, @Nullable String dialogId, @Nullable String brandId,
                                         boolean isVideo) {
        Bundle args = new Bundle();
        args.putString("dialogId", dialogId);
        args.putString("url", url);
        args.putString("brandId", brandId);
        args.putBoolean("is_video", isVideo);
        return args;
    }

    /**
     * Each receiver has its own try, so one failure does not skip the others. A field is cleared
     * only on success, which lets onDestroy retry a receiver that failed in onStop.
     */
    public final void unregisterReceivers() {
        if (actionsReceiver != null) {
            try {
                requireActivity().unregisterReceiver(actionsReceiver);
                actionsReceiver = null;
            } catch (Exception e) {
                EvdeDexLog.INSTANCE.error("QuararaFragment", "Failed to unregister quarara actions receiver", e);
            }
        }

        if (quararaReceiver != null) {
            try {
                quararaReceiver.disable();
                quararaReceiver = null;
            } catch (Exception e) {
                EvdeDexLog.INSTANCE.error("QuararaFragment", "Failed to unregister quarara state receiver", e);
            }
        }

        if (updateReceiver != null) {
            try {
                updateReceiver.disable();
                updateReceiver = null;
            } catch (Exception e) {
                EvdeDexLog.INSTANCE.error("QuararaFragment", "Failed to unregister quarara state receiver", e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the clients so the WebView no longer calls back into this fragment. The handler
        // is cleared only when a WebView exists, and webView becomes null in either case.
        View rootView = getView();
        if (rootView != null) {
            rootView.setOnClickListener(null);
        }
        WebView localWebView = webView;
        if (localWebView != null) {
            localWebView.setWebChromeClient(null);
            localWebView.setWebViewClient(null);

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
        webView = null;
        super.onDestroyView();
    }

    public final void applyCallMode(boolean isVideo) {
        // Only the theme style id goes to the listener. With a no-op adapter the call has no
        // effect.
        int msg = isVideo ? ThemeStyleIds.videoCall : ThemeStyleIds.voiceCall;
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public final void handlePermissionRequest(final PermissionRequest request) {
        //Possible input values are: PermissionRequest#RESOURCE_VIDEO_CAPTURE and PermissionRequest#RESOURCE_AUDIO_CAPTURE
        permissionRequest = request;

        // The array has the same length as the requested resources. Unmapped resources stay null
        // and are filtered out below.
        String[] androidPermissions = new String[request.getResources().length];
        for (int i = 0; i < androidPermissions.length; i++) {
            // Only audio and video capture map to Android permissions. For example, resources
            // [AUDIO_CAPTURE, MIDI_SYSEX] become [RECORD_AUDIO, null] and then [RECORD_AUDIO].
            switch (request.getResources()[i]) {
                case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                    androidPermissions[i] = Manifest.permission.RECORD_AUDIO;
                    break;
                case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
                    androidPermissions[i] = Manifest.permission.CAMERA;
                    break;
                default:
                    break;
            }
        }

        List<String> mappedPermissions = new ArrayList<>();
        for (String permission : androidPermissions) {
            if (permission != null) {
                mappedPermissions.add(permission);
            }
        }
        // The result comes back to onPermissionResult, which answers permissionRequest.
        permissionLauncher.launch(mappedPermissions.toArray(new String[0]));
    }

    /**
     * Always returns true, so closeDialogIfMatching depends only on its id checks.
     */
    public final boolean endDialog() {
        Activity activity = getActivity();
        // If the flag is off or the host is not QuararaActivity, the parent listener is notified
        // instead, but only when nested in a parent fragment. Otherwise nothing happens.
        if (RuntimeConfig.getBoolean(R.bool.closingQuararaBehavior) &&
                activity instanceof QuararaActivity) {
            finishQuarara();
        } else if (getParentFragment() != null) {
            if (listener != null) {
                listener.onShown();
            }
        }

        return true;
    }

    public final void onBroadcastReceived(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String id = null;
        // Each action carries its id under a different extra key. An unknown action leaves the id
        // null.
        switch (intent.getAction()) {
            case "BROADCAST_UPDATE_DIALOG_CLOSED":
                id = intent.getStringExtra("DIALOG_ID");
                break;
            case "BROADCAST_UPDATE_CONVERSATION_CLOSED":
                id = intent.getStringExtra("CONVERSATION_ID");
                break;
            default:
                break;
        }

        MessagingController messagingController = MessagingFacade.getInstance().getManager();
        // When the controller is missing or its SDK is not available, the broadcast is ignored.
        if (messagingController != null && messagingController.isSdkAvailable()) {
            Dialog2 currentDialogV2 = messagingController.conversationsManager.getActiveDialog();
            // The id is compared with the controller's active dialog, not with this fragment's
            // dialogId. A null id matches only an active dialog whose id is also null.
            if (currentDialogV2 == null || !TextUtils.equals(currentDialogV2.getDialogId(), id)) {
                // current active dialog is not in the broadcast, so we are not interested in closing
                return;
            }

            endDialog();
        }
    }

    public boolean closeDialogIfMatching(String conversationId) {
        // The short-circuit && calls endDialog only when the id is this dialog's id or the literal
        // "dialog.id.current".
        return (TextUtils.equals(conversationId, dialogId) || TextUtils.equals(conversationId, "dialog.id.current")) &&
                endDialog();
    }

    public final void requestCameraPermission() {
        // The cancelable flag comes from a per-brand preference and defaults to false. The dialog
        // is only requested while an activity is attached.
        boolean isCancelable = PreferenceStore.getInstance().getBoolean("pref_camera_permission_dialog_status", brandId, false);
        if (getActivity() != null) {
            PermissionUtils.handleNotGrantedPermission(brandId, 2, Manifest.permission.CAMERA, PermissionType.PHOTO_SHARING, isCancelable, getActivity());
        }
    }

    public final void requestRecordPermission() {
        boolean isCancelable = PreferenceStore.getInstance().getBoolean("pref_record_permission_dialog_status", brandId, false);
        if (getActivity() != null) {
            PermissionUtils.handleNotGrantedPermission(brandId, 3, Manifest.permission.RECORD_AUDIO, PermissionType.VOICE_RECORDING, isCancelable, getActivity());
        }
    }

    public final void handlePermissionResults(Map<String, Boolean> permissions) {
        List<String> grantedQuararaPermissions = new ArrayList<>();

        // Each key is an Android permission from the launcher result. Denied ones start the
        // follow-up permission flow for camera or recording.
        for (Map.Entry<String, Boolean> permission : permissions.entrySet()) {
            String p = permission.getKey();
            boolean granted = permission.getValue();

            switch (p) {
                case Manifest.permission.CAMERA: {
                    if (granted) {
                        grantedQuararaPermissions.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
                    } else {
                        requestCameraPermission();
                    }
                    break;
                }
                case Manifest.permission.RECORD_AUDIO: {
                    if (granted) {
                        grantedQuararaPermissions.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
                    } else {
                        requestRecordPermission();
                    }
                    break;
                }
                default:
                    // Keys other than camera and microphone are logged and add nothing, so they
                    // count against the grant below.
                    EvdeDexLog.INSTANCE.debug("QuararaFragment", "Unsupported permission: " + p);
            }
        }

        if (permissionRequest != null) {
            // Partially granted permissions are denied.
            if (grantedQuararaPermissions.size() < permissionRequest.getResources().length) {
                permissionRequest.deny();
            } else {
                // Grants the page resources only when every requested resource was mapped and
                // granted.
                permissionRequest.grant(grantedQuararaPermissions.toArray(new String[0]));
            }
        }
    }
}
