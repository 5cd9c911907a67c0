/*
 * Calls game methods directly on state each test sets up, instead of going through keys. player()
 * reaches stage 1 once through PlayerTest.play, then stops the game loop with Fonts.pause. The
 * static frozen flag keeps later tests from doing this again, so they all run on a paused game.
 * stats() swaps in a one-enemy party, a mode and a chapter, runs initEnemyStats, and puts the old
 * values back before returning the enemy. Several tests borrow party[0] and overwrite its type,
 * position and state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the player's and enemies' jobs rest on: levels, stats, pickups, skills, enemy stats,
 * scene ranges, the item bag, keys and the fall-speed cap.
 */
public class RulesTest {
	/**
	 * Static because JUnit makes a new instance for each test method.
	 */
	static boolean frozen;

	/** Stage 1 reached, then the game loop frozen by the program's own pause, so no frame races the rules under test. */
	static PlayerCharacter player() {
		if(!frozen) {
			PlayerTest.play();
			Fonts.pause();
			// Three frames for the loop to come to a stop before any field is touched.
			Emu.frames(3);
			frozen = true;
		}
		return GameEngine.player;
	}

	@Test
	public void experienceLevelsUpAndKeepsTheRest() {
		PlayerCharacter p = player();
		p.level = 4;
		p.experience = 0;
		p.expToNextLevel = 100;
		p.hp = 1;
		// Worked: level 4, 0 exp, 100 needed, plus 250 gives level 5, 150 exp kept and 300 needed,
		// with hp refilled to maxHp.
		GameTable.addExperience(250);
		assertEquals(5, p.level);
		assertEquals(300, p.expToNextLevel);
		assertEquals(150, p.experience);
		assertEquals(p.maxHp, p.hp);
	}

	@Test
	public void recalcStatsAddsHitRangeAndRefillsEmptyPools() {
		PlayerCharacter p = player();
		// The first call sets a baseline, so the second shows only the +10 and the refill of hp
		// from 0.
		GameTable.recalcStats();
		int attack = p.attack;
		p.baseAttack += 10;
		p.hp = 0;
		GameTable.recalcStats();
		assertEquals(attack + 10, p.attack);
		assertEquals(p.maxHp, p.hp);
	}

	/** Each potion pickup adds the potion its message names (3/4 small/large HP, 5/6 small/large MP). */
	@Test
	public void potionPickupsAddTheNamedPotion() {
		player();
		// Each pair is a pickup type and the item id it must add, exactly once, to an empty bag.
		int[][] pairs = { { 216, 3 }, { 204, 4 }, { 217, 5 }, { 205, 6 } };
		for(int i = 0; i < pairs.length; i++) {
			GameEngine.itemBag.clear();
			Npc pickup = new Npc();
			pickup.typeId = (short) pairs[i][0];
			GameTable.collectPickup(pickup);
			assertEquals(1, GameEngine.itemBag.size());
			assertEquals(1, GameEngine.itemBag.findById(pairs[i][1]).count);
		}
	}

	/** Weapons 3, 6 and 10 use the whirlwind (state 44). */
	@Test
	public void typeFlagPicksEachWeaponsSkill() {
		// Weapons 0 and 1 map to skill states 42 and 43; weapon 12 has skill type 0.
		assertEquals(42, GameTable.skillStateFor(GameTable.skillTypeOf(0)));
		assertEquals(43, GameTable.skillStateFor(GameTable.skillTypeOf(1)));
		assertEquals(44, GameTable.skillStateFor(GameTable.skillTypeOf(3)));
		assertEquals(44, GameTable.skillStateFor(GameTable.skillTypeOf(6)));
		assertEquals(44, GameTable.skillStateFor(GameTable.skillTypeOf(10)));
		assertEquals(0, GameTable.skillTypeOf(12));
	}

	/** Chapter 1's lines end at 55 (exclusive), so line 54 is shown. */
	@Test
	public void sceneRangeOfChapterOneIncludesLine54() {
		player();
		short chapter = GameEngine.chapter;
		GameEngine.chapter = 1;
		// range[0] is the first line and range[1] the exclusive end, so chapter 1 covers 45 to 54.
		int[] range = GameTable.getDialogueRange();
		GameEngine.chapter = chapter;
		assertEquals(45, range[0]);
		assertEquals(55, range[1]);
	}

	static Enemy stats(int mode, int chapter, int type) {
		Enemy[] party = GameEngine.party;
		int oldMode = GameTable.mode;
		short oldChapter = GameEngine.chapter;
		// The stats are computed on a fresh enemy of this type, so nothing left on the real party
		// affects them.
		GameEngine.party = new Enemy[] { new Enemy((short) type) };
		GameTable.mode = mode;
		GameEngine.chapter = (short) chapter;
		GameTable.initEnemyStats();
		Enemy enemy = GameEngine.party[0];
		GameEngine.party = party;
		GameTable.mode = oldMode;
		GameEngine.chapter = oldChapter;
		return enemy;
	}

	/** Hard mode's type 17 at chapter 4 keeps its own stats. */
	@Test
	public void enemyStatsFollowModeAndChapter() {
		player();
		// Mode 0, type 14: 12000 health at chapter 0 but 500 at chapter 1.
		assertEquals(12000, stats(0, 0, 14).health);
		assertEquals(500, stats(0, 1, 14).health);
		Enemy boss = stats(1, 4, 17);
		assertEquals(350000, boss.health);
		assertEquals(700, boss.shotDamage);
		assertEquals(600000, stats(1, 7, 17).health);
	}

	/** Inserting shifts every later entry up, losing none; past the end, the count reaches just the new entry. */
	@Test
	public void insertAtKeepsTheLastEntry() {
		player();
		ItemInventory bag = new ItemInventory();
		// ShopItem's number becomes its slot, as the asserts read it. Inserting 6 at index 1 turns
		// 3,4,5 into 3,6,4,5.
		bag.add(new ShopItem(3));
		bag.add(new ShopItem(4));
		bag.add(new ShopItem(5));
		bag.insertAt(new ShopItem(6), 1);
		assertEquals(4, bag.size());
		assertEquals(6, bag.getAt(1).slot);
		assertEquals(4, bag.getAt(2).slot);
		assertEquals(5, bag.getAt(3).slot);
		// Removing the only count of item 4 drops the entry entirely, leaving 3 entries.
		bag.removeOne(bag.findById(4), 1);
		assertEquals(null, bag.findById(4));
		assertEquals(3, bag.size());
		ItemInventory gems = new ItemInventory();
		gems.insertAt(new ShopItem(6), 2);
		assertEquals(3, gems.size());
	}

	@Test
	public void keyStateReportsPressOnceAndReleaseUntilFrameEnd() {
		player();
		// Key -1 sets mask 1024. wasPressed holds only until endFrame, while isHeld stays true
		// until the release. wasReleased then holds until the next endFrame, and pressing key 0
		// does not count as a press.
		KeyState.reset();
		KeyState.press(50);
		KeyState.press(-1);
		assertTrue(KeyState.wasPressed(1024));
		KeyState.endFrame();
		assertFalse(KeyState.wasPressed(1024));
		assertTrue(KeyState.isHeld(1024));
		KeyState.release(-1);
		assertTrue(KeyState.wasReleased(1024));
		assertTrue(KeyState.isIdle());
		KeyState.endFrame();
		assertFalse(KeyState.wasReleased(1024));
		KeyState.press(0);
		assertFalse(KeyState.hasPressedThisFrame());
	}

	/** The boss pattern (types 10, 17, 19 to 21): a random hit's attack faces the player, and type 20's death pose asks for its scene 6. */
	@Test
	public void bossPatternAttackFacesThePlayerAndType20DiesIntoScene6() {
		PlayerCharacter p = player();
		Enemy e = GameEngine.party[0];
		short type = e.typeId;
		e.typeId = 10;
		p.setPosition(200, 255);
		e.setPosition(100, 255);
		e.setState(2);
		// With the player at the larger x, the attack must set direction 0, the same facing
		// CombatTest gives the player when the enemy is to its right.
		e.counterAttack = true;
		e.update();
		assertEquals(4, e.state);
		assertEquals(0, e.direction);

		e.typeId = 20;
		e.health = 0;
		e.setState(7);
		// health 0, state 7 and fallFrame 8 make the next update reach the death pose. The scene
		// is reset to -1 so that 6 can only come from this update, which must also set flag 6.
		e.fallFrame = 8;
		GameEngine.cutscene.scene = -1;
		e.update();
		e.typeId = type;
		assertEquals(6, GameEngine.cutscene.scene);
		assertTrue(GameEngine.isFlagSet(6));
	}

	/** A body falling in state 14 lands on a slope that its probe met above its feet. */
	@Test
	public void fallLandsOnASlopeCrossedAboveTheFeet() {
		player();
		int[] s = World.slopes;
		assertTrue(s.length >= 4);
		Enemy e = GameEngine.party[0];
		// Picks the middle x of the first slope segment (x1, y1, x2, y2) and its y on the line.
		// For example, a segment from (0, 100) to (40, 80) gives x 20 and y 90, and the body
		// starts 3 px lower, at 93.
		int x = (s[0] + s[2]) / 2;
		int y = s[1] + (s[3] - s[1]) * (x - s[0]) / (s[2] - s[0]);
		e.setPosition(x, y + 3);
		e.setState(14);
		// One move of 8 px downward in falling state 14 must switch to state 13 and end within 1
		// px of the slope.
		e.move(0, 8);
		assertEquals(13, e.state);
		assertTrue(Math.abs(e.posY - y) <= 1);
	}

	/** An air attack and a falling enemy never drop more than 14 px a tick. */
	@Test
	public void fallSpeedIsCappedAt14() {
		PlayerCharacter p = player();
		p.setPosition(100, 40);
		p.setState(5);
		Enemy e = GameEngine.party[0];
		e.setPosition(200, 40);
		e.setState(14);
		// Eight ticks, each dropping at most 14 px; the final check shows both really fell, the
		// player more than 60 px from y 40 and the enemy more than 20.
		for(int i = 0; i < 8; i++) {
			int py = p.posY, ey = e.posY;
			p.update();
			e.update();
			assertTrue(p.posY - py <= 14);
			assertTrue(e.posY - ey <= 14);
		}
		assertTrue(p.posY > 100 && e.posY > 60);
	}
}
