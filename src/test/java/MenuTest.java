/*
 * Each test calls toMenu to put the shared MIDlet on main-menu screen -6. It sets
 * Fonts.gameStarted and currentScreen directly, so a test can start from wherever the previous one
 * left the game. open() moves right from the first entry, presses FIRE and waits for the screen
 * that entry leads to. Tests then leave with a soft key and wait for -6 again. musicState reads
 * MidiPlayer's private player field by reflection, so the tests can check whether music is
 * playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

/** The title menu and the screens it opens, driven by keys from the menu. */
public class MenuTest {
	/** Boots to the main menu with sound on (first time through the logos, prompt and story). */
	private static void toMenu() {
		Emu.start();
		// Only the first boot sits on screen -2 or -3; later calls skip the intro.
		if(Fonts.pendingScreen == -2 || Fonts.pendingScreen == -3) {
			Emu.screen(-3);
			// LEFT_SOFT here, where Emu.newGame presses RIGHT_SOFT on the same screen.
			Emu.press(Emu.LEFT_SOFT);
			Emu.screen(55);
			Emu.press(Emu.RIGHT_SOFT);
			Emu.screen(-6);
			Emu.press(Emu.FIRE); // the first key only dismisses the title notice
		}
		Fonts.gameStarted = false;
		Fonts.currentScreen = -6;
		Emu.screen(-6);
		// Two frames after the switch, so the first menu key is not lost.
		Emu.frames(2);
	}

	/** Opens the entry `steps` places right of the first one. */
	private static void open(int steps, int screen) {
		for(int i = 0; i < steps; i++) {
			Emu.press(Emu.RIGHT);
		}
		Emu.press(Emu.FIRE);
		Emu.screen(screen);
	}

	private static int musicState() throws Exception {
		Field f = MidiPlayer.class.getDeclaredField("player");
		f.setAccessible(true);
		// Fonts.audio holds the MidiPlayer whose Player is read.
		return ((Player) f.get(Fonts.audio)).getState();
	}

	@Test
	public void settingsTurnSoundOffAndOnWithTheMusic() throws Exception {
		toMenu();
		assertEquals(Player.STARTED, musicState());
		open(1, -16);
		// One LEFT takes volume from its start to 0 and stops the music; one RIGHT brings it back
		// to 5 and restarts it.
		Emu.press(Emu.LEFT);
		assertEquals(0, Fonts.volume);
		assertFalse(Fonts.soundEnabled);
		assertNotEquals(Player.STARTED, musicState());
		Emu.press(Emu.RIGHT);
		assertEquals(5, Fonts.volume);
		assertTrue(Fonts.soundEnabled);
		assertEquals(Player.STARTED, musicState());
		Emu.press(Emu.RIGHT_SOFT);
		Emu.screen(-6);
	}

	@Test
	public void helpTurnsItsPagesThenGoesBack() {
		toMenu();
		open(2, 5);
		int pages = GameEngine.hudText.pageCount();
		assertTrue(pages > 0);
		// Page 0 shows on opening, so the count starts at 1. Each RIGHT_SOFT turns one page and
		// stays on screen 5, and the press after the last page leaves.
		for(int i = 1; i < pages; i++) {
			Emu.press(Emu.RIGHT_SOFT);
			assertEquals(i, GameEngine.textPage);
			assertEquals(5, Fonts.pendingScreen);
		}
		Emu.press(Emu.RIGHT_SOFT);
		Emu.screen(-6);
	}

	@Test
	public void aboutStopsAtItsLastPageAndGoesBack() {
		toMenu();
		open(3, 4);
		int last = GameEngine.hudText.pageCount() - 1;
		// LEFT_SOFT is pressed last + 1 times, one more than the pages to turn, so the last press
		// shows the page does not pass the end.
		for(int i = 0; i <= last; i++) {
			Emu.press(Emu.LEFT_SOFT);
		}
		assertEquals(last, GameEngine.textPage);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.screen(-6);
	}

	@Test
	public void exitScreenGoesBackToTheMenu() {
		toMenu();
		open(4, -9);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.screen(-6);
	}

	/** Saves a game whose player holds this gold, and comes back to the menu. */
	private static void save(int gold) {
		toMenu();
		// A fresh player carrying the gold in reserved2, written to slot 0 by all five persist
		// calls.
		GameEngine.player = new PlayerCharacter((short) 0);
		GameEngine.player.reserved2 = gold;
		GameEngine.persistPlayer(0);
		GameEngine.persistProgress(0);
		GameEngine.persistInventory(0);
		GameEngine.persistFlags(0);
		GameEngine.persistPosition(0);
		toMenu();
	}

	/** A saved game puts Continue first and New Game last, behind a confirm box. */
	@Test
	public void newGameOverASaveAsksFirstAndContinueLoadsTheSavedGold() {
		save(12345);
		// Set to 3 so that cancelling can be seen to keep it and confirming can be seen to reset
		// it to 0.
		GameEngine.unlockedChapter = 3;
		// LEFT from the first entry wraps to the last one, New Game; FIRE opens its confirm box,
		// and RIGHT_SOFT cancels it.
		Emu.press(Emu.LEFT);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.RIGHT_SOFT);
		assertEquals(-6, Fonts.pendingScreen);
		assertEquals(3, GameEngine.unlockedChapter);
		Emu.press(Emu.FIRE);
		// LEFT_SOFT confirms, starting a new game on screen -7.
		Emu.press(Emu.LEFT_SOFT);
		Emu.screen(-7);
		assertEquals(0, GameEngine.unlockedChapter);

		save(12345);
		// Zeroed, so the 12345 read after Continue can only come from the save; FIRE on the first
		// entry is Continue.
		GameEngine.player.reserved2 = 0;
		Emu.press(Emu.FIRE);
		Emu.screen(-7);
		assertEquals(12345, GameEngine.player.reserved2);
	}

	/** On the ending (screen 54) Back opens the credits and a key leaves them. */
	@Test
	public void endingCreditsTakeAKey() {
		toMenu();
		GameEngine.player = new PlayerCharacter((short) 0);
		// Set directly to the ending screen; RIGHT_SOFT opens the credits and FIRE leaves them.
		Fonts.currentScreen = 54;
		Emu.screen(54);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.press(Emu.FIRE);
		Emu.screen(-6);
	}
}
