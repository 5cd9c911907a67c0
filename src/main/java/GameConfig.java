/*
 * Holds the game's fixed lookup tables and its font as interface constants, so any class that
 * implements or names GameConfig reads the same values. Each field is implicitly public, static
 * and final and is set once, in textual order, when the interface is initialized. The three static
 * builders run at that point to fill ITEM_IDS, stageEntries and font. The final modifier fixes
 * only the array references, so a write into any element is seen by every reader. Entries are
 * found by position, so inserting or removing one shifts every index after it.
 */
import javax.microedition.lcdui.Font;

/**
 * Declares no abstract methods, so an implementing class owes nothing and simply gains unqualified
 * access to the constants.
 */
public interface GameConfig {
  /**
   * Three ascending values, each 2 above the last, so valid indexes run from 0 to 2.
   */
  short[] TIER_LEVELS = { 6, 8, 10 };
  /**
   * Filled by buildItemIds during interface initialization; every reader shares this one array,
   * not the fresh array a later call to buildItemIds would return.
   */
  short[] ITEM_IDS = buildItemIds();

  /**
   * Holds 64 names read by position. tr_baoxiang appears 18 times, at index 37 and at 40 through
   * 56, so a search by name finds only index 37; the position, not the name, identifies an entry.
   */
  String[] ACTOR_RESOURCE_NAMES = { "actor_tbh", "bo_shenbu", "en_dashou1",
      "en_yuzu", "en_eba2", "en_dashou2", "en_eba1", "en_youling", "bo_wuliang",
      "bo_rendang", "bo_tongren", "bo_quenv", "bo_eba", "ef_tbh", "ui_ping",
      "ui_effect_1", "ef_chentu_1", "tx_shougongji", "ef_dead", "ef_fmhuo",
      "ui_loading", "ef_shengji1", "ef_jiaxue", "ui_baoshishiyong",
      "ef_fmxiaoguo", "ef_shengji", "bu_tbh_2", "bu_tbh_1", "bu_dashou2",
      "bu_guangbo", "bu_wuliang", "ma_water1", "ma_zhutai1",
      "ma_jianyudeng", "ma_bideng", "ma_yanjiang", "tr_anniu",
      "tr_baoxiang", "tr_cundang", "tr_fangxiang", "tr_baoxiang",
      "tr_baoxiang", "tr_baoxiang", "tr_baoxiang", "tr_baoxiang",
      "tr_baoxiang", "tr_baoxiang", "tr_baoxiang", "tr_baoxiang",
      "tr_baoxiang", "tr_baoxiang", "tr_baoxiang", "tr_baoxiang",
      "tr_baoxiang", "tr_baoxiang", "tr_baoxiang", "tr_baoxiang",
      "tr_shenqi", "npc_qx", "npc_tm", "npc_wzm", "npc_zzs", "npc_xcg",
      "npc_wlsr" };

  /**
   * Holds 63 entries, all -1, the same length as the table buildItemIds returns. Because the array
   * is shared and mutable, a write to one slot changes it for every reader.
   */
  int[] emptySlots = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
      -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
      -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
      -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

  /**
   * Holds 35 consecutive values from 600 to 634, so entry i equals 600 + i; index 34, for example,
   * holds 634.
   */
  short[] spriteIds = { 600, 601, 602, 603, 604, 605, 606, 607, 608, 609, 610,
      611, 612, 613, 614, 615, 616, 617, 618, 619, 620, 621, 622, 623, 624,
      625, 626, 627, 628, 629, 630, 631, 632, 633, 634 };

  /**
   * Holds 35 names, the same count as spriteIds above. The last entry, xunya, lacks the ma_ prefix
   * that all the others share.
   */
  String[] mapObjectNames = { "ma_stone1", "ma_stone2", "ma_tree1", "ma_chuang",
      "ma_denglong1", "ma_men1", "ma_zihua", "ma_denglong2", "ma_fotai",
      "ma_foxiang", "ma_menlian1", "ma_menlian2", "ma_xianglu1",
      "ma_xianglu2", "ma_dingzi", "ma_dizang", "ma_fengtiao",
      "ma_jianyumen", "ma_jianyumenf", "ma_kulou", "ma_kuloujianci",
      "ma_mensuo", "ma_podong", "ma_pozhuozi", "ma_shugeng", "ma_shuzhi",
      "ma_siren", "ma_suolian", "ma_wang1", "ma_wang2", "ma_wang3",
      "ma_zhongrushi", "ma_zhuoziyizi", "ma_shuye", "xunya" };

  /**
   * Built once, when the interface is first initialized. Rows are addressed by index, and rows
   * point to each other by index (see buildStageEntries), so reordering rows breaks those links.
   */
  short[][] stageEntries = buildStageEntries();

  /**
   * Built last, after every other constant, by buildFont, and shared by all readers.
   */
  Font font = buildFont();

  /**
   * Returns a fresh 63-slot array on each call. Index 0 is never assigned and so keeps Java's
   * default of 0. Indexes 1 to 62 fall into runs: 1-12 hold 10-21, 13-25 hold 400-412, 26-30 hold
   * 500-504, 31-35 hold 1000-1004, 36-56 hold 200-220 and 57-62 hold 1100-1105. Within a run, an
   * entry mostly equals the run's first value plus its offset. For example, index 40 gives 200 +
   * (40 - 36) = 204.
   */
  static short[] buildItemIds() {
    short[] ids = new short[63];
    ids[1] = 10; ids[2] = 11; ids[3] = 12; ids[4] = 13; ids[5] = 14;
    ids[6] = 15; ids[7] = 16; ids[8] = 17; ids[9] = 18; ids[10] = 19;
    ids[11] = 20; ids[12] = 21; ids[13] = 400; ids[14] = 401; ids[15] = 402;
    ids[16] = 403; ids[17] = 404; ids[18] = 405; ids[19] = 406; ids[20] = 407;
    // Indexes 22 to 25 break the offset rule: 22, 23 and 24 hold 410, 411 and 412, while 25 holds
    // 409. A lookup must read the stored value rather than compute it.
    ids[21] = 408; ids[22] = 410; ids[23] = 411; ids[24] = 412; ids[25] = 409;
    ids[26] = 500; ids[27] = 501; ids[28] = 502; ids[29] = 503; ids[30] = 504;
    ids[31] = 1000; ids[32] = 1001; ids[33] = 1002; ids[34] = 1003; ids[35] = 1004;
    ids[36] = 200; ids[37] = 201; ids[38] = 202; ids[39] = 203; ids[40] = 204;
    ids[41] = 205; ids[42] = 206; ids[43] = 207; ids[44] = 208; ids[45] = 209;
    ids[46] = 210; ids[47] = 211; ids[48] = 212; ids[49] = 213; ids[50] = 214;
    ids[51] = 215; ids[52] = 216; ids[53] = 217; ids[54] = 218; ids[55] = 219;
    ids[56] = 220; ids[57] = 1100; ids[58] = 1101; ids[59] = 1102; ids[60] = 1103;
    ids[61] = 1104; ids[62] = 1105;
    return ids;
  }

  /**
   * Returns a fresh 98-row table on each call. Rows 0 to 93 and 95 to 97 have ten slots, but row
   * 94 has only five. Reading slot 5 or higher from row 94 throws ArrayIndexOutOfBoundsException,
   * so callers must check a row's length first. Every row except row 0 is created empty and filled
   * slot by slot, so any slot left unassigned reads 0 by Java's default. Slots 0-2 and 5-7 follow
   * one pattern: a 0/1 flag followed by two numbers.
   */
  static short[][] buildStageEntries() {
    // Sets the row count at 98. Appending a row past 97 needs this size raised, and any index
    // stored in slot 3 or slot 8 must stay below it.
    short[][] table = new short[98][];
    // Row 0 is the only row written as a literal, so all ten slots are given explicitly. Following
    // slot 8 from here runs 0, 1, 2, 3, 5, 95 and stops at row 95, whose slot 8 is -2.
    table[0] = new short[] { 1, 177, 255, -1, -1, 1, 466, 255, 1, 0 };
    table[1] = new short[10]; table[1][1] = 15; table[1][2] = 255; table[1][3] = -1; table[1][4] = -1; table[1][5] = 1; table[1][6] = 310; table[1][7] = 255; table[1][8] = 2;
    // Slot 3 holds -1 or another row's index, mostly the row just before, as row 2 names row 1.
    // Slot 4 is -1 in each row whose slot 3 is -1, and 1 otherwise, except in row 4.
    table[2] = new short[10]; table[2][1] = 28; table[2][2] = 255; table[2][3] = 1; table[2][4] = 1; table[2][5] = 1; table[2][6] = 310; table[2][7] = 255; table[2][8] = 3;
    // Row 3 sets slot 8 to 5, skipping row 4, and sets slot 9 to 1. Row 4 then points slot 3
    // forward to 5 and slot 8 back to 3, and leaves slot 4 at 0.
    table[3] = new short[10]; table[3][1] = 28; table[3][2] = 255; table[3][3] = 2; table[3][4] = 1; table[3][5] = 1; table[3][6] = 310; table[3][7] = 255; table[3][8] = 5; table[3][9] = 1;
    // Like row 0, row 4 sets slot 0 to 1. Each row with slot 0 at 1 holds 177 or more in slot 1,
    // while rows that leave slot 0 at 0 keep slot 1 at 80 or less. Here slot 6 repeats slot 1's
    // value of 463.
    table[4] = new short[10]; table[4][0] = 1; table[4][1] = 463; table[4][2] = 255; table[4][3] = 5; table[4][5] = 1; table[4][6] = 463; table[4][7] = 127; table[4][8] = 3; table[4][9] = 1;
    table[5] = new short[10]; table[5][1] = 15; table[5][2] = 255; table[5][3] = -1; table[5][4] = -1; table[5][5] = 1; table[5][6] = 222; table[5][7] = 255; table[5][8] = 95;
    // Rows 6 to 10 chain in both directions: each names the row before it in slot 3, and following
    // slot 8 from row 6 runs 7, 8, 9, 10, 12 and then 95.
    table[6] = new short[10]; table[6][1] = 28; table[6][2] = 255; table[6][3] = -1; table[6][4] = -1; table[6][5] = 1; table[6][6] = 310; table[6][7] = 255; table[6][8] = 7;
    table[7] = new short[10]; table[7][1] = 28; table[7][2] = 255; table[7][3] = 6; table[7][4] = 1; table[7][5] = 1; table[7][6] = 310; table[7][7] = 255; table[7][8] = 8;
    table[8] = new short[10]; table[8][1] = 28; table[8][2] = 255; table[8][3] = 7; table[8][4] = 1; table[8][5] = 1; table[8][6] = 310; table[8][7] = 255; table[8][8] = 9;
    table[9] = new short[10]; table[9][1] = 28; table[9][2] = 255; table[9][3] = 8; table[9][4] = 1; table[9][5] = 1; table[9][6] = 310; table[9][7] = 255; table[9][8] = 10;
    table[10] = new short[10]; table[10][1] = 28; table[10][2] = 255; table[10][3] = 9; table[10][4] = 1; table[10][5] = 1; table[10][6] = 310; table[10][7] = 255; table[10][8] = 12;
    // Row 11 points slot 8 at row 12, just as row 10 does, so two rows can share one successor.
    table[11] = new short[10]; table[11][1] = 28; table[11][2] = 255; table[11][3] = 10; table[11][4] = 1; table[11][5] = 1; table[11][6] = 470; table[11][7] = 255; table[11][8] = 12;
    table[12] = new short[10]; table[12][1] = 28; table[12][2] = 255; table[12][3] = -1; table[12][4] = -1; table[12][5] = 1; table[12][6] = 230; table[12][7] = 255; table[12][8] = 95;
    table[13] = new short[10]; table[13][1] = 28; table[13][2] = 255; table[13][3] = -1; table[13][4] = -1; table[13][5] = 1; table[13][6] = 310; table[13][7] = 255; table[13][8] = 14;
    table[14] = new short[10]; table[14][1] = 28; table[14][2] = 255; table[14][3] = 13; table[14][4] = 1; table[14][5] = 1; table[14][6] = 310; table[14][7] = 255; table[14][8] = 15;
    table[15] = new short[10]; table[15][1] = 28; table[15][2] = 255; table[15][3] = 14; table[15][4] = 1; table[15][5] = 1; table[15][6] = 310; table[15][7] = 255; table[15][8] = 16;
    table[16] = new short[10]; table[16][1] = 28; table[16][2] = 255; table[16][3] = 15; table[16][4] = 1; table[16][5] = 1; table[16][6] = 310; table[16][7] = 255; table[16][8] = 21;
    table[17] = new short[10]; table[17][0] = 1; table[17][1] = 453; table[17][2] = 255; table[17][3] = 16; table[17][4] = 1; table[17][5] = 1; table[17][6] = 453; table[17][7] = 127; table[17][8] = 18;
    table[18] = new short[10]; table[18][1] = 15; table[18][2] = 255; table[18][3] = 17; table[18][4] = 1; table[18][5] = 1; table[18][6] = 470; table[18][7] = 207; table[18][8] = 19;
    table[19] = new short[10]; table[19][1] = 15; table[19][2] = 207; table[19][3] = 18; table[19][4] = 1; table[19][5] = 1; table[19][6] = 710; table[19][7] = 207; table[19][8] = 20;
    table[20] = new short[10]; table[20][1] = 15; table[20][2] = 207; table[20][3] = 19; table[20][4] = 1; table[20][5] = 1; table[20][6] = 470; table[20][7] = 207; table[20][8] = 21;
    table[21] = new short[10]; table[21][1] = 15; table[21][2] = 255; table[21][3] = -1; table[21][4] = -1; table[21][5] = 1; table[21][6] = 230; table[21][7] = 255; table[21][8] = 95;
    table[22] = new short[10]; table[22][1] = 28; table[22][2] = 255; table[22][3] = -1; table[22][4] = -1; table[22][5] = 1; table[22][6] = 310; table[22][7] = 255; table[22][8] = 23;
    table[23] = new short[10]; table[23][1] = 23; table[23][2] = 255; table[23][3] = 22; table[23][4] = 1; table[23][5] = 1; table[23][6] = 310; table[23][7] = 255; table[23][8] = 24;
    table[24] = new short[10]; table[24][1] = 28; table[24][2] = 255; table[24][3] = 23; table[24][4] = 1; table[24][5] = 1; table[24][6] = 310; table[24][7] = 255; table[24][8] = 25;
    table[25] = new short[10]; table[25][1] = 28; table[25][2] = 255; table[25][3] = 24; table[25][4] = 1; table[25][5] = 1; table[25][6] = 310; table[25][7] = 255; table[25][8] = 30;
    table[26] = new short[10]; table[26][1] = 15; table[26][2] = 255; table[26][3] = 25; table[26][4] = 1; table[26][5] = 1; table[26][6] = 470; table[26][7] = 255; table[26][8] = 27;
    table[27] = new short[10]; table[27][1] = 15; table[27][2] = 207; table[27][3] = 26; table[27][4] = 1; table[27][5] = 1; table[27][6] = 710; table[27][7] = 255; table[27][8] = 28;
    // Row 28 never assigns slots 0, 5 or 9, so they read 0. In each row whose slot 5 is 0, as
    // here, slot 6 is 15. Rows with slot 5 at 1 hold 222 or more in slot 6.
    table[28] = new short[10]; table[28][1] = 18; table[28][2] = 111; table[28][3] = 27; table[28][4] = 1; table[28][6] = 15; table[28][7] = 207; table[28][8] = 29;
    table[29] = new short[10]; table[29][0] = 1; table[29][1] = 469; table[29][2] = 111; table[29][3] = 28; table[29][4] = 1; table[29][5] = 1; table[29][6] = 469; table[29][7] = 223; table[29][8] = 30;
    table[30] = new short[10]; table[30][1] = 28; table[30][2] = 255; table[30][3] = -1; table[30][4] = -1; table[30][5] = 1; table[30][6] = 230; table[30][7] = 255; table[30][8] = 31;
    table[31] = new short[10]; table[31][1] = 28; table[31][2] = 255; table[31][3] = -1; table[31][4] = -1; table[31][5] = 1; table[31][6] = 230; table[31][7] = 255; table[31][8] = 95;
    table[32] = new short[10]; table[32][1] = 28; table[32][2] = 255; table[32][3] = -1; table[32][4] = -1; table[32][5] = 1; table[32][6] = 310; table[32][7] = 255; table[32][8] = 33;
    table[33] = new short[10]; table[33][1] = 28; table[33][2] = 255; table[33][3] = 32; table[33][4] = 1; table[33][5] = 1; table[33][6] = 310; table[33][7] = 255; table[33][8] = 34;
    table[34] = new short[10]; table[34][1] = 28; table[34][2] = 255; table[34][3] = 33; table[34][4] = 1; table[34][5] = 1; table[34][6] = 310; table[34][7] = 255; table[34][8] = 35;
    table[35] = new short[10]; table[35][1] = 28; table[35][2] = 255; table[35][3] = 34; table[35][4] = 1; table[35][5] = 1; table[35][6] = 310; table[35][7] = 255; table[35][8] = 36;
    table[36] = new short[10]; table[36][1] = 28; table[36][2] = 255; table[36][3] = 35; table[36][4] = 1; table[36][5] = 1; table[36][6] = 310; table[36][7] = 255; table[36][8] = 38;
    table[37] = new short[10]; table[37][1] = 28; table[37][2] = 255; table[37][3] = 36; table[37][4] = 1; table[37][5] = 1; table[37][6] = 470; table[37][7] = 255; table[37][8] = 38;
    table[38] = new short[10]; table[38][1] = 28; table[38][2] = 255; table[38][3] = -1; table[38][4] = -1; table[38][5] = 1; table[38][6] = 230; table[38][7] = 255; table[38][8] = 95;
    table[39] = new short[10]; table[39][1] = 28; table[39][2] = 255; table[39][3] = -1; table[39][4] = -1; table[39][5] = 1; table[39][6] = 310; table[39][7] = 255; table[39][8] = 40;
    table[40] = new short[10]; table[40][1] = 28; table[40][2] = 255; table[40][3] = 39; table[40][4] = 1; table[40][5] = 1; table[40][6] = 310; table[40][7] = 255; table[40][8] = 41;
    table[41] = new short[10]; table[41][1] = 28; table[41][2] = 255; table[41][3] = 40; table[41][4] = 1; table[41][5] = 1; table[41][6] = 310; table[41][7] = 255; table[41][8] = 42;
    table[42] = new short[10]; table[42][1] = 28; table[42][2] = 255; table[42][3] = 41; table[42][4] = 1; table[42][5] = 1; table[42][6] = 310; table[42][7] = 255; table[42][8] = 47;
    table[43] = new short[10]; table[43][0] = 1; table[43][1] = 470; table[43][2] = 255; table[43][3] = 42; table[43][4] = 1; table[43][5] = 1; table[43][6] = 470; table[43][7] = 127; table[43][8] = 44;
    table[44] = new short[10]; table[44][1] = 15; table[44][2] = 255; table[44][3] = 43; table[44][4] = 1; table[44][5] = 1; table[44][6] = 710; table[44][7] = 207; table[44][8] = 45;
    table[45] = new short[10]; table[45][1] = 15; table[45][2] = 255; table[45][3] = 44; table[45][4] = 1; table[45][6] = 15; table[45][7] = 127; table[45][8] = 46;
    table[46] = new short[10]; table[46][0] = 1; table[46][1] = 462; table[46][2] = 255; table[46][3] = 45; table[46][4] = 1; table[46][5] = 1; table[46][6] = 462; table[46][7] = 127; table[46][8] = 47;
    table[47] = new short[10]; table[47][1] = 28; table[47][2] = 255; table[47][3] = -1; table[47][4] = -1; table[47][5] = 1; table[47][6] = 230; table[47][7] = 255; table[47][8] = 95;
    table[48] = new short[10]; table[48][1] = 28; table[48][2] = 255; table[48][3] = -1; table[48][4] = -1; table[48][5] = 1; table[48][6] = 310; table[48][7] = 255; table[48][8] = 49;
    table[49] = new short[10]; table[49][1] = 28; table[49][2] = 255; table[49][3] = 48; table[49][4] = 1; table[49][5] = 1; table[49][6] = 310; table[49][7] = 255; table[49][8] = 50;
    table[50] = new short[10]; table[50][1] = 28; table[50][2] = 255; table[50][3] = 49; table[50][4] = 1; table[50][5] = 1; table[50][6] = 310; table[50][7] = 255; table[50][8] = 51;
    table[51] = new short[10]; table[51][1] = 28; table[51][2] = 255; table[51][3] = 50; table[51][4] = 1; table[51][5] = 1; table[51][6] = 310; table[51][7] = 255; table[51][8] = 56;
    table[52] = new short[10]; table[52][1] = 28; table[52][2] = 255; table[52][3] = 51; table[52][4] = 1; table[52][5] = 1; table[52][6] = 310; table[52][7] = 255; table[52][8] = 53;
    table[53] = new short[10]; table[53][1] = 28; table[53][2] = 255; table[53][3] = 52; table[53][4] = 1; table[53][5] = 1; table[53][6] = 310; table[53][7] = 255; table[53][8] = 54;
    table[54] = new short[10]; table[54][1] = 18; table[54][2] = 111; table[54][3] = 53; table[54][4] = 1; table[54][6] = 15; table[54][7] = 207; table[54][8] = 55;
    table[55] = new short[10]; table[55][0] = 1; table[55][1] = 440; table[55][2] = 111; table[55][3] = 54; table[55][4] = 1; table[55][5] = 1; table[55][6] = 470; table[55][7] = 223; table[55][8] = 56;
    table[56] = new short[10]; table[56][1] = 28; table[56][2] = 255; table[56][3] = -1; table[56][4] = -1; table[56][5] = 1; table[56][6] = 230; table[56][7] = 255; table[56][8] = 95;
    table[57] = new short[10]; table[57][1] = 28; table[57][2] = 255; table[57][3] = -1; table[57][4] = -1; table[57][5] = 1; table[57][6] = 310; table[57][7] = 255; table[57][8] = 58;
    table[58] = new short[10]; table[58][1] = 28; table[58][2] = 255; table[58][3] = 57; table[58][4] = 1; table[58][5] = 1; table[58][6] = 310; table[58][7] = 255; table[58][8] = 59;
    table[59] = new short[10]; table[59][1] = 28; table[59][2] = 255; table[59][3] = 58; table[59][4] = 1; table[59][5] = 1; table[59][6] = 310; table[59][7] = 255; table[59][8] = 60;
    table[60] = new short[10]; table[60][1] = 28; table[60][2] = 255; table[60][3] = 59; table[60][4] = 1; table[60][5] = 1; table[60][6] = 310; table[60][7] = 255; table[60][8] = 61;
    table[61] = new short[10]; table[61][1] = 28; table[61][2] = 255; table[61][3] = 60; table[61][4] = 1; table[61][5] = 1; table[61][6] = 310; table[61][7] = 255; table[61][8] = 66;
    table[62] = new short[10]; table[62][1] = 28; table[62][2] = 255; table[62][3] = 61; table[62][4] = 1; table[62][5] = 1; table[62][6] = 310; table[62][7] = 255; table[62][8] = 63;
    // Row 63 names row 61 in slot 3 rather than 62, so slot 3 is not always the row's own index
    // minus one.
    table[63] = new short[10]; table[63][1] = 15; table[63][2] = 255; table[63][3] = 61; table[63][4] = 1; table[63][6] = 15; table[63][7] = 127; table[63][8] = 64;
    table[64] = new short[10]; table[64][0] = 1; table[64][1] = 466; table[64][2] = 255; table[64][3] = 63; table[64][4] = 1; table[64][5] = 1; table[64][6] = 466; table[64][7] = 127; table[64][8] = 65;
    table[65] = new short[10]; table[65][1] = 15; table[65][2] = 223; table[65][3] = 64; table[65][4] = 1; table[65][5] = 1; table[65][6] = 700; table[65][7] = 255; table[65][8] = 66;
    table[66] = new short[10]; table[66][1] = 28; table[66][2] = 255; table[66][3] = -1; table[66][4] = -1; table[66][5] = 1; table[66][6] = 230; table[66][7] = 255; table[66][8] = 95;
    table[67] = new short[10]; table[67][1] = 15; table[67][2] = 255; table[67][3] = -1; table[67][4] = -1; table[67][5] = 1; table[67][6] = 310; table[67][7] = 255; table[67][8] = 95;
    table[68] = new short[10]; table[68][1] = 15; table[68][2] = 255; table[68][3] = -1; table[68][4] = -1; table[68][5] = 1; table[68][6] = 466; table[68][7] = 255; table[68][8] = 95;
    table[69] = new short[10]; table[69][1] = 15; table[69][2] = 255; table[69][3] = -1; table[69][4] = -1; table[69][5] = 1; table[69][6] = 706; table[69][7] = 255; table[69][8] = 70;
    table[70] = new short[10]; table[70][1] = 15; table[70][2] = 223; table[70][3] = 69; table[70][4] = 1; table[70][6] = 15; table[70][7] = 415; table[70][8] = 71;
    table[71] = new short[10]; table[71][0] = 1; table[71][1] = 706; table[71][2] = 191; table[71][3] = 70; table[71][4] = 1; table[71][5] = 1; table[71][6] = 706; table[71][7] = 415; table[71][8] = 72;
    table[72] = new short[10]; table[72][1] = 15; table[72][2] = 255; table[72][3] = 71; table[72][4] = 1; table[72][5] = 1; table[72][6] = 1186; table[72][7] = 255; table[72][8] = 73;
    table[73] = new short[10]; table[73][1] = 15; table[73][2] = 175; table[73][3] = 72; table[73][4] = 1; table[73][6] = 15; table[73][7] = 415; table[73][8] = 74;
    table[74] = new short[10]; table[74][0] = 1; table[74][1] = 626; table[74][2] = 191; table[74][3] = 73; table[74][4] = 1; table[74][5] = 1; table[74][6] = 626; table[74][7] = 415; table[74][8] = 75;
    table[75] = new short[10]; table[75][1] = 15; table[75][2] = 255; table[75][3] = 74; table[75][4] = 1; table[75][5] = 1; table[75][6] = 706; table[75][7] = 255; table[75][8] = 76;
    table[76] = new short[10]; table[76][1] = 15; table[76][2] = 175; table[76][3] = 75; table[76][4] = 1; table[76][6] = 15; table[76][7] = 415; table[76][8] = 77;
    // Row 77 sets slot 0 to 1 but leaves slot 5 at 0, so only the first of the two flag slots is
    // on. Rows 83, 84, 89 and 90 follow the same pattern.
    table[77] = new short[10]; table[77][0] = 1; table[77][1] = 1186; table[77][2] = 255; table[77][3] = 76; table[77][4] = 1; table[77][6] = 15; table[77][7] = 255; table[77][8] = 78;
    table[78] = new short[10]; table[78][0] = 1; table[78][1] = 706; table[78][2] = 191; table[78][3] = 77; table[78][4] = 1; table[78][5] = 1; table[78][6] = 706; table[78][7] = 415; table[78][8] = 79;
    table[79] = new short[10]; table[79][1] = 15; table[79][2] = 255; table[79][3] = 78; table[79][4] = 1; table[79][5] = 1; table[79][6] = 706; table[79][7] = 255; table[79][8] = 80;
    table[80] = new short[10]; table[80][1] = 15; table[80][2] = 255; table[80][3] = -1; table[80][4] = -1; table[80][5] = 1; table[80][6] = 466; table[80][7] = 255; table[80][8] = 95;
    table[81] = new short[10]; table[81][1] = 15; table[81][2] = 255; table[81][3] = -1; table[81][4] = -1; table[81][5] = 1; table[81][6] = 706; table[81][7] = 255; table[81][8] = 82;
    table[82] = new short[10]; table[82][1] = 15; table[82][2] = 415; table[82][3] = 81; table[82][4] = 1; table[82][6] = 15; table[82][7] = 191; table[82][8] = 83;
    table[83] = new short[10]; table[83][0] = 1; table[83][1] = 706; table[83][2] = 255; table[83][3] = 82; table[83][4] = 1; table[83][6] = 15; table[83][7] = 255; table[83][8] = 84;
    table[84] = new short[10]; table[84][0] = 1; table[84][1] = 1186; table[84][2] = 255; table[84][3] = 83; table[84][4] = 1; table[84][6] = 15; table[84][7] = 255; table[84][8] = 85;
    table[85] = new short[10]; table[85][0] = 1; table[85][1] = 946; table[85][2] = 415; table[85][3] = 84; table[85][4] = 1; table[85][5] = 1; table[85][6] = 946; table[85][7] = 111; table[85][8] = 86;
    table[86] = new short[10]; table[86][1] = 15; table[86][2] = 255; table[86][3] = 85; table[86][4] = 1; table[86][5] = 1; table[86][6] = 706; table[86][7] = 255; table[86][8] = 87;
    table[87] = new short[10]; table[87][1] = 15; table[87][2] = 255; table[87][3] = 86; table[87][4] = 1; table[87][5] = 1; table[87][6] = 1186; table[87][7] = 255; table[87][8] = 88;
    table[88] = new short[10]; table[88][1] = 15; table[88][2] = 415; table[88][3] = 87; table[88][4] = 1; table[88][6] = 15; table[88][7] = 191; table[88][8] = 89;
    table[89] = new short[10]; table[89][0] = 1; table[89][1] = 706; table[89][2] = 255; table[89][3] = 88; table[89][4] = 1; table[89][6] = 15; table[89][7] = 255; table[89][8] = 90;
    table[90] = new short[10]; table[90][0] = 1; table[90][1] = 946; table[90][2] = 255; table[90][3] = 89; table[90][4] = 1; table[90][6] = 15; table[90][7] = 255; table[90][8] = 91;
    table[91] = new short[10]; table[91][0] = 1; table[91][1] = 946; table[91][2] = 415; table[91][3] = 90; table[91][4] = 1; table[91][5] = 1; table[91][6] = 946; table[91][7] = 111; table[91][8] = 92;
    table[92] = new short[10]; table[92][1] = 15; table[92][2] = 255; table[92][3] = 91; table[92][4] = 1; table[92][5] = 1; table[92][6] = 1186; table[92][7] = 255; table[92][8] = 93;
    table[93] = new short[10]; table[93][1] = 15; table[93][2] = 255; table[93][3] = -1; table[93][4] = -1; table[93][5] = 1; table[93][6] = 468; table[93][7] = 255; table[93][8] = 95;
    // Row 94 has only slots 0 to 4. No slot 3 or slot 8 value anywhere in the table equals 94, so
    // no link inside the table leads here.
    table[94] = new short[5]; table[94][1] = 15; table[94][2] = 255; table[94][3] = -1; table[94][4] = -1;
    // Row 95 is where the slot 8 chains traced from rows 0, 6, 13 and 22 all end. Its own slot 8
    // is -2 and its slot 9 is -1, and no row before it stores either value in those slots.
    table[95] = new short[10]; table[95][1] = 15; table[95][2] = 255; table[95][3] = -1; table[95][4] = -1; table[95][5] = 1; table[95][6] = 230; table[95][7] = 255; table[95][8] = -2; table[95][9] = -1;
    // Row 96 differs from rows 95 and 97 only in slot 1 (80), slot 6 (706) and slot 8 (-1 rather
    // than -2). No slot 3 or slot 8 value in the table equals 96 or 97.
    table[96] = new short[10]; table[96][1] = 80; table[96][2] = 255; table[96][3] = -1; table[96][4] = -1; table[96][5] = 1; table[96][6] = 706; table[96][7] = 255; table[96][8] = -1; table[96][9] = -1;
    table[97] = new short[10]; table[97][1] = 10; table[97][2] = 255; table[97][3] = -1; table[97][4] = -1; table[97][5] = 1; table[97][6] = 230; table[97][7] = 255; table[97][8] = -2; table[97][9] = -1;
    return table;
  }

  /**
   * Asks MIDP for the small, plain, proportional system font, ignoring the local arrays above.
   * Font.getFont may return the nearest font the device actually has, so code that measures text
   * must read widths and height from the returned Font rather than assume fixed sizes.
   */
  static Font buildFont() {
    byte[] bytes = { -15, -13, -11, -16, -21, -19 };
    short[] firstSizes = { 200, 180, 150 };
    short[] secondSizes = { 200, 150, 100 };
    return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  }
}
