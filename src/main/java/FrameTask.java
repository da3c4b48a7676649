import java.util.TimerTask;

/** Task to advance the frame and repaint - this is the animation loop */
public final class FrameTask
extends TimerTask
{
	/** Canvas we are operating on */
	private AlarmCanvas s_canvas;
	
	public FrameTask(AlarmCanvas canvas)
	{
		s_canvas = canvas;
	}
	
	public final void run()
	{
		// Called on the Timer's thread, once per delay period.
		s_canvas.advanceFrame();
	}	
}
