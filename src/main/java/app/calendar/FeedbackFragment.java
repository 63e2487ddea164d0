/*
 * Drives a post-chat satisfaction screen: the user picks one to five stars and may answer a yes/no
 * question, then submits or dismisses. Star, yes/no and submit-enabled state live partly in fields
 * and partly in the views' selected and enabled flags, and all of it is copied through the
 * saved-instance Bundle so recreation keeps it. Every way of leaving the screen ends in one
 * SLIDE_OUT_FRAGMENT message on a private Handler, whose handler asks the parent's
 * SurveyUiListener to remove the screen through onRetry. The screenState field holds CSAT,
 * THANK_YOU or null (closing), and onResume and onCreateView read it to decide whether to close or
 * to show the thank-you panel again.
 */
package app.calendar;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.concurrency.AccessibilityUtil;
import app.concurrency.ApiClientProvider;
import app.blocking.AccessibilityUtilsKt;
import app.config2.RuntimeConfig;
import app.core.AppContextHolder;
import app.core.InternetConnectionService;
import app.logging2.EvdeDexLog;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;

import errors.ErrorCode;

import messaging.MessagingFacade;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.tint.ThemeTinter;

import app.profile.ProfileListener;

import transforms.ImageTransform;

/** Screen for collecting CSAT ratings and yes/no feedback. */
public class FeedbackFragment extends Fragment implements SurveyListener, ProfileListener {
    /**
     * Milliseconds the thank-you panel stays before the slide-out message fires, used when touch
     * exploration is off.
     */
    private static final int MESSAGE_TIME = 3000;
    /**
     * Longer thank-you delay in milliseconds, chosen when touch exploration is on so spoken
     * feedback has time to finish.
     */
    private static final int MESSAGE_TIME_LONG = 4500;
    private static final String FRAGMENT_NAME_TAG = "FeedbackFragment";
    private LinearLayout ratingContainer;
    private TextView headerText;
    private Button submitButton;
    /**
     * Created in onCreate, so every method that posts to it (onShow, onDismiss, onPause, the
     * thank-you paths) assumes onCreate has run; slideOutFragment is the only method that checks
     * it for null.
     */
    private Handler starHandler;
    /**
     * Yes/no and submit flags read back from the saved Bundle; they only seed the buttons in
     * restoreUiState, after which the buttons' own selected and enabled state is the live value.
     */
    private boolean yesSelected = false;
    private boolean noSelected = false;
    private boolean submitEnabled = false;
    /**
     * Set by initCallbacks in onCreate and not null afterwards, because a no-op adapter stands in
     * when the parent does not implement SurveyUiListener.
     */
    private SurveyUiListener callbacks;
    private String conversationId;
    /**
     * CSAT is the rating form and THANK_YOU the confirmation panel; the ordinal is what gets
     * stored in the Bundle, so reordering the constants would change how saved states restore.
     */
    public enum ScreenState{
        CSAT,
        THANK_YOU;
    }
    private ImageView[] starViews;
    /**
     * Number of filled stars, from 0 for none up to starViews.length; it matches the 1-based tag
     * set on each star view.
     */
    private int selectedStars;
    private LinearLayout thankYouLayout;
    private static final String NUM_STARS_SELECTED_BUNDLE_KEY = "num_stars_selected";
    private static final String YES_SELECTED_BUNDLE_KEY = "yes_button_selected";
    private static final String NO_SELECTED_BUNDLE_KEY = "no_button_selected";
    private static final String SUBMIT_BUTTON_ABLED_BUNDLE_KEY = "submit_button_selected";

    private static final String SAVED_SCREEN_STATE = "screen_state";
    /**
     * Null means the screen has been closed or is closing; onResume treats null like THANK_YOU and
     * sends the slide-out message.
     */
    private ScreenState screenState = null;
    /**
     * Loaded from a string array resource and indexed by star position, so it must hold at least
     * five entries for updateStarViews.
     */
    private String[] starLabels;
    private TextView ratingLabel;
    private Button yesButton;
    private Button noButton;
    private String agentName;
    private String avatarUrl;
    private static final String AGENT_NAME_BUNDLE_KEY = "AGENT_NAME_KEY";
    private static final String AGENT_AVATAR_BUNDLE_KEY = "AGENT_AVATAR_KEY";
    private static final String AGENT_CONVERSATION_ID_BUNDLE_KEY = "AGENT_CONVERSATION_ID_KEY";

    public FeedbackFragment() {
    }

    // Route clicks through a wrapper for tracing.
    private void onYesClicked(View view) {
        ClickTracer.onClickEnter(view);
        // ClickTracer.onClickExit runs on both the normal and the throwing path, so every
        // onClickEnter gets exactly one exit and the exception is rethrown unchanged.
        try {
            selectYes(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    // Route clicks through a wrapper for tracing.
    private void onStarClicked(View starView, View view) {
        ClickTracer.onClickEnter(view);
        try {
            onStarSelected(starView, view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    // Route clicks through a wrapper for tracing.
    private void onSubmitClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            submitFeedback(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    // Route clicks through a wrapper for tracing.
    private void onNoClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            selectNo(view);
            ClickTracer.onClickExit();
        } catch (Throwable e) {
            ClickTracer.onClickExit();
            throw e;
        }
    }

    /**
     * The agent name, avatar URL and conversation id survive recreation through the arguments
     * Bundle, while screenState is set directly on the instance and only survives through
     * onSaveInstanceState.
     */
    public static FeedbackFragment newInstance(String agentName, String agentAvatarUrl, String conversationId) {
        Bundle bundle = new Bundle();
        bundle.putString(AGENT_NAME_BUNDLE_KEY, agentName);
        bundle.putString(AGENT_AVATAR_BUNDLE_KEY, agentAvatarUrl);
        bundle.putString(AGENT_CONVERSATION_ID_BUNDLE_KEY, conversationId);
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        feedbackFragment.setArguments(bundle);
        feedbackFragment.screenState = ScreenState.CSAT;
        return feedbackFragment;
    }

    /**
     * Closes the Feedback screen and returns the app to a normal state (messaging screen).
     */
    @Override
    public void onShow() {
        // Sends the message with no delay, so the parent is asked to remove the screen on the next
        // handler turn.
        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: closeFeedBackScreen, sendEmptyMessage SLIDE_OUT_FRAGMENT");
        starHandler.sendEmptyMessage(FeedbackHandler.SLIDE_OUT_FRAGMENT);
    }

    private void applyTextStyles(@NonNull View view) {
        ThemeTinter.tintBackground(view.findViewById(R.id.feedbackBackground), R.color.feedbackBackgroundColor);
        ThemeTinter.tintText(headerText, R.color.feedbackHeaderColor);
        ThemeTinter.tintText(ratingLabel, R.color.ratingLabelColor);
        TextView yesNoQuestion = view.findViewById(R.id.yesNoQuestion);
        ThemeTinter.tintText(yesNoQuestion, R.color.yesNoQuestionColor);
    }

    private void setupButtons(@NonNull View feedbackRadioGroup) {
        feedbackRadioGroup.setVisibility(View.VISIBLE);
        noButton.setOnClickListener(FeedbackFragment.this::onYesClicked);
        yesButton.setOnClickListener(FeedbackFragment.this::onNoClicked);
    }

    /**
     * Only ever turns the button on, and only when the network is available; if it is already
     * enabled nothing changes, so losing the connection does not disable it here.
     */
    private void updateSubmitEnabled() {
        if (!submitButton.isEnabled()) {
            submitButton.setEnabled(InternetConnectionService.isNetworkAvailable());
        }
    }

    /**
     * The agent name is shown as it comes, including the empty-string default set in onCreateView.
     */
    private void loadAgentAvatar(@NonNull View agentSection) {
        TextView agentNameTextView = agentSection.findViewById(R.id.agentNameText);
        agentNameTextView.setText(agentName);
        ImageView agentImageView = agentSection.findViewById(
                R.id.agentAvatar);
        // With no avatar URL the default drawable is tinted with MULTIPLY so it takes on the
        // avatar tint colour.
        if (TextUtils.isEmpty(avatarUrl)) {
            agentImageView.setImageResource(R.drawable.default_avatar);
            agentImageView.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.avatarTintColor),
                    PorterDuff.Mode.MULTIPLY
            );
        } else {
            // The filter is cleared first so a real photo is not tinted, and the default drawable
            // stays visible until the asynchronous load replaces it.
            agentImageView.setColorFilter(null);
            agentImageView.setImageResource(R.drawable.default_avatar);
            ApiClientProvider.getClient(requireContext())
                    .load(avatarUrl)
                    .fit()
                    .transform(new ImageTransform())
                    .into(agentImageView);
        }
    }

    /**
     * Update the SubmitButton to be enabled/disabled.
     */
    @Override
    public void updateSubmitButton(boolean canSubmit ) {
        // If the view has not been created yet, the buttons do not exist and the call is ignored.
        if (submitButton == null) {
            return;
        }

        // Enables submit when any answer is present; for example one star with neither button
        // selected enables it, while zero stars and no selection disable it.
        if (yesButton.isSelected() || noButton.isSelected() || selectedStars > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Encodes the yes/no answer with -1 meaning unanswered; noButton is checked first, so if both
     * were selected the result would be 0.
     */
    private int getYesNoValue() {
        if (noButton.isSelected()) {
            return 0;
        } else if (yesButton.isSelected()) {
            return 1;
        }
        return -1;
    }

    private void selectYes(View view) {
        yesButton.setSelected(false);
        noButton.setSelected(true);
        updateSubmitEnabled();
    }

    private void selectNo(View view) {
        noButton.setSelected(false);
        yesButton.setSelected(true);
        updateSubmitEnabled();
    }

    /**
     * Return to Message Screen (X button was clicked)
     */
    @Override
    public void onDismiss() {
        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: skipFeedBackScreen, sendEmptyMessage SLIDE_OUT_FRAGMENT");
        starHandler.sendEmptyMessage(FeedbackHandler.SLIDE_OUT_FRAGMENT);
        // Reports -1 for both the rating and the yes/no value so the listener can tell a skip
        // apart from a submitted form.
        callbacks.onProgress(-1, -1);
        // Also tells the messaging manager's feedback controller that the survey was skipped.
        MessagingFacade.getInstance().getManager().feedbackController.onSkipped();
    }

    private void onStarSelected(View view,View view4){
        // The tag is the 1-based position set in bindStarClicks, so tapping the third star gives
        // 3.
        int tag = (int)view.getTag();
        // Tapping the star that is already selected does nothing, so a rating can be changed but
        // never cleared back to zero by tapping.
        if(tag != selectedStars) {
            selectedStars = tag;
            updateStarViews();
            updateSubmitEnabled();
        }
    }

    private void submitFeedback(View view) {
        // yesNoValue is -1, 0 or 1 as encoded by getYesNoValue; selectedStars may be 0 when only
        // the yes/no answer was given.
        int yesNoValue= getYesNoValue();
        EvdeDexLog.instance.info(FRAGMENT_NAME_TAG, "Submit button presses. rate: " + this.selectedStars+", yesNoQuestionValue = "+yesNoValue);
        callbacks.onProgress(selectedStars, yesNoValue);
        // After onProgress has received the answers, the conversation id and star count are handed
        // to the listener's onError as they stand.
        callbacks.onError(conversationId, selectedStars);
        EvdeDexLog.instance.debug( FRAGMENT_NAME_TAG, "CSAT_FLOW: setSubmitListener");
        // Either shows the thank-you panel with a delayed close or closes at once, depending on
        // the showThankYouPage flag.
        showThankYouOrClose();
    }

    /**
     * Only the direct parent fragment is checked, not the hosting activity, so a screen without a
     * listening parent gets the no-op adapter.
     */
    public void initCallbacks() {
        if (getParentFragment() instanceof SurveyUiListener) {
            callbacks = (SurveyUiListener)getParentFragment();
        } else {
            callbacks = new SurveyUiListener.NoOpAdapter();
        }
    }

    /**
     * Needs yesButton, noButton and submitButton to be looked up already; on a fresh screen all
     * three flags are false, so submit starts disabled.
     */
    private void restoreUiState() {
        yesButton.setSelected(yesSelected);
        noButton.setSelected(noSelected);
        submitButton.setEnabled(submitEnabled);
        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: restoreUIState "+this.selectedStars);
    }



    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The handler is created before anything can post to it, and it holds this fragment only
        // weakly.
        starHandler = new FeedbackHandler(this);
        initCallbacks();
        EvdeDexLog.instance.debug( FRAGMENT_NAME_TAG, "CSAT_FLOW: onCreate "+ this.hashCode());
        if(savedInstanceState !=null){
            // The screen state is stored as an ordinal; if it was null at save time no key was
            // written, getInt returns 0 and the screen restores as CSAT.
            this.screenState = FeedbackFragment.ScreenState.values()[savedInstanceState.getInt(SAVED_SCREEN_STATE)];
            // Missing keys fall back to no stars, nothing selected and submit disabled, the same
            // as a fresh screen.
            this.selectedStars = savedInstanceState.getInt(NUM_STARS_SELECTED_BUNDLE_KEY, 0);
            this.yesSelected = savedInstanceState.getBoolean(YES_SELECTED_BUNDLE_KEY, false);
            this.noSelected = savedInstanceState.getBoolean(NO_SELECTED_BUNDLE_KEY, false);
            this.submitEnabled = savedInstanceState.getBoolean(SUBMIT_BUTTON_ABLED_BUNDLE_KEY, false);
            EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: restoreUIState, mScreenState = "+this.screenState + " mSelectedStarNumber = "+this.selectedStars);
        }else{
            EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: NO DATA to restore, mScreenState = "+this.screenState );
        }
    }


    /*
     * Requests focus on the rating views once the enter animation has finished.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        // A zero resource id means no animation was requested, and returning null lets the
        // fragment manager run none.
        if (nextAnim == 0) {
            return null;
        } else {
            try {
                Animation anim = AnimationUtils.loadAnimation(getActivity(),nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the entering animation moves focus; headerText is asked last, so it
                        // ends up focused when both views exist.
                        if(enter) {
                            if(ratingContainer != null)
                                ratingContainer.requestFocus();
                            if(headerText != null)
                                headerText.requestFocus();
                        }
                    }});
                return anim;
            } catch (Resources.NotFoundException x) {
                // An animation id that cannot be found falls back to no custom animation instead
                // of failing the transaction.
                return null;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feedback_fragment, container, false);
        rootView.setClickable(true);
        Bundle args = getArguments();
        // getArguments is taken as non-null, which holds for instances made by newInstance; absent
        // values become empty strings.
        agentName = args.getString(AGENT_NAME_BUNDLE_KEY, "");
        conversationId = args.getString(AGENT_CONVERSATION_ID_BUNDLE_KEY,"");
        avatarUrl = args.getString(AGENT_AVATAR_BUNDLE_KEY,"");
        ratingContainer = rootView.findViewById(R.id.ratingContainer);
        LinearLayout starContainer = ratingContainer.findViewById(R.id.starContainer);
        // Exactly five star views are expected in the layout, star1 to star5 in order, so index i
        // holds the star worth i+1.
        starViews = new ImageView[5];
        starViews[0] = starContainer.findViewById(R.id.star1);
        starViews[1] = starContainer.findViewById(R.id.star2);
        starViews[2] = starContainer.findViewById(R.id.star3);
        starViews[3] = starContainer.findViewById(R.id.star4);
        starViews[4] = starContainer.findViewById(R.id.star5);
        starLabels = getResources().getStringArray(R.array.starRatingLabels);
        ratingLabel = ratingContainer.findViewById(R.id.ratingLabel);
        headerText = ratingContainer.findViewById(R.id.feedbackHeader);
        submitButton = rootView.findViewById(R.id.submitButton);
        thankYouLayout = rootView.findViewById(R.id.thankYouLayout);
        yesButton = rootView.findViewById(R.id.yesButton);
        noButton = rootView.findViewById(R.id.noButton);
        ViewGroup feedbackRadioGroup = ratingContainer.findViewById(R.id.feedbackRadioGroup);
        View yesNoQuestion = ratingContainer.findViewById(R.id.yesNoQuestion);
        View agentSection = ratingContainer.findViewById(R.id.agentSection);
        // Tints the header and rating label, so it runs once they are looked up.
        applyTextStyles(rootView);

        // Restoring runs before updateStarViews so the button selections and star images reflect
        // the values read in onCreate.
        restoreUiState();
        updateStarViews();
        headerText.setText(getText(ThemeStyleIds.feedbackHeader).toString());
        AccessibilityUtilsKt.setHeading(headerText, true);
        if (yesNoQuestion != null) {
            AccessibilityUtilsKt.setHeading(yesNoQuestion, true);
        }
        // Order matters: setupRatingSection may make the radio group visible and setupYesNoSection
        // may hide it again, so with showAgentDetails and showYesNoQuestion both true the group
        // ends up GONE.
        setupRatingSection(feedbackRadioGroup);
        setupYesNoSection(feedbackRadioGroup, agentSection);

        bindStarClicks();
        bindSubmitClick();
        // After recreation on the thank-you panel, the panel is shown again and a fresh delayed
        // slide-out is queued.
        if (screenState == ScreenState.THANK_YOU) {
            showThankYouOrClose();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "onPause");
        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: onPause, removing message SLIDE_OUT_FRAGMENT");
        // A delayed thank-you close that is still pending is dropped while paused; onResume sends
        // it again with no delay when the state is THANK_YOU or null.
        starHandler.removeMessages(FeedbackHandler.SLIDE_OUT_FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "onResume");
        // Example: paused two seconds into the three-second thank-you delay, the fragment is
        // closed at once on resume instead of waiting out the last second.
        if(this.screenState == ScreenState.THANK_YOU || this.screenState == null) {
            EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: onResume, calling closeFeedBackScreen, mScreenState = "+this.screenState  );
            onShow();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: onSaveInstanceState, mSelectedStarNumber = "+ this.selectedStars);
        outState.putInt(NUM_STARS_SELECTED_BUNDLE_KEY, this.selectedStars);
        // The live view state is used when the views exist; otherwise the values read in onCreate
        // are passed on, so repeated saves without a view keep them.
        outState.putBoolean(YES_SELECTED_BUNDLE_KEY, this.yesButton != null ? this.yesButton.isSelected() : this.yesSelected);
        outState.putBoolean(NO_SELECTED_BUNDLE_KEY, this.noButton != null ? this.noButton.isSelected() : this.noSelected);
        outState.putBoolean(SUBMIT_BUTTON_ABLED_BUNDLE_KEY, this.submitButton != null ? this.submitButton.isEnabled(): this.submitEnabled);
        // A null state writes no key, which onCreate then reads back as ordinal 0.
        if(screenState !=null) {
            EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: onSaveInstanceState, mScreenState = "+this.screenState  );
            outState.putInt(SAVED_SCREEN_STATE, this.screenState.ordinal());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // ratingContainer stays null until onCreateView runs, so the focus request is skipped
        // before then.
        if(ratingContainer !=null){
            ratingContainer.requestFocus();
        }
    }


    // Shows the agent section when enabled
    private void setupYesNoSection(View feedbackRadioGroup, View agentSection) {
        // showAgentDetails and showYesNoQuestion are runtime configuration flags, read again on
        // each view creation.
        if (RuntimeConfig.getBoolean(R.bool.showAgentDetails)) {
            agentSection.setVisibility(View.VISIBLE);
            if (RuntimeConfig.getBoolean(R.bool.showYesNoQuestion)) {
                feedbackRadioGroup.setVisibility(View.GONE);
            }
            loadAgentAvatar(agentSection);
        } else {
            agentSection.setVisibility(View.GONE);
        }
    }

    private void bindStarClicks() {
        for(int i = 0; i < starViews.length; ++i) {
            View v = starViews[i];
            // Tags run from 1 to 5 so onStarSelected can use the tag directly as the star count.
            v.setTag(i+1);
            // Each listener captures its own star view v and passes it to onStarSelected together
            // with the clicked view.
            v.setOnClickListener(clicked -> onStarClicked(v, clicked));

        }
    }

    private void updateStarViews() {
        // Example with selectedStars = 3: indices 0 to 2 get the filled image, index 2 gets the
        // selected-star prefix plus its label and is announced, indices 3 and 4 get the empty
        // image, and the label shows starLabels[2].
        for(int i = 0; i< selectedStars; ++i){
            starViews[i].setImageResource(R.drawable.star_filled);
            if(i == selectedStars-1){
                Resources resources = AppContextHolder.instance.getApplicationContext().getResources();
                String desc = resources.getString(ThemeStyleIds.selectedStarDescription) + " " + starLabels[i];
                starViews[i].announceForAccessibility(desc);
                starViews[i].setContentDescription(desc);
            }else {
                starViews[i].setContentDescription(starLabels[i]);
            }
        }
        for(int i = selectedStars; i < starViews.length; ++i){
            starViews[i].setImageResource(R.drawable.star_empty);
            starViews[i].setContentDescription(starLabels[i]);
        }

        int rating = selectedStars;
        // Zero stars clears the label; otherwise the 1-based count is turned into a 0-based index
        // into starLabels.
        if(rating >0) {
            ratingLabel.setText(starLabels[rating - 1]);
        }else {
            ratingLabel.setText("");
        }
    }

    private void bindSubmitClick() {
        submitButton.setOnClickListener(FeedbackFragment.this::onSubmitClicked);
    }


    private void setupRatingSection(View feedbackRadioGroup) {
        if (RuntimeConfig.getBoolean(R.bool.showYesNoQuestion)) {
            setupButtons(feedbackRadioGroup);
        }else {
            feedbackRadioGroup.setVisibility(View.GONE);
        }
    }

    private void showThankYou() {
        this.screenState = ScreenState.THANK_YOU;
        submitButton.setVisibility(View.GONE);
        ratingContainer.setVisibility(View.GONE);
        thankYouLayout.setVisibility(View.VISIBLE);
        thankYouLayout.requestFocus();
        // 4500 ms when touch exploration is on, otherwise 3000 ms, before the slide-out message
        // fires.
        int delay = AccessibilityUtil.isTouchExplorationEnabled(requireContext()) ? MESSAGE_TIME_LONG : MESSAGE_TIME;
        starHandler.sendEmptyMessageDelayed(FeedbackHandler.SLIDE_OUT_FRAGMENT,delay);
    }




    /**
     * Reached both after submit and when the view is recreated on the thank-you panel.
     */
    private void  showThankYouOrClose() {
        if (RuntimeConfig.getBoolean(R.bool.showThankYouPage)) {
            showThankYou();
        }else {
            EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG,"show thank you page configuration is false");
            // The state is set to null before posting, so a resume that comes before the message
            // is handled sends the slide-out again.
            screenState = null;
            starHandler.sendEmptyMessage(FeedbackHandler.SLIDE_OUT_FRAGMENT);
        }
    }


    /**
     * Resets the FeedbackScreen to the default state, which then allows it to start fresh the next
     * time it is called.
     * @return always returns true.
     */
    public boolean slideOutFragment() {
        EvdeDexLog.instance.debug( FRAGMENT_NAME_TAG, "slideOutFragment");
        // starHandler is null only before onCreate has run; then there is nothing to post to, so
        // the parent's child back stack is popped directly.
        if (starHandler != null) {
            EvdeDexLog.instance.debug( FRAGMENT_NAME_TAG, "CSAT_FLOW: slideOutFragment, mStarHandler is not null");
            // If a slide-out is already queued, such as the delayed one from the thank-you panel,
            // no second message is added.
            if(!starHandler.hasMessages(FeedbackHandler.SLIDE_OUT_FRAGMENT)){
                starHandler.sendEmptyMessage(FeedbackHandler.SLIDE_OUT_FRAGMENT);
            }else{
                EvdeDexLog.instance.debug( FRAGMENT_NAME_TAG, "CSAT_FLOW: slideOutFragment, there is an identical call in queue on delay");
            }
        }else {
            EvdeDexLog.instance.debug( FRAGMENT_NAME_TAG, "CSAT_FLOW: slideOutFragment, mStarHandler IS null, popBackStack");
            final Fragment feedFragment = getParentFragment();
            if (feedFragment != null) {
                feedFragment.getChildFragmentManager().popBackStack();
            } else {
                EvdeDexLog.instance.error(FRAGMENT_NAME_TAG, ErrorCode.ERR_0000014F,"slideOutFragment: Attempt to access null parent fragment" );
            }
        }
        // The state is cleared on every path, so a later onResume sends the slide-out again.
        this.screenState = null;
        return true;
    }
    /**
     * Slides the feedback screen out through the parent's callbacks, holding the fragment weakly.
     */
    private static class FeedbackHandler extends Handler{
        /**
         * Message code for removing the screen; it is the only code handleMessage acts on.
         */
        static final int SLIDE_OUT_FRAGMENT = 3;
        /**
         * Held weakly so a delayed message waiting in the queue does not keep a destroyed fragment
         * in memory.
         */
        private WeakReference<FeedbackFragment> fragmentRef;

        public FeedbackHandler(FeedbackFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg){
            // Once the fragment has been collected the reference is dropped and every later
            // message is ignored.
            if(this.fragmentRef == null || this.fragmentRef.get() == null) {
                EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: handleMessage, reference is not available");
                this.fragmentRef = null;
                return;
            }
            final FeedbackFragment feedFragment = this.fragmentRef.get();
            switch (msg.what){
                case SLIDE_OUT_FRAGMENT:
                    EvdeDexLog.instance.debug( FRAGMENT_NAME_TAG, "CSAT_FLOW: handleMessage SLIDE_OUT_FRAGMENT");
                    // Clears every queued message so a delayed and an immediate slide-out do not
                    // both reach the parent.
                    removeCallbacksAndMessages(null);
                    // onRetry on the parent's listener performs the removal; for a detached
                    // fragment the state is only logged.
                    if (feedFragment != null && !feedFragment.isDetached() && feedFragment.callbacks != null) {
                        EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: Handler, running Slide out fragment from conversation fragment");
                        feedFragment.callbacks.onRetry();
                    } else {
                        if(feedFragment != null) {
                            EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW: feedFragment.isDetached() = " + feedFragment.isDetached());
                            EvdeDexLog.instance.debug(FRAGMENT_NAME_TAG, "CSAT_FLOW:  feedFragment.mNestedFragmentsContainerCallbacks = " + feedFragment.callbacks);
                        }else{
                            EvdeDexLog.instance.error(FRAGMENT_NAME_TAG, ErrorCode.ERR_0000014E,"Feed fragment is null while sliding out" );
                        }
                    }
                    if(feedFragment != null) {
                        // The state is marked closed whether or not the parent was called.
                        feedFragment.screenState = null;
                    }else{
                        EvdeDexLog.instance.error(FRAGMENT_NAME_TAG, ErrorCode.ERR_0000014E,"Feed fragment is null while setting screen state" );
                    }
                    break;
            }
        }
    }
}
