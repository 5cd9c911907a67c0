/*
 * Starts the game, accepts the sound prompt with the left soft key, expects volume 5, then presses
 * right soft.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void logosLeadToTheSoundPromptThenTheStoryAndTheMenu() {
		Emu.start();
		Emu.screen(-3);
		Emu.press(Emu.LEFT_SOFT);
		Emu.screen(55);
		assertEquals(5, Fonts.volume);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.screen(-6);
	}
}
