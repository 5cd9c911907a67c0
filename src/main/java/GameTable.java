/*
 * Holds the game's shared static tables and rules: enemy combat numbers, player levelling and stat
 * rebuilding, item and pickup effects, loot drops, save restoring and UI image handles. Experience
 * goes through addExperience into levelUp, which adds to the base stats and then calls recalcStats
 * to rebuild hp, mp, attack and crit rate; useItem and collectPickup also reach these two methods.
 * GameEngine.chapter, which updateChapter derives from stageId, and the mode field together choose
 * the numbers in initEnemyStats and dropItems, so the chapter must match the stage before either
 * runs. dropItems spawns pickups whose type numbers are the ones collectPickup switches on, which
 * ties the two methods together. The static block fills every table before any method here can
 * run.
 */
import java.io.DataInputStream;

public final class GameTable {

    /**
     * Chooses between two sets of numbers: 0 takes the first branch of initEnemyStats and
     * dropItems, and any other value takes the second. For the same type the second set is far
     * larger, for example type 10 with 420000 health against 35000, and its gold drops use type
     * 219 where mode 0 uses 213.
     */
    public static int mode;
    public static int frameTimeMs;
    public static final int[][] unitStats;
    public static int[][] skillBonusAndMp;

    /**
     * countKill is the only method here that changes these three. After it returns, killsTowardGem
     * always lies between 0 and 19, because reaching 20 resets it. killCount rises on every call
     * with no cap, and gemCount never rises past 4.
     */
    public static int killCount;
    public static int gemCount;
    public static int killsTowardGem;

    public static int hitsTaken;

    public static byte[][] saveBuffer;

    /**
     * UI image handles returned by Assets.load. The static block starts them at -1, loadImages
     * stores real handles and releaseImages unloads them and writes -1 back, so -1 marks a handle
     * that is not loaded.
     */
    private static int headImageId;
    public static int numberImageId;
    public static int numberAltImageId;
    private static int pearlImageId;
    public static int arrowImageId;
    public static int backgroundImageId;
    public static int titleImageId;
    public static int unusedImageId2;
    public static int frame2ImageId;
    public static int frameImageId;
    public static int frame1ImageId;
    public static int reservedValue;
    public static int coinImageId;
    public static int selectImageId;
    public static int scrollbarImageId;
    public static int equipImageId;
    public static int plusMinusImageId;
    public static int dialogImageId;
    public static int buttonImageId;
    private static int textImageId;
    public static int spareImageId;
    private static int button4ImageId;
    public static int mapImageId;
    /**
     * Eleven hero image handles. Both image methods loop over this array's length, so its size
     * decides how many hero images load and unload.
     */
    private static int[] heroImageIds;

    public static final int[][] hitRanges;
    public static final int[] costs;
    public static final int[] critRates;

    /**
     * Rows of attribute codes for getAttrValues, indexed by its first argument. Code 0 means no
     * attribute. A code c of 1 or more stands for group (c - 1) / 3 and column (c - 1) % 3, so
     * codes 1 to 3 belong to group 0, codes 4 to 6 to group 1, and so on.
     */
    private static int[][] attrIndexTable;

    /**
     * Indexed by element 2 of each equipment skill entry in addGoldFromEntity, so that element
     * must stay between 0 and 20 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] rewardValues;
    public static boolean[] flags;

    /**
     * getAttrValues reads row group + 1, so it never reaches row 0, and rows 1 to 7 line up with
     * groups 0 to 6. Each of those rows has three values, which matches the % 3 used for the
     * column.
     */
    public static final int[][] attrValues;

    public static int sectionA;
    public static int sectionB;
    public static int sectionC;
    public static int sectionD;
    public static int sectionE;
    public static int sectionF;

    public static int[] selectedSlots;

    public static boolean paused;

    public static int[] itemCounts;
    public static int[] levelScales;

    /**
     * Twenty rows of four numbers. Every first-column number appears as a case in useItem. For
     * events 7, 8 and 9 the second column (10, 100 and 500) equals the amount useItem adds to
     * reserved2 for that event.
     */
    public static final int[][] shopTable;

    public static int[] chapterStartStages;

    public static boolean manaLeech;

    public static boolean lifeLeech;
    public static boolean needsRefresh;

    /**
     * Eight grids of numbers with zeros between the nonzero entries. Rows inside a grid are not
     * always the same length; the fourth and the last grid mix rows of three and four. Code that
     * walks a grid must therefore use each row's own length, not the first row's.
     */
    public static final int[][][] stageMap;

    public static final int[][] posTable;

    public static boolean firstTipShown;
    public static boolean secondTipShown;
    public static boolean thirdTipShown;

    // Written and read only by the save; nothing sets a flag in it.
    public static int[][] chestFlags = new int[0][0];

    /**
     * Indices 0, 1 and 2 map to 42, 43 and 44. Every other index, negative or above 2, returns 0.
     */
    public static final int skillStateFor(int index) {
        switch (index) {
            default:
                return 0;

            case 0:
                return 42;

            case 1:
                return 43;

            case 2:
                return 44;
        }
    }

    /**
     * Adds to experience and spends it in expToNextLevel-sized chunks, one level per chunk, so a large
     * amount can raise several levels in one call. expToNextLevel must stay positive or the loop
     * never ends. Example: experience 90, expToNextLevel 100, amount 150 gives 240. One chunk leaves
     * 140, and if levelUp brings level to 5 the limit becomes 300, so the loop stops.
     */
    public static final void addExperience(int amount) {
        GameEngine.player.experience += amount;
        // The test uses >=, so experience exactly equal to the limit still levels up. Experience
        // 100 against a limit of 100 levels once and leaves 0.
        while (GameEngine.player.experience >= GameEngine.player.expToNextLevel) {
            GameEngine.player.experience = GameEngine.player.experience - GameEngine.player.expToNextLevel;
            levelUp();
        }
    }

    /**
     * Raises level by one and grows the threshold using the new level: reaching level 5 adds (5
     * - 1) * 50 = 200.
     */
    private static void levelUp() {
        GameEngine.player.level++;
        GameEngine.player.expToNextLevel = GameEngine.player.expToNextLevel + (GameEngine.player.level - 1) * 50;
        // Gains come from the band holding the new level: 4 to 20, 21 to 40, or 41 to 50. Outside
        // those bands all three gains stay 0.
        int[] tier = new int[3];
        // Levels 2 and 3, and any level above 50, fall in no band. Reaching them gives no stat
        // gain, only the threshold rise above and the hp and mp refill below.
        if ((GameEngine.player.level >= 4) && (GameEngine.player.level <= 20)) {
            tier[0] = Draw.random(18, 20);
            tier[1] = Draw.random(8, 12);
            tier[2] = Draw.random(5, 8);
        } else if ((GameEngine.player.level >= 21) && (GameEngine.player.level <= 40)) {
            tier[0] = Draw.random(20, 23);
            tier[1] = Draw.random(10, 15);
            tier[2] = Draw.random(8, 10);
        } else if ((GameEngine.player.level >= 41) && (GameEngine.player.level <= 50)) {
            tier[0] = Draw.random(23, 25);
            tier[1] = Draw.random(15, 18);
            tier[2] = Draw.random(10, 12);
        }
        // Gains go into the base values only. recalcStats then rebuilds maxHp, maxMp and attack
        // from them plus the weapon's skill bonuses, so the stats players see change only after
        // that call. With a roll of 19, baseMaxHp 300 becomes 319 before the skill percentage is
        // applied.
        GameEngine.player.baseMaxHp += tier[0];
        GameEngine.player.baseMaxMp += tier[1];
        GameEngine.player.baseAttack += tier[2];
        GameEngine.showMessage("K\u1ebft th\u00fac level", 0xFFFFFF);
        recalcStats();
        // hp and mp are refilled after recalcStats so they match the new maxima, which already
        // carry the 9999 cap. Each level up therefore ends with full hp and mp, even when the
        // level gives no stat gain.
        GameEngine.player.hp = GameEngine.player.maxHp;
        GameEngine.player.mp = GameEngine.player.maxMp;
    }

    /**
     * Returns 1 for indices 1, 4, 7 and 9, 2 for indices 3, 6 and 10, and 0 for every other index,
     * out-of-range ones included.
     */
    public static final int skillTypeOf(int index) {
        switch (index) {
            default:
                return 0;

            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 0;

            case 3:
                return 2;

            case 4:
                return 1;

            case 5:
                return 0;

            case 6:
                return 2;

            case 7:
                return 1;

            case 8:
                return 0;

            case 9:
                return 1;

            case 10:
                return 2;

            case 11:
                return 0;
        }
    }

    /**
     * Reads a save from the stream in a fixed order: player, party, doors, each party member's
     * effect, enemies, then items. DataInputStream carries no field markers, so the save must have
     * been written in exactly this order and with the same non-null slots. A slot that is null
     * here reads nothing, and any difference shifts every later read.
     */
    public static void restoreState(DataInputStream stream) {
        // With no player yet, one is built in state 2 with frame 0. recalcStats runs on it before
        // its fields are read, so the player has derived stats in place before restoreState fills
        // the rest.
        if (GameEngine.player == null) {
            (GameEngine.player = new PlayerCharacter((short)0)).state = 2;
            GameEngine.player.frame = 0;
            recalcStats();
        }
        GameEngine.player.restoreState(stream);
        // Set after the read, so (15, 58) replaces whatever position the read leaves.
        GameEngine.player.setPosition(15, 58);
        // Party members and doors go through restoreEntities, which also forces state 2. Enemies
        // below get prepare and restoreState but no setState call.
        restoreEntities(GameEngine.party, stream);
        restoreEntities(GameEngine.doors, stream);
        // Effects are read in their own pass after all party and door data rather than next to
        // each member. The stream therefore holds them as one block, in party index order.
        for (int index = 0; index < GameEngine.party.length; index++) {
            if (GameEngine.party[index] != null) {
                GameEngine.party[index].effect.restoreState(stream);
            }
        }
        // Each non-null enemy is prepared before its read, so the data read from the stream is
        // what remains, not what prepare sets.
        for (int index = 0; index < GameEngine.enemies.length; index++) {
            if (GameEngine.enemies[index] != null) {
                GameEngine.enemies[index].prepare();
                GameEngine.enemies[index].restoreState(stream);
            }
        }
        // Projectiles, effects and npcs are not in the stream. Every slot of each array gets a
        // fresh object, so whatever they held before the load is dropped. These loops read
        // nothing, so their place between the enemy read and the item read does not move the
        // stream position.
        for (int index = 0; index < GameEngine.projectiles.length; index++) {
            GameEngine.projectiles[index] = new Particle();
        }
        for (int index = 0; index < GameEngine.effects.length; index++) {
            GameEngine.effects[index] = new Effect();
        }
        for (int index = 0; index < GameEngine.npcs.length; index++) {
            GameEngine.npcs[index] = new Npc();
        }
        // Items are read last. A field added to the save after the items would have to be read
        // after this call.
        restoreEntities(GameEngine.items, stream);
    }

    /**
     * Works through non-null slots in index order: prepare, then state 2, then restoreState. The
     * read comes last, so any value it reads replaces what prepare and setState left.
     */
    private static void restoreEntities(Entity[] entities, DataInputStream stream) {
        for (int index = 0; index < entities.length; index++) {
            if (entities[index] != null) {
                entities[index].prepare();
                entities[index].setState(2);
                entities[index].restoreState(stream);
            }
        }
    }

    /**
     * Assigns combat numbers to each party member from its type, the current chapter and the
     * mode. Mode 0 uses the first table and any other mode the second. A type with no case keeps
     * whatever values it had. A chapter with no case inside a listed type keeps the earlier
     * health and damage values, but still gets the range, attack type and frame limit set after
     * the inner switch.
     */
    public static void initEnemyStats() {
        int index = 0;
        // Walks GameEngine.party slot by slot and skips null slots. GameEngine.chapter is used as
        // it stands, so it must already match the current stage, as updateChapter sets it, before
        // this runs.
        while (index < GameEngine.party.length) {
            if (GameEngine.party[index] != null) {
                Enemy enemy = GameEngine.party[index];
                if (mode == 0) {
                    switch (enemy.typeId) {
                        default:
                            break;
                        case 14: {
                            switch (GameEngine.chapter) {
                                // Type 14's default arm covers chapters 2, 5 and 6 and any other
                                // chapter not listed. Every chapter therefore gives type 14 a full
                                // set of numbers, unlike types 15, 16, 17 and 19 in this mode.
                                default:
                                    enemy.health = 5000;
                                    enemy.fullHealth = 5000;
                                    enemy.minDamage = 150;
                                    enemy.maxDamage = 160;
                                    enemy.score = 600;
                                    break;

                                case 0:
                                    enemy.health = 12000;
                                    enemy.fullHealth = 12000;
                                    enemy.minDamage = 1;
                                    enemy.maxDamage = 1;
                                    enemy.score = 20;
                                    break;

                                case 4:
                                    enemy.health = 2500;
                                    enemy.fullHealth = 2500;
                                    enemy.minDamage = 80;
                                    enemy.maxDamage = 85;
                                    enemy.score = 150;
                                    break;

                                case 7:
                                    enemy.health = 7000;
                                    enemy.fullHealth = 7000;
                                    enemy.minDamage = 180;
                                    enemy.maxDamage = 190;
                                    enemy.score = 750;
                                    break;

                                case 3:
                                    enemy.health = 1500;
                                    enemy.fullHealth = 1500;
                                    enemy.minDamage = 70;
                                    enemy.maxDamage = 80;
                                    enemy.score = 190;
                                    break;

                                case 1:
                                    enemy.health = 500;
                                    enemy.fullHealth = 500;
                                    enemy.minDamage = 25;
                                    enemy.maxDamage = 30;
                                    enemy.score = 15;
                                    break;
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(20, 30);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 10: {
                            enemy.health = 35000;
                            enemy.fullHealth = 35000;
                            enemy.minDamage = 140;
                            enemy.maxDamage = 150;
                            enemy.shotDamage = 300;
                            enemy.score = 40000;
                            enemy.setHitBoxSize(40, 45);
                            enemy.speed = 2;
                            enemy.frameLimit = 25;
                            break;
                        }
                        case 15: {
                            switch (GameEngine.chapter) {
                                // This switch has no arm for chapter 3, so a type 15 there keeps
                                // its earlier numbers. Chapter 0 writes fullHealth 500, but the
                                // copy after the type switch then sets it to 15000, equal to
                                // health.
                                case 0:
                                    enemy.health = 15000;
                                    enemy.fullHealth = 500;
                                    enemy.minDamage = 1;
                                    enemy.maxDamage = 1;
                                    enemy.score = 20;
                                    break;

                                case 1:
                                    enemy.health = 600;
                                    enemy.fullHealth = 600;
                                    enemy.minDamage = 30;
                                    enemy.maxDamage = 35;
                                    enemy.score = 15;
                                    break;

                                case 2:
                                    enemy.health = 1000;
                                    enemy.fullHealth = 1000;
                                    enemy.minDamage = 50;
                                    enemy.maxDamage = 60;
                                    enemy.score = 100;
                                    break;

                                case 4: {
                                    enemy.health = 2800;
                                    enemy.fullHealth = 2800;
                                    enemy.minDamage = 90;
                                    enemy.maxDamage = 100;
                                    enemy.score = 160;
                                    break;
                                }
                                case 5: {
                                    enemy.health = 3800;
                                    enemy.fullHealth = 3800;
                                    enemy.minDamage = 120;
                                    enemy.maxDamage = 130;
                                    enemy.score = 400;
                                    break;
                                }
                                case 6: {
                                    enemy.health = 5200;
                                    enemy.fullHealth = 5200;
                                    enemy.minDamage = 160;
                                    enemy.maxDamage = 170;
                                    enemy.score = 750;
                                    break;
                                }
                                case 7: {
                                    enemy.health = 7500;
                                    enemy.fullHealth = 7500;
                                    enemy.minDamage = 190;
                                    enemy.maxDamage = 200;
                                    enemy.score = 850;
                                    break;
                                }
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(30, 35);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 18: {
                            enemy.health = 52000;
                            enemy.fullHealth = 52000;
                            enemy.minDamage = 200;
                            enemy.maxDamage = 250;
                            enemy.shotDamage = 300;
                            enemy.score = 60000;
                            enemy.speed = 2;
                            enemy.setHitBoxSize(40, 45);
                            enemy.frameLimit = 30;
                            break;
                        }
                        case 17: {
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                // Only chapters 4 and 7 set numbers for type 17. Chapter 7 writes
                                // no fullHealth here, so the copy after the type switch makes it
                                // 75000. Speed and hit box below apply to every chapter, but the
                                // frame limit is set only in these two arms.
                                case 4: {
                                    enemy.health = 20000;
                                    enemy.fullHealth = 20000;
                                    enemy.minDamage = 180;
                                    enemy.maxDamage = 200;
                                    enemy.shotDamage = 300;
                                    enemy.score = 20000;
                                    enemy.frameLimit = 25;
                                    break;
                                }
                                case 7: {
                                    enemy.health = 75000;
                                    enemy.minDamage = 380;
                                    enemy.maxDamage = 400;
                                    enemy.shotDamage = 400;
                                    enemy.score = 100000;
                                    enemy.frameLimit = 25;
                                    break;
                                }
                            }
                            enemy.speed = 2;
                            enemy.setHitBoxSize(40, 45);
                            break;
                        }
                        case 19: {
                            // Type 19 sets its hit box and frame limit only inside the chapter 1
                            // and 3 arms. Any other chapter gets only speed 2 and keeps the rest
                            // of its earlier values.
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 1: {
                                    enemy.health = 8000;
                                    enemy.fullHealth = 8000;
                                    enemy.minDamage = 70;
                                    enemy.maxDamage = 90;
                                    enemy.shotDamage = 100;
                                    enemy.score = 2000;
                                    enemy.setHitBoxSize(40, 45);
                                    enemy.frameLimit = 25;
                                    break;
                                }
                                case 3: {
                                    enemy.health = 16000;
                                    enemy.fullHealth = 16000;
                                    enemy.minDamage = 100;
                                    enemy.maxDamage = 110;
                                    enemy.shotDamage = 200;
                                    enemy.score = 10000;
                                    enemy.setHitBoxSize(40, 45);
                                    enemy.frameLimit = 25;
                                    break;
                                }
                            }
                            enemy.speed = 2;
                            break;
                        }
                        case 16: {
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 3:
                                    enemy.health = 1000;
                                    enemy.minDamage = 60;
                                    enemy.maxDamage = 65;
                                    enemy.score = 175;
                                    break;

                                case 2:
                                    enemy.health = 500;
                                    enemy.fullHealth = 500;
                                    enemy.minDamage = 40;
                                    enemy.maxDamage = 45;
                                    enemy.score = 100;
                                    break;

                                case 6:
                                    enemy.health = 4000;
                                    enemy.minDamage = 150;
                                    enemy.maxDamage = 160;
                                    enemy.score = 700;
                                    break;
                            }
                            // Checked after the chapter switch, so on stage 21 these values
                            // replace those of any chapter case.
                            if (GameEngine.stageId == 21) {
                                // When updateChapter has set the chapter, stage 21 falls in
                                // chapter 2's range. Here the chapter 2 numbers (500 health, 40 to
                                // 45 damage, score 100) give way to 2000, 50 to 60 and 2000. The
                                // copy after the type switch then sets fullHealth to 2000 as well.
                                enemy.health = 2000;
                                enemy.minDamage = 50;
                                enemy.maxDamage = 60;
                                enemy.score = 2000;
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(20, 35);
                            enemy.speed = 1;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 12: {
                            enemy.health = 3500;
                            enemy.fullHealth = 3500;
                            enemy.minDamage = 110;
                            enemy.maxDamage = 120;
                            enemy.shotDamage = 0;
                            enemy.score = 410;
                            enemy.setHitBoxSize(20, 56);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                    }
                    // Runs for every party member in mode 0, whatever its type, so any damage
                    // value set in the cases above is replaced by health. Types and chapters
                    // that have no case also get this copy.
                    enemy.fullHealth = enemy.health;
                } else {
                    // Every type from 10 to 21 has an arm here, while mode 0 has none for 11, 13,
                    // 20 and 21. No health copy follows this switch. Each arm that sets health
                    // also sets fullHealth to the same number, so a new arm must set both.
                    switch (enemy.typeId) {
                        case 10: {
                            enemy.health = 420000;
                            enemy.fullHealth = 420000;
                            enemy.minDamage = 600;
                            enemy.maxDamage = 650;
                            enemy.shotDamage = 800;
                            enemy.score = 250000;
                            enemy.setHitBoxSize(40, 45);
                            enemy.speed = 2;
                            enemy.frameLimit = 25;
                            break;
                        }
                        case 11: {
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 0:
                                    enemy.health = 20000;
                                    enemy.fullHealth = 20000;
                                    enemy.minDamage = 250;
                                    enemy.maxDamage = 260;
                                    enemy.score = 0;
                                    break;

                                case 2:
                                    enemy.health = 30000;
                                    enemy.fullHealth = 30000;
                                    enemy.minDamage = 300;
                                    enemy.maxDamage = 310;
                                    enemy.score = 1600;
                                    break;

                                case 4:
                                    enemy.health = 35000;
                                    enemy.fullHealth = 35000;
                                    enemy.minDamage = 330;
                                    enemy.maxDamage = 350;
                                    enemy.score = 2000;
                                    break;

                                case 6:
                                    enemy.health = 50000;
                                    enemy.fullHealth = 50000;
                                    enemy.minDamage = 420;
                                    enemy.maxDamage = 450;
                                    enemy.score = 2700;
                                    break;
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(20, 60);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 12: {
                            enemy.health = 40000;
                            enemy.fullHealth = 40000;
                            enemy.minDamage = 400;
                            enemy.maxDamage = 420;
                            enemy.shotDamage = 0;
                            enemy.score = 2500;
                            enemy.setHitBoxSize(20, 76);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 17: {
                            // Only chapters 4 and 7 set speed and frame limit for type 17 in this
                            // mode. Other chapters get only the hit box below and keep everything
                            // else.
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 4: {
                                    enemy.health = 350000;
                                    enemy.fullHealth = 350000;
                                    enemy.minDamage = 550;
                                    enemy.maxDamage = 600;
                                    enemy.shotDamage = 700;
                                    enemy.score = 210000;
                                    enemy.speed = 2;
                                    enemy.frameLimit = 25;
                                    break;
                                }
                                case 7: {
                                    enemy.health = 600000;
                                    enemy.fullHealth = 600000;
                                    enemy.minDamage = 750;
                                    enemy.maxDamage = 780;
                                    enemy.shotDamage = 800;
                                    enemy.score = 400000;
                                    enemy.speed = 2;
                                    enemy.frameLimit = 25;
                                    break;
                                }
                            }
                            enemy.setHitBoxSize(40, 45);
                            break;
                        }
                        case 18: {
                            enemy.health = 520000;
                            enemy.fullHealth = 520000;
                            enemy.minDamage = 680;
                            enemy.maxDamage = 700;
                            enemy.shotDamage = 600;
                            enemy.score = 300000;
                            enemy.speed = 2;
                            enemy.frameLimit = 30;
                            enemy.setHitBoxSize(40, 45);
                            break;
                        }
                        case 19: {
                            // Chapters other than 1 and 3 keep their earlier health and damage for
                            // type 19, but still receive the hit box, speed 2 and frame limit 25
                            // set after the switch.
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 1: {
                                    enemy.health = 200000;
                                    enemy.fullHealth = 200000;
                                    enemy.minDamage = 400;
                                    enemy.maxDamage = 420;
                                    enemy.shotDamage = 500;
                                    enemy.score = 120000;
                                    break;
                                }
                                case 3: {
                                    enemy.health = 300000;
                                    enemy.fullHealth = 300000;
                                    enemy.minDamage = 550;
                                    enemy.maxDamage = 600;
                                    enemy.shotDamage = 600;
                                    enemy.score = 180000;
                                    break;
                                }
                            }
                            enemy.setHitBoxSize(40, 45);
                            enemy.speed = 2;
                            enemy.frameLimit = 25;
                            break;
                        }
                        case 20: {
                            enemy.health = 250000;
                            enemy.fullHealth = 250000;
                            enemy.minDamage = 450;
                            enemy.maxDamage = 500;
                            enemy.shotDamage = 600;
                            enemy.score = 150000;
                            enemy.setHitBoxSize(40, 45);
                            enemy.speed = 3;
                            enemy.frameLimit = 20;
                            break;
                        }
                        case 14: {
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 0:
                                    enemy.health = 25000;
                                    enemy.fullHealth = 25000;
                                    enemy.minDamage = 280;
                                    enemy.maxDamage = 290;
                                    enemy.score = 0;
                                    break;

                                case 6: {
                                    enemy.health = 55000;
                                    enemy.fullHealth = 55000;
                                    enemy.minDamage = 450;
                                    enemy.maxDamage = 470;
                                    enemy.score = 2800;
                                    break;
                                }
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(20, 50);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 15: {
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 1:
                                    enemy.health = 20000;
                                    enemy.fullHealth = 20000;
                                    enemy.minDamage = 250;
                                    enemy.maxDamage = 260;
                                    enemy.score = 1000;
                                    break;

                                case 3:
                                    enemy.health = 30000;
                                    enemy.fullHealth = 30000;
                                    enemy.minDamage = 320;
                                    enemy.maxDamage = 330;
                                    enemy.score = 1400;
                                    break;

                                case 4: {
                                    enemy.health = 38000;
                                    enemy.fullHealth = 38000;
                                    enemy.minDamage = 370;
                                    enemy.maxDamage = 380;
                                    enemy.score = 2100;
                                    break;
                                }
                                case 7: {
                                    enemy.health = 60000;
                                    enemy.fullHealth = 60000;
                                    enemy.minDamage = 480;
                                    enemy.maxDamage = 500;
                                    enemy.score = 2900;
                                    break;
                                }
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(50, 55);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 16: {
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 2:
                                    enemy.health = 25000;
                                    enemy.fullHealth = 25000;
                                    enemy.minDamage = 280;
                                    enemy.maxDamage = 300;
                                    enemy.score = 0;
                                    break;

                                case 3:
                                    enemy.health = 25000;
                                    enemy.fullHealth = 25000;
                                    enemy.minDamage = 280;
                                    enemy.maxDamage = 300;
                                    enemy.score = 0;
                                    break;
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(40, 55);
                            enemy.speed = 1;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 13: {
                            switch (GameEngine.chapter) {
                                default:
                                    break;

                                case 1:
                                    enemy.health = 25000;
                                    enemy.fullHealth = 25000;
                                    enemy.minDamage = 280;
                                    enemy.maxDamage = 290;
                                    enemy.score = 1200;
                                    break;

                                case 5:
                                    enemy.health = 42000;
                                    enemy.fullHealth = 42000;
                                    enemy.minDamage = 410;
                                    enemy.maxDamage = 430;
                                    enemy.score = 2600;
                                    break;

                                case 7:
                                    enemy.health = 62000;
                                    enemy.fullHealth = 62000;
                                    enemy.minDamage = 500;
                                    enemy.maxDamage = 520;
                                    enemy.score = 2900;
                                    break;
                            }
                            enemy.shotDamage = 0;
                            enemy.setHitBoxSize(20, 76);
                            enemy.speed = 2;
                            enemy.frameLimit = 10;
                            break;
                        }
                        case 21: {
                            enemy.health = 200000;
                            enemy.fullHealth = 200000;
                            enemy.minDamage = 400;
                            enemy.maxDamage = 450;
                            enemy.shotDamage = 600;
                            enemy.score = 0;
                            enemy.setHitBoxSize(40, 45);
                            enemy.speed = 2;
                            enemy.frameLimit = 25;
                            break;
                        }
                    }
                }
            }
            index++;
        }
    }

    /**
     * Rebuilds derived player stats from base values and skill entries. Each skill entry is {kind,
     * amount}, and an amount of 0 skips it. Kinds 0, 2 and 3 add a percentage of a base value.
     * Kind 4 adds baseCritRate plus the amount, not a percentage. Other kinds are ignored.
     */
    public static void recalcStats() {
        int maxHpBonus = 0;
        int maxMpBonus = 0;
        int attackBonus = 0;
        int critRateSum = 0;
        // Each skillLevels entry needs at least element 0 (kind) and element 1 (amount). Bonuses
        // are summed over all entries before anything is stored, so the order of entries does not
        // change the result.
        for (int k = 0; k < GameEngine.player.weapon.skillLevels.length; k++) {
            int[] skill;
            if ((skill = GameEngine.player.weapon.skillLevels[k])[1] != 0) {
                switch (skill[0]) {
                    case 0: {
                        // Kind 0 scales the weapon's totalAttack, not the player's baseAttack, and
                        // truncates each entry on its own. totalAttack 45 with amount 10 adds 450
                        // / 100 = 4, so two such entries add 8, where one entry of 20 would add 9.
                        attackBonus += (GameEngine.player.weapon.totalAttack * skill[1]) / 100;
                        break;
                    }
                    case 2: {
                        maxHpBonus += (GameEngine.player.baseMaxHp * skill[1]) / 100;
                        break;
                    }
                    case 3: {
                        maxMpBonus += (GameEngine.player.baseMaxMp * skill[1]) / 100;
                        break;
                    }
                    case 4: {
                        // Summed over all kind 4 entries, so two such entries count baseCritRate
                        // twice.
                        critRateSum += GameEngine.player.weapon.baseCritRate + skill[1];
                    }
                }
            }
        }
        // attack below reads attackBonus, so this assignment must come first.
        GameEngine.player.weapon.attackBonus = attackBonus;
        // Example: baseAttack 20, totalAttack 45 and one kind 0 entry of 10 give 4 + 20 + 45 = 69.
        // attack has no cap, unlike maxHp and maxMp.
        GameEngine.player.attack = (GameEngine.player.weapon.attackBonus + GameEngine.player.baseAttack) + GameEngine.player.weapon.totalAttack;
        GameEngine.player.maxHp = maxHpBonus + GameEngine.player.baseMaxHp;
        GameEngine.player.maxMp = maxMpBonus + GameEngine.player.baseMaxMp;
        // The refill comes before the 9999 cap, and the clamps after the cap pull hp and mp down
        // to it. A player at hp 0 with an uncapped maxHp of 10800 therefore ends at 9999. These
        // steps must keep this order for hp and mp to end no higher than their maxima.
        if (GameEngine.player.hp <= 0) {
            GameEngine.player.hp = GameEngine.player.maxHp;
        }
        if (GameEngine.player.mp <= 0) {
            GameEngine.player.mp = GameEngine.player.maxMp;
        }
        // The cap comes after the bonuses are added. baseMaxHp 9000 with a kind 2 amount of 20
        // gives 9000 + 1800 = 10800, which is stored as 9999.
        GameEngine.player.maxHp = Math.min(9999, GameEngine.player.maxHp);
        GameEngine.player.maxMp = Math.min(9999, GameEngine.player.maxMp);
        if (GameEngine.player.hp >= GameEngine.player.maxHp) {
            GameEngine.player.hp = GameEngine.player.maxHp;
        }
        if (GameEngine.player.mp >= GameEngine.player.maxMp) {
            GameEngine.player.mp = GameEngine.player.maxMp;
        }
        // With no kind 4 entry, the weapon's critRate keeps its previous value rather than being reset.
        if (critRateSum != 0) {
            GameEngine.player.weapon.critRate = critRateSum;
        }
        // The player's crit rate always mirrors the weapon's, whether or not that value changed
        // above.
        GameEngine.player.critRate = GameEngine.player.weapon.critRate;
    }

    /**
     * Maps stageId to chapter 0 to 7 by fixed, non-overlapping ranges. A stageId outside 0 to
     * 68 leaves chapter as it was.
     */
    public static void updateChapter() {
        System.out.println(new StringBuffer().append("Game.curGameScene =").append(GameEngine.stageId).toString());
        // The ranges cover 0 to 68 with no gaps: stageId 21 gives chapter 2 and 22 gives chapter
        // 3. The numbers 95 and 97 that useItem passes to loadStage fall outside every range, so
        // chapter would stay as it was for them.
        if ((GameEngine.stageId >= 0) && (GameEngine.stageId <= 5)) {
            GameEngine.chapter = 0;
        }
        if ((GameEngine.stageId >= 6) && (GameEngine.stageId <= 12)) {
            GameEngine.chapter = 1;
        }
        if ((GameEngine.stageId >= 13) && (GameEngine.stageId <= 21)) {
            GameEngine.chapter = 2;
        }
        if ((GameEngine.stageId >= 22) && (GameEngine.stageId <= 31)) {
            GameEngine.chapter = 3;
        }
        if ((GameEngine.stageId >= 32) && (GameEngine.stageId <= 38)) {
            GameEngine.chapter = 4;
        }
        if ((GameEngine.stageId >= 39) && (GameEngine.stageId <= 47)) {
            GameEngine.chapter = 5;
        }
        if ((GameEngine.stageId >= 48) && (GameEngine.stageId <= 56)) {
            GameEngine.chapter = 6;
        }
        if ((GameEngine.stageId >= 57) && (GameEngine.stageId <= 68)) {
            GameEngine.chapter = 7;
        }
    }

    public static void loadImages() {
        // releaseImages unloads each handle stored here. An image added in this method needs its
        // matching unload and -1 reset in releaseImages.
        headImageId = Assets.load("ui_tou");
        numberImageId = Assets.load("ui_shuzi");
        numberAltImageId = Assets.load("ui_shuzi1");
        pearlImageId = Assets.load("ui_baozhu");
        arrowImageId = Assets.load("ui_jiantou");
        backgroundImageId = Assets.load("ui_bg");
        frame2ImageId = Assets.load("ui_kuang2");
        frameImageId = Assets.load("ui_kuang");
        coinImageId = Assets.load("ui_jinqian");
        frame1ImageId = Assets.load("ui_kuang1");
        selectImageId = Assets.load("ui_xuanze");
        scrollbarImageId = Assets.load("ui_gundongtiao");
        equipImageId = Assets.load("ui_zhuangbei");
        plusMinusImageId = Assets.load("ui_jiajian");
        dialogImageId = Assets.load("ui_duihuakuang1");
        buttonImageId = Assets.load("ui_anniu1");
        textImageId = Assets.load("ui_wenzi6");
        button4ImageId = Assets.load("ui_anniu4");
        mapImageId = Assets.load("ui_diqu");
        // Hero names are "h" followed by the slot index, so the eleven slots load "h0" to "h10".
        for (int index = 0; index < heroImageIds.length; index++) {
            heroImageIds[index] = Assets.load(new StringBuffer().append("h").append(index).toString());
        }
    }

    public static void releaseImages() {
        // All handles are unloaded before any of them is reset to -1. -1 is also the value the
        // static block uses before loading.
        Assets.unload(headImageId);
        Assets.unload(numberImageId);
        Assets.unload(numberAltImageId);
        Assets.unload(pearlImageId);
        Assets.unload(arrowImageId);
        Assets.unload(backgroundImageId);
        Assets.unload(frame2ImageId);
        Assets.unload(frameImageId);
        Assets.unload(coinImageId);
        Assets.unload(frame1ImageId);
        Assets.unload(selectImageId);
        Assets.unload(scrollbarImageId);
        Assets.unload(equipImageId);
        Assets.unload(plusMinusImageId);
        Assets.unload(dialogImageId);
        Assets.unload(buttonImageId);
        Assets.unload(textImageId);
        Assets.unload(button4ImageId);
        Assets.unload(mapImageId);
        for (int index = 0; index < heroImageIds.length; index++) {
            Assets.unload(heroImageIds[index]);
        }
        headImageId = -1;
        numberImageId = -1;
        numberAltImageId = -1;
        pearlImageId = -1;
        arrowImageId = -1;
        backgroundImageId = -1;
        frame2ImageId = -1;
        frameImageId = -1;
        frame1ImageId = -1;
        selectImageId = -1;
        scrollbarImageId = -1;
        equipImageId = -1;
        plusMinusImageId = -1;
        dialogImageId = -1;
        textImageId = -1;
        buttonImageId = -1;
        button4ImageId = -1;
        mapImageId = -1;
        for (int index = 0; index < heroImageIds.length; index++) {
            heroImageIds[index] = -1;
        }
    }

    // Returns {group, value, attribute code}; tables with more than three entries pick one at random.
    public static int[] getAttrValues(int index, int attrIndex) {
        // attrIndex above 2 returns null, so callers must check for null. For a row of exactly
        // three codes, attrIndex chooses which of them is used.
        if (attrIndex > 2) {
            System.out.println("Erro attriIndex must lower 3");
            return null;
        }
        int attrCode;
        // A row longer than three ignores attrIndex and draws a code from the whole row. Several
        // such rows contain 0, so the draw can land on the empty result below. Only rows 0 and 11
        // hold exactly three codes, and index must lie between 0 and 11.
        if (attrIndexTable[index].length > 3) {
            attrCode = attrIndexTable[index][Draw.random(0, attrIndexTable[index].length - 1)];
        } else {
            attrCode = attrIndexTable[index][attrIndex];
        }
        int[] result = new int[3];
        // Code 0 returns {-1, -1, 0}, with the third element left at its default 0. Code 1 also
        // ends with 0 in the third element, so callers must test the first element, not the third,
        // to detect an empty result.
        if (attrCode == 0) {
            result[0] = -1;
            result[1] = -1;
            return result;
        }
        // result[0] first holds the attrValues row, group + 1, and is then overwritten with the
        // group. Example: code 7 gives 6, row 6 / 3 + 1 = 3, column 6 % 3 = 0 and value
        // attrValues[3][0] = 50, so the result is {2, 50, 6}. Code 20 gives {6, 100, 19}.
        result[2] = attrCode - 1;
        result[0] = (attrCode - 1) / 3 + 1;
        result[1] = attrValues[result[0]][(attrCode - 1) % 3];
        result[0] = (attrCode - 1) / 3;
        return result;
    }

    /**
     * Applies the effect of an event number. It returns true only for events 26 to 30 and 32, and
     * false for every other number, including unknown ones and events that do change the player.
     * Permanent raises call recalcStats so the derived stats follow at once.
     */
    public static boolean useItem(int event) {
        switch (event) {
            case 31:
                return false;
            case 34: {
                GameEngine.player.baseMaxMp += 50;
                recalcStats();
                return false;
            }
            case 35: {
                GameEngine.player.baseAttack += 5;
                recalcStats();
                return false;
            }
            case 36: {
                return false;
            }
            case 7: {
                // Events 7, 8 and 9 add 10, 100 and 500. These are the same amounts collectPickup
                // grants for types 215, 213 and 219.
                GameEngine.player.reserved2 += 10;
                return false;
            }
            case 9: {
                GameEngine.player.reserved2 += 500;
                return false;
            }
            case 8: {
                GameEngine.player.reserved2 += 100;
                return false;
            }
            case 32: {
                // Event 32 raises a level without touching experience; levelUp also refills hp and
                // mp.
                levelUp();
                return true;
            }
            case 33: {
                // Permanent raises change only the base value. recalcStats then rebuilds maxHp
                // with skill percentages, so with a kind 2 entry of 10, adding 50 to the base
                // raises maxHp by 55 (50 plus the extra 5 from 10 percent), not 50.
                GameEngine.player.baseMaxHp += 50;
                recalcStats();
                return false;
            }
            case 10: {
                return false;
            }
            case 19: {
                return false;
            }
            case 23: {
                return false;
            }
            case 22: {
                return false;
            }
            case 21: {
                return false;
            }
            case 20: {
                return false;
            }
            case 26: {
                int stage = 95;
                // The alternate town stage is used only when flag 14 is set and flag 16 is not.
                if (GameEngine.isFlagSet(14) && (!GameEngine.isFlagSet(16))) {
                    stage = 97;
                }
                GameEngine.loadStage(stage, 0);
                GameEngine.nextState = 40;
                return true;
            }
            case 27: {
                // Healing is clamped to the current maxHp, so hp 950 out of 1000 becomes 1000, not
                // 1050. Events 28 to 30 clamp mp and hp the same way.
                GameEngine.player.hp += 100;
                if (GameEngine.player.hp > GameEngine.player.maxHp) {
                    GameEngine.player.hp = GameEngine.player.maxHp;
                }
                return true;
            }
            case 28: {
                GameEngine.player.mp += 100;
                if (GameEngine.player.mp > GameEngine.player.maxMp) {
                    GameEngine.player.mp = GameEngine.player.maxMp;
                }
                return true;
            }
            case 29: {
                GameEngine.player.hp += 1000;
                if (GameEngine.player.hp > GameEngine.player.maxHp) {
                    GameEngine.player.hp = GameEngine.player.maxHp;
                }
                return true;
            }
            case 30: {
                GameEngine.player.mp += 1000;
                if (GameEngine.player.mp > GameEngine.player.maxMp) {
                    GameEngine.player.mp = GameEngine.player.maxMp;
                }
                return true;
            }
        }
        return false;
    }

    public static void addGoldFromEntity(ShopItem item) {
        // Equipment is cast to Animation, so an item marked isEquipment must be one or the cast
        // throws ClassCastException. Its value is half the sum of rewardValues over its skill
        // entries, plus unitPrice. Entries whose element 2 is 0 and 1 give (500 + 1000) / 2 = 750,
        // and unitPrice is added on top.
        if (item.isEquipment) {
            Animation anim = (Animation)item;
            int total = 0;
            for (int k = 0; k < anim.skillLevels.length; k++) {
                total += rewardValues[anim.skillLevels[k][2]];
            }
            int half = total / 2;
            GameEngine.player.reserved2 += half + anim.unitPrice;
            return;
        }
        // Truncating: unitPrice 10 with count 3 adds 30 / 4 = 7.
        GameEngine.player.reserved2 += (item.unitPrice * item.count) / 4;
    }

    /**
     * Chooses a message and an effect by npc.typeId, then shows the message after the effect. A
     * type without an arm changes nothing but still calls showMessage. Arms 216, 204, 217, 205,
     * 210 and 208 add ShopItem numbers 3, 4, 5, 6, 7 and 8 to itemBag. Arms 215, 213 and 219 add
     * 10, 100 and 500 to reserved2, the same amounts useItem gives for events 7, 8 and 9.
     */
    public static void collectPickup(Npc npc) {
        String message = "";
        switch (npc.typeId) {
            case 201: {
                // npc.animIndex serves both as the title index and as the Animation argument, so
                // it must be a valid index into skillTitles.
                message = new StringBuffer().append("Nh\u1eadn \u0111\u01b0\u1ee3c ").append(GameStrings.skillTitles[npc.animIndex]).toString();
                GameEngine.inventory.add(new Animation(npc.animIndex));
                break;
            }
            case 207: {
                message = "C\u1ea5p";
                // Raises a level directly without touching experience.
                levelUp();
                break;
            }
            case 209: {
                message = "T\u1ea5n C\u00f4ng";
                break;
            }
            case 208: {
                message = "Ph\u1ee5c h\u1ed3i";
                GameEngine.itemBag.add(new ShopItem(8));
                break;
            }
            case 212: {
                message = "N\u1ed9i l\u1ef1c";
                break;
            }
            case 214: {
                message = "HP M\u00e1u";
                break;
            }
            case 210: {
                message = "Chuy\u1ec3n v\u1ec1 c\u1ed5ng th\u1ee9";
                GameEngine.itemBag.add(new ShopItem(7));
                break;
            }
            case 205: {
                message = "B\u00ecnh n\u1ed9i l\u1ef1c l\u1edbn";
                GameEngine.itemBag.add(new ShopItem(6));
                break;
            }
            case 204: {
                message = "B\u00ecnh m\u00e1u l\u1edbn";
                GameEngine.itemBag.add(new ShopItem(4));
                break;
            }
            case 217: {
                message = "B\u00ecnh n\u1ed9i l\u1ef1c nh\u1ecf";
                GameEngine.itemBag.add(new ShopItem(5));
                break;
            }
            case 216: {
                message = "B\u00ecnh m\u00e1u nh\u1ecf";
                GameEngine.itemBag.add(new ShopItem(3));
                break;
            }
            case 215: {
                GameEngine.player.reserved2 += 10;
                message = "10 v\u00e0ng";
                break;
            }
            case 213: {
                GameEngine.player.reserved2 += 100;
                message = "100 v\u00e0ng";
                break;
            }
            case 219: {
                GameEngine.player.reserved2 += 500;
                message = "500 v\u00e0ng";
                break;
            }
        }
        GameEngine.showMessage(message, 0xFFFFFF);
    }

    /**
     * Spawns pickups around the entity according to its type, the mode and the chapter. A type
     * or chapter without a case spawns nothing.
     */
    public static void dropItems(Entity entity) {
        // Each scattered drop picks an x within 10 of posX and keeps posY. In mode 0, type 17 in
        // chapter 7, type 18 and type 19 in chapter 3 set entity.posX to 120 first, which moves
        // the entity itself and centres the later drops on 120. In type 19's chapter 3 arm, the
        // three 213 drops come before that move and still use the original x.
        if (mode == 0) {
            switch (entity.typeId) {
                case 10: {
                    for (int index = 0; index < 3; index++) {
                        GameEngine.spawnNpc(213, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    }
                    // spawnItem drops type 201 with an item index, the type that collectPickup
                    // turns into an Animation. This mode passes item indices 1 to 5 through
                    // spawnItem. The other mode passes 6, 7, 9 and 10, and spawns items 8 and 11
                    // directly.
                    spawnItem(entity, 4, 10);
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    rollDrop(entity, 10);
                    break;
                }
                case 17: {
                    switch (GameEngine.chapter) {
                        case 7: {
                            entity.posX = 120;
                            GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(208, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(207, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            break;
                        }
                        case 4: {
                            for (int index = 0; index < 3; index++) {
                                GameEngine.spawnNpc(213, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            spawnItem(entity, 3, 10);
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            rollDrop(entity, 10);
                            break;
                        }
                    }
                    break;
                }
                case 18: {
                    entity.posX = 120;
                    GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    spawnItem(entity, 5, 10);
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    rollDrop(entity, 10);
                    break;
                }
                case 19: {
                    switch (GameEngine.chapter) {
                        case 3: {
                            for (int index = 0; index < 3; index++) {
                                GameEngine.spawnNpc(213, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            entity.posX = 120;
                            spawnItem(entity, 2, 10);
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            rollDrop(entity, 10);
                            System.out.println(new StringBuffer().append("enemy.x=").append(entity.posX).append(" enemy=").append(entity.posY).toString());
                            break;
                        }
                        case 1: {
                            for (int index = 0; index < 3; index++) {
                                GameEngine.spawnNpc(213, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            spawnItem(entity, 1, 10);
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            rollDrop(entity, 10);
                            break;
                        }
                    }
                    break;
                }
                case 20: {
                    for (int index = 0; index < 6; index++) {
                        GameEngine.spawnNpc(213, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    }
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    rollDrop(entity, 10);
                    break;
                }
                case 21: {
                    GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    break;
                }
                case 15:
                case 16:
                case 11:
                case 12:
                case 13:
                case 14: {
                    // In mode 0, the 213 drop from ordinary types needs chapter 5 or more. The
                    // other mode below has no such chapter check.
                    if (Draw.random(0, 5) == 2) {
                        GameEngine.spawnNpc(215, -1, entity.posX, entity.posY);
                    }
                    // chapter reaches 5 from stageId 39 onward in updateChapter, so this drop can
                    // appear only from that stage on.
                    if ((GameEngine.chapter >= 5) && (Draw.random(0, 20) == 10)) {
                        GameEngine.spawnNpc(213, -1, entity.posX, entity.posY);
                    }
                    break;
                }
            }
        } else {
            // Compared with mode 0, this mode drops 219 where mode 0 drops 213 and adds a 207
            // pickup for several types. It calls rollDrop only for type 18 and never moves the
            // entity to x 120.
            switch (entity.typeId) {
                case 10: {
                    for (int index = 0; index < 3; index++) {
                        GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    }
                    spawnItem(entity, 10, 10);
                    GameEngine.spawnNpc(207, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    break;
                }
                case 17: {
                    switch (GameEngine.chapter) {
                        case 7: {
                            for (int index = 0; index < 3; index++) {
                                GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            // In chapter 7, type 17 drops item 11 only when this roll hits, while
                            // type 19 in chapter 3 below always drops item 8.
                            if (Draw.random(0, 20) == 10) {
                                GameEngine.spawnNpc(201, 11, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            GameEngine.spawnNpc(207, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            break;
                        }
                        case 4: {
                            for (int index = 0; index < 3; index++) {
                                GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            break;
                        }
                    }
                    break;
                }
                case 18: {
                    for (int index = 0; index < 3; index++) {
                        GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    }
                    spawnItem(entity, 9, 10);
                    GameEngine.spawnNpc(207, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    rollDrop(entity, 10);
                    break;
                }
                case 19: {
                    switch (GameEngine.chapter) {
                        case 3: {
                            for (int index = 0; index < 3; index++) {
                                GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            GameEngine.spawnNpc(201, 8, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            break;
                        }
                        case 1: {
                            for (int index = 0; index < 3; index++) {
                                GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            }
                            spawnItem(entity, 6, 10);
                            GameEngine.spawnNpc(207, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                            break;
                        }
                    }
                    break;
                }
                case 20: {
                    for (int index = 0; index < 3; index++) {
                        GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    }
                    spawnItem(entity, 7, 10);
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    break;
                }
                case 21: {
                    GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(205, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    GameEngine.spawnNpc(204, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                    break;
                }
                case 15:
                case 16:
                case 11:
                case 12:
                case 13:
                case 14: {
                    if (Draw.random(0, 10) == 2) {
                        GameEngine.spawnNpc(213, -1, entity.posX, entity.posY);
                    }
                    if (Draw.random(0, 20) == 10) {
                        GameEngine.spawnNpc(219, -1, entity.posX, entity.posY);
                    }
                    break;
                }
            }
        }
    }

    // Rolls up to six times and spawns at most one random bonus drop near the entity.
    private static void rollDrop(Entity entity, int kind) {
        // Each of the six checks draws a new number, so one pass can hit none of them and move on
        // to the next. The checks run in a fixed order and the first hit ends the loop, so within
        // a pass an earlier check can pre-empt a later one. Six passes without a hit spawn
        // nothing.
        for (int roll = 0; roll < 6; roll++) {
            if (Draw.random(0, 5) == 0) {
                GameEngine.spawnNpc(215, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                break;
            }
            if (Draw.random(0, 5) == 1) {
                GameEngine.spawnNpc(207, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                break;
            }
            if (Draw.random(0, 5) == 2) {
                GameEngine.spawnNpc(214, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                break;
            }
            if (Draw.random(0, 5) == 3) {
                GameEngine.spawnNpc(212, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                break;
            }
            if (Draw.random(0, 5) == 4) {
                GameEngine.spawnNpc(209, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                break;
            }
            if (Draw.random(0, 5) == 5) {
                GameEngine.spawnNpc(219, -1, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
                break;
            }
        }
    }

    /**
     * Returns a pair of bounds for the current chapter. Chapter 7 and any unlisted value
     * return {0, 0}.
     */
    public static int[] getDialogueRange() {
        // A new array is built on each call, so a caller can change it without affecting later
        // calls. The pair depends on GameEngine.chapter, so updateChapter must already have run
        // for the current stage.
        int[] range = new int[2];
        switch (GameEngine.chapter) {
            case 0: {
                range[0] = 15;
                range[1] = 23;
                break;
            }
            case 1: {
                range[0] = 45;
                range[1] = 55;
                break;
            }
            case 2: {
                range[0] = 60;
                range[1] = 68;
                break;
            }
            case 3: {
                range[0] = 89;
                range[1] = 95;
                break;
            }
            case 4: {
                range[0] = 114;
                range[1] = 126;
                break;
            }
            case 5: {
                range[0] = 133;
                range[1] = 140;
                break;
            }
            case 6: {
                range[0] = 175;
                range[1] = 181;
                break;
            }
        }
        return range;
    }

    /**
     * Each call adds one to killCount. gemCount rises by one every 20 calls and never goes past 4.
     * It starts at 4, so the increment only acts after gemCount has been set lower.
     */
    public static void countKill() {
        killCount++;
        // The pre-increment means the check sees the new count. From 19, the twentieth call
        // reaches 20, resets to 0 and, with gemCount at 2, raises it to 3. At gemCount 4 the
        // counter still resets, but nothing else changes.
        if (++killsTowardGem >= 20) {
            killsTowardGem = 0;
            if (gemCount < 4) {
                gemCount++;
            }
        }
    }

    /**
     * Sets item.unitPrice from purchase counts for slots 9 to 12 only; other slots are left untouched.
     * purchaseCounts must have at least four entries.
     */
    public static void updatePrice(ShopItem item) {
        switch (item.slot) {
            case 10:
            case 11:
            case 12: {
                // Slots 10, 11 and 12 read purchaseCounts[1] to [3]. Slot 11 bought 4 times gives 50 *
                // 4 + 500 = 700.
                item.unitPrice = (50 * GameEngine.purchaseCounts[item.slot - 9]) + 500;
                break;
            }
            case 9: {
                // Slot 9 reads purchaseCounts[0] at twice the rate: 4 purchases give 900.
                item.unitPrice = (100 * GameEngine.purchaseCounts[item.slot - 9]) + 500;
            }
        }
    }

    // Drops the item with the given index near the entity.
    private static void spawnItem(Entity entity, int itemIndex, int count) {
        // Uses the same scatter as the other drops, an x within 10 of posX and the entity's y. It
        // passes itemIndex as the second spawnNpc argument, where the other drops pass -1.
        GameEngine.spawnNpc(201, itemIndex, Draw.random(entity.posX - 10, entity.posX + 10), entity.posY);
    }

    static {
        // Runs once when the class is loaded, so every table and starting value is in place before
        // any static method here is called. Image handles start at -1, and only loadImages gives
        // them real values.
        mode = 0;
        frameTimeMs = 52;
        unitStats = new int[][] {
            { 3, 4, 5 },
            { 0, 1, 2 },
            { 30, 50, 60 }
        };
        skillBonusAndMp = new int[][] {
            { 150, 10, 180, 30, 200, 50 },
            { 150, 30, 200, 50, 250, 80 },
            { 100, 50, 120, 100, 150, 150 }
        };
        gemCount = 4;
        // 98 rows of 30 bytes each, zero-filled as Java allocates them.
        saveBuffer = new byte[98][30];
        headImageId = -1;
        numberImageId = -1;
        numberAltImageId = -1;
        pearlImageId = -1;
        arrowImageId = -1;
        backgroundImageId = -1;
        titleImageId = -1;
        unusedImageId2 = -1;
        frame2ImageId = -1;
        frameImageId = -1;
        frame1ImageId = -1;
        reservedValue = 0;
        coinImageId = -1;
        selectImageId = -1;
        scrollbarImageId = -1;
        equipImageId = -1;
        plusMinusImageId = -1;
        dialogImageId = -1;
        buttonImageId = -1;
        textImageId = -1;
        spareImageId = -1;
        button4ImageId = -1;
        mapImageId = -1;
        heroImageIds = new int[] {
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1
        };
        // Twelve pairs; the last has equal bounds. critRates also has twelve entries, while costs
        // has eleven.
        hitRanges = new int[][] {
            { 25, 35 },
            { 70, 85 },
            { 110, 125 },
            { 150, 175 },
            { 200, 230 },
            { 270, 295 },
            { 480, 505 },
            { 550, 575 },
            { 630, 655 },
            { 710, 730 },
            { 815, 850 },
            { 1000, 1000 }
        };
        costs = new int[] {
            50, 100, 150, 200, 500, 700, 800, 1000, 1500, 1800, 2000
        };
        critRates = new int[] {
            35, 20, 25, 10, 30, 25, 30, 20, 40, 25, 20, 30
        };
        // Rows 0 and 11 hold exactly three codes, so getAttrValues uses attrIndex for them. Every
        // other row is longer and drawn from at random. The codes run from 0 to 20. A code of 22
        // or more would give row 8 and index past the end of attrValues, which has eight rows.
        attrIndexTable = new int[][] {
            { 1, 7, 10 },
            { 0, 1, 7, 10 },
            { 0, 1, 2, 7, 8, 10, 11, 16, 19 },
            { 0, 1, 2, 7, 8, 10, 11, 16, 19 },
            { 0, 1, 2, 4, 7, 8, 10, 11, 13, 16, 19 },
            { 0, 1, 2, 4, 7, 8, 10, 11, 13, 16, 17, 19, 20 },
            { 2, 5, 8, 11 },
            { 2, 5, 8, 11 },
            { 1, 2, 4, 5, 7, 8, 10, 11, 13, 14 },
            { 1, 2, 4, 5, 7, 8, 10, 11, 13, 14 },
            { 1, 2, 4, 5, 7, 8, 10, 11, 13, 14, 16, 17, 19, 20 },
            { 3, 6, 15 }
        };
        // Twenty-one values, so valid indices run from 0 to 20.
        rewardValues = new int[] {
            500, 1000, 3000, 1000, 2000, 3000,
            300, 800, 2000, 300, 800, 2000,
            1000, 3000, 5000, 2000, 5000, 8000,
            2000, 5000, 8000
        };
        // Twenty-one entries; only indices 0, 5, 7 and 11 start true.
        flags = new boolean[] {
            true, false, false, false, false, true, false, true, false, false, false, true, false, false, false, false, false,
            false, false, false, false
        };
        attrValues = new int[][] {
            { 0 },
            { 50, 100, 200 },
            { 10, 20, 30 },
            { 50, 100, 200 },
            { 50, 100, 200 },
            { 10, 30, 50 },
            { 10, 30, 50 },
            { 50, 100, 200 }
        };
        sectionA = 0;
        sectionB = 3;
        sectionC = 6;
        sectionD = 9;
        sectionE = 16;
        sectionF = 19;
        selectedSlots = new int[5];
        paused = false;
        itemCounts = new int[23];
        levelScales = new int[23];
        levelScales[6] = 1;
        shopTable = new int[][] {
            { 7,  10,    0, 0 },
            { 8,  100,   0, 0 },
            { 9,  500,   0, 0 },
            { 27, 100,   1, 1 },
            { 29, 500,   1, 1 },
            { 28, 100,   1, 1 },
            { 30, 500,   1, 1 },
            { 26, 300,   1, 1 },
            { 31, 3000,  0, 1 },
            { 32, 500,   1, 0 },
            { 33, 500,   0, 0 },
            { 34, 500,   0, 0 },
            { 35, 500,   0, 0 },
            { 10, 5000,  0, 1 },
            { 23, 5000,  0, 1 },
            { 36, 5000,  0, 1 },
            { 19, 10000, 0, 0 },
            { 20, 10000, 0, 0 },
            { 21, 50000, 0, 0 },
            { 22, 10000, 0, 0 }
        };
        // These seven values equal the lower stageId bounds of chapters 1 to 7 in
        // updateChapter. Changing one side without the other puts them out of step.
        chapterStartStages = new int[] {
            6, 13, 22, 32, 39, 48, 57
        };
        manaLeech = false;
        lifeLeech = false;
        needsRefresh = false;
        stageMap = new int[][][] {
            {
                { 1, 2, 3, 4, 5, 6, 7 }
            },
            {
                { 0, 0, 16, 17, 18 },
                { 0, 0, 15, 0, 0 },
                { 0, 13, 14, 0, 0 },
                { 0, 12, 11, 0, 0 },
                { 8, 9, 10, 0, 0 }
            },
            {
                { 0, 27, 28, 29 },
                { 0, 26, 0, 0 },
                { 24, 25, 0, 0 },
                { 23, 22, 0, 0 },
                { 0, 21, 0, 0 },
                { 0, 20, 19, 0 }
            },
            {
                { 31, 0, 0, 0 },
                { 32, 0, 0, 0 },
                { 33, 0, 0, 0 },
                { 34, 0, 0, 0 },
                { 35, 0, 0, 0 },
                { 36, 37, 0, 0 },
                { 38, 39, 0 },
                { 40, 41, 42 }
            },
            {
                { 43, 45, 46, 0, 0 },
                { 0, 0, 47, 0, 0 },
                { 0, 0, 48, 0, 0 },
                { 0, 50, 49, 0, 0 },
                { 0, 51, 52, 0, 0 },
                { 0, 0, 53, 0, 0 },
                { 0, 0, 54, 55, 56 }
            },
            {
                { 0, 0, 0, 0, 66, 67, 68 },
                { 0, 0, 0, 0, 65, 0, 0 },
                { 0, 0, 62, 63, 64, 0, 0 },
                { 0, 0, 61, 0, 0, 0, 0 },
                { 0, 60, 59, 0, 0, 0, 0 },
                { 57, 58, 0, 0, 0, 0, 0 }
            },
            {
                { 69, 70, 0, 0, 0, 0 },
                { 0, 71, 72, 73, 0, 0 },
                { 0, 0, 0, 75, 74, 0 },
                { 0, 0, 0, 76, 77, 0 },
                { 0, 0, 0, 78, 79, 80 }
            },
            {
                { 91, 92, 93 },
                { 90, 89, 88, 0 },
                { 85, 86, 87, 0 },
                { 84, 83, 82, 0 },
                { 0, 0, 81, 0 }
            }
        };
        posTable = new int[][] {
            { 62, 108, 173, 110 },
            { 164, 58, 118, 186 },
            { 126, 66, 205, 148 }
        };
    }
}
