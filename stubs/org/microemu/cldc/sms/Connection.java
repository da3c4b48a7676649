// Stand-in for the phone's SMS network: MicroEmulator opens "sms://<number>" through this class,
// and a sent text message is delivered by printing it to the console.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection
implements ClosedConnection, MessageConnection
{
	/** Recipient: the part of the URL after "sms://" */
	private String s_number;

	public javax.microedition.io.Connection open(String name)
	{
		s_number = name.substring("sms://".length());
		return this;
	}

	public Message newMessage(String type)
	{
		return new Text();
	}

	public void send(Message msg) throws IOException
	{
		if (s_number.length() == 0)
			throw new IOException("no recipient");
		System.out.println("SMS to "+s_number+": "+((Text)msg).s_payload);
	}

	public void close()
	{
	}

	/** A text message that keeps its payload */
	private static final class Text
	implements TextMessage
	{
		private String s_payload;

		public void setPayloadText(String data)
		{
			s_payload = data;
		}
	}
}
