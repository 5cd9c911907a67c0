/*
 * Runs the game as a frame-driven state machine over static shared state. applyState performs a
 * one-time setup whenever nextState differs from currentState and then commits it, and update,
 * handleInput and render each dispatch on currentState. State 40 loads a stage in steps behind a
 * progress bar, state 41 is play (player, world, entity pools, automatic potions and HUD), state
 * 45 hands control to the cutscene runner, and most other states delegate to menu screens. Entity
 * pools, floating numbers, messages, banners and flags are static, so other code spawns or queues
 * them through the static helpers. The persist methods write (mode 0) or read (any other mode)
 * save records 1 to 5.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameEngine {
   /**
    * Taken from the World built in the constructor. raycastTile reads tiles from it and the
    * stage-load step sets its layer mode.
    */
   private static TileMap tileMap;
   public static World world = new World();
   /**
    * The state that update, render and handleInput dispatch on. Only applyState changes it, by
    * copying nextState.
    */
   protected static int currentState;
   /**
    * The requested state. Any code may set it, and the change takes effect at the next applyState
    * call.
    */
   protected static int nextState;
   protected static int previousState;
   /**
    * The state that loading (40) and the countdowns in 41 and 46 switch to when they finish. The
    * last load step sets it to 41.
    */
   private static int resumeState;
   /**
    * Indexes GameConfig.stageEntries and chooses the map file, layer mode, cutscene and music
    * during the load step.
    */
   public static short stageId = 0;
   public static short chapter;
   public static short unlockedChapter = 0;
   /**
    * Compared with stageId on stage 13: scene 7 is considered only while maxStage <= stageId.
    */
   public static short maxStage;
   public static byte returnStage;
   /**
    * spawnX, spawnY and facing are set by loadStage or by reading record 5. A spawn coordinate of
    * 0 falls back to the stage's start point when the player is placed.
    */
   public static int spawnX;
   public static int spawnY;
   /**
    * Values 2 and 3 are folded onto directions 0 and 1 when the player is placed.
    */
   public static byte facing;
   private int hudTimer;
   public static int dialogueHeight;
   /**
    * Set during the load step when a stage's scene has never been played. State 41 switches to 45
    * while it is true.
    */
   public static boolean cutscenePending;
   /**
    * Current loading step in state 40, and also the progress bar value. Step 0 loads the map,
    * steps 1 to partCount+1 load parts, partCount+2 places the player, and partCount+5 finishes.
    */
   private static int stepIndex;
   private static int fadeTimer;
   /**
    * Reset to 1 at every loading step and tested for 2 in the final step.
    */
   private static byte phase;
   /**
    * Moves one step toward zero on every update, from either sign.
    */
   private static int shakeTimer;
   public static CutsceneRunner cutscene;
   /**
    * Counts play frames. player.mp gains 1 each time it passes 50, so once every 51 frames.
    */
   private int manaRegenTimer;
   /**
    * While true, the party is not updated and the HUD bars and labels are not drawn.
    */
   public static boolean hideHud;
   // per entry: active, x, y, value, age, unused, critical, start x, start y
   private static short[][] damageTexts = new short[5][9];
   // per entry: active, x, y, age, color
   private static int[][] textSlots = new int[10][5];
   /**
    * Parallel to textSlots: element i holds the string shown by slot i. It is kept at size 10 so
    * setElementAt is valid for every slot.
    */
   private static Vector textMessages = new Vector();
   public static Npc[] enemies;
   public static int spawnCount;
   /**
    * Fixed pool of 10. spawnEntity reuses the first non-null entry whose state is 0.
    */
   public static Effect[] effects = new Effect[10];
   /**
    * Pool filled by spawnSprite. collideWithPlatform also treats its active entries as surfaces a
    * body can land on.
    */
   public static Particle[] projectiles = new Particle[10];
   public static Effect gemEffect = new Effect();
   /**
    * Pool for spawnNpc. Only pre-filled entries are reused, never allocated.
    */
   public static Npc[] npcs = new Npc[20];
   public static PlayerCharacter player;
   // groups of five: active, width, height, unused, age
   private static int[] bannerSlots = new int[10];
   /**
    * Loading-screen tip text, sized 220 by 320 and white when a tip is chosen.
    */
   public static TextLabel hudText = new TextLabel();
   static int textPage = 0;
   /**
    * A single label shared by every banner slot. Each addBanner call overwrites its size and text,
    * so every active banner paints the latest text.
    */
   private static TextLabel bannerText = new TextLabel();
   /**
    * The bodies the player's attacks and damageEnemies hit. Cutscenes also use them as actors.
    */
   public static Enemy[] party;
   public static int mobCount;
   public static Entity[] items;
   public static int critRate;
   public static Gate[] doors;
   public static int ticks;
   public static int score;
   /**
    * comboCount counts hit-landing calls, and comboTimer counts frames since the last one.
    * updateHitCounter clears both after 16 frames without a hit.
    */
   private static int comboCount;
   private static int comboTimer;
   public static boolean bossActive;
   /**
    * Saved in record 2. Set on the first arrival at stage 95 or 97, and GameTable.gemCount is
    * zeroed at that moment.
    */
   private static boolean firstRun;
   private static int saveVersion;
   /**
    * Records 1 to 5 hold player stats, progress, cutscene flags, bags and position.
    */
   public static RecordStorage saveStore = new RecordStorage("socogame");
   /**
    * One entry per CutsceneRunner.script entry. trySetFlag sets them, and they are saved in record
    * 3.
    */
   public static boolean[] unlockedFlags = new boolean[CutsceneRunner.script.length];
   /**
    * Equipment list. When record 4 is read, every equipment piece lands here, including those
    * saved from itemBag.
    */
   public static SpriteList inventory = new SpriteList();
   public static ItemInventory itemBag = new ItemInventory();
   /**
    * Slots 0 to 2 are filled on load with the plain items whose icon frames are 10, 23 and 36.
    */
   public static ItemInventory gemSlots = new ItemInventory();
   public static boolean tutorialDone;
   public static boolean respawnPending;
   public static boolean[] stageCleared = new boolean[5];
   public static Fonts midlet;
   public static Animation shopItem;
   public static int[] purchaseCounts = new int[5];
   /**
    * The two curtain panels are 160 px tall and start at y 0 and y 160. drawHud moves them 12 px
    * apart per drawn frame.
    */
   private static short curtainTop = 0;
   private static short curtainBottom = 160;
   public static boolean curtainActive;
   private static int tileWidth = 32;
   private static int tileHeight = 32;
   public static boolean debugMode = false;
   public static boolean cheatEnabled = false;

   /**
    * textMessages is sized to 10 here so the per-slot setElementAt in showMessage has an element
    * for each of the 10 message slots.
    */
   public GameEngine(Fonts host) {
      new Camera(world);
      tileMap = (world = new World()).tileMap;
      textMessages.setSize(10);
      cutscene = new CutsceneRunner();
      midlet = host;
      Assets.clearCache();
   }

   /**
    * Requests the loading state with no current state, so the next applyState runs the state-40
    * setup.
    */
   public final void init() {
      previousState = -1;
      currentState = -1;
      nextState = 40;
      fadeTimer = 0;
      hudTimer = 10;
      dialogueHeight = 50;
      stepIndex = 0;
      world.reset();
      Fonts.frameTimer = -4;
      resumeState = 40;
   }

   /**
    * Frees world data, table images and cached assets, then asks the VM to collect garbage.
    */
   public static void release() {
      world.release();
      GameTable.releaseImages();
      Assets.clearCache();
      System.gc();
   }

   /**
    * Each case sets up the screen it enters. Menu states go to midlet.menus or GameScreen, 40
    * prepares loading, 42 starts music and 45 builds cutscene actors.
    */
   public final void applyState() {
      // Nothing happens unless a new state was requested. Fonts.frameCounter restarts on every
      // real change.
      if(nextState == currentState) {
         return;
      }

      Fonts.frameCounter = 0;
      switch(nextState) {
      case 0:
         midlet.menus.initStatusScreen();
         break;
      case 4:
         midlet.menus.initPauseMenu();
         break;
      case 5:
         midlet.menus.initItems();
         break;
      case 8:
         midlet.menus.enterLevel();
         break;
      case 12:
         GameScreen.prepareModeText();
         break;
      case 14:
         midlet.menus.resetCursor();
         break;
      case 16:
         GameScreen.resizeHudText();
         break;
      case 17:
         midlet.menus.enterMode();
         break;
      case 40:
         // Update counts this 2 down: the tip is chosen on the second frame and the load steps
         // begin on the third.
         Fonts.frameTimer = 2;
         stepIndex = 0;
         curtainActive = true;
         GameTable.loadImages();
         // All queued messages are dropped, and the vector is refilled to 10 empty elements so the
         // slot indexes stay valid.
         textMessages.removeAllElements();
         textMessages.setSize(10);
         break;
      case 42:
         // Any running player is stopped and replaced, so only one MidiPlayer is active.
         // soundState becomes 2 only when track 7 starts.
         if(Fonts.audio != null) {
            Fonts.audio.stop();
            Fonts.audio = null;
         }

         if((Fonts.audio = new MidiPlayer()).playTrack(1, 7)) {
            Fonts.soundState = 2;
         }

         Fonts.setSoundState((byte)1);
         break;
      case 45:
         // Actors are rebuilt for the chosen scene. The player is added first in every listed
         // scene, and scenes not listed get no actors.
         cutscene.clearActors();
         switch(cutscene.scene) {
         case 0:
         case 1:
         case 7:
         case 8:
         case 11:
            cutscene.addActor(player);
            cutscene.addActor(doors[0]);
            break;
         case 2:
            cutscene.addActor(player);
            // Scene 2 uses doors[2] on stage 95 and doors[1] everywhere else.
            if(stageId == 95) {
               cutscene.addActor(doors[2]);
               break;
            }

            cutscene.addActor(doors[1]);
            break;
         case 3:
         case 4:
         case 5:
         case 9:
         case 10:
         case 12:
         case 13:
         case 15:
         case 16:
         case 17:
         case 19:
         case 20:
            cutscene.addActor(player);
            cutscene.addActor(party[0]);
            break;
         case 6:
            cutscene.addActor(player);
            Entity actor;
            (actor = new Enemy((short)20)).posX = 120;
            actor.posY = 255;
            cutscene.addActor(actor);
            break;
         case 14:
            cutscene.addActor(player);
            cutscene.addActor(party[2]);
            cutscene.addActor(party[1]);
            cutscene.addActor(party[0]);
            break;
         case 18:
         case 21:
            cutscene.addActor(player);
            cutscene.addActor(party[0]);
            cutscene.addActor(doors[0]);
            break;
         case 22:
         case 23:
         case 24:
            cutscene.addActor(player);
            break;
         default:
            break;
         }

         cutscene.reload();
         break;
      default:
         break;
      }

      // The commit comes after the setup, so setup code still sees the old currentState.
      previousState = currentState;
      currentState = nextState;
   }

   public final void update() {
      if(shakeTimer > 0) {
         --shakeTimer;
      } else if(shakeTimer < 0) {
         ++shakeTimer;
      }

      switch(currentState) {
      case 40:
         // Fonts.frameTimer is a frame countdown with three phases. A positive value counts down,
         // and the loading tip is chosen when it reaches 0. At 0 the load steps run. A negative
         // value counts up, and the state switches to resumeState when it reaches -1.
         if(Fonts.frameTimer > 0) {
            if(--Fonts.frameTimer == 0) {
               // The tip is drawn from GameStrings.combatTips at a random index between 0 and
               // length-1.
               hudText.setSize(220, 320);
               hudText.setColor(16777215);
               hudText.setText(GameStrings.combatTips[Draw.random(0, GameStrings.combatTips.length - 1)]);
            }
         } else if(Fonts.frameTimer == 0) {
            fadeTimer = 0;
            phase = 1;
            shakeTimer = 0;
            // Each loading step does one slice of work per frame, so one update never runs the
            // whole load.
            if(stepIndex == 0) {
               GameTable.updateChapter();
               if(stageId == 0) {
                  Fonts.elapsedTime = 0L;
               }

               // several stages share their map files
               int mapId;
               // For example, stage 34 maps to file 8 and stage 50 maps to file 24. Other stage
               // ids use their own number.
               if((mapId = stageId) >= 32 && mapId <= 37) {
                  mapId = mapId - 32 + 6;
               }

               if(mapId >= 48 && mapId <= 55) {
                  mapId = mapId - 48 + 22;
               }

               world.load(Integer.toString(mapId));
               stepIndex = 1;
            } else if(stepIndex <= world.partCount + 1) {
               world.loadPart(stepIndex - 1);
               ++stepIndex;
            } else if(stepIndex == world.partCount + 2) {
               player.setState(2);
               player.posX = spawnX;
               player.posY = spawnY;
               // A zero coordinate takes stageEntries[stageId] columns 1 and 2, which are the x
               // and y of the row's first entry point.
               player.posX = player.posX == 0?GameConfig.stageEntries[stageId][1]:spawnX;
               player.posY = player.posY == 0?GameConfig.stageEntries[stageId][2]:spawnY;
               System.out.println((new StringBuffer("sencePointX=")).append(spawnX).append("sencePointY=").append(spawnY).toString());
               System.out.println((new StringBuffer("tbh\u521d\u59cbx=")).append(player.posX).append("tbh\u521d\u59cby=").append(player.posY).toString());
               player.direction = (byte)(facing < 2?facing:facing - 2);
               Camera.y = player.posY - 212;
               // Direction 1 puts the player 155 px from the left edge, and any other direction
               // puts the player 35 px from it.
               Camera.x = player.direction == 1?player.posX - 120 - 35:player.posX - 35;
               System.out.println((new StringBuffer("Screen.x1 ==")).append(Camera.x).toString());
               Camera.x = Camera.x < 0?0:Camera.x;
               System.out.println((new StringBuffer("Screen.x2 ==")).append(Camera.x).toString());
               // This leaves the player 256 px below the top of the screen. For example, player.posY
               // = 300 on a 640 px map gives Camera.y = 44.
               Camera.y = player.posY - 256;
               // The camera is clamped to the map. On a 480 px wide map, Camera.x is capped at
               // 240, and y is kept between 0 and pixelHeight - 320.
               Camera.x = Camera.x > World.pixelWidth - 240?World.pixelWidth - 240:Camera.x;
               Camera.y = (Camera.y = Camera.y < 0?0:Camera.y) >= World.pixelHeight - 320?World.pixelHeight - 320:Camera.y;
               // -1 means no scene. trySetFlag(-1) returns false, so stages without a scene case
               // never start a cutscene.
               cutscene.scene = -1;
               // The listed stages turn layer 0 off, and all other stages turn it on.
               switch(stageId) {
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 57:
               case 58:
               case 59:
               case 60:
               case 61:
               case 62:
               case 63:
               case 64:
               case 65:
               case 66:
               case 67:
               case 81:
               case 83:
               case 84:
               case 86:
               case 87:
               case 89:
               case 90:
               case 92:
               case 93:
               case 94:
               case 95:
               case 96:
                  tileMap.setLayerMode(0, false);
                  break;
               default:
                  tileMap.setLayerMode(0, true);
                  break;
               }

               // trySetFlag returns true only the first time a script id is seen. cutscenePending
               // therefore makes each stage cutscene play once, and update() switches to state 45
               // when it is set.
               switch(stageId) {
               case 0:
                  cutscene.scene = 0;
                  cutscenePending = trySetFlag(cutscene.scene);
                  // State 19 keeps the door updating but hides it, because drawEntities skips
                  // state 19.
                  doors[0].setState(19);
                  player.setState(54);
                  break;
               case 5:
                  cutscene.scene = 1;
                  cutscenePending = trySetFlag(cutscene.scene);
                  doors[0].setState(19);
                  player.setState(2);
                  // The fixed x overrides any spawn position for stage 5.
                  player.posX = 180;
                  break;
               case 12:
                  cutscene.scene = 3;
                  if(cutscenePending = trySetFlag(cutscene.scene)) {
                     party[0].setState(54);
                  }

                  party[0].direction = 1;
                  break;
               case 13:
                  // When the player has already passed beyond this stage, the door opens in state
                  // 0 and scene 7 is not tried.
                  if(maxStage <= stageId) {
                     cutscene.scene = 7;
                     cutscenePending = trySetFlag(cutscene.scene);
                  } else {
                     doors[0].setState(0);
                  }

                  if(!cutscenePending) {
                     doors[0].setState(0);
                     cutscene.clearActors();
                  }
                  break;
               case 22:
                  cutscene.scene = 8;
                  // When the scene was already seen, the door is cleared to state 0 and the
                  // cutscene actor list is emptied.
                  if(!(cutscenePending = trySetFlag(cutscene.scene))) {
                     doors[0].setState(0);
                     cutscene.clearActors();
                  }
                  break;
               case 30:
                  cutscene.scene = 9;
                  cutscenePending = trySetFlag(cutscene.scene);
                  player.direction = 0;
                  break;
               case 31:
                  cutscene.scene = 11;
                  cutscenePending = trySetFlag(cutscene.scene);
                  break;
               case 38:
                  cutscene.scene = 12;
                  if(cutscenePending = trySetFlag(cutscene.scene)) {
                     party[0].setState(19);
                  }

                  party[0].direction = 1;
                  break;
               case 47:
                  cutscene.scene = 15;
                  cutscenePending = trySetFlag(cutscene.scene);
                  break;
               case 48:
                  doors[0].setState(19);
                  break;
               case 56:
                  cutscene.scene = 17;
                  doors[0].setState(19);
                  cutscenePending = trySetFlag(cutscene.scene);
                  break;
               case 66:
                  cutscene.scene = 19;
                  cutscenePending = trySetFlag(cutscene.scene);
                  break;
               case 67:
                  cutscene.scene = 21;
                  if(cutscenePending = trySetFlag(cutscene.scene)) {
                     party[0].setState(19);
                  }

                  party[0].direction = 1;
                  doors[0].setState(19);
                  doors[0].direction = 0;
                  player.direction = 0;
                  player.setState(19);
                  player.posX = 30;
                  Camera.x = 30;
                  break;
               case 95:
               case 97:
                  GameTable.reservedValue = 0;
                  // Stages 95 and 97 refill HP and MP and then autosave. Creating records 1 to 5
                  // on an empty store gives every later saveRecord an existing record id.
                  player.hp = player.maxHp;
                  player.mp = player.maxMp;
                  if(!firstRun) {
                     firstRun = true;
                     GameTable.gemCount = 0;
                  }

                  if(saveStore.getRecordCount() <= 0) {
                     saveStore.saveRecord(1, null);
                     saveStore.saveRecord(2, null);
                     saveStore.saveRecord(3, null);
                     saveStore.saveRecord(4, null);
                     saveStore.saveRecord(5, null);
                  }

                  // persistPlayer also shows a save banner. The flags are saved only after
                  // trySetFlag, so the record already marks scene 2 as seen.
                  persistPlayer(0);
                  persistProgress(0);
                  persistInventory(0);
                  persistPosition(0);
                  cutscene.scene = 2;
                  cutscenePending = trySetFlag(cutscene.scene);
                  persistFlags(0);
                  break;
               case 96:
                  cutscene.scene = 14;
                  cutscenePending = trySetFlag(cutscene.scene);

                  // Stage 96 turns every party member to direction 1 and moves member 1 to x 180.
                  // They enter state 2 only when the scene will play.
                  for(int index = 0; index < party.length; ++index) {
                     if(party[index] != null) {
                        if(cutscenePending) {
                           party[index].setState(2);
                        }

                        party[index].direction = 1;
                        if(index == 1) {
                           party[index].posX = 180;
                        }
                     }
                  }
                  break;
               default:
                  break;
               }

               // Chapters 0/7, 1/4, 2/5 and 3/6 share tracks 2 to 5, and any other value gives
               // track 0. Stages 95 and 94 override this below.
               int track = 0;
               switch(chapter) {
               case 0:
               case 7:
                  track = 2;
                  break;
               case 1:
               case 4:
                  track = 3;
                  break;
               case 2:
               case 5:
                  track = 4;
                  break;
               case 3:
               case 6:
                  track = 5;
                  break;
               default:
                  break;
               }

               if(stageId == 95) {
                  track = 1;
               }

               if(stageId == 94) {
                  track = 6;
               }

               // Music changes only when sound is on. Tracks 1 and 6 for stages 95 and 94 override
               // the chapter track.
               if(Fonts.soundEnabled) {
                  Fonts.audio.playTrack(1, track);
               }

               if(respawnPending) {
                  // A pending respawn places the player at (0, 415) after every other setup,
                  // overriding the spawn and stage-specific positions. The flag is cleared so this
                  // happens once.
                  respawnPending = false;
                  player.posX = 0;
                  player.posY = 415;
               }

               ++stepIndex;
            } else if(stepIndex == world.partCount + 3) {
               ++stepIndex;
            } else if(stepIndex == world.partCount + 4) {
               ++stepIndex;
            } else if(stepIndex == world.partCount + 5) {
               // Loading always resumes into play (41).
               resumeState = 41;
               stepIndex = 0;
               // phase is set to 1 at the start of every loading step, so this goes to the else
               // branch. frameTimer becomes -7 and counts up to -1 over six more frames before the
               // state changes.
               if(phase == 2) {
                  shakeTimer = 0;
                  nextState = resumeState;
               } else {
                  Fonts.frameTimer = -7;
               }
            }
         } else if(Fonts.frameTimer < 0 && ++Fonts.frameTimer == -1) {
            nextState = resumeState;
         }

         Fonts.setSoundState((byte)1);
         return;
      case 41:
         Fonts.setSoundState((byte)1);
         // elapsedFrames counts 0 to 16, so elapsedTime increases once every 17 play frames.
         if(Fonts.elapsedFrames++ > 15) {
            Fonts.elapsedFrames = 0;
            ++Fonts.elapsedTime;
         }

         // Game logic pauses while frameTimer is counting down or up. A positive countdown
         // switches state when it reaches 1, not 0.
         if(Fonts.frameTimer > 0) {
            if(--Fonts.frameTimer == 1) {
               nextState = resumeState;
            }
            break;
         }

         if(Fonts.frameTimer < 0) {
            ++Fonts.frameTimer;
            break;
         }

         player.update();
         // Walking off either end of the map follows that end's link in stageEntries: column 3 on
         // the left, column 8 on the right, each followed by the entry to use. A chain ending at
         // 95 asks before entering the town, -2 (the town's exit) opens the chapter select, and
         // -1 has no exit.
         if(player.posX < 0 || player.posX > World.pixelWidth) {
            short[] links = GameConfig.stageEntries[stageId];
            // Column 3 holds the left-end link and column 8 holds the right-end link. A row too
            // short for the column is treated as -1, meaning no exit.
            int end = player.posX < 0?3:8;
            int target = end < links.length?links[end]:-1;
            // The player is clamped back onto the map before any stage change, so a target of -1
            // simply stops the player at the edge.
            player.clampPosition();
            if(target == 95) {
               GameScreen.screenMode = 1;
               nextState = 12;
            } else if(target == -2) {
               nextState = 8;
            } else if(target >= 0) {
               // The column after the link gives the entry index. For example, links[8] = 12 and
               // links[9] = 1 load stage 12 at entry 1, which reads columns 5 to 7.
               loadStage(target, links[end + 1]);
            }
         }

         // The camera follows first, so every entity update in this frame sees the new camera
         // position.
         Camera.follow(player);
         world.update();
         updateEntities(items);
         if(!hideHud) {
            updateEntities(party);
         }

         updateEntities(projectiles);
         updateEntities(enemies);
         updateEntities(effects);
         updateEntities(doors);
         updateEntities(npcs);
         // The combo and banners age once per play frame, while messages and the curtain age in
         // drawHud.
         updateHitCounter();
         updateBanners();
         gemEffect.update();
         this.manaRegenTimer++;
         // slow mana regeneration
         if(this.manaRegenTimer > 50) {
            this.manaRegenTimer = 0;
            player.mp++;
            if(player.mp > player.maxMp) {
               player.mp = player.maxMp;
            }
         }

         updateDamageTexts();

         // automatic health potions when health drops below 30%
         ShopItem potion = itemBag.findById(3);
         int potionCount = 0;
         if(potion != null) {
            // Counts are capped at 99 here, so any positive count allows one use.
            potionCount = Math.min(99, potion.count);
         }

         if(potionCount > 0) {
            // For example, hp 290 of maxHp 1000 gives 29, which is below 30, so hp rises to 390.
            // The small potion (id 3) is always preferred, and id 4 is used only when none of id 3
            // remain.
            if(player.hp * 100 / player.maxHp < 30) {
               player.hp += 100;
               if(player.hp > player.maxHp) {
                  player.hp = player.maxHp;
               }

               // Exactly one potion is used per frame, so the check runs again next frame if
               // health is still below 30%.
               itemBag.removeOne(potion, 1);
            }
         } else {
            ShopItem bigPotion = itemBag.findById(4);
            int bigPotionCount = 0;
            if(bigPotion != null) {
               bigPotionCount = Math.min(99, bigPotion.count);
            }

            if(bigPotionCount > 0 && player.hp * 100 / player.maxHp < 30) {
               player.hp += 1000;
               if(player.hp > player.maxHp) {
                  player.hp = player.maxHp;
               }

               itemBag.removeOne(bigPotion, 1);
            }
         }

         // automatic mana potions when mana drops below 30%
         ShopItem ether = itemBag.findById(5);
         int etherCount = 0;
         if(ether != null) {
            etherCount = Math.min(99, ether.count);
         }

         if(etherCount > 0) {
            // Mana follows the health rules: ether id 5 gives 100 MP, and id 6 gives 1000 MP only
            // when none of id 5 remain.
            if(player.mp * 100 / player.maxMp < 30) {
               player.mp += 100;
               if(player.mp > player.maxMp) {
                  player.mp = player.maxMp;
               }

               itemBag.removeOne(ether, 1);
            }
         } else {
            ShopItem bigEther = itemBag.findById(6);
            int bigEtherCount = 0;
            if(bigEther != null) {
               bigEtherCount = Math.min(99, bigEther.count);
            }

            if(bigEtherCount > 0 && player.mp * 100 / player.maxMp < 30) {
               player.mp += 1000;
               if(player.mp > player.maxMp) {
                  player.mp = player.maxMp;
               }

               itemBag.removeOne(bigEther, 1);
            }
         }

         // The cutscene waits until the curtain has fully opened.
         if(!curtainActive && cutscenePending) {
            nextState = 45;
         }
         return;
      case 42:
         if(Fonts.frameTimer > 0) {
            --Fonts.frameTimer;
         }
         break;
      case 45:
         // While a cutscene runs, the play loop, camera and entity updates are all suspended.
         CutsceneRunner.updateAll();
         return;
      case 46:
         // This mirrors state 41's countdowns and then ticks fadeTimer down to 0.
         if(Fonts.frameTimer > 0) {
            if(--Fonts.frameTimer == 1) {
               nextState = resumeState;
            }
            break;
         }

         if(Fonts.frameTimer < 0) {
            ++Fonts.frameTimer;
            break;
         }

         if(fadeTimer > 0) {
            --fadeTimer;
         }
         return;
      case 47:
         return;
      case 48:
         return;
      default:
         break;
      }
   }

   public final void render(Graphics graphics) {
      switch(currentState) {
      case 0:
         midlet.menus.paintDetail(graphics);
         return;
      case 3:
         return;
      case 4:
         midlet.menus.paintPauseMenu(graphics);
         return;
      case 5:
         midlet.menus.paintShop(graphics);
         return;
      case 8:
         midlet.menus.paintSlots(graphics);
         return;
      case 9:
         return;
      case 10:
         return;
      case 11:
         midlet.menus.paintMap(graphics);
         return;
      case 12:
         midlet.menus.paintConfirm(graphics);
         return;
      case 14:
         midlet.menus.paintChoice(graphics);
         return;
      case 16:
         midlet.menus.paintNotice(graphics);
         return;
      case 17:
         midlet.menus.paintMode(graphics);
         break;
      case 40:
         // The arguments after the Graphics object are not used, so the whole 240 by 320 screen is
         // cleared to black.
         clearScreen(graphics, 0, 0, 0, 240, 320);
         // The bar and tip are drawn only while the load steps run (frameTimer == 0).
         if(Fonts.frameTimer <= 0 && Fonts.frameTimer == 0) {
            // The bar's maximum is partCount+5. For example, with 3 parts at step 4 it is half
            // full.
            Draw.drawProgressBar(graphics, 34, 280, 172, 5, 0, 16777215, 16777215, stepIndex, world.partCount + 5);
            hudText.paint(graphics, 10, 20, 17, -1, true);
         }
         return;
      case 41:
         // States 41 and 42 share the HUD drawing, so state 42 shows the frozen play screen.
         drawHud(graphics);
         return;
      case 42:
         drawHud(graphics);
         return;
      case 45:
         cutscene.render(graphics);
         return;
      case 46:
         return;
      case 47:
         return;
      case 48:
         return;
      default:
         break;
      }
   }

   public final void handleInput() {
      switch(currentState) {
      case 0:
         midlet.menus.updateDetail();
         return;
      case 3:
         return;
      case 4:
         midlet.menus.updatePauseMenu();
         return;
      case 5:
         midlet.menus.updateShop();
         return;
      case 8:
         midlet.menus.updateSlots();
         return;
      case 9:
         return;
      case 10:
         return;
      case 11:
         GameScreen.updateMap();
         return;
      case 12:
         midlet.menus.handleConfirm();
         return;
      case 14:
         midlet.menus.updateChoice();
         return;
      case 16:
         midlet.menus.updateNotice();
         return;
      case 17:
         midlet.menus.updateMode();
         break;
      case 41:
         // Play input is accepted only when no state change is pending, no countdown is running
         // and the curtain has finished.
         if(currentState == nextState && Fonts.frameTimer == 0 && !curtainActive) {
            // While key 64 is pressed in a frame, the pause, status and player input are all
            // ignored for that frame.
            if(!KeyState.wasPressed(64)) {
               if(KeyState.wasPressed(128)) {
                  nextState = 4;
               }

               // Pause (128) and status (256) may both request a state in one frame, and status
               // wins because it is checked second. The player still handles input in that same
               // frame.
               if(KeyState.wasPressed(256)) {
                  nextState = 0;
                  GameScreen.npcServiceOpen = false;
               }

               player.handleInput();
            }
            return;
         }
         break;
      case 42:
         return;
      case 45:
         cutscene.updateText();
         return;
      case 47:
         return;
      case 48:
         return;
      default:
         break;
      }
   }

   /**
    * Each stageEntries row holds two entry points of five columns: facing, x, y, then the stage and
    * entry that end of the map leads to. A coordinate of 0 takes the stage's start point in the
    * load step.
    */
   public static void loadStage(int stage, int entry) {
      stageId = (short)stage;
      // Entry 0 reads columns 0 to 2, and entry 1 reads columns 5 to 7. Setting nextState to 40
      // makes the next applyState start a full reload.
      facing = (byte)GameConfig.stageEntries[stage][entry * 5];
      spawnX = GameConfig.stageEntries[stage][entry * 5 + 1];
      spawnY = GameConfig.stageEntries[stage][entry * 5 + 2];
      nextState = 40;
   }

   /**
    * After a paid refill in the death dialog, the player is revived with full HP and MP.
    */
   public static void continueGame() {
      player.hp = player.maxHp;
      player.mp = player.maxMp;
      player.setState(2);
      nextState = 41;
   }

   public static boolean trySetFlag(int index) {
      // A negative index returns false without touching the array. An index at or beyond the array
      // length throws.
      if(index >= 0 && !unlockedFlags[index]) {
         unlockedFlags[index] = true;
         return true;
      }
      return false;
   }

   public static boolean isFlagSet(int index) {
      // Unlike trySetFlag, this only reads the flag and leaves it unchanged.
      if(index >= 0) {
         return unlockedFlags[index];
      }
      return false;
   }

   public static void drawHud(Graphics graphics) {
      // Nothing is drawn while a load is pending, so the play screen does not flash before the
      // loading screen.
      if(nextState == 40) {
         return;
      }

      // The drawing order is world and entities, floating numbers, the first message, HUD bars and
      // labels, banners, and the curtain on top.
      drawWorld(graphics);
      graphics.setClip(0, 0, 240, 320);
      graphics.setColor(255, 0, 0);
      int index = damageTexts.length;
      while(--index >= 0) {
         // Floating numbers are hidden once a cutscene has been requested.
         if(nextState != 45 && damageTexts[index][0] == 1) {
            int textX = damageTexts[index][1] - Camera.x;
            // Entries whose age is not a multiple of 8 are drawn 8 px higher. Ages 0 and 8 use the
            // stored y.
            int textY = damageTexts[index][4] % 8 != 0?damageTexts[index][2] - Camera.y - 8:damageTexts[index][2] - Camera.y;
            // Critical numbers ignore the swaying position and are drawn 20 px right of and 30 px
            // above the point where they were added.
            if(damageTexts[index][6] == 1) {
               graphics.setClip(0, 0, 240, 320);
               graphics.setColor(16777215);
               graphics.drawString(String.valueOf(damageTexts[index][3]), damageTexts[index][7] + 20 - Camera.x, damageTexts[index][8] - Camera.y - 30, 20);
               continue;
            }

            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(16777215);
            graphics.drawString(String.valueOf(damageTexts[index][3]), textX + 12, textY, 20);
         }
      }

      graphics.setClip(0, 0, 240, 320);
      graphics.setFont(GameConfig.font);
      // only the first active message is shown
      int slot = 0;
      while(slot < textSlots.length) {
         if(textSlots[slot][0] != 1) {
            slot++;
            continue;
         }

         // A message rises 1 px per drawn frame. Ages 0 to 10 are drawn, and on the twelfth frame
         // the age check clears the slot. Because the loop stops at the first active slot, later
         // messages wait their turn.
         textSlots[slot][2]--;
         if(textSlots[slot][3]++ > 10) {
            textSlots[slot][3] = 0;
            textSlots[slot][0] = 0;
         } else if(textMessages.elementAt(slot) != null) {
            Draw.drawOutlinedString(graphics, (String)textMessages.elementAt(slot), textSlots[slot][1], textSlots[slot][2], 0, textSlots[slot][4], 0);
         }
         break;
      }

      if(!hideHud) {
         graphics.setClip(0, 0, 240, 320);
         graphics.setColor(0);
         // The black strips are 25 px tall at the top and the bottom, and the bars, labels and
         // numbers are drawn over them.
         graphics.fillRect(0, 0, 240, 25);
         graphics.fillRect(0, 295, 240, 25);
         graphics.setColor(16713216);
         // Bar widths scale to 120 px. For example, hp 450 of maxHp 900 draws 60 px.
         graphics.fillRect(0, 2, player.hp * 120 / player.maxHp, 5);
         graphics.setColor(1138431);
         graphics.fillRect(0, 12, player.mp * 120 / player.maxMp, 5);
         graphics.setColor(16777215);
         graphics.drawString(GameStrings.menuTabs[0], 5, 315, 36);
         graphics.drawString(GameStrings.menuTabs[1], 235, 315, 40);
         graphics.drawString(GameStrings.menuTabs[2], 170, 2, 20);
         Draw.drawNumber(graphics, Assets.images[GameTable.numberImageId], player.level, 1, 210, 7, 5, 7);
         Draw.drawNumber(graphics, Assets.images[GameTable.numberAltImageId], player.hp, 1, 50, 2, 4, 5);
         // Each digit is 5 px wide. hp 450 has three digits, so the region at (40, 0) of the
         // number image goes at x 65 and maxHp starts at x 70.
         int hpSlashX = 50 + Draw.toDigits(player.hp).length * 5;
         Draw.drawRegion(graphics, Assets.images[GameTable.numberAltImageId], hpSlashX, 2, 40, 0, 4, 5);
         Draw.drawNumber(graphics, Assets.images[GameTable.numberAltImageId], player.maxHp, 1, hpSlashX + 5, 2, 4, 5);
         Draw.drawNumber(graphics, Assets.images[GameTable.numberAltImageId], player.mp, 1, 51, 12, 4, 5);
         int mpSlashX = 51 + Draw.toDigits(player.mp).length * 5;
         Draw.drawRegion(graphics, Assets.images[GameTable.numberAltImageId], mpSlashX, 12, 40, 0, 4, 5);
         Draw.drawNumber(graphics, Assets.images[GameTable.numberAltImageId], player.maxMp, 1, mpSlashX + 5, 12, 4, 5);
      }

      graphics.setClip(0, 0, 240, 320);
      graphics.setColor(255, 0, 0);
      // There are two banner slots. Each is centred: a width of 130 and height of 40 give a frame
      // at (55, 140).
      int banner = bannerSlots.length / 5;
      while(--banner >= 0) {
         if(bannerSlots[banner * 5] == 1) {
            Draw.drawFrame(graphics, Assets.images[GameTable.frame1ImageId], 3, 3, 240 - bannerSlots[banner * 5 + 1] >> 1, 320 - bannerSlots[banner * 5 + 2] >> 1, bannerSlots[banner * 5 + 1], bannerSlots[banner * 5 + 2]);
            graphics.setClip(0, 0, 240, 320);
            bannerText.paint(graphics, 240 - bannerSlots[banner * 5 + 1] >> 1, (320 - bannerSlots[banner * 5 + 2] >> 1) + 4, 17, -1, true);
         }
      }

      // two panels sliding apart to reveal the stage
      if(curtainActive) {
         graphics.setClip(0, curtainTop, 240, 160);
         graphics.setColor(2825229);
         graphics.fillRect(0, curtainTop, 240, 160);
         graphics.setClip(0, curtainBottom, 240, 160);
         graphics.setColor(2825229);
         graphics.fillRect(0, curtainBottom, 240, 160);
         // The panels move after they are drawn. The bottom panel passes 320 on the fourteenth
         // frame, and the positions reset for the next use.
         curtainTop -= 12;
         curtainBottom += 12;
         if(!(curtainActive = curtainBottom >= 320?false:curtainActive)) {
            curtainTop = 0;
            curtainBottom = 160;
         }
      }
   }

   public static void drawEntities(Graphics graphics, Entity[] entities) {
      for(int index = 0; index < entities.length; ++index) {
         // State 0 means the slot is free, and state 19 means the entity is hidden but still
         // updated.
         if(entities[index] != null && entities[index].state != 0 && entities[index].state != 19) {
            entities[index].paint(graphics);
         }
      }
   }

   public static void updateEntities(Entity[] entities) {
      for(int index = 0; index < entities.length; ++index) {
         // Only state 0 is skipped, so hidden entities in state 19 keep running their logic.
         if(entities[index] != null && entities[index].state != 0) {
            entities[index].update();
         }
      }
   }

   public static void drawWorld(Graphics graphics) {
      world.paint(graphics);
      drawEntities(graphics, items);
      drawEntities(graphics, projectiles);
      drawEntities(graphics, party);
      drawEntities(graphics, enemies);
      drawEntities(graphics, doors);
      drawEntities(graphics, npcs);
      // The player is drawn after npcs and before effects, so effects appear over the player.
      player.paint(graphics);
      drawEntities(graphics, effects);
      if(gemEffect.state != 0) {
         gemEffect.paint(graphics);
      }
   }

   public static boolean checkCollisions() {
      boolean hitLiving = false;
      boolean hitAny = false;
      int[] targetBox = new int[4];
      if(party != null) {
         player.getHitBox(52);
         int[] attackBox;
         // Hits are checked only when the attack box has a non-zero width. Target boxes are
         // bottom-centred: width 20 and height 40 at (100, 200) gives (90, 160, 20, 40).
         if((attackBox = player.getHitBox(51))[2] != 0) {
            for(int index = 0; index < party.length; ++index) {
               if(party[index] != null && !party.equals(party[index]) && party[index].state != 19 && party[index].state != 0) {
                  targetBox[0] = party[index].posX - (party[index].width >> 1);
                  targetBox[1] = party[index].posY - party[index].height;
                  targetBox[2] = party[index].width;
                  targetBox[3] = party[index].height;
                  if(Draw.boxesOverlap(attackBox, targetBox)) {
                     hitAny = true;
                     // Members in state 7 still count toward the combo but are not hit and do not
                     // count for the return value.
                     if(party[index].state != 7) {
                        hitLiving = true;
                        // The timer is cleared before onHit so that an earlier hit cannot block
                        // this one.
                        party[index].invulnerableTimer = 0;
                        party[index].onHit(player);
                     }
                  }
               }
            }

            if(hitAny) {
               comboCount++;
               comboTimer = 0;
            }

            return hitLiving;
         }
      }

      return hitLiving;
   }

   public static void updateHitCounter() {
      // The combo clears on the sixteenth frame after the last hit.
      if(comboCount > 0 && ++comboTimer > 15) {
         comboCount = 0;
         comboTimer = 0;
      }
   }

   public static boolean collidesWith(Body attacker, PlayerCharacter target) {
      // Targets in states 7, 0 and 19 cannot be hit. The boxes are built the same way as in
      // checkCollisions.
      if(target != null && target.state != 7 && target.state != 0 && target.state != 19) {
         int[] targetBox = new int[4];
         int[] attackBox = attacker.getHitBox(51);
         targetBox[0] = target.posX - (target.width >> 1);
         targetBox[1] = target.posY - target.height;
         targetBox[2] = target.width;
         targetBox[3] = target.height;
         if(Draw.boxesOverlap(attackBox, targetBox)) {
            // The target turns to face the attacker only when it is not invulnerable and not in
            // state 3. Damage is applied on every overlap regardless.
            if(target.invulnTimer <= 0 && target.state != 3) {
               target.direction = (byte)(attacker.posX <= target.posX?1:0);
            }

            target.takeDamage(Draw.random(attacker.minDamage, attacker.maxDamage));
            // The method returns true for any overlap, whatever takeDamage did with it.
            return true;
         }
         return false;
      }
      return false;
   }

   public static boolean overlaps(Entity first, Entity second) {
      int firstWidth = first.width;
      int firstHeight = first.height;
      int firstLeft = first.posX - (firstWidth >> 1);
      int firstTop = first.posY - firstHeight;
      int secondWidth = second.width;
      int secondHeight = second.height;
      // Both boxes are centred on posX with their bottom edge at posY.
      if(Draw.rectsOverlap(firstLeft, firstTop, firstWidth, firstHeight, second.posX - (secondWidth >> 1), second.posY - secondHeight, secondWidth, secondHeight)) {
         return true;
      }
      return false;
   }

   public static boolean collideEntities(Body body) {
      // Sizes and coordinates are narrowed to short before the overlap test. Every overlapping
      // party member except the body itself is hit, not just the first.
      short width = (short)body.width;
      short height = (short)body.height;
      short left = (short)(body.posX - (width >> 1));
      short top = (short)(body.posY - height);
      boolean hit = false;

      for(int index = 0; index < party.length; ++index) {
         if(party[index] != null && party[index].state != 0 && body != party[index] && party[index].state != 19) {
            short otherWidth = (short)party[index].width;
            short otherHeight = (short)party[index].height;
            if(Draw.rectsOverlap(left, top, width, height, (short)(party[index].posX - (otherWidth >> 1)), (short)(party[index].posY - otherHeight), otherWidth, otherHeight)) {
               party[index].onHit(body);
               // This is set after onHit, so the 3-frame timer is what remains once the hit has
               // been handled.
               party[index].invulnerableTimer = 3;
               hit = true;
            }
         }
      }

      if(hit) {
         comboCount++;
         comboTimer = 0;
      }

      return hit;
   }

   public static int findTarget(Entity source) {
      if(enemies == null) {
         return -1;
      }

      for(int index = 0; index < enemies.length; ++index) {
         if(enemies[index] != null && enemies[index].state != 0 && source != enemies[index]) {
            enemies[index].getClass();
         }
      }

      return -1;
   }

   public static boolean collideWithPlatform(Body body) {
      if(projectiles == null) {
         return false;
      }

      // The probe is a 1 px strip at the body's feet. It is tested against a 3 px band at the top
      // of each active entry.
      short width = (short)body.width;
      short left = (short)(body.posX - (width >> 1));
      short top = (short)(body.posY - 1);

      for(int index = 0; index < projectiles.length; ++index) {
         if(projectiles[index] != null && projectiles[index].state != 0) {
            short platformWidth = (short)projectiles[index].width;
            short platformHeight = (short)projectiles[index].height;
            short platformLeft = (short)(projectiles[index].posX - (platformWidth >> 1));
            short platformTop = (short)(projectiles[index].posY - platformHeight);
            // A body in state 14 whose prevY was above platformTop + 3 is caught anywhere within
            // platformHeight + 50 below the top. For example, posY 200 and height 10 give a top of
            // 190, and the body lands at 193.
            if(Draw.rectsOverlap(left, top, width, 1, platformLeft, platformTop, platformWidth, body.state == 14?(body.prevY < platformTop + 3?platformHeight + 50:3):3)) {
               body.posY = platformTop + 3;
               // The first matching surface wins, and the rest are not checked.
               return true;
            }
         }
      }

      return false;
   }

   public static void spawnEntity(Entity[] entities, int typeId, int unusedA, int unusedB, int x, int y) {
      // The first free, non-null slot is reused. When none is free, nothing is spawned and nothing
      // is reported. unusedA and unusedB are ignored.
      for(int index = 0; index < entities.length; ++index) {
         if(entities[index] != null && entities[index].state == 0) {
            entities[index].typeId = (short)typeId;
            entities[index].setResources(world.resources);
            entities[index].posX = x;
            entities[index].posY = y;
            entities[index].direction = 0;
            entities[index].setState(1);
            return;
         }
      }
   }

   public static void spawnNpc(int typeId, int animIndex, int x, int y) {
      for(int index = 0; index < npcs.length; ++index) {
         if(npcs[index] != null && npcs[index].state == 0) {
            npcs[index].typeId = (short)typeId;
            npcs[index].setResources(world.resources);
            npcs[index].posX = x;
            npcs[index].posY = y;
            // Npcs start in state 2 with ticks set to 1, whereas spawnEntity uses state 1.
            npcs[index].setState(2);
            npcs[index].ticks = 1;
            npcs[index].animIndex = animIndex;
            return;
         }
      }
   }

   public static void spawnSprite(int typeId, int state, int x, int y, int direction, int speed, int value) {
      for(int index = 0; index < projectiles.length; ++index) {
         // Unlike the other spawners, this one does not skip null entries, so every projectiles
         // slot must already hold an object.
         if(projectiles[index].state == 0) {
            projectiles[index].typeId = (short)typeId;
            projectiles[index].setResources(world.resources);
            projectiles[index].posX = x;
            projectiles[index].posY = y;
            projectiles[index].setState(state);
            projectiles[index].speed = (byte)speed;
            projectiles[index].direction = (byte)direction;
            projectiles[index].value = value;
            return;
         }
      }
   }

   public static void updateDamageTexts() {
      int index = damageTexts.length;
      while(--index >= 0) {
         if(damageTexts[index][0] == 1) {
            // Numbers rise 8 px per update. The age is increased first, so ages 1 to 4 move right
            // 3 px and ages 5 to 9 move left 3 px. A normal number is cleared when its age reaches
            // 10.
            damageTexts[index][2] -= 8;
            damageTexts[index][4]++;
            // sway left and right while rising
            if(damageTexts[index][4] >= 0 && damageTexts[index][4] < 5 || damageTexts[index][4] >= 15 && damageTexts[index][4] < 20) {
               damageTexts[index][1] += 3;
            } else if(damageTexts[index][4] >= 5 && damageTexts[index][4] < 10 || damageTexts[index][4] >= 20 && damageTexts[index][4] < 25) {
               damageTexts[index][1] -= 3;
            }

            if(damageTexts[index][6] == 1) {
               // Critical numbers age twice per update, so they are cleared on the fourth update,
               // when their age reaches 8.
               damageTexts[index][4]++;
               if(damageTexts[index][4] > 6) {
                  damageTexts[index][0] = 0;
                  damageTexts[index][4] = 0;
                  damageTexts[index][5] = 0;
               }
               continue;
            }

            if(damageTexts[index][4] >= 10) {
               damageTexts[index][0] = 0;
               damageTexts[index][4] = 0;
               damageTexts[index][5] = 0;
            }
         }
      }
   }

   public static void showMessage(String message, int unused) {
      for(int slot = 0; slot < textSlots.length; ++slot) {
         // The message is centred with the game font and drawn in white. When all 10 slots are
         // busy, the message is dropped. The second argument is ignored.
         if(textSlots[slot][0] == 0) {
            textSlots[slot][0] = 1;
            textSlots[slot][1] = (240 - GameConfig.font.stringWidth(message)) / 2;
            textSlots[slot][2] = (320 - GameConfig.font.getHeight()) / 2;
            textSlots[slot][4] = 16777215;
            textMessages.setElementAt(message, slot);
            return;
         }
      }
   }

   public static void addFloatingNumber(int x, int y, int value, int critical) {
      // Stage 81 shows no floating numbers.
      if(stageId == 81) {
         return;
      }

      // The search starts at the last slot, and a full table drops the number. Values are narrowed
      // to short, so anything above 32767 wraps around.
      int index = damageTexts.length;
      do {
         if(--index < 0) {
            return;
         }
      } while(damageTexts[index][0] != 0);

      damageTexts[index][0] = 1;
      damageTexts[index][1] = (short)x;
      damageTexts[index][2] = (short)y;
      // The start point is kept apart from x and y because critical numbers are drawn from it.
      damageTexts[index][7] = (short)x;
      damageTexts[index][8] = (short)y;
      damageTexts[index][3] = (short)value;
      damageTexts[index][6] = (short)critical;
   }

   public static void addBanner(int width, int height, String text) {
      // Slots are searched from the last one down, and when both are busy the banner is dropped.
      int slot = bannerSlots.length / 5;
      do {
         if(--slot < 0) {
            return;
         }
      } while(bannerSlots[slot * 5] != 0);

      bannerSlots[slot * 5] = 1;
      bannerSlots[slot * 5 + 1] = width;
      bannerSlots[slot * 5 + 2] = height;
      bannerText.setSize(bannerSlots[slot * 5 + 1], bannerSlots[slot * 5 + 2]);
      bannerText.setText(text);
      bannerText.setColor(0);
   }

   private static void updateBanners() {
      int slot = bannerSlots.length / 5;
      while(--slot >= 0) {
         if(bannerSlots[slot * 5] == 1) {
            // A banner is cleared on its eleventh play frame.
            bannerSlots[slot * 5 + 4]++;
            if(bannerSlots[slot * 5 + 4] > 10) {
               bannerSlots[slot * 5 + 4] = 0;
               bannerSlots[slot * 5] = 0;
               bannerSlots[slot * 5 + 2] = 0;
               bannerSlots[slot * 5 + 1] = 0;
            }
         }
      }
   }

   public static void clearBanners() {
      int slot = bannerSlots.length / 5;
      while(--slot >= 0) {
         if(bannerSlots[slot * 5] == 1) {
            bannerSlots[slot * 5 + 4] = 0;
            bannerSlots[slot * 5] = 0;
            bannerSlots[slot * 5 + 2] = 0;
            bannerSlots[slot * 5 + 1] = 0;
         }
      }
   }

   // returns the first blocking tile under the box, scanning right to left (mode 0) or left to right (mode 1)
   public static byte raycastTile(int x, int y, int width, int height, int mode) {
      // Tiles are 16 px. For example, x 100, width 20, y 64 and height 32 cover columns 5 to 6 and
      // rows 2 to 4, clamped to the map.
      int startColumn = (x - (width >> 1)) / 16;
      int startRow = (y - height) / 16;
      int endColumn = (x + (width >> 1)) / 16;
      int endRow = y / 16;
      int left;
      int right;
      int top;
      int row;
      try {
         left = startColumn < 0?0:startColumn;
         right = endColumn >= World.tilesX?World.tilesX - 1:endColumn;
         top = startRow < 0?0:startRow;
         int bottom = endRow >= World.tilesY?World.tilesY - 1:endRow;
         if(mode == 0) {
            for(int currentRow = bottom; currentRow >= top; --currentRow) {
               for(int column = right; column >= left; --column) {
                  byte tile;
                  // Tiles 0, 2 and 3 do not block, and any other value is returned.
                  if((tile = tileMap.tileAt(column, currentRow)) != 0 && tile != 3 && tile != 2) {
                     return tileMap.tileAt(column, currentRow);
                  }
               }
            }
         }

         if(mode != 1) {
            return 0;
         }

         row = bottom;
      } catch (Exception exception) {
         return 0;
      }

      while(true) {
         if(row < top) {
            return 0;
         }

         try {
            for(int column = left; column <= right; ++column) {
               byte tile;
               if((tile = tileMap.tileAt(column, row)) != 0 && tile != 3 && tile != 2) {
                  return tileMap.tileAt(column, row);
               }
            }
         } catch (Exception exception) {
            break;
         }

         --row;
      }

      return 0;
   }

   /**
    * Record 1 holds player stats and the equipped weapon. The read must follow the exact write
    * order. The skill loops use the current array shape, so both sides must have the same
    * dimensions.
    */
   public static void persistPlayer(int mode) {
      try {
         if(mode == 0) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out;
            (out = new DataOutputStream(stream)).writeInt(player.level);
            out.writeInt(player.hp);
            out.writeInt(player.maxHp);
            out.writeInt(player.mp);
            out.writeInt(player.maxMp);
            out.writeInt(player.experience);
            out.writeInt(player.expToNextLevel);
            out.writeInt(player.attack);
            out.writeInt(player.reserved3);
            out.writeInt(player.reserved4);
            out.writeInt(player.reserved5);
            out.writeInt(player.anchorX);
            out.writeInt(player.baseMaxHp);
            out.writeInt(player.anchorY);
            out.writeInt(player.baseMaxMp);
            out.writeInt(player.baseAttack);
            out.writeInt(player.reserved2);
            out.writeInt(player.weapon.totalAttack);
            out.writeInt(player.weapon.critRate);
            out.writeInt(player.weapon.baseCritRate);

            for(int row = 0; row < player.weapon.skillLevels.length; ++row) {
               for(int column = 0; column < player.weapon.skillLevels[row].length; ++column) {
                  out.writeInt(player.weapon.skillLevels[row][column]);
               }
            }

            out.writeInt(player.weapon.skillTier);
            out.writeInt(player.weapon.minAttack);
            out.writeInt(player.weapon.maxAttack);
            out.writeInt(player.weapon.level2);
            out.writeBoolean(player.weapon.equipped);
            out.writeInt(player.weapon.usable);
            out.writeInt(player.weapon.level2);
            if(player.weapon.owner != null) {
               out.writeInt(player.weapon.owner.slot);
            } else {
               out.writeInt(-1);
            }

            out.writeBoolean(player.active);
            out.close();
            byte[] data = stream.toByteArray();
            saveStore.saveRecord(1, data);
            // Every save through this method shows a banner.
            addBanner(130, 40, "L\u01b0u l\u1ea1i!!");
            return;
         }

         byte[] data;
         // On a failure partway through reading, the fields already read keep their new values and
         // the rest stay unchanged.
         if((data = saveStore.loadRecord(1)) != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);
            player.level = in.readInt();
            player.hp = in.readInt();
            player.maxHp = in.readInt();
            player.mp = in.readInt();
            player.maxMp = in.readInt();
            player.experience = in.readInt();
            player.expToNextLevel = in.readInt();
            player.attack = in.readInt();
            player.reserved3 = in.readInt();
            player.reserved4 = in.readInt();
            player.reserved5 = in.readInt();
            player.anchorX = in.readInt();
            player.baseMaxHp = in.readInt();
            player.anchorY = in.readInt();
            player.baseMaxMp = in.readInt();
            player.baseAttack = in.readInt();
            player.reserved2 = in.readInt();
            player.weapon.totalAttack = in.readInt();
            player.weapon.critRate = in.readInt();
            player.weapon.baseCritRate = in.readInt();

            for(int row = 0; row < player.weapon.skillLevels.length; ++row) {
               for(int column = 0; column < player.weapon.skillLevels[row].length; ++column) {
                  player.weapon.skillLevels[row][column] = in.readInt();
               }
            }

            player.weapon.skillTier = in.readInt();
            player.weapon.minAttack = in.readInt();
            player.weapon.maxAttack = in.readInt();
            player.weapon.level2 = in.readInt();
            player.weapon.equipped = in.readBoolean();
            player.weapon.usable = in.readInt();
            player.weapon.level2 = in.readInt();
            int ownerSlot;
            // A stored -1 leaves the weapon's current owner unchanged instead of clearing it.
            if((ownerSlot = in.readInt()) != -1) {
               player.weapon.owner = new ShopItem(ownerSlot);
            }

            player.active = in.readBoolean();
            return;
         }
         return;
      } catch (Exception exception) {
         exception.printStackTrace();
         return;
      }
   }

   /**
    * Record 5 holds the stage id, the position and the direction.
    */
   public static void persistPosition(int mode) {
      try {
         if(mode == 0) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out;
            (out = new DataOutputStream(stream)).writeShort(stageId);
            out.writeInt(player.posX);
            out.writeInt(player.posY);
            out.writeByte(player.direction);
            out.close();
            byte[] data = stream.toByteArray();
            stream.close();
            saveStore.saveRecord(5, data);
            return;
         }

         byte[] data;
         if((data = saveStore.loadRecord(5)) == null) {
            return;
         }

         ByteArrayInputStream stream = new ByteArrayInputStream(data);
         DataInputStream in;
         // The position is read into spawnX, spawnY and facing, not into the player, so it takes
         // effect when the next load step places the player.
         stageId = (in = new DataInputStream(stream)).readShort();
         spawnX = in.readInt();
         spawnY = in.readInt();
         facing = in.readByte();
         in.close();
         stream.close();
         return;
      } catch (Exception exception) {
         exception.printStackTrace();
         return;
      }
   }

   /**
    * Record 2 holds chapter progress, GameTable counters and sections, slot and chest data, tips,
    * firstRun, saveVersion and purchase counts. The read mirrors the write field by field.
    */
   public static void persistProgress(int mode) {
      try {
         if(mode == 0) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out;
            (out = new DataOutputStream(stream)).writeShort(chapter);
            out.writeInt(GameTable.reservedValue);
            out.writeInt(GameTable.gemCount);
            out.writeInt(GameTable.killCount);
            out.writeInt(GameTable.sectionA);
            out.writeInt(GameTable.sectionB);
            out.writeInt(GameTable.sectionC);
            out.writeInt(GameTable.sectionD);
            out.writeInt(GameTable.sectionE);
            out.writeInt(GameTable.sectionF);

            for(int index = 0; index < GameTable.levelScales.length; ++index) {
               out.writeInt(GameTable.levelScales[index]);
            }

            // Both branches size the itemCounts block by levelScales.length, so the two arrays'
            // lengths decide the record layout.
            for(int index = 0; index < GameTable.levelScales.length; ++index) {
               out.writeInt(GameTable.itemCounts[index]);
            }

            for(int index = 0; index < GameTable.selectedSlots.length; ++index) {
               out.writeInt(GameTable.selectedSlots[index]);
            }

            out.writeBoolean(firstRun);
            out.writeShort(unlockedChapter);

            // saveBuffer is saved as raw bytes, one per cell in row order.
            for(int row = 0; row < GameTable.saveBuffer.length; ++row) {
               for(int column = 0; column < GameTable.saveBuffer[row].length; ++column) {
                  out.writeByte(GameTable.saveBuffer[row][column]);
               }
            }

            out.writeBoolean(tutorialDone);
            out.writeBoolean(respawnPending);

            for(int index = 0; index < stageCleared.length; ++index) {
               out.writeBoolean(stageCleared[index]);
            }

            for(int row = 0; row < GameTable.chestFlags.length; ++row) {
               for(int column = 0; column < GameTable.chestFlags[row].length; ++column) {
                  out.writeInt(GameTable.chestFlags[row][column]);
               }
            }

            out.writeBoolean(GameTable.firstTipShown);
            out.writeBoolean(GameTable.secondTipShown);
            out.writeBoolean(GameTable.thirdTipShown);
            out.writeInt(saveVersion);

            for(int index = 0; index < purchaseCounts.length; ++index) {
               out.writeInt(purchaseCounts[index]);
            }

            out.close();
            byte[] data = stream.toByteArray();
            stream.close();
            saveStore.saveRecord(2, data);
            return;
         }

         byte[] data;
         if((data = saveStore.loadRecord(2)) != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in;
            chapter = (in = new DataInputStream(stream)).readShort();
            GameTable.reservedValue = in.readInt();
            GameTable.gemCount = in.readInt();
            GameTable.killCount = in.readInt();
            GameTable.sectionA = in.readInt();
            GameTable.sectionB = in.readInt();
            GameTable.sectionC = in.readInt();
            GameTable.sectionD = in.readInt();
            GameTable.sectionE = in.readInt();
            GameTable.sectionF = in.readInt();

            for(int index = 0; index < GameTable.levelScales.length; ++index) {
               GameTable.levelScales[index] = in.readInt();
            }

            for(int index = 0; index < GameTable.levelScales.length; ++index) {
               GameTable.itemCounts[index] = in.readInt();
            }

            for(int index = 0; index < GameTable.selectedSlots.length; ++index) {
               GameTable.selectedSlots[index] = in.readInt();
            }

            firstRun = in.readBoolean();
            unlockedChapter = in.readShort();

            for(int row = 0; row < GameTable.saveBuffer.length; ++row) {
               for(int column = 0; column < GameTable.saveBuffer[row].length; ++column) {
                  GameTable.saveBuffer[row][column] = in.readByte();
               }
            }

            tutorialDone = in.readBoolean();
            respawnPending = in.readBoolean();

            for(int index = 0; index < stageCleared.length; ++index) {
               stageCleared[index] = in.readBoolean();
            }

            for(int row = 0; row < GameTable.chestFlags.length; ++row) {
               for(int column = 0; column < GameTable.chestFlags[row].length; ++column) {
                  GameTable.chestFlags[row][column] = in.readInt();
               }
            }

            GameTable.firstTipShown = in.readBoolean();
            GameTable.secondTipShown = in.readBoolean();
            GameTable.thirdTipShown = in.readBoolean();
            saveVersion = in.readInt();

            for(int index = 0; index < purchaseCounts.length; ++index) {
               purchaseCounts[index] = in.readInt();
            }

            in.close();
            stream.close();
            return;
         }
         return;
      } catch (Exception exception) {
         exception.printStackTrace();
         return;
      }
   }

   /**
    * Record 3 holds one boolean per cutscene flag. If the record is shorter than the array, the
    * read throws after filling the earlier flags.
    */
   public static void persistFlags(int mode) {
      try {
         if(mode == 0) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);

            for(int index = 0; index < unlockedFlags.length; ++index) {
               out.writeBoolean(unlockedFlags[index]);
            }

            out.close();
            byte[] data = stream.toByteArray();
            stream.close();
            saveStore.saveRecord(3, data);
            return;
         }

         byte[] data;
         if((data = saveStore.loadRecord(3)) != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);

            for(int index = 0; index < unlockedFlags.length; ++index) {
               unlockedFlags[index] = in.readBoolean();
            }

            in.close();
            stream.close();
            return;
         }
         return;
      } catch (Exception exception) {
         exception.printStackTrace();
         return;
      }
   }

   /**
    * Each bag entry starts with a boolean tag. A true tag is followed by a full equipment record,
    * and a false tag by slot and count only. The equipment layout here puts the owner slot before
    * usable, which is the reverse of persistPlayer's order.
    */
   public static void persistInventory(int mode) {
      try {
         if(mode == 0) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out;
            (out = new DataOutputStream(stream)).writeBoolean(GameTable.paused);
            // The count is written first so the read knows how many tagged entries follow.
            out.writeInt(itemBag.size());

            for(int index = 0; index < itemBag.size(); ++index) {
               ShopItem item = itemBag.getAt(index);
               out.writeBoolean(item.isEquipment);
               if(item.isEquipment) {
                  // Any item tagged as equipment must be an Animation.
                  Animation equipment = (Animation)item;
                  out.writeInt(equipment.iconFrame);
                  out.writeInt(equipment.totalAttack);
                  out.writeInt(equipment.critRate);
                  out.writeInt(equipment.baseCritRate);

                  for(int row = 0; row < equipment.skillLevels.length; ++row) {
                     for(int column = 0; column < equipment.skillLevels[row].length; ++column) {
                        out.writeInt(equipment.skillLevels[row][column]);
                     }
                  }

                  out.writeInt(equipment.skillTier);
                  out.writeInt(equipment.minAttack);
                  out.writeInt(equipment.maxAttack);
                  out.writeInt(equipment.level2);
                  out.writeBoolean(equipment.equipped);
                  if(equipment.owner != null) {
                     out.writeInt(equipment.owner.slot);
                  } else {
                     out.writeInt(-1);
                  }

                  out.writeInt(equipment.usable);
               } else {
                  out.writeInt(item.slot);
                  out.writeInt(item.count);
               }
            }

            // A second block follows with the equipment list, and its entries carry no tag.
            out.writeInt(inventory.size());

            for(int index = 0; index < inventory.size(); ++index) {
               Animation equipment = inventory.get(index);
               out.writeInt(equipment.iconFrame);
               out.writeInt(equipment.totalAttack);
               out.writeInt(equipment.critRate);
               out.writeInt(equipment.baseCritRate);

               for(int row = 0; row < equipment.skillLevels.length; ++row) {
                  for(int column = 0; column < equipment.skillLevels[row].length; ++column) {
                     out.writeInt(equipment.skillLevels[row][column]);
                  }
               }

               out.writeInt(equipment.skillTier);
               out.writeInt(equipment.minAttack);
               out.writeInt(equipment.maxAttack);
               out.writeInt(equipment.level2);
               out.writeBoolean(equipment.equipped);
               if(equipment.owner != null) {
                  out.writeInt(equipment.owner.slot);
               } else {
                  out.writeInt(-1);
               }

               out.writeInt(equipment.usable);
            }

            out.close();
            byte[] data = stream.toByteArray();
            stream.close();
            saveStore.saveRecord(4, data);
            return;
         }

         byte[] data;
         if((data = saveStore.loadRecord(4)) != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);
            // All three bags are emptied before reading, so the record fully replaces their
            // contents.
            itemBag.clear();
            inventory.clear();
            gemSlots.clear();
            GameTable.paused = in.readBoolean();
            int itemCount = in.readInt();

            for(int index = 0; index < itemCount; ++index) {
               boolean isEquipment;
               if(isEquipment = in.readBoolean()) {
                  Animation equipment;
                  (equipment = new Animation(in.readInt())).totalAttack = in.readInt();
                  equipment.critRate = in.readInt();
                  equipment.baseCritRate = in.readInt();

                  for(int row = 0; row < equipment.skillLevels.length; ++row) {
                     for(int column = 0; column < equipment.skillLevels[row].length; ++column) {
                        equipment.skillLevels[row][column] = in.readInt();
                     }
                  }

                  equipment.skillTier = in.readInt();
                  equipment.minAttack = in.readInt();
                  equipment.maxAttack = in.readInt();
                  equipment.level2 = in.readInt();
                  equipment.equipped = in.readBoolean();
                  int ownerSlot;
                  if((ownerSlot = in.readInt()) != -1) {
                     // Here -1 clears the owner, and any other value attaches a new ShopItem
                     // through setOwner.
                     equipment.setOwner(new ShopItem(ownerSlot));
                  } else {
                     equipment.owner = null;
                  }

                  equipment.usable = in.readInt();
                  // Equipment saved from itemBag is restored into inventory, not itemBag.
                  inventory.add(equipment);
                  // An equipped piece becomes the player's weapon. If several are equipped,
                  // the last one read wins.
                  if(equipment.equipped) {
                     player.weapon = equipment;
                     // Stats are recalculated each time an equipped piece is read.
                     GameTable.recalcStats();
                  }
               } else {
                  ShopItem item;
                  (item = new ShopItem(in.readInt())).count = in.readInt();
                  // Plain items with icon frames 10, 23 and 36 are also placed in gemSlots
                  // 0, 1 and 2, and they stay in itemBag as well.
                  switch(item.iconFrame) {
                  case 10:
                     gemSlots.insertAt(item, 0);
                     break;
                  case 23:
                     gemSlots.insertAt(item, 1);
                     break;
                  case 36:
                     gemSlots.insertAt(item, 2);
                     break;
                  default:
                     break;
                  }

                  itemBag.add(item);
               }
            }

            int equipmentCount = in.readInt();

            for(int index = 0; index < equipmentCount; ++index) {
               Animation equipment;
               (equipment = new Animation(in.readInt())).totalAttack = in.readInt();
               equipment.critRate = in.readInt();
               equipment.baseCritRate = in.readInt();

               for(int row = 0; row < equipment.skillLevels.length; ++row) {
                  for(int column = 0; column < equipment.skillLevels[row].length; ++column) {
                     equipment.skillLevels[row][column] = in.readInt();
                  }
               }

               equipment.skillTier = in.readInt();
               equipment.minAttack = in.readInt();
               equipment.maxAttack = in.readInt();
               equipment.level2 = in.readInt();
               equipment.equipped = in.readBoolean();
               int ownerSlot;
               if((ownerSlot = in.readInt()) != -1) {
                  equipment.setOwner(new ShopItem(ownerSlot));
               } else {
                  equipment.owner = null;
               }

               equipment.usable = in.readInt();
               inventory.add(equipment);
               if(equipment.equipped) {
                  player.weapon = equipment;
                  GameTable.recalcStats();
               }
            }

            in.close();
            stream.close();
            return;
         }
         return;
      } catch (Exception exception) {
         exception.printStackTrace();
         return;
      }
   }

   /**
    * This returns to new-game values: save records 1 to 4 are emptied (an empty record loads as
    * null), and the bags, skills, flags and hotkeys are rebuilt.
    */
   public static void resetProgress() {
      unlockedChapter = 0;
      purchaseCounts = new int[5];
      GameScreen.newGameStarted = false;
      stageId = 0;
      chapter = 0;
      maxStage = 0;
      facing = 0;
      spawnX = 0;
      spawnY = 0;
      tutorialDone = false;
      // Record 5 (position) is left untouched, and nothing is emptied when the store has no
      // records.
      if(saveStore.getRecordCount() > 0) {
         saveStore.saveRecord(1, new byte[0]);
         saveStore.saveRecord(2, new byte[0]);
         saveStore.saveRecord(3, new byte[0]);
         saveStore.saveRecord(4, new byte[0]);
      }

      itemBag = null;
      itemBag = new ItemInventory();
      inventory = null;
      inventory = new SpriteList();
      gemSlots = null;
      gemSlots = new ItemInventory();

      for(int index = 0; index < GameTable.levelScales.length; ++index) {
         GameTable.levelScales[index] = 0;
      }

      for(int index = 0; index < GameTable.itemCounts.length; ++index) {
         GameTable.itemCounts[index] = 0;
      }

      GameTable.reservedValue = 0;
      // A new game starts with 4 gems.
      GameTable.gemCount = 4;
      GameTable.killCount = 0;
      GameTable.killsTowardGem = 0;
      GameTable.saveBuffer = null;
      GameTable.saveBuffer = new byte[98][30];

      for(int index = 0; index < GameTable.saveBuffer.length; ++index) {
         // Every saveBuffer cell, 98 rows of 30, starts at -2.
         Draw.fill(GameTable.saveBuffer[index], (byte)-2);
      }

      unlockedFlags = null;
      unlockedFlags = new boolean[CutsceneRunner.script.length];
      GameTable.paused = false;

      for(int index = 0; index < GameTable.selectedSlots.length; ++index) {
         GameTable.selectedSlots[index] = 0;
      }

      cheatEnabled = false;
      stageCleared = new boolean[5];
      GameTable.sectionA = 0;
      // The section values are indexes into levelScales, so the last line sets levelScales[6] to
      // 1.
      GameTable.sectionB = 3;
      GameTable.sectionC = 6;
      GameTable.sectionD = 9;
      GameTable.sectionE = 16;
      GameTable.sectionF = 19;
      GameTable.levelScales[GameTable.sectionC] = 1;
   }

   public static int getLevelIndex() {
      // For example, a paid total of 1,600,000 gives level index 2.
      return Fonts.soundPlayer.paidTotal() / 750000;
   }

   /**
    * Chapter 0 deals a fixed 15000. Otherwise damage is level × 200, so level 12 deals 2400.
    * Only party members strictly inside the camera rectangle are hit.
    */
   public static void damageEnemies() {
      int damage;
      if(chapter == 0) {
         damage = 15000;
      } else {
         damage = player.level * 200;
      }

      for(int index = 0; index < party.length; ++index) {
         // Each party member strictly inside the 240 by 320 camera view takes damage.
         if(party[index] != null && party[index].state != 0 && party[index].state != 19 && party[index].posX > Camera.x && party[index].posX < Camera.x + 240 && party[index].posY > Camera.y && party[index].posY < Camera.y + 320) {
            spawnEntity(effects, 404, 1, 0, party[index].posX, party[index].posY - (party[index].height >> 1));
            // The critical roll compares Draw.random(0, 100 / critRate) with 50 / critRate. A
            // critRate of 10 needs a 5 from random(0, 10), and a critRate of 0 never marks the
            // number as critical.
            addFloatingNumber(party[index].posX - party[index].width - 12, party[index].posY - party[index].height - 2, damage, player.critRate != 0 && Draw.random(0, 100 / player.critRate) == 50 / player.critRate?1:0);
            party[index].setState(6);
            // The member enters state 6 first. If health reaches 0 or less, the kill is counted,
            // score is added as experience and the member moves to state 7.
            party[index].health -= damage;
            if(party[index].health <= 0) {
               GameTable.countKill();
               GameTable.addExperience(party[index].score);
               party[index].setState(7);
            }
         }
      }
   }

   public static void clearScreen(Graphics graphics, int unusedColor, int unusedX, int unusedY, int unusedWidth, int unusedHeight) {
      graphics.setClip(0, 0, 240, 320);
      graphics.setColor(0);
      graphics.fillRect(0, 0, 240, 320);
   }
}
