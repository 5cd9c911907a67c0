/*
 * Drives the paid flows through the Emu harness and checks what the billing hook was asked to send
 * and what the game granted. play builds one game on the first call and reuses it afterwards, so
 * gold, inventory and flags carry from test to test; each test therefore sets the values it
 * depends on. The unpaid tests sort before withPaymentEachFlowGrants, so they run before any
 * setPaid call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The paid paths: each flow sends its billing action, the stand-in answers unpaid and nothing is
 * granted; the last test marks the stand-in paid and sees the grants. Methods run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BillingTest {
	/**
	 * The action of the most recent billing send; play resets it to -1 so that each flow sees only
	 * its own sends.
	 */
	private static int sent = -1;

	/** A game on stage 6 (long pause menu) with the billing stand-in spied on. */
	private static void play(int state) {
		// Setup happens only once; a later call skips straight to the state change.
		if(Emu.canvas == null) {
			Emu.newGame();
			// The anonymous subclass records each action and then passes the call on unchanged.
			Fonts.soundPlayer = new GameScreen2(null, null, 240, 320, -6, -7, 0) {
				public void send(int action, Callback cb) {
					sent = action;
					super.send(action, cb);
				}
			};
			GameEngine.loadStage(6, 0);
			GameEngine.cutscenePending = false; // stage 0's cutscene, not played
			Emu.state(41);
		}
		// Going through state 41 first means every flow is entered from the same state, whatever
		// the previous test left; nextState is set before each Emu.state call.
		GameEngine.nextState = 41;
		Emu.state(41);
		GameEngine.nextState = state;
		Emu.state(state);
		sent = -1;
	}

	private static int count(int slot) {
		ShopItem item = GameEngine.itemBag.findById(slot);
		// An absent slot counts as 0, so a first purchase is compared from 0.
		return item == null ? 0 : item.count;
	}

	private static void press(int key, int times) {
		for(int i = 0; i < times; i++) {
			Emu.press(key);
		}
	}

	@Test
	public void buffShopShortOfMoneyIsUnpaidAndTheExactCostBuys() {
		GameEngine.unlockedChapter = 1; // chapter 1 unlocks buff row 0
		GameScreen.npcServiceOpen = true;
		play(0);
		// One gold short of the cost of buff 0, which must not buy it.
		GameEngine.player.reserved2 = GameTable.rewardValues[0] - 1;
		press(Emu.FIRE, 4); // weapon slot, buff list, buff 0, buy
		Emu.press(Emu.FIRE); // the no-money prompt's top-up
		assertEquals(1, sent);
		assertEquals(GameTable.rewardValues[0] - 1, GameEngine.player.reserved2);
		assertEquals(0, GameEngine.nextState);

		// Gold equal to the cost buys the buff.
		Emu.press(Emu.RIGHT_SOFT);
		// Exactly the cost buys, leaving 0 gold.
		GameEngine.player.reserved2 = GameTable.rewardValues[0];
		press(Emu.FIRE, 3);
		assertEquals(0, GameEngine.player.reserved2);
		assertEquals(GameTable.attrValues[1][0], GameEngine.player.weapon.skillLevels[0][1]);
		// Closed so that later tests do not open the service.
		GameScreen.npcServiceOpen = false;
	}

	@Test
	public void deathDialogTopUpIsUnpaidAndItsPackagesLeadBack() {
		GameScreen.screenMode = 1;
		play(17);
		GameEngine.player.hp = 0;
		// One short of the 3000 the revive costs.
		GameEngine.player.reserved2 = 2999;
		Emu.press(Emu.FIRE); // short of 3000: the top-up prompt
		Emu.press(Emu.FIRE);
		assertEquals(1, sent);
		assertEquals(2999, GameEngine.player.reserved2);
		assertEquals(0, GameEngine.player.hp);
		assertEquals(17, GameEngine.currentState);

		// The rows of the package list send actions 1 and 2 in order.
		GameScreen.screenMode = 0; // the package list the top-up opens
		sent = -1;
		Emu.press(Emu.FIRE);
		assertEquals(1, sent);
		Emu.press(Emu.DOWN);
		Emu.press(Emu.FIRE);
		assertEquals(2, sent);
		assertEquals(2999, GameEngine.player.reserved2);
		// The list has two rows, so DOWN from the second wraps back to the first.
		Emu.press(Emu.DOWN); // back on the first row, where the next screens open
		Emu.press(Emu.RIGHT_SOFT);
		assertEquals(1, GameScreen.screenMode);

		// Exactly the 3000 the text asks for revives.
		GameEngine.player.reserved2 = 3000;
		Emu.press(Emu.FIRE);
		Emu.state(41);
		assertEquals(0, GameEngine.player.reserved2);
		assertEquals(GameEngine.player.maxHp, GameEngine.player.hp);
	}

	/** The package list shows the two packages, not the four trade modes. */
	@Test
	public void packageListShowsTheTwoPackages() {
		GameScreen.screenMode = 0;
		play(17);
		final Vector drawn = new Vector();
		// The Graphics subclass only records strings; the other calls do nothing, and getFont
		// answers GameConfig.font rather than null.
		Emu.canvas.menus.paintMode(new Graphics() {
			public void drawString(String s, int x, int y, int a) { drawn.addElement(s); }
			public void drawRegion(Image i, int sx, int sy, int w, int h, int t, int x, int y, int a) {}
			public void setClip(int x, int y, int w, int h) {}
			public void setColor(int c) {}
			public void setFont(Font f) {}
			public Font getFont() { return GameConfig.font; }
			public void fillRect(int x, int y, int w, int h) {}
		});
		assertTrue(drawn.contains(GameStrings.rechargePackages[0]));
		assertTrue(drawn.contains(GameStrings.rechargePackages[1]));
		assertFalse(drawn.contains(GameStrings.tradeModes[2]));
	}

	@Test
	public void pauseBuyGoldIsUnpaidAndStaysInThePause() {
		play(4);
		GameEngine.player.reserved2 = 100;
		Emu.press(Emu.RIGHT); // Mua vàng
		Emu.press(Emu.FIRE);
		assertEquals(1, sent);
		assertEquals(100, GameEngine.player.reserved2);
		assertEquals(4, GameEngine.currentState);
		// No billing action is left waiting once the unpaid answer has come back.
		assertEquals(-1, Fonts.pendingAction);
	}

	@Test
	public void rewardsAreRefusedWhileNothingIsPaid() {
		GameScreen.screenMode = 3;
		play(17);
		int potions = count(4);
		Emu.press(Emu.LEFT_SOFT);
		assertEquals(potions, count(4));
		// An unpaid claim leaves slot 0 unselected, while the paid run expects 1.
		assertEquals(0, GameTable.selectedSlots[0]);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.state(41);
	}

	@Test
	public void shopShortOfMoneyIsUnpaidAndStaysInTheShop() {
		play(5);
		GameEngine.player.reserved2 = 0;
		int potions = count(3);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE); // buy one: not enough gold
		Emu.press(Emu.LEFT_SOFT); // top up
		assertEquals(1, sent);
		assertEquals(0, GameEngine.player.reserved2);
		assertEquals(potions, count(3));
		assertEquals(5, GameEngine.currentState);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.state(41);
	}

	@Test
	public void weaponOfferIsUnpaidAndBackGoesToPlay() {
		GameEngine.shopItem = new Animation(1);
		GameScreen.screenMode = 2;
		play(17);
		int weapons = GameEngine.inventory.size();
		Emu.press(Emu.LEFT_SOFT);
		assertEquals(3, sent);
		assertEquals(weapons, GameEngine.inventory.size());
		Emu.press(Emu.RIGHT_SOFT);
		Emu.state(41);
	}

	/** Paid: the gold a top-up adds is the gold the shop spends; the weapon and reward are granted. */
	@Test
	public void withPaymentEachFlowGrants() {
		// Marks action 1 paid with 3000000 as its amount, which also reaches the first reward.
		GameScreen2.setPaid(1, 3000000);
		play(4);
		GameEngine.player.reserved2 = 0;
		Emu.press(Emu.RIGHT);
		Emu.press(Emu.FIRE);
		// A paid gold top-up from the pause adds 20000.
		assertEquals(20000, GameEngine.player.reserved2);

		GameEngine.nextState = 5;
		Emu.state(5);
		int potions = count(3);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		assertEquals(potions + 1, count(3));
		// The shop spends from the 20000 the top-up added: one potion costs exactly its unitPrice.
		assertEquals(20000 - new ShopItem(3).unitPrice, GameEngine.player.reserved2);

		GameScreen.screenMode = 3; // 3,000,000 paid reaches the first reward
		play(17);
		potions = count(4);
		Emu.press(Emu.LEFT_SOFT);
		// The first reward adds 10 of slot 4 and selects slot 0.
		assertEquals(potions + 10, count(4));
		assertEquals(1, GameTable.selectedSlots[0]);

		// Action 3 is the weapon offer, which the unpaid weapon test saw being sent.
		GameScreen2.setPaid(3, 0);
		GameEngine.shopItem = new Animation(1);
		GameScreen.screenMode = 2;
		play(17);
		int weapons = GameEngine.inventory.size();
		Emu.press(Emu.LEFT_SOFT);
		assertEquals(weapons + 1, GameEngine.inventory.size());
		Emu.state(41);
	}
}
