/*
 * Launches a separate JVM per test that runs the headless emulator with a descriptor from
 * src/test/resources. It collects the merged output and checks that it ends with the lines the
 * send thread prints for that case.
 */
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

/** The start-up SMS, each descriptor started in its own emulator as the README's start does */
public class SMSTest
{
	/** What the MIDlet prints up to the send thread's last line */
	private static String start(String jad) throws Exception
	{
		// Uses the same java binary and classpath as the test run, so the emulator and MIDlet
		// classes come from the test's classpath.
		Process process = new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "-cp", System.getProperty("java.class.path"),
				"org.microemu.app.Headless", "--appclassloader", "system", "--propertiesjad", "src/test/resources/"+jad, "SMSAlarm")
				.redirectErrorStream(true).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
		StringBuffer out = new StringBuffer();
		String line;
		while ((line = in.readLine()) != null)
		{
			out.append(line).append('\n');
			// Stops at the first result line; otherwise reading goes on until the process ends,
			// with the test timeout as the bound.
			if (line.matches("sended\\.|no sended\\.|send failed: .*"))
				break;
		}
		process.destroy();
		return out.toString();
	}

	@Test(timeout = 30000)
	public void sendInAnyCaseDeliversTheText() throws Exception
	{
		assertTrue(start("send.jad").endsWith("sending...\nSMS to +15550123: Test alarm\nsended.\n"));
	}

	@Test(timeout = 30000)
	public void otherSendValueSkips() throws Exception
	{
		assertTrue(start("nosend.jad").endsWith("sending...\nno sended.\n"));
	}

	@Test(timeout = 30000)
	public void emptyNumberFails() throws Exception
	{
		assertTrue(start("norecipient.jad").endsWith("sending...\nsend failed: no recipient\n"));
	}
}
