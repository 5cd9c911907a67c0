/*
 * The methods are named a_ to f_ and run in name order on the one game started in a_, each later
 * test going on from where the last left the player. walkOff holds a key until a state change is
 * pending or the stage id changes. When the pending state is 40 it calls Emu.play to finish the
 * load; any other pending state is left for the test to handle.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Stage loading and the moves between stages, played in order on one game: the new game first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StageTest {
	@Test
	public void a_newGamePlaysStageZeroCutsceneThenStageOne() {
		Emu.newGame();
		Emu.state(45);
		assertEquals(0, GameEngine.stageId);
		Emu.play();
		assertEquals(1, GameEngine.stageId);
	}

	@Test
	public void b_walkingOffAMapEndLoadsTheLinkedStageAtItsEntry() {
		walkOff(Emu.RIGHT);
		assertEquals(2, GameEngine.stageId);
		// Stage 2 is entered at x 28 from the right; walking back left enters stage 1 at x 310.
		assertEquals(28, GameEngine.player.posX);
		walkOff(Emu.LEFT);
		assertEquals(1, GameEngine.stageId);
		assertEquals(310, GameEngine.player.posX);
	}

	@Test
	public void c_cameraFollowsThePlayerInsideTheMap() {
		// seen[0] keeps the camera's starting x; seen[1] tracks the smallest x seen while walking
		// left.
		final int[] seen = {Camera.x, Camera.x};
		Emu.canvas.keyPressed(Emu.LEFT);
		Emu.waitFor("the left end", new Emu.Check() { public boolean ok() {
			// On every poll the camera must stay inside the map, its width less 240 and height
			// less 320.
			assertTrue(Camera.x >= 0 && Camera.x <= World.pixelWidth - 240 && Camera.y >= 0 && Camera.y <= World.pixelHeight - 320);
			seen[1] = Math.min(seen[1], Camera.x);
			return GameEngine.player.posX < 40;
		} });
		Emu.canvas.keyReleased(Emu.LEFT);
		assertEquals(0, seen[1]);
		assertTrue(seen[0] > 0);
	}

	@Test
	public void d_townGatePromptAndChapterSelectTakeThePlayerWhereTheySay() {
		GameEngine.loadStage(5, 1);
		Emu.play();
		walkOff(Emu.RIGHT);
		Emu.state(12);
		int x = GameEngine.player.posX;
		// RIGHT_SOFT declines the gate. The player is put 30 px back and returnStage is 5, then
		// FIRE at the next prompt enters town stage 95.
		Emu.press(Emu.RIGHT_SOFT);
		Emu.state(41);
		assertEquals(x - 30, GameEngine.player.posX);
		assertEquals(5, GameEngine.returnStage);
		walkOff(Emu.RIGHT);
		Emu.state(12);
		Emu.press(Emu.FIRE);
		Emu.play();
		assertEquals(95, GameEngine.stageId);
		walkOff(Emu.RIGHT);
		// Walking off the town's right end opens state 8, where FIRE picks the first chapter's
		// start stage.
		Emu.state(8);
		Emu.press(Emu.FIRE);
		Emu.play();
		assertEquals(GameTable.chapterStartStages[0], GameEngine.stageId);
	}

	@Test
	public void e_mapScreenReturnsToPlay() {
		// Asking for state 11 directly opens the map screen; RIGHT_SOFT leaves it.
		GameEngine.nextState = 11;
		Emu.state(11);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.state(41);
	}

	@Test
	public void f_deathDialogResumeAfterATopUpRefillsHpAndMp() {
		// setPaid records a top-up before the death; the three FIRE presses go through the death
		// dialog to resume with hp and mp full.
		GameScreen2.setPaid(1, 15000);
		GameEngine.player.mp = 0;
		GameEngine.player.takeDamage(GameEngine.player.hp);
		Emu.state(17);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		Emu.state(41);
		assertEquals(GameEngine.player.maxHp, GameEngine.player.hp);
		assertEquals(GameEngine.player.maxMp, GameEngine.player.mp);
	}



	private static void walkOff(int key) {
		final int stage = GameEngine.stageId;
		Emu.canvas.keyPressed(key);
		Emu.waitFor("leaving stage " + stage, new Emu.Check() { public boolean ok() { return GameEngine.nextState != 41 || GameEngine.stageId != stage; } });
		Emu.canvas.keyReleased(key);
		// Only a pending load (40) is played through here; the gate prompt and other states are
		// left to the caller.
		if(GameEngine.nextState == 40) {
			Emu.play();
		}
	}
}
