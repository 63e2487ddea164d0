package uk.co.zaldarix.mobile.model;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.view.View;

import app.net.ClickTracer;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import uk.co.zaldarix.mobile.ui.MainActivity;

public class MessageButton {

    public String text, intentAction, intentUri;
    public boolean restartApp = false, timer = false;

    public MessageButton() {
    }

    /**
     * A button with text alone is not actionable. restartApp counts even when no intent is
     * configured.
     */
    public boolean isActionable() {
        return (intentAction != null || restartApp);
    }


    /**
     * Constructor to extract a message button definition from the message configuration XML.
     *
     * @param parser The XmlResourceParser positioned at or before a button element
     * @throws java.io.IOException if the button configuration cannot be read
     * @throws android.content.res.Resources.NotFoundException if no button element is found
     */
    public MessageButton(XmlResourceParser parser) throws IOException,
            Resources.NotFoundException {

        // The scan starts at the parser's current position. From Message, the parser sits on the
        // primarybutton or secondarybutton start tag, which matches at once.
        try {
            // Start looking at the current position of the parser
            int eventType = parser.getEventType();

            // Now iterate through the file until a button element is found
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // endsWith accepts both button tag names, and any other tag whose name
                        // ends in "button".
                        if (tagName.endsWith("button")) {

                            // A button element has been found... read its settings
                            do {
                                // Advancing first keeps the button's own start tag from being read
                                // as one of its children.
                                eventType = parser.next();

                                switch (eventType) {
                                    case XmlPullParser.START_TAG:

                                        // Determine the current element in the button configuration
                                        String messageTagName = parser.getName();
                                        if (messageTagName.equals("text")) {

                                            // Set the text attribute
                                            if (parser.next() == XmlPullParser.TEXT)
                                                text = parser.getText();
                                        } else if (messageTagName.equals("intent")) {

                                            // Set the intent properties
                                            intentAction = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "action");
                                            // The uri attribute is read with no namespace, while
                                            // action above uses the Android namespace. A missing
                                            // attribute yields null.
                                            intentUri = parser.getAttributeValue(null, "uri");
                                        } else if (messageTagName.equals("restartapp")) {

                                            // Set the restart properties
                                            restartApp = true;
                                        } else if (messageTagName.equals("timer")) {

                                            // Set the timer property
                                            timer = true;
                                        }
                                        break;
                                }

                                // If this is the closing button tag, we have found all button
                                // attributes
                                if ((parser.getEventType() == XmlPullParser.END_TAG)
                                        && parser.getName().endsWith("button"))
                                    return;

                            } while (parser.getEventType() != XmlPullParser.END_DOCUMENT);
                            // If the document ends inside a button element, the constructor
                            // returns whatever was read instead of throwing.
                            return;
                        }
                        break;
                }

                // Jump to the next XML element
                eventType = parser.next();
            }

            // If we have reached this far, we didn't find a button element in the resource file
            // Throw an exception
            throw new Resources.NotFoundException("No button found in configuration XML");

        } catch (XmlPullParserException | IOException e) {
            // Only parser and I/O errors are wrapped here. NotFoundException is a
            // RuntimeException, so it passes through unwrapped.
            throw new IOException("Exception in XML message button configuration retrieval", e);
        }
    }

    /**
     * Creates a click listener that starts this button's intent and restarts the app if
     * configured to do so.
     *
     * @param callingActivity The activity that starts the intent or restarts the app
     * @return A new OnClickListener that performs this button's actions when fired
     */
    public View.OnClickListener createClickListener(final MainActivity callingActivity) {

        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // This is paired with exit in the finally block, so tracing stays balanced even if
                // startActivity or restartApp throws.
                ClickTracer.enter(v);

                try {
                    if (intentAction != null) {

                        // Launch the configured intent
                        Intent i = new Intent(intentAction);
                        // With a null URI the action is launched with no data.
                        if (intentUri != null) {
                            i.setData(Uri.parse(intentUri));
                        }
                        callingActivity.startActivity(i);
                    }

                    // The restart runs after the intent launch, so one button can open a page and
                    // restart. If startActivity throws, the restart is skipped.
                    if (restartApp) {
                        // Restart the app from the calling activity
                        callingActivity.restartApp(timer);
                    }
                } finally {
                    ClickTracer.exit();
                }
            }
        };
    }
}
