// Stand-in for the phone's Wireless Messaging API (JSR 120): the members SMSAlarm calls.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/** A connection that makes and sends messages */
public interface MessageConnection
extends Connection
{
	public Message newMessage(String type);

	public void send(Message msg) throws IOException;
}
