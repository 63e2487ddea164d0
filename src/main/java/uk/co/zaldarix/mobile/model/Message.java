package uk.co.zaldarix.mobile.model;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import app.di.EnvironmentConfig;

import org.xmlpull.v1.XmlPullParser;

public class Message {

    /**
     * Debug and release builds use different default IDs. applyDefaults makes the same choice, so
     * the two must change together.
     */
    public static final int DEFAULTID = EnvironmentConfig.isDebug() ? 12102 : 11;

    public String category;
    public String screen;
    public String title;
    public String body;
    public MessageButton primaryButton, secondaryButton;
    public int id;

    /**
     * Constructor for an error message - populates with text from the specified message ID from
     * the provided XML parser and extracts actionable buttons with triggering intents.
     *
     * @param parser An XmlResourceParser initialized in the XML containing all message configurations
     * @param messageId The ID of the message that is to be loaded
     */
    public Message(XmlResourceParser parser, int messageId) {

        // If the default ID has been specified, use the default message
        if (messageId == DEFAULTID) {
            // The default ID never reads the parser, so the parser's position stays where the
            // caller left it.
            applyDefaults();
            return;
        }
        // Otherwise attempt to load from the relevant XML resource file given the ID specified
        else {
            // Any Exception below ends in applyDefaults, including the NotFoundException for an
            // absent ID, a malformed file or a null parser, so no parsing failure leaves this
            // constructor.
            try {
                // Start looking at the current position of the parser
                int eventType = parser.getEventType();

                // Now iterate through the file until the end
                while (eventType != XmlPullParser.END_DOCUMENT) {

                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            // Only message start tags are inspected here; every other event is
                            // skipped by the outer loop's call to next().
                            if (tagName.equals("message")) {
                                // We have found our message tag. Now see if the ID matches
                                int thisMessageId = parser.getAttributeIntValue(null, "id", -1);
                                // A message with no id attribute reads as -1, so it matches only
                                // when -1 itself was requested.
                                if (thisMessageId == messageId) {

                                    // We have found the expected message. Keep track of its ID
                                    id = thisMessageId;

                                    // Now parse the message tag for the title and body text and any button information
                                    do {
                                        // Stop if the end of the document has been reached
                                        if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
                                            return;

                                        // Advancing before the switch keeps the message start tag
                                        // from being reread as a child. If the document ends
                                        // inside the message, the constructor returns with only
                                        // the fields read so far.
                                        eventType = parser.next();

                                        switch (eventType) {
                                            case XmlPullParser.START_TAG:

                                                // Determine the current element in the message configuration
                                                String messageTagName = parser.getName();
                                                // Each text element takes only the event straight
                                                // after its start tag. An empty element gives no
                                                // TEXT event and leaves its field unchanged.
                                                if (messageTagName.equals("title")) {

                                                    // Set the title attribute
                                                    if (parser.next() == XmlPullParser.TEXT)
                                                        title = parser.getText();
                                                } else if (messageTagName.equals("body")) {

                                                    // Set the body attribute
                                                    if (parser.next() == XmlPullParser.TEXT)
                                                        body = parser.getText();
                                                } else if (messageTagName.equals("cat")) {

                                                    // Set the category attribute
                                                    if (parser.next() == XmlPullParser.TEXT)
                                                        category = parser.getText();
                                                } else if (messageTagName.equals("screen")) {

                                                    // Set the screen attribute
                                                    if (parser.next() == XmlPullParser.TEXT)
                                                        screen = parser.getText();
                                                } else if (messageTagName.equals("restartapp")) {

                                                    // Set the restart properties
                                                    if (primaryButton == null)
                                                        primaryButton = new MessageButton();
                                                    primaryButton.timer = true;
                                                } else if (messageTagName.equals("primarybutton")) {

                                                    // This is the primary button... create a navigable Button object
                                                    boolean restartTimer = primaryButton != null && primaryButton.timer;
                                                    primaryButton = new MessageButton(parser);
                                                    if (restartTimer)
                                                        primaryButton.timer = true;
                                                } else if (messageTagName.equals("secondarybutton")) {

                                                    // This is the secondary button... create a navigable Button object
                                                    secondaryButton = new MessageButton(parser);
                                                }
                                                break;
                                        }

                                        // Continue until the closing message tag, where all button and text attributes have been found
                                    } while ((parser.getEventType() != XmlPullParser.END_TAG) || !parser.getName().equals("message"));
                                    // Loading stops at the closing message tag, so later messages
                                    // in the file are never read.
                                    return;
                                }
                            }
                            break;
                    }

                    // Jump to the next XML element
                    eventType = parser.next();
                }

                // If we have reached this far, we didn't find the requested message ID
                // Throw an exception
                throw new Resources.NotFoundException("Message config does not contain specified ID " + Integer.toString(messageId));
            } catch (Exception e) {
                // Category, screen, title, body and primaryButton are replaced. In the debug
                // branch, secondaryButton keeps anything parsed before the failure.
                applyDefaults();
            }
        }
    }

    /** Loads the default text for this application. */
    public final void applyDefaults() {
        // This makes the same debug and release choice as DEFAULTID, so id equals DEFAULTID after
        // this call.
        id = EnvironmentConfig.isDebug() ? 12102 : 11;

        // The debug default has a single button. The release default adds restart behaviour and a
        // second button that opens a page.
        if (id == 12102) {
            category = "system";
            screen = "ERR.01";
            title = "We're sorry…";
            body = "It looks like we're having a few technical issues with our app. " +
                    "Choose 'Take me to the Internet Bank' to continue what you're doing.";

            primaryButton = new MessageButton();
            primaryButton.text = "Take me to the Internet Bank";
        } else {
            category = "system";
            screen = "ERR.02";
            title = "We're sorry…";
            body = "We're sorry, but we seem to be experiencing a technical problem. " +
                    "Please restart the app to try again or check our service availability page for more information.";

            primaryButton = new MessageButton();
            primaryButton.text = "Restart app";
            // createClickListener passes timer through to restartApp, so both flags matter for
            // this button.
            primaryButton.restartApp = true;
            primaryButton.timer = true;

            secondaryButton = new MessageButton();
            secondaryButton.text = "Service availability";
            // A VIEW action with the URI below is started as an Intent whose data is that URI.
            secondaryButton.intentAction = "android.intent.action.VIEW";
            secondaryButton.intentUri = "https://www.building-society.example/ways-to-bank/service-status/";
        }
    }

}
