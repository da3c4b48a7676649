/*
 * Starts SMSAlarm once in an in-process headless emulator and waits for its first screen. It keeps
 * the MIDlet, its AlarmCanvas, the start instant and a first painted frame in static fields that
 * every test reads. Tests repaint the canvas offscreen and check pixel colours. Name order
 * matters: the flash test times itself from the start instant, and the last test destroys the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The alarm screen's jobs, with SMSAlarm started in the emulator as the README's start does */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SMSAlarmTest
{
	private static final int RED = 0xFF0000, BLUE = 0x0000FF, WHITE = 0xFFFFFF;

	private static SMSAlarm s_midlet;
	private static AlarmCanvas s_canvas;
	private static long s_started;
	private static Image s_start;

	@BeforeClass
	public static void start() throws Exception
	{
		// Runs the emulator in this JVM with SMSAlarm and the properties of SMSAlarm.jad; the
		// screen may not be set yet when this returns, hence the polling below.
		Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "SMSAlarm.jad", "SMSAlarm"});
		// startApp runs on the emulator's thread
		while (!(MIDletBridge.getCurrentMIDlet() instanceof SMSAlarm)
				|| Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() == null)
			Thread.sleep(5);
		// Taken only once a screen is current, so it marks when the alarm screen appeared; the
		// flash test schedules its checks from it.
		s_started = System.currentTimeMillis();
		s_midlet = (SMSAlarm)MIDletBridge.getCurrentMIDlet();
		s_canvas = (AlarmCanvas)Display.getDisplay(s_midlet).getCurrent();
		s_start = paint();
	}

	private static Image paint()
	{
		Image image = Image.createImage(s_canvas.getWidth(), s_canvas.getHeight());
		s_canvas.paint(image.getGraphics());
		return image;
	}

	private static int rgb(Image image, int x, int y)
	{
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so the result compares equal to the plain RGB constants.
		return pixel[0] & 0xFFFFFF;
	}

	/** Is any pixel in rows top to top + height dark? */
	private static boolean text(Image image, int top, int height)
	{
		// Only exactly black (0x000000) counts; it stops at the first one found.
		for (int y = top; y < top + height; y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (rgb(image, x, y) == 0)
					return true;
		return false;
	}

	private static int centre(Image image)
	{
		return rgb(image, image.getWidth() / 2, image.getHeight() / 2);
	}

	@Test
	public void alarmScreenShowsHeaderFooterAndFirstFrame()
	{
		int w = s_start.getWidth(), h = s_start.getHeight(), fontHeight = Font.getDefaultFont().getHeight();
		// corner % 2 picks x (0 or w-1) and corner / 2 picks y, so 0..3 visit top-left, top-right,
		// bottom-left and bottom-right.
		for (int corner = 0; corner < 4; corner++)
			assertEquals(WHITE, rgb(s_start, corner % 2 * (w - 1), corner / 2 * (h - 1)));
		assertTrue("header", text(s_start, 0, fontHeight));
		assertTrue("footer", text(s_start, h - fontHeight, fontHeight));
		assertEquals(RED, centre(s_start));
	}

	@Test
	public void flashShowsNextFrameEachDelayAndWraps() throws Exception
	{
		int delay = Integer.parseInt(s_midlet.getAppProperty("delay"));
		// Wakes half a delay after the first frame change, away from both switch times. With delay
		// 1000 it wakes 1500 ms after start, and the next sleep lands at 2500, after the second
		// change.
		Thread.sleep(s_started + delay * 3 / 2 - System.currentTimeMillis());
		assertEquals(BLUE, centre(paint()));
		Thread.sleep(delay);
		assertEquals(RED, centre(paint()));
	}

	@Test
	public void pauseResumeKeepsTheScreenThenExit() throws Exception
	{
		Display display = Display.getDisplay(s_midlet);
		s_midlet.pauseApp();
		s_midlet.startApp();
		// setCurrent takes effect on the emulator's thread
		Thread.sleep(500);
		assertSame(s_canvas, display.getCurrent());
		s_midlet.destroyApp(true);
	}
}
