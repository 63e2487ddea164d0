/*
 * Fills the send time into a message template; for example, key + "%%SEND_NOW%%" becomes key +
 * "12345" for a send time of 12345.
 */
package app.template;

import logging.Logger;

public final class MessageTemplates {

	public static final String timestampKey = Logger.normalize("\"dt.send_timestamp\":");

	public static String fillSendTimestamp(String args, long sendTime) {
		return args.replaceAll(timestampKey + "%%SEND_NOW%%", timestampKey + sendTime);
	}
}
