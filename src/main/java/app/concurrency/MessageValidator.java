/*
 * Chooses between real-time masking, client-only masking and no masking for a message. The
 * constructor reads the enable flags, regexes and mask texts from runtime config and resources
 * once. validate then tries maskRealTime, falls back to maskClientOnly, and otherwise returns
 * unmasked. Each masker returns null when it is disabled, unconfigured or finds no match, and that
 * null is what drives the fallback.
 */
package app.concurrency;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.config2.RuntimeConfig;
import app.core.AppContextHolder;
import app.core.ColorResourceIds;
import co.uk.Nationwide.Mobile.R;
import app.logging2.EvdeDexLog;

public class MessageValidator {
    @Nullable
    public final String clientMaskText;
    @Nullable
    public final String realTimeMaskText;
    @Nullable
    public final String clientTag;
    @Nullable
    public final String realTimeTag;
    @Nullable
    public Pattern clientMaskPattern = null;
    @Nullable
    public Pattern realTimeMaskPattern = null;

    /**
     * Not final because the constructor's disable argument can override the configured value; that
     * argument leaves real-time masking unaffected.
     */
    public boolean clientMaskingEnabled;

    public final boolean realTimeMaskingEnabled;

    public MessageValidator(final boolean isMessageMaskingDisabled,
                            @Nullable final String realTimeTag,
                            @Nullable final String clientTag) {
        this.clientMaskingEnabled = RuntimeConfig.getBoolean(ColorResourceIds.primaryColorId);
        this.realTimeMaskingEnabled = RuntimeConfig.getBoolean(ColorResourceIds.secondaryColorId);

        if (isMessageMaskingDisabled) {
            this.clientMaskingEnabled = false;
        }

        String clientMaskRegex = RuntimeConfig.getString(R.string.clientMaskPattern);
        // An empty regex leaves the pattern null. An invalid one is logged and also left null,
        // which disables that kind of masking.
        if (!TextUtils.isEmpty(clientMaskRegex)) {
            try {
                this.clientMaskPattern = Pattern.compile(clientMaskRegex);
            } catch (PatternSyntaxException e) {
                EvdeDexLog.instance.warning("MessageValidator", "Client only masking regex is invalid. aborting.", e);
                this.clientMaskPattern = null;
            }
        }

        String realTimeRegex = RuntimeConfig.getString(R.string.realTimeMaskPattern);

        if (!TextUtils.isEmpty(realTimeRegex)) {
            try {
                this.realTimeMaskPattern = Pattern.compile(realTimeRegex);
            } catch (PatternSyntaxException e) {
                EvdeDexLog.instance.warning("MessageValidator", "Real time masking regex is invalid. aborting.", e);
                this.realTimeMaskPattern = null;
            }
        }

        Context context = AppContextHolder.instance.getApplicationContext();

        // The mask text is repeated once per matched character, so a single-character mask text
        // keeps the masked part as long as the first match.
        this.clientMaskText = context.getString(R.string.clientMaskText);
        this.realTimeMaskText = context.getString(R.string.realTimeMaskText);
        this.realTimeTag = realTimeTag;
        this.clientTag = clientTag;
    }

    @NonNull
    public final MaskedMessage unmasked(final String message) {
        return new MaskedMessage(message, message, false, null);
    }

    public final MaskedMessage maskClientOnly(final String message) {
        // Every match is replaced with the string built from the first match's length: with mask
        // text "*" and matches "1234" and "567", both become "****". The built string is a
        // replaceAll replacement, so a '$' or '\' in the mask text is read as a group reference or
        // escape.
        if (this.clientMaskingEnabled && this.clientMaskPattern != null && clientMaskText != null) {
            Matcher matcher = clientMaskPattern.matcher(message);
            if (matcher.find()) {
                final int i = matcher.start();
                final int j = matcher.end();
                StringBuilder builder = new StringBuilder();
                for (int k = i; k < j; k++) {
                    builder.append(this.clientMaskText);
                }
                String maskedText = matcher.replaceAll(builder.toString());
                // The stored copy is masked while the server copy keeps the original message.
                return new MaskedMessage(maskedText, message, true, clientTag);
            }
        }
        return null;
    }

    public MaskedMessage validate(final String message, boolean isAutoMaskingEnabled) {
        // Masking runs only when at least one kind is enabled and the caller allows auto-masking;
        // otherwise both forms carry the unmasked message.
        if ((clientMaskingEnabled || realTimeMaskingEnabled) && isAutoMaskingEnabled) {
            // Real-time masking takes precedence over client-only masking
            MaskedMessage maskedMessage = maskRealTime(message);
            if (maskedMessage == null) {
                maskedMessage = maskClientOnly(message);
            }
            if (maskedMessage != null) {
                return maskedMessage;
            }
        }
        return unmasked(message);
    }

    public final MaskedMessage maskRealTime(final String message) {
        if (this.realTimeMaskingEnabled && this.realTimeMaskPattern != null && realTimeMaskText != null) {
            Matcher matcher = realTimeMaskPattern.matcher(message);
            if (matcher.find()) {
                final int i = matcher.start();
                final int j = matcher.end();
                StringBuilder builder = new StringBuilder();
                for (int k = i; k < j; k++) {
                    builder.append(this.realTimeMaskText);
                }
                String maskedText = matcher.replaceAll(builder.toString());
                // Unlike client-only masking, both the stored and the server copies are masked
                // here.
                return new MaskedMessage(maskedText, maskedText, true, realTimeTag);
            }
        }
        return null;
    }
}
