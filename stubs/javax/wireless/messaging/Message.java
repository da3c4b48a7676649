// Stand-in for the phone's Wireless Messaging API (JSR 120): the members SMSAlarm calls.
package javax.wireless.messaging;

/** A message that a MessageConnection sends */
public interface Message
{
}
