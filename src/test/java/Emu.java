/*
 * Harness shared by every test class. start() boots the MIDlet once and caches its canvas in a
 * static field, and every other helper sends keys to that canvas or polls the game's static
 * fields. waitFor polls a Check every 10 ms and fails with the given label after 20 s. frames
 * turns a frame count into a sleep of GameTable.frameTimeMs plus 5 ms per frame. The key constants
 * are the negative device codes that the canvas receives for soft keys, FIRE and the arrows.
 */
import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet Main once per test run on MicroEmulator's headless 240x320 device with an
 * in-memory record store, and drives it through its canvas the way a player's keys do.
 */
final class Emu {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
	static Fonts canvas;

	/**
	 * synchronized so that two callers cannot boot the emulator twice; only the first call runs
	 * Headless.
	 */
	static synchronized Fonts start() {
		if(canvas == null) {
			Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "Main"});
			// Headless.main can return before the MIDlet has set its screen, so the cast below
			// waits for Fonts.mainApp and a current displayable.
			waitFor("the canvas", new Check() { public boolean ok() { return Fonts.mainApp != null && Display.getDisplay(Fonts.mainApp).getCurrent() != null; } });
			canvas = (Fonts) Display.getDisplay(Fonts.mainApp).getCurrent();
		}
		return canvas;
	}

	/** From the start: sound off, story skipped, New Game chosen on the menu, up to the game screen. */
	static void newGame() {
		start();
		screen(-3);
		press(RIGHT_SOFT);
		screen(55);
		press(RIGHT_SOFT);
		screen(-6);
		press(FIRE);
		press(FIRE);
		screen(-7);
	}

	/** Presses FIRE through any load and cutscene until play (41) runs with no change pending. */
	static void play() {
		// FIRE is pressed while any of these holds: not in state 41, another state pending, a
		// cutscene pending, or the curtain active. Each press takes about six frames, so 300
		// presses bound the wait.
		for(int i = 0; GameEngine.currentState != 41 || GameEngine.nextState != 41 || GameEngine.cutscenePending || GameEngine.curtainActive; i++) {
			if(i >= 300) {
				throw new AssertionError("play not reached");
			}
			press(FIRE);
		}
	}

	interface Check {
		boolean ok();
	}

	static void waitFor(String what, Check check) {
		long end = System.currentTimeMillis() + 20000;
		while(!check.ok()) {
			if(System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(10);
		}
	}

	/** Waits until the game loop has run the given number of frames. */
	static void frames(int count) {
		// For example, with frameTimeMs at 50, frames(3) sleeps 3 × 55 = 165 ms.
		sleep(count * (GameTable.frameTimeMs + 5));
	}

	/** Presses and releases a key, holding it for a few frames. */
	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
		// Held for three frames so the game loop sees the key down on at least one frame before
		// the release.
		frames(3);
		canvas.keyReleased(keyCode);
		frames(3);
	}

	static void screen(final int screen) {
		// Compares pendingScreen, the screen asked for, not currentScreen.
		waitFor("screen " + screen, new Check() { public boolean ok() { return Fonts.pendingScreen == screen; } });
	}

	static void state(final int state) {
		waitFor("state " + state, new Check() { public boolean ok() { return GameEngine.currentState == state; } });
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch(InterruptedException e) {
			// Rethrown unchecked so that Check bodies and tests need not declare
			// InterruptedException.
			throw new RuntimeException(e);
		}
	}
}
