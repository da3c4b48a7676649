import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * SMSAlarm
 * 
 * Every N milliseconds an 'alert image' flashes on the screen until the
 * midlet is turned off.  Additionally, when it starts up it will send an SMS
 * to a phone number (specified in the descriptor file) notifying the user it
 * has been started.
 * 
 */
public class SMSAlarm
extends MIDlet
{
	//----------------------------------------------------------------------------------------------
	// Construction
	//----------------------------------------------------------------------------------------------

	private Display s_display = Display.getDisplay(this);
	private Displayable s_savedDisplayable;
	private AlarmCanvas s_canvas;
	
	/** New Instance */
	public SMSAlarm()
	{
		super();
	}
	//----------------------------------------------------------------------------------------------
	// MIDlet Lifecycle
	//----------------------------------------------------------------------------------------------
	/**
	 * Starts this MIDlet application
	 */
	public final void startApp()
	{
		// On first start the canvas makes itself current; on resume this restores the screen that
		// pauseApp saved.
		if (s_savedDisplayable == null)
			s_canvas = new AlarmCanvas(this);
		else
			s_display.setCurrent(s_savedDisplayable);
	
	}

	/**
	 * Pauses this MIDlet application
	 */
	public final void pauseApp()
	{
		// Remember the visible screen so startApp can show it again instead of building a second
		// canvas.
		s_savedDisplayable = s_display.getCurrent();
	}

	/**
	 * Ends this MIDlet application
	 */
	public final void destroyApp(boolean unconditional)
	{
		// Clear the display on exit.
		s_display.setCurrent(null);
	}
}
