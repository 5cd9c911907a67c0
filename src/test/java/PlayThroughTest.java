/*
 * Starts a new game and loops until state 12. Each round checks that the player is alive and that
 * 240 s have not passed, then presses RIGHT, taps FIRE and waits six frames. The run must end on
 * stage 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A new player's first area, keys only: RIGHT held and FIRE pressed from New Game to the town gate.
 */
public class PlayThroughTest {
	@Test
	public void holdingRightAndAttackingReachesTheTownGateAlive() {
		Emu.newGame();
		long end = System.currentTimeMillis() + 240000;
		while(GameEngine.currentState != 12) {
			// The player may be null while a stage loads; that does not count as a death.
			assertTrue("died on stage " + GameEngine.stageId, GameEngine.player == null || GameEngine.player.hp > 0);
			assertTrue("no town gate by stage " + GameEngine.stageId, System.currentTimeMillis() < end);
			// a held key that a load or a cutscene cleared is pressed again, as a held key repeats
			Emu.canvas.keyPressed(Emu.RIGHT);
			Emu.press(Emu.FIRE);
			Emu.frames(6);
		}
		assertEquals(5, GameEngine.stageId);
	}
}
