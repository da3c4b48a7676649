import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class AlarmCanvas
extends Canvas
implements Runnable
{
	//----------------------------------------------------------------------------------------------
	// Fields
	//----------------------------------------------------------------------------------------------
	
	/** Recipient phone number */
	private String s_phoneNumber = "";

	/** SMS text to send */
	private String s_alarmText = "";
	
	/** Frames to flash */
	private Vector s_frames = new Vector();

	/** Frame index for cycling */
	private int s_frameIndex = 0;

	/** Delay between frames */
	private int s_delay = 1000;
	
	/** Header text to put on the canvas */
	private String s_header = "";

	/** Footer text to put on the canvas */
	private String s_footer = "";
	
	/** Send SMS on start? */
	private boolean s_smsEnabled = false;
	
	//----------------------------------------------------------------------------------------------
	// Construction
	//----------------------------------------------------------------------------------------------
	
	public AlarmCanvas(SMSAlarm alarm)
	{
		setFullScreenMode(true);

		// Load /1.png, /2.png, ... until one is missing
		int i = 1;
		// Frames must be numbered from 1 with no gaps. For example, with 1.png to 3.png present
		// and 4.png missing, three frames load and any 5.png is ignored.
		while (true)
		{
			try
			{
				Image image = Image.createImage("/"+i+".png");
				s_frames.addElement(image);
				i++;
			}
			catch (IOException ioe)
			{
				break;
			}
		}
		
		s_phoneNumber = alarm.getAppProperty("alarmphone");
		s_alarmText = alarm.getAppProperty("alarmtext");
		// Milliseconds, used as both the first wait and the repeat period.
		s_delay = Integer.parseInt(alarm.getAppProperty("delay"));
		s_header = alarm.getAppProperty("header");
		s_footer = alarm.getAppProperty("footer");
		String sendString = alarm.getAppProperty("send");
		// Case-insensitive, so "TRUE" or "True" also enable sending; any other value disables it.
		if (sendString.toLowerCase().equals("true"))
			s_smsEnabled = true;
		else
			s_smsEnabled = false;
		
		// The canvas shows itself here, which is why startApp does not call setCurrent on first
		// start.
		Display.getDisplay(alarm).setCurrent(this);
		
		// Begin the running cycle
		Timer timer = new Timer();
		// The first advance comes after one full delay, so frame 1 stays up that long.
		timer.schedule(new FrameTask(this), s_delay,s_delay);

		// Now send an sms message that the application has started
		Thread thread = new Thread(this);
		thread.start();
	}
	
	//----------------------------------------------------------------------------------------------
	// Key Handling
	//----------------------------------------------------------------------------------------------
	
	/** Keys are ignored */
	public final void keyPressed(int key)
	{
	}

	//----------------------------------------------------------------------------------------------
	// Painting
	//----------------------------------------------------------------------------------------------

	/** Paint the screen */
	public final void paint(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		g.setColor(0, 0, 0);
		// Anchor 0 means top-left, so x is the left edge of the centred text.
		g.drawString(s_header, (getWidth() - g.getFont().stringWidth(s_header)) / 2, 0, 0);
		// Lifting by one font height keeps the footer's top-anchored line on screen.
		g.drawString(s_footer, (getWidth() - g.getFont().stringWidth(s_footer)) / 2, getHeight() - g.getFont().getHeight(), 0);
		
		Image image = (Image)s_frames.elementAt(s_frameIndex);
		// Centred, e.g. a 240-wide screen and a 100-wide image give x = 70.
		int x = (getWidth() - image.getWidth()) / 2;
		int y = (getHeight() - image.getHeight()) / 2;
		g.drawImage(image, x, y, 0);
	}

	/** Each time this is called it will advance the frame and repaint */
	public final void advanceFrame()
	{
		// Wraps so the index stays below the frame count, e.g. 0, 1, 2, 0 with three frames.
		s_frameIndex = s_frameIndex + 1 < s_frames.size() ? s_frameIndex + 1 : 0;
		repaint();
	}

	/** Send via a thread */
	public final void run()
	{
		System.out.println("sending...");
		if (s_smsEnabled == false)
		{
			System.out.println("no sended.");
			return;
		}
		MessageConnection connection = null;
        try
        {
			connection = (MessageConnection)Connector.open("sms://"+s_phoneNumber);
            TextMessage sms = (TextMessage)connection.newMessage("text");
            sms.setPayloadText(s_alarmText);
            connection.send(sms);					
            connection.close();
			System.out.println("sended.");
        }
        catch (IOException ioe)
        {
			// A failed send still releases the connection it opened.
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (IOException closeFailure)
			{
			}
			System.out.println("send failed: "+ioe.getMessage());
        }
	}
}
