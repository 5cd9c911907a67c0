/*
 * Drives most menu and dialog screens of a J2ME game on a 240 by 320 canvas: pause menu, status
 * pages with bag, weapon buffs and gems, shop, level select, main menu, text pages, sound,
 * recharge, refill, reward and map screens. Most screens pair a paint method that only draws
 * shared state with an update method that reads KeyState presses, moves cursors and dialog flags
 * and usually ends with KeyState.reset(). Init methods (initPauseMenu, initStatusScreen,
 * initItems, enterLevel, loadAssets and the show methods) must run first to set lists, cursors and
 * hudText. Screens are left by writing GameEngine.nextState or Fonts.currentScreen, and several
 * fields are reused between screens.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameScreen {
   /**
    * A position in menuOptions, not an option id: paint and update read menuOptions[menuIndex] to
    * get the id that picks the label from GameStrings.pauseMenuItems and the action case.
    * initPauseMenu sets it to 0 each time it installs a new list, so a shorter list starts at its
    * first entry.
    */
   private static int menuIndex;
   /**
    * Shop list read by paintShop and edited by updateShop. initItems replaces it with a new
    * ItemInventory on every visit, so count edits, removed one-off items and halved prices on its
    * entries only last until the shop is entered again.
    */
   private static ItemInventory shopStock = new ItemInventory();
   /**
    * In the status screen this holds a separate ShopItem built from the focused bag entry when its
    * dialog opens, and sell quantity changes go to it. drawItemDialog compares an item to this
    * field by identity to choose the quarter-price sell figure.
    */
   private static ShopItem selectedItem;
   /**
    * In this class it is set only by main-menu entry 1 and cleared by loadAssets.
    */
   public static boolean newGameStarted;
   /**
    * Pause option ids: each id is both the index into GameStrings.pauseMenuItems and the case
    * taken in updatePauseMenu. initPauseMenu replaces this starting list with one that fits the
    * player's progress.
    */
   private static int[] menuOptions = new int[]{0, 1, 2, 3, 4, 5};
   /**
    * One frame counter shared by every screen here. Most paint methods keep it in 0..3 to bob
    * arrows and markers by up to 3 px, while paintMenu, paintStory and paintMap count it higher
    * for blinking, so a screen can start its cycle from a value another screen left behind.
    */
   public static int animFrame;
   /**
    * True while the pause menu shows its return-to-main-menu prompt; paintPauseMenu then draws the
    * prompt instead of the option strip, and the next confirm on option 5 leaves to the main menu.
    */
   private boolean inDialog = false;
   /**
    * Status page: 0 stats, 1 item bag, 2 weapon. It indexes tabValues for the tab-strip label and
    * GameStrings.inventoryCategories for the page title, and selects the branch taken in
    * paintDetail and updateDetail.
    */
   private int tabIndex;
   /**
    * -1 means no row of the status page has focus, so left and right keys change tabs; any other
    * value lets the page rows take the keys. The choice, main-menu and level-select screens reuse
    * it as an ordinary row index.
    */
   private int selectedRow = -1;
   /**
    * On the weapon page 0..2 pick one of the weapon's three buff slots and 3 the gem option;
    * updateMode reuses it for the recharge and reward lists, and updateSlots reads it for the mode
    * choice.
    */
   private int subCursor = 0;
   /**
    * Row within the visible window, so the list entry used is itemCursor + scrollOffset. While the
    * gem option is open it is a gemSlots index 0..2, and level select uses it as the window row of
    * selectedSlot.
    */
   private int itemCursor;
   /**
    * Index of the first list entry shown in the window; added to itemCursor to reach the focused
    * entry.
    */
   private int scrollOffset;
   /**
    * Prompt flag shared by the status, shop, level-select, main-menu, story and mode screens.
    * While it is set, each of their update methods handles the prompt first and mostly returns
    * before list navigation.
    */
   private boolean confirmOpen;
   /**
    * On the weapon page this is the buff purchase prompt; in the shop it is the not-enough-money
    * prompt whose text sits in hudText.
    */
   private boolean purchaseOpen;
   /**
    * Not-enough-money prompt of the weapon page; its confirm sends pendingAction 1, and its back
    * is handled inside the confirmOpen branch of updateDetail.
    */
   private boolean noMoneyOpen;
   /**
    * Shown when the gem option is chosen while no gem slot holds an item; updateDetail then
    * ignores every key but 256.
    */
   private boolean warningOpen;
   /**
    * Equip prompt of the weapon page while npcServiceOpen is false; confirming it makes
    * GameEngine.inventory.current() the player's weapon.
    */
   private boolean toolOpen;
   /**
    * Maps tabIndex to its GameStrings.equipmentTabs label; its length sets the range tabIndex
    * cycles through.
    */
   private int[] tabValues = new int[]{0, 1, 2};
   /**
    * When set, the status screen skips the tab strip and opens on a page with rows focused; the
    * bag dialog then sells instead of using, and the weapon page edits the equipped weapon's buffs
    * and gem.
    */
   public static boolean npcServiceOpen;
   /**
    * 0 shows only the small tab strip over the world, 1 the full page for tabIndex; the first
    * confirm sets it and back clears it.
    */
   private byte pageOpen = 0;
   /**
    * Rows shown at once in the bag and shop lists; scrolling starts when the cursor passes the
    * last one, and drawItemGrid draws one more separator line than this.
    */
   private int visibleRows = 8;
   private static String message = "";
   /**
    * Picks which of four dialogs paintMode, updateMode, enterMode, prepareModeText and
    * paintConfirm handle. Several screens set it to 0, the recharge list, just before sending
    * pendingAction 1.
    */
   public static int screenMode;
   /**
    * Set when a screen is being left; the same update call then runs flushResources, which clears
    * it.
    */
   private boolean needsRefresh = false;
   /**
    * Absolute level-select slot, 0..slotCount-1; it drives the highlight and the chapter loaded on
    * confirm, while itemCursor and scrollOffset follow it in the window.
    */
   private int selectedSlot = 0;
   /**
    * Number of level-select rows, set by enterLevel from the unlocked chapter.
    */
   private int slotCount = 0;
   /**
    * Rows shown by level select, 38 px apart from y 47.
    */
   private int visibleSlots = 6;
   /**
    * Main-menu entry ids indexing GameStrings.mainMenuItems and the cases of updateMenu;
    * loadAssets includes id 1, first in the list, only when saveStore has records.
    */
   private int[] menuEntries;
   /**
    * False until the first key press, which only dismisses the splash notice; it stays true for
    * this instance afterwards.
    */
   private boolean splashDone = false;
   public static int pendingScreen = 0;
   /**
    * -1 until the refill prompt of mode 1 sends its request and stores 1 here; back in mode 0 then
    * returns to mode 1 instead of the previous game state.
    */
   private static int returnMode = -1;
   /**
    * Once set to 1 it is never cleared in this class, and halveShopPrices only acts while it is
    * 1.
    */
   private static byte halveFlag = 0;

   public GameScreen() {
   }

   /**
    * With stageId 5 or less only ids 0, 3, 4 and 5 are offered. Later on id 2 always appears, id 1
    * only while the bag holds item 16 and id 6 only when getLevelIndex() is not 0. Example: stage
    * 12 with item 16 held and level index 3 gives 0, 1, 2, 6, 3, 4, 5.
    */
   public final void initPauseMenu() {
      this.inDialog = false;
      GameScreen.menuIndex = 0;
      if (GameEngine.stageId <= 5) {
         GameScreen.menuOptions = new int[]{0, 3, 4, 5};
         return;
      }

      if (GameEngine.itemBag.findById(16) != null) {
         if (GameEngine.getLevelIndex() != 0) {
            GameScreen.menuOptions = new int[]{0, 1, 2, 6, 3, 4, 5};
            return;
         }

         GameScreen.menuOptions = new int[]{0, 1, 2, 3, 4, 5};
         return;
      }

      if (GameEngine.getLevelIndex() != 0) {
         GameScreen.menuOptions = new int[]{0, 2, 6, 3, 4, 5};
         return;
      }

      GameScreen.menuOptions = new int[]{0, 2, 3, 4, 5};
   }

   /**
    * The strip shows one option label at a time, and the two arrows use mirrored regions of the
    * arrow image (source x 9 on the left, 0 on the right) that move apart as animFrame grows: at
    * animFrame 2 they sit at x 18 and x 212.
    */
   public final void paintPauseMenu(Graphics g) {
      GameEngine.drawWorld(g);
      // While the return prompt is open its text comes from hudText, which updatePauseMenu filled
      // and sized when opening it.
      if (this.inDialog) {
         Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
         g.setClip(0, 0, 240, 320);
         GameEngine.hudText.paint(g, 30, 95, 17, 0, true);
         drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", -10394784, 30, 95, 180, 130);
         return;
      }

      Draw.drawFrame(g, Assets.images[GameTable.frame2ImageId], 3, 3, 10, 145, 220, 40);
      g.setClip(0, 0, 240, 320);
      g.drawString(GameStrings.pauseMenuItems[GameScreen.menuOptions[GameScreen.menuIndex]], 120, 160, 17);
      drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", 16777215, 0, 0, 240, 320);
      GameScreen.animFrame = ++GameScreen.animFrame % 4;

      for (int i = 0; i < 2; i++) {
         Draw.drawRegion(g, Assets.images[GameTable.arrowImageId], 20 + i * 190 - (i == 0 ? GameScreen.animFrame : -GameScreen.animFrame), 163, 9 - i * 9, 0, 9, 14);
      }
   }

   /**
    * 2048 and 4096 step menuIndex in opposite directions through Draw.wrapIndex over 0..length-1
    * of the current option list.
    */
   public final void updatePauseMenu() {
      if (KeyState.wasPressed(2048)) {
         GameScreen.menuIndex = (byte)Draw.wrapIndex(GameScreen.menuIndex, GameScreen.menuOptions.length - 1, 0, 1, 1, true);
      }

      if (KeyState.wasPressed(4096)) {
         GameScreen.menuIndex = (byte)Draw.wrapIndex(GameScreen.menuIndex, GameScreen.menuOptions.length - 1, 0, 1, 0, true);
      }

      // Key 256 first closes the open return-to-menu prompt. Only when none is open does it leave
      // to state 41.
      if (KeyState.wasPressed(256)) {
         if (this.inDialog) {
            this.inDialog = false;
         } else {
            GameEngine.nextState = 41;
         }
      }

      // Confirm acts on the shown id: 0 goes to state 41 like back, 1 to state 5, 2 sets
      // screenMode 0 and sends pendingAction 1 through soundPlayer, 3 and 4 open screens -16 and 5
      // (the same values main-menu entries 2 and 3 use), and 6 sets screenMode 3 before state 17.
      if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
         switch (GameScreen.menuOptions[GameScreen.menuIndex]) {
            case 0:
               GameEngine.nextState = 41;
               break;
            case 1:
               GameEngine.nextState = 5;
               break;
            case 2:
               GameScreen.screenMode = 0;
               Fonts.pendingAction = 1;
               Fonts.soundPlayer.send(Fonts.pendingAction, GameEngine.midlet);
               break;
            case 3:
               Fonts.currentScreen = -16;
               break;
            case 4:
               Fonts.currentScreen = 5;
               break;
            case 5:
               // Option 5 needs two confirms: the first fills hudText and opens the prompt, the
               // second clears gameStarted, turns sound off and switches to screen -6.
               if (this.inDialog) {
                  this.inDialog = false;
                  Fonts.gameStarted = false;
                  Fonts.setSoundState((byte)0);
                  Fonts.currentScreen = -6;
                  break;
               }

               this.inDialog = true;
               GameEngine.hudText.setText("Tr\u1edf l\u1ea1i Menu ch\u00ednh");
               GameEngine.hudText.setSize(220, 120);
               GameEngine.hudText.setColor(0);
               break;
            case 6:
               GameScreen.screenMode = 3;
               GameEngine.nextState = 17;
               break;
            default:
               break;
         }
      }

      KeyState.reset();
   }

   /**
    * Resets page, row focus, cursors and the item dialog before the flags array is rebuilt from
    * GameEngine.unlockedChapter.
    */
   public final void initStatusScreen() {
      this.pageOpen = 0;
      this.tabIndex = 0;
      this.selectedRow = -1;
      this.confirmOpen = false;
      this.itemCursor = 0;
      this.scrollOffset = 0;
      this.subCursor = 0;
      // With npcServiceOpen the tab strip is skipped: state 14 opens the bag, any other state the
      // weapon page, and selectedRow 0 gives the rows focus at once.
      if (GameScreen.npcServiceOpen) {
         if (GameEngine.currentState == 14) {
            this.tabIndex = 1;
         } else {
            this.tabIndex = 2;
         }

         this.selectedRow = 0;
      }

      // unlocked gem buffs depend on the reached level
      switch (GameEngine.unlockedChapter) {
         // Each array has 21 entries, one per buff row; paintDetail and updateDetail index flags
         // with absolute row numbers. A GameEngine.unlockedChapter value outside 1..7 leaves the
         // previous array in place.
         case 1: {
            boolean[] flags = new boolean[21];
            flags[0] = true;
            flags[6] = true;
            flags[9] = true;
            GameTable.flags = flags;
            return;
         }
         case 2: {
            boolean[] flags = new boolean[21];
            flags[0] = true;
            flags[6] = true;
            flags[9] = true;
            flags[11] = true;
            GameTable.flags = flags;
            return;
         }
         case 3: {
            boolean[] flags = new boolean[21];
            flags[0] = true;
            flags[1] = true;
            flags[6] = true;
            flags[7] = true;
            flags[9] = true;
            flags[10] = true;
            flags[12] = true;
            flags[15] = true;
            flags[18] = true;
            GameTable.flags = flags;
            return;
         }
         case 4: {
            boolean[] flags = new boolean[21];
            flags[0] = true;
            flags[1] = true;
            flags[6] = true;
            flags[7] = true;
            flags[9] = true;
            flags[10] = true;
            flags[12] = true;
            flags[13] = true;
            flags[15] = true;
            flags[18] = true;
            GameTable.flags = flags;
            return;
         }
         case 5: {
            boolean[] flags = new boolean[21];
            flags[0] = true;
            flags[1] = true;
            flags[2] = true;
            flags[3] = true;
            flags[6] = true;
            flags[7] = true;
            flags[8] = true;
            flags[9] = true;
            flags[10] = true;
            flags[11] = true;
            flags[12] = true;
            flags[14] = true;
            flags[18] = true;
            flags[19] = true;
            GameTable.flags = flags;
            return;
         }
         case 6: {
            boolean[] flags = new boolean[21];
            flags[0] = true;
            flags[1] = true;
            flags[2] = true;
            flags[3] = true;
            flags[5] = true;
            flags[6] = true;
            flags[7] = true;
            flags[8] = true;
            flags[9] = true;
            flags[10] = true;
            flags[11] = true;
            flags[12] = true;
            flags[14] = true;
            flags[15] = true;
            flags[16] = true;
            flags[17] = true;
            flags[18] = true;
            flags[19] = true;
            flags[20] = true;
            GameTable.flags = flags;
            return;
         }
         case 7:
            GameTable.flags = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true,
                  true, true, true, true, true, true, true};
            break;
         default:
            break;
      }
   }

   /**
    * While pageOpen is 0 outside battle, only a tab strip with bobbing arrows is drawn over
    * the world. Otherwise the full page for tabIndex is painted on the background.
    */
   public final void paintDetail(Graphics g) {
      // Compact view: a 150 px strip with the tab label and arrows at x 70 - animFrame and 160 +
      // animFrame.
      if (this.pageOpen == 0 && !GameScreen.npcServiceOpen) {
         GameEngine.drawWorld(g);
         Draw.drawFrame(g, Assets.images[GameTable.frame2ImageId], 3, 3, 45, 145, 150, 40);
         g.setClip(0, 0, 240, 320);
         g.drawString(GameStrings.equipmentTabs[this.tabValues[this.tabIndex]], 120, 160, 17);
         drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", 16777215, 0, 0, 240, 320);
         GameScreen.animFrame = ++GameScreen.animFrame % 4;

         for (int i = 0; i < 2; i++) {
            Draw.drawRegion(g, Assets.images[GameTable.arrowImageId], 70 + i * 90 - (i == 0 ? GameScreen.animFrame : -GameScreen.animFrame), 163, 9 - i * 9, 0, 9, 14);
         }

         return;
      }

      // Full page: drawHeader paints the background and gold, then the title comes from the tab,
      // or from inventoryCategories[12] while npcServiceOpen is set.
      g.setFont(GameConfig.font);
      drawHeader(g);
      if (!GameScreen.npcServiceOpen) {
         g.setClip(0, 0, 240, 320);
         Draw.drawOutlinedString(g, GameStrings.inventoryCategories[this.tabIndex], 5, 2, 20, 8541299, 16777215);
      } else {
         g.setClip(0, 0, 240, 320);
         Draw.drawOutlinedString(g, GameStrings.inventoryCategories[12], 5, 2, 20, 8541299, 16777215);
      }

      switch (this.tabIndex) {
         // Stats page: five labels 22 px apart, with level, attack, hp/maxHp, mp/maxMp and
         // experience/expToNextLevel drawn at x 103.
         case 0:
            g.setClip(0, 0, 240, 320);
            g.setColor(223, 255, 158);
            g.drawString(GameStrings.statNames[0], 3, 30, 20);
            g.drawString(GameStrings.statNames[1], 3, 52, 20);
            g.drawString(GameStrings.statNames[2], 3, 74, 20);
            g.drawString(GameStrings.statNames[3], 3, 96, 20);
            g.drawString(GameStrings.statNames[4], 3, 118, 20);
            g.setClip(0, 0, 240, 320);
            Fonts.fontMap.drawText(g, String.valueOf(GameEngine.player.level), -65536, 103, 34);
            Fonts.fontMap.drawText(g, String.valueOf(GameEngine.player.attack), -65536, 103, 56);
            Fonts.fontMap.drawText(g, String.valueOf(GameEngine.player.hp) + "/" + String.valueOf(GameEngine.player.maxHp), -65536, 103, 76);
            Fonts.fontMap.drawText(g, String.valueOf(GameEngine.player.mp) + "/" + String.valueOf(GameEngine.player.maxMp), -65536, 103, 100);
            Fonts.fontMap.drawText(g, String.valueOf(GameEngine.player.experience) + "/" + String.valueOf(GameEngine.player.expToNextLevel), -65536, 103, 122);
            break;
         case 1:
            // Bag page: drawItemGrid without shop mode shows stack counts, and the description bar
            // is only drawn when the bag has entries.
            this.drawItemGrid(g, GameEngine.itemBag, false);
            g.setClip(0, 0, 240, 320);
            g.setColor(16777215);
            g.drawString(GameStrings.shopHeaders[0], 237, 20, 24);
            if (GameEngine.itemBag.size() > 0) {
               this.drawBottomBar(g, 10, 235, GameEngine.itemBag);
            }

            // In battle this is the sell dialog, allowed only for an item that is unequipped and
            // has non-zero sellable. Outside battle it is the use dialog, and an item counts as
            // usable only when its usable field is 1.
            if (this.confirmOpen) {
               if (GameScreen.npcServiceOpen) {
                  if (GameScreen.selectedItem.sellable != 0 && !GameScreen.selectedItem.equipped) {
                     this.drawItemDialog(g, GameScreen.selectedItem, "Nh\u1eadn \u0111\u01b0\u1ee3c", "B\u00e1n?");
                  } else {
                     Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 45, 90, 150, 140);
                     g.setClip(45, 90, 150, 140);
                     g.setColor(-10394784);
                     g.drawString("Kh\u00f4ng th\u1ec3 b\u00e1n!", 45 + (150 - g.getFont().stringWidth("Kh\u00f4ng th\u1ec3 b\u00e1n!")) / 2, 140, 0);
                     drawSoftKeyBar(g, "", "Quay l\u1ea1i", -10394784, 45, 90, 150, 140);
                  }
               } else {
                  Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 45, 100, 150, 120);
                  ShopItem item;
                  if ((item = GameEngine.itemBag.getAt(this.itemCursor + this.scrollOffset)).usable == 1) {
                     item.drawTitle(g, -10329502, 100, 130);
                     item.drawIcon(g, 70, 130);
                     g.setClip(0, 0, 240, 320);
                     Fonts.fontMap.drawText(g, "S\u1eed d\u1ee5ng?", -16777216, 87, 160, 200, 90, 0);
                     drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", -16777216, 45, 100, 150, 120);
                  } else {
                     g.setClip(0, 0, 240, 320);
                     g.setColor(0);
                     g.drawString("Kh\u00f4ng th\u1ec3 s\u1eed d\u1ee5ng", (240 - g.getFont().stringWidth("Kh\u00f4ng th\u1ec3 s\u1eed d\u1ee5ng")) / 2, 140, 0);
                     drawSoftKeyBar(g, "", "Quay l\u1ea1i", 0, 45, 100, 150, 120);
                  }
               }
            } else if (GameScreen.npcServiceOpen) {
               drawFooterText(g, 0, 13, 0);
            }

            drawFooterText(g, 0, 13, 0);
            break;
         case 2: {
            if (GameScreen.npcServiceOpen) {
               g.setClip(0, 0, 240, 320);
               Draw.drawOutlinedString(g, GameStrings.inventoryCategories[4], 5, 2, 20, 8541299, 16777215);
            }

            // With npcServiceOpen the page shows the equipped weapon, whose buffs the dialogs
            // below change; otherwise it shows the weapon GameEngine.inventory currently points
            // at, which the equip prompt can equip.
            Animation weapon;
            if (GameScreen.npcServiceOpen) {
               weapon = GameEngine.player.weapon;
            } else {
               weapon = GameEngine.inventory.current();
            }

            if (!GameScreen.npcServiceOpen) {
               // The counter "index/size" is centred in 65 px from x 115, taking 7 px per digit
               // and 7 for the slash. Example: index 0 of 12 gives "1/12", 28 px wide, so x = 115
               // + 37 / 2 = 133 with integer division.
               int x = 115 + (65 - (Draw.toDigits(GameEngine.inventory.getIndex() + 1).length * 7 + 7 + Draw.toDigits(GameEngine.inventory.size()).length * 7)) / 2;
               Fonts.fontMap.drawText(g, String.valueOf(GameEngine.inventory.getIndex() + 1) + "/" + GameEngine.inventory.size(), -11119018, x, 27, 190, 27, 0);
            }

            Fonts.fontMap.drawText(g, "T\u1ea5n c\u00f4ng", -10394784, 27, 50, 190, 27, 0);
            g.setClip(0, 0, 240, 320);
            Fonts.fontMap.drawText(g, String.valueOf(weapon.totalAttack), -65536, 92, 50);
            Fonts.fontMap.drawText(g, String.valueOf(weapon.critRate), -65536, 95, 70);
            Fonts.fontMap.drawText(g, "Nguy c\u1ea5p", -10394784, 27, 70, 190, 27, 0);
            Fonts.fontMap.drawText(g, "K\u0129 n\u0103ng", -10394784, 27, 89, 190, 27, 0);
            Fonts.fontMap.drawText(g, GameStrings.attackSkillNames[weapon.iconFrame], -10394784, 93, 89, 190, 27, 0);
            if (!GameScreen.npcServiceOpen) {
               if (this.selectedRow != -1) {
                  GameScreen.animFrame = ++GameScreen.animFrame % 4;
               }

               for (int i = 0; i < 2; i++) {
                  Draw.drawRegion(g, Assets.images[GameTable.arrowImageId], 10 + i * 87 - (i == 0 ? GameScreen.animFrame : -GameScreen.animFrame), 25, i * 9, 0, 9, 14);
               }
            }

            weapon.drawTitle(g, 51, 27);
            weapon.drawIcon(g, 25, 25);
            Fonts.fontMap.drawText(g, "\u0110\u1eb7c t\u00ednh", -9110063, 240 - "\u0110\u1eb7c t\u00ednh".length() * 14 >> 1, 162, 240, 30, 0);
            g.setColor(11128708);
            g.setClip(14, 176, 220, 76);

            // Each skill row shows skillLevels[i][0] as a buff type and skillLevels[i][1] as a
            // percent; a negative type shows only its name, with no percent. Rows sit 23 px apart
            // from y 181.
            for (int i = 0; i < 3; i++) {
               String text;
               if (weapon.skillLevels[i][0] >= 0) {
                  text = GameStrings.getBuffTypeName(weapon.skillLevels[i][0]) + " " + weapon.skillLevels[i][1] + "%";
               } else {
                  text = GameStrings.getBuffTypeName(weapon.skillLevels[i][0]);
               }

               Fonts.fontMap.drawText(g, text, -65408, 37, 181 + i * 23, 240, 30, 0);
            }

            if (GameScreen.npcServiceOpen) {
               if (this.confirmOpen) {
                  int panelWidth = 0;
                  int panelHeight = 0;
                  int panelTop = 0;
                  // Buff list for slots 0..2: a 190 by 169 panel from y 75 with the focused row
                  // highlighted on a 19 px grid starting at y 95, and seven descriptions drawn
                  // from scrollOffset.
                  if (this.subCursor != 3) {
                     panelWidth = 190;
                     panelHeight = 169;
                     panelTop = 75;
                     Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 0, 75, 190, 169);
                     g.setClip(19, 95 + this.itemCursor * 19, 168, 17);
                     g.setColor(5075000);
                     g.fillRect(19, 95 + this.itemCursor * 19, 168, 17);
                     g.setColor(11128708);
                     g.setClip(0, 75, 195, 157);

                     for (int i = 0; i < 6; i++) {
                        g.drawLine(0, 113 + i * 19, 185, 113 + i * 19);
                     }

                     g.setClip(0, 75, 190, 169);

                     for (int row = this.scrollOffset; row < 7 + this.scrollOffset; row++) {
                        int color;
                        if (this.itemCursor + this.scrollOffset == row) {
                           color = -1;
                        } else {
                           color = -10329502;
                        }

                        // locked buffs use other colours
                        if (!GameTable.flags[row]) {
                           if (this.itemCursor + this.scrollOffset == row) {
                              color = -9660849;
                           } else {
                              color = -725780;
                           }
                        }

                        g.setClip(0, 75, 190, 169);
                        Fonts.fontMap.drawText(g, GameStrings.buffDescriptions[row], color, 25, 96 + (row - this.scrollOffset) * 19);
                     }
                  }

                  // Trim of the list panel: a vertical line at x 19, 19 px bars at top and bottom,
                  // and the scroll arrows centred at x (190 - 16) / 2 = 87.
                  g.setClip(0, panelTop, panelWidth, panelHeight);
                  g.drawLine(19, panelTop, 19, panelTop + 151);
                  fillPanel(g, 2592694, 1, panelTop, panelWidth - 2, 19);
                  fillPanel(g, 2592694, 1, panelTop + panelHeight - 19, panelWidth - 2, 19);
                  Draw.drawRegion(g, Assets.images[GameTable.scrollbarImageId], 0 + (panelWidth - 16 >> 1), panelTop + 2, 16, 0, 16, 13);
                  Draw.drawRegion(g, Assets.images[GameTable.scrollbarImageId], 0 + (panelWidth - 16 >> 1), panelTop + panelHeight - 13 - 3, 0, 0, 16, 13);
               } else if (this.selectedRow != -1) {
                  GameScreen.animFrame = ++GameScreen.animFrame % 4;
                  if (this.subCursor < 3) {
                     Draw.drawRegion(g, Assets.images[GameTable.selectImageId], 10 + GameScreen.animFrame, 180 + this.subCursor * 22, 0, 0, 22, 16);
                  }
               }
            }

            // Purchase prompt for the focused buff row: an unlocked row shows its cost from
            // GameTable.rewardValues centred at 7 px per digit, e.g. cost 1500 has 4 digits, 28
            // px, so x = 30 + 152 / 2 = 106. A locked row shows a locked note and an empty left
            // label.
            if (this.purchaseOpen) {
               Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
               if (GameTable.flags[this.itemCursor + this.scrollOffset]) {
                  Fonts.fontMap.drawText(g, "Ph\u1ea3i ki\u0301ch hoa\u0323t ", -10329502, 90, 125, 200, 90, 0);
                  int cost = GameTable.rewardValues[this.itemCursor + this.scrollOffset];
                  Fonts.fontMap.drawText(g, String.valueOf(cost), -65536, 30 + (180 - Draw.toDigits(cost).length * 7 >> 1), 155);
               } else {
                  g.setColor(-10329502);
                  g.setClip(30, 95, 180, 130);
                  g.drawString("B\u1ecb kh\u00f3a", 30 + (180 - g.getFont().stringWidth("B\u1ecb kh\u00f3a")) / 2, 125, 0);
               }

               drawSoftKeyBar(g, GameTable.flags[this.itemCursor + this.scrollOffset] ? "Xong" : "", "Quay l\u1ea1i", -10329502, 30, 95, 180, 130);
            }

            // The prompts below are drawn in this order, so a later one covers an earlier one if
            // both flags are set.
            if (this.noMoneyOpen) {
               Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
               g.setClip(0, 0, 240, 320);
               GameEngine.hudText.paint(g, 0, 95, 17, 0, true);
               drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", -10329502, 30, 95, 180, 130);
            }

            if (this.toolOpen) {
               g.setColor(6447714);
               Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
               g.setClip(30, 95, 180, 130);
               g.drawString("C\u00e1c du\u0323ng c\u1ee5?", 30 + (180 - GameConfig.font.stringWidth("C\u00e1c du\u0323ng c\u1ee5?")) / 2, 125, 0);
               drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", -10329502, 30, 95, 180, 130);
            }

            if (this.warningOpen) {
               Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
               g.setClip(30, 95, 180, 130);
               g.setColor(6447714);
               g.drawString("Kh\u00f4ng c\u00f3 ng\u1ecdc ", 30 + (180 - GameConfig.font.stringWidth("Kh\u00f4ng c\u00f3 ng\u1ecdc ")) / 2, 125, 0);
               drawSoftKeyBar(g, "", "Quay l\u1ea1i", -10329502, 30, 95, 180, 130);
            }

            // drawFooterText divides its offset by 13, so 0 selects GameStrings.dialogButtons[0]
            // and 39 selects [3] for the left footer.
            if (GameScreen.npcServiceOpen) {
               drawFooterText(g, 0, 13, 0);
               break;
            }

            drawFooterText(g, 39, 13, 0);
            break;
         }
         default:
            return;
      }

      // The right footer is dialogButtons[1]; an unknown tabIndex returns early and skips it.
      drawFooterText(g, 13, 13, 1);
   }

   /**
    * Keys are handled in layers, innermost first: warning, not-enough-money confirm, the dialog
    * layer, tab strip or equip prompt, page confirm, back, then row movement. Layers that match
    * return early, so list keys are only read when no dialog or prompt is open.
    */
   public final void updateDetail() {
      if (this.warningOpen) {
         if (KeyState.wasPressed(256)) {
            this.warningOpen = false;
         }

         return;
      }

      // The not-enough-money confirm switches to the recharge list (screenMode 0) and sends
      // pendingAction 1; back on that prompt is handled by the dialog layer below.
      if (this.noMoneyOpen && (KeyState.wasPressed(128) || KeyState.wasPressed(512))) {
         GameScreen.screenMode = 0;
         Fonts.pendingAction = 1;
         Fonts.soundPlayer.send(Fonts.pendingAction, GameEngine.midlet);
         this.noMoneyOpen = false;
         return;
      }

      if (this.confirmOpen) {
         // Quantity and list cursors only move before the purchase prompt opens, and only while
         // npcServiceOpen is set.
         if (!this.purchaseOpen && GameScreen.npcServiceOpen) {
            switch (this.tabIndex) {
               case 1:
                  // Sell quantity adjusts only for unequipped sellable-1 items and stays between 1
                  // and the stack count in the bag. selectedItem is a separate ShopItem, so these
                  // edits never touch the bag entry.
                  if (!GameScreen.selectedItem.equipped && GameScreen.selectedItem.sellable == 1) {
                     if (KeyState.wasPressed(2048) && GameScreen.selectedItem.count > 1) {
                        GameScreen.selectedItem.count--;
                     }

                     if (KeyState.wasPressed(4096) && GameScreen.selectedItem.count < GameEngine.itemBag.getAt(this.itemCursor + this.scrollOffset).count) {
                        GameScreen.selectedItem.count++;
                     }
                  }
                  break;
               case 2:
                  // Buff list cursor over seven visible rows: stepping above row 0 scrolls up,
                  // stepping to row 7 scrolls down while more rows remain, then the cursor is
                  // clamped to 0..6. Example: cursor 6 at offset 0, forward gives offset 1 and
                  // cursor 6, so row 7 is focused.
                  if (this.subCursor != 3) {
                     if (KeyState.wasPressed(1024)) {
                        this.itemCursor--;
                        if (this.itemCursor == -1 && this.scrollOffset > 0) {
                           this.scrollOffset--;
                        }

                        if (this.itemCursor < 0) {
                           this.itemCursor = 0;
                        }
                     }

                     if (KeyState.wasPressed(8192)) {
                        this.itemCursor++;
                        if (this.itemCursor == 7 && this.scrollOffset < GameStrings.buffDescriptions.length - 7) {
                           this.scrollOffset++;
                        }

                        if (this.itemCursor > 6) {
                           this.itemCursor = 6;
                        }
                     }
                     break;
                  }

                  // Gem choice cursor in 0..2, the gemSlots positions that updateShop fills from
                  // bought items.
                  if (KeyState.wasPressed(1024)) {
                     this.itemCursor = Draw.wrapIndex(this.itemCursor, 2, 0, 1, 1, false);
                  }

                  if (KeyState.wasPressed(8192)) {
                     this.itemCursor = Draw.wrapIndex(this.itemCursor, 2, 0, 1, 0, false);
                  }
                  break;
               default:
                  break;
            }
         }

         if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
            switch (this.tabIndex) {
               case 1: {
                  // amount stays 0 when the sell or use condition fails; in the sell case the take
                  // below is then skipped and the dialog stays open.
                  int amount = 0;
                  if (GameScreen.npcServiceOpen) {
                     if (!GameScreen.selectedItem.equipped && GameScreen.selectedItem.sellable == 1) {
                        amount = GameScreen.selectedItem.count;
                        GameTable.addGoldFromEntity(GameScreen.selectedItem);
                        this.confirmOpen = false;
                     }
                  } else if (GameEngine.itemBag.getAt(this.itemCursor + this.scrollOffset).usable == 1) {
                     GameTable.useItem(GameEngine.itemBag.getAt(this.itemCursor + this.scrollOffset).iconFrame);
                     amount = 1;
                     this.confirmOpen = false;
                  }

                  if ((GameScreen.npcServiceOpen ? !GameScreen.selectedItem.equipped && GameScreen.selectedItem.sellable == 1 : GameScreen.selectedItem.usable == 1)
                        && GameEngine.itemBag.takeAt(this.itemCursor + this.scrollOffset, amount) == 1) {
                     // When takeAt reports 1 the list is treated as one row shorter: a long list
                     // scrolls back, a short one moves the cursor up, and the cursor is then
                     // clamped to the last entry. Example: 8 entries with the last focused (cursor
                     // 7); after removal 7 remain, so the cursor moves to 6.
                     if (GameEngine.itemBag.size() >= this.visibleRows) {
                        if (this.scrollOffset > 0) {
                           this.scrollOffset--;
                        }
                     } else if (this.itemCursor > 0) {
                        this.itemCursor--;
                     }

                     if (this.itemCursor + this.scrollOffset > GameEngine.itemBag.size() - 1) {
                        this.itemCursor = GameEngine.itemBag.size() - 1 - this.scrollOffset;
                     }

                     this.confirmOpen = false;
                  }

                  // Only in stages 95 and 97 does a bag change here save inventory and player
                  // right away.
                  if (GameEngine.stageId != 95 && GameEngine.stageId != 97) {
                     break;
                  }

                  GameEngine.persistInventory(0);
                  GameEngine.persistPlayer(0);
                  break;
               }
               case 2:
                  if (this.purchaseOpen) {
                     // A locked buff row does nothing on confirm and leaves the purchase prompt
                     // open.
                     if (GameTable.flags[this.itemCursor + this.scrollOffset]) {
                        int buff = this.itemCursor + this.scrollOffset;
                        // Buying a buff needs reserved2 of at least the cost. Row n gives type
                        // n / 3 and column n % 3. The bonus is
                        // read from row (type + 1) of attrValues, and type is then stored.
                        // Example: row 7 gives type 2 and bonus attrValues[3][1].
                        if (GameEngine.player.reserved2 >= GameTable.rewardValues[buff]) {
                           // The three cases differ only in which buff slot of the weapon the
                           // focused row is written to.
                           switch (this.subCursor) {
                              case 0:
                                 GameEngine.player.weapon.skillLevels[0][0] = buff / 3 + 1;
                                 GameEngine.player.weapon.skillLevels[0][1] = GameTable.attrValues[GameEngine.player.weapon.skillLevels[0][0]][buff % 3];
                                 GameEngine.player.weapon.skillLevels[0][0] = buff / 3;
                                 break;
                              case 1:
                                 GameEngine.player.weapon.skillLevels[1][0] = buff / 3 + 1;
                                 GameEngine.player.weapon.skillLevels[1][1] = GameTable.attrValues[GameEngine.player.weapon.skillLevels[1][0]][buff % 3];
                                 GameEngine.player.weapon.skillLevels[1][0] = buff / 3;
                                 break;
                              case 2:
                                 GameEngine.player.weapon.skillLevels[2][0] = buff / 3 + 1;
                                 GameEngine.player.weapon.skillLevels[2][1] = GameTable.attrValues[GameEngine.player.weapon.skillLevels[2][0]][buff % 3];
                                 GameEngine.player.weapon.skillLevels[2][0] = buff / 3;
                                 break;
                              default:
                                 break;
                           }

                           // The cost is paid after the slot is written, then stats are
                           // recalculated and both dialogs closed before saving.
                           GameEngine.player.reserved2 -= GameTable.rewardValues[buff];
                           GameTable.recalcStats();
                           this.confirmOpen = false;
                           this.purchaseOpen = false;
                           GameEngine.persistInventory(0);
                           GameEngine.persistPlayer(0);
                           break;
                        }

                        // With too little reserved2 the purchase prompt gives way to the
                        // not-enough-money prompt, whose text and size are put into hudText for
                        // paintDetail.
                        this.purchaseOpen = false;
                        GameEngine.hudText.setColor(0);
                        GameEngine.hudText.setSize(160, 120);
                        GameEngine.hudText.setText("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n, ki\u0301ch hoa\u0323t \u0111\u1ec3 n\u1ea1p ti\u1ec1n?");
                        this.noMoneyOpen = true;
                     }
                     break;
                  }

                  // A gem is only taken when gemSlots is not empty. The chosen gem is fitted to
                  // the player's weapon, removed from its slot and also taken from the bag, then
                  // both records are saved.
                  if (this.subCursor == 3) {
                     if (GameEngine.gemSlots.size() > 0) {
                        ShopItem gem;
                        if ((gem = GameEngine.gemSlots.getAt(this.itemCursor)) != null) {
                           GameEngine.player.weapon.owner = gem;
                           GameEngine.gemSlots.takeAt(this.itemCursor, 1);
                           GameEngine.itemBag.removeOne(gem, 1);
                           GameEngine.persistInventory(0);
                           GameEngine.persistPlayer(0);
                        }

                        this.confirmOpen = false;
                     }
                     break;
                  }

                  // On a buff slot, the first confirm inside the buff list opens the purchase
                  // prompt for the focused buff; the next confirm buys it.
                  this.purchaseOpen = true;
                  break;
               default:
                  break;
            }
         }

         // Back closes only the innermost layer: the purchase prompt, else the not-enough-money
         // prompt, else the whole dialog.
         if (KeyState.wasPressed(256)) {
            if (this.purchaseOpen) {
               this.purchaseOpen = false;
            } else if (this.noMoneyOpen) {
               this.noMoneyOpen = false;
            } else {
               this.confirmOpen = false;
               this.noMoneyOpen = false;
               this.purchaseOpen = false;
            }
         }

         KeyState.reset();
         return;
      }

      // Tabs change only in the compact strip: no row focused and no page open.
      if (this.selectedRow == -1 && this.pageOpen == 0) {
         if (KeyState.wasPressed(2048)) {
            this.tabIndex = (byte)Draw.wrapIndex(this.tabIndex, this.tabValues.length - 1, 0, 1, 1, true);
         }

         if (KeyState.wasPressed(4096)) {
            this.tabIndex = (byte)Draw.wrapIndex(this.tabIndex, this.tabValues.length - 1, 0, 1, 0, true);
         }
      } else if (this.toolOpen) {
         // Only 128, not 512, equips: the old weapon's equipped flag is cleared before
         // player.weapon switches to the browsed weapon, then stats are recalculated and saved.
         if (KeyState.wasPressed(128)) {
            GameEngine.player.weapon.equipped = false;
            GameEngine.player.weapon = GameEngine.inventory.current();
            GameEngine.player.weapon.equipped = true;
            GameTable.recalcStats();
            GameEngine.persistInventory(0);
            GameEngine.persistPlayer(0);
            this.toolOpen = false;
         }

         if (KeyState.wasPressed(256)) {
            this.toolOpen = false;
         }

         return;
      }

      if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
         // The first confirm opens the page. Tab 0 has no rows, so selectedRow stays -1 and only
         // pageOpen changes.
         if (this.selectedRow == -1) {
            this.pageOpen = 1;
            if (this.tabIndex != 0) {
               this.selectedRow = 1;
            }
         } else {
            switch (this.tabIndex) {
               case 1:
                  // Guards the empty bag. Without it, getAt() would be called with no item to copy.
                  if (GameEngine.itemBag.size() > 0) {
                     GameScreen.selectedItem = GameEngine.itemBag.getAt(this.itemCursor + this.scrollOffset);
                     // work on a copy so the chosen count can be changed before confirming
                     (GameScreen.selectedItem = new ShopItem(GameEngine.itemBag.getAt(this.itemCursor + this.scrollOffset).slot)).count = GameEngine.itemBag.getAt(this.itemCursor + this.scrollOffset).count;
                     this.confirmOpen = true;
                  }
                  break;
               case 2:
                  if (GameScreen.npcServiceOpen) {
                     // Rows 0..2 open the buff list for that weapon slot at once. The gem row
                     // opens only if at least one gemSlots entry is non-null, after scanning all
                     // of them; otherwise the warning shows.
                     switch (this.subCursor) {
                        case 0:
                        case 1:
                        case 2:
                           this.confirmOpen = true;
                           break;
                        case 3: {
                           boolean noGems = true;
                           for (int i = 0; i < GameEngine.gemSlots.size(); i++) {
                              if (GameEngine.gemSlots.getAt(i) != null) {
                                 noGems = false;
                              }
                           }

                           if (noGems) {
                              this.warningOpen = true;
                              break;
                           }

                           this.confirmOpen = true;
                           break;
                        }
                        default:
                           break;
                     }

                     // Whatever sub-dialog opens, its list cursor starts at the top.
                     this.itemCursor = 0;
                     this.scrollOffset = 0;
                     break;
                  }

                  // Outside npcServiceOpen, confirming on the weapon page asks whether to equip
                  // the browsed weapon.
                  this.toolOpen = true;
                  break;
               default:
                  break;
            }
         }
      }

      // Back climbs one level. With no row focused it leaves the screen, or just closes an open
      // page; while npcServiceOpen it returns to state 4 when that was the previous state, else to
      // state 41 with resources flushed.
      if (KeyState.wasPressed(256)) {
         if (this.selectedRow == -1) {
            if (GameScreen.npcServiceOpen) {
               if (GameEngine.previousState == 4) {
                  GameEngine.nextState = GameEngine.previousState;
               } else {
                  this.needsRefresh = true;
                  GameEngine.nextState = 41;
               }
            } else if (this.pageOpen == 1) {
               this.pageOpen = 0;
            } else {
               this.needsRefresh = true;
               GameEngine.nextState = 41;
            }
         } else {
            // With a row focused, back drops the focus and resets the list; while npcServiceOpen
            // it also leaves, and with a page open it also closes the page, so one press reaches
            // the tab strip.
            this.selectedRow = -1;
            this.itemCursor = 0;
            this.scrollOffset = 0;
            if (GameScreen.npcServiceOpen) {
               this.needsRefresh = true;
               GameEngine.nextState = 41;
            } else if (this.pageOpen == 1) {
               this.pageOpen = 0;
            }
         }
      }

      if (this.selectedRow != -1) {
         switch (this.tabIndex) {
            // Bag cursor with visibleRows 8: scrolling starts only when the bag has more than 8
            // entries. Example: 12 entries, cursor 7 at offset 0, forward gives cursor 8 and
            // offset 1 (the limit is 12 - 8 = 4), then the clamp sets the cursor back to 7,
            // focusing entry 8. With 5 entries the cursor stops at 4.
            case 1:
               if (KeyState.wasPressed(1024)) {
                  this.itemCursor--;
                  if (this.itemCursor == -1 && this.scrollOffset > 0) {
                     this.scrollOffset--;
                  }

                  if (this.itemCursor < 0) {
                     this.itemCursor = 0;
                  }
               }

               if (KeyState.wasPressed(8192)) {
                  this.itemCursor++;
                  if (GameEngine.itemBag.size() > this.visibleRows && this.itemCursor == this.visibleRows && this.scrollOffset < GameEngine.itemBag.size() - this.visibleRows) {
                     this.scrollOffset++;
                  }

                  if (this.itemCursor > (GameEngine.itemBag.size() < this.visibleRows ? GameEngine.itemBag.size() - 1 : this.visibleRows - 1)) {
                     this.itemCursor = GameEngine.itemBag.size() < this.visibleRows ? GameEngine.itemBag.size() - 1 : this.visibleRows - 1;
                  }
               }
               break;
            case 2:
               // In battle the weapon page moves subCursor over the skill rows and the gem option
               // (3). Outside battle the same keys browse GameEngine.inventory.
               if (GameScreen.npcServiceOpen) {
                  if (KeyState.wasPressed(1024)) {
                     this.subCursor = Draw.wrapIndex(this.subCursor, 3, 0, 1, 1, true);
                  }

                  if (KeyState.wasPressed(8192)) {
                     this.subCursor = Draw.wrapIndex(this.subCursor, 3, 0, 1, 0, true);
                  }
                  break;
               }

               // Outside npcServiceOpen the weapon page browses GameEngine.inventory itself; the
               // equip prompt then takes inventory.current().
               if (KeyState.wasPressed(2048)) {
                  GameEngine.inventory.previous();
               }

               if (KeyState.wasPressed(4096)) {
                  GameEngine.inventory.next();
               }
               break;
            // This list has 5 visible rows and scrolls up to noItems.length - 5. Resetting
            // animFrame restarts the cursor animation on each move.
            case 3:
               if (KeyState.wasPressed(1024)) {
                  GameScreen.animFrame = 0;
                  this.itemCursor--;
                  if (this.itemCursor == -1 && this.scrollOffset > 0) {
                     this.scrollOffset--;
                  }

                  if (this.itemCursor < 0) {
                     this.itemCursor = 0;
                  }
               }

               if (KeyState.wasPressed(8192)) {
                  GameScreen.animFrame = 0;
                  this.itemCursor++;
                  if (this.itemCursor == 5 && this.scrollOffset < GameStrings.noItems.length - 5) {
                     this.scrollOffset++;
                  }

                  if (this.itemCursor > 4) {
                     this.itemCursor = 4;
                  }
               }
               break;
            default:
               break;
         }
      }

      // flushResources runs in the same frame that a leaving branch set needsRefresh.
      if (this.needsRefresh) {
         this.flushResources();
      }

      KeyState.reset();
   }

   /**
    * Fills the rectangle, then draws two white lines across it at y + 1 and y + height - 2; a 19
    * px bar at y 75 gets lines at 76 and 92. The colour is left white for the caller.
    */
   private static void fillPanel(Graphics g, int color, int x, int y, int width, int height) {
      g.setClip(x, y, width, height);
      g.setColor(color);
      g.fillRect(x, y, width, height);
      g.setColor(16777215);
      g.drawLine(x, y + 1, x + width, y + 1);
      g.drawLine(x, y + 1 + height - 3, x + width, y + 1 + height - 3);
   }

   /**
    * Full-screen background frame; the coin icon and the reserved2 amount are added in every state
    * except 8.
    */
   private static void drawHeader(Graphics g) {
      Draw.drawFrame(g, Assets.images[GameTable.backgroundImageId], 3, 3, 0, 0, 240, 320);
      if (GameEngine.currentState != 8) {
         Draw.drawRegion(g, Assets.images[GameTable.coinImageId], 160, 5, 0, 0, 14, 16);
         Draw.drawNumber(g, Assets.images[GameTable.numberImageId], GameEngine.player.reserved2, 1, 182, 10, 5, 7);
      }
   }

   /**
    * Picks GameStrings.dialogButtons[offset / step]; callers pass step 13, so offsets 0, 13, 39
    * and 52 give entries 0, 1, 3 and 4. Side 0 anchors bottom-left at x 2 (BOTTOM | LEFT = 36),
    * other sides bottom-right at x 238 (BOTTOM | RIGHT = 40), both at y 318.
    */
   private static void drawFooterText(Graphics g, int offset, int step, int side) {
      g.setClip(0, 0, 240, 320);
      g.setColor(16777215);
      g.drawString(GameStrings.dialogButtons[offset / step], side == 0 ? 2 : 238, 318, side == 0 ? 36 : 40);
   }

   /**
    * Rebuilds shop stock on every visit. The basic set depends on GameEngine.unlockedChapter: 0..3
    * and 4..7 differ, and other values add none of it. Items 16..19 are offered only while the bag lacks
    * them. If the bag holds item 18, every price is halved.
    */
   public final void initItems() {
      // Dialogs close and the stock list is built anew on each visit with the cursor on its first
      // entry; selectedRow 0 makes drawItemGrid colour the focused title.
      this.purchaseOpen = false;
      this.confirmOpen = false;
      (GameScreen.shopStock = new ItemInventory()).clear();
      this.itemCursor = 0;
      this.scrollOffset = 0;
      this.selectedRow = 0;
      switch (GameEngine.unlockedChapter) {
         case 0:
         case 1:
         case 2:
         case 3:
            GameScreen.shopStock.add(new ShopItem(3));
            GameScreen.shopStock.add(new ShopItem(5));
            break;
         case 4:
         case 5:
         case 6:
         case 7:
            GameScreen.shopStock.add(new ShopItem(3));
            GameScreen.shopStock.add(new ShopItem(4));
            GameScreen.shopStock.add(new ShopItem(5));
            GameScreen.shopStock.add(new ShopItem(6));
            break;
         default:
            break;
      }

      // These six items are offered on every visit, after the chapter-dependent set.
      GameScreen.shopStock.add(new ShopItem(9));
      GameScreen.shopStock.add(new ShopItem(10));
      GameScreen.shopStock.add(new ShopItem(11));
      GameScreen.shopStock.add(new ShopItem(12));
      GameScreen.shopStock.add(new ShopItem(7));
      GameScreen.shopStock.add(new ShopItem(8));
      if (GameEngine.itemBag.findById(16) == null) {
         GameScreen.shopStock.add(new ShopItem(16));
      }

      if (GameEngine.itemBag.findById(17) == null) {
         GameScreen.shopStock.add(new ShopItem(17));
      }

      if (GameEngine.itemBag.findById(18) == null) {
         GameScreen.shopStock.add(new ShopItem(18));
      }

      if (GameEngine.itemBag.findById(19) == null) {
         GameScreen.shopStock.add(new ShopItem(19));
      }

      // halveShopPrices runs once for each bag entry with slot 18.
      for (int i = 0; i < GameEngine.itemBag.size(); i++) {
         if (GameEngine.itemBag.getAt(i).slot == 18) {
            GameScreen.halveFlag = 1;
            halveShopPrices();
         }
      }
   }

   /**
    * Shop page: the same grid as the bag but with unit prices instead of counts, then the
    * not-enough-money prompt or the quantity dialog on top, and footers dialogButtons[4] left and
    * [1] right.
    */
   public final void paintShop(Graphics g) {
      drawHeader(g);
      g.setClip(0, 0, 240, 320);
      Draw.drawOutlinedString(g, GameStrings.inventoryCategories[5], 5, 2, 20, 8541299, 16777215);
      this.drawItemGrid(g, GameScreen.shopStock, true);
      g.setClip(0, 0, 240, 320);
      g.setColor(16777215);
      g.drawString(GameStrings.shopHeaders[2], 237, 20, 24);
      if (GameScreen.shopStock.size() > 0) {
         this.drawBottomBar(g, 10, 235, GameScreen.shopStock);
      }

      if (this.purchaseOpen) {
         Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
         g.setClip(0, 0, 240, 320);
         GameEngine.hudText.paint(g, 30, 95, 17, 0, true);
         drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", -10329502, 30, 95, 180, 130);
      }

      if (this.confirmOpen) {
         // The dialog shows the live stock entry, not selectedItem, so drawItemDialog uses the
         // full count × unitPrice figure unless the item is equipment.
         this.drawItemDialog(g, GameScreen.shopStock.getAt(this.itemCursor + this.scrollOffset), "Gi\u00e1", "Kh\u00f4ng th\u1ec3 mua");
      }

      drawFooterText(g, 52, 13, 0);
      drawFooterText(g, 13, 13, 1);
   }

   /**
    * Quantity and price dialog used by the shop and by bag selling. Values are centred in the 140
    * px frame at x 50 assuming 8 px per digit. Example: count 3 at price 150 gives 450, 3 digits,
    * 24 px, so priceX = 50 + 116 / 2 = 108, and the number is drawn 20 px to its right.
    */
   private void drawItemDialog(Graphics g, ShopItem item, String label, String mode) {
      Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 50, 100, 140, 120);
      item.drawTitle(g, -10329504, 55, 115);
      item.drawCount(g, 50 + (140 - (Draw.toDigits(item.count).length << 3) >> 1), 145);
      Draw.drawRegion(g, Assets.images[GameTable.arrowImageId], 90, 143, 0, 0, 9, 14);
      Draw.drawRegion(g, Assets.images[GameTable.arrowImageId], 140, 143, 9, 0, 9, 14);
      Draw.drawRegion(g, Assets.images[GameTable.plusMinusImageId], 65, 143, 0, 0, 15, 15);
      Draw.drawRegion(g, Assets.images[GameTable.plusMinusImageId], 159, 143, 15, 0, 15, 15);
      int priceX = 50 + (140 - (Draw.toDigits(item.count * item.unitPrice).length << 3) >> 1);
      if (item.isEquipment) {
         // a weapon is worth its own price plus half of its gem costs
         Animation weapon = (Animation)item;
         // Gem costs come from rewardValues indexed by skillLevels[i][2]. Example: gems costing
         // 400 in total on a weapon priced 300 show 400 / 2 + 300 = 500.
         int gemTotal = 0;
         for (int i = 0; i < weapon.skillLevels.length; i++) {
            gemTotal += GameTable.rewardValues[weapon.skillLevels[i][2]];
         }

         ShopItem.drawNumber(g, gemTotal / 2 + weapon.unitPrice, priceX + 20, 170);
      } else if (item == GameScreen.selectedItem) {
         // selling returns a quarter of the price
         ShopItem.drawNumber(g, item.unitPrice * item.count / 4, priceX + 20 + 25, 170);
      } else {
         // The buy figure is count × unitPrice with no discount; the sell figure above uses
         // integer division, so 3 × 30 = 90 shows 22.
         ShopItem.drawNumber(g, item.unitPrice * item.count, priceX + 20, 170);
      }

      Fonts.fontMap.drawText(g, label, -10329504, priceX - 20, 168, 200, 90, 0);
      // The left label depends only on whether mode equals the shop's cannot-buy string: then
      // tradeModes[0], else tradeModes[1].
      drawSoftKeyBar(g, mode.equals("Kh\u00f4ng th\u1ec3 mua") ? GameStrings.tradeModes[0] : GameStrings.tradeModes[1], "Quay l\u1ea1i", -10329504, 50, 100, 140, 120);
   }

   public final void updateShop() {
      // The not-enough-money prompt takes all keys: back closes it, while 128 switches to the
      // recharge list and sends pendingAction 1.
      if (this.purchaseOpen) {
         if (KeyState.wasPressed(256)) {
            this.purchaseOpen = false;
         }

         if (KeyState.wasPressed(128)) {
            GameScreen.screenMode = 0;
            Fonts.pendingAction = 1;
            Fonts.soundPlayer.send(Fonts.pendingAction, GameEngine.midlet);
            this.purchaseOpen = false;
         }

         KeyState.reset();
         return;
      }

      if (this.confirmOpen) {
         // The dialog closes before payment is checked. The total is count × unitPrice, e.g. 4 at
         // 50 needs reserved2 of at least 200, which is deducted before the item is applied or
         // stored.
         if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
            this.confirmOpen = false;
            ShopItem item = GameScreen.shopStock.getAt(this.itemCursor + this.scrollOffset);
            if (GameEngine.player.reserved2 >= item.count * item.unitPrice) {
               GameEngine.player.reserved2 -= item.count * item.unitPrice;
               switch (item.slot) {
                  case 9:
                  case 10:
                  case 11:
                  case 12: {
                     // Slots 9..12 are not stored in the bag. They raise purchaseCounts[slot - 9] and
                     // apply at once.
                     GameEngine.purchaseCounts[item.slot - 9]++;
                     GameTable.updatePrice(item);
                     GameTable.useItem(item.iconFrame);
                     break;
                  }
                  case 16:
                  case 17:
                  case 18:
                  case 19:
                     // Buying item 18 halves every stock price, including the bought item itself,
                     // before it goes into the bag.
                     if (item.slot == 18) {
                        GameScreen.halveFlag = 1;
                        halveShopPrices();
                     }

                     GameEngine.itemBag.add(item);

                     // these can be bought once, so they leave the shop
                     for (int i = 0; i < GameScreen.shopStock.size(); i++) {
                        // The scan finds the bought slot, then removes the entry under the cursor,
                        // which is that same item; when takeAt reports 1 the cursor is pulled back
                        // as in the bag list, with the row count 8 written out.
                        if (GameScreen.shopStock.getAt(i).slot == item.slot && GameScreen.shopStock.takeAt(this.itemCursor + this.scrollOffset, 1) == 1) {
                           if (GameScreen.shopStock.size() >= 8) {
                              if (this.scrollOffset > 0) {
                                 this.scrollOffset--;
                              }
                           } else if (this.itemCursor > 0) {
                              this.itemCursor--;
                           }
                        }
                     }
                     break;
                  default:
                     // Other items go into the bag; those with iconFrame 10, 23 or 36 are also put
                     // into gemSlots positions 0, 1 and 2, the slots the weapon page's gem option
                     // chooses from.
                     GameEngine.itemBag.add(item);
                     switch (item.iconFrame) {
                        case 10:
                           GameEngine.gemSlots.insertAt(item, 0);
                           break;
                        case 23:
                           GameEngine.gemSlots.insertAt(item, 1);
                           break;
                        case 36:
                           GameEngine.gemSlots.insertAt(item, 2);
                           break;
                        default:
                           break;
                     }
                     break;
               }

               // Every successful purchase saves inventory and player.
               GameEngine.persistInventory(0);
               GameEngine.persistPlayer(0);
            } else {
               GameEngine.hudText.setText("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n, ki\u0301ch hoa\u0323t \u0111\u1ec3 n\u1ea1p ti\u1ec1n?");
               GameEngine.hudText.setSize(160, 120);
               GameEngine.hudText.setColor(0);
               this.purchaseOpen = true;
            }
         }

         if (KeyState.wasPressed(256)) {
            this.confirmOpen = false;
         }

         // 2048 lowers the count to no less than 1; 4096 raises it only for items outside slots
         // 9..12 and 16..19, so those stay at one per purchase. These edits change the stock entry
         // itself, and opening the dialog resets its count to 1.
         if (KeyState.wasPressed(2048) && GameScreen.shopStock.getAt(this.itemCursor + this.scrollOffset).count > 1) {
            GameScreen.shopStock.getAt(this.itemCursor + this.scrollOffset).count--;
         }

         if (KeyState.wasPressed(4096)) {
            ShopItem item;
            switch ((item = GameScreen.shopStock.getAt(this.itemCursor + this.scrollOffset)).slot) {
               case 9:
               case 10:
               case 11:
               case 12:
               case 16:
               case 17:
               case 18:
               case 19:
                  break;
               default:
                  item.count++;
                  break;
            }
         }

         KeyState.reset();
         return;
      }

      // Stock cursor: the same windowed movement as the bag list, with visibleRows 8 and scrolling
      // only when the stock has more than 8 entries.
      if (KeyState.wasPressed(1024)) {
         this.itemCursor--;
         if (this.itemCursor == -1 && this.scrollOffset > 0) {
            this.scrollOffset--;
         }

         if (this.itemCursor < 0) {
            this.itemCursor = 0;
         }
      }

      if (KeyState.wasPressed(8192)) {
         this.itemCursor++;
         if (GameScreen.shopStock.size() > this.visibleRows && this.itemCursor == this.visibleRows && this.scrollOffset < GameScreen.shopStock.size() - this.visibleRows) {
            this.scrollOffset++;
         }

         if (this.itemCursor > (GameScreen.shopStock.size() < this.visibleRows ? GameScreen.shopStock.size() - 1 : this.visibleRows - 1)) {
            this.itemCursor = GameScreen.shopStock.size() < this.visibleRows ? GameScreen.shopStock.size() - 1 : this.visibleRows - 1;
         }
      }

      if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
         GameScreen.shopStock.getAt(this.itemCursor + this.scrollOffset).count = 1;
         this.confirmOpen = true;
      }

      // Back returns to state 14 when that was the previous state, else to state 41 with resources
      // flushed.
      if (KeyState.wasPressed(256)) {
         if (GameEngine.previousState == 14) {
            GameEngine.nextState = GameEngine.previousState;
         } else {
            this.needsRefresh = true;
            GameEngine.nextState = 41;
         }
      }

      if (this.needsRefresh) {
         this.flushResources();
      }
   }

   /**
    * Shared list painter for the bag and the shop. Rows are 19 px apart: the highlight bar sits at
    * y 42 + 19 × itemCursor, separator lines at 40 + 19 × i, and a vertical line at x 43. The
    * highlight shows in shop mode or when a row is focused, and only for a non-empty list.
    */
   private void drawItemGrid(Graphics g, ItemInventory list, boolean shopMode) {
      if ((this.selectedRow != -1 || shopMode) && list.size() > 0) {
         g.setClip(45, 55 + this.itemCursor * 19 - 13, 152, 16);
         g.setColor(5075000);
         g.fillRect(45, 55 + this.itemCursor * 19 - 13, 152, 16);
      }

      g.setColor(11128708);
      g.setClip(0, 40, 240, 157);

      for (int i = 0; i <= this.visibleRows; i++) {
         g.drawLine(20, 53 + i * 19 - 13, 240, 53 + i * 19 - 13);
      }

      g.drawLine(43, 40, 43, 191);

      // Draws at most visibleRows entries starting at scrollOffset; the focused title changes
      // colour only while selectedRow is not -1.
      for (int row = this.scrollOffset; row < (list.size() > this.visibleRows ? this.visibleRows + this.scrollOffset : list.size()); row++) {
         ShopItem item = list.getAt(row);
         int color;
         if (this.selectedRow != -1) {
            if (this.itemCursor + this.scrollOffset == row) {
               color = -5177748;
            } else {
               color = -10329502;
            }
         } else {
            color = -10329502;
         }

         item.drawTitle(g, color, 54, 39 + (row - this.scrollOffset) * 19);
         // The bag shows stack counts at x 210; shop mode shows unitPrice centred on x 210 at 3.5
         // px per character, e.g. "150" starts at 210 - 21 / 2 = 200.
         if (!shopMode) {
            item.drawCount(g, 210, 44 + (row - this.scrollOffset) * 19);
         } else {
            int y = 44 + (row - this.scrollOffset) * 19;
            g.setClip(0, 0, 240, 320);
            Fonts.fontMap.drawText(g, String.valueOf(item.unitPrice), -65536, 210 - String.valueOf(item.unitPrice).length() * 7 / 2, y - 2);
         }
      }

      // Thumb offset = absolute index × 31 / max(1, size - 1), so it runs 0..31 px down the track;
      // Math.max avoids division by zero for a one-entry list. Example: 12 entries, index 5 gives
      // 155 / 11 = 14, so the thumb is drawn at y 68.
      if (list.size() > 0) {
         int max = Math.max(1, list.size() - 1);
         Image image = Assets.images[GameTable.scrollbarImageId];
         int thumbOffset = (this.itemCursor + this.scrollOffset) * 31 / max;
         Draw.drawRegion(g, image, 0, 39, 16, 0, 16, 13);
         g.setColor(0);
         g.setClip(0, 52, 16, 44);
         g.fillRect(0, 52, 16, 44);
         g.setColor(9539985);
         g.drawRect(1, 53, 13, 41);
         Draw.drawRegion(g, image, 0, thumbOffset + 54, 48, 0, 16, 13);
         Draw.drawRegion(g, image, 0, 96, 0, 0, 16, 13);
      }

      if ((this.selectedRow != -1 || shopMode) && list.size() > 0) {
         GameScreen.animFrame = ++GameScreen.animFrame % 4;
      }
   }

   /**
    * Fills the bottom panel from y 230 and shows the focused entry's description only while a row
    * is focused.
    */
   private void drawBottomBar(Graphics g, int x, int y, ItemInventory list) {
      fillPanel(g, 6503014, 0, 230, 240, 90);
      if (this.selectedRow != -1 && list.size() > 0) {
         list.getAt(this.itemCursor + this.scrollOffset).drawDescription(g, -29725, 10, 235);
      }
   }

   /**
    * Mode 2 loads bossChallengeInfo[chapter - 1] and sets nothing when chapter is 0. Mode 3
    * shows message.
    */
   public static void prepareModeText() {
      if (GameScreen.screenMode == 2) {
         if (GameEngine.chapter - 1 >= 0) {
            GameEngine.hudText.setColor(2743917);
            GameEngine.hudText.setText(GameStrings.bossChallengeInfo[GameEngine.chapter - 1]);
            GameEngine.hudText.setSize(240, 270);
            return;
         }
      } else if (GameScreen.screenMode == 3) {
         GameEngine.hudText.setColor(2743917);
         GameEngine.hudText.setText(GameScreen.message);
         GameEngine.hudText.setSize(240, 270);
      }
   }

   /**
    * Confirm in mode 2 reloads GameEngine.returnStage. Otherwise it picks stage 95, 96 or 97 from
    * the cleared flags. Back moves 30 px left and stores the current stage as the return point.
    */
   public final void handleConfirm() {
      // Outside mode 2 the stage is chosen from flags 13, 14 and 16: 13 without 14 gives 96, 14
      // without 16 gives 97, anything else 95. Example: 13 and 14 set with 16 clear gives 97.
      if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
         if (GameScreen.screenMode == 2) {
            GameEngine.loadStage(GameEngine.stageId = GameEngine.returnStage, 0);
         } else {
            int stage = 95;
            if (GameEngine.isFlagSet(13) && !GameEngine.isFlagSet(14)) {
               stage = 96;
            } else if (GameEngine.isFlagSet(14) && !GameEngine.isFlagSet(16)) {
               stage = 97;
            }

            GameEngine.loadStage(stage, 0);
            // GameEngine.unlockedChapter is only ever raised here, to chapter + 1. Raising it also
            // clears unlockedFlags[2].
            if (GameEngine.unlockedChapter < GameEngine.chapter + 1) {
               GameEngine.unlockedChapter = (short)(GameEngine.chapter + 1);
               GameEngine.unlockedFlags[2] = false;
            }

            GameTable.reservedValue = 0;
         }
      }

      if (KeyState.wasPressed(256)) {
         GameEngine.player.posX -= 30;
         GameEngine.player.setState(2);
         GameEngine.nextState = 41;
         GameEngine.returnStage = (byte)GameEngine.stageId;
      }

      KeyState.reset();
   }

   /**
    * Mode 1 draws a fixed two-choice prompt with its labels at the frame's bottom corners; mode 2
    * draws the full dialog with hudText, skipped while nextState is 40; other modes add nothing
    * over the HUD.
    */
   public final void paintConfirm(Graphics g) {
      GameEngine.drawHud(g);
      if (GameScreen.screenMode == 1) {
         Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 45, 100, 150, 120);
         g.setColor(0);
         g.setClip(45, 100, 240, 320);
         g.drawString("\u0110i v\u00e0o th\u00e0nh ph\u1ed1?", 45 + (150 - g.getFont().stringWidth("\u0110i v\u00e0o th\u00e0nh ph\u1ed1?") >> 1), 110, 0);
         g.drawString("Ch\u1ea5p thu\u1eadn", 50, 220 - g.getFont().getHeight() - 5, 0);
         g.drawString("T\u1eeb ch\u1ed1i", 195 - g.getFont().stringWidth("T\u1eeb ch\u1ed1i") - 5, 220 - g.getFont().getHeight() - 5, 0);
         return;
      }

      if (GameScreen.screenMode == 2) {
         Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
         g.setClip(0, 0, 240, 320);
         if (GameEngine.nextState != 40) {
            GameEngine.hudText.paint(g, 0, 30, 17, 0, true);
         }

         drawSoftKeyBar(g, "Ch\u1ea5p thu\u1eadn", "T\u1eeb ch\u1ed1i", 2743917, 10, 0, 220, 320);
      }
   }

   /**
    * Each visible slot is a 34 px frame every 38 px from y 47; the selected slot uses the second
    * frame image and a highlight colour.
    */
   public final void paintSlots(Graphics g) {
      drawHeader(g);
      g.setClip(0, 0, 240, 320);
      Draw.drawOutlinedString(g, GameStrings.inventoryCategories[11], 5, 2, 20, 8541299, 16777215);
      Draw.drawOutlinedString(g, GameStrings.shopHeaders[1], 237, 2, 24, 8541299, 16777215);
      int current = this.selectedSlot;

      for (int i = 0; i < Math.min(this.slotCount, this.visibleSlots); i++) {
         int slot = i + this.scrollOffset;
         int frame = GameTable.frameImageId;
         if (current == slot) {
            frame = GameTable.frame2ImageId;
         }

         Draw.drawFrame(g, Assets.images[frame], 3, 3, 0, 47 + i * 38, 240, 34);
         int color;
         if (current == slot) {
            color = -13312;
         } else {
            color = -16777216;
         }

         // Each slot uses two strings, chapterTitles[2 × slot] on the left and [2 × slot + 1] at x
         // 199.
         Fonts.fontMap.drawText(g, GameStrings.chapterTitles[slot << 1], color, 3, 58 + i * 38, 240, 30, 0);
         Fonts.fontMap.drawText(g, GameStrings.chapterTitles[(slot << 1) + 1], color, 199, 58 + i * 38, 240, 30, 0);
      }

      // Arrows below the list at y 47 + 6 × 38 + 2 = 277 show that slots exist before or after
      // selectedSlot.
      if (this.selectedSlot > 0) {
         Draw.drawRegion(g, Assets.images[GameTable.scrollbarImageId], 104, 47 + this.visibleSlots * 38 + 2, 16, 0, 16, 13);
      }

      if (this.selectedSlot < this.slotCount - 1) {
         Draw.drawRegion(g, Assets.images[GameTable.scrollbarImageId], 120, 47 + this.visibleSlots * 38 + 2, 0, 0, 16, 13);
      }

      drawFooterText(g, 0, 13, 0);
      drawFooterText(g, 13, 13, 1);
   }

   public final void updateSlots() {
      // With the prompt open, confirm sets GameTable.mode from subCursor and starts the chapter at
      // itemCursor with full hp and mp; up and down move selectedRow within 0..1 when tutorialDone
      // is set, else within 0..0.
      if (this.confirmOpen) {
         if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
            switch (this.subCursor) {
               case 0:
                  GameTable.mode = 0;
                  break;
               case 1:
                  GameTable.mode = 1;
                  break;
               default:
                  break;
            }

            GameEngine.stageId = (short)GameTable.chapterStartStages[this.itemCursor];
            Fonts.elapsedTime = 0L;
            GameTable.killsTowardGem = 0;
            GameEngine.player.hp = GameEngine.player.maxHp;
            GameEngine.player.mp = GameEngine.player.maxMp;
            GameEngine.loadStage(GameEngine.stageId, 0);
         }

         if (KeyState.wasPressed(256)) {
            this.confirmOpen = false;
         }

         if (KeyState.wasPressed(1024)) {
            this.selectedRow = Draw.wrapIndex(this.selectedRow, GameEngine.tutorialDone ? 1 : 0, 0, 1, 1, true);
         }

         if (KeyState.wasPressed(8192)) {
            this.selectedRow = Draw.wrapIndex(this.selectedRow, GameEngine.tutorialDone ? 1 : 0, 0, 1, 0, true);
         }

         KeyState.reset();
         return;
      }

      // Up clamps selectedSlot at 0 and moves the window row up, scrolling once it is already at
      // the top.
      if (KeyState.wasPressed(1024)) {
         int next;
         if (this.selectedSlot - 1 < 0) {
            next = 0;
         } else {
            next = this.selectedSlot - 1;
         }

         this.selectedSlot = next;
         this.itemCursor--;
         if (this.itemCursor < 0) {
            this.itemCursor = 0;
            if (this.scrollOffset > 0) {
               this.scrollOffset--;
            }
         }
      }

      // Down clamps selectedSlot at the last slot; the window row stops at 5 and the list scrolls
      // instead, limited so the last slot stays on the last row. Example: 7 slots, row 5 at offset
      // 1 is slot 6; a further down gives offset 2, which the check pulls back to 1.
      if (KeyState.wasPressed(8192)) {
         int next;
         if (this.selectedSlot + 1 > this.slotCount - 1) {
            next = this.slotCount - 1;
         } else {
            next = this.selectedSlot + 1;
         }

         this.selectedSlot = next;
         this.itemCursor++;
         if (this.itemCursor > this.visibleSlots - 1) {
            this.itemCursor = this.visibleSlots - 1;
            this.scrollOffset++;
            if (this.itemCursor + this.scrollOffset > this.slotCount - 1) {
               this.scrollOffset = this.slotCount - 1 - this.itemCursor;
            }
         } else if (this.itemCursor > this.slotCount - 1) {
            this.itemCursor = this.slotCount - 1;
         }
      }

      // Confirm always starts in GameTable.mode 0 at the selected chapter's first stage, clearing
      // elapsedTime and killsTowardGem and restoring full hp and mp before loadStage.
      if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
         GameTable.mode = 0;
         GameEngine.stageId = (short)GameTable.chapterStartStages[this.selectedSlot];
         Fonts.elapsedTime = 0L;
         GameTable.killsTowardGem = 0;
         GameEngine.player.hp = GameEngine.player.maxHp;
         GameEngine.player.mp = GameEngine.player.maxMp;
         GameEngine.loadStage(GameEngine.stageId, 0);
         this.needsRefresh = true;
      }

      if (KeyState.wasPressed(256)) {
         // Leaving level select moves the player 10 px left.
         GameEngine.player.posX -= 10;
         GameEngine.player.setState(2);
         GameEngine.nextState = 41;
         this.needsRefresh = true;
      }

      if (this.needsRefresh) {
         this.flushResources();
      }

      KeyState.reset();
   }

   /**
    * Clears the flag first so the next frame does not collect again, then asks Assets to collect
    * garbage.
    */
   private void flushResources() {
      this.needsRefresh = false;
      Assets.collectGarbage();
   }

   /**
    * slotCount equals GameEngine.unlockedChapter clamped to 1..7, and a value of 0 or less is written
    * back as 1. The newest slot is focused. If it lies past the visible rows, it sits on the last
    * row and the rest is scrolled: unlockedChapter 7 gives slot 6, cursor 5, offset 1.
    */
   public final void enterLevel() {
      this.confirmOpen = false;
      this.selectedRow = 0;
      if (GameEngine.unlockedChapter <= 0) {
         GameEngine.unlockedChapter = 1;
      }

      this.slotCount = GameEngine.unlockedChapter;
      if (this.slotCount > 7) {
         this.slotCount = 7;
      }

      // Writes the unlocked and current chapter, and later the cursor and offset, to standard
      // output.
      System.out.println("Game.nextGameLevel===" + GameEngine.unlockedChapter);
      System.out.println("Game.GameLevel===" + GameEngine.chapter);
      this.scrollOffset = 0;
      this.itemCursor = 0;
      this.selectedSlot = this.slotCount - 1;
      if (this.selectedSlot > this.visibleSlots - 1) {
         this.itemCursor = this.visibleSlots - 1;
         this.scrollOffset = this.selectedSlot - this.itemCursor;
      } else {
         this.itemCursor = this.slotCount - 1;
      }

      if (this.itemCursor + this.scrollOffset > this.slotCount - 1) {
         this.itemCursor = this.visibleSlots - 1;
         this.scrollOffset = this.slotCount - 1 - this.itemCursor;
      }

      System.out.println("suState=" + this.itemCursor + " suState1=" + this.scrollOffset);
   }

   public final void resetCursor() {
      this.selectedRow = 0;
   }

   /**
    * Two tradeModes rows 30 px apart; the focused one gets a 22 px panel from fillPanel and white
    * text, the other black.
    */
   public final void paintChoice(Graphics g) {
      GameEngine.drawWorld(g);
      Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 47, 115, 145, 90);
      fillPanel(g, 2592694, 49, 127 + this.selectedRow * 30 - 4, 141, 22);
      g.setClip(47, 115, 145, 90);
      g.setFont(GameConfig.font);

      for (int i = 0; i < 2; i++) {
         if (this.selectedRow == i) {
            g.setColor(16777215);
         } else {
            g.setColor(0);
         }

         g.drawString(GameStrings.tradeModes[i], 47 + (145 - g.getFont().stringWidth(GameStrings.tradeModes[i]) >> 1), 125 + i * 30, 0);
      }

      drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", 0, 47, 115, 145, 90);
   }

   /**
    * Both labels share one row 25 px above the box bottom: the left one 5 px in from x, the right
    * one ending 5 px before x + width. Example: box (30, 95, 180, 130) puts them at y 200, with
    * the right label ending at x 205. The font and colour stay set for the caller.
    */
   private static void drawSoftKeyBar(Graphics g, String left, String right, int color, int x, int y, int width, int height) {
      g.setColor(color);
      g.setFont(GameConfig.font);
      g.setClip(x, y + height - 20 - 5, width, height + 5);
      g.drawString(left, x + 5, y + height - 20 - 5, 0);
      g.drawString(right, x + width - g.getFont().stringWidth(right) - 5, y + height - 20 - 5, 0);
   }

   /**
    * Row 0 goes to state 5, row 1 to state 0, and back to state 41 with resources flushed.
    */
   public final void updateChoice() {
      if (KeyState.wasPressed(1024)) {
         this.selectedRow = Draw.wrapIndex(this.selectedRow, 1, 0, 1, 1, true);
      }

      if (KeyState.wasPressed(8192)) {
         this.selectedRow = Draw.wrapIndex(this.selectedRow, 1, 0, 1, 0, true);
      }

      if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
         switch (this.selectedRow) {
            case 0:
               GameEngine.nextState = 5;
               break;
            case 1:
               GameEngine.nextState = 0;
               break;
            default:
               break;
         }
      }

      if (KeyState.wasPressed(256)) {
         GameEngine.nextState = 41;
         this.needsRefresh = true;
      }

      if (this.needsRefresh) {
         this.flushResources();
      }

      KeyState.reset();
   }

   public static void returnOnAnyKey() {
      if (KeyState.hasPressedThisFrame()) {
         Fonts.currentScreen = -6;
      }
   }

   /**
    * Loads the title and frame images and chooses the entries: with saved records id 1 is offered
    * first and id 0 last; without, id 0 comes first and id 1 is absent. Music track 1 starts and
    * sound is switched on.
    */
   public final void loadAssets() {
      GameTable.titleImageId = Assets.load("ui_title");
      GameTable.frameImageId = Assets.load("ui_kuang");
      GameScreen.newGameStarted = false;
      this.confirmOpen = false;
      if (GameEngine.saveStore.getRecordCount() > 0) {
         this.menuEntries = new int[]{1, 2, 3, 4, 5, 0};
      } else {
         this.menuEntries = new int[]{0, 2, 3, 4, 5};
      }

      this.selectedRow = 0;
      Fonts.audio.playTrack(1, 0);
      Fonts.setSoundState((byte)1);
   }

   public final void updateMenu() {
      // The first key press only ends the splash and returns before any menu key is read.
      if (!this.splashDone && KeyState.hasPressedThisFrame()) {
         this.splashDone = true;
         return;
      }

      // Left and right are ignored while the prompt is open, so its confirm acts for the entry
      // that opened it.
      if (KeyState.wasPressed(2048) && !this.confirmOpen) {
         this.selectedRow = Draw.wrapIndex(this.selectedRow, this.menuEntries.length - 1, 0, 1, 1, true);
      }

      if (KeyState.wasPressed(4096) && !this.confirmOpen) {
         this.selectedRow = Draw.wrapIndex(this.selectedRow, this.menuEntries.length - 1, 0, 1, 0, true);
      }

      if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
         // The prompt's confirm resets progress, rebuilds the player with state 2 and frame 0 only
         // if one already exists, then switches to screen -7 and loads GameEngine.stageId.
         if (this.confirmOpen) {
            this.confirmOpen = false;
            GameEngine.resetProgress();
            if (GameEngine.player != null) {
               (GameEngine.player = new PlayerCharacter((short)0)).state = 2;
               GameEngine.player.frame = 0;
               GameTable.recalcStats();
            }

            Fonts.currentScreen = -7;
            GameEngine.loadStage(GameEngine.stageId, 0);
         } else {
            switch (this.menuEntries[this.selectedRow]) {
               // Entry 0 asks first when saved records exist; with none it resets progress at
               // once, sets stageId 0 and goes to screen -7 without calling loadStage here.
               case 0:
                  if (GameEngine.saveStore.getRecordCount() > 0) {
                     this.confirmOpen = true;
                     break;
                  }

                  GameEngine.resetProgress();
                  if (GameEngine.player != null) {
                     (GameEngine.player = new PlayerCharacter((short)0)).state = 2;
                     GameEngine.player.frame = 0;
                     GameTable.recalcStats();
                  }

                  GameEngine.stageId = 0;
                  Fonts.currentScreen = -7;
                  break;
               // Entry 1 makes a fresh player and calls the five persist methods with 1, then
               // loads stageId, replaced by 95 while respawnPending is set; persistPosition(1)
               // runs a second time only when respawnPending is clear.
               case 1:
                  GameScreen.newGameStarted = true;
                  (GameEngine.player = new PlayerCharacter((short)0)).state = 2;
                  GameEngine.player.frame = 0;
                  GameEngine.persistPlayer(1);
                  GameEngine.persistProgress(1);
                  GameEngine.persistInventory(1);
                  GameEngine.persistFlags(1);
                  GameEngine.persistPosition(1);
                  GameTable.recalcStats();
                  if (GameEngine.respawnPending) {
                     GameEngine.stageId = 95;
                  }

                  GameEngine.loadStage(GameEngine.stageId, 0);
                  if (!GameEngine.respawnPending) {
                     GameEngine.persistPosition(1);
                  }

                  Fonts.currentScreen = -7;
                  break;
               // Entries 2 to 5 only switch Fonts.currentScreen, to -16, 5, 4 and -9.
               case 2:
                  Fonts.currentScreen = -16;
                  break;
               case 3:
                  Fonts.currentScreen = 5;
                  break;
               case 4:
                  Fonts.currentScreen = 4;
                  break;
               case 5:
                  Fonts.currentScreen = -9;
                  break;
               default:
                  break;
            }
         }
      }

      // Back only closes the prompt; with no prompt it does nothing here.
      if (this.confirmOpen && KeyState.wasPressed(256)) {
         this.confirmOpen = false;
      }
   }

   /**
    * Before the splash is dismissed the counter blinks the notice: animFrame runs 1..11, the text
    * is drawn for values 1..4, and at 11 it returns to 0 and the frame ends early.
    */
   public final void paintMenu(Graphics g) {
      g.drawImage(Assets.images[GameTable.titleImageId], 0, 0, 0);
      if (!this.splashDone) {
         // blinking notice until a key is pressed
         if (++GameScreen.animFrame > 0 && GameScreen.animFrame < 5) {
            Draw.drawOutlinedString(g, "Crack by examplecrew.", 120, 320 - g.getFont().getHeight() - 5, 17, 16777215, 0);
         }

         if (GameScreen.animFrame > 10) {
            GameScreen.animFrame = 0;
            return;
         }
      } else {
         // After the splash, the selected entry is drawn bottom-centred (anchor 33, BOTTOM |
         // HCENTER) with arrows at x 50 + animFrame and 190 - animFrame.
         GameScreen.animFrame = ++GameScreen.animFrame % 4;
         Draw.drawOutlinedString(g, GameStrings.mainMenuItems[this.menuEntries[this.selectedRow]], 120, 320, 33, 16777215, 0);
         drawArrow(g, 50 + GameScreen.animFrame, 307, 50 + GameScreen.animFrame + 8, 300, 14, 16777215, 0);
         drawArrow(g, 190 - GameScreen.animFrame, 307, 190 - GameScreen.animFrame - 8, 300, 14, 16777215, 0);
         if (this.confirmOpen) {
            Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 47, 115, 145, 90);
            g.setClip(47, 115, 145, 90);
            g.setFont(GameConfig.font);
            g.setColor(0);
            g.drawString("Danh m\u1ee5c tr\u1ed1ng", 47 + (145 - g.getFont().stringWidth("Danh m\u1ee5c tr\u1ed1ng")) / 2, 125, 0);
            drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", 0, 47, 115, 145, 90);
         }
      }
   }

   /**
    * Unloads the title image, marks its id -1 and asks for garbage collection.
    */
   public static void releaseAssets() {
      Assets.unload(GameTable.titleImageId);
      GameTable.titleImageId = -1;
      Assets.collectGarbage();
   }

   /**
    * After the text, confirmOpen shows the congratulation lines centred as a block: line i sits at
    * (320 - (n × h + 5)) / 2 + i × h + 5. Example: 4 lines at font height 16 give 125 + 5, so y
    * 130, 146, 162 and 178.
    */
   public final void paintStory(Graphics g) {
      g.setClip(0, 0, 240, 320);
      g.setColor(0);
      if (this.confirmOpen) {
         g.setFont(GameConfig.font);
         g.fillRect(0, 0, 240, 320);
         g.setColor(16777215);

         for (int i = 0; i < GameStrings.congratulationMessages.length; i++) {
            g.drawString(GameStrings.congratulationMessages[i], (240 - GameConfig.font.stringWidth(GameStrings.congratulationMessages[i])) / 2,
                  (320 - (GameStrings.congratulationMessages.length * GameConfig.font.getHeight() + 5)) / 2 + (i * GameConfig.font.getHeight() + 5), 0);
         }

         if (++GameScreen.animFrame > 0 && GameScreen.animFrame < 5) {
            Draw.drawOutlinedString(g, "Crack by examplecrew.", 120, 320 - g.getFont().getHeight() - 5, 17, 0, 16777215);
         }

         if (GameScreen.animFrame > 10) {
            GameScreen.animFrame = 0;
         }

         return;
      }

      // The screen is cleared black before each page; updateScroll reacts once textPage has passed
      // the last page.
      g.fillRect(0, 0, 240, 20);
      g.fillRect(0, 0, 240, 320);
      // move on once the current page has been drawn completely
      if (GameEngine.textPage < GameEngine.hudText.pageCount() && GameEngine.hudText.paint(g, 0, 0, 20, GameEngine.textPage, false)) {
         GameEngine.textPage++;
      }

      drawSoftKeyBar(g, "", "B\u1ecf qua", 16777215, 2, 300, 240, 24);
   }

   /**
    * Once the congratulation lines show, any key returns to screen -6. Back during the text skips
    * it: to screen -6 when pendingScreen is 55, else to the congratulation lines.
    */
   public final void updateCredits() {
      if (this.confirmOpen) {
         if (KeyState.hasPressedThisFrame()) {
            Fonts.currentScreen = -6;
         }

         return;
      }

      if (KeyState.wasPressed(256)) {
         if (Fonts.pendingScreen == 55) {
            Fonts.currentScreen = -6;
            return;
         }

         this.confirmOpen = true;
      }
   }

   /**
    * When currentScreen is 55 (the value updateSound switches to) the text is replaced by the
    * second string and music restarts; otherwise the first string stays, and respawnPending is
    * set, progress, player, flags and inventory are saved and tutorialDone is set. Both start at
    * page 0 in white.
    */
   public static void showStory() {
      String text = "B\u00e1 H\u1ed5 \u0111\u00e3 kh\u00f4ng gi\u1eef \u0111\u01b0\u1ee3c Thanh Thanh. Nh\u01b0ng huynh \u1ea5y kh\u00f4ng r\u01a1i v\u00e0o bi l\u1ee5y. C\u00f9ng v\u1edbi nh\u1eefng ng\u01b0\u1eddi b\u1ea1n c\u1ee7a m\u00ecnh, B\u00e1 H\u1ed5 ti\u1ebfp t\u1ee5c s\u1ed1ng m\u1ed9t cu\u1ed9c s\u1ed1ng th\u1eadt \u00fd ngh\u0129a h\u1ecd \u0111\u00e3 tr\u1edf th\u00e0nh \u201cT\u1ee9 \u0110\u1ea1i k\u1ef3 t\u00e0i Giang Nam\u201dV\u00e0i n\u0103m sau \u0111\u00f3, B\u00e1 H\u1ed5 g\u1eb7p l\u1ea1i Thanh Thanh tr\u00ean m\u1ed9t c\u00e2y c\u1ea7u, l\u00fac n\u00e0y Thanh THanh \u0111\u00e3 b\u1ecb m\u1ea5t tr\u00ed nh\u1edb, h\u00f3a ra c\u00f4 \u1ea5y kh\u00f4ng ch\u1ebft sau khi nh\u1ea3y xu\u1ed1ng v\u1ef1c c\u00f9ng v\u1edbi V\u00f4 L\u01b0\u1ee3ng, Thanh Thanh \u0111\u01b0\u1ee3c Hoa Phu nh\u00e2n c\u1ee9u s\u1ed1ng,  b\u00e2y gi\u1edd c\u00f3 t\u00ean l\u00e0 Thu H\u01b0\u01a1ng. \u0110\u00f3 d\u01b0\u1eddng nh\u01b0 l\u1ea1i l\u00e0 m\u1ed9t s\u1ef1 l\u1ef1a ch\u1ecdn t\u1ed1t cho Thanh Thanh. B\u1edfi v\u00ec c\u00f4 \u1ea5y \u0111\u00e3 qu\u00ean \u0111i t\u1ea5t c\u1ea3 v\u00e0 tr\u1edf th\u00e0nh m\u1ed9t ng\u01b0\u1eddi m\u1edbi. B\u00e1 H\u1ed5 qu\u00e1 vui m\u1eebng, anh quy\u1ebft \u0111\u1ecbnh xu\u1ea5t hi\u1ec7n tr\u01b0\u1edbc m\u1eb7t c\u00f4 \u1ea5y c\u00f9ng v\u1edbi m\u1ed9t \u0110\u01b0\u1eddng B\u00e1 H\u1ed5 m\u1edbi.";
      if (Fonts.currentScreen == 55) {
         text = "\u0110\u01b0\u1eddng D\u1ea7n (1470 \uff0d 1524) t\u00ean t\u1ef1 l\u00e0 B\u00e1 H\u1ed5, sau \u0111\u1ed5i l\u00e0 T\u1eed \u00day, \u00f4ng t\u1eebng d\u00f9ng \u1ea5n \u201c\u0110\u01b0\u1eddng B\u00e1 H\u1ed5\u201d, hi\u1ec7u l\u00e0 L\u1ee5c Nh\u01b0 C\u01b0 S\u0129, \u0110\u00e0o Hoa Am Ch\u1ee7, l\u00e0 m\u1ed9t trong \u201cGiang Nam t\u1ee9 \u0111\u1ea1i t\u00e0i t\u1eed\u201d. \u00d4ng l\u00e0 danh h\u1ecda n\u1ed5i ti\u1ebfng \u0111\u1eddi Minh, c\u00f9ng v\u1edbi V\u0103n Tr\u01b0\u01a1ng Minh, Ch\u00e2u V\u0103n T\u00e2n, Ch\u00fac Chi S\u01a1n trong l\u1ecbch s\u1eed h\u1ed9i h\u1ecda Trung Qu\u1ed1c \u0111\u01b0\u1ee3c g\u1ecdi chung l\u00e0 \u201cMinh T\u1ee9 Gia\u201d (B\u1ed1n danh gia \u0111\u1eddi Minh) hay \u201cNg\u00f4 M\u00f4n T\u1ee9 Gia\u201d. \u0110\u01b0\u1eddng D\u1ea7n ng\u01b0\u1eddi huy\u1ec7n Ng\u00f4 thu\u1ed9c T\u00f4 Ch\u00e2u \u2013 t\u1ec9nh Giang T\u00f4.Khi c\u00f2n tr\u1ebb \u0110\u01b0\u1eddng B\u00e1 H\u1ed5 l\u00e0 m\u1ed9t k\u1ebb n\u1ed5i lo\u1ea1n, \u00f4ng c\u00f9ng 3 ng\u01b0\u1eddi b\u1ea1n c\u1ee7a m\u00ecnh lu\u00f4n t\u1ea1o ra nh\u1eefng phi\u1ec1n nhi\u1ec5u cho ng\u01b0\u1eddi kh\u00e1c. V\u00ec v\u1eady ng\u01b0\u1eddi d\u00e2n c\u1ee7a th\u00e0nh ph\u1ed1 c\u00f3 \u00e1c c\u1ea3m l\u1edbn \u0111\u1ed1i v\u1edbi h\u1ecdV\u1eady h\u1ecd \u0111\u00e3 tr\u1edf th\u00e0nh nh\u1eefng ng\u01b0\u1eddi th\u00f4ng minh v\u00e0 n\u1ed5i ti\u1ebfng nh\u01b0 th\u1ebf n\u00e0o? \u0110i\u1ec1u g\u00ec \u0111\u00e3 x\u1ea3y ra v\u1edbi h\u1ecd. C\u00e2u chuy\u1ec7n tr\u00ean \u0111\u00e2y \u0111\u00e3 cho b\u1ea1n bi\u1ebft v\u1ec1 th\u1eddi th\u01a1 \u1ea5u c\u1ee7a h\u1ecd.";
         Fonts.audio.playTrack(1, 0);
         Fonts.setSoundState((byte)1);
      } else {
         GameEngine.respawnPending = true;
         GameEngine.persistProgress(0);
         GameEngine.persistPlayer(0);
         GameEngine.persistFlags(0);
         GameEngine.persistInventory(0);
         GameEngine.tutorialDone = true;
      }

      GameEngine.textPage = 0;
      GameEngine.hudText.setColor(16777215);
      GameEngine.hudText.setSize(240, 280);
      GameEngine.hudText.setText(text);
   }

   /**
    * After the last page: with pendingScreen 55 to screen -6, otherwise confirmOpen so paintStory
    * shows the congratulation lines.
    */
   public final void updateScroll() {
      if (GameEngine.textPage > GameEngine.hudText.pageCount() - 1) {
         if (Fonts.pendingScreen == 55) {
            Fonts.currentScreen = -6;
            return;
         }

         this.confirmOpen = true;
      }
   }

   public final void paintSound(Graphics g) {
      g.setClip(0, 0, 240, 320);
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
      g.setFont(GameConfig.font);
      g.setColor(16777215);
      g.drawString("B\u1eadt \u00e2m thanh", (240 - GameConfig.font.stringWidth("B\u1eadt \u00e2m thanh")) / 2, 150, 0);
      drawSoftKeyBar(g, "Ch\u1ea5p thu\u1eadn", "T\u1eeb ch\u1ed1i", 16777215, 0, 0, 240, 320);
   }

   /**
    * Reads held keys, not presses: 128 enables sound at volume 5, 256 disables it at volume 0; 256
    * is checked second, so holding both ends disabled. Either key then moves to screen 55.
    */
   public static void updateSound() {
      int handled = 0;
      if (KeyState.isHeld(128)) {
         Fonts.soundEnabled = true;
         handled = 1;
         Fonts.volume = 5;
      }

      if (KeyState.isHeld(256)) {
         Fonts.volume = 0;
         Fonts.soundEnabled = false;
         handled = 1;
      }

      if (handled != 0) {
         Fonts.currentScreen = 55;
      }
   }

   public static void loadDialogImage() {
      GameTable.dialogImageId = Assets.load("ui_duihuakuang1");
   }

   /**
    * The arrow sits beside the active option, x 80 for on and 160 for off; animFrame is read but
    * not advanced here.
    */
   public final void paintVolume(Graphics g) {
      Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
      g.setClip(0, 0, 240, 320);
      g.setColor(16777215);
      g.drawString("\u00c2m l\u01b0\u1ee3ng", 120, 10, 17);
      g.drawString(GameStrings.onOffOptions[Fonts.volume > 0 ? 0 : 1], 120, 160, 17);
      if (Fonts.volume > 0) {
         drawArrow(g, 80 + GameScreen.animFrame, 172, 80 + GameScreen.animFrame + 8, 165, 14, 16777215, 0);
      } else {
         drawArrow(g, 160 - GameScreen.animFrame, 172, 160 - GameScreen.animFrame - 8, 165, 14, 16777215, 0);
      }

      drawSoftKeyBar(g, "", "Quay l\u1ea1i", 16777215, 0, 0, 220, 310);
   }

   /**
    * Only two volume levels, 0 and 5. The sound state is re-applied every frame from volume.
    */
   public static void updateVolume() {
      if (KeyState.wasPressed(2048)) {
         Fonts.volume = 0;
         Fonts.audio.setVolume(Fonts.volume);
      }

      if (KeyState.wasPressed(4096)) {
         Fonts.volume = 5;
         Fonts.audio.setVolume(Fonts.volume);
      }

      if (KeyState.wasPressed(256)) {
         Fonts.currentScreen = Fonts.previousScreen;
      }

      if (Fonts.volume > 0) {
         Fonts.soundEnabled = true;
         Fonts.setSoundState((byte)1);
      } else {
         Fonts.setSoundState((byte)0);
         Fonts.soundEnabled = false;
      }

      KeyState.reset();
   }

   /**
    * Reloads the dialog image, rewinds to page 0 and fills hudText at 240 by 260; the text uses
    * %n% markers like showHelp's.
    */
   public static void showAbout() {
      GameEngine.textPage = 0;
      GameTable.dialogImageId = Assets.load("ui_duihuakuang1");
      GameEngine.hudText.setColor(16777215);
      GameEngine.hudText.setSize(240, 260);
      GameEngine.hudText.setText("Phi\u00ean b\u1ea3n 1.0 %n%B\u1ea3n quy\u1ec1n:%n%C\u00f4ng ty ph\u1ea7n m\u1ec1m Sample Studio%n%www.studio.example %n%Mail:%n%info@studio.example%n%");
   }

   /**
    * The left soft key offers the next page until the last page is shown.
    */
   public final void paintAbout(Graphics g) {
      Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
      g.setClip(0, 0, 240, 320);
      Draw.drawOutlinedString(g, "Gi\u1edbi thi\u1ec7u v\u1ec1 Game", (240 - GameConfig.font.stringWidth("Gi\u1edbi thi\u1ec7u v\u1ec1 Game") >> 1) - 20, 5, 0, 16777215, 0);
      g.setClip(0, 0, 240, 320);
      GameEngine.hudText.paint(g, 0, GameConfig.font.getHeight() + 10, 17, GameEngine.textPage, true);
      if (GameEngine.textPage < GameEngine.hudText.pageCount() - 1) {
         drawSoftKeyBar(g, "Trang ti\u1ebfp theo", "Quay l\u1ea1i", 16777215, 0, 0, 220, 310);
         return;
      }

      drawSoftKeyBar(g, "", "Quay l\u1ea1i", 16777215, 0, 0, 220, 310);
   }

   /**
    * 128 stops advancing at the last page; 256 returns to previousScreen from any page.
    */
   public static void updateAbout() {
      if (KeyState.wasPressed(128) && GameEngine.textPage < GameEngine.hudText.pageCount() - 1) {
         GameEngine.textPage++;
      }

      if (KeyState.wasPressed(256)) {
         Fonts.currentScreen = Fonts.previousScreen;
      }
   }

   public static void showHelp() {
      GameEngine.textPage = 0;
      GameTable.dialogImageId = Assets.load("ui_duihuakuang1");
      GameEngine.hudText.setColor(16777215);
      GameEngine.hudText.setSize(240, 260);
      GameEngine.hudText.setText("Ph\u00edm tr\u00e1i v\u00e0 ph\u1ea3i \u0111\u1ec3 r\u1eddi sang tr\u00e1i v\u00e0 ph\u1ea3i%n%Ph\u00edm s\u1ed1 1: Di sang tr\u00e1i%n%Ph\u00edm tr\u00ean: di l\u00ean ph\u00eda tr\u00ean%n%Ph\u00edm s\u1ed1 3: Di sang ph\u1ea3i%n%Ph\u00edm s\u1ed1 5: T\u1ea5n c\u00f4ng%n%Ph\u00edm s\u1ed1 7: K\u0129 n\u0103ng %n%Ph\u00edm d\u01b0\u1edbi%n%Ph\u00edm ph\u00eda tr\u00e1i: H\u1ec7 th\u1ed1ng Menu%n%Ph\u00edm ph\u1ea3i: T\u00ecm trang menu%n%Bi\u1ec3u t\u01b0\u1ee3ng ch\u1eef E ngh\u0129a l\u00e0 \u0111\u00e3 \u0111\u01b0\u1ee3c trang b\u1ecb v\u0169 kh\u00ed s\u1eb5n s\u00e0ng%n%Sau khi k\u1ebft th\u00fac c\u1ea5p \u0111\u1ed9 b\u00ecnh th\u01b0\u1eddng, c\u1ea5p \u0111\u1ed9 kh\u00f3 h\u01a1n s\u1ebd \u0111\u01b0\u1ee3c m\u1edf ra.");
   }

   public final void paintHelp(Graphics g) {
      Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
      g.setClip(0, 0, 240, 320);
      Draw.drawOutlinedString(g, "Tr\u1ee3 gi\u00fap", 240 - GameConfig.font.stringWidth("Tr\u1ee3 gi\u00fap") >> 1, 5, 0, 16777215, 0);
      GameEngine.hudText.paint(g, 0, GameConfig.font.getHeight() + 10, 17, GameEngine.textPage, true);
      if (GameEngine.textPage < GameEngine.hudText.pageCount() - 1) {
         drawSoftKeyBar(g, "", "Trang ti\u1ebfp theo", 16777215, 0, 0, 220, 320);
         return;
      }

      drawSoftKeyBar(g, "", "Quay l\u1ea1i", 16777215, 0, 0, 220, 320);
   }

   /**
    * Unlike the about screen, help pages advance with 256, and 256 leaves only from the last page,
    * matching the right label that reads next page until then.
    */
   public static void updateHelp() {
      if (KeyState.wasPressed(256)) {
         if (GameEngine.textPage < GameEngine.hudText.pageCount() - 1) {
            GameEngine.textPage++;
            return;
         }

         Fonts.currentScreen = Fonts.previousScreen;
      }
   }

   public final void paintExit(Graphics g) {
      g.setClip(0, 0, 240, 320);
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
      g.setColor(16777215);
      g.setFont(GameConfig.font);
      g.drawString("Tho\u00e1t", (240 - GameConfig.font.stringWidth("Tho\u00e1t")) / 2, (320 - GameConfig.font.getHeight()) / 2, 0);
      drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", 16777215, 0, 0, 240, 320);
   }

   /**
    * The image is centred horizontally, so a 200 px wide image starts at x 20.
    */
   public final void paintLogo(Graphics g) {
      int width = Assets.images[GameTable.unusedImageId2].getWidth();
      int height = Assets.images[GameTable.unusedImageId2].getHeight();
      Draw.drawRegion(g, Assets.images[GameTable.unusedImageId2], 240 - width >> 1, 0, 0, 0, width, height);
      drawSoftKeyBar(g, "Xong", "\u9000\u51fa", 16777215, 0, 0, 240, 320);
   }

   public static void paintBanner(Graphics g) {
      int width = Assets.images[GameTable.spareImageId].getWidth();
      int height = Assets.images[GameTable.spareImageId].getHeight();
      Draw.drawRegion(g, Assets.images[GameTable.spareImageId], 240 - width >> 1, 0, 0, 0, width, height);
   }

   /**
    * 128 ends the MIDlet through destroyApp(true); 256 returns to screen -6.
    */
   public static void updateExit() {
      if (KeyState.wasPressed(128)) {
         Fonts.mainApp.destroyApp(true);
      }

      if (KeyState.wasPressed(256)) {
         Fonts.currentScreen = -6;
      }
   }

   /**
    * 128 asks the platform to open a link and then exits; an exception from platformRequest is
    * dropped and the exit still happens. 256 exits directly. openPortalAndExit behaves the same.
    */
   public static void openWebsiteAndExit() {
      if (KeyState.wasPressed(128)) {
         try {
            ((MIDlet)Fonts.mainApp).platformRequest("http://portal.example/go/game");
         } catch (Exception e) {
            e.toString();
         }

         Fonts.mainApp.destroyApp(true);
      }

      if (KeyState.wasPressed(256)) {
         Fonts.mainApp.destroyApp(true);
      }
   }

   public static void openPortalAndExit() {
      if (KeyState.wasPressed(128)) {
         try {
            ((MIDlet)Fonts.mainApp).platformRequest("http://portal.example/go/game");
         } catch (Exception e) {
            e.toString();
         }

         Fonts.mainApp.destroyApp(true);
      }

      if (KeyState.wasPressed(256)) {
         Fonts.mainApp.destroyApp(true);
      }
   }

   public static void resizeHudText() {
      GameEngine.hudText.setSize(120, 170);
   }

   /**
    * hudText is recoloured on each paint and shows page GameEngine.textPage; only a left label is
    * drawn.
    */
   public final void paintNotice(Graphics g) {
      GameEngine.drawHud(g);
      Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 45, 90, 150, 140);
      GameEngine.hudText.setColor(15187523);
      g.setClip(0, 0, 240, 320);
      GameEngine.hudText.paint(g, 60, 70, 17, GameEngine.textPage, true);
      drawSoftKeyBar(g, "Xong", "", 15187523, 47, 90, 130, 140);
   }

   /**
    * 128 steps through hudText pages; on the last one it returns to state 41.
    */
   public final void updateNotice() {
      if (KeyState.wasPressed(128)) {
         if (GameEngine.textPage >= GameEngine.hudText.pageCount() - 1) {
            GameEngine.nextState = 41;
            return;
         }

         GameEngine.textPage++;
      }
   }

   /**
    * Any key returns to previousScreen with sound on and clears the recorded keys.
    */
   public static void resumeGame() {
      if (KeyState.hasPressedThisFrame()) {
         Fonts.currentScreen = Fonts.previousScreen;
         Fonts.setSoundState((byte)1);
         KeyState.reset();
      }
   }

   public static void paintSplashNotice(Graphics g) {
      g.setClip(0, 0, 240, 320);
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
      g.setColor(16711680);
      g.setFont(GameConfig.font);
      g.drawString("Crack by examplecrew.", (240 - GameConfig.font.stringWidth("Crack by examplecrew.")) / 2, 160, 0);
   }

   /**
    * Entering mode 1 loads the refill text through cancelToGame and falls into mode 3's step of
    * closing the prompt; modes 0 and 2 keep their state.
    */
   public final void enterMode() {
      switch (GameScreen.screenMode) {
         case 0:
            return;
         case 1:
            cancelToGame();
            // falls through to close the prompt
         case 3:
            this.confirmOpen = false;
            break;
         case 2:
            return;
         default:
            break;
      }
   }

   /**
    * Mode 0: the choice sends pendingAction 1 or 2, and Back returns to mode 1 if that is where it
    * came from. Mode 1: a refill costs 3000 and needs at least that much. Mode 2 sends action
    * 3. Mode 3 claims rewards.
    */
   public final void updateMode() {
      switch (GameScreen.screenMode) {
         case 0:
            // Recharge cursor range 0..1; here 1024 passes 0 and 8192 passes 1 to wrapIndex, the
            // reverse of the other lists in this class.
            if (KeyState.wasPressed(1024)) {
               this.subCursor = Draw.wrapIndex(this.subCursor, 1, 0, 1, 0, true);
            }

            if (KeyState.wasPressed(8192)) {
               this.subCursor = Draw.wrapIndex(this.subCursor, 1, 0, 1, 1, true);
            }

            // Row 0 re-sets screenMode 0 and sends pendingAction 1, row 1 sends 2; the send
            // happens for both.
            if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
               switch (this.subCursor) {
                  case 0:
                     GameScreen.screenMode = 0;
                     Fonts.pendingAction = 1;
                     break;
                  case 1:
                     Fonts.pendingAction = 2;
                     break;
                  default:
                     break;
               }

               Fonts.soundPlayer.send(Fonts.pendingAction, GameEngine.midlet);
            }

            if (KeyState.wasPressed(256)) {
               if (GameScreen.returnMode == 1) {
                  GameScreen.screenMode = GameScreen.returnMode;
                  return;
               }

               GameEngine.nextState = GameEngine.previousState;
               return;
            }
            break;
         case 1:
            // While debugMode is set, paintMode draws no dialog; any key clears debugMode through
            // cancelToGame and continues the game.
            if (KeyState.hasPressedThisFrame() && GameEngine.debugMode) {
               cancelToGame();
               GameEngine.continueGame();
               return;
            }

            // Not-enough-money prompt: confirm stores returnMode 1 so back from the recharge list
            // comes here again, and sends pendingAction 1; back clears gameStarted and goes to
            // screen -6.
            if (this.confirmOpen) {
               if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
                  GameScreen.returnMode = GameScreen.screenMode;
                  Fonts.pendingAction = 1;
                  Fonts.soundPlayer.send(Fonts.pendingAction, GameEngine.midlet);
                  this.confirmOpen = false;
               }

               if (KeyState.wasPressed(256)) {
                  Fonts.gameStarted = false;
                  Fonts.currentScreen = -6;
               }

               KeyState.reset();
               return;
            }

            if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
               // Paying 3000 restores full hp and mp and resumes the game.
               if (GameEngine.player.reserved2 >= 3000) {
                  GameEngine.player.reserved2 -= 3000;
                  GameEngine.player.hp = GameEngine.player.maxHp;
                  GameEngine.player.mp = GameEngine.player.maxMp;
                  GameEngine.showMessage("S\u1eed d\u1ee5ng thu\u1ed1c h\u1ed3i ph\u1ee5c", 16777215);
                  GameEngine.player.setState(2);
                  GameEngine.nextState = 41;
               } else {
                  this.confirmOpen = true;
                  GameEngine.hudText.setText("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n, ki\u0301ch hoa\u0323t \u0111\u1ec3 n\u1ea1p ti\u1ec1n?");
               }
            }

            if (KeyState.wasPressed(256)) {
               Fonts.gameStarted = false;
               Fonts.currentScreen = -6;
               return;
            }
            break;
         case 2:
            // Mode 2 confirm sends pendingAction 3; back returns to state 41.
            if (KeyState.wasPressed(128) || KeyState.wasPressed(512)) {
               Fonts.pendingAction = 3;
               Fonts.soundPlayer.send(Fonts.pendingAction, GameEngine.midlet);
            }

            if (KeyState.wasPressed(256)) {
               GameEngine.nextState = 41;
            }

            KeyState.reset();
            return;
         case 3:
            if (KeyState.wasPressed(256) && this.confirmOpen) {
               this.confirmOpen = false;
               return;
            }

            if (KeyState.wasPressed(8192)) {
               this.subCursor = Draw.wrapIndex(this.subCursor, GameStrings.cumulativeRewards.length - 1, 0, 1, 0, true);
            }

            if (KeyState.wasPressed(1024)) {
               this.subCursor = Draw.wrapIndex(this.subCursor, GameStrings.cumulativeRewards.length - 1, 0, 1, 1, true);
            }

            // The result text shares hudText at 220 by 160 in white. Example: reward 2 needs
            // getLevelIndex() of at least 4 + 2 × 2 = 8 and selectedSlots[2] still 0.
            if (KeyState.wasPressed(128)) {
               GameEngine.hudText.setSize(220, 160);
               GameEngine.hudText.setColor(16777215);
               // a reward can be claimed once, after enough levels
               if (GameTable.selectedSlots[this.subCursor] == 0 && GameEngine.getLevelIndex() >= 4 + 2 * this.subCursor) {
                  String text = "Nh\u1eadn \u0111\u01b0\u1ee3c";

                  // Reward details are joined after the heading with a full-width comma between
                  // items.
                  for (int i = 0; i < GameStrings.levelRewardDetails[this.subCursor].length; i++) {
                     text = text + GameStrings.levelRewardDetails[this.subCursor][i];
                     if (i != GameStrings.levelRewardDetails[this.subCursor].length - 1) {
                        text = text + "\uff0c";
                     }
                  }

                  GameEngine.hudText.setText(text);
                  // Rewards per row: 0 adds ten each of items 4 and 6, five of item 7 and one item
                  // 8 to the bag; rows 1, 2 and 3 apply items 12, 10 and 11 and add one item 8,
                  // one, three and five times; row 4 applies 12, 10 and 11 ten times and item 9
                  // five times.
                  switch (this.subCursor) {
                     case 0:
                        for (int i = 0; i < 10; i++) {
                           GameEngine.itemBag.add(new ShopItem(4));
                           GameEngine.itemBag.add(new ShopItem(6));
                        }

                        for (int i = 0; i < 5; i++) {
                           GameEngine.itemBag.add(new ShopItem(7));
                        }

                        GameEngine.itemBag.add(new ShopItem(8));
                        break;
                     case 1:
                        for (int i = 0; i <= 0; i++) {
                           GameTable.useItem(new ShopItem(12).iconFrame);
                           GameTable.useItem(new ShopItem(10).iconFrame);
                           GameTable.useItem(new ShopItem(11).iconFrame);
                           GameEngine.itemBag.add(new ShopItem(8));
                        }
                        break;
                     case 2:
                        for (int i = 0; i < 3; i++) {
                           GameTable.useItem(new ShopItem(12).iconFrame);
                           GameTable.useItem(new ShopItem(10).iconFrame);
                           GameTable.useItem(new ShopItem(11).iconFrame);
                           GameEngine.itemBag.add(new ShopItem(8));
                        }
                        break;
                     case 3:
                        for (int i = 0; i < 5; i++) {
                           GameTable.useItem(new ShopItem(12).iconFrame);
                           GameTable.useItem(new ShopItem(10).iconFrame);
                           GameTable.useItem(new ShopItem(11).iconFrame);
                           GameEngine.itemBag.add(new ShopItem(8));
                        }
                        break;
                     case 4:
                        for (int i = 0; i < 10; i++) {
                           GameTable.useItem(new ShopItem(12).iconFrame);
                           GameTable.useItem(new ShopItem(10).iconFrame);
                           GameTable.useItem(new ShopItem(11).iconFrame);
                        }

                        for (int i = 0; i < 5; i++) {
                           GameTable.useItem(new ShopItem(9).iconFrame);
                        }
                        break;
                     default:
                        break;
                  }

                  // The claimed mark is saved along with player, progress and inventory.
                  GameTable.selectedSlots[this.subCursor] = 1;
                  GameEngine.persistPlayer(0);
                  GameEngine.persistProgress(0);
                  GameEngine.persistInventory(0);
               } else {
                  // Failure text: the second message when the level index is non-zero but below
                  // the threshold, else the third when already claimed, else the first. The prompt
                  // opens either way.
                  String text = "Kh\u00f4ng n\u1ea1p";
                  if (GameEngine.getLevelIndex() != 0 && GameEngine.getLevelIndex() < 4 + 2 * this.subCursor) {
                     text = "Kh\u00f4ng t\u1ed3n t\u1ea1i";
                  } else if (GameTable.selectedSlots[this.subCursor] == 1) {
                     text = "\u0110\u00e3 n\u1ea1p";
                  }

                  GameEngine.hudText.setText(text);
               }

               this.confirmOpen = true;
            }

            if (KeyState.wasPressed(256)) {
               GameEngine.nextState = 41;
            }

            KeyState.reset();
            break;
         default:
            break;
      }
   }

   /**
    * Clears debugMode and loads the refill offer, which names the 3000 price updateMode charges,
    * into hudText at 160 by 120 in black.
    */
   private static void cancelToGame() {
      GameEngine.debugMode = false;
      GameEngine.hudText.setSize(160, 120);
      GameEngine.hudText.setText("N\u0103ng l\u01b0\u1ee3ng \u0111\u00e3 h\u1ebft, c\u1ea7n 3000 \u0111\u1ed3ng ti\u1ec1n v\u00e0ng \u0111\u1ec3 mua 1 b\u00ecnh n\u0103ng l\u01b0\u1ee3ng \u0111\u1ec3 b\u1ed5 sung");
      GameEngine.hudText.setColor(0);
   }

   public final void paintMode(Graphics g) {
      switch (GameScreen.screenMode) {
         // Recharge list centred vertically with lh = font height + 5: top = (320 - n × lh) / 2.
         // Example: 3 packages at font height 16 give lh 21 and top 128; the highlight bar follows
         // subCursor.
         case 0: {
            Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
            g.setClip(0, 0, 240, 320);
            g.setFont(GameConfig.font);
            g.setColor(13421772);
            int lineHeight = GameConfig.font.getHeight() + 5;
            int top = (320 - GameStrings.rechargePackages.length * lineHeight) / 2;
            g.fillRect(20, top + this.subCursor * lineHeight, 200, GameConfig.font.getHeight());

            for (int i = 0; i < GameStrings.rechargePackages.length; i++) {
               int x = (240 - GameConfig.font.stringWidth(GameStrings.rechargePackages[i])) / 2;
               Draw.drawOutlinedString(g, GameStrings.rechargePackages[i], x, top + i * lineHeight, 0, 0, 16777215);
            }

            drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", 16777215, 0, 0, 240, 320);
            return;
         }
         // Refill dialog, hidden while debugMode is set; the smaller inset layout is used while
         // the not-enough-money prompt is open.
         case 1:
            GameEngine.drawHud(g);
            if (!GameEngine.debugMode) {
               if (this.confirmOpen) {
                  Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
                  g.setClip(40, 100, 160, 120);
                  GameEngine.hudText.paint(g, 40, 114, 17, -1, true);
                  drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", -10329502, 40, 100, 160, 120);
                  return;
               }

               Draw.drawFrame(g, Assets.images[GameTable.frameImageId], 3, 3, 30, 95, 180, 130);
               g.setClip(30, 95, 180, 130);
               g.setColor(0);
               GameEngine.hudText.paint(g, 30, 109, 17, -1, true);
               drawSoftKeyBar(g, "Xong", "Quay l\u1ea1i", -10329502, 30, 95, 180, 130);
               return;
            }
            break;
         // Shows GameEngine.shopItem's name, total attack, skill and three buff rows 23 px apart
         // from y 120, each with a small framed box.
         case 2: {
            Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
            g.setClip(0, 0, 240, 320);
            int lineHeight = GameConfig.font.getHeight() + 5;
            g.setFont(GameConfig.font);
            g.setColor(15187523);
            g.drawString("V\u0169 Kh\u00ed\uff1a" + GameEngine.shopItem.title, 10, 10, 0);
            g.drawString("t\u1ea5n c\u00f4ng" + GameEngine.shopItem.totalAttack, 10, lineHeight + 10, 0);
            g.drawString("K\u1ef9 N\u0103ng" + GameStrings.attackSkillNames[GameEngine.shopItem.iconFrame], 10, 10 + (lineHeight << 1), 0);
            g.setClip(0, 0, 240, 320);

            for (int i = 0; i < 3; i++) {
               g.setClip(10, 120 + i * 23, 16, 16);
               g.setColor(10329501);
               g.fillRect(10, 120 + i * 23, 16, 16);
               g.setColor(6447714);
               g.drawRect(10, 120 + i * 23, 16, 16);
               g.setColor(6710886);
               g.drawRect(12, 120 + i * 23 + 2, 11, 11);
               String text;
               if (GameEngine.shopItem.skillLevels[i][0] >= 0) {
                  text = GameStrings.getBuffTypeName(GameEngine.shopItem.skillLevels[i][0]) + " " + GameEngine.shopItem.skillLevels[i][1] + "%";
               } else {
                  text = GameStrings.getBuffTypeName(GameEngine.shopItem.skillLevels[i][0]);
               }

               Fonts.fontMap.drawText(g, text, -14033299, 30, 120 + i * 23, 240, 30, 0);
            }

            g.setColor(15187523);
            g.setClip(0, 0, 240, 320);
            g.drawString("B\u1ea1n c\u00f3 mu\u1ed1n nh\u1eadn \u0111\u01b0\u1ee3c vu\u1ed1t s\u1eaft", 120, 260, 17);
            drawSoftKeyBar(g, "Ch\u1ea5p thu\u1eadn", "T\u1eeb ch\u1ed1i", 16777215, 10, 0, 220, 310);
            return;
         }
         // Reward list: top = (320 - n × h + 10) / 2 - 40, with 10 added after the subtraction,
         // and rows every h + 10 px. Example: 5 rewards at height 16 give 125 - 40 = 85. With the
         // prompt open hudText shows the claim result.
         case 3: {
            Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
            if (!this.confirmOpen) {
               g.setFont(GameConfig.font);
               int top = (320 - GameStrings.cumulativeRewards.length * g.getFont().getHeight() + 10) / 2 - 40;
               g.setColor(16777215);
               g.setClip(0, 0, 240, 320);
               g.setColor(13421772);
               g.fillRect(20, top + this.subCursor * (g.getFont().getHeight() + 10), 200, GameConfig.font.getHeight());
               g.setColor(16777215);

               for (int i = 0; i < GameStrings.cumulativeRewards.length; i++) {
                  g.drawString(GameStrings.cumulativeRewards[i], (240 - GameConfig.font.stringWidth(GameStrings.cumulativeRewards[i])) / 2, top + (g.getFont().getHeight() + 10) * i, 0);
               }

               drawSoftKeyBar(g, "Ch\u1ea5p thu\u1eadn", "T\u1eeb ch\u1ed1i", 16777215, 10, 0, 220, 310);
               return;
            }

            g.setClip(0, 0, 240, 320);
            GameEngine.hudText.setColor(16777215);
            GameEngine.hudText.paint(g, 5, 10, 20, -1, true);
            drawSoftKeyBar(g, "", "Quay l\u1ea1i", 16777215, 2, 300, 240, 24);
            break;
         }
         default:
            break;
      }
   }

   /**
    * Cells of GameTable.stageMap[chapter] are 22 px apart with 20 px tiles, the grid centred and
    * raised 20 px. Example: 5 columns by 4 rows give 110 by 88, left 65, top 96.
    */
   public final void paintMap(Graphics g) {
      Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 0, 240, 320);
      g.setFont(GameConfig.font);
      g.setClip(0, 0, 240, 320);
      Draw.drawOutlinedString(g, "B\u1ea3n \u0111\u1ed3", (240 - GameConfig.font.stringWidth("B\u1ea3n \u0111\u1ed3")) / 2, 20, 0, 16777215, 0);
      int mapWidth = GameTable.stageMap[GameEngine.chapter][0].length * 22;
      int mapHeight = GameTable.stageMap[GameEngine.chapter].length * 22;
      int left = (240 - mapWidth) / 2;
      int top = (320 - mapHeight) / 2 - 20;

      for (int row = 0; row < GameTable.stageMap[GameEngine.chapter].length; row++) {
         for (int col = 0; col < GameTable.stageMap[GameEngine.chapter][row].length; col++) {
            // Cell 0 is empty. Other cells use tile source x 20 for the current stage (drawn 2 of
            // every 6 frames), 0 for stage ids above the current one and 40 for those below.
            if (GameTable.stageMap[GameEngine.chapter][row][col] != 0) {
               if (GameEngine.stageId == GameTable.stageMap[GameEngine.chapter][row][col]) {
                  // the current stage blinks
                  if (++GameScreen.animFrame > 0 && GameScreen.animFrame < 3) {
                     Draw.drawRegion(g, Assets.images[GameTable.mapImageId], left + col * 22, top + row * 22, 20, 0, 20, 20);
                  }

                  if (GameScreen.animFrame > 5) {
                     GameScreen.animFrame = 0;
                  }
               } else if (GameEngine.stageId < GameTable.stageMap[GameEngine.chapter][row][col]) {
                  Draw.drawRegion(g, Assets.images[GameTable.mapImageId], left + col * 22, top + row * 22, 0, 0, 20, 20);
               } else {
                  Draw.drawRegion(g, Assets.images[GameTable.mapImageId], left + col * 22, top + row * 22, 40, 0, 20, 20);
               }
            }
         }
      }

      // The legend below the grid pairs each tile kind with its label, using the same source x
      // values.
      Draw.drawRegion(g, Assets.images[GameTable.mapImageId], 40, top + mapHeight + 10, 0, 0, 20, 20);
      Draw.drawRegion(g, Assets.images[GameTable.mapImageId], 130, top + mapHeight + 10, 40, 0, 20, 20);
      Draw.drawRegion(g, Assets.images[GameTable.mapImageId], 40, top + mapHeight + 10 + 20 + 10, 20, 0, 20, 20);
      g.setColor(16777215);
      g.setClip(0, 0, 240, 320);
      g.drawString("Ch\u01b0a h\u1ebft", 65, top + mapHeight + 10, 0);
      g.drawString("Ti\u00eau di\u1ec7t h\u1ebft", 155, top + mapHeight + 10, 0);
      g.drawString("V\u1ecb tr\u00ed hi\u1ec7n t\u1ea1i", 65, top + mapHeight + 10 + 20 + 10, 0);
      drawSoftKeyBar(g, "", "Quay l\u1ea1i", 16777215, 10, 0, 220, 310);
   }

   public static void updateMap() {
      if (KeyState.wasPressed(256)) {
         GameEngine.nextState = 41;
         KeyState.reset();
      }
   }

   /**
    * Halves each stock price with integer division, so odd prices round down, e.g. 75 becomes 37;
    * calling it twice quarters them.
    */
   private static void halveShopPrices() {
      if (GameScreen.halveFlag == 1 && GameScreen.shopStock.size() > 0) {
         for (int i = 0; i < GameScreen.shopStock.size(); i++) {
            GameScreen.shopStock.getAt(i).unitPrice /= 2;
         }

         return;
      }
   }

   /**
    * Fills a white triangle from (x, y) to the vertical edge at tipX between tipY + 1 and tipY +
    * 12, then outlines it in black from tipY to tipY + 14. With tipX right of x the point faces
    * left, as in paintMenu's left arrow.
    */
   private static void drawArrow(Graphics g, int x, int y, int tipX, int tipY, int height, int fillColor, int lineColor) {
      g.setColor(16777215);

      for (int i = 1; i < 13; i++) {
         g.drawLine(x, y, tipX, tipY + i);
      }

      g.setColor(0);
      g.drawLine(x, y, tipX, tipY);
      g.drawLine(x, y, tipX, tipY + 14);
      g.drawLine(tipX, tipY, tipX, tipY + 14);
   }
}
