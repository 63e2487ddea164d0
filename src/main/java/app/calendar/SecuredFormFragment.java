/*
 * Shows a web form in a WebView and passes the state messages its page posts through a JavaScript
 * bridge on to the messaging forms controller for the invitation given in the fragment arguments.
 * Each page load records its origin in pageOrigin, and the bridge acts only while that origin
 * matches the origin of the form URL. A "viewed" message reports the viewed status and a "submit"
 * message stores the token, submits the form, restores orientation and cancels through the host.
 * Error, abort and unknown states show a dialog on the UI thread instead. onStart pins the current
 * orientation, and the first requested orientation is kept so it can be restored later.
 */
package app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.BoolRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ams.FormStatus;
import app.config2.RuntimeConfig;
import app.logging2.EvdeDexLog;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import app.ui3.SurveyDialogs;
import errors.ErrorCode;
import messaging.MessagingFacade;
import survey.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SecuredFormFragment extends Fragment {

    private static final String TAG = "SecuredFormFragment";

    /**
     * Read from the arguments in both onCreate and onCreateView, and also used by isFormOrigin as
     * the reference origin for bridge messages.
     */
    public String url;
    public WebView webView;
    public String invitationId;
    /**
     * Last state string the page sent; it stays null until a message with a "state" key is parsed,
     * and onDialogConfirm checks for that null.
     */
    public String state = null;
    public String formTitle;
    /**
     * Holds -1 until holdCurrentOrientation first runs; restoreOriginalOrientation passes the
     * value straight to setRequestedOrientation.
     */
    public int oldOrientation = -1;
    private boolean orientationRecorded;

    /**
     * Volatile because the WebViewClient writes it on the UI thread, while WebView calls
     * JavascriptInterface methods on its own background thread.
     */
    private volatile String pageOrigin;

    public SurveyUiListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the parent fragment does not implement the listener, a no-op adapter is used, so
        // later host calls need no null checks.
        if (getParentFragment() instanceof SurveyUiListener) {
            host = (SurveyUiListener) getParentFragment();
        } else {
            host = new SurveyUiListener.NoOpAdapter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EvdeDexLog.INSTANCE.debug(TAG, "On Create");

        // Arguments are optional here; without them the three fields stay null.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            invitationId = getArguments().getString("invitation_id");
            formTitle = getArguments().getString("form_title");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EvdeDexLog.INSTANCE.debug(TAG, "onActivityCreated");
        View view = inflater.inflate(R.layout.secured_form, container, false);
        webView = view.findViewById(R.id.webView);

        // Unlike onCreate, this line reads getArguments() without a null check, so the fragment
        // must be created with an arguments bundle.
        url = getArguments().getString("url");
        EvdeDexLog.INSTANCE.debug(TAG, "Url = " + url);
        WebSettings webSettings = webView.getSettings();
        // Content and file access are turned off, and JavaScript is turned on because the page
        // reports its state through the bridge.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptEnabled(true);
        // setForceDark exists only from API 29, hence the check for versions above P; dark mode is
        // forced only when both config flags are true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (getBool(R.bool.forceDarkWebView) && getBool(R.bool.forceDark)) {
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
        // Exposes WebAppInterface to page scripts as window.android, so the page calls
        // android.onPCIMessage with a JSON string.
        webView.addJavascriptInterface(new WebAppInterface(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded as each load starts, so a bridge call is compared against the origin of
                // the page currently loading.
                pageOrigin = originOf(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                EvdeDexLog.INSTANCE.debug(TAG, "onPageFinished sdk - " + Build.VERSION.SDK_INT);
                // Serialises the whole html element but logs only its length, or 0 when the
                // callback gets null.
                webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                        s -> EvdeDexLog.INSTANCE.debug(TAG, "HTML length=" + (s == null ? 0 : s.length())));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                EvdeDexLog.INSTANCE.info(TAG, "PCI receive  error: " + error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                EvdeDexLog.INSTANCE.info(TAG, "PCI receive http error: " + errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                EvdeDexLog.INSTANCE.info(TAG, "PCI receive  redirect: " + url);
                // Returning false lets the WebView follow the redirect itself, and onPageStarted
                // then records the new origin.
                return false;
            }
        });
        webView.loadUrl(url);
        view.setOnClickListener(SecuredFormFragment::onViewClicked);
        return view;
    }

    // Wraps the click handling in the click tracer's enter/exit calls.
    static public void onViewClicked(View view) {
        ClickTracer.enter(view);
        try {
            handleClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    static public void handleClick(View view) {
    }

    private static String originOf(String pageUrl) {
        if (pageUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(pageUrl);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase() + ":" + uri.getPort();
    }

    private boolean isFormOrigin() {
        String formOrigin = originOf(url);
        // If the form URL yields no origin, every message is refused; a null pageOrigin also never
        // equals a non-null form origin.
        return formOrigin != null && formOrigin.equals(pageOrigin);
    }

    // Receives the form state messages posted by the page's JavaScript.
    public class WebAppInterface {
        @JavascriptInterface
        public void onPCIMessage(String result) {
            if (!isFormOrigin()) {
                EvdeDexLog.INSTANCE.warning("WebAppInterface", "Ignoring message from page outside the form origin");
                return;
            }
            try {
                // Malformed JSON or a missing "state" key throws JSONException before state is
                // assigned, so the previous state is kept and only an error is logged.
                JSONObject obj = new JSONObject(result);
                state = obj.getString("state");
                EvdeDexLog.INSTANCE.debug("WebAppInterface", "the state is: " + state);

                // States are matched case-insensitively, so "Submit" takes the same branch as
                // "submit".
                if (state.equalsIgnoreCase("viewed")) {
                    sendViewedStatus();

                } else if (state.equalsIgnoreCase("submit")) {
                    // A submit without a "token" key throws here, before any controller call is
                    // made.
                    String token = obj.getString("token");
                    // The token is set on the session's form record before submitForm runs for the
                    // same invitation id.
                    MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationId).setToken(token);
                    MessagingFacade.getInstance().getManager().submitForm(invitationId);
                    notifyHost();

                } else if (state.equalsIgnoreCase("error")) {
                    MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationId).setStatus(FormStatus.Status.ERROR);
                    MessagingFacade.getInstance().getManager().formsController.sendFormStatus(
                            MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationId),
                            ResponseStatus.ERROR);
                    // The dialog is built on the UI thread because this bridge method runs on a
                    // WebView background thread.
                    requireActivity().runOnUiThread(SecuredFormFragment.this::showErrorDialog);

                } else if (state.equalsIgnoreCase("aborted")) {
                    MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationId).setStatus(FormStatus.Status.ABORTED);
                    MessagingFacade.getInstance().getManager().formsController.sendFormStatus(
                            MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationId),
                            ResponseStatus.ABORTED);
                    requireActivity().runOnUiThread(SecuredFormFragment.this::showErrorDialog);

                } else {

                    // Here state already holds the unrecognised value, so confirming the dialog
                    // will not send the viewed status.
                    EvdeDexLog.INSTANCE.warning("WebAppInterface", "Couldn't parse the response");
                    requireActivity().runOnUiThread(SecuredFormFragment.this::showErrorDialog);
                }

            } catch (JSONException e) {
                EvdeDexLog.INSTANCE.error("WebAppInterface", ErrorCode.ERR_000000E6, "Exception while parsing json.", e);
            }
        }
    }

    public final void sendViewedStatus() {
        // The status is set on the session's form record first, and the same record is then passed
        // to sendFormStatus.
        MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationId).setStatus(FormStatus.Status.VIEWED);
        MessagingFacade.getInstance().getManager().formsController.sendFormStatus(
                MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationId),
                ResponseStatus.VIEWED);
    }

    /**
     * Reads the flag through RuntimeConfig rather than straight from resources.
     */
    public final boolean getBool(@BoolRes int id) {
        return RuntimeConfig.getBoolean(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            webView.requestFocus();
        }

        // Runs on every onStart, pinning the activity to whatever orientation is current at that
        // moment.
        holdCurrentOrientation();
    }

    private void holdCurrentOrientation() {
        var currentConfiguration = getResources().getConfiguration().orientation;
        EvdeDexLog.INSTANCE.debug(TAG,
                "holdCurrentOrientation: config = " +
                    (currentConfiguration == Configuration.ORIENTATION_PORTRAIT
                            ? "Configuration.ORIENTATION_PORTRAIT"
                            : "Configuration.ORIENTATION_LANDSCAPE"));
        EvdeDexLog.INSTANCE.debug(TAG,
                "holdCurrentOrientation: old orientation = " + requireActivity().getRequestedOrientation());
        // The original request is captured only on the first call, so later onStart calls do not
        // replace it with the pinned value.
        if (!orientationRecorded) {
            oldOrientation = requireActivity().getRequestedOrientation();
            orientationRecorded = true;
        }

        EvdeDexLog.INSTANCE.debug(TAG, "holdCurrentOrientation: Getting old orientation: " + oldOrientation);

        // ORIENTATION_UNDEFINED matches neither branch and leaves the requested orientation
        // unchanged, even though the log above labels it landscape.
        if (currentConfiguration == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (currentConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void restoreOriginalOrientation() {
        EvdeDexLog.INSTANCE.debug(TAG,
                "restoreOriginalOrientation: oldOrientation = " + oldOrientation);
        // If the orientation was never recorded, -1 is passed, which is
        // SCREEN_ORIENTATION_UNSPECIFIED.
        requireActivity().setRequestedOrientation(oldOrientation);
    }

    public boolean showErrorDialog() {
        // create() returns the AlertDialog itself, so the title, message and buttons are set on
        // the dialog before it is shown.
        var builder = new AlertDialog.Builder(requireContext(), R.style.dialogTheme)
            .create();
        builder.setCustomTitle(SurveyDialogs.createTitleView(getActivity(),
                ThemeStyleIds.themeStyleIThird));
        builder.setMessage(getString(ThemeStyleIds.themeStyleHThird));

        // Only the neutral button goes on to onDialogConfirm; the negative button just dismisses,
        // leaving orientation pinned and the host untold.
        builder.setButton(AlertDialog.BUTTON_NEUTRAL,
                getString(ThemeStyleIds.themeStyleGThird),
                (dialog, which) -> onDialogConfirm(dialog,
                        which));

        builder.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(ThemeStyleIds.themeStyleFThird),
                (dialog, which) -> dialog.dismiss());

        builder.show();
        return true;
    }

    public final void onDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The viewed status is sent only when no page state has been recorded.
        if (state == null) {
            sendViewedStatus();
        }
        notifyHost();
    }

    public void notifyHost() {
        // Posted to the UI thread because the submit branch calls this from the bridge thread.
        requireActivity().runOnUiThread(this::restoreAndNotify);
    }

    public final void restoreAndNotify() {
        // Orientation is restored before the host's onCancel runs.
        restoreOriginalOrientation();
        host.onCancel();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EvdeDexLog.INSTANCE.debug(TAG, "onActivityCreated");
        // Once the activity is created, reports finished with true and the form title to the host
        // chosen in onAttach.
        host.onFinished(true, formTitle);
    }
}
