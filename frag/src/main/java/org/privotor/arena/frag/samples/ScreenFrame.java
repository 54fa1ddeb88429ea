package org.privotor.arena.frag.samples;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.privotor.arena.frag.visual.DrawManager;

/**
 * A GUI for testing. No separation of GUI elements has yet been done,
 * so the frame holds a canvas which is accessed directly.
 */
public class ScreenFrame extends JFrame {
	private Canvas paintArea = new Canvas();
	/**
	 * startGui keeps looping until setStop(true) is called.
	 */
	private boolean stop = false;
	private Color col;

	/**
	 * Create a main screen pane and display it. The frame size
	 * is adjusted to fit the dialog, so the pane can be resized
	 * by resizing the frame after the creation.
	 */
	public ScreenFrame()
	{
		initGUI();
		pack();
		// pack sizes the frame to the 400 by 400 canvas. The frame appears as soon as it is
		// constructed.
		show();
	}

	/**
	 * GUI initializing method with initialization of member frames.
	 */
	private void initGUI()
	{
		 // Initialize the close handler.

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				// Closing the window ends the whole VM, peer threads included.
				exitForm(evt);
			}
		});

		 // Size the canvas and place it on screen.
		paintArea.setSize(400, 400);
		paintArea.setBackground(Color.white);
		paintArea.setForeground(Color.blue);
		getContentPane().add(paintArea, BorderLayout.CENTER);
	}

	/**
	 * Exits the application when the window is closed.
	 */
	final void exitForm(WindowEvent evt)
	{
		 // Exit.
		System.exit(0);
	}

	/**
	 * Runs the animation loop.
	 */
	public void startGui(DrawManager drawManager)
	{
		 // Loop.
		while (!stop)
			try {
				// getGraphics returns null until the canvas is displayable. That and any other
				// exception are swallowed, and the next pass starts without sleeping.
				Graphics g = paintArea.getGraphics();
				g.clearRect(
					0, 0,
					paintArea.getWidth(), paintArea.getHeight());
				g.dispose();
				drawManager.drawAll();
				// The 30 ms pause keeps redraws near 33 per second at most.
				Thread.sleep(30);
			} catch (Exception exp) {}
	}

	/**
	 * Sets the shutdown flag.
	 */
	public void setStop(boolean stop) {this.stop = stop;}

	/**
	 * Access to the painting surface.
	 */
	public Canvas getPaintArea() {
		return paintArea;
	}
}
