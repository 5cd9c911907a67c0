/*
 * play() is shared with CombatTest and RulesTest. It boots a new game only when no canvas exists
 * and presses FIRE through state 45. Once stage 1 runs with no state change, frame timer or
 * curtain pending, it clears every enemy and stands the player at x 15 on ground y 255 in state 2.
 * Every test calls play again, which on a running game only clears and repositions. Each test then
 * presses keys and checks state numbers, positions or counters after a set number of frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The player's moves in stage 1, reached through New Game and stage 0's cutscene.
 */
public class PlayerTest {
	/**
	 * 55 is the character code of '7', the key code MIDP sends for the 7 key.
	 */
	static final int KEY_7 = 55;

	/** New Game from the menu, stage 0's cutscene clicked through until stage 1 plays; then every enemy is removed and the player stands at the start. */
	static synchronized void play() {
		// synchronized with Emu.start, so a single game is booted however many classes call this
		// first.
		if(Emu.canvas == null) {
			Emu.newGame();
		}
		Emu.waitFor("stage 1", new Emu.Check() { public boolean ok() {
			if(GameEngine.currentState == 45) {
				Emu.press(Emu.FIRE);
			}
			return GameEngine.stageId == 1 && GameEngine.currentState == 41 && GameEngine.nextState == 41 && Fonts.frameTimer == 0 && !GameEngine.curtainActive;
		} });
		for(int i = 0; i < GameEngine.party.length; i++) {
			GameEngine.party[i].setState(0);
		}
		GameEngine.player.setPosition(15, 255);
		GameEngine.player.setState(2);
		// Five frames let the reset position and state take effect before a test presses keys.
		Emu.frames(5);
	}

	static void hold(int key, int frames) {
		Emu.canvas.keyPressed(key);
		Emu.frames(frames);
		Emu.canvas.keyReleased(key);
		Emu.frames(3);
	}

	@Test
	public void walksRightAndStopsOnRelease() {
		play();
		Emu.canvas.keyPressed(Emu.RIGHT);
		Emu.frames(4);
		// State 3 while the key is held; after release the player has moved past x 30 from 15 and
		// is back in state 2.
		assertEquals(3, GameEngine.player.state);
		Emu.canvas.keyReleased(Emu.RIGHT);
		Emu.frames(10);
		assertTrue(GameEngine.player.posX > 30);
		assertEquals(2, GameEngine.player.state);
	}

	@Test
	public void crouchesOnDown() {
		play();
		Emu.canvas.keyPressed(Emu.DOWN);
		Emu.frames(4);
		assertEquals(15, GameEngine.player.state);
		Emu.canvas.keyReleased(Emu.DOWN);
		// Releasing DOWN alone is not checked; an UP tap then brings the player back to state 2.
		Emu.press(Emu.UP);
		assertEquals(2, GameEngine.player.state);
	}

	@Test
	public void jumpsThenAirJumpsOnceAndLands() {
		play();
		Emu.press(Emu.UP);
		assertTrue(GameEngine.player.posY < 255);
		// Holding UP while still airborne gives the air jump, state 53; a further UP tap after it
		// must not start another.
		Emu.canvas.keyPressed(Emu.UP);
		Emu.waitFor("air jump", new Emu.Check() { public boolean ok() { return GameEngine.player.state == 53; } });
		Emu.canvas.keyReleased(Emu.UP);
		Emu.frames(6);
		Emu.press(Emu.UP);
		assertTrue(GameEngine.player.state != 53);
		// Forty frames to come back down to ground y 255 in state 2.
		Emu.frames(40);
		assertEquals(2, GameEngine.player.state);
		assertEquals(255, GameEngine.player.posY);
	}

	@Test
	public void hangsOnTheBarMovesAlongItAndDrops() {
		play();
		// At x 100, an UP tap and 15 frames leave the player in state 16, hanging; RIGHT moves
		// along and DOWN lets go.
		GameEngine.player.setPosition(100, 255);
		Emu.press(Emu.UP);
		Emu.frames(15);
		assertEquals(16, GameEngine.player.state);
		int x = GameEngine.player.posX;
		hold(Emu.RIGHT, 5);
		assertTrue(GameEngine.player.posX > x);
		hold(Emu.DOWN, 2);
		Emu.frames(30);
		assertEquals(255, GameEngine.player.posY);
	}

	@Test
	public void climbsTheSlope() {
		play();
		GameEngine.player.setPosition(150, 255);
		// Starting at x 150, ten frames of RIGHT must lift the player more than 5 px above ground
		// y 255.
		hold(Emu.RIGHT, 10);
		assertTrue(GameEngine.player.posY < 250);
	}

	@Test
	public void comboReachesTheThirdHit() {
		play();
		boolean third = false;
		// Up to 12 taps; state 4 with animation at 9 or more counts as the third hit.
		for(int i = 0; i < 12 && !third; i++) {
			Emu.press(Emu.FIRE);
			third = GameEngine.player.state == 4 && GameEngine.player.animation >= 9;
		}
		assertTrue(third);
	}

	@Test
	public void skillKeyFiresProjectiles() {
		play();
		Emu.press(KEY_7);
		Emu.waitFor("three projectiles", new Emu.Check() { public boolean ok() {
			int flying = 0;
			for(int i = 0; i < GameEngine.projectiles.length; i++) {
				// Counts only active projectiles of type 501.
				flying += GameEngine.projectiles[i].state != 0 && GameEngine.projectiles[i].typeId == 501 ? 1 : 0;
			}
			return flying >= 3;
		} });
	}

	@Test
	public void reviveItemRefillsTheDeadPlayer() {
		play();
		// With item 8 in the bag and hp at 0, the game spends the item, so the bag no longer finds
		// it and hp equals maxHp.
		GameEngine.itemBag.add(new ShopItem(8));
		GameEngine.player.hp = 0;
		Emu.waitFor("revive", new Emu.Check() { public boolean ok() { return GameEngine.player.hp == GameEngine.player.maxHp; } });
		assertEquals(null, GameEngine.itemBag.findById(8));
		Emu.frames(3);
		assertEquals(2, GameEngine.player.state);
	}

	@Test
	public void deathDialogRevivesFor3000Gold() {
		play();
		// Exactly 3000, so the revive leaves 0 gold.
		GameEngine.player.reserved2 = 3000;
		GameEngine.player.hp = 0;
		Emu.state(17);
		assertEquals(1, GameScreen.screenMode);
		Emu.press(Emu.FIRE);
		Emu.state(41);
		assertEquals(0, GameEngine.player.reserved2);
		assertEquals(GameEngine.player.maxHp, GameEngine.player.hp);
	}
}
