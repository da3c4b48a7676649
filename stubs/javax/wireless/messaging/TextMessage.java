// Stand-in for the phone's Wireless Messaging API (JSR 120): the members SMSAlarm calls.
package javax.wireless.messaging;

/** A message whose payload is text */
public interface TextMessage
extends Message
{
	public void setPayloadText(String data);
}
