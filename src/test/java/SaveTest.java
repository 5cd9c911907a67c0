import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The town's save and the main menu's Continue and New Game, played in order on one game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest {
	static int[] saved;

	@Test
	public void a_townHealsAndSavesEveryRecord() {
		Emu.newGame();
		Emu.play();
		toGate();
		GameEngine.player.hp = 1;
		GameEngine.player.mp = 0;
		// The weapon's attack is changed and stats recalculated before the save, so the snapshot
		// holds a derived value that Continue must restore.
		GameEngine.player.weapon.totalAttack = 40;
		GameTable.recalcStats();
		enterTown();
		assertEquals(GameEngine.player.maxHp, GameEngine.player.hp);
		assertEquals(GameEngine.player.maxMp, GameEngine.player.mp);
		// Records 1 to 5 must each load with at least one byte.
		for(int record = 1; record <= 5; record++) {
			assertTrue("record " + record, GameEngine.saveStore.loadRecord(record).length > 0);
		}
		saved = playerInts();
	}

	@Test
	public void b_continueRestoresWhatTheTownSaved() {
		GameEngine.player.hp = 1;
		// Changes made after the save; Continue must bring back the saved values.
		GameEngine.player.reserved2 += 500;
		GameEngine.player.experience += 7;
		toMenu();
		Emu.press(Emu.FIRE);
		Emu.play();
		assertEquals(95, GameEngine.stageId);
		assertArrayEquals(saved, playerInts());
	}

	/** New Game also marks the starting skill, at the default third hotkey whatever the save held. */
	@Test
	public void c_newGameOverASaveKeepsTheSavesThatFollow() {
		toMenu();
		// Set to 3 before New Game; afterwards levelScales[6] must be 1 and levelScales[3] 0.
		GameTable.sectionC = 3;
		// LEFT wraps to New Game, the first FIRE opens the confirm box and the second confirms it.
		Emu.press(Emu.LEFT);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		Emu.state(45);
		assertEquals(0, GameEngine.stageId);
		assertEquals(1, GameTable.levelScales[6]);
		assertEquals(0, GameTable.levelScales[3]);
		Emu.play();
		toGate();
		GameEngine.player.reserved2 = 4321;
		enterTown();
		toMenu();
		Emu.press(Emu.FIRE);
		Emu.play();
		assertEquals(95, GameEngine.stageId);
		assertEquals(4321, GameEngine.player.reserved2);
	}

	/** Saving null over a record empties it, and it reads back as null. */
	@Test
	public void d_savingNullEmptiesARecord() {
		RecordStorage store = new RecordStorage("emptied");
		store.saveRecord(1, new byte[] {1, 2});
		// saveRecord answers true when it writes null over the record.
		assertTrue(store.saveRecord(1, null));
		assertNull(store.loadRecord(1));
	}

	private static int[] playerInts() {
		PlayerCharacter p = GameEngine.player;
		// Fixed field order; the array is only compared whole with assertArrayEquals.
		return new int[] {p.level, p.hp, p.maxHp, p.mp, p.maxMp, p.experience, p.expToNextLevel, p.attack, p.reserved3, p.reserved4,
				p.reserved5, p.anchorX, p.baseMaxHp, p.anchorY, p.baseMaxMp, p.baseAttack, p.reserved2, p.weapon.totalAttack};
	}


	/** Walks off stage 5's right end to the town-gate prompt. */
	private static void toGate() {
		GameEngine.loadStage(5, 1);
		Emu.play();
		Emu.canvas.keyPressed(Emu.RIGHT);
		// RIGHT stays held until the gate prompt, state 12, appears.
		Emu.state(12);
		Emu.canvas.keyReleased(Emu.RIGHT);
	}

	private static void enterTown() {
		Emu.press(Emu.FIRE);
		Emu.play();
		assertEquals(95, GameEngine.stageId);
	}

	/** The pause menu's last entry, confirmed, leads back to the main menu. */
	private static void toMenu() {
		// LEFT_SOFT opens the pause menu (state 4), and LEFT wraps to its last entry; two FIRE
		// presses choose it and confirm.
		Emu.press(Emu.LEFT_SOFT);
		Emu.state(4);
		Emu.press(Emu.LEFT);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		Emu.screen(-6);
	}

}
